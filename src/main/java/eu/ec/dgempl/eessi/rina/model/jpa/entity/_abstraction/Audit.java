/*
 * Groups four audit columns into one embeddable value that AuditableWithSid and
 * AuditableWithSidAndVersion each embed. Its columns therefore live in the owning entity's own
 * table, not in a separate one. Serializable lets it travel with entities that are serialized.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction;

import java.io.Serializable;
import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Who created and last updated an entity, and when; set by the callers.
 */
@Embeddable
public class Audit implements Serializable {

    /**
     * The column names are fixed here. Unless an entity overrides them, every table of an
     * auditable entity needs created_by, created_at, updated_by and updated_at columns.
     */
    @Column(name = "created_by")
    private String createdBy;

    @Column(name = "created_at")
    private ZonedDateTime createdAt;

    @Column(name = "updated_by")
    private String updatedBy;

    @Column(name = "updated_at")
    private ZonedDateTime updatedAt;

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public ZonedDateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(ZonedDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public ZonedDateTime getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(ZonedDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }
}
