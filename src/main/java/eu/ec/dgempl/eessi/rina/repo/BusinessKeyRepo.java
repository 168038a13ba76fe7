/*
 * Spring Data repository that looks up and deletes BusinessKey entities by alias, with query
 * methods derived from their names.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.BusinessKey;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface BusinessKeyRepo extends RinaJpaRepoForPersistableWithSid<BusinessKey> {
    BusinessKey findByAlias(String alias);

    void deleteByAlias(String alias);

    /**
     * Projects only the alias column, so no BusinessKey entities are loaded.
     */
    @Query("select k.alias from BusinessKey k")
    List<String> findAllAliases();
}
