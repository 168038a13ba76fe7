/*
 * Implements RinaJpaRepo on top of SimpleJpaRepository and keeps its own reference to the
 * EntityManager given to the superclass, so the added methods can use it. The natural id lookups
 * unwrap the Hibernate Session, so they only work with Hibernate as the JPA provider.
 */
package eu.ec.dgempl.eessi.rina.repo._abstraction;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.Persistable;

import java.io.Serializable;
import java.util.Map;
import java.util.Optional;

import javax.persistence.EntityManager;

import org.hibernate.NaturalIdLoadAccess;
import org.hibernate.Session;
import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;
import org.springframework.transaction.annotation.Transactional;

public class RinaJpaRepoBaseImpl<T extends Persistable, PK extends Serializable>
	extends SimpleJpaRepository<T, PK>
	implements RinaJpaRepo<T, PK>

{
	//region Attributes
	
	private final EntityManager entityManager;
	
	//endregion
	
	//region Constructors
	
	public RinaJpaRepoBaseImpl(Class<T> domainClass, EntityManager entityManager)
	{
		super(domainClass, entityManager);
		this.entityManager = entityManager;
	}
	
	public RinaJpaRepoBaseImpl(JpaEntityInformation<T, PK> entityInformation, EntityManager entityManager)
	{
		super(entityInformation, entityManager);
		this.entityManager = entityManager;
	}
	
	//endregion
	
	//region Methods
	
	@Override
	public EntityManager getEntityManager()
	{
		return this.entityManager;
	}
	
	@Transactional
	@Override
	public Optional<T> deleteByPK(PK pk)
	{
		// find returns null for an unknown key; then nothing is removed and an empty Optional is
		// returned. Otherwise the entity is removed within the transaction and returned.
		T deleted = entityManager.find(getDomainClass(), pk);
		Optional<T> returned = Optional.empty();
		if (deleted != null) {
			entityManager.remove(deleted);
			returned = Optional.of(deleted);
		}
		return returned;
	}
	
	@Override
	public T findBySimpleNaturalId(Serializable naturalId)
	{
		return entityManager.unwrap(Session.class).bySimpleNaturalId(getDomainClass()).load(naturalId);
	}
	
	@Override
	public T findByNaturalId(Map<String, Serializable> naturalIds)
	{
		NaturalIdLoadAccess<T> loadAccess = this.entityManager.unwrap(Session.class).byNaturalId(this.getDomainClass());
		// Each map entry binds one natural id attribute by name, for example vocabularyType and
		// code. load returns null when no row matches all of them.
		naturalIds.forEach(loadAccess::using);
		return loadAccess.load();
	}
	
	//endregion
}
