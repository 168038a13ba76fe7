/*
 * JPA entity on archiving_repository_policy that inherits all of its mapping from Policy.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.Policy;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "archiving_repository_policy")
public class ArchivingRepositoryPolicy extends Policy {
}
