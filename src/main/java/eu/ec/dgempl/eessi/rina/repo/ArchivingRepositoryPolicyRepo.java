/*
 * Spring Data repository for ArchivingRepositoryPolicy entities; it relies only on the shared
 * policy base interface.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.ArchivingRepositoryPolicy;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPolicy;

import org.springframework.stereotype.Repository;

@Repository
public interface ArchivingRepositoryPolicyRepo extends RinaJpaRepoForPolicy<ArchivingRepositoryPolicy> {
}
