/*
 * Two vocabulary types, CASE_STATUS and DOCUMENT_STATUS, as plain constants.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum EVocabularyType {
    CASE_STATUS, DOCUMENT_STATUS
}
