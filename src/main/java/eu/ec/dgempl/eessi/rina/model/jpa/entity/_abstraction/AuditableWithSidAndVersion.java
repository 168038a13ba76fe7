/*
 * Same as AuditableWithSid but built on the versioned base, so audited entities also get
 * optimistic locking.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction;

import javax.persistence.Embedded;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class AuditableWithSidAndVersion extends PersistableWithSidAndVersion {

    @Embedded
    private Audit audit = new Audit();

    public Audit getAudit() {
        return audit;
    }
}
