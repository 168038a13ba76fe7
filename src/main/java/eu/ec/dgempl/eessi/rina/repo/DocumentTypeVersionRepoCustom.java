/*
 * Declares two lookups of a DocumentTypeVersion by business version, one keyed by the document
 * type's type string and one by the DocumentType entity, which DocumentTypeVersionRepo inherits.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentTypeVersion;

public interface DocumentTypeVersionRepoCustom {
	DocumentTypeVersion findByDocumentTypeTypeAndBusinessVersion(String docTypeType, String businessVersion);
	DocumentTypeVersion findByDocumentTypeAndBusinessVersion(DocumentType docType, String businessVersion);
}
