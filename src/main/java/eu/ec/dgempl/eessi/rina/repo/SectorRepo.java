/*
 * Repository for sectors that adds a lookup by enum name and a query loading sectors together with
 * their process definitions.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ESector;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Sector;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface SectorRepo extends RinaJpaRepoForPersistableWithSid<Sector>
{

        default Sector findByName(@Param("name") ESector name) {
                return this.findBySimpleNaturalId(name);
        }
        
        /**
         * The inner fetch join drops sectors that have no process definitions, and distinct
         * removes the repeated sector rows the join produces.
         */
        @Query("SELECT distinct s FROM Sector s JOIN FETCH s.processDefs processdef")
        List<Sector> findAllFetchProcessDefs();

}
