/*
 * JPA entity mapped to action_tag that adds no columns to its PersistableWithSid base.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "action_tag")
public class ActionTag extends PersistableWithSid {
}
