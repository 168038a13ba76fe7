/*
 * Spring Data repository for ConversationParticipant that adds no queries of its own, offering
 * only what its base interface declares.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.ConversationParticipant;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface ConversationParticipantRepo extends RinaJpaRepoForPersistableWithSid<ConversationParticipant> {

}
