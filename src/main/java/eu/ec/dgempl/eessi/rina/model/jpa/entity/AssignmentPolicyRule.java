/*
 * JPA entity for assignment_policy_rule that names the users and groups a rule covers, each
 * through its own join table.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.AuditableWithSidAndVersion;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

@Entity
@Table(name = "assignment_policy_rule")
public class AssignmentPolicyRule extends AuditableWithSidAndVersion {

    /**
     * Owning side of assignment_policy_rule_iam_user. getIamUsers returns this live list, which is
     * edited in place, and as a List it permits duplicate entries.
     */
    @ManyToMany
    @JoinTable(name = "assignment_policy_rule_iam_user", joinColumns = @JoinColumn(name = "fk_assignment_policy_rule_sid"), inverseJoinColumns = @JoinColumn(name = "fk_user_sid"))
    private List<IamUser> iamUsers = new ArrayList<>();

    /**
     * Same pattern for groups, via assignment_policy_rule_iam_group and fk_group_sid.
     */
    @ManyToMany
    @JoinTable(name = "assignment_policy_rule_iam_group", joinColumns = @JoinColumn(name = "fk_assignment_policy_rule_sid"), inverseJoinColumns = @JoinColumn(name = "fk_group_sid"))
    private List<IamGroup> iamGroups = new ArrayList<>();

    public List<IamUser> getIamUsers() {
        return iamUsers;
    }

    public List<IamGroup> getIamGroups() {
        return iamGroups;
    }
}
