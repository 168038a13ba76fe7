/*
 * User message states; FAILED comes last, after PENDING, SENT and RECEIVED.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum EUserMessageStatus {
    PENDING, SENT, RECEIVED, FAILED
}
