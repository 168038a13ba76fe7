/*
 * Shared queries for Policy entities, each derived by Spring Data from its method name over
 * tenant, sector, process definition and application role. findById looks up by a String id,
 * separate from the Long sid key. The four-field lookup returns one entity, while the others
 * return every policy matching a subset of those fields.
 */
package eu.ec.dgempl.eessi.rina.repo._abstraction;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDef;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Sector;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.Policy;

import java.util.List;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface RinaJpaRepoForPolicy<T extends Policy>
	extends RinaJpaRepoForPersistableWithSid<T>
{
	//region Methods
	
	T findById(String id);
	
	/**
	 * Returns a single result, so it assumes at most one policy per combination of the four
	 * fields. Spring Data raises an error when several rows match.
	 */
	T findByTenantAndSectorAndProcessDefAndApplicationRole(Tenant tenant, Sector sector, ProcessDef processDef, EApplicationRole applicationRole);
	
	List<T> findByTenant(Tenant tenant);
	
	List<T> findByTenantAndSector(Tenant tenant, Sector sector);
	
	List<T> findByTenantAndProcessDef(Tenant tenant, ProcessDef processDef);
	
	List<T> findByTenantAndApplicationRole(Tenant tenant, EApplicationRole applicationRole);
	
	List<T> findByTenantAndSectorAndApplicationRole(Tenant tenant, Sector sector, EApplicationRole applicationRole);
	
	List<T> findBySector(Sector sector);
	
	List<T> findBySectorAndApplicationRole(Sector sector, EApplicationRole applicationRole);
	
	List<T> findByProcessDef(ProcessDef processDef);
	
	List<T> findByProcessDefAndApplicationRole(ProcessDef processDef, EApplicationRole applicationRole);
	
	List<T> findByApplicationRole(EApplicationRole applicationRole);
	
	//endregion
}
