/*
 * Local EJB interface that the fit-and-proper GUI layer calls, implemented by the stateless
 * FitAndProperGuiController. Methods that declare checked exceptions let those failures reach the
 * caller. In that implementation, the rest return null, an empty string or an empty collection
 * when data can't be found.
 */
package za.co.garvevan.business.guicontrollers.fitprop;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.common.TimePeriod;
import za.co.garvevan.dto.common.ValuesDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.rating.CPDCycle;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.error.WebServiceException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.ITemporalPropertyFLO;
import za.co.garvevan.interfaces.common.ITypeFLO;
import za.co.garvevan.srs.integration.api.moodle.qualification.Cpd;
import za.co.garvevan.srs.integration.api.moodle.qualification.GetQualifications;

@Local
public interface IFitAndProperGuiController {
	 
	 Long getBelongsToAgreementNumber(long agreementNumber);
	 
     FAISLicenseDTO getFAISLicenceDTOForAgreement(long agreementNumber) throws DataNotFoundException;
     
     GetQualifications getWebServiceData(long partyoid) throws DataNotFoundException, WebServiceException;
     
     /**
      * A non-empty code must be numeric or NumberFormatException is thrown. A null or empty code
      * yields null.
      */
     ResultAgreementDTO findAgreementWithConsCode(String consCode) throws NumberFormatException, DataNotFoundException;
     
     ResultPartyDTO findPartyWithAgreementNumber(long agreementNumber) throws CommunicationException, DataNotFoundException;
     
     ITypeFLO getType(long typeOid) throws DataNotFoundException;
     
     String getMoodleAccreditationLink();
     
     String getMoodleCPDLink();
     
     String getMoodleQualificationsLink();
     
     String getMoodleReLink();
     
     String getClickViewLink();
     
     /**
      * Returns an empty list when any argument is null.
      */
     List<ValuesDTO> getCPDTotalsPerCategoryForaCPDCycle(List<Cpd> cpdPoints,Date cpdCycleStartDate, Date cpdCycleEndDate);
     
     /**
      * Returns at most two cycles, previous then current, or an empty collection when none can be
      * calculated.
      */
     Collection<CPDCycle> getCPDCycleDates(long partyoid, GetQualifications moodleData);
     
     /**
      * Null means the required-hours parameter was missing or not a whole number.
      */
     Long getCPDRequiredTotal(); 
     
     Date getRE1DueDate(long partyoid);
     
     Date getRE2DueDate(long partyoid);
     
     ITemporalPropertyFLO<Integer> getKrollCheckIndicator(long agreementnumber);
     
     TimePeriod getCurrentHonestyAndIntegrityTimePeriod() throws CommunicationException;
}
