/*
 * Spring Data repository for NieSubscriber, queried by subscription, process definition version or
 * document type.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.NieSubscriber;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.NieSubscription;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDefVersion;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Nie Subscriber repository.
 */
@Repository
public interface NieSubscriberRepo extends RinaJpaRepoForPersistableWithSid<NieSubscriber> {
	
	/**
	 * Returns every subscriber of the subscription, as an empty list when there are none.
	 */
	List<NieSubscriber> findByNieSubscription(NieSubscription nieSubscription);

	/**
	 * Single-result derived queries return null when nothing matches and throw if more than one
	 * row matches.
	 */
	NieSubscriber findByProcessDefVersion(ProcessDefVersion processDefVersion);

	NieSubscriber findByDocumentType(DocumentType documentType);

}
