/*
 * Country codes; AssignmentPolicyRuleCountry persists them by name, so renaming one breaks stored
 * rows.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum ECountryCode {
    AT, BE, DE, FR, NO
}
