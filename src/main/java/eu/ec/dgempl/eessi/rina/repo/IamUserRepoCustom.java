/*
 * Declares two custom user queries, one by group SID and role, one by tenant id and search text
 * bounded by a SearchPaginator.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.commons.pagination.SearchPaginator;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ERole;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUser;

import java.util.List;

public interface IamUserRepoCustom {
	
	List<IamUser> fetchWithGroupSidAndActor(Long groupSid, ERole actor);
	
	List<IamUser> searchUsers(String tennantId, String searchText, SearchPaginator paginator);
	
}
