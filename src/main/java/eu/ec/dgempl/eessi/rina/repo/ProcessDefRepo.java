/*
 * Repository for process definitions, found by natural id, by name, by the sid of one of their
 * versions, or by an organisation's assigned BUCs.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDef;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ProcessDefRepo extends RinaJpaRepoForPersistableWithSid<ProcessDef> {

    default ProcessDef findById(String id) {
        return findBySimpleNaturalId(id);
    }

    /**
     * Navigates from the version row to its parent definition, so one version sid maps to at most
     * one definition.
     */
    @Query("SELECT DISTINCT pd FROM ProcessDefVersion pdv INNER JOIN pdv.processDef pd WHERE pdv.sid = :processDefVersionSid")
    ProcessDef findByProcessDefVersionSid(@Param("processDefVersionSid") Long processDefVersionSid);

    ProcessDef findByName(String name);

    /**
     * Distinct because the join across assignedBucs can match the same definition through several
     * entries.
     */
    List<ProcessDef> findDistinctByAssignedBucsOrganisationId(String organisationId);

}
