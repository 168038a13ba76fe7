/*
 * Spring Data repository for CaseParticipant entities, with one derived query listing the
 * participants linked to a given case.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.CaseParticipant;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface CaseParticipantRepo extends RinaJpaRepoForPersistableWithSid<CaseParticipant> {
    /**
     * Returns an empty list, not null, when the case has no participants.
     */
    List<CaseParticipant> findByRinaCase(RinaCase rinaCase);
}
