/*
 * Maps subdocument_content: a content row linked lazily to its Subdocument. SubdocumentBversion
 * rows point at it, so one content row can back several business versions.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "subdocument_content")
public class SubdocumentContent extends PersistableWithSid {

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_subdocument_sid")
    private Subdocument subdocument;

    public Subdocument getSubdocument() {
        return subdocument;
    }

    public void setSubdocument(Subdocument subdocument) {
        this.subdocument = subdocument;
    }
}
