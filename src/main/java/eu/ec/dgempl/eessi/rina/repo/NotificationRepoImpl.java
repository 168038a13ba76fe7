/*
 * Runs native SQL over the notification tables and shapes the rows into per-severity maps, per-day
 * counts and lists of ids or pairs. Notifications are tied to a user through notification_user and
 * iam_user, and to a case through rina_case. The id summaries pass their rows to getSummaryList,
 * which adds unread ids from getUnReadList. The count summaries pass theirs to
 * getConsolidatedSummaryList, which takes the unread total from countUnReadList. Both unread
 * queries get their joins and filters from buildQuery. The time-slot methods change the session
 * time zone inside the class-wide transaction before grouping by day.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ESeverity;
import eu.ec.dgempl.eessi.rina.repo.exception.RepoRuntimeException;

import java.math.BigInteger;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.util.Pair;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class NotificationRepoImpl implements NotificationRepoCustom{
	private static final Logger logger = LoggerFactory.getLogger(NotificationRepoImpl.class);
	/**
	 * Container-managed entity manager; every statement here, including the time zone change, runs
	 * through it and so shares the current transaction.
	 */
	@PersistenceContext
	EntityManager entityManager;

	@Override
	public Map<ESeverity, List<String>> getNotificationSummaryByCaseId(String username, String caseId) {

        StringBuilder sqlString = new StringBuilder();

		sqlString.append(" SELECT n.severity, n.id FROM notification n");
		sqlString.append(" JOIN notification_user nu ON nu.fk_notification_sid = n.sid");
		sqlString.append(" JOIN rina_case rc ON n.fk_case_sid = rc.sid" );
		sqlString.append(" JOIN iam_user iu ON nu.fk_user_sid = iu.sid");
		sqlString.append(" WHERE iu.username = :user_name AND rc.id=:case_id");

        Query query = entityManager.createNativeQuery(sqlString.toString());

        query.setParameter("user_name", username);
        query.setParameter("case_id", caseId);

        List<Object[]> results = query.getResultList();

		// Passing both username and caseId limits the unread ids added by getSummaryList to the
		// same user and case as these rows.
		return getSummaryList(results, username, caseId);
	}
	
	@Override
	public Map<ESeverity, Long> getNotificationConsolidatedSummaryByUsernameAndCaseId(String username, String caseId) {
		StringBuilder sqlString = new StringBuilder();
        sqlString.append(" SELECT n.severity, COUNT(n.severity) FROM Notification n");
        sqlString.append(" JOIN rina_case rc ON n.fk_case_sid = rc.sid" );
        sqlString.append(" JOIN notification_user nu ON nu.fk_notification_sid = n.sid");
        sqlString.append(" JOIN iam_user iu ON nu.fk_user_sid = iu.sid");
        // GROUP BY yields at most one row per stored severity value, with its count in the second
        // column.
        sqlString.append(" WHERE iu.username = :user_name AND rc.id=:case_id GROUP BY n.severity");

        Query query = entityManager.createNativeQuery(sqlString.toString());

        query.setParameter("user_name", username);
        query.setParameter("case_id", caseId);

        List<Object[]> results = query.getResultList();

		return getConsolidatedSummaryList(results, username, caseId);
	}

	@Override
	public List<Pair<Date, String>> getNotificationTimeSlotsByUsernameAndCaseId(String username, String caseId, int timeZoneAsOffset) {
		// postgres set local time zone '+02'; (or '+05:30')

		String setTimezone = "set local time zone " + timeZoneAsOffset;
		// SET LOCAL lasts only until the current transaction ends, which the class-level
		// @Transactional provides, so the grouping query below runs under this zone; an offset of
		// 2 produces "set local time zone 2".
		entityManager.createNativeQuery(setTimezone).executeUpdate();

		StringBuilder sqlString = new StringBuilder();
		// date_trunc('day', ...) collapses timestamps to their day, so each row is one day with
		// the number of notifications created on it, newest day first.
		sqlString.append(" SELECT date_trunc('day', n.created_at) as AG, count(n.created_at) FROM NOTIFICATION n");
		sqlString.append(" JOIN notification_user nu ON nu.fk_notification_sid = n.sid" );
		sqlString.append(" JOIN iam_user iu ON nu.fk_user_sid = iu.sid" );
		sqlString.append(" JOIN rina_case rc ON n.fk_case_sid = rc.sid" );
		sqlString.append(" WHERE iu.username = :user_name AND rc.id=:case_id GROUP BY AG ORDER BY AG DESC");

        Query query = entityManager.createNativeQuery(sqlString.toString());

        query.setParameter("user_name", username);
		query.setParameter("case_id", caseId);
		
		List<Object[]> results = query.getResultList();

		List<Pair<Date, String>> timeslots = new ArrayList<Pair<Date,String>>();

		for(Object[] result: results) {
			// The count column is turned into a String through toString rather than cast to a
			// number type.
			timeslots.add(Pair.of((Date)result[0], result[1].toString()));
		}

		return timeslots;
	}

	@Override
	public List<Pair<Date, String>> getNotificationTimeSlotsByUsername(String username, int timeZoneAsOffset) {
		// postgres set local time zone '+02'; (or '+05:30')

		String setTimezone = "set local time zone " + timeZoneAsOffset;
		// Same zone switch as the case-specific variant; it must run before the query below in the
		// same transaction.
		entityManager.createNativeQuery(setTimezone).executeUpdate();

		StringBuilder sqlString = new StringBuilder();
		sqlString.append(" SELECT date_trunc('day', n.created_at) as AG, count(n.created_at) FROM NOTIFICATION n");
		sqlString.append(" JOIN notification_user nu ON nu.fk_notification_sid = n.sid" );
        sqlString.append(" JOIN iam_user iu ON nu.fk_user_sid = iu.sid");
        // Without a rina_case join this counts the user's notifications per day across all cases.
        sqlString.append(" WHERE iu.username=:user_name GROUP BY AG ORDER BY AG DESC");

        Query query = entityManager.createNativeQuery(sqlString.toString());

        query.setParameter("user_name", username);
		
		List<Object[]> results = query.getResultList();

		List<Pair<Date, String>> timeslots = new ArrayList<Pair<Date,String>>();

		for(Object[] result: results) {
			timeslots.add(Pair.of((Date)result[0], result[1].toString()));
		}

		return timeslots;
	}

	/**
	 * Builds severity-to-id lists from query rows shaped (severity, id), adding every unread id
	 * under UNREAD; a notification can therefore appear both under its own severity and under
	 * UNREAD, e.g. an unread id n1 ends up in two lists.
	 */
	public Map<ESeverity, List<String>> getSummaryList(List<Object[]> results, String username, String caseId) {
		Map<ESeverity, List<String>> summaries = new HashMap<ESeverity, List<String>>();
		List<String> unreads = getUnReadList(username, caseId);
		unreads.stream().forEach( unread -> {
			Object[] list = new Object[2];
			list[0] = ESeverity.UNREAD;
			list[1] = unread;
			// Appends to the caller's result list, so that list must accept additions; the
			// injected rows carry ESeverity.UNREAD itself and go through the same
			// toString-and-lookup path as database rows.
			results.add(list);
		});

		// Pre-filling every enum constant means each severity key is present even with no ids, and
		// summaries.get below never returns null.
		for(ESeverity severity:ESeverity.values()) summaries.put(severity, new ArrayList<String>());

		for(Object[] result: results) {
			String _severity = result[0].toString();
			if(StringUtils.isNotBlank(_severity)) {
				// A value that lookup cannot resolve aborts the whole summary with
				// RepoRuntimeException instead of being skipped.
				ESeverity severity = ESeverity.lookup(_severity).orElse(null);
				if(severity != null) {
					List<String> ids = summaries.get(severity);
					ids.add((String)result[1]);
				}else {
					logger.error("Severity value [{}] is illegal!", _severity);
					throw new RepoRuntimeException(String.format("Severity value [%s] is illegal!", _severity));
				}
			}else {
				logger.error("Severity value should NOT be blank!");
				throw new RepoRuntimeException("Severity value [{}] should NOT be blank!");
			}
		}

		return summaries;
	}

	/**
	 * Builds severity-to-count totals: each severity starts at 0, UNREAD starts at the unread
	 * count, and then each grouped row overwrites the entry for its severity.
	 */
	public Map<ESeverity, Long> getConsolidatedSummaryList(List<Object[]> results, String username, String caseId) {
		Map<ESeverity, Long> consolidatedSummaries = new HashMap<ESeverity, Long>();

		for(ESeverity severity:ESeverity.values()){
			if(severity != ESeverity.UNREAD)
				consolidatedSummaries.put(severity, 0L);
			else
				consolidatedSummaries.put(severity, countUnReadList(username, caseId).longValue());
		}
		for(Object[] result: results) {
			String _severity = result[0].toString();
			if(StringUtils.isNotBlank(_severity)) {
				ESeverity severity = ESeverity.lookup(_severity).orElse(null);
				if(severity != null) {
					BigInteger count = (BigInteger)result[1];
					// put replaces the preset value rather than adding to it; a row counted 3 sets
					// that severity to 3, and a row resolving to UNREAD would replace the unread
					// count.
					consolidatedSummaries.put(severity, count.longValue());
				}else {
					logger.error("Severity value [{}] is illegal!", _severity);
					throw new RepoRuntimeException(String.format("Severity value [%s] is illegal!", _severity));
				}
			}else {
				logger.error("Severity value should NOT be blank!");
				throw new RepoRuntimeException("Severity value [{}] should NOT be blank!");
			}
		}

		return consolidatedSummaries;
	}

	@Override
	public Map<ESeverity, Long> getNotificationConsolidatedSummaryByUsername(String username) {
		StringBuilder sqlString = new StringBuilder();

		sqlString.append(" SELECT n.severity, COUNT(n.severity) FROM Notification n");
		sqlString.append(" JOIN notification_user nu ON (nu.fk_notification_sid = n.sid)");
		sqlString.append(" JOIN iam_user iu ON (nu.fk_user_sid = iu.sid)");
		sqlString.append(" WHERE iu.username=:user_name GROUP BY n.severity;");

		Query query = entityManager.createNativeQuery(sqlString.toString());

		query.setParameter("user_name", username);

		List<Object[]> results = query.getResultList();

		// A null caseId makes the unread count cover every case of the user.
		return getConsolidatedSummaryList(results, username, null);
	}

	@Override
	public Map<ESeverity, List<String>> getNotificationSummaryByUserId(String username) {
		StringBuilder sqlString = new StringBuilder();
		sqlString.append(" SELECT n.severity, n.id ");
		sqlString.append(" FROM notification n");
		sqlString.append(" JOIN notification_user nu ON (nu.fk_notification_sid = n.sid)");
		sqlString.append(" JOIN iam_user iu ON (nu.fk_user_sid = iu.sid)");
		sqlString.append(" WHERE iu.username=:user_name");

		Query query = entityManager.createNativeQuery(sqlString.toString());

		query.setParameter("user_name", username);

		List<Object[]> results = query.getResultList();

		// A null caseId makes the unread ids cover every case of the user.
		return getSummaryList(results, username, null);
	}

	private BigInteger countUnReadList(String username, String caseId) {
        StringBuilder sqlString = new StringBuilder();

		// The SELECT is only added when at least one filter is present; both callers here always
		// pass a username.
		if(username != null || caseId != null) sqlString.append(" SELECT count(n.id) FROM Notification n");
		
		buildQuery(username, caseId, sqlString);

        Query query = entityManager.createNativeQuery(sqlString.toString());
		
        if(username != null)
			query.setParameter("user_name", username);
		
        if(caseId != null)
			query.setParameter("case_id", caseId);

		// The single count value is cast to BigInteger and returned to getConsolidatedSummaryList,
		// which converts it with longValue.
		return (BigInteger)query.getSingleResult();
	}

	private List<String> getUnReadList(String username, String caseId) {
        StringBuilder sqlString = new StringBuilder();

		if(username != null || caseId != null) sqlString.append(" SELECT n.id FROM Notification n");
		
		buildQuery(username, caseId, sqlString);

        Query query = entityManager.createNativeQuery(sqlString.toString());
		
        if(username != null)
			query.setParameter("user_name", username);
		
        if(caseId != null)
			query.setParameter("case_id", caseId);

		return query.getResultList();
	}

	/**
	 * Appends joins and filters only for non-null arguments, matching the setParameter calls in
	 * its callers; for username "u" and caseId null it adds the user joins, then " WHERE n.is_read
	 * = false AND iu.username=:user_name".
	 */
	private void buildQuery(String username, String caseId, StringBuilder sqlString) {
        if(username != null)
            sqlString.append(" JOIN notification_user nu ON (nu.fk_notification_sid = n.sid) JOIN iam_user iu ON (nu.fk_user_sid = iu.sid)");

        if(caseId != null)
            sqlString.append(" JOIN rina_case rc ON (n.fk_case_sid = rc.sid)");

        // The WHERE clause is always written, so the optional filters after it can all begin with
        // AND.
        sqlString.append(" WHERE n.is_read = false");

        if(username != null)
            sqlString.append(" AND iu.username=:user_name");
		
        if(caseId != null)
            sqlString.append(" AND rc.id=:case_id");

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Pair<String, String>> getDistinctUsernameAndTypeForNotifications(ZonedDateTime from, ZonedDateTime to) {
		// Returns each distinct (username, notification type) pair for notifications created in
		// the range; BETWEEN includes both the from and the to instants.
		Query query = entityManager.createNativeQuery(" SELECT distinct iu.username, n.type FROM NOTIFICATION n"
				+ " JOIN notification_user nu ON (nu.fk_notification_sid = n.sid) JOIN iam_user iu ON (nu.fk_user_sid = iu.sid)"
				+ " WHERE n.created_at BETWEEN :from AND :to");
				
		query.setParameter("from", from);
		query.setParameter("to", to);

		List<Object[]> queryResults = query.getResultList();
		List<Pair<String, String>> results = new ArrayList<>();
		
		for (Object[] result : queryResults) {
			results.add(Pair.of((String)result[0], (String)result[1]));
		}
		
		return results;
	}

	@Override
	public List<String> getDistinctRinaCaseIdForNotifications(ZonedDateTime from, ZonedDateTime to) {
		// The inner join drops notifications without a case, so only case ids of notifications
		// created in the inclusive range are returned, each at most once.
		Query query = entityManager.createNativeQuery(" SELECT distinct rc.id FROM NOTIFICATION n"
				+ " JOIN rina_case rc ON n.fk_case_sid = rc.sid WHERE n.created_at BETWEEN :from AND :to");
				
		query.setParameter("from", from);
		query.setParameter("to", to);

		return query.getResultList();
	}

	@Override
	public long deleteFromNotificationIamUsersNotInForCaseSid(Set<Long> userSids, Long caseSid) {
		// Removes user links from every notification of the given case whose user sid is outside
		// userSids; the notifications themselves stay untouched.
		Query query = entityManager.createNativeQuery(" delete from notification_user where "
				+ " fk_notification_sid in ( select n.sid from notification n where n.fk_case_sid =:case_sid ) and "
				+ " fk_user_sid not in :user_sids");

		query.setParameter("user_sids", userSids);
		query.setParameter("case_sid", caseSid);
		
		// Returns the number of notification_user rows deleted.
		return query.executeUpdate();
	}
}
