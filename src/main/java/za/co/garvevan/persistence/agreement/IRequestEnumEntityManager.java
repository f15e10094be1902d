/*
 * Local EJB view for reading all request kinds and categories, and for adding, updating, finding
 * and detaching a single request category, each change stamped with the user's name.
 */
package za.co.garvevan.persistence.agreement;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.agreement.entity.RequestCategoryEntity;
import za.co.garvevan.persistence.agreement.entity.RequestKindEntity;

/**
 * Store of the request kinds and request categories.
 */
@Local
public interface IRequestEnumEntityManager {
	List<RequestKindEntity> findAllRequestKinds();

	List<RequestCategoryEntity> findAllRequestCategories();

	/**
	 * Throws DataNotFoundException when no category has the id.
	 */
	RequestCategoryEntity findRequestCategory(long id) throws DataNotFoundException;

	void addRequestCategory(RequestCategoryEntity category, String createdBy);

	void updateRequestCategory(RequestCategoryEntity category, String updatedBy);

	RequestCategoryEntity detach(RequestCategoryEntity category);
}
