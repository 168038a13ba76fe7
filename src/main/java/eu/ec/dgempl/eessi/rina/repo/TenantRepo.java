/*
 * Repository for tenants addressed by their string id, with counting, bulk lookup and deletion, an
 * organisation lookup and a default-tenant query.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForLogableWithSidAndVersion;

import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface TenantRepo extends RinaJpaRepoForLogableWithSidAndVersion<Tenant> {

	long countById(String id);

	/**
	 * Uses the inherited natural-id finder, so the string id acts as the tenant's simple natural
	 * id.
	 */
	default Tenant findById(String id) {
		return this.findBySimpleNaturalId(id);
	}

	Tenant findByOrganisationId(String orgId);

	/**
	 * Derived deletes report how many rows were removed.
	 */
	Long deleteById(String id);

	Long deleteByIdIn(Collection<String> ids);

	List<Tenant> findByIdIn(Collection<String> ids);

	List<Tenant> findByIsDefaultTrue();
}
