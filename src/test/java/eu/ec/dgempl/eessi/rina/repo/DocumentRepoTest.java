/*
 * Tests for document lookups and business-version numbering. The document() helper creates each
 * document in its own case, tenant and process definition, all named from the case id. Some tests
 * flush and clear before querying; the version tests stay in one persistence context and compare
 * identity with assertSame.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EDocumentDirection;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Document;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentBversion;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentContent;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentConversation;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentHistory;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentTypeVersion;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Subdocument;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.SubdocumentBversion;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.SubdocumentContent;
import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import static java.util.stream.Collectors.toList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

/**
 * JpaConfiguration provides the repositories, and each test's transaction is rolled back.
 */
@SpringJUnitConfig(JpaConfiguration.class)
@Transactional
class DocumentRepoTest {

    @PersistenceContext
    EntityManager em;

    @Autowired
    DocumentRepo repo;

    @Autowired
    DocumentBversionRepo versionRepo;

    @Autowired
    DocumentTypeVersionRepo dtvRepo;

    private Document document(String id, String caseId) {
        Document document = new Document();
        document.setId(id);
        // Names derive from caseId, e.g. DOC-C1 gives tenant AT:DOC-C1 and process definition
        // P_DOC-C1, so each call builds a separate case.
        document.setRinaCase(TestData.rinaCase(em, caseId, TestData.tenant(em, "AT:" + caseId),
                TestData.processDefVersion(em, "P_" + caseId, "1")));
        return persist(document);
    }

    /**
     * Returns the same instance, so persisting can be nested inside setter calls.
     */
    private <T> T persist(T entity) {
        em.persist(entity);
        return entity;
    }

    @Test
    void findByIdAndRinaCaseStaysInTheCase() {
        Document first = document("DOC-D1", "DOC-C1");
        // The same document id DOC-D1 in a second case, so the lookup must also filter by case.
        Document second = document("DOC-D1", "DOC-C2");
        em.flush();
        em.clear();

        assertEquals(first.getSid(), repo.findByIdAndRinaCase("DOC-D1", first.getRinaCase()).getSid());
        assertEquals(second.getSid(), repo.findByIdAndRinaCase("DOC-D1", second.getRinaCase()).getSid());
        // A null case or a null id finds nothing rather than throwing.
        assertNull(repo.findByIdAndRinaCase("DOC-D1", null));
        assertNull(repo.findByIdAndRinaCase(null, first.getRinaCase()));
    }

    @Test
    void lastHistoryAndConversationAreTheNewest() {
        Document document = document("DOC-D3", "DOC-C3");
        // histories[0] gets version 2 and histories[1] version 1; conversations DOC-V0 and DOC-V1
        // are persisted in that order.
        DocumentHistory[] histories = {new DocumentHistory(), new DocumentHistory()};
        for (int i = 0; i < 2; i++) {
            histories[i].setDocument(document);
            histories[i].setVersion(2 - i);
            persist(histories[i]);
            DocumentConversation c = new DocumentConversation();
            c.setId("DOC-V" + i);
            c.setDocument(document);
            persist(c);
        }

        // Per document, the expected last history is the one with version 2.
        assertSame(histories[0], repo.getLastDocumentHistory(document));
        // By case, the expected history is histories[1], version 1 but persisted later, so this
        // lookup does not pick by version.
        assertSame(histories[1], repo.getLastDocumentHistoryByCase("DOC-C3"));
        // No case DOC-C1 exists in this test's transaction, so null.
        assertNull(repo.getLastDocumentHistoryByCase("DOC-C1"));
        // The later-persisted conversation, DOC-V1, is expected for the case and document ids.
        assertEquals("DOC-V1", repo.getLastConversationByCaseAndDocument("DOC-C3", "DOC-D3").getId());
    }

    @Test
    void nextDocumentBVersion() {
        Document document = document("DOC-D5", "DOC-C5");
        // No BVersion exists yet, so the first call creates version 1.
        DocumentBversion first = repo.getNextDocumentBVersion(document);
        assertEquals(1, first.getId());
        // While version 1 has no content, asking again returns the same object instead of a new
        // number.
        assertSame(first, repo.getNextDocumentBVersion(document));

        // Giving version 1 content makes the next call open version 2.
        first.setDocumentContent(persist(new DocumentContent()));
        DocumentBversion second = repo.getNextDocumentBVersion(document);
        assertEquals(2, second.getId());
        // The new version also becomes the document's current BVersion.
        assertSame(second, document.getDocumentBversion());
        // Setting the direction to IN still yields version 2, which has no content yet.
        document.setDirection(EDocumentDirection.IN);
        assertSame(second, repo.getNextDocumentBVersion(document));
    }

    @Test
    void nextSubdocumentBVersionJoinsTheDocumentVersion() {
        Document document = document("DOC-D6", "DOC-C6");
        Subdocument sub = new Subdocument();
        sub.setDocument(document);
        persist(sub);
        // With true and no document BVersion yet, both subdocument version 1 and document version
        // 1 are created.
        SubdocumentBversion first = repo.getNextSubdocumentBVersion(sub, true);
        DocumentBversion docVersion = document.getDocumentBversion();
        assertEquals(1, first.getId());
        assertEquals(1, docVersion.getId());

        docVersion.setDocumentContent(persist(new DocumentContent()));
        // Subdocument version 1 has no content, so it is returned again, and document version 1
        // stays current even though it now has content.
        assertSame(first, repo.getNextSubdocumentBVersion(sub, true));
        assertSame(docVersion, document.getDocumentBversion());

        first.setSubdocumentContent(persist(new SubdocumentContent()));
        // With content on subdocument version 1, the one-argument overload opens version 2.
        SubdocumentBversion second = repo.getNextSubdocumentBVersion(sub);
        assertEquals(2, second.getId());
        em.flush();
        em.clear();

        // Sizes 1 and 2: document version 1 holds one subdocument version, and a second document
        // version, created during the one-argument call, holds two.
        assertEquals(List.of(1, 2), versionRepo.findByDocumentOrderById(document).stream()
                .map(v -> v.getSubdocumentBversions().size()).collect(toList()));
    }

    @Test
    void documentTypeVersionByTypeAndBusinessVersion() {
        DocumentType type = new DocumentType();
        type.setType("DOC_X001");
        DocumentTypeVersion version = new DocumentTypeVersion();
        version.setDocumentType(persist(type));
        // Type DOC_X001 with business version 4.2 is the only pair the lookups below can find.
        version.setBusinessVersion("4.2");
        persist(version);
        em.flush();
        em.clear();

        assertEquals(version.getSid(), dtvRepo.findByDocumentTypeTypeAndBusinessVersion("DOC_X001", "4.2").getSid());
        // An unknown type gives null, and so does a null type or a null business version.
        assertNull(dtvRepo.findByDocumentTypeTypeAndBusinessVersion("DOC_X002", "4.2"));
        assertNull(dtvRepo.findByDocumentTypeTypeAndBusinessVersion(null, "4.2"));
        assertNull(dtvRepo.findByDocumentTypeTypeAndBusinessVersion("DOC_X001", null));
    }
}
