/*
 * Declares single-parameter lookups by key, taking the tenant either as an entity or as its id.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ETenantParam;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.TenantParam;

public interface TenantParamRepoCustom {

	TenantParam findByTenantAndKey(Tenant tenant, ETenantParam key);
	TenantParam findByTenantIdAndKey(String tenantId, ETenantParam key);
}
