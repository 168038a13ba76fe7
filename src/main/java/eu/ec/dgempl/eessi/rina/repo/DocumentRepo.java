/*
 * Spring Data repository for Document entities, read by id within a case, by parent, or by
 * document type, plus the methods inherited from DocumentRepoCustom.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Document;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSidAndVersion;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface DocumentRepo extends RinaJpaRepoForAuditableWithSidAndVersion<Document>, DocumentRepoCustom {
	long countById(String id);

	/**
	 * Returns null for a null case or id before building the map, since Map.of throws on null
	 * values; otherwise looks up by the natural id formed from id and rinaCase.
	 */
	default Document findByIdAndRinaCase(String documentId, RinaCase rinaCase) {
		if (rinaCase==null) {
			return null;
		}
		if (documentId==null) {
			return null;
		}
		
		Map<String, Serializable> naturalIds = Map.of("id", documentId, "rinaCase", rinaCase);
		return findByNaturalId(naturalIds);
	}
	Document findByIdAndRinaCaseId(String id, String rinaCaseId);

	List<Document> findByRinaCaseIdAndParentId(String rinaCaseId, String parentId);

	/**
	 * Walks parent.documentTypeVersion.documentType.type, matching documents whose parent has that
	 * type; the next method matches the document's own type.
	 */
	List<Document> findByRinaCaseIdAndParentDocumentTypeVersionDocumentTypeType(String caseId, String type);

	List<Document> findByRinaCaseIdAndDocumentTypeVersionDocumentTypeType(String caseId, String type);

	long deleteByIdAndRinaCaseId(String id, String rinaCaseId);
}
