/*
 * Spring Data JPA repository for Action entities. Almost every finder and deleter is derived by
 * Spring Data from its method name: the name's parts become WHERE conditions joined by AND, in the
 * order of the parameters. Lookups filter by case id, document, operation type and status. The one
 * default method routes id lookups through the natural-id support of the base interface.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EActionStatus;
import eu.ec.dgempl.eessi.rina.model.enumtypes.EOperationType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Action;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Document;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForLogableWithSidAndVersion;

import java.util.Collection;
import java.util.List;

public interface ActionRepo extends RinaJpaRepoForLogableWithSidAndVersion<Action>  {

	/**
	 * Looks the action up through the base interface's findBySimpleNaturalId rather than a derived
	 * query, so the string id is treated as the entity's natural id.
	 */
	default public Action findById(String id) {
		return findBySimpleNaturalId(id);
	}

	public List<Action> findByRinaCaseId(String rinaCaseId);

	public List<Action> findByDocument(Document doc);

	public List<Action> findByRinaCaseIdAndOperationType(String rinaCaseId, EOperationType operation_type);

	/**
	 * The In variant takes a set of operation types and matches any of them; the single-value
	 * overload above matches exactly one.
	 */
	List<Action> findByRinaCaseIdAndOperationTypeIn(String rinaCaseId, Collection<EOperationType> operation_types);

	public List<Action> findByDocumentIdAndOperationType(String documentId, EOperationType operationType);

	public List<Action> findByDocumentIdAndOperationTypeAndStatus(String documentId, EOperationType operationType,
			EActionStatus status);

	/**
	 * NotIn is the complement of the In variant: it returns every action of the case whose
	 * operation type is outside the given collection.
	 */
	List<Action> findByRinaCaseIdAndOperationTypeNotIn(String rinaCaseId, Collection<EOperationType> operation_types);

	public List<Action> findByRinaCaseIdAndDocumentId(String rinaCaseId, String documentId);

	public List<Action> findByRinaCaseIdAndDocumentIdAndOperationTypeAndStatus(String rinaCaseId, String documentId,
			EOperationType operationType, EActionStatus status);


	/**
	 * The derived query walks a nested property path that starts at the action's document, so the
	 * type string is compared at the end of that chain of associations, not on the action itself.
	 */
	public List<Action> findByRinaCaseIdAndDocumentTypeVersionDocumentTypeType(String rinaCaseId, String type);

	public List<Action> findByRinaCaseIdAndOperationTypeAndDocumentId(String rinaCaseId,
			EOperationType operationType, String documentId);

	public List<Action> findByRinaCaseIdAndOperationTypeAndDocumentTypeVersionDocumentTypeType(String rinaCaseId,
			EOperationType operationType, String type);

	/**
	 * Adds the parent document id as a fourth AND condition on top of the type-path query above;
	 * the arguments must follow the order of the name.
	 */
	public List<Action> findByRinaCaseIdAndOperationTypeAndDocumentTypeVersionDocumentTypeTypeAndParentDocumentId(String rinaCaseId, EOperationType operationType, String type, String parentDocumentId);
	
	/**
	 * These derived deletes return the number of removed actions, so 0 means nothing matched.
	 */
	public Long deleteById(String id);
	public Long deleteByRinaCaseIdAndOperationType(String rinaCaseId, EOperationType operation_type);
	public Long deleteByRinaCaseIdAndOperationTypeNotIn(String rinaCaseId, Collection<EOperationType> operation_types);
	Long deleteByRinaCaseIdAndOperationTypeAndDocumentId(String rinaCaseId, EOperationType operationType, String documentId);
	Long deleteByRinaCaseIdAndOperationTypeAndDocumentTypeVersionDocumentTypeType(String rinaCaseId,
			EOperationType operationType, String type);
}
