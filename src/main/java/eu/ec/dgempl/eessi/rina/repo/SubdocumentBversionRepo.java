/*
 * Derived queries over subdocument versions, reached through their subdocument, its document and
 * its case.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Document;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Subdocument;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.SubdocumentBversion;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface SubdocumentBversionRepo extends RinaJpaRepoForPersistableWithSid<SubdocumentBversion>
{

	/**
	 * Matches a version only when the subdocument id, the document id and the case id all agree
	 * with the path given.
	 */
	SubdocumentBversion findBySubdocumentIdAndSubdocumentDocumentIdAndSubdocumentRinaCaseIdAndId(
			String subdocumentId, String subdocumentDocumentId, String subdocumentRinaCaseId, int id);
	List<SubdocumentBversion> findBySubdocument(Subdocument subdocument);
	/**
	 * Distinct removes repeated rows, so each version appears only once in the list.
	 */
	List<SubdocumentBversion> findDistinctBySubdocumentDocument(Document subdocumentDocument);
	void deleteBySubdocument(Subdocument subdocument);

}
