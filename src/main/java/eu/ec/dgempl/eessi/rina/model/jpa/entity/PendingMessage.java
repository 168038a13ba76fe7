/*
 * Maps the pending_message table: a message id held as a Hibernate natural id, a non-null
 * processed flag, an optional cause text and a timestamp.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "pending_message")
public class PendingMessage extends PersistableWithSid {

    @NaturalId
    @Column(name = "id", nullable = false)
    private String id;

    /**
     * Primitive boolean, so a new instance starts as false and can never hold null, which matches
     * the non-null column.
     */
    @Column(name = "is_processed", nullable = false)
    private boolean isProcessed;

    @Column(name = "cause")
    private String cause;

    @Column(name = "date")
    private ZonedDateTime date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCause() {
        return cause;
    }
}
