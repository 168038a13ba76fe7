/*
 * Spring Data repository that loads a CheckInstance by its string id, returning null when no row
 * matches.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.CheckInstance;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface CheckInstanceRepo extends RinaJpaRepoForPersistableWithSid<CheckInstance> {
    CheckInstance findById(String id);
}
