/*
 * Maps the sector table: one row per ESector constant, used as a natural id and stored as text,
 * with the process definitions that reference it. processDefs is the inverse side of
 * ProcessDef.sector, so the database link is written from ProcessDef, and the getter returns the
 * live list.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ESector;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "sector")
public class Sector extends PersistableWithSid {

    @NaturalId
    @Enumerated(EnumType.STRING)
    @Column(name = "name", nullable = false)
    private ESector name;

    @OneToMany(mappedBy = "sector")
    private List<ProcessDef> processDefs = new ArrayList<>();

    public ESector getName() {
        return name;
    }

    public void setName(ESector name) {
        this.name = name;
    }

    public List<ProcessDef> getProcessDefs() {
        return processDefs;
    }
}
