/*
 * Repository for tenant parameters that merges its derived finder with the keyed lookups declared
 * in TenantParamRepoCustom.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.TenantParam;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface TenantParamRepo extends RinaJpaRepoForPersistableWithSid<TenantParam>, TenantParamRepoCustom {

	/**
	 * Returns every parameter of one tenant, unlike the custom finders that pick one by key.
	 */
	List<TenantParam> findByTenantId(String tenantId);
}
