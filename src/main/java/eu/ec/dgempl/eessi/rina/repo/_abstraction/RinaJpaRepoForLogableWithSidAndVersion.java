/*
 * Marker repository for LogableWithSidAndVersion entities, inheriting every lookup from the
 * sid-and-version base without adding any.
 */
package eu.ec.dgempl.eessi.rina.repo._abstraction;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.LogableWithSidAndVersion;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface RinaJpaRepoForLogableWithSidAndVersion<T extends LogableWithSidAndVersion> extends RinaJpaRepoForPersistableWithSidAndVersion<T>
{
}
