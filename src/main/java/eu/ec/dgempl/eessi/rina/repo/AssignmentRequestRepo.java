/*
 * Spring Data repository for AssignmentRequest entities. Default methods pin the status to
 * PENDING, so the shorter case-based finders return only pending requests. The derived finders
 * they call take any status, and requests can also be found by notification.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EAssignmentRequestStatus;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ERole;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.AssignmentRequest;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Notification;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface AssignmentRequestRepo extends RinaJpaRepoForPersistableWithSid<AssignmentRequest> {

    public AssignmentRequest findById(String id);

    /**
     * Single-result lookup; expects at most one request per case, role and status.
     */
    public AssignmentRequest findByRinaCaseAndRoleNameAndStatus(RinaCase rinaCase, ERole role, EAssignmentRequestStatus status);

    /**
     * Fixes the status to PENDING, so accepted or rejected requests for the role return null here.
     */
    default public AssignmentRequest findByRinaCaseAndRoleName(RinaCase rinaCase, ERole role) {
        return findByRinaCaseAndRoleNameAndStatus(rinaCase, role, EAssignmentRequestStatus.PENDING);
    }

    public Page<AssignmentRequest> findByRinaCaseAndStatus(RinaCase rinaCase, EAssignmentRequestStatus status, Pageable pageable);

    /**
     * Pending-only page of the case's requests, using the paged status finder above.
     */
    default Page<AssignmentRequest> findByRinaCase(RinaCase rinaCase, Pageable pageable) {
        return findByRinaCaseAndStatus(rinaCase, EAssignmentRequestStatus.PENDING, pageable);
    }

    public List<AssignmentRequest> findByRinaCaseAndStatus(RinaCase rinaCase, EAssignmentRequestStatus status);

    /**
     * Unpaged counterpart: every pending request of the case.
     */
    default List<AssignmentRequest> findByRinaCase(RinaCase rinaCase) {
        return findByRinaCaseAndStatus(rinaCase, EAssignmentRequestStatus.PENDING);
    }

    List<AssignmentRequest> findByNotification(Notification notification);

    /**
     * Matches on the notification's id instead of the entity, so callers need not load the
     * Notification first.
     */
    @Query("SELECT ar FROM AssignmentRequest ar WHERE ar.notification.id = ?1")
    List<AssignmentRequest> findByNotificationId(String notificationId);

}
