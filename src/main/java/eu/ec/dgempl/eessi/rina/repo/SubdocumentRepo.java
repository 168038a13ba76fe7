/*
 * Declares the Spring Data repository for subdocuments. Most lookups are derived from method names
 * and filter on the active flag together with a document, a case, a business reference or a
 * validation status. Two methods carry explicit JPQL: one compares the subdocument ids of two
 * documents, and one deactivates subdocuments in bulk. Search and history lookups come from the
 * SubdocumentRepoCustom interface it also extends.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Document;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Subdocument;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSidAndVersion;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface SubdocumentRepo extends RinaJpaRepoForAuditableWithSidAndVersion<Subdocument>,  SubdocumentRepoCustom {

	long countByDocumentIdAndRinaCaseIdAndIsActiveTrue(String documentId, String caseId);

	List<Subdocument> findByDocumentIdAndRinaCaseIdAndIsActiveTrueOrderBySid(String documentId, String caseId);

	List<Subdocument> findByDocument(Document document);

	/**
	 * This is the paged form of the list query above. The Pageable adds limit and offset, and the
	 * derived name still orders the results by sid.
	 */
	Page<Subdocument> findByDocumentIdAndRinaCaseIdAndIsActiveTrueOrderBySid(String documentId, String caseId,
			Pageable pageParams);

	Subdocument findByIdAndDocumentIdAndRinaCaseIdAndIsActiveTrue(String id, String documentId, String caseId);

	Subdocument findByBusinessReferenceAndDocumentAndIsActiveTrue(String businnesReference, Document document);

	Subdocument findFirstByBusinessReferenceAndRinaCaseAndIsActiveTrue(String businessRef, RinaCase rinaCase);

	Subdocument findFirstByDocumentAndIsValidAndIsActiveTrue(Document document, boolean isValid);

	Subdocument findFirstByIdAndRinaCaseIdAndIsActiveTrueOrderByAuditCreatedAtDesc(String id, String rinaCaseId);

	/**
	 * Positional parameters are ?1 for the child document id, ?2 for the parent document id and ?3
	 * for the case id. It returns the ids of the child's active subdocuments that have no matching
	 * id among the parent's active subdocuments in the same case.
	 */
	@Query("SELECT s1.id FROM Subdocument s1 WHERE s1.document.id = ?1 AND s1.document.rinaCase.id = ?3 AND s1.isActive = true "
			+ " AND s1.id NOT IN ( SELECT s2.id FROM Subdocument s2 WHERE s2.document.id = ?2 AND s2.document.rinaCase.id = ?3 AND s2.isActive = true)")
	List<String> findReferenceInDocumentNotInParentDocument(String childDocumentId, String parentDocumentId,
			String rinaCaseId);

	/**
	 * As a JPQL bulk update, this runs directly in the database. Subdocument entities already
	 * loaded in the persistence context keep their old isActive value. It deactivates every
	 * subdocument of the document, whatever its current flag.
	 */
	@Modifying
	@Query("UPDATE Subdocument s SET s.isActive = false WHERE s.document= ?1")
	void deactivateSubdocuments(Document document);
}
