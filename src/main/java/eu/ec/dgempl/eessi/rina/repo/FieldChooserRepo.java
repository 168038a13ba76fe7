/*
 * Spring Data repository for FieldChooser, with one derived query matching a process definition id
 * and the user's username.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.FieldChooser;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

public interface FieldChooserRepo extends RinaJpaRepoForPersistableWithSid<FieldChooser> {
    FieldChooser findByProcessDefIdAndIamUserUsername(String processDefId, String iamUserUsername);
}
