/*
 * Repository base for AuditableWithSidAndVersion entities. Spring Data derives both queries from
 * their names, filtering on the audit creator or the last updater.
 */
package eu.ec.dgempl.eessi.rina.repo._abstraction;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.AuditableWithSidAndVersion;

import java.util.List;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface RinaJpaRepoForAuditableWithSidAndVersion<T extends AuditableWithSidAndVersion> extends RinaJpaRepoForPersistableWithSidAndVersion<T>
{
	//region Methods
	
	List<T> findAllByAuditCreatedBy(String createdBy);
	
	List<T> findAllByAuditUpdatedBy(String updatedBy);
	
	//endregion
}
