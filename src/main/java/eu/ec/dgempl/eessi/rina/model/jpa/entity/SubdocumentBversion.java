/*
 * Maps subdocument_bversion: one numbered business version of a Subdocument, holding a content
 * reference and a list of attachments. Versions are built as a chain: the constructor that takes a
 * Subdocument starts at 1, and each later version is copied from its predecessor, taking that
 * number plus one, the same content and a copy of the attachment list. Both constructors make the
 * new version the subdocument's current one.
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

@Entity
@Table(name = "subdocument_bversion")
public class SubdocumentBversion extends PersistableWithSid {

    @Column(name = "id")
    private int id;

    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "fk_subdocument_sid", nullable = false)
    private Subdocument subdocument;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_subdocument_content_sid")
    private SubdocumentContent subdocumentContent;

    @ManyToMany
    @JoinTable(name = "subdocument_bversion_subdocument_attachment", joinColumns = @JoinColumn(name = "fk_subdocument_bversion_sid"), inverseJoinColumns = @JoinColumn(name = "fk_subdocument_attachment_sid"))
    private List<SubdocumentAttachment> subdocumentAttachments = new ArrayList<>();

    /**
     * No-argument constructor used by JPA when loading rows.
     */
    protected SubdocumentBversion() {
    }

    public SubdocumentBversion(Subdocument subdocument) {
        // Throws NullPointerException with the message "subdocument" before any state is set, so a
        // null never reaches the back-reference call below.
        this.subdocument = Objects.requireNonNull(subdocument, "subdocument");
        this.id = 1;
        subdocument.setSubdocumentBversion(this);
    }

    public SubdocumentBversion(SubdocumentBversion previous) {
        // Delegates to the first constructor, which sets id to 1 and links the subdocument; the
        // next line then replaces the id, so a predecessor with id 3 yields 4.
        this(previous.getSubdocument());
        this.id = previous.getId() + 1;
        this.subdocumentContent = previous.getSubdocumentContent();
        // A new list, so later changes to this version's attachments leave the predecessor's list
        // untouched, while the attachment entities themselves stay shared.
        this.subdocumentAttachments = new ArrayList<>(previous.getSubdocumentAttachments());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Subdocument getSubdocument() {
        return subdocument;
    }

    public void setSubdocument(Subdocument subdocument) {
        this.subdocument = subdocument;
    }

    public SubdocumentContent getSubdocumentContent() {
        return subdocumentContent;
    }

    public void setSubdocumentContent(SubdocumentContent subdocumentContent) {
        this.subdocumentContent = subdocumentContent;
    }

    public List<SubdocumentAttachment> getSubdocumentAttachments() {
        return subdocumentAttachments;
    }
}
