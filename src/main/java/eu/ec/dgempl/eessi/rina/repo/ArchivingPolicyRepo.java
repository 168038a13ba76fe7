/*
 * Spring Data repository for ArchivingPolicy entities; all its operations come from the shared
 * policy base interface.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.ArchivingPolicy;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPolicy;

import org.springframework.stereotype.Repository;

@Repository
public interface ArchivingPolicyRepo extends RinaJpaRepoForPolicy<ArchivingPolicy> {



}
