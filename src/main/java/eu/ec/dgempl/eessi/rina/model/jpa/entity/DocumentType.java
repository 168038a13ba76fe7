/*
 * JPA entity for a document type whose non-null type string is its natural id, so a type is looked
 * up by that string; DocumentTypeVersion and NieSubscriber refer to it.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "document_type")
public class DocumentType extends PersistableWithSid {

    @NaturalId
    @Column(name = "type", nullable = false)
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
