/*
 * Spring Data repository for case entities, mostly query methods whose filters Spring Data builds
 * from the method names: international id, tenant, status, business id or application role.
 * findById goes through the inherited natural-id lookup, and getNextId runs a native query against
 * a database sequence.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ECaseStatus;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.RinaCase;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSidAndVersion;

import java.util.Collection;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface RinaCaseRepo extends RinaJpaRepoForAuditableWithSidAndVersion<RinaCase>,RinaCaseRepoCustom
{
    List<RinaCase> findByInternationalId(String internationalId);
    List<RinaCase> findByInternationalIdAndTenantId(String internationalId, String tenantId);
    List<RinaCase> findByInternationalIdAndTenantIdAndStatus(String internationalId, String tenantId, ECaseStatus caseStatus);
    List<RinaCase> findByTenantId(String tenantId);
    /**
     * Returns the first match, or null when the tenant has no cases; no sort order is given, so
     * the database decides which case comes first.
     */
    RinaCase findFirstByTenantId(String tenantId);

    default RinaCase findById(String id) {
        return this.findBySimpleNaturalId(id);
    }
    RinaCase findByBusinessId(String businessId);
    /**
     * Spring Data also runs a count query to fill in the page totals.
     */
    Page<RinaCase> findByStatusIn(Collection<ECaseStatus> statuses, Pageable pg);

    List<RinaCase> findByApplicationRole(EApplicationRole applicationRole);
    void deleteById(String id);
    RinaCase findByInternationalIdAndApplicationRole(String internationalId, EApplicationRole applicationRole);
    /**
     * Each call advances the sequence, so a value is not handed out again even if the caller never
     * uses it.
     */
    @Query(value="SELECT nextval('rina.case_id_seq') AS VARCHAR FOR UPDATE", nativeQuery = true)
    String getNextId();
}
