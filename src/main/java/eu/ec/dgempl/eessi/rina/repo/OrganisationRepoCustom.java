package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.commons.pagination.SearchPaginator;
import eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ECountryCode;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ESector;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Organisation;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.metamodel.SingularAttribute;

import org.springframework.data.domain.Pageable;

public interface OrganisationRepoCustom {
    List<Organisation> findDistinctByCriteria(Map<String, Criterion> criteriaMap, Pageable pageable);

    List<Organisation> findDistinctByCountryCodeAndApplicationRole(ECountryCode countryCode, EApplicationRole eApplicationRole);

    /**
     * Performs a <b>Native Query</b> to retrieve all the organisations which match with the search conditions.
     *
     * @param bucType Name of the BUC.
     * @param searchText Search text used to retrieve the organisations which are matching with this text.
     * @param accessPointId ID of the Access Point.
     * @param filterTenants to filter tenant organisations.
     * @return List of organisations.
     */
    List<Organisation> searchOrganisations(String bucType, String searchText, String accessPointId, boolean filterTenants);

    /**
     * Performs a <b>Native Query</b> to retrieve all the organisations which match with the search conditions. This search mode is slightly different from the
     * other method named as <i>searchOrganisations()</i>. In this scenario the search text allows to proceed or not with an specific kind of search. However, this
     * other search is just more complex because the search conditions are different and also the joins, groups, orders, etc. are different and complex.
     *
     * @param countryCode The country code to search for all the organisations for such country. Cannot be null and filters are joined by <b>AND</b>
     *     not by <b>OR</b>.
     * @param sector Name of the sector. Cannot be null and filters are joined by <b>AND</b> not by <b>OR</b>.
     * @param bucType Name of the BUC. Cannot be null and filters are joined by <b>AND</b> not by <b>OR</b>.
     * @param validFrom Date to search for all the organisations whose start date validity is equal or greater. This parameter could be null or omitted depending
     *     on if this search filter has been enabled/disabled.
     * @param validTo Date to search for all the organisations whose activity is terminated or less than the specific date. This parameter could be null or
     *     omitted depending on if this search filter has been enabled/disabled. Filters are joined by <b>AND</b> not by <b>OR</b>.
     * @param applicationRole The application role of the organisation. Cannot be null and filters are joined by <b>AND</b> not by <b>OR</b>.
     * @param paginator Pagination object which is required by using pagination in back office. Cannot be null.
     * @return List of organisations.
     */
    List<Organisation> advancedSearchOrganisations(ECountryCode countryCode, ESector sector, String bucType, Date validFrom, Date validTo,
            EApplicationRole applicationRole,
            SearchPaginator paginator);

    /**
     * Wrapper for criteria queries.
     */
    class Criterion {
        final SingularAttribute<?, ?> attr;
        final Object value;

        public Criterion(SingularAttribute<?, ?> attr, Object value) {
            super();
            this.attr = attr;
            this.value = value;
        }
    }
}
