package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.rating.difffactor.AQCApplicableType;
import za.co.garvevan.interfaces.rating.difffactor.AQCProductType;
import za.co.garvevan.persistence.rating.entity.DifferentialFactorEntity;

/**
 * Store of the differential pricing factors.
 */
@Local
public interface IDifferentialFactorEntityManager {
	void addDiffFactor(DifferentialFactorEntity factor);

	void updateDiffFactor(DifferentialFactorEntity factor);

	DifferentialFactorEntity findDiffFactorForIndex(int id) throws DataNotFoundException;

	List<DifferentialFactorEntity> findAllFromDiffFactor();

	/**
	 * The active factors ordered by segment name and AQC value, as the factor table broadcast groups them.
	 */
	List<DifferentialFactorEntity> findAllDiffFactorOrderedForBroadcast();

	List<DifferentialFactorEntity> findDiffFactorForSegmentName(int segmentNameId);

	List<DifferentialFactorEntity> findDiffFactorForSegmentAndAqcAppType(int segmentNameId, AQCApplicableType applicableType);

	DifferentialFactorEntity findDiffFactorForProductSegmentNameAQC(AQCProductType product, int segmentNameId, String aqcValue);
}
