package za.co.garvevan.persistence.srs;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.taxxml.TaxLogDTO;
import za.co.garvevan.persistence.srs.entity.TaxProcessXMLEntity;

/**
 * Store of the runs of the tax XML process.
 */
@Local
public interface ITaxProcessXMLEntityManager {
	/**
	 * Stores a new run from the log and returns it with its id.
	 */
	TaxProcessXMLEntity insertNewRun(TaxLogDTO log);

	TaxProcessXMLEntity findEntityById(long id);

	void updateCurrentRun(TaxProcessXMLEntity run);

	List<TaxLogDTO> retrieveTaxLog();
}
