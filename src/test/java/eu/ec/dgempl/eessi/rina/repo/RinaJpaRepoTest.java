/*
 * Checks the repository methods that all entity repositories share, using the case,
 * process-definition-version and tenant repositories inside a rolled-back transaction. One test
 * covers lookup by sid, by simple and compound natural ids, and by audit user. The other covers
 * deleteByPK and the Optional it returns.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDefVersion;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;
import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Serializable;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(JpaConfiguration.class)
@Transactional
class RinaJpaRepoTest {

    @PersistenceContext
    EntityManager em;

    @Autowired
    RinaCaseRepo rinaCaseRepo;

    @Autowired
    ProcessDefVersionRepo processDefVersionRepo;

    @Autowired
    TenantRepo tenantRepo;

    @Test
    void findsBySidAndNaturalIds() {
        Tenant tenant = TestData.tenant(em, "AT:BASE");
        ProcessDefVersion version = TestData.processDefVersion(em, "P_BUC_BASE", "4.2");
        RinaCase rinaCase = TestData.rinaCase(em, "BASE-1", tenant, version);
        // The auditor is set before the flush, so it is written with the insert.
        rinaCase.getAudit().setCreatedBy("base-user");
        em.flush();
        em.clear();

        assertEquals("BASE-1", rinaCaseRepo.findBySid(rinaCase.getSid()).getId());
        assertEquals(rinaCase.getSid(), rinaCaseRepo.findBySimpleNaturalId("BASE-1").getSid());
        // An unknown id gives null, not an exception.
        assertNull(rinaCaseRepo.findBySimpleNaturalId("BASE-none"));
        // The map keys are the attribute names that form the version's natural id.
        ProcessDefVersion found = processDefVersionRepo.findByNaturalId(
                Map.<String, Serializable>of("processDef", version.getProcessDef(), "businessVersion", "4.2"));
        assertEquals(version.getSid(), found.getSid());
        assertEquals(1, rinaCaseRepo.findAllByAuditCreatedBy("base-user").size());
        // Nothing set updatedBy, so no case matches.
        assertEquals(0, rinaCaseRepo.findAllByAuditUpdatedBy("base-user").size());
        // The repository's own EntityManager takes part in the test transaction, which is why it
        // sees the unflushed setup.
        assertTrue(rinaCaseRepo.getEntityManager().isJoinedToTransaction());
    }

    @Test
    void deleteByPKGivesTheDeletedEntityOrEmpty() {
        Tenant tenant = TestData.tenant(em, "AT:GONE");
        // Flushing gives the tenant a database row before it is deleted by its sid.
        em.flush();

        // deleteByPK returns the removed entity wrapped in an Optional.
        assertEquals("AT:GONE", tenantRepo.deleteByPK(tenant.getSid()).get().getId());
        em.flush();
        assertNull(tenantRepo.findById("AT:GONE"));
        // No row has sid -1, so the Optional is empty.
        assertTrue(tenantRepo.deleteByPK(-1L).isEmpty());
    }
}
