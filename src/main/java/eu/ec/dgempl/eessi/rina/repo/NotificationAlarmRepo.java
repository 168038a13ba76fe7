/*
 * Repository for NotificationAlarm rows whose native queries let callers walk through due alarms
 * and lock one at a time.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.NotificationAlarm;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSid;

import java.time.ZonedDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface NotificationAlarmRepo extends RinaJpaRepoForAuditableWithSid<NotificationAlarm> {

    NotificationAlarm findById(String id);

    /**
     * Picks the lowest-sid alarm dated before the given time whose sid is above the given one;
     * passing back the last sid seen steps through them, e.g. with due sids 4 and 9, sid 0 gives
     * 4, then 4 gives 9, then 9 gives null.
     */
    @Query(value = "SELECT * FROM notification_alarm WHERE date < ?1 AND sid > ?2 ORDER BY sid ASC LIMIT 1", nativeQuery = true)
    NotificationAlarm findNext(ZonedDateTime date, long sid);
    
    /**
     * When another transaction holds the row lock this returns null instead of waiting; the lock
     * taken here lasts until the current transaction ends.
     */
    @Query(value = "SELECT * FROM notification_alarm WHERE id = ?1 FOR UPDATE SKIP LOCKED", nativeQuery = true)
    NotificationAlarm findByIdThenLock(String id);
    
	List<NotificationAlarm> getAlarmsByRinaCaseId(String rinaCaseId);

	long deleteById(String id);
}
