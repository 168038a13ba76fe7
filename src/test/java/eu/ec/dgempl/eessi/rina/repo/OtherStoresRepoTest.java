/*
 * Checks the two repositories for stored business keys and resources against a real JPA setup,
 * with each test running in a transaction that Spring rolls back afterwards. Each test persists
 * rows through the EntityManager, then flushes and clears it so the repository queries read from
 * the database. The business-key test lists and deletes aliases. The resource test looks up rows
 * by type, id and bVersion, and deletes them by type.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EResourceType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.BusinessKey;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Resource;
import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import static eu.ec.dgempl.eessi.rina.model.enumtypes.EResourceType.SCHEMA;
import static eu.ec.dgempl.eessi.rina.model.enumtypes.EResourceType.TEMPLATE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(JpaConfiguration.class)
@Transactional
class OtherStoresRepoTest {

    @PersistenceContext
    EntityManager em;

    @Autowired
    BusinessKeyRepo businessKeyRepo;

    @Autowired
    ResourceRepo resourceRepo;

    /**
     * Every resource shares the id "store-res", so only the type and bVersion tell them apart. The
     * resource is persisted without a flush and returned so tests can read its generated sid after
     * the flush.
     */
    Resource resource(EResourceType type, String bVersion) {
        Resource resource = new Resource();
        resource.setType(type);
        resource.setId("store-res");
        resource.setBVersion(bVersion);
        em.persist(resource);
        return resource;
    }

    @Test
    void listsAllAliasesAndDeletesByAlias() {
        for (String alias : List.of("store-a", "store-b")) {
            BusinessKey key = new BusinessKey();
            key.setAlias(alias);
            em.persist(key);
        }
        // Flushing writes the inserts, and clearing drops the cached entities so the alias query
        // must read rows rather than the persistence context.
        em.flush();
        em.clear();

        assertTrue(businessKeyRepo.findAllAliases().containsAll(List.of("store-a", "store-b")));
        businessKeyRepo.deleteByAlias("store-a");
        // After a bulk delete, the cleared context keeps the next read from seeing a cached
        // "store-a".
        em.flush();
        em.clear();
        List<String> aliases = businessKeyRepo.findAllAliases();
        assertTrue(aliases.contains("store-b"));
        assertFalse(aliases.contains("store-a"));
    }

    @Test
    void findsResourceByTypeIdAndBVersionAndDeletesByType() {
        resource(TEMPLATE, "1");
        Resource template = resource(TEMPLATE, "2");
        Resource schema = resource(SCHEMA, "2");
        em.flush();
        em.clear();

        // TEMPLATE exists at versions "1" and "2" with the same id, so only the bVersion picks the
        // second one.
        assertEquals(template.getSid(), resourceRepo.findByTypeAndIdAndbVersion(TEMPLATE, "store-res", "2").getSid());
        assertEquals(schema.getSid(), resourceRepo.findByTypeAndIdAndbVersion(SCHEMA, "store-res", "2").getSid());
        // SCHEMA was stored only at version "2", so the lookup at "1" yields null rather than an
        // exception.
        assertNull(resourceRepo.findByTypeAndIdAndbVersion(SCHEMA, "store-res", "1"));
        // Both TEMPLATE rows go (versions "1" and "2"), so the returned count is 2, while the
        // SCHEMA row stays.
        assertEquals(2, resourceRepo.deleteByType(TEMPLATE));
        em.flush();
        em.clear();
        assertTrue(resourceRepo.findByType(TEMPLATE).isEmpty());
        assertEquals(1, resourceRepo.findByType(SCHEMA).size());
    }
}
