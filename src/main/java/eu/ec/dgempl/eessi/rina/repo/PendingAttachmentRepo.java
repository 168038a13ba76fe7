/*
 * Spring Data repository for pending attachments, adding a lookup by string id to the inherited
 * sid-based operations.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.PendingAttachment;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface PendingAttachmentRepo extends RinaJpaRepoForPersistableWithSid<PendingAttachment> {
    PendingAttachment findById(String id);
}
