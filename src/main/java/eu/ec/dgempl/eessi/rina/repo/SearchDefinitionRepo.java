/*
 * Spring Data repository for saved search definitions, with lookups by owner or id and a delete
 * limited to the owner.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUser;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.SearchDefinition;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface SearchDefinitionRepo extends RinaJpaRepoForPersistableWithSid<SearchDefinition>
{

	public List<SearchDefinition> findByOwnerUser(IamUser owner);
	
	public SearchDefinition findById(final String id);
	
	/**
	 * Returns how many rows were removed: 0 when the id does not belong to a user with that
	 * username.
	 */
	long deleteByIdAndOwnerUserUsername(final String id, final String username);
}
