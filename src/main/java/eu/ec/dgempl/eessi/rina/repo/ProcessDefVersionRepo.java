/*
 * Repository for process definition versions, identified by the pair of owning definition and
 * business version. The list queries sort on the businessVersion value in descending order.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDef;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDefVersion;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface ProcessDefVersionRepo extends RinaJpaRepoForPersistableWithSid<ProcessDefVersion> {
    List<ProcessDefVersion> findAllByProcessDefOrderByBusinessVersionDesc(ProcessDef processDef);
    List<ProcessDefVersion> findAllByProcessDefIdOrderByBusinessVersionDesc(String processDefId);
    default ProcessDefVersion findByProcessDefAndBusinessVersion(ProcessDef processDef, String businessVersion) {
        // Returns null early because Map.of throws on null values. A missing argument would
        // otherwise end in an exception instead of an empty result.
        if (processDef == null || businessVersion == null) {
            return null;
        }
        // The two keys are passed as attribute names, with their values, to the inherited
        // findByNaturalId.
        Map<String, Serializable> naturalIds = Map.of("processDef", processDef, "businessVersion", businessVersion);
        return findByNaturalId(naturalIds);
    }
    /**
     * Same pair lookup, reaching the definition by its id or name through the processDef
     * association.
     */
    ProcessDefVersion findByProcessDefIdAndBusinessVersion(String processDefId, String businessVersion);
    ProcessDefVersion findByProcessDefNameAndBusinessVersion(String processDefName, String businessVersion);

}
