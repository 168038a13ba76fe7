/*
 * Spring Data repository for IamUser, combining derived queries on id, username, tenant, origin,
 * admin and deletion flags with JPQL queries that reach users through their group memberships.
 * String ids resolve as the simple natural id, and the custom group fetch and text search come
 * from IamUserRepoCustom.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUser;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForLogableWithSidAndVersion;

import java.util.Collection;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

/**
 * IAM User repository.
 */
@Repository
public interface IamUserRepo extends RinaJpaRepoForLogableWithSidAndVersion<IamUser>, IamUserRepoCustom {
	
	public default IamUser findById(String id) {
		return findBySimpleNaturalId(id);
	};
	
	/**
	 * The system user is the one whose natural id is the string "0".
	 */
	public default IamUser findSystemUser() {
		return findBySimpleNaturalId("0");
	};
	
	/**
	 * The varargs and collection overloads derive the same IN query.
	 */
	List<IamUser> findByIdIn(String ... ids);
	
	List<IamUser> findByIdIn(Collection<String> ids);
	
	IamUser findByUsername(String username);

	/**
	 * Returns one active user, whereas the deleted variant below returns a list.
	 */
	IamUser findByIdAndIsDeletedIsFalse(String id);
	
	List<IamUser> findByIdAndIsDeletedIsTrue(String id);
	
	List<IamUser> findByIsAdminTrueAndIsDeletedIsFalse();

	List<IamUser> findByTenantAndIsAdminTrueAndIsDeletedIsFalse(Tenant tenant);
	
	/**
	 * No sort is given, so which of the tenant's users comes back is not fixed.
	 */
	IamUser findFirstByTenantId(String tenantId);
	
	IamUser findFirstByTenantIdAndIsDeletedIsFalse(String tenantId);

	List<IamUser> findByTenantIdAndIamOriginNameAndIsDeleted(String tenantId, String iamOriginName, Boolean isDeleted);

	Page<IamUser> findByTenantIdAndIsDeleted(String tenantId, Boolean isDeleted, Pageable pageable);

	List<IamUser> findByTenantId(String tenantId);

	List<IamUser> findByTenantIdAndIsDeleted(String tenantId, Boolean isDeleted);

	Page<IamUser> findByTenantId(String tenantId, Pageable pageable);

	/**
	 * DISTINCT drops the duplicate rows the joins yield when a user is in several child groups of
	 * the parent; the parent is matched by SID, and deleted users are excluded.
	 */
	@Query("SELECT DISTINCT u FROM IamUser u INNER JOIN u.iamUserGroups ug INNER JOIN ug.iamGroup g "
			+ "WHERE u.isDeleted = false AND g.parentGroup.sid = :parentGroupId ")
	Page<IamUser> findByParentGroup(@Param("parentGroupId") Long parentGroupId, Pageable pageable);

	/**
	 * Unlike the paged form, whose order comes from the Pageable, this list is sorted by username.
	 */
	@Query("SELECT DISTINCT u FROM IamUser u INNER JOIN u.iamUserGroups ug INNER JOIN ug.iamGroup g "
			+ "WHERE u.isDeleted = false AND g.parentGroup.sid = :parentGroupId ORDER BY u.username ASC")
	List<IamUser> findByParentGroup(@Param("parentGroupId") Long parentGroupId);

	/**
	 * Matches the group's string id rather than its SID.
	 */
	@Query("SELECT DISTINCT u FROM IamUser u INNER JOIN u.iamUserGroups ug INNER JOIN ug.iamGroup g "
			+ "WHERE u.isDeleted = false AND g.id = :groupId ")
	Page<IamUser> findByGroupId(@Param("groupId") String groupId, Pageable pageable);

	@Query("SELECT DISTINCT u FROM IamUser u INNER JOIN u.iamUserGroups ug INNER JOIN ug.iamGroup g "
			+ "WHERE u.isDeleted = false AND g.id = :groupId ORDER BY u.username ASC")
	List<IamUser> findByGroupId(@Param("groupId") String groupId);

	/**
	 * Returns the number of users removed for the tenant.
	 */
	long deleteByTenantId(String tenantId);
	
}
