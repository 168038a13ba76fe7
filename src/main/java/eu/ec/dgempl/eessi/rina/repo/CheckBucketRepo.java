/*
 * Spring Data repository that loads a CheckBucket by its string id, returning null when no row
 * matches.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.CheckBucket;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface CheckBucketRepo extends RinaJpaRepoForPersistableWithSid<CheckBucket> {
    CheckBucket findById(String id);
}
