/*
 * Case states OPEN, CLOSED and ARCHIVED; ordinals follow this declaration order.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum ECaseStatus {
    OPEN, CLOSED, ARCHIVED
}
