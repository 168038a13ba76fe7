/*
 * Spring Data repository for DocumentBversion entities tied to a document, read by natural id, by
 * document and case ids, or all in id order.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Document;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentBversion;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface DocumentBversionRepo extends RinaJpaRepoForPersistableWithSid<DocumentBversion> {
	/**
	 * Packs id and document into a natural-id map for the inherited findByNaturalId; the null
	 * check comes first because Map.of throws on a null value.
	 */
	default DocumentBversion findByDocumentAndId(Document document, int id) {
		if (document == null) {
			return null;
		}
		Map<String, Serializable> naturalIds = Map.of("id", id, "document", document);
		return findByNaturalId(naturalIds);
	}
	
	DocumentBversion findByDocumentIdAndDocumentRinaCaseIdAndId(String documentId, String rinaCaseId, int id);

	/**
	 * Ascending by id, the default direction of OrderBy.
	 */
	List<DocumentBversion> findByDocumentOrderById(Document doc);
	
	void deleteByDocument(Document doc);
}
