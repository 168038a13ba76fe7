/*
 * Declares extra pending-message queries that Spring Data merges into PendingMessageRepo from a
 * separate implementation. One returns TimesSlot values for a message id and cause; the other
 * lists messages for one slot.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.PendingMessage;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.custom.TimesSlot;

import java.time.ZonedDateTime;
import java.util.List;

public interface PendingMessageRepoCustom {
	List<TimesSlot> getPendingMessagesTimeSlots(String pendingMessageID, String cause, String timeZone);
	List<PendingMessage> getPendingMessagesForTimeSlot(ZonedDateTime timeSlot, String pendMsgId, String cause, int timeZone);
}
