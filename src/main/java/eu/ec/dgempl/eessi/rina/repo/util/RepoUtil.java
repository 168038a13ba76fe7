/*
 * Helpers for repository queries. They bind a map of named parameters to a JPA TypedQuery, run it,
 * and reduce the rows to one result or a capped list. The single-result helpers turn empty, null
 * and multiple results into repository runtime exceptions. Their log messages include the
 * parameters, rendered by buildParameterString. A strict flag decides whether a missing result
 * throws or is only logged and returned as null. getKey reads the sid of PersistableWithSid
 * entities, and the two key checks compare against the literal "NULL".
 */
package eu.ec.dgempl.eessi.rina.repo.util;

import eu.ec.dgempl.eessi.rina.commons.string.LocalStringUtil;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.Persistable;
import eu.ec.dgempl.eessi.rina.model.jpa.entity._abstraction.PersistableWithSid;
import eu.ec.dgempl.eessi.rina.repo.exception.NoResultRepoRuntimeException;
import eu.ec.dgempl.eessi.rina.repo.exception.NonUniqueResultRepoRuntimeException;
import eu.ec.dgempl.eessi.rina.repo.exception.RepoRuntimeException;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RepoUtil {

    private static final Logger logger = LoggerFactory.getLogger(RepoUtil.class);

    private static final String COMMA = ", ";
    private static final String EQUALS = " = ";

    /**
     * Renders the parameters for log and exception text as "k1 = v1, k2 = v2", in the map's
     * iteration order. A null or empty map gives "". The counter i only suppresses the separator
     * before the first entry.
     */
    static <K extends Serializable> String buildParameterString(Map<String, K> parameters) {

        int i = 0;
        StringBuffer sb = new StringBuffer("");
        if (parameters != null && !parameters.isEmpty()) {
            for (Map.Entry<String, K> entry : parameters.entrySet()) {
                if (i != 0) {
                    sb.append(COMMA);
                }
                String k = entry.getKey();
                String v = entry.getValue().toString();
                sb.append(k).append(EQUALS).append(v);
                i++;
            }
        }
        return sb.toString();
    }

    static <T, K> List<T> fetchByQuery(TypedQuery<T> q, final int resultLimit, Map<String, K> parameters) {
        if (parameters != null && !parameters.isEmpty()) {
            // Set parameters
            for (Map.Entry<String, K> p : parameters.entrySet()) {
                q.setParameter(p.getKey(), p.getValue());
            }
        }

        // The query first runs without a cap. A resultLimit of zero or less leaves the list as
        // returned.
        List<T> l = q.getResultList();

        // In case of many rows/concat returned we skip any following.
        if (resultLimit > 0 && !l.isEmpty() && l.size() > resultLimit) {
            // The query runs a second time only when it produced more rows than the limit. For
            // example, a limit of 10 with 25 rows re-runs the query with setMaxResults(10) and
            // returns 10 rows. setMaxResults also changes the caller's query object.
            l = q.setMaxResults(resultLimit).getResultList();
        }

        return l;
    }

    static <T extends Persistable, K extends Serializable> T findByQuery(TypedQuery<T> q, Map<String, K> parameters) {

        if (parameters != null && !parameters.isEmpty()) {
            // Set parameters
            for (Map.Entry<String, K> entry : parameters.entrySet()) {
                q.setParameter(entry.getKey(), entry.getValue());
            }
        }
        // JPA's NoResultException and NonUniqueResultException propagate unchanged here, unlike in
        // handleSingleResult.
        return q.getSingleResult();
    }

    public static <T extends Persistable> T getSingleRowfromQuery(TypedQuery<T> q) {
        // The cap of one row means the strict multi-row check in getSingleResult cannot fire. An
        // empty result returns null.
        List<T> l = q.setMaxResults(1).getResultList();
        return getSingleResult(l, true);
    }

    /**
     * Returns the element only when the list has exactly one entry. A null or empty list gives
     * null. More than one entry throws when strict is set; otherwise it gives null.
     */
    public static <T extends Persistable> T getSingleResult(List<T> l, boolean strict) {

        T t = null;
        if (l != null) {
            int n = l.size();
            // single row/concat returned
            if (n == 1) {
                t = l.get(0);
            } else {
                if (strict) {
                    if (n > 1) {
                        throw new RepoRuntimeException("More than one results have been returned!");
                    }
                }
            }
        }
        return t;
    }

    static <T extends Serializable> T handleSingleEntryList(Map<String, Serializable> m, List<T> l, String entityClassName) {
        // Defaults to strict, so a null or empty list throws.
        return handleSingleEntryList(m, l, entityClassName, true);
    }

    public static <T extends Serializable, K extends Serializable> T handleSingleEntryList(Map<String, K> m, List<T> l,
            String entityClassName, boolean strict) {

        T t = null;
        // The parameter text is built up front for all branches, including success.
        String paramStr = buildParameterString(m);

        // A null list is treated like an empty one: it throws when strict, and is only traced
        // otherwise.
        if (l == null) {
            String s = "A null set of rows of [" + entityClassName + "] entities has been returned when " + paramStr;
            if (strict) {
                s += ". A single result was expected.";
                logger.error(s);
                throw new NoResultRepoRuntimeException(s);
            } else {
                logger.trace(s);
            }
        } else {
            int n = l.size();
            // single row/concat returned
            if (n == 1) {
                t = l.get(0);
                // A single null element throws when strict; otherwise it is logged at info and
                // returned as null.
                if (t == null) {
                    String s = "A null [" + entityClassName + "] entity has been returned when " + paramStr + ".";
                    if (strict) {
                        logger.error(s);
                        throw new NoResultRepoRuntimeException(s);
                    } else {
                        logger.info(s);
                    }
                }
            } else if (n > 1) {
                // Multiple rows always throw, whatever the strict flag.
                String s = "More than one row of [" + entityClassName + "] entities have been returned when "
                        + paramStr + ". A single result was expected.";
                logger.error(s);
                throw new NonUniqueResultRepoRuntimeException(s);
            } else if (n == 0) {
                String s = "An empty set of rows of [" + entityClassName + "] entities has been returned when "
                        + paramStr;
                if (strict) {
                    s += ". A single result was expected.";
                    logger.error(s);
                    throw new NoResultRepoRuntimeException(s);
                } else {
                    logger.trace(s);
                }

            }
        }
        return t;
    }

    static <T, K extends Serializable> T handleSingleResult(TypedQuery<T> q, Map<String, K> m, String entityClassName) {
        // Defaults to strict, so no row throws NoResultRepoRuntimeException.
        return handleSingleResult(q, m, entityClassName, true);
    }

    static <T, K extends Serializable> T handleSingleResult(TypedQuery<T> q, Map<String, K> m, String entityClassName,
            boolean strict) {

        if (m != null && !m.isEmpty()) {
            // Set parameters
            for (Map.Entry<String, K> p : m.entrySet()) {
                q.setParameter(p.getKey(), p.getValue());
            }
        }

        T t = null;
        String paramStr = buildParameterString(m);
        try {
            // Maps JPA's single-result exceptions to repository exceptions. Multiple rows always
            // throw, while no row throws only when strict and otherwise returns null.
            t = q.getSingleResult();
        } catch (NoResultException e) {
            String s = "No rows of [" + entityClassName + "] entities has been returned when " + paramStr;
            if (strict) {
                s += ". A single result was expected.";
                logger.error(s);
                throw new NoResultRepoRuntimeException(s);
            } else {
                logger.trace(s);
            }
        } catch (NonUniqueResultException e) {
            String s = "More than one row of [" + entityClassName + "] entities have been returned when " + paramStr
                    + ". A single result was expected.";
            logger.error(s);
            throw new NonUniqueResultRepoRuntimeException(s);
        } // others are just thrown as is

        return t;
    }

    static final <P> String getKey(P p) {

        Serializable key = null;
        if (p != null) {
            // Only entities implementing PersistableWithSid have a supported key. Any other entity
            // type throws RepoRuntimeException.
            if (PersistableWithSid.class.isAssignableFrom(p.getClass())) {
                PersistableWithSid tmp = (PersistableWithSid) p;
                key = tmp.getSid();
            } else {
                String s = "The type of this entity key is not a standard type!";
                logger.error(s);
                throw new RepoRuntimeException(s);
            }
        } else {
            String s = "Null entity!";
            // A null entity is only logged, and a null key is passed on to
            // LocalStringUtil.toStringNullable.
            logger.warn(s);
        }
        return LocalStringUtil.toStringNullable(key);
    }

    static final boolean isKeyUndefined(Serializable key) {
        // Only a key equal to the string "NULL" counts as undefined. A Java null key is not equal
        // to it, so isKeyUndefined(null) is false and isKeyDefined(null) is true.
        return "NULL".equals(key);
    }

    static final boolean isKeyDefined(Serializable key) {
        return !"NULL".equals(key);
    }
}
