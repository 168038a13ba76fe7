/*
 * Checks the repositories for process definitions, their versions, transpositions, vocabularies
 * and sectors against one shared data set. Each test first calls fixture(), which builds that data
 * set, keeps two entities in fields and ends with a flush and clear. As a result, the kept
 * entities are detached when they are later passed to the finders as query arguments. The tests
 * cover lookups by natural id, null arguments, descending version order, text search and a fetch
 * of sectors with their definitions.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ESector;
import eu.ec.dgempl.eessi.rina.model.enumtypes.EVocabularyType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentTypeVersion;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDef;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDefVersion;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Sector;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Transposition;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Vocabulary;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.VocabularyType;
import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(JpaConfiguration.class)
@Transactional
class ProcessDefRepoTest {

    @PersistenceContext
    EntityManager em;

    @Autowired
    ProcessDefRepo processDefRepo;

    @Autowired
    ProcessDefVersionRepo processDefVersionRepo;

    @Autowired
    SectorRepo sectorRepo;

    @Autowired
    TranspositionRepo transpositionRepo;

    @Autowired
    VocabulariesRepo vocabulariesRepo;

    @Autowired
    VocabularyTypeRepo vocabularyTypeRepo;

    /**
     * Set by fixture() and detached after its clear; tests use them as query arguments.
     */
    ProcessDefVersion v41;
    DocumentTypeVersion docTypeVersion;

    /** Sector AW with two process defs (P_BUC_DEF at 4.1 and 4.2), FB with none. */
    void fixture() {
        Sector aw = sector(ESector.AW);
        sector(ESector.FB);
        v41 = TestData.processDefVersion(em, "P_BUC_DEF", "4.1");
        v41.getProcessDef().setSector(aw);
        TestData.processDefVersion(em, "P_BUC_DEFB", "1.0").getProcessDef().setSector(aw);
        // A second version of the same definition, so the descending-order test has two versions
        // to sort.
        ProcessDefVersion v42 = new ProcessDefVersion();
        v42.setProcessDef(v41.getProcessDef());
        v42.setBusinessVersion("4.2");
        em.persist(v42);
        DocumentType docType = new DocumentType();
        docType.setType("DEF_DOC");
        em.persist(docType);
        docTypeVersion = new DocumentTypeVersion();
        docTypeVersion.setDocumentType(docType);
        docTypeVersion.setBusinessVersion("1.0");
        em.persist(docTypeVersion);
        Transposition transposition = new Transposition();
        transposition.setProcessDefVersion(v41);
        transposition.setDocumentTypeVersion(docTypeVersion);
        transposition.setApplicationRole(EApplicationRole.PO);
        em.persist(transposition);
        VocabularyType type = new VocabularyType();
        type.setType(EVocabularyType.CASE_STATUS);
        em.persist(type);
        // "HIGH" and "LOW" are severities, which lets the text search be checked against something
        // other than the code.
        vocabulary(type, "DEF_OPEN", "HIGH");
        vocabulary(type, "DEF_CLOSED", "LOW");
        // Flushing and clearing here makes every test read from the database, and it is why v41
        // and docTypeVersion are detached afterwards.
        em.flush();
        em.clear();
    }

    Sector sector(ESector name) {
        Sector sector = new Sector();
        sector.setName(name);
        em.persist(sector);
        return sector;
    }

    void vocabulary(VocabularyType type, String code, String severity) {
        Vocabulary vocabulary = new Vocabulary();
        vocabulary.setVocabularyType(type);
        vocabulary.setCode(code);
        vocabulary.setSeverity(severity);
        em.persist(vocabulary);
    }

    @Test
    void processDefVersionsByNaturalIdAndNewestFirst() {
        fixture();
        ProcessDef processDef = processDefRepo.findById("P_BUC_DEF");

        assertEquals("4.2", processDefVersionRepo.findByProcessDefAndBusinessVersion(processDef, "4.2").getBusinessVersion());
        // A null definition matches nothing and gives null rather than failing.
        assertNull(processDefVersionRepo.findByProcessDefAndBusinessVersion(null, "4.2"));
        // "4.2" sorts before "4.1" in descending order, so the newest version comes first.
        assertEquals(List.of("4.2", "4.1"), processDefVersionRepo.findAllByProcessDefOrderByBusinessVersionDesc(processDef)
                .stream().map(ProcessDefVersion::getBusinessVersion).collect(Collectors.toList()));
    }

    @Test
    void transpositionByNaturalIdOfThree() {
        fixture();

        Transposition found = transpositionRepo.findByProcessDefVersionAndDocumentTypeVersionAndApplicationRole(
                v41, docTypeVersion, EApplicationRole.PO);
        assertEquals(v41.getSid(), found.getProcessDefVersion().getSid());
        // The transposition exists only for role PO, so CP finds nothing.
        assertNull(transpositionRepo.findByProcessDefVersionAndDocumentTypeVersionAndApplicationRole(
                v41, docTypeVersion, EApplicationRole.CP));
        assertNull(transpositionRepo.findByProcessDefVersionAndDocumentTypeVersionAndApplicationRole(
                v41, null, EApplicationRole.PO));
    }

    @Test
    void vocabulariesByNaturalIdAndSearchText() {
        fixture();
        VocabularyType type = vocabularyTypeRepo.findByType(EVocabularyType.CASE_STATUS);

        assertEquals("HIGH", vocabulariesRepo.findByVocabularyTypeAndCode(type, "DEF_OPEN").getSeverity());
        assertNull(vocabulariesRepo.findByVocabularyTypeAndCode(type, null));
        // "LOW" is only in DEF_CLOSED's severity, not in its code, so the search text is matched
        // against more than the code.
        List<Vocabulary> found = vocabulariesRepo.findByVocabularyTypeAndSearchText("CASE_STATUS", "LOW");
        assertEquals(List.of("DEF_CLOSED"), found.stream().map(Vocabulary::getCode).collect(Collectors.toList()));
        // No match gives an empty list, not null.
        assertEquals(List.of(), vocabulariesRepo.findByVocabularyTypeAndSearchText("CASE_STATUS", "DEF_NONE"));
    }

    @Test
    void sectorsWithTheirProcessDefs() {
        fixture();

        // Only AW comes back: FB, which has no process definitions, is left out. AW carries both
        // P_BUC_DEF and P_BUC_DEFB.
        List<Sector> sectors = sectorRepo.findAllFetchProcessDefs();
        assertEquals(1, sectors.size());
        assertEquals(ESector.AW, sectors.get(0).getName());
        assertEquals(2, sectors.get(0).getProcessDefs().size());
    }
}
