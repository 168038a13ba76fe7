/*
 * Repository for Notification entities, combining derived lookups, JPQL queries filtered by case,
 * creation time and a linked user's username, and the methods declared in NotificationRepoCustom.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ENotificationType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Notification;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForLogableWithSidAndVersion;

import java.time.ZonedDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface NotificationRepo extends RinaJpaRepoForLogableWithSidAndVersion<Notification>, NotificationRepoCustom{

    Notification findById(String id);

	List<Notification> getNotificationsByRinaCaseId(String rinaCaseId);

	/**
	 * BETWEEN includes both start and end, so a notification created exactly at either bound is
	 * returned.
	 */
	@Query(value="from Notification  where rinaCase.id=:caseId and log.createdAt between :start and :end")
	List<Notification> getNotificationsByDate(@Param("start") ZonedDateTime start, @Param("end") ZonedDateTime end, @Param("caseId") String caseId);

	List<Notification> findByIdIn(List<String> ids);

	/**
	 * The >= comparison keeps notifications created exactly at fromDate.
	 */
	@Query(value="from Notification where log.createdAt >= :fromDate")
	List<Notification> getLatestNotifications(@Param("fromDate") ZonedDateTime fromDate);

	/**
	 * Returns how many notifications were removed for the case.
	 */
	long deleteByRinaCaseId(String rinaCaseId);

	/**
	 * Expects at most one notification per case, document, type and receiver; more than one match
	 * makes this single-result call throw, and no match returns null.
	 */
	@Query(value="from Notification where rinaCase.id = :caseId and document.id = :documentId and type = :etype and receiver.id = :receiverId")
	Notification getNotificationByRinaCaseIdAndByDocumentIdAndReceiver(@Param("caseId") String caseId, @Param("documentId") String documentId, @Param("etype") ENotificationType etype, @Param("receiverId") String receiverId);
	
	/**
	 * The join on iamUsers keeps only notifications linked to a user with that username; results
	 * come newest first by creation time.
	 */
	@Query(value="SELECT n from Notification n JOIN n.iamUsers i JOIN n.rinaCase WHERE i.username = :username and n.rinaCase.id = :caseId and n.log.createdAt between :start and :end order by n.log.createdAt desc")
	List<Notification> getNotificationsForUsernameAndCaseIdAndDateBetween(
			@Param("username") String username, 
			@Param("caseId") String caseId,
			@Param("start") ZonedDateTime start, 
			@Param("end") ZonedDateTime end);
	
	@Query(value="SELECT n from Notification n JOIN n.iamUsers i WHERE i.username = :username and n.log.createdAt between :start and :end order by n.log.createdAt desc")
	List<Notification> getNotificationsByUsernameAndDateBetween(
			@Param("username") String username, 
			@Param("start") ZonedDateTime start, 
			@Param("end") ZonedDateTime end);

	@Query(value="SELECT n from Notification n JOIN n.iamUsers i WHERE i.username = :username and n.id in :ids order by n.log.createdAt desc")
	List<Notification> findByUsernameAndIds(@Param("username") String username, @Param("ids") List<String> ids);

	/**
	 * Returns null when the notification exists but is not linked to that username, not only when
	 * the id is unknown.
	 */
	@Query(value="SELECT n from Notification n JOIN n.iamUsers i WHERE i.username = :username and n.id = :id")
	public Notification findByIdAndUsername(@Param("id") String id, @Param("username") String username);
}
