/*
 * JPA entity for global_param rows keyed by a string column, with a named JPQL query for lookup by
 * that key.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "global_param")
@NamedQuery(name = "GlobalParam.findByKey", query = "SELECT g FROM GlobalParam g WHERE g.key = :key")
public class GlobalParam extends PersistableWithSid {

    @Column(name = "key")
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
