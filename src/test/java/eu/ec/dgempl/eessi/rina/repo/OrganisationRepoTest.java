/*
 * Tests OrganisationRepo searches, JPQL fetch queries and criteria lookup, plus AssignedBucRepo,
 * over one fixture. The fixture has three DE organisations and an AT tenant organisation, with BUC
 * assignments in two sectors and activity periods relative to one shared `now`. It flushes and
 * clears, so queries read persisted rows. Results are turned into id lists; sorted() is used where
 * the query's own order is not asserted, and ids() where it is.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.commons.pagination.SearchPaginator;
import eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ESector;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.AssignedBuc;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Organisation;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDef;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Sector;
import eu.ec.dgempl.eessi.rina.repo.OrganisationRepoCustom.Criterion;
import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import static eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole.CP;
import static eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole.PO;
import static eu.ec.dgempl.eessi.rina.model.enumtypes.ECountryCode.DE;
import static eu.ec.dgempl.eessi.rina.model.enumtypes.ESector.PN;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.metamodel.EntityType;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.util.Streamable;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(JpaConfiguration.class)
@Transactional
class OrganisationRepoTest {

    /**
     * A, B and C are DE organisations. T is an AT tenant, so it is excluded whenever a query
     * filters on DE.
     */
    static final String A = "DE:5101", B = "DE:5102", C = "DE:5103", T = "AT:5104", BUC = "P_BUC_5A";

    @PersistenceContext
    EntityManager em;

    @Autowired
    OrganisationRepo repo;

    @Autowired
    AssignedBucRepo bucRepo;

    /**
     * Activity windows and date bounds are all offsets from this instant.
     */
    ZonedDateTime now = ZonedDateTime.now();

    /**
     * First page of five sorted by id, large enough for every result in the fixture.
     */
    PageRequest page = PageRequest.of(0, 5, Sort.by("id"));

    /** P_BUC_5A (PN): A PO+CP, B, C, tenant T PO; P_BUC_5B (SI): B PO. Active A: -2y..+1y, B: -10d.., C: -3y..-1d. */
    void fixture() {
        ProcessDef buc = processDef(BUC, ESector.PN);
        ProcessDef bucB = processDef("P_BUC_5B", ESector.SI);
        Organisation a = TestData.organisation(em, A, DE);
        Organisation b = TestData.organisation(em, B, DE);
        Organisation c = TestData.organisation(em, C, DE);
        // Only A gets this apId, which the apId filters rely on.
        a.setApId("ap5");
        a.setActiveSince(now.minusYears(2));
        a.setActiveUntil(now.plusYears(1));
        b.setActiveSince(now.minusDays(10));
        c.setActiveSince(now.minusYears(3));
        c.setActiveUntil(now.minusDays(1));
        assign(a, buc, PO);
        assign(a, buc, CP);
        assign(b, buc, PO);
        assign(c, buc, PO);
        assign(b, bucB, PO);
        // The tenant's organisation also holds PO on the BUC but has country AT.
        assign(TestData.tenant(em, T).getOrganisation(), buc, PO);
        em.flush();
        em.clear();
    }

    @Test
    void searchOrganisations() {
        fixture();
        // The partial text "DE:510" matches all three DE ids.
        assertEquals(List.of(A, B, C), sorted(repo.searchOrganisations(null, "DE:510", null, false)));
        assertEquals(List.of(B), sorted(repo.searchOrganisations("P_BUC_5B", null, null, false)));
        // With the BUC and empty text, all four holders are returned, including T.
        assertEquals(List.of(T, A, B, C), sorted(repo.searchOrganisations(BUC, "", null, false)));
        // The only change from the previous call is the last argument set to true, and T drops
        // out.
        assertEquals(List.of(A, B, C), sorted(repo.searchOrganisations(BUC, null, null, true)));
        assertEquals(List.of(A), sorted(repo.searchOrganisations(BUC, null, "ap5", false)));
    }

    @Test
    void advancedSearchOrganisations() {
        fixture();
        // Country DE, sector PN, the BUC and role PO select A, B and C, here in descending id
        // order.
        assertEquals(List.of(C, B, A), advanced(PO, null, null, "id", Direction.DESC, 0, 10));
        // A null direction gives ascending id order on this data.
        assertEquals(List.of(A, B, C), advanced(PO, null, null, "id", null, 0, 10));
        assertEquals(List.of(B), advanced(PO, null, null, "id", Direction.ASC, 1, 1));
        assertEquals(List.of(A), advanced(CP, null, null, "id", Direction.ASC, 0, 10));
        // Only B (active since 10 days ago) became active after the lower bound of one year ago; A
        // and C started earlier.
        assertEquals(List.of(B), advanced(PO, now.minusYears(1), null, "id", Direction.ASC, 0, 10));
        // Only C's validity (ended yesterday) ends before the upper bound of now; A runs for
        // another year and B has no end.
        assertEquals(List.of(C), advanced(PO, null, now, "id", Direction.ASC, 0, 10));
        // Sorting by valid_until puts C (yesterday) before A (in one year); B, with no end, is not
        // returned.
        assertEquals(List.of(C, A), advanced(PO, null, now.plusYears(5), "valid_until", Direction.ASC, 0, 10));
        assertEquals(List.of(B), ids(repo.advancedSearchOrganisations(DE, ESector.SI, "P_BUC_5B", null, null, PO,
                new SearchPaginator(0, 10, "id", null))));
    }

    @Test
    void jpqlQueriesJoiningAssignedBuc() {
        fixture();
        // Page 1 of size 2 over A, B, C holds only C, and the total counts 3 distinct
        // organisations even though A has two PO/CP assignments.
        Page<Organisation> byRole = repo.findDistinctByCountryCodeAndApplicationRoleFetchAssignedBucs(DE, PO,
                PageRequest.of(1, 2, Sort.by("id")));
        assertEquals(List.of(C), ids(byRole.getContent()));
        assertEquals(3, byRole.getTotalElements());
        assertEquals(List.of(B), ids(repo.findDistinctByCountryCodeAndSectorFetch(DE, ESector.SI, page)));
        assertEquals(List.of(A), ids(repo.findByCountryCodeAndAppRoleAndBucTypeFetch(DE, CP, BUC, page)));
        // This query keeps organisations active since before the date: A (2 years) and C (3
        // years), but not B (10 days).
        assertEquals(List.of(A, C), ids(repo.findBycountryCodeAndApplicationRoleAndSectorAndBucTypeAndActiveSince(
                DE, PO, PN, BUC, now.minusYears(1), page)));
        // Kept are those still active at now: A (ends in a year) and B (no end); C ended
        // yesterday.
        assertEquals(List.of(A, B), ids(repo.findByCountryCodeAndAppRoleAndSectorAndBucTypeFetchAndActiveUntil(
                DE, PO, PN, BUC, now, page)));
        // Only A is active both since a year ago and until now.
        assertEquals(List.of(A), ids(repo.findByCountryCodeAndAppRoleAndSectorAndBucTypeFetchAndActivePeriod(
                DE, PO, PN, BUC, now.minusYears(1), now, page)));
    }

    @Test
    void namedQueryCriteriaAndAssignedBucIgnoringCase() {
        fixture();
        assertEquals(List.of(A, B, C), sorted(repo.findDistinctByCountryCodeAndApplicationRole(DE, PO)));
        EntityType<Organisation> type = em.getMetamodel().entity(Organisation.class);
        // Criteria are keyed by attribute name and combined, so DE plus apId "ap5" leaves only A.
        assertEquals(List.of(A), sorted(repo.findDistinctByCriteria(Map.of(
                "countryCode", new Criterion(type.getSingularAttribute("countryCode"), DE),
                "apId", new Criterion(type.getSingularAttribute("apId"), "ap5")), page)));
        assertEquals(List.of(B), ids(repo.findDistinctByCriteria(Map.of(
                "countryCode", new Criterion(type.getSingularAttribute("countryCode"), DE)), PageRequest.of(1, 1, Sort.by("id")))));
        // The lower-case BUC id still finds A's CP assignment, so the process definition id is
        // matched without regard to case.
        assertEquals(CP, bucRepo.findByOrganisationIdAndProcessDefIdAndApplicationRole(A, "p_buc_5a", CP)
                .getApplicationRole());
    }

    List<String> advanced(EApplicationRole role, ZonedDateTime from, ZonedDateTime to, String sortField,
            Direction order, int offset, int limit) {
        // Date bounds are converted to java.util.Date, and a null stays null to mean no bound.
        return ids(repo.advancedSearchOrganisations(DE, PN, BUC, from == null ? null : Date.from(from.toInstant()),
                to == null ? null : Date.from(to.toInstant()), role, new SearchPaginator(offset, limit, sortField, order)));
    }

    static List<String> ids(Iterable<Organisation> organisations) {
        return Streamable.of(organisations).map(Organisation::getId).toList();
    }

    static List<String> sorted(Iterable<Organisation> organisations) {
        return ids(organisations).stream().sorted().collect(Collectors.toList());
    }

    ProcessDef processDef(String id, ESector name) {
        // Each process definition gets its own new Sector row.
        Sector sector = new Sector();
        sector.setName(name);
        em.persist(sector);
        ProcessDef processDef = TestData.processDefVersion(em, id, "1").getProcessDef();
        processDef.setSector(sector);
        return processDef;
    }

    void assign(Organisation organisation, ProcessDef processDef, EApplicationRole role) {
        AssignedBuc assignedBuc = new AssignedBuc();
        assignedBuc.setOrganisation(organisation);
        assignedBuc.setProcessDef(processDef);
        assignedBuc.setApplicationRole(role);
        em.persist(assignedBuc);
    }
}
