/*
 * Base repository contract that extends JpaRepository with EntityManager access, a delete that
 * returns the removed entity, and Hibernate natural id lookups. @NoRepositoryBean stops Spring
 * Data from creating a bean for it.
 */
package eu.ec.dgempl.eessi.rina.repo._abstraction;

import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.Persistable;

import java.io.Serializable;
import java.util.Map;
import java.util.Optional;

import javax.persistence.EntityManager;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface RinaJpaRepo<T extends Persistable, PK extends Serializable> extends JpaRepository<T, PK>
{
	//region Methods
	
	EntityManager getEntityManager();
	
	Optional<T> deleteByPK(PK pk);
	
	T findBySimpleNaturalId(Serializable naturalId);
	
	T findByNaturalId(Map<String, Serializable> naturalIds);
	
	//endregion
}
