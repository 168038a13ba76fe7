/*
 * Spring Data repository for DocumentType, read by its type string.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentType;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface DocumentTypeRepo extends RinaJpaRepoForPersistableWithSid<DocumentType> {
	/**
	 * Delegates to the inherited findBySimpleNaturalId, so the type string is used as the entity's
	 * single natural id.
	 */
	default DocumentType findByType(String type) {
		return findBySimpleNaturalId(type);
	}
}
