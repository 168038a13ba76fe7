package eu.ec.dgempl.eessi.rina.model.exception.runtime._abstraction;

/**
 * Base of the EESSI run-time exceptions.
 */
public abstract class EessiRuntimeException extends RuntimeException {

    protected EessiRuntimeException(String message) {
        super(message);
    }
}
