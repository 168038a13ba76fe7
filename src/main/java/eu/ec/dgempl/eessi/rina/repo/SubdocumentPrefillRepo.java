/*
 * Derived queries over prefill values stored per subdocument under a key.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Document;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Subdocument;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.SubdocumentPrefill;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;
import java.util.Optional;

public interface SubdocumentPrefillRepo extends RinaJpaRepoForPersistableWithSid<SubdocumentPrefill> {
    void deleteBySubdocument(Subdocument manualDocument);
    List<SubdocumentPrefill> findAllBySubdocument(Subdocument subdocument);
    /**
     * Finds prefills with the given key across every active subdocument of one document.
     */
    List<SubdocumentPrefill> findAllBySubdocumentDocumentAndKeyAndSubdocumentIsActiveTrue(Document sourceDocument, String key);
    /**
     * Returns an empty Optional when the subdocument has no value under that key.
     */
    Optional<SubdocumentPrefill> findBySubdocumentAndKey(Subdocument subdocument, String key);
}
