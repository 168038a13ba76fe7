/*
 * Counts business exceptions per calendar day and loads the exceptions of a single day, both
 * through native SQL over business_exception joined to its pending message. An optional text
 * search and an optional filter on the pending message cause shape both queries. The same two
 * flags decide which named parameters are bound after the SQL is built.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.exception.runtime._abstraction.EessiRuntimeException;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.BusinessException;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.custom.TimesSlot;
import eu.ec.dgempl.eessi.rina.repo._abstraction.AbstractCustomRepo;
import eu.ec.dgempl.eessi.rina.repo.util.RepoSearchUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusinessExceptionRepoImpl extends AbstractCustomRepo implements  BusinessExceptionRepoCustom {

    private static final Logger logger = LoggerFactory.getLogger(BusinessExceptionRepoImpl.class);
    /**
     * Returns one TimesSlot per day that has matching exceptions, newest first. Days are cut by
     * date_trunc in the given zone, or in the JVM's default zone when timeZone is blank. Rows are
     * converted as in the audit time slots: the count through its string form, and the date
     * through a yyyy-MM-dd HH:mm:ss parse, with a ParseException rethrown as an anonymous
     * EessiRuntimeException.
     */
    @Override
    public List<TimesSlot> getBusinessExceptionsTimeSlots(String text, String bExceptionType, String timeZone) {
        List<TimesSlot> beTimeSlots = new ArrayList<>();

        // Both flags come from the raw arguments; the text is normalised only at the moment it is
        // bound.
        boolean activateTextSearch = RepoSearchUtil.activateTextSearch(text);
        boolean filterByBusinessEx = StringUtils.isNotBlank(bExceptionType);

        StringBuilder sql = prepareNativeQueryForGetTimeSlots(text, bExceptionType, activateTextSearch, filterByBusinessEx);

        Query query = entityManager.createNativeQuery(sql.toString());
        // Without a time zone, days follow the JVM's zone, which the driver gives the session.
        query.setParameter("timeZone", StringUtils.defaultIfBlank(timeZone, ZoneId.systemDefault().getId()));

        if (activateTextSearch) {
            query.setParameter("search_text", RepoSearchUtil.normalizeSearchText(text));
        }

        if (filterByBusinessEx) {
            query.setParameter("bExceptionType", RepoSearchUtil.convertToListOfString(bExceptionType));
        }

        List<Object[]> timeSlots = query.getResultList();

        for (Object[] item : timeSlots) {
            TimesSlot dto = new TimesSlot();
            dto.setTimeslotcount(Long.valueOf(item[0].toString()));
            try {
                dto.setTimeslotdate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item[1].toString()));
            } catch (ParseException e) {
                logger.error("There was a problem converting the string to the date while retrieving time slots.");
                throw new EessiRuntimeException(e.getMessage()) {};
            }
            beTimeSlots.add(dto);
        }
        return beTimeSlots;
    }

    /**
     * Loads the exceptions dated in [dateFrom, dateFrom + 1 day), newest first, with the same text
     * and cause filters as the day counts. dateFrom must not be null, since plusDays is called on
     * it.
     */
    @Override
    public List<BusinessException> getBusinessExceptionsForTimeSlot(ZonedDateTime dateFrom, String text,
                                                                    String bExceptionType, int timeZoneOffset) {

        boolean activateTextSearch = RepoSearchUtil.activateTextSearch(text);
        boolean filterByBusinessEx = StringUtils.isNotBlank(bExceptionType);

        StringBuilder sql = prepareNativeQueryForBusinessExceptions(text, bExceptionType, activateTextSearch, filterByBusinessEx);

        Query query = entityManager.createNativeQuery(sql.toString(), BusinessException.class);

        query.setParameter("dateFrom", dateFrom);
        query.setParameter("dateTo", dateFrom.plusDays(1));

        if (activateTextSearch) {
            query.setParameter("search_text", RepoSearchUtil.normalizeSearchText(text));
        }
        if (filterByBusinessEx) {
            query.setParameter("bExceptionType", RepoSearchUtil.convertToListOfString(bExceptionType));

        }

        return query.getResultList();
    }

    private StringBuilder prepareNativeQueryForGetTimeSlots(String text, String bExceptionType,
                                                            boolean activateTextSearch, boolean filterByBusinessEx) {

        // The day count has no fixed WHERE condition, so WHERE and the joining AND are written
        // only as the active filters need. No filter gives no WHERE, one filter gives WHERE plus
        // that condition, and both give WHERE cause AND text.
        boolean addWhereClause = (activateTextSearch || filterByBusinessEx);
        boolean addWhereAndClause = (activateTextSearch && filterByBusinessEx);

        // Grouping uses the alias, so the zone-aware day truncation defines the buckets.
        StringBuilder sql = new StringBuilder("SELECT COUNT(be.sid) AS timeslotcount, date_trunc('day', be.date, :timeZone) AS timeslotdate ");
        sql.append("FROM business_exception be ");
        sql.append("JOIN pending_message pm ON pm.sid = be.fk_pend_msg_sid ");

        if (activateTextSearch) {
            sql.append("JOIN v_business_ex_search v ON v.business_ex_sid = be.sid ");
        }
        if (addWhereClause) {
            sql.append("WHERE ");
        }
        if (filterByBusinessEx) {
            sql.append("pm.cause IN :bExceptionType ");
        }
        if (addWhereAndClause) {
            sql.append("AND ");
        }
        if (activateTextSearch) {
            sql.append("v.tsvector @@ to_tsquery(:search_text) ");
        }
        sql.append("GROUP BY timeslotDate ");
        sql.append("ORDER BY timeslotDate DESC ");

        logger.info("Complex query for getting the business exception time slots has been prepared.");

        return sql;
    }


    private StringBuilder prepareNativeQueryForBusinessExceptions(String text, String bExceptionType,
                                                                  boolean activateTextSearch, boolean filterByBusinessEx) {
        StringBuilder sql = new StringBuilder("SELECT be.* FROM business_exception be ");
        sql.append("JOIN pending_message pm ON pm.sid = be.fk_pend_msg_sid ");

        if (activateTextSearch) {
            sql.append("LEFT JOIN v_business_ex_search v ON v.business_ex_sid=be.sid ");
        }

        // A WHERE on the date range is always present here, so each optional filter below is
        // prefixed with AND.
        sql.append("WHERE be.date >= :dateFrom AND be.date < :dateTo ");

        if (filterByBusinessEx) {
            sql.append("AND pm.cause IN :bExceptionType ");
        }

        if (activateTextSearch) {
            sql.append("AND v.tsvector @@ to_tsquery(:search_text) ");
        }

        sql.append("ORDER BY be.date DESC ");

        logger.info("Complex query for getting the business exceptions has been prepared.");

        return sql;
    }
}
