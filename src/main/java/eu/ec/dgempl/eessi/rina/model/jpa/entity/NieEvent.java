/*
 * Logged JPA entity for an event with an enum status, a pid, a retry counter and the time of its
 * next attempt. Status is stored by constant name; retries is a non-null int that starts at 0 and
 * has no setter here, while nextAttemptAt can only be written.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ENieEventStatus;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.LogableWithSid;

import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

@Entity
@Table(name = "nie_event")
public class NieEvent extends LogableWithSid {

    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private ENieEventStatus status;

    @Column(name = "pid")
    private String pid;

    @Column(name = "retries", nullable = false)
    private int retries;

    @Column(name = "next_attempt_at")
    private ZonedDateTime nextAttemptAt;

    public ENieEventStatus getStatus() {
        return status;
    }

    public void setStatus(ENieEventStatus status) {
        this.status = status;
    }

    public String getPid() {
        return pid;
    }

    public int getRetries() {
        return retries;
    }

    public void setNextAttemptAt(ZonedDateTime nextAttemptAt) {
        this.nextAttemptAt = nextAttemptAt;
    }
}
