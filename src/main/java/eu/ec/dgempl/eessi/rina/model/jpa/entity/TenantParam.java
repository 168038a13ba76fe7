/*
 * Maps tenant_param: a key string attached to a Tenant. The two named queries look up a parameter
 * by tenant and key, one given the Tenant entity and one given only the tenant's id string, which
 * reaches tp.tenant.id through an implicit join.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "tenant_param")
@NamedQueries({
    @NamedQuery(name = "TenantParam.findByTenantAndKey", query = "SELECT tp FROM TenantParam tp WHERE tp.tenant = :tenant AND tp.key = :key"),
    @NamedQuery(name = "TenantParam.findByTenantIdAndKey", query = "SELECT tp FROM TenantParam tp WHERE tp.tenant.id = :tenantId AND tp.key = :key")
})
public class TenantParam extends PersistableWithSid {

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_tenant_sid")
    private Tenant tenant;

    // Both named queries compare this by exact string equality, so a lookup must pass the key
    // exactly as it was stored.
    @Column(name = "key")
    private String key;

    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
