/*
 * Carries the filters of an audit log query as mutable state: a map from audited object type to an
 * optional id, and eight single-valued Optional filters, most of which mirror fields of AuditEvent
 * and AuditParticipant. There is no constructor logic, so callers set the filters one by one and
 * add map entries through the getter.
 */
package eu.ec.dgempl.eessi.rina.model.common;

import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EActionType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EAuditedObjectType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.ECategoryType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EComponentType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EEventType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EParticipantRole;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EParticipantType;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

/**
 * The filters of an audit log query; every optional is empty until set.
 */
public class AuditLogsQueryParameters {

    /**
     * EnumMap keeps its entries in EAuditedObjectType declaration order and rejects null keys.
     * There is no setter, so entries go in through the live map returned by the getter. A key
     * present with an empty Optional is a different state from an absent key.
     */
    private final Map<EAuditedObjectType, Optional<String>> auditObjectTypeAndIdMap = new EnumMap<>(EAuditedObjectType.class);

    /**
     * Each filter starts as Optional.empty(). The setters store the argument as given, so passing
     * null replaces that empty value and later getter calls return null.
     */
    private Optional<EActionType> actionType = Optional.empty();

    private Optional<EComponentType> componentType = Optional.empty();

    private Optional<EParticipantType> participantType = Optional.empty();

    private Optional<EParticipantRole> participantRole = Optional.empty();

    private Optional<ECategoryType> categoryType = Optional.empty();

    private Optional<EEventType> eventType = Optional.empty();

    /**
     * tenantId and text are free strings, not enums, so any value, blank included, is kept as is.
     */
    private Optional<String> tenantId = Optional.empty();

    private Optional<String> text = Optional.empty();

    public Map<EAuditedObjectType, Optional<String>> getAuditObjectTypeAndIdMap() {
        return auditObjectTypeAndIdMap;
    }

    public Optional<EActionType> getActionType() {
        return actionType;
    }

    public void setActionType(Optional<EActionType> actionType) {
        this.actionType = actionType;
    }

    public Optional<EComponentType> getComponentType() {
        return componentType;
    }

    public void setComponentType(Optional<EComponentType> componentType) {
        this.componentType = componentType;
    }

    public Optional<EParticipantType> getParticipantType() {
        return participantType;
    }

    public void setParticipantType(Optional<EParticipantType> participantType) {
        this.participantType = participantType;
    }

    public Optional<EParticipantRole> getParticipantRole() {
        return participantRole;
    }

    public void setParticipantRole(Optional<EParticipantRole> participantRole) {
        this.participantRole = participantRole;
    }

    public Optional<ECategoryType> getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(Optional<ECategoryType> categoryType) {
        this.categoryType = categoryType;
    }

    public Optional<EEventType> getEventType() {
        return eventType;
    }

    public void setEventType(Optional<EEventType> eventType) {
        this.eventType = eventType;
    }

    public Optional<String> getTenantId() {
        return tenantId;
    }

    public void setTenantId(Optional<String> tenantId) {
        this.tenantId = tenantId;
    }

    public Optional<String> getText() {
        return text;
    }

    public void setText(Optional<String> text) {
        this.text = text;
    }
}
