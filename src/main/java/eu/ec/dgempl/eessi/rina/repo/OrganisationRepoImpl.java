/*
 * Implements custom organisation lookups on the injected EntityManager in three ways: a JPA
 * criteria query built from attribute/value pairs, a named query, and native SQL assembled by
 * private builders. In the two native searches, the public method first turns its inputs into
 * boolean flags. It passes the same flags to a builder that adds only the matching joins and
 * conditions, then binds exactly those named parameters. The flags tie the SQL text to the
 * parameter binding, so a new condition must be added in both places.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.commons.pagination.SearchPaginator;
import eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ECountryCode;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ESector;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Organisation;
import eu.ec.dgempl.eessi.rina.repo.util.RepoSearchUtil;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.metamodel.SingularAttribute;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.query.QueryUtils;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class OrganisationRepoImpl implements OrganisationRepoCustom {
    private static final Logger logger = LoggerFactory.getLogger(OrganisationRepoImpl.class);

    @PersistenceContext
    EntityManager entityManager;

    @Override
    public List<Organisation> findDistinctByCriteria(Map<String, Criterion> criteriaMap, Pageable pageable) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery<Organisation> criteriaQuery = cb.createQuery(Organisation.class);
        Root<Organisation> root = criteriaQuery.from(Organisation.class);
        criteriaQuery.select(root);

        // Starting from an always-true conjunction means an empty map adds no condition and
        // selects every organisation.
        Predicate criteria = cb.conjunction();
        for (Map.Entry<String, Criterion> entry : criteriaMap.entrySet()) {
            String key = entry.getKey();
            Criterion criterion = entry.getValue();
            SingularAttribute<?, ?> attr = criterion.attr;
            criteria = cb.and(criteria, cb.equal(root.get(key), attr.getType().getJavaType().cast(criterion.value)));
        }
        criteriaQuery.where(criteria).distinct(true);
        // Sorting and paging are applied together and only when the Pageable is paged; a null or
        // unpaged Pageable returns all matches unsorted.
        boolean paged = pageable != null && pageable.isPaged();
        if (paged) {
            criteriaQuery.orderBy(QueryUtils.toOrders(pageable.getSort(), root, cb));
        }

        TypedQuery<Organisation> query = entityManager.createQuery(criteriaQuery);
        if (paged) {
            // The long offset is narrowed to int; for page index 3 with size 20, the first result
            // is 60.
            query.setFirstResult((int) pageable.getOffset()).setMaxResults(pageable.getPageSize());
        }
        return query.getResultList();
    }

    @Override
    public List<Organisation> findDistinctByCountryCodeAndApplicationRole(ECountryCode countryCode, EApplicationRole eApplicationRole) {
        TypedQuery<Organisation> q = entityManager.createNamedQuery("Organisation.findByCountryCodeAndApplicationRole", Organisation.class)
                .setParameter("countryCode", countryCode)
                .setParameter("applicationRole", eApplicationRole);
        return q.getResultList();
    }

    @Override
    public List<Organisation> searchOrganisations(String bucType, String searchText, String accessPointId, boolean filterTenants) {
        boolean activateTextSearch = StringUtils.isNotBlank(searchText);
        boolean bucTypeIsNotNull = StringUtils.isNotBlank(bucType);
        boolean useAccessPointId = StringUtils.isNotBlank(accessPointId);

        if (activateTextSearch) {
            // Reshapes the text into a prefix query before normalisation, so "AB:12" becomes "AB
            // 12*".
            searchText = preProcessSearchString(searchText);
        }
        StringBuilder sql = prepareNativeQueryForSearchOrganisations(bucTypeIsNotNull, activateTextSearch, useAccessPointId, filterTenants);
        Query query = entityManager.createNativeQuery(sql.toString(), Organisation.class);

        // Parameters are bound under the same flags that built the SQL, because JPA rejects a
        // named parameter the query does not contain.
        if (activateTextSearch) {
            query.setParameter("search_text", RepoSearchUtil.normalizeSearchText(searchText));
        }
        if (bucTypeIsNotNull) {
            query.setParameter("bucType", bucType);
        }
        if (useAccessPointId) {
            query.setParameter("accessPointId", accessPointId);
        }

        return query.getResultList();
    }

    @Override
    public List<Organisation> advancedSearchOrganisations(
            ECountryCode countryCode,
            ESector sector,
            String bucType,
            Date validFrom,
            Date validTo,
            EApplicationRole applicationRole,
            SearchPaginator paginator) {

        boolean useValidFrom = validFrom != null;
        boolean useValidTo = validTo != null;
        // The sort field is appended to the SQL as is, so only plain column names are accepted.
        boolean useSortBy = StringUtils.isNotBlank(paginator.getSortField())
                && paginator.getSortField().matches("[A-Za-z_][A-Za-z0-9_]*");

        StringBuilder sql = prepareNativeQueryForAdvancedSearchOrganisations(paginator, useValidFrom, useValidTo, useSortBy);
        Query query = entityManager.createNativeQuery(sql.toString(), Organisation.class);

        // Mandatory filters for searching organisations.
        query.setParameter("countryCode", countryCode.name());
        query.setParameter("applicationRole", applicationRole.name());
        query.setParameter("sector", sector.name());
        query.setParameter("bucType", bucType);

        // Optional filters for searching organisations.
        if (useValidFrom) {
            // Dates are converted in the JVM default zone, which keeps the same instant as the
            // original Date.
            ZonedDateTime validFromDate = ZonedDateTime.ofInstant(validFrom.toInstant(), ZoneId.systemDefault());
            query.setParameter("validFrom", validFromDate);
        }

        if (useValidTo) {
            ZonedDateTime validToDate = ZonedDateTime.ofInstant(validTo.toInstant(), ZoneId.systemDefault());
            query.setParameter("validTo", validToDate);
        }

        // Pagination has been added in the last section of the query in order to use those properly.
        query.setParameter("limit", paginator.getSize());
        // size and from become LIMIT and OFFSET; size 10 with from 30 returns the 31st to 40th
        // rows.
        query.setParameter("offset", paginator.getFrom());

        return query.getResultList();
    }

    /**
     * Builds one of two shapes. With validTo, the base select is wrapped in a derived table
     * aliased o, because the valid_until alias cannot be filtered in the WHERE of the select that
     * defines it. Without validTo, the table alias o is used directly, so ORDER BY o.<field> works
     * in both shapes.
     */
    private StringBuilder prepareNativeQueryForAdvancedSearchOrganisations(SearchPaginator paginator, boolean useValidFrom, boolean useValidTo, boolean useSortBy) {
        StringBuilder sql = new StringBuilder();

        if (useValidTo) {
            sql.append("SELECT * FROM( ");
        }
        // Organisations without active_until get a fixed late literal as valid_until, so an
        // open-ended validity can still be compared with validTo. DISTINCT collapses the duplicate
        // rows produced when an organisation has several assigned BUCs.
        sql.append("SELECT DISTINCT COALESCE (o.active_until,'2199-12-31T12:00z') AS valid_until, o.* FROM organisation o ");
        sql.append("JOIN ASSIGNED_BUC ab ON ab.fk_org_sid = o.sid ");
        sql.append("JOIN PROCESS_DEF pd ON pd.sid = ab.fk_process_def_sid ");
        sql.append("JOIN SECTOR s ON s.sid = pd.fk_sector_sid ");
        sql.append("WHERE o.country_code = :countryCode ");
        sql.append("AND ab.application_role = :applicationRole ");
        sql.append("AND s.name = :sector ");
        sql.append("AND pd.id = :bucType ");

        if (useValidFrom) {
            sql.append("AND o.active_since >= :validFrom ");
        }

        if (useValidTo) {
            sql.append(" ) AS o ");
            sql.append("WHERE o.valid_until <= :validTo ");
        }

        if (useSortBy) {
            sql.append("ORDER BY o.");
            sql.append(paginator.getSortField());
            // A missing sort order becomes ASC; otherwise the enum constant name is written as is.
            sql.append(" " + determineOrderType(paginator.getSortOrder() == null ? null : paginator.getSortOrder().name()) + " ");
        }

        // LIMIT and OFFSET are appended last, after any ORDER BY, as SQL syntax requires.
        sql.append("LIMIT :limit ");
        sql.append("OFFSET :offset ");

        logger.info("Complex query for getting the advanced organisations has been prepared.");
        return sql;
    }

    /**
     * Text search joins the search view, whose tsvector is matched with to_tsquery. The BUC filter
     * adds the assigned_buc and process_def joins, and DISTINCT removes the repeated organisation
     * rows those joins produce.
     */
    private StringBuilder prepareNativeQueryForSearchOrganisations(boolean bucTypeIsNotNull, boolean activateTextSearch, boolean useAccessPointId, boolean filterTenants) {
        StringBuilder sql = new StringBuilder("SELECT DISTINCT o.* FROM organisation o ");

        if (activateTextSearch) {
            sql.append("JOIN v_organisation_search v ON v.sid=o.sid ");
        }

        if (bucTypeIsNotNull) {
            sql.append("LEFT JOIN assigned_buc ab ON o.sid=ab.fk_org_sid ");
            sql.append("LEFT JOIN process_def pd ON pd.sid=ab.fk_process_def_sid ");
        }

        if (activateTextSearch) {
            sql.append("WHERE v.tsvector @@ to_tsquery(:search_text) ");
        } else {
            // Keeps the following AND conditions valid without a text search.
            sql.append("WHERE TRUE ");
        }

        if (bucTypeIsNotNull) {
            sql.append("AND pd.id = :bucType ");
        }

        if (useAccessPointId) {
            sql.append("AND o.ap_id= :accessPointId ");
        }

        if (filterTenants) {
            sql.append("AND o.sid NOT IN (SELECT fk_org_sid FROM tenant) ");
        }

        logger.info("Complex query for getting the organisations has been prepared.");

        return sql;
    }

    /**
     * Colons become spaces, and a trailing "*" is added unless a "*" already appears anywhere, so
     * "X*Y" is left unchanged.
     */
    private String preProcessSearchString(String orgIdSegment)  {
        if(orgIdSegment.contains(":")) {
            orgIdSegment = orgIdSegment.replaceAll(":", " ");
        }

        if(!orgIdSegment.contains("*")) {
            orgIdSegment = orgIdSegment + "*";
        }
        return orgIdSegment;
    }

    /**
     * Maps a missing order to ASC and passes any other value through unchanged.
     */
    private String determineOrderType(String orderType) {
        if (null == orderType) {
            return "ASC";
        } else {
            return orderType;
        }
    }

}
