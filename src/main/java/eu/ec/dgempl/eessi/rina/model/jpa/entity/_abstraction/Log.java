/*
 * Embeddable holding only creation and update times, a lighter form of Audit without user names.
 * LogableWithSidAndVersion embeds it, so both columns sit in the owning entity's table.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction;

import java.io.Serializable;
import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * When an entity was created and last updated; set by the callers.
 */
@Embeddable
public class Log implements Serializable {

    /**
     * These column names match Audit's, so an entity must not embed both without overriding one
     * set.
     */
    @Column(name = "created_at")
    private ZonedDateTime createdAt;

    @Column(name = "updated_at")
    private ZonedDateTime updatedAt;

    public ZonedDateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(ZonedDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public ZonedDateTime getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(ZonedDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }
}
