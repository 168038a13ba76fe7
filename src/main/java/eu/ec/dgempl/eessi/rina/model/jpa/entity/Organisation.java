/*
 * Maps the organisation table: one organisation keyed by a Hibernate natural id, with a name, a
 * country code stored by constant name, an activity window and an ap_id string, plus the logging
 * columns from its base class. The assignedBucs list is the inverse side of the organisation field
 * on AssignedBuc, which owns the join column. The named query walks that list to find
 * organisations of one country that hold at least one assigned BUC with a given application role.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ECountryCode;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.LogableWithSidAndVersion;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "organisation")
@NamedQuery(name = "Organisation.findByCountryCodeAndApplicationRole", query = "SELECT DISTINCT o FROM Organisation o JOIN o.assignedBucs abuc WHERE o.countryCode = :countryCode AND abuc.applicationRole = :applicationRole")
public class Organisation extends LogableWithSidAndVersion {

    @NaturalId
    @Column(name = "id", nullable = false)
    private String id;

    @Column(name = "name")
    private String name;

    @Enumerated(EnumType.STRING)
    @Column(name = "country_code")
    private ECountryCode countryCode;

    @Column(name = "active_since")
    private ZonedDateTime activeSince;

    @Column(name = "active_until")
    private ZonedDateTime activeUntil;

    @Column(name = "ap_id")
    private String apId;

    /**
     * Inverse side only: adding to this list without also setting AssignedBuc.organisation writes
     * nothing on flush. It starts empty rather than null.
     */
    @OneToMany(mappedBy = "organisation")
    private List<AssignedBuc> assignedBucs = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCountryCode(ECountryCode countryCode) {
        this.countryCode = countryCode;
    }

    public void setActiveSince(ZonedDateTime activeSince) {
        this.activeSince = activeSince;
    }

    public void setActiveUntil(ZonedDateTime activeUntil) {
        this.activeUntil = activeUntil;
    }

    public void setApId(String apId) {
        this.apId = apId;
    }
}
