/*
 * Spring Data repository for the links between users and groups, queried by user entity or user
 * id.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUser;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUserGroup;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

/**
 * IAM User Group repository.
 */
@Repository
public interface IamUserGroupRepo extends RinaJpaRepoForPersistableWithSid<IamUserGroup> {
	
	List<IamUserGroup> findByIamUser(IamUser user);
	
	List<IamUserGroup> findByIamUserId(String userId);
	
	/**
	 * Selects only the SID column, so no IamUserGroup entities are loaded.
	 */
	@Query("select ug.sid from IamUserGroup ug where ug.iamUser.id=:userId")
	List<Long> findSidsByIamUserId(@Param("userId") String userId);
	
	/**
	 * Derived delete loads the matching entities, removes each one and returns their count, so it
	 * needs an active transaction.
	 */
	Long deleteBySid(Long sid);

}
