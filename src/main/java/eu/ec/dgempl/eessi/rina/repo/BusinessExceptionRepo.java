/*
 * Repository for BusinessException entities that combines the inherited base operations with the
 * hand-written time-slot queries of BusinessExceptionRepoCustom.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.BusinessException;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface BusinessExceptionRepo extends RinaJpaRepoForPersistableWithSid<BusinessException>,
        BusinessExceptionRepoCustom {

    /**
     * Spring Data derives this query from the id property and returns null when no row matches.
     */
    BusinessException findById(String id);
}
