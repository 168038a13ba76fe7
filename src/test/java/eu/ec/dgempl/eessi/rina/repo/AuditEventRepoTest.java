package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.common.AuditLogsQueryParameters;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EActionType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EAuditedObjectType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.ECategoryType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EComponentType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EEventType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EParticipantRole;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EParticipantType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.AuditEvent;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.AuditObject;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.AuditParticipant;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.custom.TimesSlot;
import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
class AuditEventRepoTest {

    static final ZonedDateTime HOUR = ZonedDateTime.parse("2024-05-06T10:00Z");

    @PersistenceContext
    EntityManager em;

    @Autowired
    AuditEventRepo auditEventRepo;

    Long first;
    Long second;

    /** In the hour: first (10:05, on a case and its document) and second (10:20); a third at 11:10 on the case. */
    void data() {
        first = event(5, "i7alice", EActionType.CREATE, EComponentType.BACK_END, ECategoryType.BUSINESS, EEventType.CASE_CREATED,
                "AT:I7A", EParticipantType.USER, EParticipantRole.ACTOR, EAuditedObjectType.CASE, "I7A-1", EAuditedObjectType.DOCUMENT, "I7A-D1");
        second = event(20, "i7bob", EActionType.UPDATE, EComponentType.FRONT_END, ECategoryType.SECURITY, EEventType.USER_LOGGED_IN,
                "AT:I7B", EParticipantType.SYSTEM, EParticipantRole.TARGET, EAuditedObjectType.USER, "i7bob");
        event(70, "i7alice", EActionType.CREATE, EComponentType.BACK_END, ECategoryType.BUSINESS, EEventType.CASE_CREATED,
                "AT:I7C", EParticipantType.USER, EParticipantRole.ACTOR, EAuditedObjectType.CASE, "I7A-1");
        em.flush();
        em.clear();
    }

    Long event(int minutes, String by, EActionType action, EComponentType component, ECategoryType category, EEventType type,
            String tenantId, EParticipantType participantType, EParticipantRole role, Object... objects) {
        AuditEvent event = new AuditEvent();
        event.getAudit().setCreatedAt(HOUR.plusMinutes(minutes));
        event.getAudit().setCreatedBy(by);
        event.setActionType(action);
        event.setComponentType(component);
        event.setCategoryType(category);
        event.setEventType(type);
        event.setTenant(TestData.tenant(em, tenantId));
        em.persist(event);
        AuditParticipant participant = new AuditParticipant();
        participant.setAuditEvent(event);
        participant.setParticipantType(participantType);
        participant.setParticipantRole(role);
        em.persist(participant);
        for (int i = 0; i < objects.length; i += 2) {
            AuditObject object = new AuditObject();
            object.setAuditEvent(event);
            object.setAuditObjectType((EAuditedObjectType) objects[i]);
            object.setId((String) objects[i + 1]);
            em.persist(object);
        }
        return event.getSid();
    }

    static AuditLogsQueryParameters params(Consumer<AuditLogsQueryParameters> filter) {
        AuditLogsQueryParameters params = new AuditLogsQueryParameters();
        filter.accept(params);
        return params;
    }

    static List<String> slots(List<TimesSlot> slots) {
        return slots.stream().map(s -> s.getTimeslotdate().toInstant() + "=" + s.getTimeslotcount()).collect(Collectors.toList());
    }

    List<Long> details(Consumer<AuditLogsQueryParameters> filter, Integer fromIndex, Integer count) {
        return auditEventRepo.retrieveDetailsForDay(HOUR, params(filter), fromIndex, count).stream()
                .map(AuditEvent::getSid).collect(Collectors.toList());
    }

    @Test
    void hourlyTimeSlotsAndTheEventsOfAnHour() {
        data();
        assertEquals(List.of("2024-05-06T11:00:00Z=1", "2024-05-06T10:00:00Z=2"),
                slots(auditEventRepo.retrieveTimeSlots(HOUR, HOUR.plusHours(2), params(p -> { }))));
        assertEquals(List.of("2024-05-06T11:00:00Z=1", "2024-05-06T10:00:00Z=1"), slots(auditEventRepo.retrieveTimeSlots(null, null,
                params(p -> {
                    p.getAuditObjectTypeAndIdMap().put(EAuditedObjectType.CASE, Optional.of("I7A-1"));
                    p.getAuditObjectTypeAndIdMap().put(EAuditedObjectType.DOCUMENT, Optional.of("I7A-D1"));
                }))));

        assertEquals(List.of(second, first), details(p -> { }, null, null));
        assertEquals(List.of(first), details(p -> { }, 1, 1));
    }

    @Test
    void eachFilterNarrowsTheEvents() {
        data();
        List<Consumer<AuditLogsQueryParameters>> filters = List.of(
                p -> p.setActionType(Optional.of(EActionType.CREATE)),
                p -> p.setComponentType(Optional.of(EComponentType.BACK_END)),
                p -> p.setParticipantType(Optional.of(EParticipantType.USER)),
                p -> p.setParticipantRole(Optional.of(EParticipantRole.ACTOR)),
                p -> p.setCategoryType(Optional.of(ECategoryType.BUSINESS)),
                p -> p.setEventType(Optional.of(EEventType.CASE_CREATED)),
                p -> p.getAuditObjectTypeAndIdMap().put(EAuditedObjectType.DOCUMENT, Optional.of("I7A-D1")),
                p -> p.setTenantId(Optional.of("AT:I7A")),
                p -> p.setText(Optional.of("I7ALI*")));
        for (Consumer<AuditLogsQueryParameters> filter : filters) {
            assertEquals(List.of(first), details(filter, null, null));
            assertEquals(List.of("2024-05-06T10:00:00Z=1"),
                    slots(auditEventRepo.retrieveTimeSlots(HOUR, HOUR.plusMinutes(59), params(filter))));
        }
    }
}
