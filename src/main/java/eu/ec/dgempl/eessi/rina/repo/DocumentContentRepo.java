/*
 * Spring Data repository for DocumentContent that reads or deletes the content attached to a
 * document.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Document;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentContent;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface DocumentContentRepo extends RinaJpaRepoForPersistableWithSid<DocumentContent> {
	void deleteByDocument(Document doc);
	/**
	 * Single-result query: null if the document has no content, and an error if it has several.
	 */
	DocumentContent findByDocument(Document doc);
}
