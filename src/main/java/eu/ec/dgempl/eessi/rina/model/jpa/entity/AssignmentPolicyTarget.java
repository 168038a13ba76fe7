/*
 * JPA entity for assignment_policy_target: a target string scoped to a tenant. It is the inverse
 * side of its many-to-many with AssignmentPolicy.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "assignment_policy_target")
public class AssignmentPolicyTarget extends PersistableWithSid {

    /**
     * Lazy many-to-one on fk_tenant_sid.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_tenant_sid")
    private Tenant tenant;

    @Column(name = "target")
    private String target;

    /**
     * Inverse side, mappedBy assignmentPolicyTargets: editing this list alone writes no join rows,
     * so AssignmentPolicy's list must change as well.
     */
    @ManyToMany(mappedBy = "assignmentPolicyTargets")
    private List<AssignmentPolicy> assignmentPolicies = new ArrayList<>();

    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
