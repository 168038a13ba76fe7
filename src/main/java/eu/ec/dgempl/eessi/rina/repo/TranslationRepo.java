/*
 * Repository for translations, each stored under one ELanguage value.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ELanguage;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Translation;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface TranslationRepo extends RinaJpaRepoForPersistableWithSid<Translation> {

	/**
	 * Resolves through the inherited simple natural-id finder, so the language enum acts as the
	 * natural id.
	 */
	default Translation findByLang(ELanguage lang) {
		return findBySimpleNaturalId(lang);
	}

}
