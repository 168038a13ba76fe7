/*
 * Audit action types; AuditEvent persists one by name, and AuditLogsQueryParameters can filter by
 * it.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes.audit;

public enum EActionType {
    CREATE, UPDATE, DELETE, READ
}
