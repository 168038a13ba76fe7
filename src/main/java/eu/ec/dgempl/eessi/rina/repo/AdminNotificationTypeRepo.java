/*
 * Spring Data repository for AdminNotificationType rows. The notification type enum acts as the
 * natural id; rows can also be found by name or listed in sid order.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ENotificationType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.AdminNotificationType;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSidAndVersion;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface AdminNotificationTypeRepo extends RinaJpaRepoForPersistableWithSidAndVersion<AdminNotificationType> {
    /**
     * Passes the enum value to findBySimpleNaturalId, so the enum constant itself is the
     * natural-id key.
     */
    default public AdminNotificationType findByNotificationType(ENotificationType notificationType) {
        return this.findBySimpleNaturalId(notificationType);
    }
    AdminNotificationType findByNotificationName(String notificationName);
    /**
     * Returns every row, sorted by the surrogate sid in ascending order.
     */
    @Query("SELECT a FROM AdminNotificationType a ORDER BY a.sid ASC")
    List<AdminNotificationType> findAllOrderBySidAsc();
}
