/*
 * Checks the global and per-tenant parameter repositories inside a rolled-back transaction. Rows
 * store the enum's string key, while the finders take the enum itself, so each test shows that the
 * two match. Each test persists, flushes and clears before querying.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EGlobalParam;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ETenantParam;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.GlobalParam;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.TenantParam;
import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(JpaConfiguration.class)
@Transactional
class ParamRepoTest {

    @PersistenceContext
    EntityManager em;

    @Autowired
    GlobalParamRepo globalParamRepo;

    @Autowired
    TenantParamRepo tenantParamRepo;

    @Test
    void globalParamByTheEnumsKey() {
        GlobalParam param = new GlobalParam();
        // The entity holds the enum's key string, whereas findByKey takes the enum, which is what
        // this pair of lines exercises.
        param.setKey(EGlobalParam.CASE_ID_PREFIX.getKey());
        em.persist(param);
        em.flush();
        em.clear();

        assertEquals(param.getSid(), globalParamRepo.findByKey(EGlobalParam.CASE_ID_PREFIX).getSid());
        // MAX_UPLOAD_SIZE was never stored, so the lookup gives null.
        assertNull(globalParamRepo.findByKey(EGlobalParam.MAX_UPLOAD_SIZE));
    }

    @Test
    void tenantParamOfThatTenantOnly() {
        Tenant first = TestData.tenant(em, "AT:FIRST");
        Tenant second = TestData.tenant(em, "AT:SECOND");
        // Both tenants get DEFAULT_LANGUAGE, so a query that ignored the tenant could return the
        // wrong sid.
        TenantParam firstParam = tenantParam(first, ETenantParam.DEFAULT_LANGUAGE);
        TenantParam secondParam = tenantParam(second, ETenantParam.DEFAULT_LANGUAGE);
        // NOTIFICATION_EMAIL exists only for the second tenant, which makes the null checks for
        // the first tenant meaningful.
        tenantParam(second, ETenantParam.NOTIFICATION_EMAIL);
        em.flush();
        em.clear();

        assertEquals(firstParam.getSid(), tenantParamRepo.findByTenantAndKey(first, ETenantParam.DEFAULT_LANGUAGE).getSid());
        // This variant takes the tenant's string id instead of the entity and must still return
        // the second tenant's row.
        assertEquals(secondParam.getSid(), tenantParamRepo.findByTenantIdAndKey("AT:SECOND", ETenantParam.DEFAULT_LANGUAGE).getSid());
        assertNull(tenantParamRepo.findByTenantAndKey(first, ETenantParam.NOTIFICATION_EMAIL));
        assertNull(tenantParamRepo.findByTenantIdAndKey("AT:FIRST", ETenantParam.NOTIFICATION_EMAIL));
    }

    /**
     * Persists without flushing; the caller flushes once after all rows exist.
     */
    TenantParam tenantParam(Tenant tenant, ETenantParam key) {
        TenantParam param = new TenantParam();
        param.setTenant(tenant);
        param.setKey(key.getKey());
        em.persist(param);
        return param;
    }
}
