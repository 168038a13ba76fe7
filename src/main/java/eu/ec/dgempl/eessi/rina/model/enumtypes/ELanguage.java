/*
 * Three language constants, EN, FR and DE, with no extra data.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum ELanguage {
    EN, FR, DE
}
