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

    static final ZonedDateTime DAY = ZonedDateTime.parse("2024-03-10T00:00Z");

    @PersistenceContext
    EntityManager em;

    @Autowired
    NotificationRepo repo;

    @Autowired
    NotificationAlarmRepo alarmRepo;

    long case1;

    /** i7ann has i7n-1 (case 1, unread, DAY 23:30), i7n-2 (case 1, read), i7n-3 (case 2); i7ben 1 and 3. */
    void data() {
        var tenant = TestData.tenant(em, "AT:I7N");
        case1 = TestData.rinaCase(em, "I7N-1", tenant, null).getSid();
        long case2 = TestData.rinaCase(em, "I7N-2", tenant, null).getSid();
        em.createNativeQuery("INSERT INTO iam_user (sid, id, username) VALUES (7001, 'i7ann', 'i7ann'), (7002, 'i7ben', 'i7ben');"
                + " INSERT INTO notification (sid, id, fk_case_sid, severity, is_read, type, created_at) VALUES"
                + " (7001, 'i7n-1', " + case1 + ", 'INFO', false, 'CASE_ASSIGNED', '2024-03-10 23:30Z'),"
                + " (7002, 'i7n-2', " + case1 + ", 'WARNING', true, 'DOCUMENT_RECEIVED', '2024-03-10 10:00Z'),"
                + " (7003, 'i7n-3', " + case2 + ", 'CRITICAL', false, 'CASE_ASSIGNED', '2024-03-12 00:00Z');"
                + " INSERT INTO notification_user VALUES (7001, 7001), (7001, 7002), (7002, 7001), (7003, 7001), (7003, 7002)")
                .executeUpdate();
    }

    @Test
    void summariesAndCountsBySeverity() {
        data();
        var summary = repo.getNotificationSummaryByUserId("i7ann");
        summary.values().forEach(Collections::sort);
        assertEquals("{INFO=[i7n-1], WARNING=[i7n-2], CRITICAL=[i7n-3], UNREAD=[i7n-1, i7n-3]}", new TreeMap<>(summary).toString());
        assertEquals("{INFO=[i7n-1], WARNING=[i7n-2], CRITICAL=[], UNREAD=[i7n-1]}",
                new TreeMap<>(repo.getNotificationSummaryByCaseId("i7ann", "I7N-1")).toString());
        assertEquals("{INFO=1, WARNING=1, CRITICAL=1, UNREAD=2}",
                new TreeMap<>(repo.getNotificationConsolidatedSummaryByUsername("i7ann")).toString());
        assertEquals("{INFO=1, WARNING=1, CRITICAL=0, UNREAD=1}",
                new TreeMap<>(repo.getNotificationConsolidatedSummaryByUsernameAndCaseId("i7ann", "I7N-1")).toString());

        em.createNativeQuery("UPDATE notification SET severity = 'BAD' WHERE id = 'i7n-2'").executeUpdate();
        assertThrows(RepoRuntimeException.class, () -> repo.getNotificationSummaryByUserId("i7ann"));
        assertThrows(RepoRuntimeException.class, () -> repo.getNotificationConsolidatedSummaryByUsername("i7ann"));
    }

    @Test
    void dailyTimeSlotsInTheOffset() {
        data();
        assertEquals(List.of("2024-03-10T00:00:00Z=2"), repo.getNotificationTimeSlotsByUsernameAndCaseId("i7ann", "I7N-1", 0)
                .stream().map(p -> p.getFirst().toInstant() + "=" + p.getSecond()).collect(Collectors.toList()));
        assertEquals(List.of("2024-03-11T22:00:00Z=1", "2024-03-10T22:00:00Z=1", "2024-03-09T22:00:00Z=1"),
                repo.getNotificationTimeSlotsByUsername("i7ann", 2).stream()
                        .map(p -> p.getFirst().toInstant() + "=" + p.getSecond()).collect(Collectors.toList()));
    }

    @Test
    void aPeriodsValuesAndUserLinks() {
        data();
        assertEquals(Set.of("i7ann CASE_ASSIGNED", "i7ben CASE_ASSIGNED", "i7ann DOCUMENT_RECEIVED"),
                repo.getDistinctUsernameAndTypeForNotifications(DAY, DAY.plusDays(1)).stream()
                        .map(p -> p.getFirst() + " " + p.getSecond()).collect(Collectors.toSet()));
        assertEquals(List.of("I7N-1"), repo.getDistinctRinaCaseIdForNotifications(DAY, DAY.plusDays(1)));
        assertEquals(List.of("i7n-3", "i7n-1", "i7n-2"), ids("i7ann"));

        assertEquals(1L, repo.deleteFromNotificationIamUsersNotInForCaseSid(Set.of(7001L), case1));
        assertEquals(List.of("i7n-3"), ids("i7ben"));
        assertEquals(3, ids("i7ann").size());
    }

    List<String> ids(String username) {
        return repo.getNotificationsByUsernameAndDateBetween(username, DAY, DAY.plusDays(3)).stream()
                .map(Notification::getId).collect(Collectors.toList());
    }

    @Test
    void nextDueAlarmAfterASid() {
        em.createNativeQuery("INSERT INTO notification_alarm (sid, date) VALUES (7001, '2024-03-10'), (7002, '2999-01-01'),"
                + " (7003, '2024-03-10')").executeUpdate();
        assertEquals(7003L, alarmRepo.findNext(DAY.plusDays(1), 7001).getSid());
        assertNull(alarmRepo.findNext(DAY.plusDays(1), 7003));
    }
}
