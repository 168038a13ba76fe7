/*
 * Repository for auditable, versioned resources. It filters by type alone, by type with storage
 * id, or by type, id and bVersion together, and can delete every resource of one type.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EResourceType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Resource;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSidAndVersion;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ResourceRepo extends RinaJpaRepoForAuditableWithSidAndVersion<Resource> {
    List<Resource> findByType(EResourceType type);
    Resource findByStorageIdAndType(String storageId, EResourceType type);
    /**
     * Explicit JPQL matching all three fields at once. Returns null when no resource matches.
     */
    @Query("Select r from Resource r where r.type=:type and r.id=:id and r.bVersion=:bVersion")
    Resource findByTypeAndIdAndbVersion(@Param("type") EResourceType type, @Param("id") String id, @Param("bVersion") String bVersion);

    /**
     * Returns how many resources were removed, which is 0 when none have the given type.
     */
    long deleteByType(EResourceType type);
}
