/*
 * Declares a GlobalParam lookup by enum key that GlobalParamRepo mixes in as a custom fragment.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EGlobalParam;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.GlobalParam;

public interface GlobalParamRepoCustom  {
	GlobalParam findByKey(EGlobalParam key);
}
