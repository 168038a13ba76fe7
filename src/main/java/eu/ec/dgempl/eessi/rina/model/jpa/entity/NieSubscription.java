/*
 * JPA entity for a subscription with a string id and a subscription name; NieListener and
 * NieSubscriber rows point to it, and only the id has accessors.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "nie_subscription")
public class NieSubscription extends PersistableWithSid {

    @Column(name = "id")
    private String id;

    @Column(name = "subscription_name")
    private String subscriptionName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
