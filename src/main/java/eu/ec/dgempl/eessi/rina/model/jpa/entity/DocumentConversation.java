/*
 * JPA entity for a conversation row tied to a Document and, separately, to a DocumentBversion,
 * both through lazy many-to-one links. Document's named query getLastConversationForCase selects
 * these rows by case id and document id and returns the highest sid first.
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
@Table(name = "document_conversation")
public class DocumentConversation extends PersistableWithSid {

    /**
     * String id column, distinct from the inherited sid that the named query sorts on.
     */
    @Column(name = "id")
    private String id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_document_sid")
    private Document document;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_document_bversion_sid")
    private DocumentBversion documentBversion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public DocumentBversion getDocumentBversion() {
        return documentBversion;
    }

    public void setDocumentBversion(DocumentBversion documentBversion) {
        this.documentBversion = documentBversion;
    }
}
