/*
 * Maps search_definition, a saved search owned by an IamUser. Scalar filters are kept as strings:
 * importances, criticalities and statuses as text columns that default to empty, plus a time
 * interval type and optional start and end dates. The organisation, process definition, user and
 * group filters live in four join tables, each keyed by fk_search_definition_sid plus the target's
 * sid. This class owns all four many-to-many links, so changes made to the lists returned by the
 * getters are what rewrite those join tables on flush.
 */
package eu.ec.dgempl.eessi.rina.model.jpa.entity;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "search_definition")
public class SearchDefinition extends PersistableWithSid {

    @Column(name = "id")
    private String id;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "fk_owner_user_sid")
    private IamUser ownerUser;

    /**
     * Defaults to the empty string, so a new definition satisfies the non-null column without any
     * setter call; passing null to the setter gives up that guarantee.
     */
    @Column(name = "importances", nullable = false)
    private String importances = "";

    @Column(name = "criticalities", nullable = false)
    private String criticalities = "";

    @Column(name = "statuses", nullable = false)
    private String statuses = "";

    @Column(name = "time_interval_type")
    private String timeIntervalType;

    /**
     * Start and end dates are separate nullable columns, set and read independently of
     * timeIntervalType by this class.
     */
    @Column(name = "start_date")
    private ZonedDateTime startDate;

    @Column(name = "end_date")
    private ZonedDateTime endDate;

    /**
     * Each list is initialised empty, so callers can add to it without a null check, and the
     * getters hand out these same lists rather than copies.
     */
    @ManyToMany
    @JoinTable(name = "search_definition_organisation", joinColumns = @JoinColumn(name = "fk_search_definition_sid"), inverseJoinColumns = @JoinColumn(name = "fk_org_sid"))
    private List<Organisation> organisations = new ArrayList<>();

    @ManyToMany
    @JoinTable(name = "search_definition_process_def", joinColumns = @JoinColumn(name = "fk_search_definition_sid"), inverseJoinColumns = @JoinColumn(name = "fk_proc_def_sid"))
    private List<ProcessDef> processDefinitions = new ArrayList<>();

    @ManyToMany
    @JoinTable(name = "search_definition_iam_user", joinColumns = @JoinColumn(name = "fk_search_definition_sid"), inverseJoinColumns = @JoinColumn(name = "fk_user_sid"))
    private List<IamUser> iamUsers = new ArrayList<>();

    @ManyToMany
    @JoinTable(name = "search_definition_iam_group", joinColumns = @JoinColumn(name = "fk_search_definition_sid"), inverseJoinColumns = @JoinColumn(name = "fk_group_sid"))
    private List<IamGroup> iamGroups = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public IamUser getOwnerUser() {
        return ownerUser;
    }

    public void setOwnerUser(IamUser ownerUser) {
        this.ownerUser = ownerUser;
    }

    public String getImportances() {
        return importances;
    }

    public void setImportances(String importances) {
        this.importances = importances;
    }

    public String getCriticalities() {
        return criticalities;
    }

    public void setCriticalities(String criticalities) {
        this.criticalities = criticalities;
    }

    public String getStatuses() {
        return statuses;
    }

    public void setStatuses(String statuses) {
        this.statuses = statuses;
    }

    public String getTimeIntervalType() {
        return timeIntervalType;
    }

    public void setTimeIntervalType(String timeIntervalType) {
        this.timeIntervalType = timeIntervalType;
    }

    public ZonedDateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(ZonedDateTime startDate) {
        this.startDate = startDate;
    }

    public ZonedDateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(ZonedDateTime endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns the managed list itself: adding an Organisation here inserts a row into
     * search_definition_organisation when the owner is flushed, and removing one deletes that row.
     */
    public List<Organisation> getOrganisations() {
        return organisations;
    }

    public List<ProcessDef> getProcessDefinitions() {
        return processDefinitions;
    }

    public List<IamUser> getIamUsers() {
        return iamUsers;
    }

    public List<IamGroup> getIamGroups() {
        return iamGroups;
    }
}
