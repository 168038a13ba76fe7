/*
 * Extends RuntimeException, so it needs no throws clause, and its five constructors mirror
 * RuntimeException's, passing each argument straight through.
 */
package eu.ec.dgempl.eessi.rina.repo.exception;

public class RepoRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1974896443668696523L;

    /**
     * Leaves both the message and the cause null.
     */
    public RepoRuntimeException() {

    }

    public RepoRuntimeException(String message) {
        super(message);
    }

    public RepoRuntimeException(Throwable cause) {
        super(cause);
    }

    public RepoRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public RepoRuntimeException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
