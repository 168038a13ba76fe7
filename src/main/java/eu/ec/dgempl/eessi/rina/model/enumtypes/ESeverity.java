/*
 * Four severity levels, with a lookup by name that never throws.
 */
package eu.ec.dgempl.eessi.rina.model.enumtypes;

import java.util.Arrays;
import java.util.Optional;

public enum ESeverity {
    INFO, WARNING, CRITICAL, UNREAD;

    /**
     * Requires an exact, case-sensitive constant name. A null or unknown name yields an empty
     * Optional, whereas valueOf would throw.
     */
    public static Optional<ESeverity> lookup(String name) {
        return Arrays.stream(values()).filter(severity -> severity.name().equals(name)).findFirst();
    }
}
