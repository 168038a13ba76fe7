/*
 * JPA entity on archiving_volume that holds one string volume id beside its base mapping.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "archiving_volume")
public class ArchivingVolume extends PersistableWithSid {

    @Column(name = "archiving_volume_id")
    private String archivingVolumeId;
}
