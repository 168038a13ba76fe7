/*
 * Maps tenant_param_group: a group of tenant configuration, tied lazily to a Tenant and named by
 * an ETenantConfigurationType constant, with audit and version columns from the base class.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ETenantConfigurationType;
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
@Table(name = "tenant_param_group")
public class TenantParamGroup extends AuditableWithSidAndVersion {

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_tenant_sid")
    private Tenant tenant;

    /**
     * Stored as the constant's name text, so renaming a constant leaves rows already written
     * unreadable, while reordering constants changes nothing.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "name")
    private ETenantConfigurationType name;

    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    public ETenantConfigurationType getName() {
        return name;
    }

    public void setName(ETenantConfigurationType name) {
        this.name = name;
    }
}
