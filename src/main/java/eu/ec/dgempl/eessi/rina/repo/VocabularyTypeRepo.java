/*
 * Repository for VocabularyType entities, adding a lookup by the EVocabularyType enum.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EVocabularyType;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.VocabularyType;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface VocabularyTypeRepo extends RinaJpaRepoForPersistableWithSid<VocabularyType>
{
	//region Methods
	
	default VocabularyType findByType(@Param("type") EVocabularyType type)
	{
		// The enum value is the entity's whole single natural id. Hibernate returns null when no
		// row matches.
		return findBySimpleNaturalId(type);
	}
	
	//endregion
}
