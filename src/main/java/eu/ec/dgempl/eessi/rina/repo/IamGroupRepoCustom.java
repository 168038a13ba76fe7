/*
 * Declares a lookup of the groups in which a user, given by SID, holds one role.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ERole;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamGroup;

import java.util.List;

public interface IamGroupRepoCustom {
	List<IamGroup> fetchWithUserSidAndRole(Long userSid, ERole role);
}
