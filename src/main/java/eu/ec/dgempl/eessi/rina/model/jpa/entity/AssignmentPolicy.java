/*
 * JPA entity for assignment_policy: a named policy keyed by a string natural id, owned by a
 * tenant, typed by EPolicyType and an application role, and linked to its targets. It owns the
 * many-to-many with AssignmentPolicyTarget, so the link rows are written only from this side.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole;
import eu.ec.dgempl.eessi.rina.model.enumtypes.EPolicyType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.AuditableWithSidAndVersion;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "assignment_policy")
public class AssignmentPolicy extends AuditableWithSidAndVersion {

    /**
     * Hibernate natural id: it is required before persist and by default immutable afterwards.
     */
    @NaturalId
    @Column(name = "id", nullable = false)
    private String id;

    @Column(name = "name")
    private String name;

    /**
     * Lazy link via fk_tenant_sid; AssignmentPolicyTarget points at a tenant the same way.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_tenant_sid")
    private Tenant tenant;

    /**
     * Stored by constant name, ASSIGNMENT or ESCALATION.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "type")
    private EPolicyType type;

    @Enumerated(EnumType.STRING)
    @Column(name = "application_role")
    private EApplicationRole applicationRole;

    /**
     * Owning side: AssignmentPolicyTarget.assignmentPolicies is mappedBy this field, so only
     * changes to this list reach the join table.
     */
    @ManyToMany
    @JoinTable(name = "assignment_policy_assignment_policy_target", joinColumns = @JoinColumn(name = "fk_assignment_policy_sid"), inverseJoinColumns = @JoinColumn(name = "fk_assignment_policy_target_sid"))
    private List<AssignmentPolicyTarget> assignmentPolicyTargets = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    public EPolicyType getType() {
        return type;
    }

    public void setType(EPolicyType type) {
        this.type = type;
    }

    public EApplicationRole getApplicationRole() {
        return applicationRole;
    }

    public void setApplicationRole(EApplicationRole applicationRole) {
        this.applicationRole = applicationRole;
    }

    /**
     * Live list, not a copy; add targets here to create join rows.
     */
    public List<AssignmentPolicyTarget> getAssignmentPolicyTargets() {
        return assignmentPolicyTargets;
    }
}
