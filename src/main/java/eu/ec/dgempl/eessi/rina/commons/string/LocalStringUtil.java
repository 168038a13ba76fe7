package eu.ec.dgempl.eessi.rina.commons.string;

public final class LocalStringUtil {

    private LocalStringUtil() {
    }

    /**
     * @return "NULL" for null, else the object's string
     */
    public static String toStringNullable(Object object) {
        return object == null ? "NULL" : object.toString();
    }
}
