/*
 * Checks the case repository's id lookups, id sequence and performSearch inside a rolled-back
 * transaction. fixture() builds two cases in tenant "AT:CASE" that differ in age, status, levels,
 * organisation, process definition, user and group. It also adds a look-alike case in another
 * tenant. search() runs the repository search either with text alone or with a SearchDefinition
 * that a lambda fills in. This lets each filter be shown to select exactly one of the two cases.
 * Both the fields set by the fixture and the counter of definitions are shared by the helpers.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ECaseStatus;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ECountryCode;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ERole;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Assignment;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.CaseParticipant;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamGroup;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUser;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUserGroup;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Organisation;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDefVersion;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Role;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.SearchDefinition;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;
import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.time.ZonedDateTime;
import java.util.List;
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
class RinaCaseRepoTest {

    @PersistenceContext
    EntityManager em;

    @Autowired
    RinaCaseRepo rinaCaseRepo;

    /**
     * These fields are filled by fixture() and read by the filter lambdas in the tests.
     */
    Tenant tenant;
    ProcessDefVersion pdv2;
    IamUser user1;
    IamUser user2;
    IamGroup group2;
    Organisation org1;
    /**
     * Counts the search definitions created in a test, so that each one gets a distinct id.
     */
    int definitions;

    /** CASE-2 (saved first): 2 years old, CLOSED, level 2, P2, group2 of user2; CASE-1: new, OPEN, level 1, org1, user1. */
    void fixture() {
        tenant = TestData.tenant(em, "AT:CASE");
        pdv2 = TestData.processDefVersion(em, "P_BUC_CASE_2", "1");
        Role role = new Role();
        role.setName(ERole.CASE_OWNER);
        em.persist(role);
        user1 = user("case-u1");
        user2 = user("case-u2");
        group2 = new IamGroup();
        group2.setId("CASE-G2");
        em.persist(group2);
        IamUserGroup member = new IamUserGroup();
        member.setIamUser(user2);
        member.setIamGroup(group2);
        member.setRole(role);
        em.persist(member);
        // CASE-2 is created first and dated two years back, which keeps it outside every relative
        // time window tested later.
        Assignment a2 = assignedCase("CASE-2", pdv2, 2, ZonedDateTime.now().minusYears(2), "CASE-O2", role);
        a2.getRinaCase().setStatus(ECaseStatus.CLOSED);
        a2.getIamGroups().add(group2);
        ProcessDefVersion pdv1 = TestData.processDefVersion(em, "P_BUC_CASE_1", "1");
        Assignment a1 = assignedCase("CASE-1", pdv1, 1, ZonedDateTime.now(), "CASE-O1", role);
        a1.getRinaCase().setBusinessId("salmon");
        a1.getIamUsers().add(user1);
        // CASE-X shares the business id "salmon" but lives in another tenant, so a search that
        // leaked across tenants would return it.
        TestData.rinaCase(em, "CASE-X", TestData.tenant(em, "AT:CASEX"), pdv1).setBusinessId("salmon");
        em.flush();
        em.clear();
    }

    IamUser user(String id) {
        IamUser user = new IamUser();
        user.setId(id);
        em.persist(user);
        return user;
    }

    /** A case with a participant organisation (kept as org1) and an assignment in the role. */
    Assignment assignedCase(String id, ProcessDefVersion pdv, int level, ZonedDateTime createdAt, String orgId, Role role) {
        RinaCase rinaCase = TestData.rinaCase(em, id, tenant, pdv);
        rinaCase.setImportance(level);
        rinaCase.setCriticality(level);
        rinaCase.getAudit().setCreatedAt(createdAt);
        CaseParticipant participant = new CaseParticipant();
        participant.setRinaCase(rinaCase);
        // Each call replaces org1, so after fixture() it holds CASE-1's organisation ("CASE-O1"),
        // which is created second.
        org1 = TestData.organisation(em, orgId, ECountryCode.AT);
        participant.setOrganisation(org1);
        em.persist(participant);
        Assignment assignment = new Assignment();
        assignment.setRinaCase(rinaCase);
        assignment.setRole(role);
        em.persist(assignment);
        return assignment;
    }

    /**
     * With a null filter, the definition id stays null and only the text drives the search.
     */
    List<String> search(String text, Consumer<SearchDefinition> filter) {
        String id = null;
        if (filter != null) {
            SearchDefinition definition = new SearchDefinition();
            // The prefix increment makes the first id "CASE-SD1", then "CASE-SD2", and so on
            // within a test.
            id = "CASE-SD" + ++definitions;
            definition.setId(id);
            filter.accept(definition);
            em.persist(definition);
            // The definition is flushed and cleared so the repository reads it, and its
            // collections, from the database.
            em.flush();
            em.clear();
        }
        // The tenant is always "AT:CASE", so CASE-X can never appear.
        return rinaCaseRepo.performSearch(id, text, "AT:CASE").stream().map(RinaCase::getId)
                .collect(Collectors.toList());
    }

    @Test
    void findsCaseByIdsAndGivesNewIds() {
        fixture();

        assertEquals("salmon", rinaCaseRepo.findById("CASE-1").getBusinessId());
        assertEquals("CASE-1", rinaCaseRepo.findByInternationalIdAndTenantIdAndStatus("INT-CASE-1", "AT:CASE",
                ECaseStatus.OPEN).get(0).getId());
        assertEquals(List.of(), rinaCaseRepo.findByInternationalIdAndTenantIdAndStatus("INT-CASE-1", "AT:CASE",
                ECaseStatus.CLOSED));
        // Two calls in a row must give different ids.
        assertNotEquals(rinaCaseRepo.getNextId(), rinaCaseRepo.getNextId());
    }

    @Test
    void searchesByTextWithinTenant() {
        fixture();

        assertEquals(List.of("CASE-1"), search("salmon", null));
        // "*" matches both cases, and the expected list fixes CASE-1 before CASE-2.
        assertEquals(List.of("CASE-1", "CASE-2"), search("*", null));
    }

    @Test
    void searchDefinitionFiltersNarrow() {
        fixture();

        assertEquals(List.of("CASE-1", "CASE-2"), search(null, d -> d.setTimeIntervalType("ANY_TIME")));
        // "closed" in lower case still selects the CLOSED case.
        assertEquals(List.of("CASE-2"), search(null, d -> d.setStatuses("closed")));
        assertEquals(List.of("CASE-1"), search(null, d -> d.setImportances("1")));
        // The value is a comma-separated list; CASE-2 has level 2 and CASE-1 level 1, so only
        // CASE-2 matches.
        assertEquals(List.of("CASE-2"), search(null, d -> d.setCriticalities("2,3")));
        // org1 is CASE-O1, the organisation of CASE-1.
        assertEquals(List.of("CASE-1"), search(null, d -> d.getOrganisations().add(org1)));
        assertEquals(List.of("CASE-2"), search(null, d -> d.getProcessDefinitions().add(pdv2.getProcessDef())));
        assertEquals(List.of("CASE-1"), search(null, d -> d.getIamUsers().add(user1)));
        assertEquals(List.of("CASE-2"), search(null, d -> d.getIamUsers().add(user2)));
        assertEquals(List.of("CASE-2"), search(null, d -> d.getIamGroups().add(group2)));
        assertEquals(List.of("CASE-1"), search("salmon", d -> d.setTimeIntervalType("ANY_TIME")));
        // Text and filter combine: the "salmon" case is OPEN, so asking for CLOSED leaves nothing.
        assertEquals(List.of(), search("salmon", d -> d.setStatuses("CLOSED")));
        // Every relative window from one hour to one year includes CASE-1, created now, but not
        // CASE-2, created two years ago.
        for (String type : List.of("PAST_HOUR", "PAST_24_HOURS", "PAST_WEEK", "PAST_MONTH", "PAST_YEAR")) {
            assertEquals(List.of("CASE-1"), search(null, d -> d.setTimeIntervalType(type)), type);
        }
        // A range of one day either side of now holds only CASE-1.
        assertEquals(List.of("CASE-1"), search(null, d -> {
            d.setTimeIntervalType("CUSTOM_RANGE");
            d.setStartDate(ZonedDateTime.now().minusDays(1));
            d.setEndDate(ZonedDateTime.now().plusDays(1));
        }));
    }
}
