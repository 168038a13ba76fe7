/*
 * Entity mapped to conversation_participant that declares no fields beyond what PersistableWithSid
 * maps.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "conversation_participant")
public class ConversationParticipant extends PersistableWithSid {
}
