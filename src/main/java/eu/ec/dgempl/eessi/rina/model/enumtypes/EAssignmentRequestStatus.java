/*
 * Request states pending, accepted and rejected; AssignmentRequest stores the constant name.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum EAssignmentRequestStatus {
    PENDING, ACCEPTED, REJECTED
}
