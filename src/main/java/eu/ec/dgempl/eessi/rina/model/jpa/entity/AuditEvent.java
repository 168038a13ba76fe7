/*
 * JPA entity for audit_event: one audited event with its action, component, category and event
 * types stored by name, plus its tenant. AuditObject and AuditParticipant rows point back to it
 * through a required fk_audit_event_sid. It holds no collection of them, so they are found by
 * querying those tables.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EActionType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.ECategoryType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EComponentType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EEventType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.AuditableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "audit_event")
public class AuditEvent extends AuditableWithSid {

    /**
     * Each enum below is written as its constant name, so renaming a constant orphans existing
     * rows. All four columns are nullable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "action_type")
    private EActionType actionType;

    @Enumerated(EnumType.STRING)
    @Column(name = "component_type")
    private EComponentType componentType;

    @Enumerated(EnumType.STRING)
    @Column(name = "category_type")
    private ECategoryType categoryType;

    @Enumerated(EnumType.STRING)
    @Column(name = "event_type")
    private EEventType eventType;

    /**
     * Lazy link through fk_tenant_sid; AuditLogsQueryParameters carries its tenant filter as a
     * string id rather than this entity.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_tenant_sid")
    private Tenant tenant;

    public EActionType getActionType() {
        return actionType;
    }

    public void setActionType(EActionType actionType) {
        this.actionType = actionType;
    }

    public EComponentType getComponentType() {
        return componentType;
    }

    public void setComponentType(EComponentType componentType) {
        this.componentType = componentType;
    }

    public ECategoryType getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(ECategoryType categoryType) {
        this.categoryType = categoryType;
    }

    public EEventType getEventType() {
        return eventType;
    }

    public void setEventType(EEventType eventType) {
        this.eventType = eventType;
    }

    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }
}
