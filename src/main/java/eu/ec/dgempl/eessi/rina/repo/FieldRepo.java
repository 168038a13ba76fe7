/*
 * Spring Data repository for Field entities, whose JPQL query returns fields whose field chooser
 * belongs to both a ProcessDef and an IamUser.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Field;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.IamUser;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDef;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.data.jpa.repository.Query;

public interface FieldRepo extends RinaJpaRepoForPersistableWithSid<Field> {

    /**
     * Positional binding: ?1 is processDef and ?2 is iamUser, so argument order matters.
     */
    @Query("Select f from Field f where f.fieldChooser.processDef = ?1 and f.fieldChooser.iamUser = ?2")
    List<Field> findFields(ProcessDef processDef, IamUser iamUser);
}
