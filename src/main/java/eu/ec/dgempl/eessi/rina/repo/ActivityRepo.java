/*
 * Spring Data repository for Activity records. It offers lookups by id, by case and by the
 * creating user within a time window, plus bulk deletion by case.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Activity;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSidAndVersion;

import java.time.ZonedDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ActivityRepo extends RinaJpaRepoForAuditableWithSidAndVersion<Activity> {

	public Activity findById(String id);

	/**
	 * Explicit JPQL matches on the embedded audit creator and creation time; BETWEEN includes both
	 * ends, so activities stamped exactly at start or endDate are returned.
	 */
	@Query(
			  "from Activity  where audit.createdBy=:userId and audit.createdAt between :start and :endDate")
	List<Activity> findByCreatedByAndStartDate(@Param("userId") String userId, @Param("start") ZonedDateTime start,
			@Param("endDate") ZonedDateTime endDate);
	
	public List<Activity> findByRinaCase(RinaCase rinaCase);
	
	/**
	 * Derived delete that removes every activity linked to the given case.
	 */
	public void deleteByRinaCase(RinaCase rinaCase);

}
