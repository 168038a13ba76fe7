/*
 * Spring Data repository for GlobalParamGroup, whose groups are looked up by their enum-typed
 * name.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EGlobalConfigurationType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.GlobalParamGroup;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSidAndVersion;

import org.springframework.stereotype.Repository;

@Repository
public interface GlobalParamGroupRepo extends RinaJpaRepoForAuditableWithSidAndVersion<GlobalParamGroup> {

    /**
     * Derived query that returns null when no group has this name, and fails if several do.
     */
    GlobalParamGroup findByName(EGlobalConfigurationType name);
}
