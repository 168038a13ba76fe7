/*
 * JPA entity for the business_exception table, holding a string id, a zoned timestamp and a lazily
 * loaded one-to-one link to a PendingMessage; only the id has accessors in this class.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "business_exception")
public class BusinessException extends PersistableWithSid {

    @Column(name = "id")
    private String id;

    @Column(name = "date")
    private ZonedDateTime date;

    /**
     * unique = true on the join column lets at most one row refer to a given pending message.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_pend_msg_sid", unique = true)
    private PendingMessage pendingMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
