/*
 * Policy types ASSIGNMENT and ESCALATION; AssignmentPolicy persists them by name.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum EPolicyType {
    ASSIGNMENT, ESCALATION
}
