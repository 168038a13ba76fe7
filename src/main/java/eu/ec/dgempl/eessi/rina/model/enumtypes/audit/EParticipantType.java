/*
 * Audit participant kinds, USER or SYSTEM; AuditParticipant persists them by name.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes.audit;

public enum EParticipantType {
    USER, SYSTEM
}
