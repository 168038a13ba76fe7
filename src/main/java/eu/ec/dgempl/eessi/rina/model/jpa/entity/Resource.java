/*
 * Maps the resource table: an id, a resource type stored by enum constant name, a storage_id
 * string and a b_version string, together with the audit and version columns of its base class.
 * The bVersion field is written through setBVersion, and storageId has no accessor in this class.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EResourceType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.AuditableWithSidAndVersion;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

@Entity
@Table(name = "resource")
public class Resource extends AuditableWithSidAndVersion {

    @Column(name = "id")
    private String id;

    @Enumerated(EnumType.STRING)
    @Column(name = "type")
    private EResourceType type;

    @Column(name = "storage_id")
    private String storageId;

    @Column(name = "b_version")
    private String bVersion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public EResourceType getType() {
        return type;
    }

    public void setType(EResourceType type) {
        this.type = type;
    }

    public void setBVersion(String bVersion) {
        this.bVersion = bVersion;
    }
}
