/*
 * JPA entity recording a history entry for a Document with a version number; Document's named
 * queries read these rows per document by descending version then sid, or per case by descending
 * sid alone.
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
@Table(name = "document_history")
public class DocumentHistory extends PersistableWithSid {

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_document_sid")
    private Document document;

    /**
     * Integer rather than int, so a row may hold no version at all.
     */
    @Column(name = "version")
    private Integer version;

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
