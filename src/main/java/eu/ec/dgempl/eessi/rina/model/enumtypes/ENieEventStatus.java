/*
 * Event states NEW, PROCESSING, DONE and FAILED; ordinals follow this order.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum ENieEventStatus {
    NEW, PROCESSING, DONE, FAILED
}
