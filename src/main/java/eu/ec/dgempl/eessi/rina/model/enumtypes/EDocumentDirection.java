/*
 * Two document directions, IN and OUT, with no further behaviour.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum EDocumentDirection {
    IN, OUT
}
