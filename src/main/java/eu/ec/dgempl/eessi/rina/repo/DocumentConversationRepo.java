/*
 * Spring Data repository for DocumentConversation entities, found by id or listed per document or
 * per document version, with all queries derived from method names.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Document;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentBversion;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentConversation;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface DocumentConversationRepo extends RinaJpaRepoForPersistableWithSid<DocumentConversation> {

	DocumentConversation findById(String id);

	/**
	 * Returns an empty list when the version has no conversations.
	 */
	List<DocumentConversation> findByDocumentBversion(DocumentBversion documentBVersion);

	List<DocumentConversation> findByDocument(Document doc);
}
