/*
 * Builds and persists small entity graphs for repository tests through the caller's EntityManager:
 * organisations, tenants, process definitions with one version, and open cases. tenant creates its
 * own organisation under the same id, and rinaCase links a tenant and a version that the caller
 * must already have built, so cases come last. Nothing is flushed or committed here, so the
 * surrounding test transaction decides what reaches the database.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ECaseStatus;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ECountryCode;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Organisation;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDef;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDefVersion;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;

import java.time.ZonedDateTime;

import javax.persistence.EntityManager;

/**
 * The small fixture that the repository tests share; call it inside the test's transaction.
 */
final class TestData {

    private TestData() {
    }

    static Organisation organisation(EntityManager em, String id, ECountryCode countryCode) {
        Organisation organisation = new Organisation();
        organisation.setId(id);
        // The name is derived from the id, e.g. id "AT:1" gives "Institution AT:1".
        organisation.setName("Institution " + id);
        organisation.setCountryCode(countryCode);
        em.persist(organisation);
        return organisation;
    }

    /** A tenant of the organisation with the same id. */
    static Tenant tenant(EntityManager em, String id) {
        Tenant tenant = new Tenant();
        tenant.setId(id);
        // The organisation is persisted before the tenant, so the tenant points at a managed
        // entity; its country is always AT, whatever the id says.
        tenant.setOrganisation(organisation(em, id, ECountryCode.AT));
        em.persist(tenant);
        return tenant;
    }

    /**
     * Each call persists a new ProcessDef, named after its id, and then a version that points to
     * it, so one id passed twice means two definitions with that id.
     */
    static ProcessDefVersion processDefVersion(EntityManager em, String processDefId, String businessVersion) {
        ProcessDef processDef = new ProcessDef();
        processDef.setId(processDefId);
        processDef.setName(processDefId);
        em.persist(processDef);
        ProcessDefVersion version = new ProcessDefVersion();
        version.setProcessDef(processDef);
        version.setBusinessVersion(businessVersion);
        em.persist(version);
        return version;
    }

    /** An open case created now. */
    static RinaCase rinaCase(EntityManager em, String id, Tenant tenant, ProcessDefVersion version) {
        RinaCase rinaCase = new RinaCase();
        rinaCase.setId(id);
        // The international id is derived from the id, e.g. "7" gives "INT-7".
        rinaCase.setInternationalId("INT-" + id);
        rinaCase.setTenant(tenant);
        rinaCase.setProcessDefVersion(version);
        rinaCase.setStatus(ECaseStatus.OPEN);
        // The creation time is the current moment, taken when the helper runs.
        rinaCase.getAudit().setCreatedAt(ZonedDateTime.now());
        em.persist(rinaCase);
        return rinaCase;
    }
}
