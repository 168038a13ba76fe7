/*
 * Spring Data repository for subdocument history rows, each fetched at one version.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Subdocument;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.SubdocumentHistory;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface SubdocumentHistoryRepo extends RinaJpaRepoForPersistableWithSid<SubdocumentHistory>
{
	/**
	 * Matches on the history row's own id property and its version; this single-result return
	 * fails if more than one row matches.
	 */
	SubdocumentHistory findByIdAndVersion(String subdocumentId, Integer version);

	SubdocumentHistory findBySubdocumentAndVersion(Subdocument subdocument, Integer version);
}
