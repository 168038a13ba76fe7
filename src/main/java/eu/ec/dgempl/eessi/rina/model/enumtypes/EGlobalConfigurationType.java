/*
 * Two global configuration types, GENERAL and SECURITY, as plain constants.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum EGlobalConfigurationType {
    GENERAL, SECURITY
}
