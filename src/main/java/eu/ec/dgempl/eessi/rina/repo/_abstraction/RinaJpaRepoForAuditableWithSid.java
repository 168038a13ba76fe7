/*
 * Marker repository for AuditableWithSid entities; it adds no methods to the sid-keyed base
 * contract.
 */
package eu.ec.dgempl.eessi.rina.repo._abstraction;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.AuditableWithSid;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface RinaJpaRepoForAuditableWithSid<T extends AuditableWithSid> extends RinaJpaRepoForPersistableWithSid<T>
{
}
