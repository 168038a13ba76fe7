/*
 * Checks the case-retention and assignment policy repositories inside a rolled-back transaction.
 * The retention test stores five policies that each differ from the target in at most one field,
 * so only an exact four-way match can pass. The assignment test shows how a null application role
 * and the list of targets decide which policies return, and in what order. Helper methods persist
 * without flushing; each test flushes and clears once before querying.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole;
import eu.ec.dgempl.eessi.rina.model.enumtypes.EPolicyType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ESector;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.AssignmentPolicy;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.AssignmentPolicyTarget;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.CaseRetentionPolicy;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDef;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Sector;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;
import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
class PolicyRepoTest {

    @PersistenceContext
    EntityManager em;

    @Autowired
    CaseRetentionPolicyRepo caseRetentionPolicyRepo;

    @Autowired
    AssignmentPolicyRepo assignmentPolicyRepo;

    @Test
    void policyOfTenantSectorProcessDefRole() {
        Tenant tenant = TestData.tenant(em, "AT:POL");
        Tenant other = TestData.tenant(em, "AT:OTHER");
        // Only the ProcessDef of the created version is needed here, since retention policies
        // point to the definition, not to a version.
        ProcessDef processDef = TestData.processDefVersion(em, "P_BUC_POL", "1.0").getProcessDef();
        Sector sector = new Sector();
        sector.setName(ESector.PN);
        em.persist(sector);
        // POL-1 is the only policy matching all four fields; POL-2 differs by role, POL-3 by
        // tenant, POL-4 has no sector and POL-5 no process def.
        retention("POL-1", tenant, sector, processDef, EApplicationRole.PO);
        retention("POL-2", tenant, sector, processDef, EApplicationRole.CP);
        retention("POL-3", other, sector, processDef, EApplicationRole.PO);
        retention("POL-4", tenant, null, processDef, EApplicationRole.PO);
        retention("POL-5", tenant, sector, null, EApplicationRole.PO);
        em.flush();
        em.clear();

        // Getting POL-1 back shows the null sector in POL-4 and the null process def in POL-5 are
        // not treated as wildcards here.
        assertEquals("POL-1", caseRetentionPolicyRepo.findByTenantAndSectorAndProcessDefAndApplicationRole(
                tenant, sector, processDef, EApplicationRole.PO).getId());
    }

    /**
     * Sector and process def may be null; the policy is persisted unflushed.
     */
    void retention(String id, Tenant tenant, Sector sector, ProcessDef processDef, EApplicationRole role) {
        CaseRetentionPolicy policy = new CaseRetentionPolicy();
        policy.setId(id);
        policy.setTenant(tenant);
        policy.setSector(sector);
        policy.setProcessDef(processDef);
        policy.setApplicationRole(role);
        em.persist(policy);
    }

    @Test
    void assignmentPoliciesWithOptionalRoleAndListedTargets() {
        Tenant tenant = TestData.tenant(em, "AT:TARGET");
        AssignmentPolicyTarget listed = target(tenant, "POL_T1");
        AssignmentPolicyTarget unlisted = target(tenant, "POL_T2");
        // POL-A has no role, POL-B is CP with the listed target, and POL-C is PO but only with the
        // unlisted target.
        assignment("POL-A", tenant, null, listed);
        assignment("POL-B", tenant, EApplicationRole.CP, listed);
        assignment("POL-C", tenant, EApplicationRole.PO, unlisted);
        em.flush();
        em.clear();

        // For PO, POL-A passes because its role is null, POL-B fails on role and POL-C fails on
        // target, leaving ["POL-A"].
        assertEquals(List.of("POL-A"), find(EApplicationRole.PO));
        // For CP, both POL-A (null role) and POL-B (matching role) pass, and the expected list
        // fixes their order as A then B.
        assertEquals(List.of("POL-A", "POL-B"), find(EApplicationRole.CP));
    }

    /**
     * Tenant, policy type and target list are fixed; only the role varies. The result is reduced
     * to ids so order can be compared.
     */
    List<String> find(EApplicationRole role) {
        return assignmentPolicyRepo.findByTenantIdAndOptionalAppRoleAndTypeInAndTargetIn("AT:TARGET", role,
                List.of(EPolicyType.ASSIGNMENT), List.of("POL_T1")).stream().map(AssignmentPolicy::getId)
                .collect(Collectors.toList());
    }

    AssignmentPolicyTarget target(Tenant tenant, String name) {
        AssignmentPolicyTarget target = new AssignmentPolicyTarget();
        target.setTenant(tenant);
        target.setTarget(name);
        em.persist(target);
        return target;
    }

    /**
     * The id also serves as the name; the target is added to the policy's own collection before
     * persisting.
     */
    void assignment(String id, Tenant tenant, EApplicationRole role, AssignmentPolicyTarget target) {
        AssignmentPolicy policy = new AssignmentPolicy();
        policy.setId(id);
        policy.setName(id);
        policy.setTenant(tenant);
        policy.setType(EPolicyType.ASSIGNMENT);
        policy.setApplicationRole(role);
        policy.getAssignmentPolicyTargets().add(target);
        em.persist(policy);
    }
}
