/*
 * JPA entity that maps each notification type to a display name in admin_notification_type.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ENotificationType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSidAndVersion;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "admin_notification_type")
public class AdminNotificationType extends PersistableWithSidAndVersion {

    /**
     * Natural id stored as the constant name; Hibernate assumes one row per ENotificationType
     * value.
     */
    @NaturalId
    @Enumerated(EnumType.STRING)
    @Column(name = "notification_type", nullable = false)
    private ENotificationType notificationType;

    /**
     * A free-text column with no length or null constraint.
     */
    @Column(name = "notification_name")
    private String notificationName;
}
