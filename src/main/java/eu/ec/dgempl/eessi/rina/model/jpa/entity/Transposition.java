/*
 * Maps the transposition table: each row pairs a ProcessDefVersion and a DocumentTypeVersion under
 * an application role. All three fields are required natural-id parts, so the triple identifies a
 * row; the same process and document version pair can appear once per role, for example twice for
 * two distinct roles. Both version links load lazily.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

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
@Table(name = "transposition")
public class Transposition extends PersistableWithSid {

    @NaturalId
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "fk_proc_def_version_sid", nullable = false)
    private ProcessDefVersion processDefVersion;

    @NaturalId
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "fk_doc_type_version_sid", nullable = false)
    private DocumentTypeVersion documentTypeVersion;

    /**
     * Part of the natural id and stored by constant name; by default Hibernate rejects changes to
     * natural-id fields of a persisted row.
     */
    @NaturalId
    @Enumerated(EnumType.STRING)
    @Column(name = "application_role", nullable = false)
    private EApplicationRole applicationRole;

    public ProcessDefVersion getProcessDefVersion() {
        return processDefVersion;
    }

    public void setProcessDefVersion(ProcessDefVersion processDefVersion) {
        this.processDefVersion = processDefVersion;
    }

    public void setDocumentTypeVersion(DocumentTypeVersion documentTypeVersion) {
        this.documentTypeVersion = documentTypeVersion;
    }

    public EApplicationRole getApplicationRole() {
        return applicationRole;
    }

    public void setApplicationRole(EApplicationRole applicationRole) {
        this.applicationRole = applicationRole;
    }
}
