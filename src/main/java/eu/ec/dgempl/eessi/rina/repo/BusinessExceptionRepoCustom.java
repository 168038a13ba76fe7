/*
 * Declares query methods that are written by hand rather than derived from names; Spring Data
 * merges their implementation into BusinessExceptionRepo, which extends this interface.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.BusinessException;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.custom.TimesSlot;

import java.time.ZonedDateTime;
import java.util.List;

public interface BusinessExceptionRepoCustom {

    /**
     * Returns time slots for exceptions matching the text and type filters, with the zone given as
     * a string.
     */
    List<TimesSlot> getBusinessExceptionsTimeSlots(String text, String bExceptionType, String timeZone);

    /**
     * Takes the zone as an integer offset, not the string used by getBusinessExceptionsTimeSlots.
     */
    List<BusinessException> getBusinessExceptionsForTimeSlot(ZonedDateTime dateFrom, String text, String bExceptionType,
                                                             int timeZoneOffset);
}
