/*
 * JPA entity storing one property of a RinaCase, keyed by an ECasePropertyKey constant and tied to
 * its case through a lazy many-to-one link, so a case can carry many properties.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ECasePropertyKey;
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
@Table(name = "case_property")
public class CaseProperty extends PersistableWithSid {

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_case_sid")
    private RinaCase rinaCase;

    /**
     * Kept as the constant's name string, so a renamed constant no longer matches rows already
     * saved under the old name.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "key")
    private ECasePropertyKey key;

    public RinaCase getRinaCase() {
        return rinaCase;
    }

    public void setRinaCase(RinaCase rinaCase) {
        this.rinaCase = rinaCase;
    }

    public ECasePropertyKey getKey() {
        return key;
    }

    public void setKey(ECasePropertyKey key) {
        this.key = key;
    }
}
