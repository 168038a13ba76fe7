/*
 * Three role constants: case owner, case member and admin.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum ERole {
    CASE_OWNER, CASE_MEMBER, ADMIN
}
