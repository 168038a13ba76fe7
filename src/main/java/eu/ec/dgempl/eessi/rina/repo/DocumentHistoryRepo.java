/*
 * Spring Data repository for DocumentHistory entries, read one at a time by document and version
 * or listed for a document id.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Document;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentHistory;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface DocumentHistoryRepo extends RinaJpaRepoForPersistableWithSid<DocumentHistory> {
    DocumentHistory findByDocumentAndVersion(Document doc, Integer version);
    /**
     * DocumentId walks the document association to its id.
     */
    List<DocumentHistory> findByDocumentId(String documentId);
}
