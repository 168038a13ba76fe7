/*
 * JPA entity storing one prefill entry for a RinaCase. Each entry has an ECasePrefillGroup and a
 * string key, and the case link is a lazy many-to-one, so one case can hold many entries. The
 * group has no accessors in this class.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ECasePrefillGroup;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "case_prefill")
public class CasePrefill extends PersistableWithSid {

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_case_sid")
    private RinaCase rinaCase;

    /**
     * Stored as the constant's name rather than its ordinal, so reordering constants is harmless
     * but renaming one breaks existing rows.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "prefill_group")
    private ECasePrefillGroup prefillGroup;

    @Column(name = "key")
    private String key;

    public RinaCase getRinaCase() {
        return rinaCase;
    }

    public void setRinaCase(RinaCase rinaCase) {
        this.rinaCase = rinaCase;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
