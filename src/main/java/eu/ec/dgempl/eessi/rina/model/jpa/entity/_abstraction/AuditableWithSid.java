/*
 * Adds an embedded Audit to the sid-keyed base and creates it up front, so callers can fill audit
 * fields on a new entity at once.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction;

import javax.persistence.Embedded;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class AuditableWithSid extends PersistableWithSid {

    @Embedded
    private Audit audit = new Audit();

    public Audit getAudit() {
        return audit;
    }
}
