/*
 * Maps process_def_version: one business version of a ProcessDef. Both fields are natural-id
 * parts, so a row is identified by the pair of definition and version string; for example, one
 * definition with two distinct version strings gives two rows. RinaCase and Transposition
 * reference it by sid.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.NaturalId;

@Entity
@Table(name = "process_def_version")
public class ProcessDefVersion extends PersistableWithSid {

    /**
     * Required and part of the natural id; by default Hibernate treats natural ids as immutable,
     * so changing this after the row is persisted is rejected.
     */
    @NaturalId
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    @JoinColumn(name = "fk_proc_def_sid", nullable = false)
    private ProcessDef processDef;

    @NaturalId
    @Column(name = "business_version", nullable = false)
    private String businessVersion;

    public ProcessDef getProcessDef() {
        return processDef;
    }

    public void setProcessDef(ProcessDef processDef) {
        this.processDef = processDef;
    }

    public String getBusinessVersion() {
        return businessVersion;
    }

    public void setBusinessVersion(String businessVersion) {
        this.businessVersion = businessVersion;
    }
}
