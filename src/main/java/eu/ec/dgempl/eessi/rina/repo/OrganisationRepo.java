/*
 * Repository for Organisation entities: finds by id or name, lists all ids, and pages the
 * organisations of a country filtered through their AssignedBuc records by application role,
 * sector, bucType and active period; further methods come from OrganisationRepoCustom.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ECountryCode;
import eu.ec.dgempl.eessi.rina.model.enumtypes.ESector;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Organisation;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForLogableWithSidAndVersion;

import java.time.ZonedDateTime;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface OrganisationRepo extends RinaJpaRepoForLogableWithSidAndVersion<Organisation>, OrganisationRepoCustom
{ 
	   /**
	    * Routes the id lookup through findBySimpleNaturalId instead of a derived query.
	    */
	   default Organisation findById(String id) {
	        return findBySimpleNaturalId(id);
	    }

	Organisation findByName(String name);

	/**
	 * Selects only the id column, so no Organisation entities are loaded.
	 */
	@Query(value = "SELECT o.id FROM Organisation o")
	List<String> findAllIds();
	
	Page<Organisation> findByCountryCode(ECountryCode countryCode, Pageable pageable);
	
	/**
	 * Derived query traversing the assignedBucs collection; Distinct stops an organisation from
	 * appearing once per matching assigned BUC.
	 */
	Page<Organisation> findDistinctByCountryCodeAndAssignedBucsApplicationRole(ECountryCode countryCode,EApplicationRole applicationRole,Pageable pageable);
	
	/**
	 * The join yields one row per matching AssignedBuc, which distinct collapses back to one
	 * organisation; ?1 and ?2 bind by position, so reordering the parameters changes the query.
	 */
	@Query("SELECT distinct o FROM Organisation o JOIN FETCH AssignedBuc abuc ON abuc.organisation = o WHERE o.countryCode = ?1 AND abuc.applicationRole = ?2")
	Page<Organisation> findDistinctByCountryCodeAndApplicationRoleFetchAssignedBucs(ECountryCode countryCode,EApplicationRole applicationRole, Pageable pageable);

	@Query("SELECT distinct o FROM Organisation o JOIN FETCH AssignedBuc abuc ON abuc.organisation = o WHERE o.countryCode =?1 AND abuc.processDef.sector.name =?2")
	Page<Organisation> findDistinctByCountryCodeAndSectorFetch(ECountryCode countryCode,ESector sector, Pageable pageable);
	
	@Query("SELECT distinct o FROM Organisation o JOIN FETCH AssignedBuc abuc ON abuc.organisation = o WHERE o.countryCode =?1 AND abuc.applicationRole =?2 AND abuc.processDef.sector.name =?3")
	Page<Organisation> findByCountryCodeAndAppRoleAndSectorFetch(ECountryCode countryCode,EApplicationRole applicationRole,ESector esector,Pageable pageable );

	/**
	 * processDef.id is matched against bucType, so the bucType string must equal the process
	 * definition id.
	 */
	@Query("SELECT distinct o FROM Organisation o JOIN FETCH AssignedBuc abuc ON abuc.organisation = o WHERE o.countryCode =?1 AND abuc.applicationRole =?2 AND abuc.processDef.id =?3")
	Page<Organisation> findByCountryCodeAndAppRoleAndBucTypeFetch(ECountryCode countryCode, EApplicationRole applicationRole, String bucType, Pageable pageable);
	
	@Query("SELECT distinct o FROM Organisation o JOIN FETCH AssignedBuc abuc ON abuc.organisation = o WHERE o.countryCode =?1 AND abuc.applicationRole =?2 AND abuc.processDef.sector.name =?3 AND abuc.processDef.id =?4")
	Page<Organisation> findByCountryCodeAndAppRoleAndSectorAndBucTypeFetch(ECountryCode countryCode, EApplicationRole applicationRole, ESector esector,String bucType, Pageable pageable);

	/**
	 * A null activeSince counts as no start bound; the comparison is strict, so an organisation
	 * whose activeSince equals the given instant is left out.
	 */
	@Query("SELECT distinct o FROM Organisation o JOIN FETCH AssignedBuc abuc ON abuc.organisation = o WHERE o.countryCode =?1 AND abuc.applicationRole =?2 AND (abuc.processDef.sector.name =?3 AND abuc.processDef.id =?4) AND (o.activeSince < ?5 OR o.activeSince is null)")
	Page<Organisation> findBycountryCodeAndApplicationRoleAndSectorAndBucTypeAndActiveSince(ECountryCode ccode, EApplicationRole eAppRole, ESector esector,String bucType, ZonedDateTime activeFrom, Pageable pageable);
	
	/**
	 * Mirrors the previous query for the end bound: a null activeUntil means open-ended, and an
	 * activeUntil equal to the given instant is excluded.
	 */
	@Query("SELECT distinct o FROM Organisation o JOIN FETCH AssignedBuc abuc ON abuc.organisation = o WHERE o.countryCode =?1 AND abuc.applicationRole =?2 AND (abuc.processDef.sector.name =?3 AND abuc.processDef.id =?4) AND (o.activeUntil > ?5 OR o.activeUntil is null)")
	Page<Organisation> findByCountryCodeAndAppRoleAndSectorAndBucTypeFetchAndActiveUntil(ECountryCode countryCode, EApplicationRole eAppRole, ESector esector,String bucType, ZonedDateTime activeUntil, Pageable pageable);
	
	/**
	 * Combines both bounds, so an organisation must have started strictly before activeSince and
	 * end strictly after activeUntil, each bound ignored when null; passing the same instant for
	 * both selects those active at that moment.
	 */
	@Query("SELECT distinct o FROM Organisation o JOIN FETCH AssignedBuc abuc ON abuc.organisation = o WHERE o.countryCode =?1 AND abuc.applicationRole =?2 AND (abuc.processDef.sector.name =?3 AND abuc.processDef.id =?4) AND (o.activeSince < ?5 OR o.activeSince is null) AND (o.activeUntil > ?6 OR o.activeUntil is null)")
	Page<Organisation> findByCountryCodeAndAppRoleAndSectorAndBucTypeFetchAndActivePeriod(ECountryCode countryCode, EApplicationRole applicationRole, ESector esector,String bucType, ZonedDateTime activeSince,ZonedDateTime activeUntil, Pageable pageable);

}
