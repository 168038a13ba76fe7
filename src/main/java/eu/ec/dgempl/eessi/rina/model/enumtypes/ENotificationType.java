/*
 * Notification types; AdminNotificationType uses them, by name, as its natural key.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum ENotificationType {
    CASE_ASSIGNED, DOCUMENT_RECEIVED, DEADLINE_REACHED
}
