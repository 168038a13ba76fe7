/*
 * JPA entity for assigned_buc that links an organisation to a process definition with an
 * application role. The two links are loaded lazily, and all three fields are optional.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.AuditableWithSidAndVersion;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "assigned_buc")
public class AssignedBuc extends AuditableWithSidAndVersion {

    /**
     * Lazy many-to-one on fk_org_sid; it is nullable, since neither optional=false nor
     * nullable=false is given.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_org_sid")
    private Organisation organisation;

    /**
     * Lazy link through fk_process_def_sid; read it only inside an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_process_def_sid")
    private ProcessDef processDef;

    /**
     * Persisted by name as PO or CP; a null role leaves the column empty.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "application_role")
    private EApplicationRole applicationRole;

    public Organisation getOrganisation() {
        return organisation;
    }

    public void setOrganisation(Organisation organisation) {
        this.organisation = organisation;
    }

    public ProcessDef getProcessDef() {
        return processDef;
    }

    public void setProcessDef(ProcessDef processDef) {
        this.processDef = processDef;
    }

    public EApplicationRole getApplicationRole() {
        return applicationRole;
    }

    public void setApplicationRole(EApplicationRole applicationRole) {
        this.applicationRole = applicationRole;
    }
}
