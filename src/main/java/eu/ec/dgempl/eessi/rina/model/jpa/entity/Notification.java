/*
 * Logged, versioned JPA entity for a notification about a RinaCase and optionally a Document, with
 * a receiving Organisation, an enum type and a severity. The users it targets sit in the
 * notification_user join table, which this side owns, so adding to iamUsers and saving stores the
 * link. A read flag starts false, and type and severity are stored by constant name.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ENotificationType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ESeverity;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.LogableWithSidAndVersion;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "notification")
public class Notification extends LogableWithSidAndVersion {

    @Column(name = "id")
    private String id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_case_sid")
    private RinaCase rinaCase;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_document_sid")
    private Document document;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_org_sid")
    private Organisation receiver;

    @Enumerated(EnumType.STRING)
    @Column(name = "type")
    private ENotificationType type;

    @Enumerated(EnumType.STRING)
    @Column(name = "severity")
    private ESeverity severity;

    /**
     * The Boolean.FALSE default keeps the non-null column filled for new notifications; with no
     * accessor here, this class never changes it.
     */
    @Column(name = "is_read", nullable = false)
    private Boolean isRead = Boolean.FALSE;

    /**
     * Owning side of the many-to-many; getIamUsers hands out this list itself, so callers add
     * users through that reference.
     */
    @ManyToMany
    @JoinTable(name = "notification_user", joinColumns = @JoinColumn(name = "fk_notification_sid"), inverseJoinColumns = @JoinColumn(name = "fk_user_sid"))
    private List<IamUser> iamUsers = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RinaCase getRinaCase() {
        return rinaCase;
    }

    public void setRinaCase(RinaCase rinaCase) {
        this.rinaCase = rinaCase;
    }

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public ENotificationType getType() {
        return type;
    }

    public void setType(ENotificationType type) {
        this.type = type;
    }

    public ESeverity getSeverity() {
        return severity;
    }

    public void setSeverity(ESeverity severity) {
        this.severity = severity;
    }

    public List<IamUser> getIamUsers() {
        return iamUsers;
    }
}
