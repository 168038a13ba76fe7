/*
 * Join entity tying a user or a group to a required Role. The user and group links are both
 * optional in the mapping, so a row can attach a role to a user, to a group, or to both; only the
 * role column is declared non-null.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "iam_user_group")
public class IamUserGroup extends PersistableWithSid {

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_user_sid")
    private IamUser iamUser;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_group_sid")
    private IamGroup iamGroup;

    /**
     * optional = false with nullable = false means a row cannot be saved without a role.
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "fk_role_sid", nullable = false)
    private Role role;

    public IamUser getIamUser() {
        return iamUser;
    }

    public void setIamUser(IamUser iamUser) {
        this.iamUser = iamUser;
    }

    public IamGroup getIamGroup() {
        return iamGroup;
    }

    public void setIamGroup(IamGroup iamGroup) {
        this.iamGroup = iamGroup;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }
}
