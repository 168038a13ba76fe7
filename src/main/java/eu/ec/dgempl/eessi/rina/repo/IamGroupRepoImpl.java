/*
 * Implements the custom group lookup by loading the user by SID and filtering its user-group links
 * in memory by role.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ERole;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamGroup;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUser;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUserGroup;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class IamGroupRepoImpl implements IamGroupRepoCustom {
	
	@PersistenceContext
	EntityManager entityManager;

	@Override
	public List<IamGroup> fetchWithUserSidAndRole(Long userSid, ERole role) {

		// Enforced only when the JVM runs with assertions enabled.
		assert (role != null);

		// get the user by SID
		IamUser user = entityManager.find(IamUser.class, userSid);
		
		// An unknown SID makes find return null, and this call then throws NullPointerException.
		List<IamUserGroup> userGroups = user.getIamUserGroups();

		List<IamGroup> groups = new ArrayList<>();
		
		for (IamUserGroup userGroup : userGroups) {
			// Reference comparison on the role name; each matching link adds its group, so the
			// list follows link order and can hold a group twice.
			if (role == userGroup.getRole().getName()) {
				groups.add(userGroup.getIamGroup());
			}
		}
		
		return groups;
	}

}
