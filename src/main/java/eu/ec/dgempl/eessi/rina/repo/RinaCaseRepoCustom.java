/*
 * Declares a hand-written search over cases, filtered by search definition, free text and tenant.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;

import java.util.List;

public interface RinaCaseRepoCustom 
{
	List<RinaCase> performSearch(String searchDefinitionId, String searchText, String tenantId);
}
