/*
 * Checks the subdocument repository's search, count, criteria, reference, deactivation and history
 * queries. Before each test, one data set is built: case SUB-C10 has a child document SUB-D10 and
 * a parent document SUB-D11. Case SUB-C11 holds another document with the id SUB-D10. The data set
 * is flushed but not cleared. search() fixes the case to SUB-C10 and always checks the count
 * against the rows, so paging can be told apart from filtering.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.common.SearchParameters;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Document;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentTypeVersion;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Subdocument;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.SubdocumentHistory;
import eu.ec.dgempl.eessi.rina.repo._abstraction.AbstractCustomRepo;
import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import static java.util.stream.Collectors.toList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.ZonedDateTime;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(JpaConfiguration.class)
@Transactional
class SubdocumentRepoTest {

    /**
     * All creation times are set relative to this single instant, so the time cut-offs in the
     * tests stay exact.
     */
    static final ZonedDateTime NOW = ZonedDateTime.now();

    @PersistenceContext
    EntityManager em;

    @Autowired
    SubdocumentRepo repo;

    Document child;

    /** SUB-C10: SUB-D10 S1, S2 invalid, S3 inactive; SUB-D11 S1, later S4. SUB-C11: SUB-D10 S1. */
    @BeforeEach
    void fixture() {
        // The child must be built first: the parent is created with a null case id and takes
        // child's case.
        child = document("SUB-D10", "SUB_A", "SUB-C10");
        Document parent = document("SUB-D11", "SUB_B", null);
        subdocument(child, "S1", 1);
        // S2 is the only invalid subdocument, because subdocument() marks number 2 as invalid.
        subdocument(child, "S2", 2).setBusinessReference("Beta");
        subdocument(child, "S3", 3).setIsActive(false);
        subdocument(parent, "S1", 1);
        // S4 is created two hours after NOW, so a cut-off at NOW+1h excludes it and one at NOW+3h
        // includes it.
        subdocument(parent, "S4", 4).getAudit().setCreatedAt(NOW.plusHours(2));
        // Same document id, other case: queries scoped to SUB-C10 must not see this S1.
        subdocument(document("SUB-D10", "SUB_C", "SUB-C11"), "S1", 1);
        em.flush();
    }

    /**
     * Each call creates its own document type and version. A null caseId reuses child's case;
     * otherwise a new case is made with tenant "AT:"+caseId and process "P_"+caseId.
     */
    private Document document(String id, String type, String caseId) {
        DocumentType t = new DocumentType();
        t.setType(type);
        em.persist(t);
        DocumentTypeVersion v = new DocumentTypeVersion();
        v.setDocumentType(t);
        v.setBusinessVersion("4.2");
        em.persist(v);
        Document d = new Document();
        d.setId(id);
        d.setRinaCase(caseId == null ? child.getRinaCase() : TestData.rinaCase(em, caseId,
                TestData.tenant(em, "AT:" + caseId), TestData.processDefVersion(em, "P_" + caseId, "1")));
        d.setDocumentTypeVersion(v);
        em.persist(d);
        return d;
    }

    private Subdocument subdocument(Document d, String id, long no) {
        Subdocument s = new Subdocument();
        s.setId(id);
        s.setDocument(d);
        s.setRinaCase(d.getRinaCase());
        s.setNo(no);
        // Validity is derived from the number: only no == 2 is invalid.
        s.setIsValid(no != 2);
        s.getAudit().setCreatedAt(NOW);
        em.persist(s);
        return s;
    }

    private static SearchParameters params(int limit, int offset, Boolean currentDocument) {
        SearchParameters p = new SearchParameters();
        p.setLimit(limit);
        p.setOffset(offset);
        p.setCurrentDocument(currentDocument);
        return p;
    }

    /**
     * Asserts the count for the same arguments first, then returns "documentId/subdocumentId"
     * labels of the page.
     */
    private List<String> search(String documentId, SearchParameters params, ZonedDateTime time, long count) {
        assertEquals(count, repo.countSearchResults("SUB-C10", documentId, params, time));
        return labels(repo.performSearch("SUB-C10", documentId, params, time));
    }

    private static List<String> labels(List<Subdocument> found) {
        return found.stream().map(s -> s.getDocument().getId() + "/" + s.getId()).collect(toList());
    }

    @Test
    void searchesTheSubdocumentsOfADocument() {
        // S3 is inactive, so SUB-D10 gives S1 and S2, with a count of 2.
        assertEquals(List.of("SUB-D10/S1", "SUB-D10/S2"), search("SUB-D10", params(9, 0, null), null, 2));
        // Limit 1 at offset 1 returns only S2, while the count stays 2 because it ignores paging.
        assertEquals(List.of("SUB-D10/S2"), search("SUB-D10", params(1, 1, true), null, 2));
        SearchParameters p = params(9, 0, null);
        // "valid" and "Invalid" differ in case yet select S1 and S2 respectively.
        p.setValidationStatus("valid");
        assertEquals(List.of("SUB-D10/S1"), search("SUB-D10", p, null, 1));
        p.setValidationStatus("Invalid");
        assertEquals(List.of("SUB-D10/S2"), search("SUB-D10", p, null, 1));
        p.setValidationStatus(null);
        // "BETA" matches the business reference "Beta" regardless of case.
        p.setSearchText("BETA");
        assertEquals(List.of("SUB-D10/S2"), search("SUB-D10", p, null, 1));
        // An empty case id fails with IllegalArgumentException, which surfaces wrapped in Spring's
        // InvalidDataAccessApiUsageException.
        assertInstanceOf(IllegalArgumentException.class, assertThrows(InvalidDataAccessApiUsageException.class,
                () -> repo.performSearch("", "SUB-D10", p, null)).getCause());
    }

    @Test
    void groupsTheCaseSubdocumentsByNumberUpToATime() {
        // Even with limit 1, both subdocuments numbered 1 return, one from each document, and S4
        // is past the NOW+1h cut-off.
        assertEquals(List.of("SUB-D10/S1", "SUB-D11/S1"), search(null, params(1, 0, false), NOW.plusHours(1), 2));
        SearchParameters p = params(9, 0, false);
        p.setDocumentTypes(new String[] {"SUB_B"});
        // Only SUB-D11 has type SUB_B; the later cut-off now admits S4.
        assertEquals(List.of("SUB-D11/S1", "SUB-D11/S4"), search(null, p, NOW.plusHours(3), 2));
    }

    @Test
    void findsAndCountsByCriteria() {
        AbstractCustomRepo.WhereConjunction wheres = new AbstractCustomRepo.WhereConjunction();
        // A list key addresses a nested path (case, then id), while a plain string names a direct
        // attribute.
        wheres.put(List.of("rinaCase", "id"), new AbstractCustomRepo.EqualCriterion(
                em.getMetamodel().entity(RinaCase.class).getSingularAttribute("id"), "SUB-C10"));
        wheres.put("no", new AbstractCustomRepo.InCriterion(null, List.of(1L, 2L)));
        wheres.put(List.of("audit", "createdAt"), new AbstractCustomRepo.LessOrEqualThenDateCriterion(null, NOW));

        // The rows are D10/S1 and D11/S1 (no 1) and D10/S2 (no 2). S3 and S4 fail the number
        // filter, and SUB-C11's S1 fails the case filter.
        assertEquals(List.of(1L, 1L, 2L), repo.findDistinctByCriteriaOrderBy(wheres, "no", 0, 9).stream()
                .map(Subdocument::getNo).collect(toList()));
        // Offset 2, limit 1 skips the two number-1 rows and leaves D10/S2.
        assertEquals(List.of("SUB-D10/S2"), labels(repo.findDistinctByCriteriaOrderBy(wheres, "no", 2, 1)));
        // The ids S1, S1 and S2 count distinct as 2.
        assertEquals(2L, repo.countDistinctIdsByCriteria(wheres));
    }

    @Test
    void referencesMissingFromTheParentAndDeactivation() {
        // Of SUB-D10's subdocuments, S2 is reported; S1 is also in SUB-D11, and S3, the inactive
        // one, is not listed.
        assertEquals(List.of("S2"), repo.findReferenceInDocumentNotInParentDocument("SUB-D10", "SUB-D11", "SUB-C10"));
        // Only this document entity is affected: SUB-D11 keeps 2 active subdocuments, and the
        // other SUB-D10 in SUB-C11 keeps 1.
        repo.deactivateSubdocuments(child);
        assertEquals(0, repo.countByDocumentIdAndRinaCaseIdAndIsActiveTrue("SUB-D10", "SUB-C10"));
        assertEquals(2, repo.countByDocumentIdAndRinaCaseIdAndIsActiveTrue("SUB-D11", "SUB-C10"));
        assertEquals(1, repo.countByDocumentIdAndRinaCaseIdAndIsActiveTrue("SUB-D10", "SUB-C11"));
    }

    @Test
    void lastSubdocumentHistoryIsTheHighestVersion() {
        Subdocument s = repo.findByDocument(child).get(0);
        // The histories are stored with version 2 first, so the result depends on the version
        // number, not on insertion order.
        for (int version : new int[] {2, 1}) {
            SubdocumentHistory h = new SubdocumentHistory();
            h.setSubdocument(s);
            h.setVersion(version);
            em.persist(h);
        }
        assertEquals(2, repo.getLastSubdocumentHistory(s).getVersion());
    }
}
