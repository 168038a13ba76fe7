/*
 * Declares subdocument queries beyond derived finders: the latest history entry of a subdocument,
 * distinct lookups and counts over a WhereConjunction, and searches scoped by case, document and
 * timestamp.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.common.SearchParameters;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Subdocument;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.SubdocumentHistory;
import eu.ec.dgempl.eessi.rina.repo._abstraction.AbstractCustomRepo;

import java.time.ZonedDateTime;
import java.util.List;

public interface SubdocumentRepoCustom {

	SubdocumentHistory getLastSubdocumentHistory(Subdocument subdoc);

	/**
	 * Offset and limit page the distinct results, and countDistinctIdsByCriteria with the same
	 * conjunction gives the total.
	 */
	List<Subdocument> findDistinctByCriteriaOrderBy(AbstractCustomRepo.WhereConjunction wheres, String orderBy, Integer offset,
			Integer limit);

	Long countDistinctIdsByCriteria(AbstractCustomRepo.WhereConjunction wheres);

	List<Subdocument> performSearch(String caseId, String documentId, SearchParameters searchParameters, ZonedDateTime dateTime);

	long countSearchResults(String caseId, String documentId, SearchParameters searchParameters, ZonedDateTime dateTime);
}
