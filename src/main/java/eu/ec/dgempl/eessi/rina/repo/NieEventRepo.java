/*
 * Spring Data repository for NieEvent rows, mixing derived paged reads with native updates that
 * move events between statuses. The claim updates stamp a pid and refresh updated_at, after which
 * findAllByStatusAndPid can read that batch back. The cutoff-based update and delete act on rows
 * whose updated_at is at or before a given time.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ENieEventStatus;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.NieEvent;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForLogableWithSid;

import java.time.ZonedDateTime;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

/**
 * Nie Event repository.
 */
@Repository
public interface NieEventRepo extends RinaJpaRepoForLogableWithSid<NieEvent> {

    List<NieEvent> findAllByStatusAndPid(ENieEventStatus status, String pid, Pageable pageable);

    List<NieEvent> findAllByStatusAndLogUpdatedAtBefore(ENieEventStatus status, ZonedDateTime logUpdatedAt, Pageable pageable);

    /**
     * Modifying native queries need an active transaction and return the count of changed rows;
     * parameters bind in order: new status, current status, cutoff.
     */
    @Modifying
    @Query(value = "update nie_event set status = ?, updated_at = now() where status = ? and updated_at <= ?",
            nativeQuery = true)
    Integer updateStatusAndUpdatedAtForStatusAndUpdatedAt(String newStatus, String status, ZonedDateTime updatedAt);

    /**
     * Claims at most limit eligible events, oldest updated_at first, adding one retry each; with
     * limit 10 and 25 eligible rows, only the 10 oldest change.
     */
    @Modifying
    @Query(value = "update nie_event set status = ?, pid = ?, retries = retries + 1, updated_at = now() where sid in (" +
            "select sid from nie_event where status = ? and next_attempt_at <= ? order by updated_at asc limit ?)",
            nativeQuery = true)
    Integer updateStatusAndPidAndRetriesForStatusAndNextAttemptAt(String newStatus, String pid, String status,
                                                                  ZonedDateTime nextAttemptAt, int limit);

    /**
     * Same oldest-first claim, without the retry count or the next_attempt_at check.
     */
    @Modifying
    @Query(value = "update nie_event set status = ?, pid = ?, updated_at = now() where sid in (" +
            "select sid from nie_event where status = ? order by updated_at asc limit ?)",
            nativeQuery = true)
    Integer updateStatusAndPidForStatus(String newStatus, String pid, String status, int limit);

    /**
     * Bulk deletes bypass the persistence context, so NieEvent entities already loaded there stay
     * in it.
     */
    @Modifying
    @Query(value = "delete from nie_event where status = ? and updated_at <= ?",
            nativeQuery = true)
    Integer deleteEventsForStatusAndUpdatedAt(String status, ZonedDateTime updatedAt);

}
