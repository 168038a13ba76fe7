/*
 * Spring Data repository that finds and deletes CaseComment entities by their string id.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.CaseComment;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSidAndVersion;

import org.springframework.stereotype.Repository;

@Repository
public interface CaseCommentRepo extends RinaJpaRepoForAuditableWithSidAndVersion<CaseComment> {
	CaseComment findById(String id);

	/**
	 * Returns the deleted count, 0 if no comment had that id.
	 */
	long deleteById(String id);

}
