/*
 * Audit component types; AuditEvent persists the chosen one by name.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes.audit;

public enum EComponentType {
    BACK_END, FRONT_END
}
