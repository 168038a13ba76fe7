/*
 * Repository for pending statuses. It supports lookups by sid, by id and direction, or by status,
 * plus two native queries that let a worker step through rows in sid order and lock each one it
 * takes.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EUserMessageDirection;
import eu.ec.dgempl.eessi.rina.model.enumtypes.EUserMessageStatus;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.PendingStatus;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface PendingStatusRepo extends RinaJpaRepoForPersistableWithSid<PendingStatus> {
	@Override
	PendingStatus findBySid(Long sid);
	PendingStatus findByIdAndDirection(String id, EUserMessageDirection direction);
	/**
	 * Returns an empty list, not null, when no row has the given status.
	 */
	List<PendingStatus> findAllByStatus(EUserMessageStatus status);
	
	@Query(value = "SELECT * FROM pending_status WHERE sid = ?1 FOR UPDATE SKIP LOCKED", nativeQuery = true)
	PendingStatus findBySidThenLock(long sid);
	
	/**
	 * Pair this with findBySidThenLock. findNext picks the next sid without locking; the lock call
	 * may then return null if another worker took that row first.
	 */
	@Query(value = "SELECT * FROM pending_status WHERE sid > ?1 ORDER BY sid ASC LIMIT 1", nativeQuery = true)
	PendingStatus findNext(long sid);
}
