/*
 * Join entity in case_participant that links one RinaCase to one Organisation through two
 * many-to-one foreign keys. Both links are fetched lazily, so the case or organisation row is
 * loaded only when a getter's result is first used, not when the participant itself is loaded.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "case_participant")
public class CaseParticipant extends PersistableWithSid {

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_case_sid")
    private RinaCase rinaCase;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_org_sid")
    private Organisation organisation;

    public RinaCase getRinaCase() {
        return rinaCase;
    }

    public void setRinaCase(RinaCase rinaCase) {
        this.rinaCase = rinaCase;
    }

    public Organisation getOrganisation() {
        return organisation;
    }

    public void setOrganisation(Organisation organisation) {
        this.organisation = organisation;
    }
}
