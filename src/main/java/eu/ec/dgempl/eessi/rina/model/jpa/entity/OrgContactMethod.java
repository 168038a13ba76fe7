/*
 * Maps one row of the org_contact_method table, pairing a contact method type string with the
 * Organisation whose sid is stored in fk_org_sid.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "org_contact_method")
public class OrgContactMethod extends PersistableWithSid {

    @Column(name = "type")
    private String type;

    /**
     * Many contact methods may point at one organisation, and the organisation is loaded only when
     * this reference is first followed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_org_sid")
    private Organisation organisation;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Organisation getOrganisation() {
        return organisation;
    }

    public void setOrganisation(Organisation organisation) {
        this.organisation = organisation;
    }
}
