package eu.ec.dgempl.eessi.rina.model.enumtypes;

/**
 * A parameter whose value is stored under {@link #getKey()}.
 */
public enum EGlobalParam {
    CASE_ID_PREFIX("case.id.prefix"),
    MAX_UPLOAD_SIZE("upload.max.size");

    private final String key;

    EGlobalParam(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
