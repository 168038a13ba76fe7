/*
 * Time intervals from ANY_TIME to CUSTOM_RANGE; the constants carry no durations.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

public enum ERINATimeIntervalType {
    ANY_TIME, PAST_HOUR, PAST_24_HOURS, PAST_WEEK, PAST_MONTH, PAST_YEAR, CUSTOM_RANGE
}
