/*
 * Fixes the primary key type to Long for entities with a sid and adds a derived lookup by that
 * sid.
 */
package eu.ec.dgempl.eessi.rina.repo._abstraction;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface RinaJpaRepoForPersistableWithSid<T extends PersistableWithSid>
	extends RinaJpaRepo<T, Long>
{
	//region Methods
	
	T findBySid(Long id);
	
	//endregion
}
