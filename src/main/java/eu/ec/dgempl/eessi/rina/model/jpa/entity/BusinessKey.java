/*
 * JPA entity for the business_key table whose alias column can be written through this class but
 * not read back.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "business_key")
public class BusinessKey extends PersistableWithSid {

    @Column(name = "alias")
    private String alias;

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
