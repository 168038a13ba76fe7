/*
 * Spring Data repository that finds the DocumentThumbnail of a document by document id, walking
 * documentBversion.document.id.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentThumbnail;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface DocumentThumbnailRepo extends RinaJpaRepoForPersistableWithSid<DocumentThumbnail> {
	/**
	 * As a single-result query it fails if more than one thumbnail matches the document id.
	 */
	DocumentThumbnail findByDocumentBversionDocumentId(String documentId);
}
