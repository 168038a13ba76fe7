/*
 * Case property keys for the subject's name and birth date.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum ECasePropertyKey {
    SUBJECT_NAME, SUBJECT_BIRTH_DATE
}
