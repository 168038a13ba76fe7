package eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction;

import java.io.Serializable;

import javax.persistence.MappedSuperclass;

/**
 * Marker of every RINA entity.
 */
@MappedSuperclass
public abstract class Persistable implements Serializable {
}
