/*
 * Spring Data repository for AssignmentPolicyTarget entities, scoped by tenant. Targets can be
 * fetched by tenant, by tenant and target value, or by a linked policy id, and deleted per tenant.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.AssignmentPolicyTarget;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AssignmentPolicyTargetRepo extends RinaJpaRepoForPersistableWithSid<AssignmentPolicyTarget> {

    /**
     * Expects at most one target per tenant and value; the target string must match exactly.
     */
    @Query("SELECT a FROM AssignmentPolicyTarget a WHERE a.tenant.id = :tenantId AND a.target = :target ORDER BY a.target ASC")
    AssignmentPolicyTarget findByTenantIdAndTarget(@Param("tenantId") String tenantId, @Param("target") String target);

    List<AssignmentPolicyTarget> findByTenant(Tenant tenant);

    List<AssignmentPolicyTarget> findByTenantId(String tenantId);

    /**
     * The underscore makes Spring Data split the path at assignmentPolicies and then id, so this
     * returns targets linked to the policy with that id.
     */
    List<AssignmentPolicyTarget> findByAssignmentPolicies_Id(String assignmentPolicyId);
    
	/**
	 * Derived delete of every target owned by the tenant.
	 */
	public void deleteByTenant(Tenant tenant);
}
