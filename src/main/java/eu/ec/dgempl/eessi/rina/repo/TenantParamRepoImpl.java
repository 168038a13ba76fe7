/*
 * Looks up one tenant parameter by tenant, either the entity or its id, and an ETenantParam key.
 * Both methods bind the enum's getKey() string into a named query. They mark the query cacheable
 * for Hibernate and reduce the result through RepoUtil.getSingleRowfromQuery. Class-level
 * @Transactional wraps each call in a transaction.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ETenantParam;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.TenantParam;
import eu.ec.dgempl.eessi.rina.repo.util.RepoUtil;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class TenantParamRepoImpl implements TenantParamRepoCustom {

	@PersistenceContext
	EntityManager entityManager;

	@Override
	public TenantParam findByTenantAndKey(Tenant ten, ETenantParam key) {
		// These asserts only run when assertions are enabled.
		assert(ten != null);
		assert(key != null);
		TypedQuery<TenantParam> q = entityManager
				.createNamedQuery("TenantParam.findByTenantAndKey", TenantParam.class)
				.setParameter("tenant", ten).setParameter("key", key.getKey())
				.setHint("org.hibernate.cacheable", true);
		return RepoUtil.getSingleRowfromQuery(q);
	}

	@Override
	public TenantParam findByTenantIdAndKey(String tenantId, ETenantParam key) {
		assert(tenantId != null);
		assert(key != null);
		TypedQuery<TenantParam> q = entityManager
				.createNamedQuery("TenantParam.findByTenantIdAndKey", TenantParam.class)
				.setParameter("tenantId", tenantId).setParameter("key", key.getKey())
				.setHint("org.hibernate.cacheable", true);
		return RepoUtil.getSingleRowfromQuery(q);
	}
}
