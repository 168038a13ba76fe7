/*
 * Entity that binds the inherited Policy mapping to the case_retention_policy table and adds no
 * fields of its own.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.Policy;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "case_retention_policy")
public class CaseRetentionPolicy extends Policy {
}
