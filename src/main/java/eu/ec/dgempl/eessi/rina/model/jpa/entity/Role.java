/*
 * JPA entity for role rows, each identified by an ERole value.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ERole;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "role")
public class Role extends PersistableWithSid {

    /**
     * Stored as the enum constant's name, so renaming an ERole constant leaves existing rows
     * unreadable; as an immutable natural id it must not change after persisting, and
     * CaseWorkItemRepoTest looks roles up by it.
     */
    @NaturalId
    @Enumerated(EnumType.STRING)
    @Column(name = "name", nullable = false)
    private ERole name;

    public ERole getName() {
        return name;
    }

    public void setName(ERole name) {
        this.name = name;
    }
}
