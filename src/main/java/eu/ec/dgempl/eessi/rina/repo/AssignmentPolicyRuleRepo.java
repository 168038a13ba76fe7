/*
 * Spring Data repository for AssignmentPolicyRule entities that can count the rules referencing a
 * given user or group.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.AssignmentPolicyRule;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamGroup;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUser;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSidAndVersion;

import org.springframework.stereotype.Repository;

@Repository
public interface AssignmentPolicyRuleRepo
	    extends RinaJpaRepoForAuditableWithSidAndVersion<AssignmentPolicyRule> {

	/**
	 * Counts rules whose iamUsers collection contains the user; the result is 0 when none do.
	 */
	long countByIamUsers(IamUser user);

	long countByIamGroups(IamGroup group);
}
