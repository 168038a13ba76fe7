/*
 * Spring Data repository for NieListener, looked up by string id alone or together with its
 * subscription.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.NieListener;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.NieSubscription;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

/**
 * Nie Listener repository.
 */
@Repository
public interface NieListenerRepo extends RinaJpaRepoForPersistableWithSid<NieListener> {

	NieListener findById(String id);

	/**
	 * Returns null unless a listener with this id is tied to the given subscription.
	 */
	NieListener findByIdAndNieSubscription(String id, NieSubscription nieSubscription);

}
