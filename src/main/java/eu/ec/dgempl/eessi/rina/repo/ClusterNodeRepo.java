/*
 * Spring Data repository that loads a ClusterNode by its name, returning null when no node
 * matches.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.ClusterNode;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface ClusterNodeRepo extends RinaJpaRepoForPersistableWithSid<ClusterNode> {
    ClusterNode findByName(String name);
}
