/*
 * Declares notification queries that NotificationRepo inherits beside its derived and annotated
 * ones, so callers reach them through that repository: severity-keyed summaries by user and by
 * case, date-and-string time slots, distinct lookups over a from-to window, and a delete keyed by
 * a set of user sids and a case sid.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ESeverity;

import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.data.util.Pair;

public interface NotificationRepoCustom {
	
	/**
	 * The plain summary variants map each severity to a list of strings, while the consolidated
	 * variants map it to a count; the CaseId variants narrow either one to a single case.
	 */
	Map<ESeverity, List<String>> getNotificationSummaryByUserId(String userId);
	Map<ESeverity, List<String>> getNotificationSummaryByCaseId(String userId, String caseId);
	Map<ESeverity, Long> getNotificationConsolidatedSummaryByUsername(String userId);
	Map<ESeverity, Long> getNotificationConsolidatedSummaryByUsernameAndCaseId(String userId,String caseId);
	
	List<Pair<Date,String>> getNotificationTimeSlotsByUsername(String username, int timeZoneAsOffset);
	List<Pair<Date,String>> getNotificationTimeSlotsByUsernameAndCaseId(String username, String caseId, int timeZoneAsOffset);

	List<Pair<String, String>> getDistinctUsernameAndTypeForNotifications(ZonedDateTime from, ZonedDateTime to);

	List<String> getDistinctRinaCaseIdForNotifications(ZonedDateTime from, ZonedDateTime to);
	
	public long deleteFromNotificationIamUsersNotInForCaseSid(Set<Long> userSids, Long caseSid);
}
