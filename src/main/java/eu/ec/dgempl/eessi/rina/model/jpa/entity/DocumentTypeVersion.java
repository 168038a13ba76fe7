/*
 * JPA entity for one business version of a DocumentType. Its natural id combines the required type
 * link with the non-null businessVersion string, so the same version string can exist under
 * different types but identifies one row within a type. Document refers to one of these; the type
 * link can be set here but not read back.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "document_type_version")
public class DocumentTypeVersion extends PersistableWithSid {

    @NaturalId
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "fk_doc_type_sid", nullable = false)
    private DocumentType documentType;

    @NaturalId
    @Column(name = "business_version", nullable = false)
    private String businessVersion;

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public String getBusinessVersion() {
        return businessVersion;
    }

    public void setBusinessVersion(String businessVersion) {
        this.businessVersion = businessVersion;
    }
}
