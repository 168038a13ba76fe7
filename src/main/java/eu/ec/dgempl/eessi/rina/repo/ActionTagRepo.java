/*
 * Declares a Spring Data repository for ActionTag entities that adds nothing to its inherited
 * operations.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.ActionTag;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

public interface ActionTagRepo extends RinaJpaRepoForPersistableWithSid<ActionTag> {
}
