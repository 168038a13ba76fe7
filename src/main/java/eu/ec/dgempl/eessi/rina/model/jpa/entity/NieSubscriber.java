/*
 * JPA entity linking a NieSubscription to a ProcessDefVersion and a DocumentType through three
 * lazy, optional many-to-one links. Only the process version can be read back; the document type
 * can only be set, and the subscription has no accessor.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "nie_subscriber")
public class NieSubscriber extends PersistableWithSid {

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_nie_subscription_sid")
    private NieSubscription nieSubscription;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_proc_def_version_sid")
    private ProcessDefVersion processDefVersion;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_doc_type_sid")
    private DocumentType documentType;

    public ProcessDefVersion getProcessDefVersion() {
        return processDefVersion;
    }

    public void setProcessDefVersion(ProcessDefVersion processDefVersion) {
        this.processDefVersion = processDefVersion;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }
}
