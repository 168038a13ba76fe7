/*
 * Spring Data repository for subdocument attachments; every lookup and delete is limited to one
 * subdocument, so an id belonging to another subdocument matches nothing.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.jpa.entity.Subdocument;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.SubdocumentAttachment;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForAuditableWithSidAndVersion;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface SubdocumentAttachmentRepo extends RinaJpaRepoForAuditableWithSidAndVersion<SubdocumentAttachment>
{
	SubdocumentAttachment findByIdAndSubdocument(String id, Subdocument subdocument);
	/**
	 * Returns the number of rows removed: 0 when none matched.
	 */
	Integer deleteByIdAndSubdocument(String id, Subdocument subdocument);
	List<SubdocumentAttachment> findBySubdocument(Subdocument subdocument);
	void deleteBySubdocument(Subdocument subdocument);

}
