/*
 * Maps the pending_status table: an id with a message direction and a message status, both stored
 * as enum constant names. Unlike PendingMessage, the id here is a plain column with no natural-id
 * mapping, so this mapping itself puts no uniqueness rule on it.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EUserMessageDirection;
import eu.ec.dgempl.eessi.rina.model.enumtypes.EUserMessageStatus;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

@Entity
@Table(name = "pending_status")
public class PendingStatus extends PersistableWithSid {

    @Column(name = "id")
    private String id;

    @Enumerated(EnumType.STRING)
    @Column(name = "direction")
    private EUserMessageDirection direction;

    /**
     * Stored as the constant's name text; a column value that matches no EUserMessageStatus
     * constant fails when the row is loaded.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private EUserMessageStatus status;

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

    public EUserMessageStatus getStatus() {
        return status;
    }

    public void setStatus(EUserMessageStatus status) {
        this.status = status;
    }
}
