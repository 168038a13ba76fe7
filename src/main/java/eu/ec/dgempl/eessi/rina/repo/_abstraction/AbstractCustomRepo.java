/*
 * Builds JPA Criteria queries from a small set of filter objects for the repositories that extend
 * this class. Callers fill a WhereConjunction that maps attribute paths to criteria, then pass it
 * to the count method or the paged find method. Both methods turn every entry into a predicate
 * through getCriteria and join the predicates with AND. Each key is a list of attribute names
 * walked from the query root, so one entry can filter on a nested property. The injected
 * EntityManager is the only state the methods share.
 */
package eu.ec.dgempl.eessi.rina.repo._abstraction;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.metamodel.SingularAttribute;

public abstract class AbstractCustomRepo
{
	//region Attributes 
	
	@PersistenceContext
	protected EntityManager entityManager;
	
	//endregion
	
	//region Methods
	
	protected <T> Long countDistinctByCriteria(Class<T> clazzRoot, String distinctPathFromRoot, WhereConjunction search)
	{
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<Long> criteriaQuery = cb.createQuery(Long.class);
		Root<T> root = criteriaQuery.from(clazzRoot);
		criteriaQuery.select(cb.countDistinct(root.get(distinctPathFromRoot)));
		Predicate criteria = getCriteria(search, cb, root);
		criteriaQuery.where(criteria);
		TypedQuery<Long> query = entityManager.createQuery(criteriaQuery);
		List<Long> itemProjected = query.getResultList();
		// A count query yields a single row, so the first element is the result; an empty
		// WhereConjunction counts every row.
		return itemProjected.get(0);
	}
	
	protected <T> List<T> findDistinctByCriteria(Class<T> clazz, WhereConjunction search, Integer offset, Integer limit, String... orderByAsc)
	{
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<T> criteriaQuery = cb.createQuery(clazz);
		Root<T> root = criteriaQuery.from(clazz);
			
		criteriaQuery.select(root);
		
		Predicate criteria = getCriteria(search, cb, root);
		// distinct(true) drops duplicate entities that navigation through the search paths can
		// produce.
		criteriaQuery.where(criteria).distinct(true);
		// A null varargs array means no ordering; otherwise each name is a direct attribute of the
		// root, sorted ascending in the order given.
		if (orderByAsc != null)
		{
			List<Order> orderByAscList = new ArrayList<>();
			for (String order : orderByAsc)
			{
				orderByAscList.add(cb.asc(root.get(order)));
			}
			criteriaQuery.orderBy(orderByAscList);
		}
		
		TypedQuery<T> query = entityManager.createQuery(criteriaQuery);
		// offset and limit must not be null, since they are unboxed to int here.
		query.setFirstResult(offset);
       	query.setMaxResults(limit);
		return query.getResultList();
	}
	
	private <T> Predicate getCriteria(WhereConjunction search, CriteriaBuilder cb, Root<T> root)
	{
		// The always-true conjunction is the starting value, so an empty search matches everything
		// and each entry can be ANDed onto it.
		Predicate criteria = cb.conjunction();
		for (Map.Entry<List<String>, Criterion> entry : search.map.entrySet())
		{
			// The key is copied because getPath removes elements as it walks; without the copy,
			// the list stored as a map key would be emptied.
			List<String> key = new ArrayList<>(entry.getKey());
			Criterion criterion = entry.getValue();
			Path<?> path = getPath(root, key);
			Predicate expression;
			if (criterion instanceof EqualCriterion)
			{
				EqualCriterion equalCriterion = (EqualCriterion) criterion;
				SingularAttribute<?, ?> attr = equalCriterion.attr;
				// The cast checks the value against the attribute's Java type, so a mismatched
				// value throws ClassCastException before any query runs.
				Object value = attr.getType().getJavaType().cast(equalCriterion.value);
				expression = cb.equal(path, value);
			}
			else if (criterion instanceof InCriterion)
			{
				InCriterion inCriterion = (InCriterion) criterion;
				List<?> value = inCriterion.value;
				expression =  path.in(value);
			}
			else if (criterion instanceof LessOrEqualThenDateCriterion)
			{
				LessOrEqualThenDateCriterion lteCriterion = (LessOrEqualThenDateCriterion) criterion;
				ZonedDateTime dateValue = lteCriterion.value;
				// Unchecked cast: the path is expected to point at a ZonedDateTime attribute.
				Expression<ZonedDateTime> expPath = (Expression<ZonedDateTime>) path;
				expression = cb.lessThanOrEqualTo(expPath, dateValue);
			}
			else
			{
				// Any other Criterion implementation is rejected.
				throw new IllegalArgumentException();
			}
			criteria = cb.and(criteria, expression);
		}
		return criteria;
	}


	/**
	 * Consumes the list from the front, so ["a","b"] resolves to root.get("a").get("b").
	 */
	private Path<?> getPath(Path<?> path, List<String> attributes)
	{
		if (attributes.isEmpty())
		{
			return path;
		}
		else
		{
			return getPath(path.get(attributes.remove(0)), attributes);
		}
	}
	
	//endregion
	
	//region Nested Interfaces & Classes 
	
	public interface Criterion{};
	
	public static class EqualCriterion implements Criterion
	{
		final SingularAttribute<?, ?> attr;
		final Object value;
		public EqualCriterion(SingularAttribute<?, ?> attr, Object value)
		{
			super();
			this.attr = attr;
			this.value = value;
		}
	}
	
	public static class LessOrEqualThenDateCriterion implements Criterion
	{
		final SingularAttribute<?, ?> attr;
		final ZonedDateTime value;
		public LessOrEqualThenDateCriterion(SingularAttribute<?, ?> attr, ZonedDateTime value)
		{
			super();
			this.attr = attr;
			this.value = value;
		}
	}
	
	public static class InCriterion implements Criterion
	{
		final SingularAttribute<?, ?> attr;
		final List<?> value;
		public InCriterion(SingularAttribute<?, ?> attr, List<?> value)
		{
			super();
			this.attr = attr;
			this.value = value;
		}
	}
	
	/**
	 * Keys are lists compared by content, so putting the same path twice replaces the earlier
	 * criterion; each path holds one criterion.
	 */
	public static class WhereConjunction
	{
		final Map<List<String>, Criterion> map = new HashMap<>();
		
		public void put(List<String> params, Criterion criterion) {
			this.map.put(params, criterion);
		}
		
		/**
		 * Shortcut for a path of one attribute directly on the root.
		 */
		public void put(String param, Criterion criterion) {
			List<String> list = new ArrayList<>();
			list.add(param);
			this.map.put(list, criterion);
		}

	}

//endregion

}
