/*
 * Spring Data repository for DocumentTypeVersion with no derived queries; its lookups by document
 * type and business version come from DocumentTypeVersionRepoCustom.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentTypeVersion;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface DocumentTypeVersionRepo extends RinaJpaRepoForPersistableWithSid<DocumentTypeVersion>, DocumentTypeVersionRepoCustom {

}
