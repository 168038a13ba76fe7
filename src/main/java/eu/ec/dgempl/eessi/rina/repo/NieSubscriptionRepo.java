/*
 * Spring Data repository for NieSubscription entities; its derived queries look one up by id or by
 * subscription name, returning null when nothing matches.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.NieSubscription;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface NieSubscriptionRepo extends RinaJpaRepoForPersistableWithSid<NieSubscription>{

	public NieSubscription findById(String id);
	
	public NieSubscription findBySubscriptionName(String subscriptionName);
}
