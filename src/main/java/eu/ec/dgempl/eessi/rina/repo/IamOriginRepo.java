/*
 * Spring Data repository for IamOrigin, looked up by name through the natural-id helper.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamOrigin;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

/**
 * IAM Origin repository.
 */
@Repository
public interface IamOriginRepo extends RinaJpaRepoForPersistableWithSid<IamOrigin> {

	/**
	 * Name is passed as the entity's simple natural id value.
	 */
	public default IamOrigin findByName(String name) {
		return findBySimpleNaturalId(name);
	};
	
}
