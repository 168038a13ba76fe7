/*
 * Spring Data repository for ArchivingVolume entities, adding a lookup by the volume's business
 * id.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.ArchivingVolume;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface ArchivingVolumeRepo extends RinaJpaRepoForPersistableWithSid<ArchivingVolume> {

    /**
     * Single-result derived query; returns null when no volume has that id.
     */
    ArchivingVolume findByArchivingVolumeId(String arvolId);
}
