/*
 * JPA entity for audit_participant: a participant of an audit event, with its type (USER or
 * SYSTEM) and its role, both stored by name.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EParticipantRole;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EParticipantType;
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
@Table(name = "audit_participant")
public class AuditParticipant extends PersistableWithSid {

    /**
     * Mandatory back-reference: a participant cannot be saved without its AuditEvent, and many
     * participants may share one event.
     */
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "fk_audit_event_sid", nullable = false)
    private AuditEvent auditEvent;

    /**
     * Constant name stored in participant_type; it matches the participantType filter of
     * AuditLogsQueryParameters.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "participant_type")
    private EParticipantType participantType;

    /**
     * EParticipantRole stored by name in participant_role; null is allowed.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "participant_role")
    private EParticipantRole participantRole;

    public EParticipantType getParticipantType() {
        return participantType;
    }

    public void setParticipantType(EParticipantType participantType) {
        this.participantType = participantType;
    }

    public EParticipantRole getParticipantRole() {
        return participantRole;
    }

    public void setParticipantRole(EParticipantRole participantRole) {
        this.participantRole = participantRole;
    }
}
