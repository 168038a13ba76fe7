/*
 * Repository for pending signatures. They are looked up by id together with message direction, or
 * walked one row at a time in sid order with row locking.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EUserMessageDirection;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.PendingSignature;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface PendingSignatureRepo extends RinaJpaRepoForPersistableWithSid<PendingSignature> {

    PendingSignature findByIdAndDirection(String id, EUserMessageDirection direction);

    /**
     * No processed filter is applied, so every row with a larger sid is a candidate. Passing the
     * last sid handled gives the next one.
     */
    @Query(value = "SELECT * FROM pending_signature WHERE sid > ?1 ORDER BY sid ASC LIMIT 1", nativeQuery = true)
    PendingSignature findNext(long sid);

    /**
     * Must run inside a transaction to keep the lock. A row locked elsewhere is skipped, so the
     * call yields null instead of waiting.
     */
    @Query(value = "SELECT * FROM pending_signature WHERE sid = ?1 FOR UPDATE SKIP LOCKED", nativeQuery = true)
    PendingSignature findBySidThenLock(long sid);
}
