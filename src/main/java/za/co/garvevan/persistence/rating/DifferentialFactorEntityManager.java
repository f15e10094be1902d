package za.co.garvevan.persistence.rating;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.rating.difffactor.AQCApplicableType;
import za.co.garvevan.interfaces.rating.difffactor.AQCProductType;
import za.co.garvevan.interfaces.rating.difffactor.AQCType;
import za.co.garvevan.persistence.rating.entity.AQCProductEntity;
import za.co.garvevan.persistence.rating.entity.DifferentialFactorEntity;
import za.co.garvevan.persistence.rating.entity.SegmentNameEntity;

/**
 * Store of the differential pricing factors. A factor is active from its start date until the
 * day before its end date; an update end-dates the old row and adds a new one, whose generated id
 * is set at once.
 */
@Stateless
public class DifferentialFactorEntityManager implements IDifferentialFactorEntityManager {

	/**
	 * The JPQL condition that the dated row of the alias is active today.
	 */
	static String active(String alias) {
		return " (" + alias + ".startDate is null or " + alias + ".startDate <= CURRENT_DATE) and (" + alias + ".endDate is null or " + alias
				+ ".endDate > CURRENT_DATE)";
	}

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * Adds the factor; a segment name or product read earlier is taken as stored.
	 */
	@Override
	public void addDiffFactor(DifferentialFactorEntity factor) {
		if (factor.getSegmentNameEntity() != null && !entityManager.contains(factor.getSegmentNameEntity())) {
			factor.setSegmentNameEntity(entityManager.find(SegmentNameEntity.class, factor.getSegmentNameEntity().getId()));
		}
		if (factor.getProductEntity() != null && !entityManager.contains(factor.getProductEntity())) {
			factor.setProductEntity(entityManager.find(AQCProductEntity.class, factor.getProductEntity().getId()));
		}
		entityManager.persist(factor);
		entityManager.flush();
	}

	@Override
	public void updateDiffFactor(DifferentialFactorEntity factor) {
		entityManager.merge(factor);
	}

	@Override
	public DifferentialFactorEntity findDiffFactorForIndex(int id) throws DataNotFoundException {
		DifferentialFactorEntity factor = entityManager.find(DifferentialFactorEntity.class, Integer.valueOf(id));
		if (factor == null) {
			throw new DataNotFoundException("No differential factor with id " + id);
		}
		return factor;
	}

	@Override
	public List<DifferentialFactorEntity> findAllFromDiffFactor() {
		return entityManager.createQuery("select f from DifferentialFactorEntity f order by f.id", DifferentialFactorEntity.class).getResultList();
	}

	@Override
	public List<DifferentialFactorEntity> findAllDiffFactorOrderedForBroadcast() {
		return entityManager.createQuery("select f from DifferentialFactorEntity f where" + active("f")
				+ " order by f.segmentNameEntity.segmentName, f.aqcValue, f.id", DifferentialFactorEntity.class).getResultList();
	}

	/**
	 * The active factors of the segment name.
	 */
	@Override
	public List<DifferentialFactorEntity> findDiffFactorForSegmentName(int segmentNameId) {
		return entityManager.createQuery("select f from DifferentialFactorEntity f where f.segmentNameEntity.id = :segmentNameId and" + active("f")
				+ " order by f.aqcValue, f.id", DifferentialFactorEntity.class).setParameter("segmentNameId", segmentNameId).getResultList();
	}

	/**
	 * The active factors of the segment name whose product is rated on a code of the applicable
	 * type: risk and investment take the risk and investment kinds (ELM included), short term its
	 * own kind.
	 */
	@Override
	public List<DifferentialFactorEntity> findDiffFactorForSegmentAndAqcAppType(int segmentNameId, AQCApplicableType applicableType) {
		List<DifferentialFactorEntity> factors = new ArrayList<DifferentialFactorEntity>();
		for (DifferentialFactorEntity factor : findDiffFactorForSegmentName(segmentNameId)) {
			AQCType type = factor.getProductEntity() == null ? null : factor.getProductEntity().getType();
			if (type != null && (applicableType == AQCApplicableType.RISK ? type.isRisk()
					: applicableType == AQCApplicableType.INVEST ? type.isInvest() : type == AQCType.SHORT_TERM)) {
				factors.add(factor);
			}
		}
		return factors;
	}

	/**
	 * The active factor of the product (by its name), segment name and AQC value, or null when
	 * there is none.
	 */
	@Override
	public DifferentialFactorEntity findDiffFactorForProductSegmentNameAQC(AQCProductType product, int segmentNameId, String aqcValue) {
		return FastLaneQuery.first(entityManager.createQuery("select f from DifferentialFactorEntity f where f.productEntity.name = :product"
				+ " and f.segmentNameEntity.id = :segmentNameId and f.aqcValue = :aqcValue and" + active("f") + " order by f.id desc",
				DifferentialFactorEntity.class).setParameter("product", product.name()).setParameter("segmentNameId", segmentNameId)
				.setParameter("aqcValue", aqcValue).getResultList());
	}
}
