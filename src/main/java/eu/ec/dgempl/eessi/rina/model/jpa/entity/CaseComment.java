/*
 * JPA entity mapped to case_comment with one string id column and its accessors; any other mapped
 * state comes from AuditableWithSidAndVersion.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.AuditableWithSidAndVersion;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "case_comment")
public class CaseComment extends AuditableWithSidAndVersion {

    @Column(name = "id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
