/*
 * Spring Data repository that loads a CheckDefinition by its string id, returning null when no row
 * matches.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.CheckDefinition;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface CheckDefinitionRepo extends RinaJpaRepoForPersistableWithSid<CheckDefinition> {
    CheckDefinition findById(String id);
}
