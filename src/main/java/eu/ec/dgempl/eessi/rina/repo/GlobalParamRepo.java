/*
 * Spring Data repository for GlobalParam, combining derived queries with the key lookup from
 * GlobalParamRepoCustom.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.GlobalParam;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface GlobalParamRepo extends RinaJpaRepoForPersistableWithSid<GlobalParam>, GlobalParamRepoCustom {
	/**
	 * Prefix match on key: "a." returns every parameter whose key begins with "a.".
	 */
	List<GlobalParam> findAllByKeyStartsWith(String keyPrefix);
}
