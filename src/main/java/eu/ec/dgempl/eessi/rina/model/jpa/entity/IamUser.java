/*
 * Logged, versioned JPA entity for a user in a Tenant, with a non-null string natural id, a
 * username, deleted and admin flags and an optional IamOrigin. Group memberships and their roles
 * come from IamUserGroup rows; iamUserGroups is their inverse side, mapped by
 * IamUserGroup.iamUser.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.LogableWithSidAndVersion;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "iam_user")
public class IamUser extends LogableWithSidAndVersion {

    @NaturalId
    @Column(name = "id", nullable = false)
    private String id;

    @Column(name = "username")
    private String username;

    /**
     * Primitive booleans default to false, so a new user is neither deleted nor admin; isAdmin has
     * no accessor in this class.
     */
    @Column(name = "is_deleted", nullable = false)
    private boolean isDeleted;

    @Column(name = "is_admin", nullable = false)
    private boolean isAdmin;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_tenant_sid")
    private Tenant tenant;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_iam_origin_sid")
    private IamOrigin iamOrigin;

    /**
     * Inverse side: setting IamUserGroup.iamUser is what persists a membership, not adding to this
     * list.
     */
    @OneToMany(mappedBy = "iamUser")
    private List<IamUserGroup> iamUserGroups = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    public List<IamUserGroup> getIamUserGroups() {
        return iamUserGroups;
    }
}
