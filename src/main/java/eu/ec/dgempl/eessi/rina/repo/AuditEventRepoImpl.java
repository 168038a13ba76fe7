/*
 * Builds and runs native SQL over audit_event for an audit log view. One query counts distinct
 * events per hour bucket, and the other loads the events of a single hour page by page. Both
 * public methods derive the same filter flags from AuditLogsQueryParameters and pass them to
 * builders that append JOIN and AND clauses in a shared shape. They then bind the named parameters
 * those clauses introduced, so the flags decide both the SQL text and which setParameter calls
 * run. Text search also rewrites the search text inside the params object before the query is
 * built.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.common.AuditLogsQueryParameters;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EActionType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EAuditedObjectType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.ECategoryType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EComponentType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EEventType;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EParticipantRole;
import eu.ec.dgempl.eessi.rina.model.enumtypes.audit.EParticipantType;
import eu.ec.dgempl.eessi.rina.model.exception.runtime._abstraction.EessiRuntimeException;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.AuditEvent;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.custom.TimesSlot;
import eu.ec.dgempl.eessi.rina.repo._abstraction.AbstractCustomRepo;
import eu.ec.dgempl.eessi.rina.repo.util.RepoSearchUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuditEventRepoImpl extends AbstractCustomRepo implements AuditEventRepoCustom {

    private static final Logger logger = LoggerFactory.getLogger(AuditEventRepoImpl.class);

    // Each audited object type is matched with its own id, the two lists zipped by position.
    private static final String OBJECT_TYPE_AND_ID_PAIRED = "AND (ao.audit_object_type, ao.id) IN (SELECT * FROM ROWS FROM "
            + "(json_array_elements_text(json_build_array(:objectTypes)), json_array_elements_text(json_build_array(:objectIds)))) ";

    /**
     * Returns one TimesSlot per hour that has matching events, newest hour first, each holding the
     * count of distinct event sids in that hour. When neither date bound is given, the WHERE
     * clause opens with the object type filter instead of a time range. A row whose date fails to
     * parse is logged and rethrown as an anonymous EessiRuntimeException subclass, and the rows
     * already converted are discarded.
     */
    @Override
    public List<TimesSlot> retrieveTimeSlots(ZonedDateTime dateFrom, ZonedDateTime dateTo,
                                             AuditLogsQueryParameters auditParams) {
        List<TimesSlot> auditTimeSlots = new ArrayList<>();

        // Keys and values are read from the same map, so the two lists line up by iteration order:
        // the i-th type goes with the i-th id, which is what the paired type/id clause matches on.
        List<String> objectTypes = getKeysListFromMapKeys(auditParams.getAuditObjectTypeAndIdMap());
        List<String> objectIds = getValuesListFromMapValues(auditParams.getAuditObjectTypeAndIdMap());

        boolean activateTextSearch = checkIfTextSearchIsActive(auditParams);
        // Either bound alone is enough to switch the WHERE clause to the BETWEEN range.
        boolean activateTimeFiltering = null != dateFrom || null != dateTo;

        boolean filterByActionType = auditParams.getActionType().isPresent();
        boolean filterByComponentType = auditParams.getComponentType().isPresent();
        boolean filterByParticipantType = auditParams.getParticipantType().isPresent();
        boolean filterByParticipantRole = auditParams.getParticipantRole().isPresent();
        boolean filterByCategoryType = auditParams.getCategoryType().isPresent();
        boolean filterByEventType = auditParams.getEventType().isPresent();

        boolean activatedObjectTypeIdInWhere = false;

        // A null Optional is treated the same as an empty one, meaning no tenant filter.
        boolean filterByTenant = auditParams.getTenantId() != null && auditParams.getTenantId().isPresent();

        // The builder only appends SQL text; every value is bound afterwards on the Query, under
        // the same parameter names the builder wrote.
        StringBuilder sql = prepareNativeQueryForGetTimeSlots(auditParams, objectTypes, objectIds,
                activateTextSearch, activateTimeFiltering, filterByActionType,
                filterByComponentType, filterByParticipantType,filterByParticipantRole, filterByCategoryType, filterByEventType,
                activatedObjectTypeIdInWhere, filterByTenant);

        // With no result class, the native query yields raw Object[] rows of (count, hour bucket).
        Query query = entityManager.createNativeQuery(sql.toString());

        // This branch mirrors the builder's WHERE choice: the BETWEEN range needs dateFrom and
        // dateTo, and otherwise the opening clause uses the object type and id lists.
        if (activateTimeFiltering) {
                query.setParameter("dateFrom", dateFrom);
                query.setParameter("dateTo", dateTo);
        } else {
                query.setParameter("objectTypes", objectTypes);
                query.setParameter("objectIds", objectIds);
        }

        // Enum filters are bound by name(), so the columns are compared against the constant names
        // as text.
        if (filterByActionType) {
                query.setParameter("actionType", auditParams.getActionType().get().name());
        }
        if (filterByComponentType) {
                query.setParameter("componentType", auditParams.getComponentType().get().name());
        }
        if (filterByParticipantType) {
                query.setParameter("participantType", auditParams.getParticipantType().get().name());
        }
        if (filterByParticipantRole) {
                query.setParameter("participantRole", auditParams.getParticipantRole().get().name());
        }
        if (!activatedObjectTypeIdInWhere && !objectTypes.isEmpty()) {
                query.setParameter("objectTypes", objectTypes);
        }
        if (!activatedObjectTypeIdInWhere && !objectIds.isEmpty()) {
                query.setParameter("objectIds", objectIds);
        }
        if (filterByCategoryType) {
                query.setParameter("categoryType", auditParams.getCategoryType().get().name());
        }
        if (filterByEventType) {
                query.setParameter("eventType", auditParams.getEventType().get().name());
        }
        // This binds the text already normalised by checkIfTextSearchIsActive, which replaced the
        // Optional inside auditParams.
        if (activateTextSearch) {
                query.setParameter("search_text", auditParams.getText().get());
        }
        if (filterByTenant) {
                query.setParameter("tenantId", auditParams.getTenantId().get());
        }

        List<Object[]> timeSlots = query.getResultList();

        for (Object[] item : timeSlots) {
                TimesSlot dto = new TimesSlot();
                // The count goes through its string form, so the conversion works with whatever
                // numeric type the driver returns for COUNT.
                dto.setTimeslotcount(Long.valueOf(item[0].toString()));
                try {
                        // A new SimpleDateFormat is created per row because that class is not
                        // thread-safe. parse(String) need not consume the whole string, so
                        // trailing fractional seconds in a timestamp's string form are ignored,
                        // and the result is read in the JVM default zone.
                        dto.setTimeslotdate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item[1].toString()));
                } catch (ParseException e) {
                        logger.error("There was a problem converting the string to the date while retrieving time slots.");
                        throw new EessiRuntimeException(e.getMessage()) { };
                }
                auditTimeSlots.add(dto);
        }

        return auditTimeSlots;
    }

    /**
     * Loads the AuditEvent entities created in the one-hour window starting at dateFrom, newest
     * first, optionally limited and offset. Filters and text search are derived as in
     * retrieveTimeSlots, but the object type and id clauses always take the AND path because the
     * WHERE already holds the date range. dateFrom must not be null, since plusHours is called on
     * it.
     */
    @Override
    public List<AuditEvent> retrieveDetailsForDay(ZonedDateTime dateFrom,
                                                  AuditLogsQueryParameters auditParams,
                                                  Integer fromIndex,
                                                  Integer count) {

        List<String> objectTypes = getKeysListFromMapKeys(auditParams.getAuditObjectTypeAndIdMap());
        List<String> objectIds = getValuesListFromMapValues(auditParams.getAuditObjectTypeAndIdMap());

        boolean activateTextSearch = checkIfTextSearchIsActive(auditParams);

        boolean filterByActionType = auditParams.getActionType().isPresent();
        boolean filterByComponentType = auditParams.getComponentType().isPresent();
        boolean filterByParticipantType = auditParams.getParticipantType().isPresent();
        boolean filterByParticipantRole = auditParams.getParticipantRole().isPresent();
        boolean filterByCategoryType = auditParams.getCategoryType().isPresent();
        boolean filterByEventType = auditParams.getEventType().isPresent();

        boolean activatedObjectTypeIdInWhere = false;

        // Unlike retrieveTimeSlots, this line requires getTenantId() to return a non-null
        // Optional.
        boolean filterByTenant = auditParams.getTenantId().isPresent();

        StringBuilder sql = prepareNativeQueryForDetailsOfDay(auditParams, fromIndex, count,
                objectTypes, objectIds, activateTextSearch, filterByActionType, filterByComponentType,
                filterByParticipantType, filterByParticipantRole, filterByCategoryType, filterByEventType, filterByTenant);

        // The query is mapped to AuditEvent, so each row must carry every entity column, which
        // SELECT DISTINCT ae.* provides.
        Query query = entityManager.createNativeQuery(sql.toString(), AuditEvent.class);

        query.setParameter("dateFrom", dateFrom);
        // The window is half-open, [dateFrom, dateFrom + 1h), matching one hourly bucket of
        // retrieveTimeSlots: a bucket at 14:00 covers 14:00 up to but not including 15:00.
        query.setParameter("dateTo", dateFrom.plusHours(1));

        if (filterByActionType) {
                query.setParameter("actionType", auditParams.getActionType().get().name());
        }
        if (filterByComponentType) {
                query.setParameter("componentType", auditParams.getComponentType().get().name());
        }
        if (filterByParticipantType) {
                query.setParameter("participantType", auditParams.getParticipantType().get().name());
        }
        if (filterByParticipantRole) {
                query.setParameter("participantRole", auditParams.getParticipantRole().get().name());
        }
        if (!activatedObjectTypeIdInWhere && !objectTypes.isEmpty()) {
                query.setParameter("objectTypes", objectTypes);

        }
        if (!activatedObjectTypeIdInWhere && !objectIds.isEmpty()) {
                query.setParameter("objectIds", objectIds);
        }
        if (filterByCategoryType) {
                query.setParameter("categoryType", auditParams.getCategoryType().get().name());
        }
        if (filterByEventType) {
                query.setParameter("eventType", auditParams.getEventType().get().name());
        }
        if (activateTextSearch) {
                query.setParameter("search_text", auditParams.getText().get());
        }
        if (filterByTenant) {
                query.setParameter("tenantId", auditParams.getTenantId().get());
        }

        // count and fromIndex are bound only when non-null, matching the LIMIT and OFFSET the
        // builder appended. With count null and fromIndex 40, the query skips 40 rows and applies
        // no limit.
        if (null != count) {
                query.setParameter("count", count);
        }

        if (null != fromIndex) {
                query.setParameter("fromIndex", fromIndex);
        }
        return query.getResultList();
    }

    /**
     * Appends the SELECT, the joins, one opening WHERE, the shared AND filters, then grouping and
     * ordering. Every shared filter begins with AND, so the opening WHERE must be written before
     * them.
     */
    private StringBuilder prepareNativeQueryForGetTimeSlots(AuditLogsQueryParameters auditParams,
                                                            List<String> objectTypes,
                                                            List<String> objectIds,
                                                            boolean activateTextSearch,
                                                            boolean activateTimeFiltering,
                                                            boolean filterByActionType,
                                                            boolean filterByComponentType,
                                                            boolean filterByParticipantType,
                                                            boolean filterByParticipantRole,
                                                            boolean filterByCategoryType,
                                                            boolean filterByEventType,
                                                            boolean activatedObjectTypeIdInWhere,
                                                            boolean filterByTenant) {

        // COUNT(DISTINCT ae.sid) counts each event once, even when the object or participant joins
        // repeat its row.
        StringBuilder sql = new StringBuilder("SELECT COUNT(DISTINCT ae.sid) AS timeslotcount, date_trunc('hour', ae.created_at) AS timeslotdate ");
        sql.append("FROM audit_event ae ");

        createCommonNativeQueryForSqlJoin(activateTextSearch, filterByParticipantType, filterByParticipantRole, filterByTenant,
                                          objectTypes, sql);

        if (activateTimeFiltering) {
                sql.append("WHERE ae.created_at BETWEEN :dateFrom AND :dateTo ");
        } else {
                sql.append("WHERE ao.audit_object_type IN :objectTypes ");
                sql.append(OBJECT_TYPE_AND_ID_PAIRED);
                // Setting this parameter stops the shared builder below from appending the object
                // type and pairing clauses a second time in this SQL.
                activatedObjectTypeIdInWhere = true;
        }

        //add where clause
        createCommonSqlNativeQuerry(objectTypes, objectIds, activateTextSearch, filterByActionType, filterByComponentType,
                filterByParticipantType, filterByParticipantRole, filterByCategoryType, filterByEventType, activatedObjectTypeIdInWhere,
                filterByTenant, sql);

        // Grouping uses the output alias, so each bucket is one truncated hour, and descending
        // order puts the newest hour first.
        sql.append("GROUP BY timeslotDate ");
        sql.append("ORDER BY timeslotDate DESC ");

        logger.info("Complex query for getting the time slots has been prepared.");

        return sql;

    }

    /**
     * Builds the entity query for one time window. DISTINCT over ae.* collapses events repeated by
     * the joins, and false is passed to the shared builder so the object clauses go in as AND
     * conditions after the date range.
     */
    private StringBuilder prepareNativeQueryForDetailsOfDay(AuditLogsQueryParameters auditParams,
                                                            Integer fromIndex, Integer count,
                                                            List<String> objectTypes, List<String> objectIds,
                                                            boolean activateTextSearch, boolean filterByActionType,
                                                            boolean filterByComponentType,
                                                            boolean filterByParticipantType,
                                                            boolean filterByParticipantRole,
                                                            boolean filterByCategoryType,
                                                            boolean filterByEventType,
                                                            boolean filterByTenant) {

        StringBuilder sql = new StringBuilder("SELECT DISTINCT ae.* FROM audit_event ae ");

        createCommonNativeQueryForSqlJoin(activateTextSearch, filterByParticipantType, filterByParticipantRole, filterByTenant,
                                                                                                objectTypes, sql);
        sql.append("WHERE ae.created_at ");
        sql.append(">= :dateFrom AND ae.created_at < :dateTo ");

        //add where clause
        createCommonSqlNativeQuerry(objectTypes, objectIds, activateTextSearch, filterByActionType, filterByComponentType,
                filterByParticipantType, filterByParticipantRole, filterByCategoryType, filterByEventType, false,
                                                                                                filterByTenant, sql);

        // Ordering is written before LIMIT and OFFSET so that paging walks a newest-first list.
        sql.append("ORDER BY ae.created_at DESC ");

        //add paging
        if (null != count) {
                sql.append("LIMIT :count ");
        }

        if (null != fromIndex) {
                sql.append("OFFSET :fromIndex ");
        }

        logger.info("Complex query for getting the details of day has been prepared.");

        return sql;
    }

    /**
     * Adds only the joins the active filters need. The aliases ao, ap, t and v introduced here are
     * the ones the filter clauses reference, so these conditions must stay in step with those in
     * createCommonSqlNativeQuerry.
     */
    private void createCommonNativeQueryForSqlJoin(boolean activateTextSearch,
                                                   boolean filterByParticipantType,
                                                   boolean filterByParticipantRole,
                                                   boolean filterByTenant,
                                                   List<String> objectTypes,
                                                   StringBuilder sql) {
        //join
        if (filterByParticipantRole || !objectTypes.isEmpty()) {
                sql.append("JOIN audit_object ao ON ao.fk_audit_event_sid=ae.sid ");
        }
        if (filterByParticipantType || filterByParticipantRole) {
                sql.append("JOIN audit_participant ap ON ap.fk_audit_event_sid=ae.sid ");
        }

        if (filterByTenant) {
                sql.append("JOIN tenant t ON ae.fk_tenant_sid = t.sid ");
        }

        // The v alias is required by the tsvector condition that the filter builder adds when text
        // search is on.
        if (activateTextSearch) {
                sql.append("LEFT JOIN v_audit_search v ON v.audit_sid=ae.sid ");
        }
    }

    /**
     * Appends one AND condition per active filter, each naming a parameter the caller must bind
     * under the same name, and it assumes a WHERE has already been written. When
     * activatedObjectTypeIdInWhere is true, the object type and pairing clauses are left out.
     */
    private void createCommonSqlNativeQuerry(List<String> objectTypes, List<String> objectIds, boolean activateTextSearch,
                                             boolean filterByActionType, boolean filterByComponentType,
                                             boolean filterByParticipantType, boolean filterByParticipantRole,
                                             boolean filterByCategoryType, boolean filterByEventType,
                                             boolean activatedObjectTypeIdInWhere, boolean filterByTenant,
                                             StringBuilder sql) {

        if (filterByActionType) {
                sql.append("AND ae.action_type= :actionType ");
        }
        if (filterByComponentType) {
                sql.append("AND ae.component_type= :componentType ");
        }
        if (filterByParticipantType) {
                sql.append("AND ap.participant_type= :participantType ");
        }
        if (filterByParticipantRole) {
                sql.append("AND ap.participant_role= :participantRole ");
        }
        if (!activatedObjectTypeIdInWhere && !objectTypes.isEmpty()) {
                sql.append("AND ao.audit_object_type IN :objectTypes ");

        }
        // The pairing clause compares (type, id) rows with the two bound lists zipped by position:
        // with types [A, B] and ids [1, 2], only (A,1) and (B,2) match, and (A,2) does not.
        if (!activatedObjectTypeIdInWhere && !objectIds.isEmpty()) {
                sql.append(OBJECT_TYPE_AND_ID_PAIRED);

        }
        if (filterByCategoryType) {
                sql.append("AND ae.category_type= :categoryType ");

        }
        if (filterByEventType) {
                sql.append("AND ae.event_type= :eventType ");

        }
        if (activateTextSearch) {
                // to_tsquery reads the bound text as query syntax, and the text reaching it has
                // already passed through RepoSearchUtil.normalizeSearchText.
                sql.append("AND v.tsvector @@ to_tsquery(:search_text) ");
        }
        if (filterByTenant) {
                // This matches the tenant's id column through the tenant join, not the sid used as
                // the foreign key.
                sql.append("AND t.id = :tenantId ");
        }


    }

    /**
     * Returns true when the text is present and is not the lone wildcard "*". Null params or a
     * null Optional mean no search. On success it stores the normalised text back into
     * auditParams, so later getText() calls see the normalised form.
     */
    private boolean checkIfTextSearchIsActive(AuditLogsQueryParameters auditParams) {

        if (auditParams != null && null != auditParams.getText() && auditParams.getText().isPresent()
                && !"*".equals(auditParams.getText().get())) {
                auditParams.setText(Optional.of(RepoSearchUtil.normalizeSearchText(auditParams.getText().get())));
                return true;
        }
        return false;
    }


    /**
     * Converts the map's keys to enum names in the map's iteration order. An empty map gives an
     * empty list, which leaves out the object join and the object filters.
     */
    private List<String> getKeysListFromMapKeys(Map<EAuditedObjectType, Optional<String>> auditObjectTypeAndIdMap) {

        List<String> keysList = new ArrayList<>();
        if (!auditObjectTypeAndIdMap.isEmpty()) {
                List<EAuditedObjectType> keys = new ArrayList<>(auditObjectTypeAndIdMap.keySet());
                keys.stream().forEach(item -> keysList.add(item.name()));
        }

        return keysList;
    }

    /**
     * Unwraps each value in the same iteration order as the keys. An empty Optional makes get()
     * throw NoSuchElementException.
     */
    private List<String> getValuesListFromMapValues(Map<EAuditedObjectType, Optional<String>> auditObjectTypeAndIdMap) {

        List<String> valuesList = new ArrayList<>();
        if (!auditObjectTypeAndIdMap.isEmpty()) {
                List<Optional<String>> values = new ArrayList<>(auditObjectTypeAndIdMap.values());
                values.stream().forEach(item -> valuesList.add(item.get()));
        }

        return valuesList;
    }

}
