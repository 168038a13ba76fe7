/*
 * Spring Data repository for AssignmentPolicy entities scoped by tenant. The tenant-filtered JPQL
 * queries sort by policy name, while the derived finders filter by tenant and policy type. A
 * combined query selects the policies whose targets match a list and whose application role fits.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole;
import eu.ec.dgempl.eessi.rina.model.enumtypes.EPolicyType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.AssignmentPolicy;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSidAndVersion;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AssignmentPolicyRepo extends RinaJpaRepoForAuditableWithSidAndVersion<AssignmentPolicy> {
	
	/**
	 * Delegates to the base findBySimpleNaturalId, so the string id is resolved as the natural id.
	 */
	default public AssignmentPolicy findById(String id) {
		return findBySimpleNaturalId(id);
	}

    AssignmentPolicy findByNameAndTenant(String name, Tenant tenant);

    @Query("SELECT a FROM AssignmentPolicy a WHERE a.tenant = :tenant ORDER BY a.name ASC")
    List<AssignmentPolicy> findByTenant(@Param("tenant") Tenant tenant);

    @Query("SELECT a FROM AssignmentPolicy a WHERE a.tenant.id = :tenantId ORDER BY a.name ASC")
    List<AssignmentPolicy> findByTenantId(@Param("tenantId") String tenantId);

    /**
     * Requires both id and tenant to match, so an id that belongs to another tenant yields null.
     */
    @Query("SELECT a FROM AssignmentPolicy a WHERE a.tenant.id = :tenantId AND a.id = :id ORDER BY a.name ASC")
    AssignmentPolicy findByIdAndTenantId(@Param("id") String id, @Param("tenantId") String tenantId);

    List<AssignmentPolicy> findByTenantAndType(Tenant tenant, EPolicyType type);

    List<AssignmentPolicy> findByTenantIdAndType(String tenantId, EPolicyType type);

    /**
     * The varargs types become an IN list; the policy's type must equal one of them.
     */
    List<AssignmentPolicy> findByTenantAndTypeIn(Tenant tenant, EPolicyType... type);

    List<AssignmentPolicy> findByTenantIdAndTypeIn(String tenantId, EPolicyType... type);

    /**
     * The inner join drops policies that have no targets. DISTINCT keeps a policy that matches
     * several targets from appearing more than once. The positional parameters ?1 to ?4 bind in
     * the order tenantId, applicationRole, policyTypes, targets.
     */
    @Query("SELECT distinct p FROM AssignmentPolicy p INNER JOIN p.assignmentPolicyTargets t " +
		    "WHERE p.tenant.id = ?1 AND ( p.applicationRole = null OR p.applicationRole = ?2 ) AND p.type IN ?3 AND t.target IN ?4  ORDER BY p.name ASC")
    List<AssignmentPolicy> findByTenantIdAndOptionalAppRoleAndTypeInAndTargetIn(String tenantId, EApplicationRole applicationRole, List<EPolicyType> policyTypes, List<String> targets);
    
	public void deleteByTenant(@Param("tenant") Tenant tenant);
}
