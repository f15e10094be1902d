package za.co.garvevan.persistence.rating;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.persistence.rating.entity.PreauthLimitCategory;

/**
 * Finder of the pre-authorisation limit categories and of the default category of each agreement
 * kind (RATING.PREAUTH_LIMIT_DEFAULT).
 */
@Stateless
public class PreauthLimitCategoryEntityManager implements IPreauthLimitCategoryEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Resource(name = "RatingDatasource")
	private DataSource dataSource;

	/**
	 * The category, or null when there is none.
	 */
	@Override
	public PreauthLimitCategory getPreauthLimitCategoryByID(String category) {
		return entityManager.find(PreauthLimitCategory.class, category);
	}

	/**
	 * The default category of the agreement's kind, or null when the kind has none.
	 */
	@Override
	public PreauthLimitCategory getDefaultPreauthLimitCategoryByContext(AgreementDTO agreement) {
		String category = FastLaneQuery.first(FastLaneQuery.column(dataSource, String.class,
				"select CATEGORY from RATING.PREAUTH_LIMIT_DEFAULT where AGREEMENT_KIND = ?", agreement.getKind()));
		return category == null ? null : getPreauthLimitCategoryByID(category);
	}
}
