/*
 * Repository for subdocument content whose one added method removes all content rows of a given
 * subdocument.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Subdocument;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.SubdocumentContent;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface SubdocumentContentRepo extends RinaJpaRepoForPersistableWithSid<SubdocumentContent>
{
	/**
	 * Derived deletes load the matching entities and remove them one at a time.
	 */
	void deleteBySubdocument(Subdocument subdocument);

}
