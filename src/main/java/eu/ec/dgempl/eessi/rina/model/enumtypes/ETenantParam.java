package eu.ec.dgempl.eessi.rina.model.enumtypes;

/**
 * A parameter whose value is stored under {@link #getKey()}.
 */
public enum ETenantParam {
    DEFAULT_LANGUAGE("tenant.default.language"),
    NOTIFICATION_EMAIL("tenant.notification.email");

    private final String key;

    ETenantParam(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
