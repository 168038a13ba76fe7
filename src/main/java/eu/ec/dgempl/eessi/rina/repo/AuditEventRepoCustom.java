/*
 * Declares audit-log queries written by hand rather than derived from method names: one returns
 * TimesSlot entries between two instants, the other a page of events for one day, both narrowed by
 * AuditLogsQueryParameters.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.common.AuditLogsQueryParameters;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.AuditEvent;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.custom.TimesSlot;

import java.time.ZonedDateTime;
import java.util.List;

public interface AuditEventRepoCustom {
	
	/**
	 * Time-slot summary between start and end, filtered by the query parameters.
	 */
	List<TimesSlot> retrieveTimeSlots(ZonedDateTime start, ZonedDateTime end, AuditLogsQueryParameters queryParameters);
	
	/**
	 * Returns the events of the given day as one page, chosen by page and size.
	 */
	List<AuditEvent> retrieveDetailsForDay(ZonedDateTime day, AuditLogsQueryParameters queryParameters, Integer page, Integer size);
	
}
