/*
 * Runs native SQL against rina.vocabulary, keeping the rows whose type foreign key equals the sid
 * of the vocabulary_type row with the given type name, and logs how many rows came back. The
 * search variant also keeps only the rows where the text equals one of the listed columns.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Vocabulary;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.repository.query.Param;

public class VocabulariesRepoImpl implements VocabulariesRepoCustom
{
    //region Constants
    
    private static final Logger logger = LoggerFactory.getLogger(VocabulariesRepoImpl.class);
    
    //endregion
    
    //region Attributes
    
    @PersistenceContext
    EntityManager entityManager;
    
    //endregion

    //region Methods
    
    @Override
    public List<Vocabulary> findByVocabularyTypeAndSearchText(@Param("name") String name, @Param("searchText") String searchText)
    {
        // The IN clause tests equality, not substring matching, so a full code or name matches and
        // a partial word does not. A null search text matches no row, because SQL comparison with
        // null is never true.
        List<Vocabulary> results = this.entityManager.createNativeQuery(
                "SELECT * FROM rina.vocabulary v " +
                "WHERE v.fk_vocabulary_type_sid = (Select i.sid FROM vocabulary_type i WHERE i.type =:vocabulary_type_name) " +
                " AND (:search_text)  IN (v.name, v.code, v.color, v.alt_color, v.description, v.code, v.icon, v.severity)",
                Vocabulary.class
                )
                .setParameter("vocabulary_type_name", name)
                .setParameter("search_text", searchText)
                .getResultList();
        
        logger.info(String.format("From {findByVocabularyTypeAndSearchText} found %s vocabulary elements for %s", results.size(), name));
        return results;
    }

    @Override
    public List<Vocabulary> findByVocabularyType(@Param("name") String name)
    {
        // Passing Vocabulary.class maps each row to a managed Vocabulary entity. An unknown type
        // name makes the subquery empty, so the list is empty.
        List<Vocabulary> results = this.entityManager.createNativeQuery(
                "SELECT * FROM rina.vocabulary v " +
                "WHERE v.fk_vocabulary_type_sid = (Select i.sid FROM vocabulary_type i WHERE i.type =:vocabulary_type_name)",
                Vocabulary.class
                )
                .setParameter("vocabulary_type_name", name)
                .getResultList();

        logger.info(String.format("From {findByVocabularyType}  found %s vocabulary elements for %s", results.size(), name));
        return results;
    }

    //endregion

}
