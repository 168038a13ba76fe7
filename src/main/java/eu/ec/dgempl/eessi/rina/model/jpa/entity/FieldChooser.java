/*
 * JPA entity in field_chooser that ties a ProcessDef to an IamUser through two lazy many-to-one
 * links. Field rows point back at it, so several fields can belong to one chooser for a given
 * process definition and user.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "field_chooser")
public class FieldChooser extends PersistableWithSid {

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_proc_def_sid")
    private ProcessDef processDef;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_user_sid")
    private IamUser iamUser;

    public ProcessDef getProcessDef() {
        return processDef;
    }

    public void setProcessDef(ProcessDef processDef) {
        this.processDef = processDef;
    }

    public IamUser getIamUser() {
        return iamUser;
    }

    public void setIamUser(IamUser iamUser) {
        this.iamUser = iamUser;
    }
}
