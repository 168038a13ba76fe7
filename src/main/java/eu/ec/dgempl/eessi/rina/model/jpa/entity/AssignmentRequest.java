/*
 * JPA entity for assignment_request: a request on a case for a role, with status PENDING, ACCEPTED
 * or REJECTED and an optional link to a notification.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EAssignmentRequestStatus;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "assignment_request")
public class AssignmentRequest extends PersistableWithSid {

    /**
     * A plain, nullable id column that is not a natural id.
     */
    @Column(name = "id")
    private String id;

    /**
     * Lazy link to the case through fk_case_sid, loaded on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_case_sid")
    private RinaCase rinaCase;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_role_sid")
    private Role role;

    /**
     * Stored by constant name; it is null until setStatus is called, since no default is assigned.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private EAssignmentRequestStatus status;

    /**
     * Lazy many-to-one on fk_notification_sid; it is nullable, as no constraint says otherwise.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_notification_sid")
    private Notification notification;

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

    public EAssignmentRequestStatus getStatus() {
        return status;
    }

    public void setStatus(EAssignmentRequestStatus status) {
        this.status = status;
    }
}
