/*
 * Spring Data repository for CasePrefill entries of a case, narrowed by prefill group and key;
 * every declared method is a query derived from its name.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ECasePrefillGroup;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.CasePrefill;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface CasePrefillRepo extends RinaJpaRepoForPersistableWithSid<CasePrefill> {
    List<CasePrefill> findAllByRinaCase(RinaCase rinaCase);
    /**
     * RinaCaseId walks the rinaCase association to its id, so no RinaCase entity needs loading
     * first.
     */
    List<CasePrefill> findAllByRinaCaseIdAndPrefillGroup(String rinaCaseId, ECasePrefillGroup prefillGroup);
    List<CasePrefill> findAllByRinaCaseAndPrefillGroup(RinaCase rinaCase, ECasePrefillGroup prefillGroup);
    /**
     * Single-result lookup: with no match it returns null, and with more than one match Spring
     * Data throws rather than picking one.
     */
    CasePrefill findByRinaCaseAndKey(RinaCase rinaCase, String key);
    CasePrefill findByRinaCaseAndPrefillGroupAndKey(RinaCase rinaCase, ECasePrefillGroup prefillGroup, String key);
}
