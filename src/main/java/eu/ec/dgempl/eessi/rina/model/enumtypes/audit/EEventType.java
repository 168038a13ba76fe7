/*
 * Audit event types; AuditEvent stores the chosen one by name.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes.audit;

public enum EEventType {
    CASE_CREATED, DOCUMENT_SENT, USER_LOGGED_IN
}
