/*
 * Repository for roles whose one added method looks a role up by its enum name through the
 * inherited natural-id lookup.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ERole;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Role;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface RoleRepo extends RinaJpaRepoForPersistableWithSid<Role>
{

        default Role findByName(@Param("name") ERole name) {
                return this.findBySimpleNaturalId(name);
        }

}
