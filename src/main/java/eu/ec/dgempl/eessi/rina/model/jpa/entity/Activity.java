/*
 * JPA entity for the activity table: a string id and the lazily loaded case it belongs to.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.AuditableWithSidAndVersion;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "activity")
public class Activity extends AuditableWithSidAndVersion {

    /**
     * A plain column, unlike Action's id: it is not a natural id and it is nullable.
     */
    @Column(name = "id")
    private String id;

    /**
     * Lazy many-to-one on fk_case_sid, so many activities may share one case.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_case_sid")
    private RinaCase rinaCase;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RinaCase getRinaCase() {
        return rinaCase;
    }

    public void setRinaCase(RinaCase rinaCase) {
        this.rinaCase = rinaCase;
    }
}
