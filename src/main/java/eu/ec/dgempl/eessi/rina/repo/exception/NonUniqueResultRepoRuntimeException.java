/*
 * Unchecked subtype of RepoRuntimeException with no state of its own; each constructor forwards
 * its arguments to the matching parent constructor, so handlers for the base type also catch it.
 */
package eu.ec.dgempl.eessi.rina.repo.exception;

public class NonUniqueResultRepoRuntimeException extends RepoRuntimeException {

    private static final long serialVersionUID = -3456204262392793758L;

    public NonUniqueResultRepoRuntimeException() {
    }

    public NonUniqueResultRepoRuntimeException(String message) {
        super(message);
    }

    public NonUniqueResultRepoRuntimeException(Throwable cause) {
        super(cause);
    }

    public NonUniqueResultRepoRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Passing false for writableStackTrace skips capturing the stack trace entirely.
     */
    public NonUniqueResultRepoRuntimeException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
