/*
 * Spring Data repository for DocumentAttachment entities, found, listed or deleted within one
 * document, either through the Document entity or through the document and case ids.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Document;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentAttachment;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSidAndVersion;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface DocumentAttachmentRepo extends RinaJpaRepoForAuditableWithSidAndVersion<DocumentAttachment> {
    /**
     * Matches only when the attachment id, its document's id and that document's case id all
     * agree, walking document.rinaCase.id.
     */
    DocumentAttachment findByIdAndDocumentIdAndDocumentRinaCaseId(String id, String documentId, String rinaCaseId);
    DocumentAttachment findByIdAndDocument(String id, Document doc);

    List<DocumentAttachment> findByDocument(Document doc);

    Integer deleteByIdAndDocument(String id, Document doc);
    /**
     * Removes every attachment of the document and returns no count, unlike deleteByIdAndDocument.
     */
    void deleteByDocument(Document doc);

}
