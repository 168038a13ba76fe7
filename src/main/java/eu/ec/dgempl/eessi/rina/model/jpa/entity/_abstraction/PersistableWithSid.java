/*
 * Supplies the sid key shared by the auditable, logable, versioned and policy base classes.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * An entity whose primary key is the database-generated {@code sid}.
 */
@MappedSuperclass
public abstract class PersistableWithSid extends Persistable {

    /**
     * With IDENTITY generation the sid stays null until the row is inserted. No setter exists, so
     * the value comes only from the database.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "sid")
    private Long sid;

    public Long getSid() {
        return sid;
    }
}
