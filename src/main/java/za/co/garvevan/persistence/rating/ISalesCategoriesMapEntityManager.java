/*
 * Local EJB view for reading sales categories. It gives the category entities of a division, the
 * screen mappings of a category for an agreement kind, and those for the servicing panel. It also
 * gives category and division names, some filtered by party type or agreement kind.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.SalesCategoriesMapEntity;

/**
 * Finder of the sales categories and the screens they show.
 */
@Local
public interface ISalesCategoriesMapEntityManager {
	List<SalesCategoriesMapEntity> getSalesCategories(String division);

	List<SalesCategoriesMapEntity> getSalesCategoryScreensMapping(String salesCategory, int agreementKindId);

	List<SalesCategoriesMapEntity> getSalesCategoryForServicingPanel();

	List<String> getAllSalesCategories();

	List<String> getFilteredSalesCategories(String partyType, int agreementKindId);

	List<String> getFilteredSalesCategoriesOnKind(int agreementKindId);

	List<String> getSalesCategoryWithoutFAIS();

	List<String> getDivisions();

	List<String> getDivisionExtReference(int agreementKindId);
}
