/*
 * Audited, versioned JPA entity for a group of users within a Tenant, identified by a non-null
 * string natural id. Groups can nest through a self-referencing parent link and can come from an
 * IamOrigin. Membership lives in IamUserGroup rows, which own the association; iamUserGroups is
 * the read side mapped by IamUserGroup.iamGroup.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.AuditableWithSidAndVersion;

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
@Table(name = "iam_group")
public class IamGroup extends AuditableWithSidAndVersion {

    @NaturalId
    @Column(name = "id", nullable = false)
    private String id;

    @Column(name = "name")
    private String name;

    /**
     * Starts as FALSE so a new group is saved as not deleted; setIsDeleted marks a group deleted
     * while keeping its row.
     */
    @Column(name = "is_deleted", nullable = false)
    private Boolean isDeleted = Boolean.FALSE;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_tenant_sid")
    private Tenant tenant;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_parent_group_sid")
    private IamGroup parentGroup;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_iam_origin_sid")
    private IamOrigin iamOrigin;

    /**
     * Adding to this list alone stores nothing; the IamUserGroup's iamGroup field holds the
     * foreign key and must be set.
     */
    @OneToMany(mappedBy = "iamGroup")
    private List<IamUserGroup> iamUserGroups = new ArrayList<>();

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

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    public void setParentGroup(IamGroup parentGroup) {
        this.parentGroup = parentGroup;
    }

    public List<IamUserGroup> getIamUserGroups() {
        return iamUserGroups;
    }
}
