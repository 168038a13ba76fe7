/*
 * Spring Data repository reading one CaseProperty of a case by its enum key, with the query
 * derived from the method name.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ECasePropertyKey;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.CaseProperty;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface CasePropertyRepo extends RinaJpaRepoForPersistableWithSid<CaseProperty> {
	/**
	 * Returns null when the case has no property for that key.
	 */
	CaseProperty findByRinaCaseAndKey(RinaCase rinaCase, ECasePropertyKey key);
}
