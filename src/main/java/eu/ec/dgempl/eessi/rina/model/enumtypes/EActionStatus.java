/*
 * Three action states, persisted by name in Action's status column.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum EActionStatus {
    ENABLED, DISABLED, DONE
}
