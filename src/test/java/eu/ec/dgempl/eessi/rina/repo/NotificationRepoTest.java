package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ENotificationType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ESeverity;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUser;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Notification;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.NotificationAlarm;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDefVersion;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;
import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;
import eu.ec.dgempl.eessi.rina.repo.exception.RepoRuntimeException;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.util.Pair;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(JpaConfiguration.class)
@Transactional
class NotificationRepoTest {

    static final ZonedDateTime DAY = ZonedDateTime.parse("2024-03-10T00:00Z");

    @PersistenceContext
    EntityManager em;

    @Autowired
    NotificationRepo notificationRepo;

    @Autowired
    NotificationAlarmRepo notificationAlarmRepo;

    RinaCase case1;
    IamUser ann;
    IamUser ben;

    /** ann: i7n-1 (case 1, INFO, unread, 23:30 on day 0), i7n-2 (case 1, WARNING, read), i7n-3 (case 2, CRITICAL, unread). */
    void data() {
        Tenant tenant = TestData.tenant(em, "AT:I7N");
        ProcessDefVersion version = TestData.processDefVersion(em, "P_BUC_I7N", "4.2");
        case1 = TestData.rinaCase(em, "I7N-1", tenant, version);
        RinaCase case2 = TestData.rinaCase(em, "I7N-2", tenant, version);
        ann = user("i7ann");
        ben = user("i7ben");
        notification("i7n-1", case1, ESeverity.INFO, false, DAY.plusMinutes(23 * 60 + 30), ENotificationType.CASE_ASSIGNED, ann, ben);
        notification("i7n-2", case1, ESeverity.WARNING, true, DAY.plusHours(10), ENotificationType.DOCUMENT_RECEIVED, ann);
        notification("i7n-3", case2, ESeverity.CRITICAL, false, DAY.plusDays(2), ENotificationType.CASE_ASSIGNED, ann, ben);
        em.flush();
        em.clear();
    }

    IamUser user(String name) {
        IamUser user = new IamUser();
        user.setId(name);
        user.setUsername(name);
        em.persist(user);
        return user;
    }

    void notification(String id, RinaCase rinaCase, ESeverity severity, boolean read, ZonedDateTime createdAt,
            ENotificationType type, IamUser... users) {
        Notification notification = new Notification();
        notification.setId(id);
        notification.setRinaCase(rinaCase);
        notification.setSeverity(severity);
        notification.setIsRead(read);
        notification.setType(type);
        notification.getLog().setCreatedAt(createdAt);
        notification.getIamUsers().addAll(List.of(users));
        em.persist(notification);
    }

    @Test
    void summariesAndCountsBySeverityWithUnread() {
        data();
        assertEquals(Map.of(ESeverity.INFO, List.of("i7n-1"), ESeverity.WARNING, List.of("i7n-2"),
                ESeverity.CRITICAL, List.of("i7n-3"), ESeverity.UNREAD, List.of("i7n-1", "i7n-3")),
                sorted(notificationRepo.getNotificationSummaryByUserId("i7ann")));
        assertEquals(Map.of(ESeverity.INFO, List.of("i7n-1"), ESeverity.WARNING, List.of("i7n-2"),
                ESeverity.CRITICAL, List.of(), ESeverity.UNREAD, List.of("i7n-1")),
                notificationRepo.getNotificationSummaryByCaseId("i7ann", "I7N-1"));
        assertEquals(Map.of(ESeverity.INFO, 1L, ESeverity.WARNING, 1L, ESeverity.CRITICAL, 1L, ESeverity.UNREAD, 2L),
                notificationRepo.getNotificationConsolidatedSummaryByUsername("i7ann"));
        assertEquals(Map.of(ESeverity.INFO, 1L, ESeverity.WARNING, 1L, ESeverity.CRITICAL, 0L, ESeverity.UNREAD, 1L),
                notificationRepo.getNotificationConsolidatedSummaryByUsernameAndCaseId("i7ann", "I7N-1"));

        em.createNativeQuery("UPDATE notification SET severity = 'BOGUS' WHERE id = 'i7n-2'").executeUpdate();
        assertThrows(RepoRuntimeException.class, () -> notificationRepo.getNotificationSummaryByUserId("i7ann"));
        assertThrows(RepoRuntimeException.class, () -> notificationRepo.getNotificationConsolidatedSummaryByUsername("i7ann"));
    }

    static Map<ESeverity, List<String>> sorted(Map<ESeverity, List<String>> summary) {
        summary.values().forEach(Collections::sort);
        return summary;
    }

    @Test
    void dailyTimeSlotsFollowTheTimeZoneOffset() {
        data();
        assertEquals(List.of("2024-03-12T00:00:00Z=1", "2024-03-10T00:00:00Z=2"),
                slots(notificationRepo.getNotificationTimeSlotsByUsername("i7ann", 0)));
        assertEquals(List.of("2024-03-11T22:00:00Z=1", "2024-03-10T22:00:00Z=1", "2024-03-09T22:00:00Z=1"),
                slots(notificationRepo.getNotificationTimeSlotsByUsername("i7ann", 2)));
        assertEquals(List.of("2024-03-10T22:00:00Z=1", "2024-03-09T22:00:00Z=1"),
                slots(notificationRepo.getNotificationTimeSlotsByUsernameAndCaseId("i7ann", "I7N-1", 2)));
    }

    static List<String> slots(List<Pair<Date, String>> slots) {
        return slots.stream().map(p -> p.getFirst().toInstant() + "=" + p.getSecond()).collect(Collectors.toList());
    }

    @Test
    void distinctValuesAndUserNotificationsInAPeriod() {
        data();
        assertEquals(Set.of("i7ann CASE_ASSIGNED", "i7ben CASE_ASSIGNED", "i7ann DOCUMENT_RECEIVED"),
                notificationRepo.getDistinctUsernameAndTypeForNotifications(DAY, DAY.plusDays(1)).stream()
                        .map(p -> p.getFirst() + " " + p.getSecond()).collect(Collectors.toSet()));
        assertEquals(List.of("I7N-1"), notificationRepo.getDistinctRinaCaseIdForNotifications(DAY, DAY.plusDays(1)));
        assertEquals(List.of("i7n-3", "i7n-1", "i7n-2"), ids(notificationRepo
                .getNotificationsByUsernameAndDateBetween("i7ann", DAY, DAY.plusDays(3))));

        assertEquals(1L, notificationRepo.deleteFromNotificationIamUsersNotInForCaseSid(Set.of(ann.getSid()), case1.getSid()));
        assertEquals(List.of("i7n-3"), ids(notificationRepo.getNotificationsByUsernameAndDateBetween("i7ben", DAY, DAY.plusDays(3))));
        assertEquals(3, notificationRepo.getNotificationsByUsernameAndDateBetween("i7ann", DAY, DAY.plusDays(3)).size());
    }

    static List<String> ids(List<Notification> notifications) {
        return notifications.stream().map(Notification::getId).collect(Collectors.toList());
    }

    @Test
    void nextDueAlarmAfterASid() {
        NotificationAlarm first = alarm("i7a-1", DAY);
        alarm("i7a-2", DAY.plusYears(100));
        NotificationAlarm third = alarm("i7a-3", DAY);
        em.flush();

        assertEquals("i7a-1", notificationAlarmRepo.findNext(ZonedDateTime.now(), first.getSid() - 1).getId());
        assertEquals("i7a-3", notificationAlarmRepo.findNext(ZonedDateTime.now(), first.getSid()).getId());
        assertNull(notificationAlarmRepo.findNext(ZonedDateTime.now(), third.getSid()));
    }

    NotificationAlarm alarm(String id, ZonedDateTime date) {
        NotificationAlarm alarm = new NotificationAlarm();
        alarm.setId(id);
        alarm.setDate(date);
        em.persist(alarm);
        return alarm;
    }
}
