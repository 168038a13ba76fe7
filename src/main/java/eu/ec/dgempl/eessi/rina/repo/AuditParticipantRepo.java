/*
 * Spring Data repository for AuditParticipant entities; it declares no methods, so it offers only
 * what the inherited base provides.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.AuditParticipant;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface AuditParticipantRepo extends RinaJpaRepoForPersistableWithSid<AuditParticipant> {

}
