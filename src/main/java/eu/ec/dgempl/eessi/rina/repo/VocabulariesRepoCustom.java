/*
 * Declares vocabulary lookups keyed by the type's name string instead of a VocabularyType entity,
 * implemented in native SQL by VocabulariesRepoImpl.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Vocabulary;

import java.util.List;

import org.springframework.data.repository.query.Param;

public interface VocabulariesRepoCustom {
	List<Vocabulary> findByVocabularyTypeAndSearchText(@Param("name") String vocabularyTypeName, @Param("searchText") String searchText);
	List<Vocabulary> findByVocabularyType(@Param("name") String vocabularyTypeName);
}
