/*
 * Maps the pending_signature table: an id string and a message direction stored as the enum
 * constant's name.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EUserMessageDirection;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

@Entity
@Table(name = "pending_signature")
public class PendingSignature extends PersistableWithSid {

    @Column(name = "id")
    private String id;

    /**
     * EnumType.STRING stores the constant's name, so renaming an EUserMessageDirection constant
     * leaves rows already written unreadable, while reordering constants changes nothing.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "direction")
    private EUserMessageDirection direction;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public EUserMessageDirection getDirection() {
        return direction;
    }

    public void setDirection(EUserMessageDirection direction) {
        this.direction = direction;
    }
}
