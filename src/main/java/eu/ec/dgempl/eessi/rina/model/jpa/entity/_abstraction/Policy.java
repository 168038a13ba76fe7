/*
 * Base mapping for policy entities: a string id plus four optional scoping fields (tenant, sector,
 * process definition and application role). Each concrete policy inherits these as columns of its
 * own table. None of them is declared non-null here, so a null value means that dimension is left
 * open.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDef;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Sector;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

/**
 * A policy that applies to a tenant, sector, process definition and application role; each may be left open.
 */
@MappedSuperclass
public abstract class Policy extends PersistableWithSid {

    /**
     * This id is a plain column separate from the sid primary key. No uniqueness or non-null
     * constraint is declared on it here.
     */
    @Column(name = "id")
    private String id;

    /**
     * All three references load lazily. Reading tenant, sector or processDef after the persistence
     * context closes can fail with a lazy-initialization error.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_tenant_sid")
    private Tenant tenant;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_sector_sid")
    private Sector sector;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_proc_def_sid")
    private ProcessDef processDef;

    /**
     * The role is stored by constant name, so renaming an EApplicationRole constant leaves
     * existing rows unmatched.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "application_role")
    private EApplicationRole applicationRole;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    public Sector getSector() {
        return sector;
    }

    public void setSector(Sector sector) {
        this.sector = sector;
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
