/*
 * Looks up a DocumentTypeVersion through Hibernate's natural-id API, keyed by a document type and
 * a business version. The string variant first resolves the DocumentType by its simple natural id
 * and then delegates to the entity variant, so both share one lookup path and return null for
 * missing input or no match.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentTypeVersion;

import java.io.Serializable;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.NaturalIdLoadAccess;
import org.hibernate.Session;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class DocumentTypeVersionRepoImpl implements DocumentTypeVersionRepoCustom {

    @PersistenceContext
    EntityManager entityManager;

    @Override
    public DocumentTypeVersion findByDocumentTypeAndBusinessVersion(DocumentType documentType, String businessVersion) {

        // Map.of throws NullPointerException on null values, so null inputs must return null
        // before the map is built.
        if (null == documentType || null == businessVersion) {
            return null;
        }

        Map<String,Serializable> naturalIds = Map.of("documentType",documentType,"businessVersion",businessVersion);

        NaturalIdLoadAccess<DocumentTypeVersion> loadAccess = entityManager.unwrap(Session.class).byNaturalId(DocumentTypeVersion.class);
        // Each entry sets one natural-id attribute; Map.of has no fixed iteration order, which
        // does not matter because all attributes are set before load.
        naturalIds.forEach(loadAccess::using);

        return loadAccess.load();
    }

    @Override
    public DocumentTypeVersion findByDocumentTypeTypeAndBusinessVersion(String type, String businessVersion) {

        if (null == businessVersion) {
            return null;
        }

        // Returns null when no DocumentType has this natural id; that case is handled below.
        DocumentType documentType = entityManager.unwrap(Session.class).bySimpleNaturalId(DocumentType.class).load(type);

        if (null == documentType) {
            return null;
        }

        return findByDocumentTypeAndBusinessVersion(documentType,businessVersion);
    }

}
