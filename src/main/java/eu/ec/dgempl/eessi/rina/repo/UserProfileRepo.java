/*
 * Repository for user profiles, found through the linked IAM user's username or id.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.UserProfile;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSidAndVersion;

import org.springframework.stereotype.Repository;

@Repository
public interface UserProfileRepo extends RinaJpaRepoForAuditableWithSidAndVersion<UserProfile> {

	/**
	 * The derived name follows the iamUser association to its username property.
	 */
	UserProfile findByIamUserUsername(String username);

	UserProfile findByIamUserId(String userId);

}
