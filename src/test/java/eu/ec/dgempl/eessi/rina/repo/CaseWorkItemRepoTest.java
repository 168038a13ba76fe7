package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EAssignmentRequestStatus;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ERole;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Action;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Activity;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.AssignmentRequest;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUser;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Role;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.SearchDefinition;
import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import static eu.ec.dgempl.eessi.rina.model.enumtypes.EOperationType.CREATE;
import static eu.ec.dgempl.eessi.rina.model.enumtypes.EOperationType.DELETE;
import static eu.ec.dgempl.eessi.rina.model.enumtypes.EOperationType.READ;
import static eu.ec.dgempl.eessi.rina.model.enumtypes.EOperationType.SEND;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(JpaConfiguration.class)
@Transactional
class CaseWorkItemRepoTest {

    @PersistenceContext
    EntityManager em;

    @Autowired
    ActionRepo actionRepo;

    @Autowired
    ActivityRepo activityRepo;

    @Autowired
    AssignmentRequestRepo assignmentRequestRepo;

    @Autowired
    SearchDefinitionRepo searchDefinitionRepo;

    RinaCase rinaCase;

    void fixture() {
        rinaCase = TestData.rinaCase(em, "I3W-1", TestData.tenant(em, "AT:I3W"),
                TestData.processDefVersion(em, "P_BUC_I3W", "1"));
    }

    static <T> Set<String> ids(List<T> items, Function<T, String> id) {
        return items.stream().map(id).collect(Collectors.toSet());
    }

    @Test
    void actionsByOperationTypesAndDeleteCounts() {
        fixture();
        RinaCase otherCase = TestData.rinaCase(em, "I3W-2", rinaCase.getTenant(), rinaCase.getProcessDefVersion());
        var types = List.of(CREATE, SEND, READ, DELETE, CREATE);
        for (int i = 0; i < types.size(); i++) {
            Action action = new Action();
            action.setId("I3W-A" + i);
            action.setRinaCase(i < 4 ? rinaCase : otherCase);
            action.setOperationType(types.get(i));
            em.persist(action);
        }
        em.flush();
        em.clear();

        assertEquals(Set.of("I3W-A0", "I3W-A1"),
                ids(actionRepo.findByRinaCaseIdAndOperationTypeIn("I3W-1", Set.of(CREATE, SEND)), Action::getId));
        assertEquals(Set.of("I3W-A2", "I3W-A3"),
                ids(actionRepo.findByRinaCaseIdAndOperationTypeNotIn("I3W-1", Set.of(CREATE, SEND)), Action::getId));
        assertEquals(1L, actionRepo.deleteById("I3W-A3"));
        assertEquals(2L, actionRepo.deleteByRinaCaseIdAndOperationTypeNotIn("I3W-1", Set.of(CREATE)));
        assertEquals(1L, actionRepo.deleteByRinaCaseIdAndOperationType("I3W-1", CREATE));
        assertEquals(Set.of("I3W-A4"), ids(actionRepo.findAll(), Action::getId));
    }

    @Test
    void activitiesCreatedByUserBetweenDates() {
        ZonedDateTime now = ZonedDateTime.now();
        activity("I3W-T1", "i3w-user", now.minusDays(1));
        activity("I3W-T2", "i3w-user", now.minusDays(10));
        activity("I3W-T3", "i3w-other", now.minusDays(1));
        em.flush();
        em.clear();

        assertEquals(Set.of("I3W-T1"),
                ids(activityRepo.findByCreatedByAndStartDate("i3w-user", now.minusDays(2), now), Activity::getId));
    }

    void activity(String id, String user, ZonedDateTime createdAt) {
        Activity activity = new Activity();
        activity.setId(id);
        activity.getAudit().setCreatedBy(user);
        activity.getAudit().setCreatedAt(createdAt);
        em.persist(activity);
    }

    @Test
    void assignmentRequestDefaultsGivePendingOnly() {
        fixture();
        Role role = new Role();
        role.setName(ERole.CASE_OWNER);
        em.persist(role);
        for (EAssignmentRequestStatus status : EAssignmentRequestStatus.values()) {
            AssignmentRequest request = new AssignmentRequest();
            request.setId("I3W-R" + status);
            request.setRinaCase(rinaCase);
            request.setRole(role);
            request.setStatus(status);
            em.persist(request);
        }
        em.flush();
        em.clear();

        assertEquals("I3W-RPENDING", assignmentRequestRepo.findByRinaCaseAndRoleName(rinaCase, ERole.CASE_OWNER).getId());
        assertEquals(Set.of("I3W-RPENDING"), ids(assignmentRequestRepo.findByRinaCase(rinaCase), AssignmentRequest::getId));
        assertEquals(Set.of("I3W-RPENDING"), ids(assignmentRequestRepo.findByRinaCase(rinaCase, PageRequest.of(0, 5))
                .getContent(), AssignmentRequest::getId));
    }

    @Test
    void searchDefinitionDeleteKeepsOtherOwners() {
        for (int i = 0; i < 2; i++) {
            IamUser owner = new IamUser();
            owner.setId("I3W-U" + i);
            owner.setUsername("i3w-owner" + i);
            em.persist(owner);
            SearchDefinition definition = new SearchDefinition();
            definition.setId("I3W-SD");
            definition.setOwnerUser(owner);
            em.persist(definition);
        }
        em.flush();
        em.clear();

        assertEquals(1L, searchDefinitionRepo.deleteByIdAndOwnerUserUsername("I3W-SD", "i3w-owner0"));
        assertEquals("i3w-owner1", searchDefinitionRepo.findById("I3W-SD").getOwnerUser().getUsername());
    }
}
