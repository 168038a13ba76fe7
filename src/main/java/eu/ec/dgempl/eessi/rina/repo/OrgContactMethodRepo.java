/*
 * Repository for OrgContactMethod entities with one derived lookup matching both the contact type
 * and a given Organisation.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.OrgContactMethod;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Organisation;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface OrgContactMethodRepo extends RinaJpaRepoForPersistableWithSid<OrgContactMethod>{

	/**
	 * Returns null when nothing matches; several matches make it throw.
	 */
	public OrgContactMethod findByTypeAndOrganisation(String type, Organisation organisation);
	
}
