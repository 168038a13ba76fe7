/*
 * Maps the rina_case table, the central case record: a natural-id case id, an international id, a
 * required owning Tenant, status and application role enums stored by name, a business id, an
 * optional ProcessDefVersion and two integer ranking fields. Both associations load lazily, so a
 * case can be read without touching its tenant or its process version until those getters are
 * followed. The tenant link is required by both the mapping and the column, while the process
 * version may stay null.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ECaseStatus;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.AuditableWithSidAndVersion;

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
@Table(name = "rina_case")
public class RinaCase extends AuditableWithSidAndVersion {

    @NaturalId
    @Column(name = "id", nullable = false)
    private String id;

    @Column(name = "international_id")
    private String internationalId;

    /**
     * Declared required in both the association and the join column, so a case must be given a
     * Tenant before it is persisted.
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "fk_tenant_sid", nullable = false)
    private Tenant tenant;

    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private ECaseStatus status;

    @Column(name = "business_id")
    private String businessId;

    /**
     * Stored by constant name; the same role enum keys Transposition rows and is matched by the
     * Organisation named query through AssignedBuc.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "application_role")
    private EApplicationRole applicationRole;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_proc_def_version_sid")
    private ProcessDefVersion processDefVersion;

    /**
     * Integer rather than int, so importance and criticality stay null when unset instead of
     * defaulting to 0.
     */
    @Column(name = "importance")
    private Integer importance;

    @Column(name = "criticality")
    private Integer criticality;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInternationalId() {
        return internationalId;
    }

    public void setInternationalId(String internationalId) {
        this.internationalId = internationalId;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    public ECaseStatus getStatus() {
        return status;
    }

    public void setStatus(ECaseStatus status) {
        this.status = status;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public EApplicationRole getApplicationRole() {
        return applicationRole;
    }

    public void setApplicationRole(EApplicationRole applicationRole) {
        this.applicationRole = applicationRole;
    }

    public ProcessDefVersion getProcessDefVersion() {
        return processDefVersion;
    }

    public void setProcessDefVersion(ProcessDefVersion processDefVersion) {
        this.processDefVersion = processDefVersion;
    }

    public void setImportance(Integer importance) {
        this.importance = importance;
    }

    public void setCriticality(Integer criticality) {
        this.criticality = criticality;
    }
}
