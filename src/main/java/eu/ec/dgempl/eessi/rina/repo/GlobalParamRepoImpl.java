/*
 * Looks up one global parameter entity by its enum key, using the "GlobalParam.findByKey" named
 * query with the Hibernate query cache enabled, and hands the query to RepoUtil to pull out a
 * single row.
 */
package eu.ec.dgempl.eessi.rina.repo;

import eu.ec.dgempl.eessi.rina.model.enumtypes.EGlobalParam;
import eu.ec.dgempl.eessi.rina.model.jpa.entity.GlobalParam;
import eu.ec.dgempl.eessi.rina.repo.util.RepoUtil;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class GlobalParamRepoImpl implements GlobalParamRepoCustom {
    
    @PersistenceContext
    EntityManager entityManager;
    
    @Override
    public GlobalParam findByKey(EGlobalParam key) {
        // Asserts run only with -ea; otherwise a null key fails at key.getKey() with a
        // NullPointerException.
        assert (key != null);
        
        // Binds the enum's string key, not the enum constant, so the parameter must match the
        // stored column text.
        TypedQuery<GlobalParam> q =  entityManager.createNamedQuery("GlobalParam.findByKey", GlobalParam.class)
                .setParameter("key", key.getKey())
                .setHint("org.hibernate.cacheable", true)
                ;
        return RepoUtil.getSingleRowfromQuery(q);
    }

}
