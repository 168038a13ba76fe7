/*
 * Spring Data repository for AuditObject entities; every operation comes from the inherited
 * RinaJpaRepoForPersistableWithSid base.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.AuditObject;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface AuditObjectRepo extends RinaJpaRepoForPersistableWithSid<AuditObject> {

}
