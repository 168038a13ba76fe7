/*
 * Two user message directions, IN and OUT, as plain constants.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum EUserMessageDirection {
    IN, OUT
}
