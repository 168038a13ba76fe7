/*
 * Spring Data repository for signatures with a derived single-result lookup by id, which returns
 * null when no row matches.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Signature;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface SignatureRepo extends RinaJpaRepoForPersistableWithSid<Signature>
{

	Signature findById(String id);
        
}
