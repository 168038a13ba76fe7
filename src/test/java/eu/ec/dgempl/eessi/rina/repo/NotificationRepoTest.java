/*
 * Tests NotificationRepo summaries, time slots, period queries and link deletion, plus
 * NotificationAlarmRepo.findNext. Rows are inserted by native SQL with fixed sids and timestamps,
 * so every expected value can be traced by hand. Summary maps are copied into TreeMap and compared
 * by string. Their keys sort in natural order, which per the expected strings is INFO, WARNING,
 * CRITICAL, UNREAD.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Notification;
import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;
import eu.ec.dgempl.eessi.rina.repo.exception.RepoRuntimeException;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(JpaConfiguration.class)
@Transactional
class NotificationRepoTest {

    /**
     * Start of 10 March in UTC; period queries use it as the lower bound.
     */
    static final ZonedDateTime DAY = ZonedDateTime.parse("2024-03-10T00:00Z");

    @PersistenceContext
    EntityManager em;

    @Autowired
    NotificationRepo repo;

    @Autowired
    NotificationAlarmRepo alarmRepo;

    /**
     * Kept so the link-deletion test can target case NOTE-1 by sid.
     */
    long case1;

    /** ann has note-1 (case 1, unread, DAY 23:30), note-2 (case 1, read), note-3 (case 2); ben 1 and 3. */
    void data() {
        var tenant = TestData.tenant(em, "AT:NOTE");
        case1 = TestData.rinaCase(em, "NOTE-1", tenant, null).getSid();
        long case2 = TestData.rinaCase(em, "NOTE-2", tenant, null).getSid();
        // Columns of notification_user are filled by position as (notification sid, user sid), so
        // note-1 links to ann and ben.
        em.createNativeQuery("INSERT INTO iam_user (sid, id, username) VALUES (7001, 'ann', 'ann'), (7002, 'ben', 'ben');"
                + " INSERT INTO notification (sid, id, fk_case_sid, severity, is_read, type, created_at) VALUES"
                + " (7001, 'note-1', " + case1 + ", 'INFO', false, 'CASE_ASSIGNED', '2024-03-10 23:30Z'),"
                + " (7002, 'note-2', " + case1 + ", 'WARNING', true, 'DOCUMENT_RECEIVED', '2024-03-10 10:00Z'),"
                + " (7003, 'note-3', " + case2 + ", 'CRITICAL', false, 'CASE_ASSIGNED', '2024-03-12 00:00Z');"
                + " INSERT INTO notification_user VALUES (7001, 7001), (7001, 7002), (7002, 7001), (7003, 7001), (7003, 7002)")
                .executeUpdate();
    }

    @Test
    void summariesAndCountsBySeverity() {
        data();
        var summary = repo.getNotificationSummaryByUserId("ann");
        // Id lists are sorted because the query's order within a severity is not asserted.
        summary.values().forEach(Collections::sort);
        // Note-2 is read, so UNREAD holds only note-1 and note-3.
        assertEquals("{INFO=[note-1], WARNING=[note-2], CRITICAL=[note-3], UNREAD=[note-1, note-3]}", new TreeMap<>(summary).toString());
        // Restricted to case NOTE-1, the CRITICAL key is still present, with an empty list.
        assertEquals("{INFO=[note-1], WARNING=[note-2], CRITICAL=[], UNREAD=[note-1]}",
                new TreeMap<>(repo.getNotificationSummaryByCaseId("ann", "NOTE-1")).toString());
        assertEquals("{INFO=1, WARNING=1, CRITICAL=1, UNREAD=2}",
                new TreeMap<>(repo.getNotificationConsolidatedSummaryByUsername("ann")).toString());
        assertEquals("{INFO=1, WARNING=1, CRITICAL=0, UNREAD=1}",
                new TreeMap<>(repo.getNotificationConsolidatedSummaryByUsernameAndCaseId("ann", "NOTE-1")).toString());

        // An unmapped severity makes both summary methods throw RepoRuntimeException instead of
        // returning a partial map.
        em.createNativeQuery("UPDATE notification SET severity = 'BAD' WHERE id = 'note-2'").executeUpdate();
        assertThrows(RepoRuntimeException.class, () -> repo.getNotificationSummaryByUserId("ann"));
        assertThrows(RepoRuntimeException.class, () -> repo.getNotificationConsolidatedSummaryByUsername("ann"));
    }

    @Test
    void dailyTimeSlotsInTheOffset() {
        data();
        // With offset 0, both NOTE-1 notes fall on 10 March UTC, giving one slot with count 2.
        assertEquals(List.of("2024-03-10T00:00:00Z=2"), repo.getNotificationTimeSlotsByUsernameAndCaseId("ann", "NOTE-1", 0)
                .stream().map(p -> p.getFirst().toInstant() + "=" + p.getSecond()).collect(Collectors.toList()));
        // With offset 2, slots start at 22:00Z. Note-3 (12th 00:00Z) lands in the 11th 22:00 slot,
        // note-1 (10th 23:30Z) in the 10th 22:00 slot, and note-2 (10th 10:00Z) in the 9th 22:00
        // slot, newest first.
        assertEquals(List.of("2024-03-11T22:00:00Z=1", "2024-03-10T22:00:00Z=1", "2024-03-09T22:00:00Z=1"),
                repo.getNotificationTimeSlotsByUsername("ann", 2).stream()
                        .map(p -> p.getFirst().toInstant() + "=" + p.getSecond()).collect(Collectors.toList()));
    }

    @Test
    void aPeriodsValuesAndUserLinks() {
        data();
        // Only note-1 and note-2 fall on 10 March. Ann gets one pair per type; ben only the
        // CASE_ASSIGNED pair from note-1.
        assertEquals(Set.of("ann CASE_ASSIGNED", "ben CASE_ASSIGNED", "ann DOCUMENT_RECEIVED"),
                repo.getDistinctUsernameAndTypeForNotifications(DAY, DAY.plusDays(1)).stream()
                        .map(p -> p.getFirst() + " " + p.getSecond()).collect(Collectors.toSet()));
        // Both notes in the day belong to NOTE-1, so the distinct list has one id.
        assertEquals(List.of("NOTE-1"), repo.getDistinctRinaCaseIdForNotifications(DAY, DAY.plusDays(1)));
        // The three-day window covers all of ann's notes, returned newest first.
        assertEquals(List.of("note-3", "note-1", "note-2"), ids("ann"));

        // Removes every link on case 1 for users other than ann (sid 7001); only ben's link to
        // note-1 matches.
        assertEquals(1L, repo.deleteFromNotificationIamUsersNotInForCaseSid(Set.of(7001L), case1));
        assertEquals(List.of("note-3"), ids("ben"));
        assertEquals(3, ids("ann").size());
    }

    List<String> ids(String username) {
        return repo.getNotificationsByUsernameAndDateBetween(username, DAY, DAY.plusDays(3)).stream()
                .map(Notification::getId).collect(Collectors.toList());
    }

    @Test
    void nextDueAlarmAfterASid() {
        // Alarms 7001 and 7003 are due on 10 March; 7002 lies far in the future.
        em.createNativeQuery("INSERT INTO notification_alarm (sid, date) VALUES (7001, '2024-03-10'), (7002, '2999-01-01'),"
                + " (7003, '2024-03-10')").executeUpdate();
        // The next due alarm after sid 7001 is 7003, skipping 7002, which is not yet due.
        assertEquals(7003L, alarmRepo.findNext(DAY.plusDays(1), 7001).getSid());
        assertNull(alarmRepo.findNext(DAY.plusDays(1), 7003));
    }
}
