/*
 * Repository tests for audit events, business exceptions and pending messages, run against the JPA
 * context. Each test seeds rows with native SQL through sql(), then calls repository methods and
 * compares results through helpers that turn TimesSlot lists into "label=count" strings and entity
 * lists into sid lists. Because those helpers keep order, the assertions also check that slots and
 * rows come back newest first.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.common.AuditLogsQueryParameters;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EActionType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EAuditedObjectType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.ECategoryType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EComponentType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EEventType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EParticipantRole;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EParticipantType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.custom.TimesSlot;
import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(JpaConfiguration.class)
@Transactional
class AuditAndBusinessExceptionRepoTest {

    /**
     * The slot labels compared below are formatted by SimpleDateFormat in the JVM default zone,
     * the same zone used to build this midnight.
     */
    static final ZonedDateTime DAY = LocalDate.of(2024, 6, 3).atStartOfDay(ZoneId.systemDefault());
    /**
     * Start of the 10:00 hour; retrieveDetailsForDay(HOUR, ...) is expected to return 7001 (10:05)
     * and 7002 (10:20) but not 7003 (11:10), so that call covers only this hour.
     */
    static final ZonedDateTime HOUR = DAY.plusHours(10);
    /**
     * With both causes and a space after the comma, the tests expect LOST_CASE and BAD_DOC rows
     * alike, e.g. 7001 and 7002 on DAY.
     */
    static final String CAUSES = "LOST_CASE, BAD_DOC";

    /**
     * EntityManager bound to the test transaction, used both for the native seeding and by
     * TestData.
     */
    @PersistenceContext
    EntityManager em;

    @Autowired
    AuditEventRepo audits;

    @Autowired
    BusinessExceptionRepo exceptions;

    @Autowired
    PendingMessageRepo pending;

    /** 7001 at 10:05 on a case and its document, 7002 at 10:20 all else other, 7003 at 11:10 on the case. */
    void events() {
        // Only 7001 gets this tenant's sid, which lets the tenantId filter "AT:AUDIT" below select
        // 7001 alone.
        long tenant = TestData.tenant(em, "AT:AUDIT").getSid();
        // One native statement holds several INSERTs; 7001 and 7002 share the 10:00 hour but
        // differ in every filtered column, while 7003 falls in the 11:00 hour.
        sql("INSERT INTO audit_event (sid, created_at, action_type, component_type, category_type, event_type, fk_tenant_sid)"
                + " VALUES (7001, '2024-06-03 10:05', 'CREATE', 'BACK_END', 'BUSINESS', 'CASE_CREATED', " + tenant + "),"
                + " (7002, '2024-06-03 10:20', 'UPDATE', 'FRONT_END', 'SECURITY', 'USER_LOGGED_IN', NULL),"
                + " (7003, '2024-06-03 11:10', 'CREATE', 'BACK_END', 'BUSINESS', 'CASE_CREATED', NULL);"
                + " INSERT INTO audit_participant (fk_audit_event_sid, participant_type, participant_role) VALUES"
                + " (7001, 'USER', 'ACTOR'), (7002, 'SYSTEM', 'TARGET');"
                + " INSERT INTO audit_object (fk_audit_event_sid, audit_object_type, id) VALUES (7001, 'CASE', 'AUDIT-1'),"
                + " (7001, 'DOCUMENT', 'AUDIT-D1'), (7002, 'USER', 'bob'), (7003, 'CASE', 'AUDIT-1')");
    }

    /** 7001, 7002 on DAY, 7003 (processed), 7004 the day after; exceptions of the same sid but 7004. */
    void messages() {
        // Exception ids become exc-7001 to exc-7003 and each copies its message's date, so both
        // repositories see the same days; only 7003 is processed.
        sql("INSERT INTO pending_message (sid, id, cause, date, is_processed) VALUES"
                + " (7001, 'msg-1', 'LOST_CASE', '2024-06-03 10:00', false),"
                + " (7002, 'msg-2', 'BAD_DOC', '2024-06-03 12:00', false),"
                + " (7003, 'msg-3', 'LOST_CASE', '2024-06-04 10:00', true),"
                + " (7004, 'msg-4', 'LOST_CASE', '2024-06-04 11:00', false);"
                + " INSERT INTO business_exception (sid, id, date, fk_pend_msg_sid)"
                + " SELECT sid, 'exc-' || sid, date, sid FROM pending_message WHERE sid BETWEEN 7001 AND 7003");
    }

    /**
     * Native SQL on the shared EntityManager joins the test transaction and bypasses the
     * persistence context.
     */
    void sql(String sql) {
        em.createNativeQuery(sql).executeUpdate();
    }

    /**
     * A slot starting at 10:00 with count 2 becomes "10=2" under pattern "HH"; with "dd" the label
     * is the day of month.
     */
    static List<String> slots(String pattern, List<TimesSlot> slots) {
        return slots.stream().map(s -> new SimpleDateFormat(pattern).format(s.getTimeslotdate()) + "=" + s.getTimeslotcount())
                .collect(Collectors.toList());
    }

    /**
     * Keeps result order, so comparing sid lists also checks the repository's ordering.
     */
    static List<Long> sids(List<? extends PersistableWithSid> rows) {
        return rows.stream().map(PersistableWithSid::getSid).collect(Collectors.toList());
    }

    /**
     * The lambdas put straight into getAuditObjectTypeAndIdMap(), so a new
     * AuditLogsQueryParameters must already hold a map.
     */
    static AuditLogsQueryParameters params(Consumer<AuditLogsQueryParameters> filter) {
        AuditLogsQueryParameters params = new AuditLogsQueryParameters();
        filter.accept(params);
        return params;
    }

    @Test
    void auditHourlySlotsAndTheEventsOfAnHour() {
        events();
        // From 10:00 to 12:00 without filters, hour 11 holds 7003 and hour 10 holds 7001 and 7002.
        assertEquals(List.of("11=1", "10=2"), slots("HH", audits.retrieveTimeSlots(HOUR, HOUR.plusHours(2), params(p -> { }))));
        // Null bounds leave time open; 7001 matches both pairs and 7003 only CASE AUDIT-1, yet
        // both count, so an event matching any one pair is included.
        assertEquals(List.of("11=1", "10=1"), slots("HH", audits.retrieveTimeSlots(null, null, params(p -> {
            p.getAuditObjectTypeAndIdMap().put(EAuditedObjectType.CASE, Optional.of("AUDIT-1"));
            p.getAuditObjectTypeAndIdMap().put(EAuditedObjectType.DOCUMENT, Optional.of("AUDIT-D1"));
        }))));
        // The ids are swapped between CASE and DOCUMENT, so neither pair matches; only USER bob
        // matches, on 7002, showing type and id must match together.
        Consumer<AuditLogsQueryParameters> crossedPairs = p -> {
            p.getAuditObjectTypeAndIdMap().put(EAuditedObjectType.CASE, Optional.of("AUDIT-D1"));
            p.getAuditObjectTypeAndIdMap().put(EAuditedObjectType.DOCUMENT, Optional.of("AUDIT-1"));
            p.getAuditObjectTypeAndIdMap().put(EAuditedObjectType.USER, Optional.of("bob"));
        };
        assertEquals(List.of("10=1"), slots("HH", audits.retrieveTimeSlots(null, null, params(crossedPairs))));
        assertEquals(List.of(7002L), sids(audits.retrieveDetailsForDay(HOUR, params(crossedPairs), null, null)));
        // Without filters the hour's events come newest first: 7002 (10:20) before 7001 (10:05).
        assertEquals(List.of(7002L, 7001L), sids(audits.retrieveDetailsForDay(HOUR, params(p -> { }), null, null)));
        // The last two arguments page the result: 1 and 1 expect 7001 alone, the second of the two
        // rows.
        assertEquals(List.of(7001L), sids(audits.retrieveDetailsForDay(HOUR, params(p -> { }), 1, 1)));
    }

    @Test
    void eachAuditFilterNarrowsTheEvents() {
        events();
        // Each filter sets one criterion that 7001 meets and 7002 does not.
        for (Consumer<AuditLogsQueryParameters> filter : List.<Consumer<AuditLogsQueryParameters>>of(
                p -> p.setActionType(Optional.of(EActionType.CREATE)),
                p -> p.setComponentType(Optional.of(EComponentType.BACK_END)),
                p -> p.setParticipantType(Optional.of(EParticipantType.USER)),
                p -> p.setParticipantRole(Optional.of(EParticipantRole.ACTOR)),
                p -> p.setCategoryType(Optional.of(ECategoryType.BUSINESS)),
                p -> p.setEventType(Optional.of(EEventType.CASE_CREATED)),
                p -> p.getAuditObjectTypeAndIdMap().put(EAuditedObjectType.DOCUMENT, Optional.of("AUDIT-D1")),
                p -> p.setTenantId(Optional.of("AT:AUDIT")),
                p -> p.setText(Optional.of("DOCUM*")))) {
            assertEquals(List.of(7001L), sids(audits.retrieveDetailsForDay(HOUR, params(filter), null, null)));
            // Ending at 10:59 keeps 7003 (11:10) out even for filters it meets, such as CREATE.
            assertEquals(List.of("10=1"), slots("HH", audits.retrieveTimeSlots(HOUR, HOUR.plusMinutes(59), params(filter))));
        }
    }

    @Test
    void exceptionsAndUnprocessedMessagesByDayCauseAndText() {
        messages();
        // Days 03 (7001, 7002) and 04 (7003): message 7003 being processed does not hide its
        // exception. The third argument is the zone, as the Asia/Tokyo calls below show.
        assertEquals(List.of("04=1", "03=2"), slots("dd", exceptions.getBusinessExceptionsTimeSlots(null, CAUSES, "0")));
        // "bad doc" is expected to find only 7002, whose cause is BAD_DOC, so the text search
        // ignores case and the space versus underscore.
        assertEquals(List.of("03=1"), slots("dd", exceptions.getBusinessExceptionsTimeSlots("bad doc", null, "0")));
        // "exc-7003" matches an exception id, and LOST_CASE keeps it: one row on day 04.
        assertEquals(List.of("04=1"), slots("dd", exceptions.getBusinessExceptionsTimeSlots("exc-7003", "LOST_CASE", "0")));

        assertEquals(List.of(7002L, 7001L), sids(exceptions.getBusinessExceptionsForTimeSlot(DAY, null, CAUSES, 0)));
        assertEquals(List.of(7001L), sids(exceptions.getBusinessExceptionsForTimeSlot(DAY, null, "LOST_CASE", 0)));
        // "msg-2" is the id of the message behind exception 7002, so exception text search also
        // reaches the linked message.
        assertEquals(List.of(7002L), sids(exceptions.getBusinessExceptionsForTimeSlot(DAY, "msg-2", CAUSES, 0)));

        // Pending slots skip the processed 7003: day 03 counts 7001 and 7002, day 04 only 7004.
        assertEquals(List.of("04=1", "03=2"), slots("dd", pending.getPendingMessagesTimeSlots(null, CAUSES, "0")));
        // "lost case" keeps the unprocessed LOST_CASE messages 7001 and 7004, one per day.
        assertEquals(List.of("04=1", "03=1"), slots("dd", pending.getPendingMessagesTimeSlots("lost case", null, "0")));

        // On the next day only 7004 is listed, 7003 being processed.
        assertEquals(List.of(7004L), sids(pending.getPendingMessagesForTimeSlot(DAY.plusDays(1), null, CAUSES, 0)));
        assertEquals(List.of(7002L), sids(pending.getPendingMessagesForTimeSlot(DAY, null, "BAD_DOC", 0)));
        // "exc-7001" finds message 7001 through its exception's id; 7004 has no exception and
        // cannot match.
        assertEquals(List.of(7001L), sids(pending.getPendingMessagesForTimeSlot(DAY, "exc-7001", CAUSES, 0)));

        // 20:00 UTC is the next day in Tokyo, whose day starts at 15:00 UTC
        sql("UPDATE pending_message SET date = '2024-06-03 20:00+00' WHERE sid = 7002;"
                + " UPDATE business_exception SET date = '2024-06-03 20:00+00' WHERE sid = 7002");
        // Tokyo midnight as an instant: the day slot is computed in the zone passed as the last
        // argument, not in UTC.
        Instant tokyoDay = Instant.parse("2024-06-03T15:00:00Z");
        // get(0) is the only slot, as BAD_DOC now holds just the moved 7002.
        assertEquals(tokyoDay, exceptions.getBusinessExceptionsTimeSlots(null, "BAD_DOC", "Asia/Tokyo").get(0)
                .getTimeslotdate().toInstant());
        assertEquals(tokyoDay, pending.getPendingMessagesTimeSlots(null, "BAD_DOC", "Asia/Tokyo").get(0)
                .getTimeslotdate().toInstant());

        // After 7002 the expected next message is msg-4; 7003 is processed and skipped.
        assertEquals("msg-4", pending.findNext(7002).getId());
        // Nothing unprocessed follows 7004, so the result is null rather than an exception.
        assertNull(pending.findNext(7004));
    }
}
