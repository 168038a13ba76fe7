/*
 * Audited object kinds, used as keys of the AuditLogsQueryParameters map and as AuditObject's type
 * column.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes.audit;

public enum EAuditedObjectType {
    CASE, DOCUMENT, USER
}
