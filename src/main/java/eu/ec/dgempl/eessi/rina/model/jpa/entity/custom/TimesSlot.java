package eu.ec.dgempl.eessi.rina.model.jpa.entity.custom;

import java.util.Date;

/**
 * The number of items counted in one time slot (hour or day) that starts at {@code timeslotdate}.
 */
public class TimesSlot {

    private Long timeslotcount;

    private Date timeslotdate;

    public Long getTimeslotcount() {
        return timeslotcount;
    }

    public void setTimeslotcount(Long timeslotcount) {
        this.timeslotcount = timeslotcount;
    }

    public Date getTimeslotdate() {
        return timeslotdate;
    }

    public void setTimeslotdate(Date timeslotdate) {
        this.timeslotdate = timeslotdate;
    }
}
