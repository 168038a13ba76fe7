/*
 * Maps the subdocument table: a subdocument belongs to a Document and a RinaCase, carries active
 * and valid flags, a business reference and a sequence number, and points at its current
 * SubdocumentBversion. The named query lists the SubdocumentHistory rows of one subdocument,
 * newest first, ordered by version descending and then by sid descending, so the first result is
 * the latest history entry.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.AuditableWithSidAndVersion;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "subdocument")
@NamedQuery(name = "Subdocument.getLastSubdocumentHistory", query = "SELECT sh FROM SubdocumentHistory sh WHERE sh.subdocument = :subdoc ORDER BY sh.version DESC, sh.sid DESC")
public class Subdocument extends AuditableWithSidAndVersion {

    @Column(name = "id")
    private String id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_document_sid")
    private Document document;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_case_sid")
    private RinaCase rinaCase;

    /**
     * Both flags start as TRUE, so a new subdocument satisfies the non-null columns; passing null
     * to the setters gives up that guarantee.
     */
    @Column(name = "is_active", nullable = false)
    private Boolean isActive = Boolean.TRUE;

    @Column(name = "is_valid", nullable = false)
    private Boolean isValid = Boolean.TRUE;

    @Column(name = "business_reference")
    private String businessReference;

    @Column(name = "no")
    private Long no;

    /**
     * This side holds the foreign key; both SubdocumentBversion constructors call
     * setSubdocumentBversion, so building a new version makes it the current one here.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_subdocument_bversion_sid")
    private SubdocumentBversion subdocumentBversion;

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

    public RinaCase getRinaCase() {
        return rinaCase;
    }

    public void setRinaCase(RinaCase rinaCase) {
        this.rinaCase = rinaCase;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public void setBusinessReference(String businessReference) {
        this.businessReference = businessReference;
    }

    public Long getNo() {
        return no;
    }

    public void setNo(Long no) {
        this.no = no;
    }

    public SubdocumentBversion getSubdocumentBversion() {
        return subdocumentBversion;
    }

    public void setSubdocumentBversion(SubdocumentBversion subdocumentBversion) {
        this.subdocumentBversion = subdocumentBversion;
    }
}
