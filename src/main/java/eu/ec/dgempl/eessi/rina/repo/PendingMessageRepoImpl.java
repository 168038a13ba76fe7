/*
 * Reads unprocessed pending messages through native SQL on the inherited entityManager, in two
 * steps. The first counts messages per day, optionally filtered by a cause list and a full-text
 * search. The second returns the messages of one chosen day with the same filters. Each public
 * method computes its filter flags, lets a private builder add only the matching joins and
 * conditions, and binds only those parameters. Both queries keep only rows with is_processed
 * false, newest first.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.exception.runtime._abstraction.EessiRuntimeException;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.PendingMessage;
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

public class PendingMessageRepoImpl extends AbstractCustomRepo implements PendingMessageRepoCustom {
    private static final Logger logger = LoggerFactory.getLogger(PendingMessageRepoImpl.class);

    @Override
    public List<TimesSlot> getPendingMessagesTimeSlots(String pendingMessageID, String cause, String timeZone) {
        List<TimesSlot> beTimeSlots = new ArrayList<>();

        boolean activateTextSearch = RepoSearchUtil.activateTextSearch(pendingMessageID);
        boolean filterByBusinessEx = StringUtils.isNotBlank(cause);

        // Build and execute the query with apropriate conditions.
        StringBuilder sql = prepareNativeQueryForGetTimeSlots(pendingMessageID, cause, activateTextSearch, filterByBusinessEx);
        Query query = entityManager.createNativeQuery(sql.toString());
        // Without a time zone, days follow the JVM's zone, which the driver gives the session.
        query.setParameter("timeZone", StringUtils.defaultIfBlank(timeZone, ZoneId.systemDefault().getId()));

        if (filterByBusinessEx) {
            query.setParameter("bExceptionType", RepoSearchUtil.convertToListOfString(cause));
        }
        if (activateTextSearch) {
            query.setParameter("search_text", RepoSearchUtil.normalizeSearchText(pendingMessageID));
        }

        // Populate time slots and return.
        List<Object[]> timeSlots = query.getResultList();

        for (Object[] item : timeSlots) {
            TimesSlot dto = new TimesSlot();
            // The count is read through toString, so any numeric type the driver returns parses
            // into a Long.
            dto.setTimeslotcount(Long.valueOf(item[0].toString()));
            try {
                // SimpleDateFormat reads the leading date and time in the JVM zone and ignores
                // trailing text such as fractional seconds. A value it cannot read aborts the
                // whole call with a runtime exception.
                dto.setTimeslotdate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item[1].toString()));
            } catch (ParseException e) {
                logger.error("There was a problem converting the string to the date while retrieving time slots.");
                throw new EessiRuntimeException(e.getMessage()) {};
            }

            beTimeSlots.add(dto);
        }

        return beTimeSlots;
    }

    @Override
    public List<PendingMessage> getPendingMessagesForTimeSlot(ZonedDateTime dateFrom, String pendMsgId, String cause, int timeZoneOffset) {
        boolean activateTextSearch = RepoSearchUtil.activateTextSearch(pendMsgId);
        boolean filterByBusinessEx = StringUtils.isNotBlank(cause);

        // Get all records from a slot of time.
        StringBuilder sql = prepareNativeQueryForPendingMessages(activateTextSearch, filterByBusinessEx);
        Query query = entityManager.createNativeQuery(sql.toString(), PendingMessage.class);

        query.setParameter("dateFrom", dateFrom);
        query.setParameter("dateTo", dateFrom.plusDays(1));

        if (activateTextSearch) {
            query.setParameter("search_text", RepoSearchUtil.normalizeSearchText(pendMsgId));
        }
        if (filterByBusinessEx) {
            query.setParameter("bExceptionType", RepoSearchUtil.convertToListOfString(cause));
        }

        // Populate business exceptions and return.
        return query.getResultList();
    }

    private StringBuilder prepareNativeQueryForGetTimeSlots(String pendingMessageID, String cause, boolean activateTextSearch, boolean filterByBusinessEx) {
        // date_trunc with a zone argument cuts each message date to midnight in that zone, so days
        // follow the requested calendar.
        StringBuilder sql = new StringBuilder ("SELECT COUNT(pm.sid) AS timeslotcount, date_trunc('day', pm.date, :timeZone) AS timeslotdate ");

        sql.append("FROM pending_message pm ");

        if (activateTextSearch) {
            sql.append("JOIN v_business_ex_search v ON v.pend_msg_sid = pm.sid ");
        }

        sql.append("WHERE pm.is_processed = false ");

        if (filterByBusinessEx) {
            sql.append("AND pm.cause IN :bExceptionType ");
        }

        if (activateTextSearch) {
            sql.append("AND v.tsvector @@ to_tsquery(:search_text) ");
        }

        // Grouping and ordering use the select alias; unquoted, timeslotDate folds to
        // timeslotdate.
        sql.append("GROUP BY timeslotDate ");
        sql.append("ORDER BY timeslotDate DESC ");

        logger.info("Complex query for getting the business exception time slots has been prepared.");

        return sql;
    }

    private StringBuilder prepareNativeQueryForPendingMessages(boolean activateTextSearch, boolean filterByBusinessEx) {
        StringBuilder sql = new StringBuilder("SELECT pm.* FROM pending_message pm ");

        if (activateTextSearch) {
            // The tsvector condition in WHERE discards rows without a view match, so this LEFT
            // JOIN filters like the inner join in the time-slot query.
            sql.append("LEFT JOIN v_business_ex_search v ON v.pend_msg_sid=pm.sid ");
        }

        // The half-open range puts a message dated exactly at the boundary into one day only.
        sql.append("WHERE pm.date >= :dateFrom AND pm.date < :dateTo ");
        sql.append("AND pm.is_processed = false ");

        if (filterByBusinessEx) {
            sql.append("AND pm.cause IN :bExceptionType ");
        }

        if (activateTextSearch) {
            sql.append("AND v.tsvector @@ to_tsquery(:search_text) ");
        }

        sql.append("ORDER BY pm.date DESC ");

        logger.info("Complex query for getting the business exceptions has been prepared.");

        return sql;
    }
}
