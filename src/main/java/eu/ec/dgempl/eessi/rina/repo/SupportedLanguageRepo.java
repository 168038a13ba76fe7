/*
 * Repository for supported languages, each stored under one ELanguage value.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.ELanguage;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.SupportedLanguage;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import org.springframework.stereotype.Repository;

@Repository
public interface SupportedLanguageRepo extends RinaJpaRepoForPersistableWithSid<SupportedLanguage> {

	/**
	 * Resolves through the inherited simple natural-id finder, so the language enum itself serves
	 * as the natural id.
	 */
	default SupportedLanguage findByLang(ELanguage lang) {
		return findBySimpleNaturalId(lang);
	}

}
