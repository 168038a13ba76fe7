/*
 * JPA entity for the document_thumbnail table tied lazily to one DocumentBversion, so a thumbnail
 * belongs to a specific business version rather than to the Document itself, and several
 * thumbnails may reference the same version.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "document_thumbnail")
public class DocumentThumbnail extends PersistableWithSid {

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_document_bversion_sid")
    private DocumentBversion documentBversion;

    public DocumentBversion getDocumentBversion() {
        return documentBversion;
    }

    public void setDocumentBversion(DocumentBversion documentBversion) {
        this.documentBversion = documentBversion;
    }
}
