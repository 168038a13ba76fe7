package eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

/**
 * An entity with a {@code sid} key and an optimistic-locking version.
 */
@MappedSuperclass
public abstract class PersistableWithSidAndVersion extends PersistableWithSid {

    @Version
    @Column(name = "version")
    private Integer version;
}
