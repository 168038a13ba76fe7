/*
 * Maps user_message: a message id, its direction stored by enum constant name, and a lazy link to
 * the DocumentConversation the message belongs to.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EUserMessageDirection;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "user_message")
public class UserMessage extends PersistableWithSid {

    @Column(name = "id")
    private String id;

    /**
     * Many messages may share one conversation, which is loaded only when the link is followed;
     * the join column is nullable, so a message need not have a conversation.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_document_conversation_sid")
    private DocumentConversation documentConversation;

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
