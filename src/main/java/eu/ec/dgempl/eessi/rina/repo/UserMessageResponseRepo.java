/*
 * Repository for user message responses with one derived lookup by string id.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.UserMessageResponse;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface UserMessageResponseRepo extends RinaJpaRepoForPersistableWithSid<UserMessageResponse> {

	/**
	 * Returns the entity itself rather than an Optional.
	 */
	UserMessageResponse findById(String id);

}
