/*
 * Marker repository for entities carrying a sid and a version; it adds nothing beyond the
 * Long-keyed sid repository.
 */
package eu.ec.dgempl.eessi.rina.repo._abstraction;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSidAndVersion;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface RinaJpaRepoForPersistableWithSidAndVersion<T extends PersistableWithSidAndVersion>
	extends RinaJpaRepoForPersistableWithSid<T>
{
}
