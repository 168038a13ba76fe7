/*
 * JPA entity for a listener with a string id, tied lazily to one NieSubscription so many listeners
 * can share a subscription; the subscription link has no accessor here.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "nie_listener")
public class NieListener extends PersistableWithSid {

    @Column(name = "id")
    private String id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_nie_subscription_sid")
    private NieSubscription nieSubscription;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
