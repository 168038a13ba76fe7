/*
 * Searches a tenant's RINA cases with hand-built native SQL and returns at most 100 cases, highest
 * sid first. performSearch picks one of two paths: a saved search definition, or a plain full-text
 * search. On the definition path, each non-empty filter adds joins, a WHERE clause and a named
 * parameter. The SQL is built first and the parameters are bound afterwards on the same
 * conditions, so the two must stay in step. A placeholder with no bound value, or a bound name
 * missing from the SQL, makes the query fail.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ERINATimeIntervalType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamGroup;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUser;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Organisation;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDef;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.SearchDefinition;
import eu.ec.dgempl.eessi.rina.repo.util.RepoSearchUtil;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class RinaCaseRepoImpl implements RinaCaseRepoCustom{

	private static final Logger logger = LoggerFactory.getLogger(RinaCaseRepoImpl.class);
	/**
	 * Applied through setMaxResults on both query paths, after ORDER BY, so only the 100
	 * highest-sid matches come back.
	 */
	private static final int MAX_RESULTS = 100;
	
	@Autowired
	private SearchDefinitionRepo searchDefRepo;
	@PersistenceContext
	protected EntityManager entityManager;

	@Override
	public List<RinaCase> performSearch(String searchDefinitionId, String searchText, String tenantId) {
		List<RinaCase> searchCasesFound = new ArrayList<>();
		// A null or empty definition id falls back to text-only search, where searchText is not
		// null-checked before its length is read.
		if(null != searchDefinitionId && !searchDefinitionId.isEmpty()) {
			logger.info("Performing search via search definitions and search text if inserted by user.");
			searchCasesFound = performSearchViaSearchDefinition(searchDefinitionId, searchText, tenantId);
		} else {
			logger.info("Performing simple text search only via search text inputed.");
			searchCasesFound = performSearchViaTextSearchOnly(searchText, tenantId);
		}
		logger.info("Search has been performed. {} results were found.", searchCasesFound.size());
		return searchCasesFound;
	}
	
	private List<RinaCase> performSearchViaSearchDefinition(String searchDefinitionId, String searchText, String tenantId) {
		// The definition is used without a null check, and its importances, criticalities,
		// statuses, organisations and process definitions are all read with isEmpty, so none of
		// them may be null.
		SearchDefinition searchDef = searchDefRepo.findById(searchDefinitionId);
		boolean activateTextSearch = RepoSearchUtil.activateTextSearch(searchText); 
		// These flags are computed once and passed to the builder, so the joins and clauses it
		// emits match the parameters bound below.
		boolean searchByUsers = null != searchDef.getIamUsers() && !searchDef.getIamUsers().isEmpty();
		boolean searchByGroups = null != searchDef.getIamGroups() && !searchDef.getIamGroups().isEmpty();
		StringBuilder sql = prepareNativeQueryForSearchDefinition(searchDef, tenantId, searchText, searchByUsers, searchByGroups, activateTextSearch);
	
		Query query = entityManager.createNativeQuery(sql.toString(), RinaCase.class);
		query.setParameter("tennant_id", tenantId);
		if(activateTextSearch) {
			query.setParameter("search_text", RepoSearchUtil.normalizeSearchText(searchText));
		}
		// Each check here repeats the builder's condition for the same clause, so every named
		// parameter is bound exactly when its placeholder was appended.
		if(!searchDef.getImportances().isEmpty()) {
			query.setParameter("importances", RepoSearchUtil.convertToListOfInt(searchDef.getImportances()));
		}
		if(!searchDef.getCriticalities().isEmpty()) {
			query.setParameter("criticalities", RepoSearchUtil.convertToListOfInt(searchDef.getCriticalities()));
		}
		if(!searchDef.getStatuses().isEmpty()) {
			// The statuses value is upper-cased before RepoSearchUtil turns it into the list bound
			// to the IN clause.
			query.setParameter("statuses", RepoSearchUtil.convertToListOfString(searchDef.getStatuses().toUpperCase()));
		}
		if(!searchDef.getOrganisations().isEmpty()) {
			query.setParameter("organisations", getSqlSidListFromOrganisation(searchDef.getOrganisations()));
		}
		if(!searchDef.getProcessDefinitions().isEmpty()) {
			query.setParameter("processDefinitions", getSqlSidListFromProcessDef(searchDef.getProcessDefinitions()));
		}
		if(searchByUsers) {
			query.setParameter("iamUsers", getSqlSidListFromIamUsers(searchDef.getIamUsers()));
		}
		if(searchByGroups) {
			query.setParameter("iamGroups", getSqlSidListFromIamGroups(searchDef.getIamGroups()));
		}
		// This is the same condition that adds the created_at BETWEEN clause. The window normally
		// ends now. For PAST_WEEK it runs from seven days before now up to now. For CUSTOM_RANGE
		// both ends come from the definition's end and start dates.
		if(null != searchDef.getTimeIntervalType() && !ERINATimeIntervalType.ANY_TIME.toString().equals(searchDef.getTimeIntervalType())) {
			ZonedDateTime currentTime = ZonedDateTime.now();
			if("CUSTOM_RANGE".equals(searchDef.getTimeIntervalType())) {
				currentTime = searchDef.getEndDate(); 
			}
			ZonedDateTime pastTime = adjustDatesBasedOnFilterCriteria(searchDef, currentTime);
			query.setParameter("pastTime", pastTime);
			query.setParameter("currentTime", currentTime);
			
		}
		query.setMaxResults(MAX_RESULTS);
		return query.getResultList();
	}
	
	private StringBuilder prepareNativeQueryForSearchDefinition(SearchDefinition searchDef, String tenantId, String searchText, boolean searchByUsers, boolean searchByGroups, boolean activateTextSearch) {
		
		// DISTINCT is needed because the participant and assignment joins can return one row per
		// matching participant or assignment for the same case.
		StringBuilder sql = new StringBuilder("SELECT DISTINCT rc.*, pd.id FROM rina_case rc ");
		sql.append("JOIN tenant t ON t.sid=rc.fk_tenant_sid ");
		
		if(!searchDef.getOrganisations().isEmpty()) {
			sql.append("LEFT JOIN case_participant cpp ON cpp.fk_case_sid=rc.sid ");
			sql.append("LEFT JOIN organisation o ON o.sid=cpp.fk_org_sid ");
		}
		
		sql.append("JOIN process_def_version pdv ON pdv.sid = rc.fk_proc_def_version_sid ");
		sql.append("JOIN process_def pd ON pd.sid = pdv.fk_proc_def_sid ");
		
		// The inner join on assignment drops cases that have no assignment whenever a user or
		// group filter is set.
		if(searchByUsers || searchByGroups) {
			sql.append("JOIN assignment ass ON rc.sid = ass.fk_case_sid ");
			
			if(searchByUsers) {
				sql.append("LEFT JOIN assignment_user au ON ass.sid = au.fk_assignment_sid ");
			}
			
			// The group and user-group joins serve both filters, because the user clause can also
			// match a user through iug.fk_user_sid.
			if(searchByUsers || searchByGroups) {
				sql.append("LEFT JOIN assignment_group ag ON ass.sid = ag.fk_assignment_sid ");
				sql.append("LEFT JOIN iam_group ig ON ig.sid = ag.fk_group_sid ");
				sql.append("LEFT JOIN iam_user_group iug ON (iug.fk_group_sid = ig.sid AND ass.fk_role_sid = iug.fk_role_sid) " );
			}
		}
		
		if(activateTextSearch) {
			sql.append("LEFT JOIN v_case_search v ON rc.sid = v.fk_case_sid ");
		}
		
		sql.append("WHERE t.id=:tennant_id ");
		
		if(!searchDef.getImportances().isEmpty()) {
			sql.append("AND rc.importance IN :importances ");
		}
		if(!searchDef.getCriticalities().isEmpty()) {
			sql.append("AND rc.criticality IN :criticalities ");
		}
		if(!searchDef.getStatuses().isEmpty()) {
			sql.append("AND rc.status IN :statuses ");
		}
		if(!searchDef.getOrganisations().isEmpty()) {
			sql.append("AND o.sid IN :organisations ");
		}
		if(!searchDef.getProcessDefinitions().isEmpty()) {
			sql.append("AND pd.sid IN :processDefinitions ");
		}
		
		
		// Both filters sit inside one AND ( ... ) and are joined by OR only when both apply. A
		// case therefore passes if it matches either the users or the groups.
		boolean searchByAny = searchByUsers || searchByGroups; 
		boolean searchByboth = searchByUsers && searchByGroups;
		
		if(searchByAny) {
			sql.append("AND (");
		}
		
		if(searchByUsers) {
			sql.append("(");
			sql.append("au.fk_user_sid IN :iamUsers ");
			sql.append("OR iug.fk_user_sid IN :iamUsers ");
			sql.append(")");
		}
		
		if(searchByboth) {
			sql.append("OR ");
		}
		
		if(searchByGroups) {
			sql.append( "( iug.fk_group_sid IN :iamGroups ) ");
		}
		
		if(searchByAny) {
			sql.append(") ");
		}
		
		if(null != searchDef.getTimeIntervalType() && !ERINATimeIntervalType.ANY_TIME.toString().equals(searchDef.getTimeIntervalType())) {
			sql.append("AND rc.created_at BETWEEN :pastTime AND :currentTime ");
		}
		
		if(activateTextSearch) {
			// to_tsquery is PostgreSQL full-text matching against the view's tsvector column. The
			// bound text is first normalised by RepoSearchUtil.
			sql.append("AND v.tsvector @@ to_tsquery(:search_text) ");
		}
		
		// Sorting by sid descending before the row limit keeps the most recently numbered cases.
		sql.append(" ORDER BY rc.sid DESC ");
		return sql;
	}
	
	private List<RinaCase> performSearchViaTextSearchOnly(String searchText, String tenantId) {
		// A lone asterisk means no text filter: the search view and the search_text parameter are
		// left out, and the tenant's cases come back up to the limit.
		boolean searchTextIsStarOnly = checkIfSearchTextIsStarOnly(searchText);
		StringBuilder sql = prepareNativeQueryForTextSearchOnly(searchTextIsStarOnly);
		Query query = entityManager.createNativeQuery(sql.toString(), RinaCase.class);
		query.setParameter("tennant_id", tenantId);
		if(!searchTextIsStarOnly) {
			query.setParameter("search_text", RepoSearchUtil.normalizeSearchText(searchText));
		}
		
		query.setMaxResults(MAX_RESULTS);
		return query.getResultList();
	}
	
	/**
	 * When showAllResults is true, v_case_search is neither joined nor filtered, so no search_text
	 * placeholder exists to bind.
	 */
	private StringBuilder prepareNativeQueryForTextSearchOnly(boolean showAllResults) {
		StringBuilder sql = new StringBuilder("SELECT rc.* FROM rina_case rc ");
		if(!showAllResults) {
			sql.append("LEFT JOIN v_case_search v ON rc.sid = v.fk_case_sid ");
		}
		sql.append("JOIN tenant t ON t.sid=rc.fk_tenant_sid ");
		// Left joins here keep cases whose process definition rows are missing, unlike the inner
		// joins on the definition path.
		sql.append("LEFT JOIN process_def_version pdv ON pdv.sid = rc.fk_proc_def_version_sid ");
		sql.append("LEFT JOIN process_def pd ON pd.sid = pdv.fk_proc_def_sid ");
		sql.append("WHERE t.id=:tennant_id ");
		if(!showAllResults) {
			sql.append("AND v.tsvector @@ to_tsquery(:search_text) ");
		}
		sql.append(" ORDER BY rc.sid DESC ");
		logger.info("Complex query for RINA Cases has been prepared.");
		return sql;
	}
	
	/**
	 * The entity lists are turned into Long sids, which are bound to the IN placeholders. Each
	 * entity's sid must be non-null.
	 */
	private List<Long> getSqlSidListFromOrganisation(List<Organisation> organisations) {
		return organisations.stream().map(o -> o.getSid().longValue()).collect(Collectors.toList());
	}
	
	private List<Long> getSqlSidListFromProcessDef(List<ProcessDef> processDefinitions) {
		return processDefinitions.stream().map(pd -> pd.getSid().longValue()).collect(Collectors.toList());
	}
	
	private List<Long> getSqlSidListFromIamGroups(List<IamGroup> iamGroups) {
		return iamGroups.stream().map(ig -> ig.getSid().longValue()).collect(Collectors.toList());
	}
	
	private List<Long> getSqlSidListFromIamUsers(List<IamUser> iamUsers) {
		return iamUsers.stream().map(iu -> iu.getSid().longValue()).collect(Collectors.toList());
	}
	
	/**
	 * Returns the lower bound of the created_at window. PAST_MONTH takes away a month and then one
	 * more day: day 15 at noon gives day 14 of the previous month at noon. ANY_TIME and unknown
	 * types return null.
	 */
	private ZonedDateTime adjustDatesBasedOnFilterCriteria(SearchDefinition searchDef, ZonedDateTime currentTime) {
		ZonedDateTime pastTime = null; 
		switch(searchDef.getTimeIntervalType()) {
		
			case "PAST_HOUR":
				pastTime = currentTime.minusHours(1);
				break;
			case "PAST_24_HOURS":
				pastTime = currentTime.minusHours(24);
				break;
			case "PAST_MONTH":
				pastTime = currentTime.minusMonths(1).minusDays(1);
				break;
			case "PAST_WEEK":
				pastTime = currentTime.minusDays(7);
				break;
			case "PAST_YEAR":
				pastTime = currentTime.minusYears(1);
				break;
			case "CUSTOM_RANGE":
				pastTime = searchDef.getStartDate();
				break;
			case "ANY_TIME":
			default:
				return null;
		}
		return pastTime;
	}
	
	private boolean checkIfSearchTextIsStarOnly(String searchText) {
		// Only the exact one-character string "*" counts. Inputs such as "**" or " *" still go
		// through full-text search.
		if(1 == searchText.length() && "*".equals(searchText)) {
			return true;
		}
		return false;
	}
}
