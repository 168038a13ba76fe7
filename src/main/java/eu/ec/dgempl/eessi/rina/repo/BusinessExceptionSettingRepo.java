/*
 * Spring Data repository for BusinessExceptionSetting entities that adds one lookup by cause to
 * the inherited base operations.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.BusinessExceptionSetting;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface BusinessExceptionSettingRepo extends RinaJpaRepoForPersistableWithSid<BusinessExceptionSetting> {

    /**
     * This query is derived from cause; more than one match raises
     * IncorrectResultSizeDataAccessException, and no match returns null.
     */
    BusinessExceptionSetting findByCause(String cause);

}
