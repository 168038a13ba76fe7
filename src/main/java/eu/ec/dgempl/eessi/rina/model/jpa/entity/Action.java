/*
 * JPA entity for the action table. It holds a string natural id, lazy links to a case, a document,
 * a parent document and a document type version, and the operation type and status stored as enum
 * names.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EActionStatus;
import eu.ec.dgempl.eessi.rina.model.enumtypes.EOperationType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.LogableWithSidAndVersion;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "action")
public class Action extends LogableWithSidAndVersion {

    /**
     * Hibernate natural id: it must be non-null and set before the first persist, and by default
     * it is never changed afterwards.
     */
    @NaturalId
    @Column(name = "id", nullable = false)
    private String id;

    /**
     * Lazy, so the case loads on first access. That access needs an open persistence context, or
     * Hibernate throws LazyInitializationException.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_case_sid")
    private RinaCase rinaCase;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_document_sid")
    private Document document;

    /**
     * A second link to Document through its own column, independent of document above.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_parent_document_sid")
    private Document parentDocument;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_doc_type_version_sid")
    private DocumentTypeVersion documentTypeVersion;

    /**
     * Stored as the constant name, so renaming an EOperationType constant leaves existing rows
     * unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "operation_type")
    private EOperationType operationType;

    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private EActionStatus status;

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

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setDocumentTypeVersion(DocumentTypeVersion documentTypeVersion) {
        this.documentTypeVersion = documentTypeVersion;
    }

    public void setOperationType(EOperationType operationType) {
        this.operationType = operationType;
    }

    public EActionStatus getStatus() {
        return status;
    }

    public void setStatus(EActionStatus status) {
        this.status = status;
    }
}
