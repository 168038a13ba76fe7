/*
 * Two tenant configuration types, GENERAL and NOTIFICATIONS, as plain constants.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum ETenantConfigurationType {
    GENERAL, NOTIFICATIONS
}
