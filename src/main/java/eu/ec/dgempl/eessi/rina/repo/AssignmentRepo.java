/*
 * Spring Data repository for Assignment entities. It finds a case's assignments by role, as one
 * page or as a full list, and counts those referencing a user or group.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ERole;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Assignment;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamGroup;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUser;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Repository;

@Repository
public interface AssignmentRepo extends RinaJpaRepoForPersistableWithSid<Assignment> {

	public Assignment findById(String id);

	/**
	 * Single result per case and role; null when the role is unassigned in that case.
	 */
	public Assignment findByRinaCaseAndRoleName(RinaCase rinaCase, ERole role);

	/**
	 * The paged overload applies the Pageable's page, size and sort; the list overload below loads
	 * all rows.
	 */
	public Page<Assignment> findByRinaCase(RinaCase rinaCase, Pageable pageable);

	public List<Assignment> findByRinaCase(RinaCase rinaCase);
	
    /**
     * Counts assignments whose iamUsers collection contains the user.
     */
    public long countByIamUsers(IamUser user);

	public long countByIamGroups(IamGroup group);
}
