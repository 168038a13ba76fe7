/*
 * JPA entity for assignment. It binds a case and a role to lists of users and groups through two
 * join tables, with one row per linked user or group.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "assignment")
public class Assignment extends PersistableWithSid {

    /**
     * A plain, nullable string column that is not declared as a natural id.
     */
    @Column(name = "id")
    private String id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_case_sid")
    private RinaCase rinaCase;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_role_sid")
    private Role role;

    /**
     * Owning side of assignment_user: edits to the list returned by getIamUsers become join-table
     * rows on flush. Because it is a List, the same user may be added twice.
     */
    @ManyToMany
    @JoinTable(name = "assignment_user", joinColumns = @JoinColumn(name = "fk_assignment_sid"), inverseJoinColumns = @JoinColumn(name = "fk_user_sid"))
    private List<IamUser> iamUsers = new ArrayList<>();

    /**
     * Same pattern as iamUsers, through assignment_group and fk_group_sid.
     */
    @ManyToMany
    @JoinTable(name = "assignment_group", joinColumns = @JoinColumn(name = "fk_assignment_sid"), inverseJoinColumns = @JoinColumn(name = "fk_group_sid"))
    private List<IamGroup> iamGroups = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RinaCase getRinaCase() {
        return rinaCase;
    }

    public void setRinaCase(RinaCase rinaCase) {
        this.rinaCase = rinaCase;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    /**
     * Returns the live mapped list, not a copy. There is no setter, so change the list's contents
     * rather than replacing the list.
     */
    public List<IamUser> getIamUsers() {
        return iamUsers;
    }

    public List<IamGroup> getIamGroups() {
        return iamGroups;
    }
}
