/*
 * Custom JPA lookups and business-version (BVersion) creation for documents and subdocuments. The
 * three lookups each run a named query through the injected EntityManager and reduce the result to
 * one row with RepoUtil. The BVersion methods either reuse the current version or persist and
 * flush a new one. Creating a subdocument version also attaches it to the parent document's
 * BVersion, which may itself be advanced through getNextDocumentBVersion.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EDocumentDirection;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Document;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentBversion;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentConversation;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentHistory;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Subdocument;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.SubdocumentBversion;
import eu.ec.dgempl.eessi.rina.repo.util.RepoUtil;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class DocumentRepoImpl implements DocumentRepoCustom {
	@PersistenceContext
    EntityManager entityManager;

	/**
	 * MANDATORY propagation makes this call fail when no transaction is already active, instead of
	 * starting a new one; the same holds for the next two lookups.
	 */
	@Override
	@Transactional(propagation = Propagation.MANDATORY)
	public DocumentHistory getLastDocumentHistory(Document doc) {
		// The assert runs only when the JVM has assertions enabled; otherwise a null reaches the
		// query.
		assert doc != null;

		TypedQuery<DocumentHistory> q = entityManager.createNamedQuery("Document.getLastDocumentHistory", DocumentHistory.class)
				.setParameter("doc", doc);

		return RepoUtil.getSingleRowfromQuery(q);
	}
	
	@Override
	@Transactional(propagation = Propagation.MANDATORY)
	public DocumentHistory getLastDocumentHistoryByCase(String caseId) {
		assert caseId != null;

		TypedQuery<DocumentHistory> q = entityManager.createNamedQuery("Document.getLastDocumentHistoryForCase", DocumentHistory.class)
				.setParameter("caseId", caseId);

		return RepoUtil.getSingleRowfromQuery(q);
	}
	
	@Override
	@Transactional(propagation = Propagation.MANDATORY)
	public DocumentConversation getLastConversationByCaseAndDocument(String caseId, String documentId) {
		assert caseId != null;
		assert documentId != null;

		TypedQuery<DocumentConversation> q = entityManager.createNamedQuery("Document.getLastConversationForCase", DocumentConversation.class)
				.setParameter("caseId", caseId)
				.setParameter("documentId", documentId);

		return RepoUtil.getSingleRowfromQuery(q);
	}
	
	@Override
	public DocumentBversion getNextDocumentBVersion(Document doc) {
		DocumentBversion currentBversion = doc.getDocumentBversion();
		// An incoming document keeps its existing BVersion, so a new version is only built for IN
		// documents that have none yet.
		if(EDocumentDirection.IN == doc.getDirection() && currentBversion != null) {
		    return currentBversion;
		}
		// A current version with no content and no attachments is still empty, so it is reused
		// rather than stacking another empty version.
		if(currentBversion != null && currentBversion.getDocumentContent() == null && currentBversion.getDocumentAttachments().size() == 0) {
		    return currentBversion; // only update the current BVersion
		}
			
		// Create a new BVersion
		DocumentBversion entity ;
		// With no current version, the new one is built from the document itself; otherwise it is
		// built from the current version.
		if(currentBversion == null) {
			entity = new DocumentBversion(doc);
		} else {
			entity = new DocumentBversion(currentBversion);			
		}
		// Flushing right after persist sends the insert now, so database errors surface inside
		// this call.
		entityManager.persist(entity);
		entityManager.flush();
		
		return entity;
	}
	/**
	 * Unlike getNextDocumentBVersion, this always inserts a new version with the given number and
	 * never reuses the current one.
	 */
	@Override
	public DocumentBversion saveDocumentBVersion(Document doc, int version ) {
		// Create a new BVersion
		DocumentBversion entity = new DocumentBversion(doc, version);			

		entityManager.persist(entity);
		entityManager.flush();
		
		return entity;
	}

	@Override
	public SubdocumentBversion getNextSubdocumentBVersion(Subdocument subdoc){
		// Delegates with isImport false, so the parent document's BVersion is always run through
		// getNextDocumentBVersion.
		return getNextSubdocumentBVersion(subdoc, false);
	}
	@Override
	public SubdocumentBversion getNextSubdocumentBVersion(Subdocument subdoc, boolean isImport){
		SubdocumentBversion currentBVersion = subdoc.getSubdocumentBversion();
		// Same emptiness rule as for documents; an early return here also skips linking to the
		// document version below.
		if(currentBVersion != null && currentBVersion.getSubdocumentContent() == null && currentBVersion.getSubdocumentAttachments().size() == 0) {
			return currentBVersion; // only update the current BVersion
		}
		// Create a new BVersion
		SubdocumentBversion entity ;
		if(currentBVersion == null) {
			entity = new SubdocumentBversion(subdoc);
		} else {
			entity = new SubdocumentBversion(currentBVersion);			
		}
		entityManager.persist(entity);
		entityManager.flush();
		
		DocumentBversion docBVersion = subdoc.getDocument().getDocumentBversion();
		// On import an existing document BVersion is reused as is; if isImport is true but the
		// document has none, one is created.
		if(!isImport || docBVersion == null){
			docBVersion = this.getNextDocumentBVersion(subdoc.getDocument());
		}
		// Adds the new subdocument version to the chosen document version.
		docBVersion.addSubdocumentBversion(entity);
		
		return entity;
	}
}
