/*
 * Repository for pending messages that combines derived queries, native SQL queries with row
 * locking, and the custom time-slot queries declared in PendingMessageRepoCustom.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.PendingMessage;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface PendingMessageRepo extends RinaJpaRepoForPersistableWithSid<PendingMessage>, PendingMessageRepoCustom {
	/**
	 * Delegates to the inherited findBySimpleNaturalId.
	 */
	default PendingMessage findById(String id) {
		return findBySimpleNaturalId(id);
	}

	List<PendingMessage> findByIsProcessedFalse();
	
	/**
	 * Locks the row for the current transaction. If another transaction already holds the lock,
	 * the row is skipped and null is returned instead of waiting.
	 */
	@Query(value = "SELECT * FROM pending_message WHERE id=?1 LIMIT 1 FOR UPDATE SKIP LOCKED", nativeQuery = true)
	PendingMessage findByIdThenLock(String id);
	
	/**
	 * Steps through unprocessed messages in sid order by passing the last sid handled. For
	 * example, with unprocessed sids 3, 7 and 9, findNext(3) returns 7. Null means none remain.
	 */
	@Query(value = "SELECT * FROM pending_message WHERE not is_processed AND sid > ?1 ORDER BY sid ASC LIMIT 1", nativeQuery = true)
	PendingMessage findNext(long sid);
}
