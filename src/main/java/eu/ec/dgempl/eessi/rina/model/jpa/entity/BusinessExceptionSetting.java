/*
 * JPA entity for the business_exception_setting table that exposes its cause column read-only;
 * nothing in this class sets it.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "business_exception_setting")
public class BusinessExceptionSetting extends PersistableWithSid {

    @Column(name = "cause")
    private String cause;

    public String getCause() {
        return cause;
    }
}
