/*
 * Two resource types, TEMPLATE and SCHEMA, as plain enum constants.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum EResourceType {
    TEMPLATE, SCHEMA
}
