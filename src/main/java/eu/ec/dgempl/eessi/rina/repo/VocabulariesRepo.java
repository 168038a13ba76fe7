/*
 * Looks up Vocabulary entities in two ways: every entry of one VocabularyType through a derived
 * query, or a single entry by the natural id pair of type and code. Lookups keyed by a type name
 * string come from the VocabulariesRepoCustom fragment.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Vocabulary;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.VocabularyType;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface VocabulariesRepo extends RinaJpaRepoForPersistableWithSid<Vocabulary>, VocabulariesRepoCustom {

	List<Vocabulary> findByVocabularyType(@Param("vocabularyType") VocabularyType vocabularyType);

	/**
	 * Returns null without touching the database when either part of the natural id is missing.
	 */
	default Vocabulary findByVocabularyTypeAndCode(VocabularyType vocabularyType, String code) {
		if (vocabularyType == null || code == null) {
			return null;
		}

		// The map keys must match the entity's natural id attribute names.
		Map<String, Serializable> naturalIds = Map.of("vocabularyType", vocabularyType, "code", code);

		return findByNaturalId(naturalIds);
	}
}
