/*
 * Audited, versioned JPA entity naming a group of global parameters by an EGlobalConfigurationType
 * constant.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EGlobalConfigurationType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.AuditableWithSidAndVersion;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

@Entity
@Table(name = "global_param_group")
public class GlobalParamGroup extends AuditableWithSidAndVersion {

    /**
     * Stored as the constant's name string, so renaming a constant leaves rows saved under the old
     * name unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "name")
    private EGlobalConfigurationType name;

    public EGlobalConfigurationType getName() {
        return name;
    }

    public void setName(EGlobalConfigurationType name) {
        this.name = name;
    }
}
