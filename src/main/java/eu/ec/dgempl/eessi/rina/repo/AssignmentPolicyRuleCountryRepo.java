/*
 * Spring Data repository for AssignmentPolicyRuleCountry entities, with a lookup by country code.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ECountryCode;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.AssignmentPolicyRuleCountry;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface AssignmentPolicyRuleCountryRepo
        extends RinaJpaRepoForPersistableWithSid<AssignmentPolicyRuleCountry> {
    /**
     * Single-result lookup; returns null when no row has that code.
     */
    AssignmentPolicyRuleCountry findByCountryCode(ECountryCode countryCode);
}
