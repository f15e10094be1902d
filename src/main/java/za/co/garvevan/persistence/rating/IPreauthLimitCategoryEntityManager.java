package za.co.garvevan.persistence.rating;

import javax.ejb.Local;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.persistence.rating.entity.PreauthLimitCategory;

/**
 * Finder of the pre-authorisation limit categories.
 */
@Local
public interface IPreauthLimitCategoryEntityManager {
	PreauthLimitCategory getPreauthLimitCategoryByID(String category);

	/**
	 * The default category for the agreement's kind and context.
	 */
	PreauthLimitCategory getDefaultPreauthLimitCategoryByContext(AgreementDTO agreement);
}
