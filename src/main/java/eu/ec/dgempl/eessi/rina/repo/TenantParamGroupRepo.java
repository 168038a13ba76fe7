/*
 * Spring Data repository for tenant parameter groups, queried by tenant, by configuration type, or
 * by both together.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ETenantConfigurationType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.TenantParamGroup;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSidAndVersion;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface TenantParamGroupRepo extends RinaJpaRepoForAuditableWithSidAndVersion<TenantParamGroup> {

	List<TenantParamGroup> findByTenantId(String tenantId);

	List<TenantParamGroup> findByName(ETenantConfigurationType name);

	/**
	 * A single result is returned, so each tenant id and configuration type pair should match at
	 * most one group, or the derived query fails.
	 */
	TenantParamGroup findByTenantIdAndName(String tenantId, ETenantConfigurationType name);

}
