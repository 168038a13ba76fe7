/*
 * Spring Data repository for IamGroup, with derived queries that filter groups by tenant, parent
 * group, origin and deletion flag, most in both paged and list forms. String ids resolve through
 * the natural-id helper of the base repository, and the role-based fetch by user comes from
 * IamGroupRepoCustom.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamGroup;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Tenant;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSidAndVersion;

import java.util.Collection;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Repository;

/**
 * IAM Group repository.
 */
@Repository
public interface IamGroupRepo extends RinaJpaRepoForAuditableWithSidAndVersion<IamGroup>, IamGroupRepoCustom {

	/**
	 * Treats id as the simple natural id, not as the numeric SID.
	 */
	public default IamGroup findById(String id) {
		return findBySimpleNaturalId(id);
	};

	/**
	 * Ids with no matching group are simply absent from the result.
	 */
	List<IamGroup> findByIdIn(Collection<String> ids);

	/**
	 * No sort is given, so which of a tenant's groups comes back is not fixed.
	 */
	IamGroup findFirstByTenantId(String tenantId);

	IamGroup findByTenantAndName(Tenant tenant, String name);

	IamGroup findByTenantIdAndName(String tenantId, String name);
	
	IamGroup findByTenantAndParentGroupAndName(Tenant tenant, IamGroup parentGroup, String name);

	/**
	 * ParentGroupName navigates to parentGroup.name; the paged and list overloads below apply the
	 * same filter.
	 */
	Page<IamGroup> findByTenantIdAndParentGroupName(String tenantId, String parentName, Pageable pageable);
	
	List<IamGroup> findByTenantIdAndParentGroupName(String tenantId, String parentName);
	
	/**
	 * isDeleted is a Boolean; a null argument makes Spring Data derive an IS NULL condition
	 * instead of an equality.
	 */
	Page<IamGroup> findByTenantIdAndParentGroupNameAndIsDeleted(String tenantId, String parentName, Boolean isDeleted, Pageable pageable);

	List<IamGroup> findByTenantId(String tenantId);

	List<IamGroup> findByTenantIdAndIamOriginNameAndIsDeleted(String tenantId, String iamOriginName, Boolean isDeleted);
	
	Page<IamGroup> findByTenantId(String tenantId, Pageable pageable);

	Page<IamGroup> findByTenantIdAndIsDeleted(String tenantId, Boolean isDeleted, Pageable pageable);

	List<IamGroup> findByTenantIdAndIsDeleted(String tenantId, Boolean isDeleted);

	/**
	 * ParentGroupId matches the parent group's id attribute, not its SID.
	 */
	Page<IamGroup> findByParentGroupId(String parentGroupId, Pageable pageable);

	Page<IamGroup> findByParentGroupIdAndIsDeleted(String parentGroupId, Boolean isDeleted, Pageable pageable);

	List<IamGroup> findByParentGroupId(String parentGroupId);

	List<IamGroup> findByParentGroupIdAndIsDeleted(String parentGroupId, Boolean isDeleted);

	Page<IamGroup> findByTenantIdAndParentGroupIdAndIsDeleted(String tenantId, String parentGroupId, Boolean isDeleted, Pageable pageable);

	Page<IamGroup> findByTenantIdAndParentGroupId(String tenantId, String parentGroupId, Pageable pageable);

	List<IamGroup> findByTenantIdAndParentGroupId(String tenantId, String parentGroupId);
	
}
