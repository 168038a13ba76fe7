/*
 * Implements the custom subdocument queries: the latest history entry, criteria-based listing and
 * counting, and a filtered search over native SQL. performSearch and countSearchResults work out
 * the same set of flags from SearchParameters. They build the SQL through the prepare* builders,
 * which share createCommonSqlForSubdocuments for joins and filters. They then bind exactly the
 * named parameters that those flags caused to be appended. The search returns either one page of
 * rows for a single document or pages of subdocument number groups across the case, up to a given
 * time.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.common.SearchParameters;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Subdocument;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.SubdocumentHistory;
import eu.ec.dgempl.eessi.rina.repo._abstraction.AbstractCustomRepo;
import eu.ec.dgempl.eessi.rina.repo.util.RepoSearchUtil;
import eu.ec.dgempl.eessi.rina.repo.util.RepoUtil;

import java.time.ZonedDateTime;
import java.util.List;

import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.postgresql.shaded.com.ongres.scram.common.util.Preconditions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class SubdocumentRepoImpl extends AbstractCustomRepo implements SubdocumentRepoCustom {

	private static final Logger logger = LoggerFactory.getLogger(SubdocumentRepoImpl.class);

	/**
	 * Propagation MANDATORY makes Spring throw if the caller has no active transaction. The assert
	 * only runs when assertions are enabled.
	 */
	@Override
	@Transactional(propagation = Propagation.MANDATORY)
	public SubdocumentHistory getLastSubdocumentHistory(Subdocument subdoc) {
		assert(subdoc != null);
		TypedQuery<SubdocumentHistory> q = entityManager
				.createNamedQuery("Subdocument.getLastSubdocumentHistory", SubdocumentHistory.class)
				.setParameter("subdoc", subdoc);
		return RepoUtil.getSingleRowfromQuery(q);
	}

	/**
	 * Delegates to the generic helper, with the arguments reordered to offset, limit, orderBy.
	 */
	@Override
	public List<Subdocument> findDistinctByCriteriaOrderBy(AbstractCustomRepo.WhereConjunction wheres, String orderBy, Integer offset,
			Integer limit) {
		return findDistinctByCriteria(Subdocument.class, wheres, offset, limit, orderBy);
	}

	@Override
	public Long countDistinctIdsByCriteria(AbstractCustomRepo.WhereConjunction wheres) {
		// Counts distinct values of the "id" attribute, so duplicate rows from joins in the
		// criteria are counted once.
		return countDistinctByCriteria(Subdocument.class, "id", wheres);
	}

	@Override
	public List<Subdocument> performSearch(String caseId, String documentId, SearchParameters searchParameters, ZonedDateTime dateTime) {

		// These checks run before any flag is worked out. A null or empty caseId, or null
		// searchParameters, stops the method here.
		Preconditions.checkNotEmpty(caseId, "caseId");
		Preconditions.checkNotNull(searchParameters, "searchParams");
		logger.info("Performing search on the subdocuments based on the received criteria.");

		boolean activateTextSearch = RepoSearchUtil.activateTextSearch(searchParameters.getSearchText());
		// Search by document validation status
		boolean searchByValidationStatus = StringUtils.isNotBlank(searchParameters.getValidationStatus()) && StringUtils.isNotEmpty(searchParameters.getValidationStatus());
		// Search if document is current document of the case related to the subdocument
		boolean searchByCurrentDocumentOnly = searchParameters.isCurrentDocumentOnly() != null && searchParameters.isCurrentDocumentOnly();
		// Search by current document, TRUE when not set. Based on that parameter we will get all subdocuments from the current document
		// or all subdocuments of the case created up to the given time
		boolean searchByIsCurrentDocument = searchParameters.isCurrentDocument() != null ? searchParameters.isCurrentDocument() : true;
		// Document mode is chosen unless all three of these hold: isCurrentDocument is explicitly
		// false, currentDocumentOnly is not true, and no validation status is given. For example,
		// isCurrentDocument=false with nothing else set gives the grouped, time-bounded query.
		boolean searchByDocumentId = searchByIsCurrentDocument || searchByCurrentDocumentOnly || searchByValidationStatus;
		// Search by document types
		boolean searchByDocumentTypes = null != searchParameters.getDocumentTypes() && searchParameters.getDocumentTypes().length > 0;

		if (activateTextSearch) {
			// This writes the normalized text back into the caller's SearchParameters object.
			searchParameters.setSearchText(RepoSearchUtil.normalizeSearchText(searchParameters.getSearchText()));
		}

		StringBuilder sql;
		if (searchByDocumentId) {
			sql = prepareNativeQueryForSearchSubdocuments(activateTextSearch, searchByValidationStatus,
					searchByCurrentDocumentOnly, searchByIsCurrentDocument, searchByDocumentTypes, searchByDocumentId);
		} else {
			sql = prepareNativeQueryForGroupedSubdocuments(activateTextSearch, searchByValidationStatus,
					searchByCurrentDocumentOnly, searchByIsCurrentDocument, searchByDocumentTypes, searchByDocumentId);
		}

		// The native SQL selects sd.*, so rows can be mapped straight to Subdocument entities.
		Query query = entityManager.createNativeQuery(sql.toString(), Subdocument.class);

		query.setParameter("caseId", caseId);
		// Both SQL variants contain :limit and :offset, so they are bound unconditionally.
		query.setParameter("limit", searchParameters.getLimit());
		query.setParameter("offset", searchParameters.getOffset());

		if (searchByValidationStatus) {
			// Only "valid", in any letter case, gives true. Any other non-blank status, such as
			// "invalid", filters for is_valid = false.
			boolean isValid = "valid".equalsIgnoreCase(searchParameters.getValidationStatus());
			query.setParameter("isValid", isValid);
		}
		// Each binding here must mirror the conditions createCommonSqlForSubdocuments appended for
		// the same flags. Setting a name that is not in the SQL makes JPA throw
		// IllegalArgumentException. Either documentId or time is bound, never both.
		if (searchByDocumentId) {
			query.setParameter("documentId", documentId);
		} else {
			query.setParameter("time", dateTime);
		}
		if (searchByDocumentTypes) {
			List<String> documentTypes = RepoSearchUtil.convertArrayToListOfString(searchParameters.getDocumentTypes());
			query.setParameter("documentTypes", documentTypes);
		}
		if (activateTextSearch) {
			query.setParameter("search_text", RepoSearchUtil.normalizeSearchText(searchParameters.getSearchText()));
		}

		return query.getResultList();
	}

	/**
	 * Recomputes the same flags as performSearch, so the count matches its filters. It binds no
	 * limit or offset because the count SQL has no paging.
	 */
	@Override
	public long countSearchResults(String caseId, String documentId, SearchParameters searchParameters, ZonedDateTime dateTime) {
		Preconditions.checkNotEmpty(caseId, "caseId");
		Preconditions.checkNotNull(searchParameters, "searchParams");
		logger.info("Performing search on the subdocuments based on the received criteria.");

		boolean activateTextSearch = RepoSearchUtil.activateTextSearch(searchParameters.getSearchText());
		// Search by document validation status
		boolean searchByValidationStatus = StringUtils.isNotBlank(searchParameters.getValidationStatus()) && StringUtils.isNotEmpty(searchParameters.getValidationStatus());
		// Search if document is current document of the case related to the subdocument
		boolean searchByCurrentDocumentOnly = searchParameters.isCurrentDocumentOnly() != null && searchParameters.isCurrentDocumentOnly();
		// Search by current document, TRUE when not set. Based on that parameter we will get all subdocuments from the current document
		// or all subdocuments of the case created up to the given time
		boolean searchByIsCurrentDocument = searchParameters.isCurrentDocument() != null ? searchParameters.isCurrentDocument() : true;
		boolean searchByDocumentId = searchByIsCurrentDocument || searchByCurrentDocumentOnly || searchByValidationStatus;
		// Search by document types
		boolean searchByDocumentTypes = null != searchParameters.getDocumentTypes() && searchParameters.getDocumentTypes().length > 0;

		StringBuilder sql = prepareNativeQueryForCountingSearchedSubdocuments(activateTextSearch, searchByValidationStatus,
							searchByCurrentDocumentOnly, searchByIsCurrentDocument, searchByDocumentTypes, searchByDocumentId);

		Query query = entityManager.createNativeQuery(sql.toString());

		query.setParameter("caseId", caseId);
		if (searchByValidationStatus) {
			boolean isValid = "valid".equalsIgnoreCase(searchParameters.getValidationStatus());
			query.setParameter("isValid", isValid);
		}
		if (searchByDocumentId) {
			query.setParameter("documentId", documentId);
		} else {
			query.setParameter("time", dateTime);
		}
		if (searchByDocumentTypes) {
			List<String> documentTypes = RepoSearchUtil.convertArrayToListOfString(searchParameters.getDocumentTypes());
			query.setParameter("documentTypes", documentTypes);
		}
		if (activateTextSearch) {
			query.setParameter("search_text", RepoSearchUtil.normalizeSearchText(searchParameters.getSearchText()));
		}

		// A native COUNT comes back as a driver-specific numeric type, so it is cast to Number
		// before converting it to long.
		return ((Number) query.getSingleResult()).longValue();
	}

	/**
	 * In document mode, paging applies to individual subdocument rows, sorted by no and then sid.
	 */
	private StringBuilder prepareNativeQueryForSearchSubdocuments(boolean activateTextSearch, boolean searchByValidationStatus,
					boolean searchByCurrentDocumentOnly, boolean searchByIsCurrentDocument,
					boolean searchByDocumentTypes, boolean searchByDocumentId) {

		StringBuilder sql = new StringBuilder("SELECT DISTINCT sd.* FROM subdocument sd ");
		// Common sql lines for search, grouped and count methods
		createCommonSqlForSubdocuments(activateTextSearch, searchByValidationStatus, searchByDocumentTypes, searchByDocumentId, sql);
		sql.append(" ORDER BY sd.no, sd.sid ASC ");
		sql.append(" LIMIT :limit OFFSET :offset ");
		return sql;
	}

	/**
	 * In time mode, paging applies to distinct subdocument numbers, not rows. The inner query
	 * picks a page of no values, and the outer query returns every matching row with those
	 * numbers. For example, with numbers 1, 1, 2 and 3, limit 2 and offset 0, it selects numbers 1
	 * and 2 and returns three rows.
	 */
	private StringBuilder prepareNativeQueryForGroupedSubdocuments(boolean activateTextSearch, boolean searchByValidationStatus,
					boolean searchByCurrentDocumentOnly, boolean searchByIsCurrentDocument,
					boolean searchByDocumentTypes, boolean searchByDocumentId) {

		StringBuilder sql = new StringBuilder("SELECT DISTINCT sd.* FROM subdocument sd ");
		// Common sql lines for search, grouped and count methods
		createCommonSqlForSubdocuments(activateTextSearch, searchByValidationStatus, searchByDocumentTypes, searchByDocumentId, sql);
		// This is appended after the WHERE built by the common SQL, so it continues that clause
		// with AND. The subquery repeats the same joins and filters, so the page is computed over
		// the same matching set.
		sql.append(" AND sd.no IN ( ");
		sql.append(" SELECT distinct sd.no FROM subdocument sd ");
		// Common sql lines for search, grouped and count methods
		createCommonSqlForSubdocuments(activateTextSearch, searchByValidationStatus, searchByDocumentTypes, searchByDocumentId, sql);
		sql.append(" ORDER BY sd.no ASC ");
		sql.append(" LIMIT :limit OFFSET :offset ");
		sql.append(" ) ");
		sql.append(" ORDER BY sd.no, sd.sid ASC ");
		return sql;
	}

	/**
	 * Counts distinct subdocument ids with no paging. In time mode this is the number of rows, not
	 * the number of distinct no groups the grouped query pages over.
	 */
	private StringBuilder prepareNativeQueryForCountingSearchedSubdocuments(boolean activateTextSearch, boolean searchByValidationStatus,
					boolean searchByCurrentDocumentOnly, boolean searchByIsCurrentDocument,
					boolean searchByDocumentTypes, boolean searchByDocumentId) {

		StringBuilder sql = new StringBuilder("SELECT COUNT(DISTINCT sd.id) FROM subdocument sd ");
		// Common sql lines for search, grouped and count methods
		createCommonSqlForSubdocuments(activateTextSearch, searchByValidationStatus, searchByDocumentTypes, searchByDocumentId, sql);
		return sql;
	}

	/**
	 * Appends the joins and then the WHERE clause to sql. Every join must come before the WHERE
	 * line, and every later filter starts with AND.
	 */
	private void createCommonSqlForSubdocuments(boolean activateTextSearch, boolean searchByValidationStatus, boolean searchByDocumentTypes, boolean searchByDocumentId, StringBuilder sql) {
		sql.append("JOIN rina_case rc ON rc.sid=sd.fk_case_sid ");
		// The document join is needed both for d.id and as the link to the document type tables
		// below.
		if (searchByDocumentTypes || searchByDocumentId) {
			sql.append("JOIN document d ON d.sid=sd.fk_document_sid ");
		}
		if (searchByDocumentTypes) {
			sql.append("JOIN document_type_version dtv ON dtv.sid=d.fk_doc_type_version_sid ");
			sql.append("JOIN document_type dt ON dt.sid=dtv.fk_doc_type_sid ");
		}
		if (activateTextSearch) {
			// Although this is a LEFT JOIN, the tsvector condition added later drops rows without
			// a view match, because a NULL tsvector never satisfies @@.
			sql.append("LEFT JOIN v_subdocuments_search v ON sd.sid=v.subdoc_sid AND v.case_sid=rc.sid ");
		}
		// Filter all subdocuments for current case parameter
		sql.append("WHERE rc.id = :caseId ");
		sql.append("AND sd.is_active=true ");
		if (searchByValidationStatus) {
			sql.append("AND sd.is_valid = :isValid ");
		}
		//Filter all subdocuments for current document parameter
		if (searchByDocumentId) {
			sql.append("AND d.id =:documentId ");
		} else {
			sql.append("AND sd.created_at <= :time ");
		}
		if (searchByDocumentTypes) {
			// Hibernate expands the bound list into the IN clause.
			sql.append("AND dt.type IN :documentTypes ");
		}
		if (activateTextSearch) {
			// PostgreSQL to_tsquery parses the bound text as tsquery syntax and raises an error if
			// that syntax is malformed.
			sql.append("AND v.tsvector @@ to_tsquery(:search_text) ");
		}
	}

}
