package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.commons.pagination.SearchPaginator;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ERole;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamGroup;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUser;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUserGroup;
import eu.ec.dgempl.eessi.rina.repo.util.RepoSearchUtil;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class IamUserRepoImpl implements IamUserRepoCustom {
	
	private static final Logger logger = LoggerFactory.getLogger(IamUserRepoImpl.class);

	@PersistenceContext
	EntityManager entityManager;

	@Override
	public List<IamUser> fetchWithGroupSidAndActor(Long groupSid, ERole actor) {

		assert (actor != null);

		IamGroup group = entityManager.find(IamGroup.class, groupSid);
		
		List<IamUserGroup> userGroups = group.getIamUserGroups();

		List<IamUser> users = new ArrayList<>();
		
		for (IamUserGroup userGroup : userGroups) {
			if (actor == userGroup.getRole().getName()) {
				users.add(userGroup.getIamUser());
			}
		}
		
		return users;
	}

	@Override
	public List<IamUser> searchUsers(String tennantId, String searchText, SearchPaginator paginator) {

		boolean activateTextSearch = checkToActivateTextSearch(searchText);
		
		StringBuilder sql = prepareNativeQueryForUserTextSearch(activateTextSearch, paginator);
		
		Query query = entityManager.createNativeQuery(sql.toString(), IamUser.class);
		
		query.setParameter("tennant_id", tennantId);

		if (activateTextSearch) {
			query.setParameter("search_text", RepoSearchUtil.normalizeSearchText(searchText));
		}
		
		// Set the Limit Size and Offset of search result
		query.setParameter("count", paginator.getSize());
		query.setParameter("fromIndex", paginator.getFrom());
		
		return query.getResultList();
	}

	/**
	 * Method to create native query for text search.
	 * 
	 * @param activateTextSearch  boolean value, if true, search text will be used.
	 * @param paginator           paginator object
	 * @return the native query
	 */
	private StringBuilder prepareNativeQueryForUserTextSearch(boolean activateTextSearch, SearchPaginator paginator) {

		// Query String Builder
		StringBuilder sql = new StringBuilder();

		sql.append("SELECT u.* FROM iam_user u ");
		
		sql.append("JOIN tenant t ON t.sid=u.fk_tenant_sid ");

		if (activateTextSearch) {
			sql.append("JOIN v_iam_user_search v ON u.sid = v.user_sid ");
		}
		
		// Mandatory filters
		sql.append("WHERE t.id=:tennant_id ");
		sql.append("AND u.is_deleted=false ");
		
		// check if text search is to be applied 
		if (activateTextSearch) {
			sql.append("AND v.tsvector @@ to_tsquery(:search_text) ");
		}

		// Sorting; the field is limited to identifier characters and the order to ASC/DESC
		sql.append(" ORDER BY u.");
		sql.append(String.valueOf(paginator.getSortField()).replaceAll("[^A-Za-z0-9_]", "") + " ");
		sql.append(("DESC".equalsIgnoreCase(String.valueOf(paginator.getSortOrder())) ? "DESC" : "ASC") + " ");

		// Pagination
		sql.append("LIMIT :count ");
		sql.append("OFFSET :fromIndex ");

		logger.info("Complex query for IAM User has been prepared.");

		return sql;
	}

	/**
	 * Method checks for various conditions and returns true if search text is to be
	 * enforced otherwise false.
	 * 
	 * @param searchText : Search text sent from front end.
	 * @return : returns false if searchText is empty or a single asterisk, otherwise true.
	 */
	private boolean checkToActivateTextSearch(String searchText) {

		boolean result = false;

		// A single "*" asterisk is regarded as no search token for text search.
		if (1 == searchText.length() && "*".equals(searchText)) {
			result = false;
		}
		// If search text is present then search text search is to be applied.
		else if (searchText.length() > 0) {
			result = true;
		}

		return result;
	}
}
