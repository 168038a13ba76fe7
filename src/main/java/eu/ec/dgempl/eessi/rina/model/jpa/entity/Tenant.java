/*
 * Maps the tenant table: a tenant keyed by a natural id, flagged as default or not, and bound to
 * one Organisation, with logging and version columns from the base class.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.LogableWithSidAndVersion;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "tenant")
public class Tenant extends LogableWithSidAndVersion {

    @NaturalId
    @Column(name = "id", nullable = false)
    private String id;

    /**
     * Starts as FALSE, so a new tenant meets the non-null column without a setter call.
     */
    @Column(name = "is_default", nullable = false)
    private Boolean isDefault = Boolean.FALSE;

    /**
     * Required and unique, so every tenant has an organisation and no two tenants share one.
     */
    @OneToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "fk_org_sid", nullable = false, unique = true)
    private Organisation organisation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Organisation getOrganisation() {
        return organisation;
    }

    public void setOrganisation(Organisation organisation) {
        this.organisation = organisation;
    }
}
