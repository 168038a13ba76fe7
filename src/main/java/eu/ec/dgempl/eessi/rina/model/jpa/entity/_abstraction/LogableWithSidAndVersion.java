/*
 * Versioned, sid-keyed base that embeds a pre-created Log, giving entities creation and update
 * timestamps.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction;

import javax.persistence.Embedded;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class LogableWithSidAndVersion extends PersistableWithSidAndVersion {

    @Embedded
    private Log log = new Log();

    public Log getLog() {
        return log;
    }
}
