/*
 * Spring Data repository for AuditEvent entities that also exposes the hand-written queries of
 * AuditEventRepoCustom, which Spring Data merges in from that interface's implementation.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.AuditEvent;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface AuditEventRepo extends RinaJpaRepoForAuditableWithSid<AuditEvent>, AuditEventRepoCustom {

}
