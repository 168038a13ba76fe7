/*
 * Operation types; Action stores the chosen one by its constant name.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum EOperationType {
    CREATE, UPDATE, SEND, READ, DELETE
}
