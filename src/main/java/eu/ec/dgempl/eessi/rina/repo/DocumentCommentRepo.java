/*
 * Spring Data repository that finds and deletes DocumentComment entities by id, or removes every
 * comment of one document.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Document;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentComment;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSidAndVersion;

import org.springframework.stereotype.Repository;

@Repository
public interface DocumentCommentRepo extends RinaJpaRepoForAuditableWithSidAndVersion<DocumentComment> {
	DocumentComment findById(String id);

	void deleteByDocument(Document doc);

	/**
	 * Returns how many comments were deleted, 0 if none.
	 */
	long deleteById(String id);
}
