/*
 * Tests the native bulk operations of NieEventRepo that claim, reset and delete events. Each test
 * runs in a rolled-back transaction. Events are persisted with update and due times relative to
 * one shared `now`, then flushed so the bulk SQL sees them. The EntityManager is cleared after
 * each bulk call, so reload and claimedSids read the updated rows and not stale managed entities.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ENieEventStatus;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.NieEvent;
import eu.ec.dgempl.eessi.rina.repo.config.JpaConfiguration;

import static eu.ec.dgempl.eessi.rina.model.enumtypes.ENieEventStatus.DONE;
import static eu.ec.dgempl.eessi.rina.model.enumtypes.ENieEventStatus.NEW;
import static eu.ec.dgempl.eessi.rina.model.enumtypes.ENieEventStatus.PROCESSING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.transaction.annotation.Transactional;

@SpringJUnitConfig(JpaConfiguration.class)
@Transactional
class NieEventRepoTest {

    /**
     * One instant for all offsets, so cutoffs and due times compare consistently within a test.
     */
    final ZonedDateTime now = ZonedDateTime.now();

    @PersistenceContext
    EntityManager em;

    @Autowired
    NieEventRepo nieEventRepo;

    /** An event last updated the given minutes ago, whose next attempt is due in the given minutes. */
    NieEvent event(ENieEventStatus status, int updatedMinutesAgo, int dueInMinutes) {
        NieEvent event = new NieEvent();
        event.setStatus(status);
        // The updated time decides both claim order (oldest first) and staleness for the reset and
        // delete queries.
        event.getLog().setUpdatedAt(now.minusMinutes(updatedMinutesAgo));
        // A negative value makes the event already due.
        event.setNextAttemptAt(now.plusMinutes(dueInMinutes));
        em.persist(event);
        return event;
    }

    NieEvent reload(NieEvent event) {
        return em.find(NieEvent.class, event.getSid());
    }

    List<Long> claimedSids(int page, int size) {
        // Lists events claimed by "pid-nie" in sid order, so assertions see a stable order
        // regardless of claim order.
        return nieEventRepo.findAllByStatusAndPid(PROCESSING, "pid-nie", PageRequest.of(page, size, Sort.by("sid")))
                .stream().map(NieEvent::getSid).collect(Collectors.toList());
    }

    @Test
    void claimsAtMostLimitDueEventsOldestFirst() {
        // Due NEW events were updated 20, 30 and 10 minutes ago; a limit of 2 takes the two oldest
        // (30 and 20), leaving third.
        NieEvent second = event(NEW, 20, -1);
        NieEvent oldest = event(NEW, 30, -1);
        NieEvent third = event(NEW, 10, -1);
        // Not due for 5 more minutes, so it is skipped even though it is the oldest NEW event.
        NieEvent notDue = event(NEW, 40, 5);
        NieEvent done = event(DONE, 50, -1);
        em.flush();

        assertEquals(2, nieEventRepo.updateStatusAndPidAndRetriesForStatusAndNextAttemptAt(
                "PROCESSING", "pid-nie", "NEW", now, 2));
        em.clear();
        // Sid order puts second first because it was persisted first.
        assertEquals(List.of(second.getSid(), oldest.getSid()), claimedSids(0, 10));
        assertEquals(List.of(oldest.getSid()), claimedSids(1, 1));
        // Claiming with a due time raises retries from 0 to 1.
        assertEquals(1, reload(oldest).getRetries());
        assertEquals(1, reload(second).getRetries());
        for (NieEvent left : List.of(third, notDue, done)) {
            assertNull(reload(left).getPid());
            assertEquals(0, reload(left).getRetries());
        }
    }

    @Test
    void claimsWithoutDueTimeKeepRetries() {
        NieEvent notDue = event(NEW, 40, 5);
        NieEvent newer = event(NEW, 10, -1);
        em.flush();

        // This claim ignores due time, so notDue (40 minutes old) beats newer (10) for the single
        // slot, and retries stay 0.
        assertEquals(1, nieEventRepo.updateStatusAndPidForStatus("PROCESSING", "pid-nie", "NEW", 1));
        em.clear();
        assertEquals(List.of(notDue.getSid()), claimedSids(0, 10));
        assertEquals(0, reload(notDue).getRetries());
        assertNull(reload(newer).getPid());
    }

    @Test
    void resetsStaleAndDeletesOldEventsOnly() {
        NieEvent stale = event(PROCESSING, 60, 0);
        NieEvent busy = event(PROCESSING, 1, 0);
        NieEvent old = event(DONE, 60, 0);
        NieEvent recent = event(DONE, 1, 0);
        em.flush();
        // Events updated 60 minutes ago fall before this cutoff; those updated 1 minute ago fall
        // after it.
        ZonedDateTime cutoff = now.minusMinutes(30);

        assertEquals(1, nieEventRepo.updateStatusAndUpdatedAtForStatusAndUpdatedAt("NEW", "PROCESSING", cutoff));
        assertEquals(1, nieEventRepo.deleteEventsForStatusAndUpdatedAt("DONE", cutoff));
        em.clear();
        assertEquals(NEW, reload(stale).getStatus());
        // A reset also refreshes the updated time to after the cutoff.
        assertTrue(reload(stale).getLog().getUpdatedAt().isAfter(cutoff));
        assertEquals(PROCESSING, reload(busy).getStatus());
        // find returns null because the DONE row older than the cutoff was deleted.
        assertNull(reload(old));
        assertEquals(DONE, reload(recent).getStatus());
    }
}
