/*
 * Maps one row of the user_profile table, audited and version-checked through its superclass, and
 * ties it to a single IamUser.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.AuditableWithSidAndVersion;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "user_profile")
public class UserProfile extends AuditableWithSidAndVersion {

    /**
     * The link loads lazily, and the unique join column lets at most one profile point at a given
     * user, so a second profile for the same user fails on insert.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_user_sid", unique = true)
    private IamUser iamUser;

    public IamUser getIamUser() {
        return iamUser;
    }

    public void setIamUser(IamUser iamUser) {
        this.iamUser = iamUser;
    }
}
