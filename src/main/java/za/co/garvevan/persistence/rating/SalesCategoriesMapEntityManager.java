/*
 * Reads rows and distinct column values of SalesCategoriesMapEntity through JPQL, one query per
 * method, each with a fixed sort order. Queries that select a single text column go through
 * strings, which binds named parameters passed as name and value pairs. The servicing panel lookup
 * first asks the rating entity manager for the allowed category names and only then queries this
 * table with them. Between calls the bean holds nothing but its injected entity manager and rating
 * entity manager.
 */
package za.co.garvevan.persistence.rating;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import za.co.garvevan.persistence.rating.entity.SalesCategoriesMapEntity;

/**
 * Finder of the sales categories (RATING.SALES_CATEGORIES_MAP) and the screens they show.
 */
@Stateless
public class SalesCategoriesMapEntityManager implements ISalesCategoriesMapEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@EJB
	private IRatingEntityManager ratingEntityManager;

	@Override
	public List<SalesCategoriesMapEntity> getSalesCategories(String division) {
		// Sorting by category and then by id keeps rows of the same category together, in id
		// order.
		return entityManager.createQuery("select s from SalesCategoriesMapEntity s where s.division = :division order by s.salesCategory, s.salesCategoryId",
				SalesCategoriesMapEntity.class).setParameter("division", division).getResultList();
	}

	@Override
	public List<SalesCategoriesMapEntity> getSalesCategoryScreensMapping(String salesCategory, int agreementKindId) {
		// Both the category and the agreement kind must match, and the rows come out in id order.
		return entityManager.createQuery("select s from SalesCategoriesMapEntity s where s.salesCategory = :salesCategory"
				+ " and s.agreementKindId = :kind order by s.salesCategoryId", SalesCategoriesMapEntity.class)
				.setParameter("salesCategory", salesCategory).setParameter("kind", agreementKindId).getResultList();
	}

	/**
	 * The categories of broker consultants, whose agreements need a servicing panel.
	 */
	@Override
	public List<SalesCategoriesMapEntity> getSalesCategoryForServicingPanel() {
		List<String> panelCategories = ratingEntityManager.getBCSalesCatAllowed();
		// JPQL needs at least one element in an in list, so an empty allowed list returns a new
		// empty list without querying.
		if (panelCategories.isEmpty()) {
			return new ArrayList<SalesCategoriesMapEntity>();
		}
		// Sorted by id only, so rows of different allowed categories may interleave.
		return entityManager.createQuery("select s from SalesCategoriesMapEntity s where s.salesCategory in :categories order by s.salesCategoryId",
				SalesCategoriesMapEntity.class).setParameter("categories", panelCategories).getResultList();
	}

	@Override
	public List<String> getAllSalesCategories() {
		// Distinct keeps each category once, however many rows carry it.
		return strings("select distinct s.salesCategory from SalesCategoriesMapEntity s order by s.salesCategory");
	}

	/**
	 * The sales categories of the division and agreement kind.
	 */
	@Override
	public List<String> getFilteredSalesCategories(String division, int agreementKindId) {
		// The int kind is boxed and bound to :kind; for example, division "X" with kind 2 gives
		// each category found on rows matching both, once, in name order.
		return strings("select distinct s.salesCategory from SalesCategoriesMapEntity s where s.division = :division"
				+ " and s.agreementKindId = :kind order by s.salesCategory", "division", division, "kind", agreementKindId);
	}

	@Override
	public List<String> getFilteredSalesCategoriesOnKind(int agreementKindId) {
		return strings("select distinct s.salesCategory from SalesCategoriesMapEntity s where s.agreementKindId = :kind order by s.salesCategory",
				"kind", agreementKindId);
	}

	/**
	 * The sales categories whose screens hide the FAIS details.
	 */
	@Override
	public List<String> getSalesCategoryWithoutFAIS() {
		return strings("select distinct s.salesCategory from SalesCategoriesMapEntity s where s.FAISDetails = 0 order by s.salesCategory");
	}

	@Override
	public List<String> getDivisions() {
		// Rows with a null division are left out, so the list holds no null entries.
		return strings("select distinct s.division from SalesCategoriesMapEntity s where s.division is not null order by s.division");
	}

	@Override
	public List<String> getDivisionExtReference(int agreementKindId) {
		// As for divisions, null references are filtered out before distinct and sorting.
		return strings("select distinct s.divisionExtReference from SalesCategoriesMapEntity s where s.agreementKindId = :kind"
				+ " and s.divisionExtReference is not null order by s.divisionExtReference", "kind", agreementKindId);
	}

	/**
	 * The texts that the query selects, given its parameters as name and value pairs.
	 */
	private List<String> strings(String jpql, Object... parameters) {
		// Parameters come as name then value: index 0 a name, 1 its value, 2 the next name, and so
		// on; with none, the loop does not run. Each name must be a String or the cast throws
		// ClassCastException, and an odd count reads past the end and throws
		// ArrayIndexOutOfBoundsException.
		TypedQuery<String> query = entityManager.createQuery(jpql, String.class);
		for (int i = 0; i < parameters.length; i += 2) {
			query.setParameter((String) parameters[i], parameters[i + 1]);
		}
		return query.getResultList();
	}
}
