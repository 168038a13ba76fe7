/*
 * Maps subdocument_attachment: an attachment id linked lazily to its Subdocument, with audit and
 * version columns from the base class. Business versions list attachments through a join table, so
 * one attachment row may be shared by several SubdocumentBversion rows.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.AuditableWithSidAndVersion;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "subdocument_attachment")
public class SubdocumentAttachment extends AuditableWithSidAndVersion {

    @Column(name = "id")
    private String id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_subdocument_sid")
    private Subdocument subdocument;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Subdocument getSubdocument() {
        return subdocument;
    }

    public void setSubdocument(Subdocument subdocument) {
        this.subdocument = subdocument;
    }
}
