/*
 * Spring Data repository for CaseAttachment that finds or deletes one attachment by its id scoped
 * to one case, given either the case entity or only the case id.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.CaseAttachment;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSidAndVersion;

import org.springframework.stereotype.Repository;

@Repository
public interface CaseAttachmentRepo extends RinaJpaRepoForAuditableWithSidAndVersion<CaseAttachment> {
    CaseAttachment findByIdAndRinaCase(String id, RinaCase rinaCase);
    CaseAttachment findByIdAndRinaCaseId(String id, String rinaCaseId);

    /**
     * Returns the number of rows removed, 0 when nothing matched.
     */
    Integer deleteByIdAndRinaCase(String id, RinaCase rinaCase);
    Integer deleteByIdAndRinaCaseId(String id, String rinaCaseId);
}
