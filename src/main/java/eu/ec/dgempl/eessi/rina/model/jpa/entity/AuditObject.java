/*
 * JPA entity for audit_object: one object touched by an audit event, identified by its
 * EAuditedObjectType and a string id.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EAuditedObjectType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "audit_object")
public class AuditObject extends PersistableWithSid {

    /**
     * Required link: with optional=false and a non-null column, persisting without an AuditEvent
     * fails.
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "fk_audit_event_sid", nullable = false)
    private AuditEvent auditEvent;

    /**
     * Stored by name; AuditLogsQueryParameters keys its type-to-id filter map by the same enum.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "audit_object_type")
    private EAuditedObjectType auditObjectType;

    @Column(name = "id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
