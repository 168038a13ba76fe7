/*
 * Maps the process_def table: a process definition keyed by a natural id, with a name, an optional
 * Sector loaded lazily, and the AssignedBuc rows that point back to it. Sector.processDefs and
 * this class's assignedBucs are both inverse sides, whose owning foreign keys are fk_sector_sid
 * here and the processDef field on AssignedBuc.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "process_def")
public class ProcessDef extends PersistableWithSid {

    @NaturalId
    @Column(name = "id", nullable = false)
    private String id;

    @Column(name = "name")
    private String name;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_sector_sid")
    private Sector sector;

    @OneToMany(mappedBy = "processDef")
    private List<AssignedBuc> assignedBucs = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only this side writes fk_sector_sid; the sector's processDefs list is not updated in memory
     * by this call.
     */
    public void setSector(Sector sector) {
        this.sector = sector;
    }
}
