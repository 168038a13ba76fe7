/*
 * Repository for transpositions, each identified by a process definition version, a document type
 * version and an application role taken together.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EApplicationRole;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.DocumentTypeVersion;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.ProcessDefVersion;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.Transposition;
import eu.ec.dgempl.eessi.rina.repo._abstraction.RinaJpaRepoForPersistableWithSid;

import java.io.Serializable;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface TranspositionRepo extends RinaJpaRepoForPersistableWithSid<Transposition> {

	default Transposition findByProcessDefVersionAndDocumentTypeVersionAndApplicationRole(ProcessDefVersion procDefVersion,
			DocumentTypeVersion docTypeVersion, EApplicationRole applicationRole) {

		// Map.of throws on null values, so this early return gives null for any missing part
		// instead of an exception.
		if (procDefVersion == null || docTypeVersion == null || applicationRole == null) {
			return null;
		}

		// All three parts go into one map, forming the composite natural id passed to the
		// inherited finder.
		Map<String, Serializable> naturalIds = Map.of(
				"processDefVersion", procDefVersion,
				"documentTypeVersion", docTypeVersion,
				"applicationRole", applicationRole);
		return findByNaturalId(naturalIds);
	}
}
