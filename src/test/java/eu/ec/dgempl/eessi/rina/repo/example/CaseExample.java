/*
 * Starts the repository layer on its own from JpaConfiguration, stores a case in one transaction
 * and reads it back in a second. The first transaction takes an id from getNextId, looks up or
 * creates the fixed tenant and process version, and saves the case. The second loads the case by
 * id and lists the cases with its international id within the tenant. Because the helpers look up
 * first, later runs reuse the tenant and version and only add a new case. Closing the context in
 * the try-with-resources shuts the layer down after both transactions.
 */
package eu.ec.dgempl.eessi.rina.repo.example;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ECaseStatus;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ECountryCode;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Organisation;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDef;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDefVersion;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;
import eu.ec.dgempl.eessi.rina.repo.OrganisationRepo;
import eu.ec.dgempl.eessi.rina.repo.ProcessDefRepo;
import eu.ec.dgempl.eessi.rina.repo.ProcessDefVersionRepo;
import eu.ec.dgempl.eessi.rina.repo.RinaCaseRepo;
import eu.ec.dgempl.eessi.rina.repo.TenantRepo;
import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import java.time.ZonedDateTime;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Starts the layer as the back end does, stores a tenant, a process definition with a version and a case, and reads
 * the case back by its id and by its international id.
 */
public final class CaseExample {

    /**
     * Serves as both the tenant id and the organisation id, and scopes the search by international
     * id.
     */
    private static final String TENANT_ID = "AT:EXAMPLE";
    private static final String PROCESS_DEF_ID = "P_BUC_01";
    /**
     * Together with PROCESS_DEF_ID, this names the one process version that is looked up or
     * created.
     */
    private static final String BUSINESS_VERSION = "4.2";

    private CaseExample() {
    }

    public static void main(String[] args) {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(JpaConfiguration.class)) {
            // Each lambda passed to this template runs in its own transaction, committed on return
            // and rolled back on a runtime exception; the repositories are only called inside
            // them.
            TransactionTemplate transaction = new TransactionTemplate(context.getBean(PlatformTransactionManager.class));
            RinaCaseRepo rinaCaseRepo = context.getBean(RinaCaseRepo.class);

            // Only the id leaves the first transaction, so the second one reads the committed row
            // instead of reusing the instance built here.
            String caseId = transaction.execute(status -> {
                RinaCase rinaCase = new RinaCase();
                rinaCase.setId(rinaCaseRepo.getNextId());
                // The international id is derived from the generated id, e.g. next id "123" gives
                // "EX-123".
                rinaCase.setInternationalId("EX-" + rinaCase.getId());
                // The helpers run inside this transaction, so a newly created tenant or version is
                // committed together with the case, or rolled back with it.
                rinaCase.setTenant(tenant(context));
                rinaCase.setProcessDefVersion(processDefVersion(context));
                rinaCase.setStatus(ECaseStatus.OPEN);
                rinaCase.setApplicationRole(EApplicationRole.PO);
                rinaCase.getAudit().setCreatedBy("example");
                rinaCase.getAudit().setCreatedAt(ZonedDateTime.now());
                return rinaCaseRepo.save(rinaCase).getId();
            });

            // The getters that walk from the case to its tenant and its process definition run
            // here, while this transaction's persistence context is still open.
            transaction.executeWithoutResult(status -> {
                RinaCase byId = rinaCaseRepo.findById(caseId);
                System.out.printf("Case %s read by its id: international id %s, tenant %s, process %s %s, status %s%n",
                        byId.getId(), byId.getInternationalId(), byId.getTenant().getId(),
                        byId.getProcessDefVersion().getProcessDef().getId(), byId.getProcessDefVersion().getBusinessVersion(),
                        byId.getStatus());
                // This search returns a collection scoped to TENANT_ID, so every case with this
                // international id in the tenant is printed.
                for (RinaCase byInternationalId : rinaCaseRepo.findByInternationalIdAndTenantId(byId.getInternationalId(), TENANT_ID)) {
                    System.out.printf("Case %s read by its international id %s%n", byInternationalId.getId(),
                            byInternationalId.getInternationalId());
                }
            });
        }
    }

    /**
     * Looks up the fixed tenant and, when it is missing, stores a new organisation first and
     * attaches the returned instance, so the saved tenant refers to a stored organisation.
     */
    private static Tenant tenant(AnnotationConfigApplicationContext context) {
        TenantRepo tenantRepo = context.getBean(TenantRepo.class);
        Tenant tenant = tenantRepo.findById(TENANT_ID);
        if (tenant == null) {
            Organisation organisation = new Organisation();
            organisation.setId(TENANT_ID);
            organisation.setName("Example institution");
            organisation.setCountryCode(ECountryCode.AT);
            tenant = new Tenant();
            tenant.setId(TENANT_ID);
            tenant.setOrganisation(context.getBean(OrganisationRepo.class).save(organisation));
            tenant = tenantRepo.save(tenant);
        }
        return tenant;
    }

    /**
     * Works the same way for the process version, which is found by the pair of definition id and
     * business version.
     */
    private static ProcessDefVersion processDefVersion(AnnotationConfigApplicationContext context) {
        ProcessDefVersionRepo processDefVersionRepo = context.getBean(ProcessDefVersionRepo.class);
        ProcessDefVersion version = processDefVersionRepo.findByProcessDefIdAndBusinessVersion(PROCESS_DEF_ID, BUSINESS_VERSION);
        if (version == null) {
            ProcessDef processDef = new ProcessDef();
            processDef.setId(PROCESS_DEF_ID);
            processDef.setName("Example process");
            version = new ProcessDefVersion();
            version.setProcessDef(context.getBean(ProcessDefRepo.class).save(processDef));
            version.setBusinessVersion(BUSINESS_VERSION);
            version = processDefVersionRepo.save(version);
        }
        return version;
    }
}
