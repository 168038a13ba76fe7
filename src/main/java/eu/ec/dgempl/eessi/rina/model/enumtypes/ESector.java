/*
 * Five sector codes, declared alphabetically, with no further data attached.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum ESector {
    AW, FB, LA, PN, SI
}
