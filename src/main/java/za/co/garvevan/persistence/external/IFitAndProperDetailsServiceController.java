package za.co.garvevan.persistence.external;

import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import javax.ejb.Local;

import za.co.garvevan.dto.common.ValuesDTO;
import za.co.garvevan.dto.rating.CPDCycle;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.error.WebServiceException;
import za.co.garvevan.interfaces.services.ServiceSearchType;
import za.co.garvevan.srs.integration.api.moodle.qualification.Cpd;
import za.co.garvevan.srs.integration.api.moodle.qualification.GetQualifications;
import za.co.garvevan.xml.fais.LibertySellingStatusResponse;

/**
 * Works out a party's fit and proper details from the Moodle qualification service and the
 * selling status service.
 */
@Local
public interface IFitAndProperDetailsServiceController {
	GetQualifications getMoodleWebServiceData(long partyOid) throws DataNotFoundException, WebServiceException;

	/**
	 * Derives, in a new transaction, the fit and proper values of the party that the broadcast stores.
	 */
	FitAndProperDetailsServiceController.FitAndProperDerivedValues calculateAllDerivedfitAndProperValuesForDBStorageWithNewTransaction(long partyOid, long partyTypeOid) throws DataNotFoundException, WebServiceException;

	Date calculateRE1Deadline(long partyOid) throws DataNotFoundException;

	Date calculateRE2Deadline(long partyOid) throws DataNotFoundException;

	/**
	 * The party's CPD cycles up to the current one, in cycle order.
	 */
	TreeSet<CPDCycle> calculateAllCPDCycleDatesTillCurrent(long partyOid, GetQualifications moodleData) throws DataNotFoundException;

	List<ValuesDTO> getCPDTotalsPerCategoryForCPDCycle(List<Cpd> cpdPoints, Date cycleStartDate, Date cycleEndDate);

	/**
	 * Asks the selling status service, in a new transaction, whether the intermediary may sell the product.
	 */
	LibertySellingStatusResponse getSellingStatusWithNewTransaction(String searchValue, ServiceSearchType searchType, String productCode, GetQualifications moodleData, boolean storeResult);
}
