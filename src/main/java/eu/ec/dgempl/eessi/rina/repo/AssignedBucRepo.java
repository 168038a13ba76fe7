/*
 * Spring Data repository for AssignedBuc links, which tie an organisation and a process definition
 * to an application role. The finders take either entities or ids, and organisation links can be
 * bulk-deleted.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.AssignedBuc;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Organisation;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDef;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSidAndVersion;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AssignedBucRepo extends RinaJpaRepoForAuditableWithSidAndVersion<AssignedBuc> {
	/**
	 * UPPER on both sides makes the process definition id match regardless of case, so "p_bc01"
	 * finds "P_BC01"; the organisation id and role must match exactly. A single result is
	 * expected, and more than one match makes Spring Data throw.
	 */
	@Query(
			  "from AssignedBuc  where organisation.id=:orgId and UPPER(processDef.id)=UPPER(:processDefId) and applicationRole=:applicationRole")
	public AssignedBuc findByOrganisationIdAndProcessDefIdAndApplicationRole(@Param("orgId") String orgId,
			@Param("processDefId") String processDefId, @Param("applicationRole") EApplicationRole applicationRole);

	/**
	 * The entity-based variant compares the process definition exactly, without the case folding
	 * of the JPQL query above.
	 */
	public AssignedBuc findByOrganisationAndProcessDefAndApplicationRole(Organisation organisation,
			ProcessDef processDef, EApplicationRole applicationRole);

	public List<AssignedBuc> findByOrganisationIdAndProcessDefId(String orgId, String processDefId);

	public List<AssignedBuc> findByOrganisationAndProcessDef(Organisation organisation, ProcessDef processDef);

	public List<AssignedBuc> findByOrganisationId(String id);
	
	public List<AssignedBuc> findByProcessDefId(String id);

	/**
	 * Returns how many links were removed for the organisation.
	 */
	public long deleteByOrganisationId(String orgId);
}
