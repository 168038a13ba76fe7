/*
 * Declares document queries that need their own implementation and that DocumentRepo inherits next
 * to its derived ones: the last history entry of a document or of a case, the last conversation of
 * a document in a case, and the next DocumentBversion or SubdocumentBversion, plus saving a
 * DocumentBversion with a given number.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Document;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentBversion;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentConversation;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentHistory;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Subdocument;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.SubdocumentBversion;

import org.springframework.stereotype.Repository;

@Repository
public interface DocumentRepoCustom {
	DocumentHistory getLastDocumentHistory(Document doc);
	DocumentHistory getLastDocumentHistoryByCase(String rinaCaseId);
	DocumentConversation getLastConversationByCaseAndDocument(String caseId, String documentId);
	DocumentBversion getNextDocumentBVersion(Document doc);
	DocumentBversion saveDocumentBVersion(Document doc, int version);
	SubdocumentBversion getNextSubdocumentBVersion(Subdocument subdoc);
	SubdocumentBversion getNextSubdocumentBVersion(Subdocument subdoc, boolean isImport);
}
