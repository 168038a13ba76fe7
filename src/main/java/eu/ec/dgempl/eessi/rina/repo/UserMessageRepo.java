/*
 * Repository for user messages, fetched by id together with their document conversation id or
 * their direction.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EUserMessageDirection;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.UserMessage;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface UserMessageRepo extends RinaJpaRepoForPersistableWithSid<UserMessage> {

	/**
	 * Both conditions must hold, so a known id under another conversation gives no result.
	 */
	UserMessage findByIdAndDocumentConversationId(String id, String dcId);

	UserMessage findByIdAndDirection(String id, EUserMessageDirection direction);

}
