/*
 * Marker repository for LogableWithSid entities; it only narrows the entity type of the sid-keyed
 * base.
 */
package eu.ec.dgempl.eessi.rina.repo._abstraction;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.LogableWithSid;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface RinaJpaRepoForLogableWithSid<T extends LogableWithSid> extends RinaJpaRepoForPersistableWithSid<T>
{
}
