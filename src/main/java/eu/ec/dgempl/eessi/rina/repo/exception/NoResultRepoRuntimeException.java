/*
 * Unchecked subtype of RepoRuntimeException with no state of its own; each constructor forwards
 * its arguments to the matching parent constructor, so code catching RepoRuntimeException or
 * RuntimeException also catches it.
 */
package eu.ec.dgempl.eessi.rina.repo.exception;

public class NoResultRepoRuntimeException extends RepoRuntimeException {

    private static final long serialVersionUID = -3456204262392793758L;

    public NoResultRepoRuntimeException() {
    }

    public NoResultRepoRuntimeException(String message) {
        super(message);
    }

    public NoResultRepoRuntimeException(Throwable cause) {
        super(cause);
    }

    public NoResultRepoRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoResultRepoRuntimeException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
