/*
 * JPA entity on assignment_policy_rule_country that stores a single country code.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ECountryCode;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

@Entity
@Table(name = "assignment_policy_rule_country")
public class AssignmentPolicyRuleCountry extends PersistableWithSid {

    /**
     * Written as the ECountryCode constant name; null is allowed, since no constraint is declared.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "country_code")
    private ECountryCode countryCode;

    public void setCountryCode(ECountryCode countryCode) {
        this.countryCode = countryCode;
    }
}
