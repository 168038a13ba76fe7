/*
 * Repository tests for case actions, activities, assignment requests and search definitions. Each
 * test persists entities through the EntityManager, flushes and clears it, then queries through a
 * repository, so results come from the database and not from the persistence context. Spring rolls
 * each test's transaction back.
 */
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

/**
 * JpaConfiguration provides the repositories; each test's transaction is rolled back, so fixed ids
 * such as WORK-1 can be reused.
 */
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

    /**
     * Set by fixture(); tests that skip fixture() leave it null.
     */
    RinaCase rinaCase;

    /**
     * Builds case WORK-1 with tenant AT:WORK and process definition P_BUC_WORK version 1.
     */
    void fixture() {
        rinaCase = TestData.rinaCase(em, "WORK-1", TestData.tenant(em, "AT:WORK"),
                TestData.processDefVersion(em, "P_BUC_WORK", "1"));
    }

    static <T> Set<String> ids(List<T> items, Function<T, String> id) {
        return items.stream().map(id).collect(Collectors.toSet());
    }

    @Test
    void actionsByOperationTypesAndDeleteCounts() {
        fixture();
        // A second case under the same tenant and process definition, to check that finders filter
        // by case id.
        RinaCase otherCase = TestData.rinaCase(em, "WORK-2", rinaCase.getTenant(), rinaCase.getProcessDefVersion());
        // CREATE appears twice, at index 0 on WORK-1 and index 4 on WORK-2, so only case filtering
        // separates them.
        var types = List.of(CREATE, SEND, READ, DELETE, CREATE);
        for (int i = 0; i < types.size(); i++) {
            Action action = new Action();
            action.setId("WORK-A" + i);
            action.setRinaCase(i < 4 ? rinaCase : otherCase);
            action.setOperationType(types.get(i));
            em.persist(action);
        }
        // flush writes the rows and clear detaches them, so the finders and deletes below read
        // what the database holds.
        em.flush();
        em.clear();

        // A0 is CREATE and A1 SEND; A4 is CREATE too but belongs to WORK-2.
        assertEquals(Set.of("WORK-A0", "WORK-A1"),
                ids(actionRepo.findByRinaCaseIdAndOperationTypeIn("WORK-1", Set.of(CREATE, SEND)), Action::getId));
        // Not in CREATE or SEND leaves A2 READ and A3 DELETE.
        assertEquals(Set.of("WORK-A2", "WORK-A3"),
                ids(actionRepo.findByRinaCaseIdAndOperationTypeNotIn("WORK-1", Set.of(CREATE, SEND)), Action::getId));
        // Delete methods return the number of rows removed: one here.
        assertEquals(1L, actionRepo.deleteById("WORK-A3"));
        // With A3 gone, WORK-1 holds A0 CREATE, A1 SEND and A2 READ; removing all but CREATE
        // deletes A1 and A2, so 2.
        assertEquals(2L, actionRepo.deleteByRinaCaseIdAndOperationTypeNotIn("WORK-1", Set.of(CREATE)));
        // Only A0 remains on WORK-1, so 1; A4 on WORK-2 survives.
        assertEquals(1L, actionRepo.deleteByRinaCaseIdAndOperationType("WORK-1", CREATE));
        // findAll covers every case, so the table must hold no actions besides these at test
        // start.
        assertEquals(Set.of("WORK-A4"), ids(actionRepo.findAll(), Action::getId));
    }

    @Test
    void activitiesCreatedByUserBetweenDates() {
        // Dates are relative to now so the window from two days ago to now holds only the
        // one-day-old activities.
        ZonedDateTime now = ZonedDateTime.now();
        activity("WORK-T1", "work-user", now.minusDays(1));
        activity("WORK-T2", "work-user", now.minusDays(10));
        activity("WORK-T3", "work-other", now.minusDays(1));
        em.flush();
        em.clear();

        // T2 is ten days old and T3 has another creator, leaving only T1.
        assertEquals(Set.of("WORK-T1"),
                ids(activityRepo.findByCreatedByAndStartDate("work-user", now.minusDays(2), now), Activity::getId));
    }

    /**
     * Sets only id and audit fields; no case is attached.
     */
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
        // Persisted first so each request references a managed role.
        Role role = new Role();
        role.setName(ERole.CASE_OWNER);
        em.persist(role);
        // One request per status, with id WORK-R plus the constant name, all on the same case and
        // role.
        for (EAssignmentRequestStatus status : EAssignmentRequestStatus.values()) {
            AssignmentRequest request = new AssignmentRequest();
            request.setId("WORK-R" + status);
            request.setRinaCase(rinaCase);
            request.setRole(role);
            request.setStatus(status);
            em.persist(request);
        }
        em.flush();
        em.clear();

        // Expected to return WORK-RPENDING, so the finder keeps only PENDING requests by default.
        assertEquals("WORK-RPENDING", assignmentRequestRepo.findByRinaCaseAndRoleName(rinaCase, ERole.CASE_OWNER).getId());
        assertEquals(Set.of("WORK-RPENDING"), ids(assignmentRequestRepo.findByRinaCase(rinaCase), AssignmentRequest::getId));
        // The paged overload, page 0 of size 5, filters the same way.
        assertEquals(Set.of("WORK-RPENDING"), ids(assignmentRequestRepo.findByRinaCase(rinaCase, PageRequest.of(0, 5))
                .getContent(), AssignmentRequest::getId));
    }

    @Test
    void searchDefinitionDeleteKeepsOtherOwners() {
        // Two owners each get a definition with the same id WORK-SD, so id alone does not identify
        // a row.
        for (int i = 0; i < 2; i++) {
            IamUser owner = new IamUser();
            owner.setId("WORK-U" + i);
            owner.setUsername("work-owner" + i);
            em.persist(owner);
            SearchDefinition definition = new SearchDefinition();
            definition.setId("WORK-SD");
            definition.setOwnerUser(owner);
            em.persist(definition);
        }
        em.flush();
        em.clear();

        // Deleting by id and owner username removes only work-owner0's definition: count 1.
        assertEquals(1L, searchDefinitionRepo.deleteByIdAndOwnerUserUsername("WORK-SD", "work-owner0"));
        // findById now finds the single remaining WORK-SD, owned by work-owner1.
        assertEquals("work-owner1", searchDefinitionRepo.findById("WORK-SD").getOwnerUser().getUsername());
    }
}
