/*
 * Application roles PO and CP; AssignedBuc and AssignmentPolicy persist them by name.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum EApplicationRole {
    PO, CP
}
