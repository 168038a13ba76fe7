/*
 * JPA entity for one numbered business version of a Document, holding its content and lists of
 * attachments and sub-document versions kept in two join tables. Versions are numbered per
 * document: the document-only constructor starts at 1, and the copy constructor takes the previous
 * number plus one while copying the content reference and both lists. Every public constructor
 * registers the new version as the document's current one, so building a version also changes what
 * Document.getDocumentBversion returns.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "document_bversion")
public class DocumentBversion extends PersistableWithSid {

    /**
     * Together with document this forms the natural id, so numbers 1, 2, 3 repeat across documents
     * but identify one version within a document.
     */
    @NaturalId
    @Column(name = "id", nullable = false)
    private int id;

    @NaturalId
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "fk_document_sid", nullable = false)
    private Document document;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_document_content_sid")
    private DocumentContent documentContent;

    /**
     * Owning side of both many-to-many lists; they start empty so add calls never meet a null list
     * on a new instance.
     */
    @ManyToMany
    @JoinTable(name = "document_bversion_document_attachment", joinColumns = @JoinColumn(name = "fk_document_bversion_sid"), inverseJoinColumns = @JoinColumn(name = "fk_document_attachment_sid"))
    private List<DocumentAttachment> documentAttachments = new ArrayList<>();

    @ManyToMany
    @JoinTable(name = "document_bversion_subdocument_bversion", joinColumns = @JoinColumn(name = "fk_document_bversion_sid"), inverseJoinColumns = @JoinColumn(name = "fk_subdocument_bversion_sid"))
    private List<SubdocumentBversion> subdocumentBversions = new ArrayList<>();

    /**
     * No-argument constructor for JPA to instantiate loaded rows; it skips the back-reference on
     * the document that the public constructors set.
     */
    protected DocumentBversion() {
    }

    public DocumentBversion(Document document) {
        this(document, 1);
    }

    /**
     * From a previous version with id 3 this builds id 4 for the same document; the lists are new
     * ArrayLists, so adding to one version leaves the other's lists unchanged, while the elements
     * and the content object are shared.
     */
    public DocumentBversion(DocumentBversion previous) {
        this(previous.getDocument(), previous.getId() + 1);
        this.documentContent = previous.getDocumentContent();
        this.documentAttachments = new ArrayList<>(previous.getDocumentAttachments());
        this.subdocumentBversions = new ArrayList<>(previous.getSubdocumentBversions());
    }

    public DocumentBversion(Document document, int id) {
        // A null document fails here with a NullPointerException whose message is document, before
        // any field or back-reference is set.
        this.document = Objects.requireNonNull(document, "document");
        this.id = id;
        document.setDocumentBversion(this);
    }

    public void addSubdocumentBversion(SubdocumentBversion subdocumentBversion) {
        this.subdocumentBversions.add(subdocumentBversion);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public DocumentContent getDocumentContent() {
        return documentContent;
    }

    public void setDocumentContent(DocumentContent documentContent) {
        this.documentContent = documentContent;
    }

    public List<DocumentAttachment> getDocumentAttachments() {
        return documentAttachments;
    }

    public List<SubdocumentBversion> getSubdocumentBversions() {
        return subdocumentBversions;
    }
}
