/*
 * JPA entity for a document inside a RinaCase, identified naturally by its string id together with
 * its case. It links to an optional parent document, the DocumentTypeVersion it follows, and its
 * current DocumentBversion, which each public DocumentBversion constructor sets through
 * setDocumentBversion. It also declares three named queries over DocumentHistory and
 * DocumentConversation rows, all returning the highest sid first, so a caller that keeps only the
 * first result gets the latest entry.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EDocumentDirection;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.AuditableWithSidAndVersion;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "document")
@NamedQueries({
    // Version descends first and sid only breaks ties, so a version-3 row comes before any
    // version-2 row even if the version-2 row has a higher sid.
    @NamedQuery(name = "Document.getLastDocumentHistory", query = "SELECT dh FROM DocumentHistory dh WHERE dh.document = :doc ORDER BY dh.version DESC, dh.sid DESC"),
    @NamedQuery(name = "Document.getLastDocumentHistoryForCase", query = "SELECT dh FROM DocumentHistory dh WHERE dh.document.rinaCase.id = :caseId ORDER BY dh.sid DESC"),
    @NamedQuery(name = "Document.getLastConversationForCase", query = "SELECT c FROM DocumentConversation c WHERE c.document.rinaCase.id = :caseId AND c.document.id = :documentId ORDER BY c.sid DESC")
})
public class Document extends AuditableWithSidAndVersion {

    @NaturalId
    @Column(name = "id", nullable = false)
    private String id;

    // The natural id spans both id and rinaCase, so a document is looked up by the pair of its id
    // string and its case, not by the id alone.
    @NaturalId
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "fk_case_sid", nullable = false)
    private RinaCase rinaCase;

    // Self-reference to another Document; null when the document has no parent.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_parent_document_sid")
    private Document parent;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_doc_type_version_sid")
    private DocumentTypeVersion documentTypeVersion;

    @Enumerated(EnumType.STRING)
    @Column(name = "direction")
    private EDocumentDirection direction;

    // Points at the current business version; building a new DocumentBversion for this document
    // overwrites it through setDocumentBversion.
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_document_bversion_sid")
    private DocumentBversion documentBversion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RinaCase getRinaCase() {
        return rinaCase;
    }

    public void setRinaCase(RinaCase rinaCase) {
        this.rinaCase = rinaCase;
    }

    public void setDocumentTypeVersion(DocumentTypeVersion documentTypeVersion) {
        this.documentTypeVersion = documentTypeVersion;
    }

    public EDocumentDirection getDirection() {
        return direction;
    }

    public void setDirection(EDocumentDirection direction) {
        this.direction = direction;
    }

    public DocumentBversion getDocumentBversion() {
        return documentBversion;
    }

    public void setDocumentBversion(DocumentBversion documentBversion) {
        this.documentBversion = documentBversion;
    }
}
