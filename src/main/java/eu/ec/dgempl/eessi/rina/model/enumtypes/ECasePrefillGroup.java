/*
 * Two case prefill groups, CASE and PARTICIPANTS, as plain constants.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum ECasePrefillGroup {
    CASE, PARTICIPANTS
}
