/*
 * Stateless bean that backs the fit-and-proper screens by handing each request to injected
 * agreement, party, rating and external fit-and-proper service beans, or to the static parameter
 * factories for the required CPD hours and the learning-site links. Most methods pass straight
 * through. The others catch lookup failures and return null, an empty string or an empty list, so
 * the GUI gets a value to test instead of an exception. The qualification data returned by
 * getWebServiceData is the input that getCPDCycleDates takes. The start and end dates of a
 * returned cycle match the parameters of getCPDTotalsPerCategoryForaCPDCycle.
 */
package za.co.garvevan.business.guicontrollers.fitprop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.guicontrollers.agreement.IAgreementGUIController;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.common.TimePeriod;
import za.co.garvevan.dto.common.ValuesDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.rating.CPDCycle;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.error.WebServiceException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.config.HelpersParameterFactory;
import za.co.garvevan.interfaces.agreements.ITemporalPropertyFLO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.common.ITypeFLO;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.external.IFitAndProperDetailsServiceController;
import za.co.garvevan.persistence.rating.IRatingEntityManager;
import za.co.garvevan.persistence.rating.RatingFitAndProperProperties;
import za.co.garvevan.srs.integration.api.moodle.qualification.Cpd;
import za.co.garvevan.srs.integration.api.moodle.qualification.GetQualifications;

/**
 * Gui Controller for the Fit and Proper requirements of an agreement
 */
@Stateless
public class FitAndProperGuiController implements IFitAndProperGuiController {

	@EJB
	private IAgreementManagement agreementManagement;
	
	@EJB 
	private IAgreementGUIController agreementGUIController;
	
	@EJB
	private IPartyManagement partyManagement;
	
	@EJB
	private IRatingEntityManager ratingEntityManager;
	
	@EJB
    private IFitAndProperDetailsServiceController fitAndProperDetailsServiceController;
	
	@EJB
	private IAgreementEntityManager agreementEntityManager;
	
	private SimpleDateFormat xmlDateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	private static final Logger logger = Logger.getLogger(FitAndProperGuiController.class);
	 /**
	  * Parameter keys read through HelpersParameterFactory by the link getters further down.
	  */
	 private static final String LDAP_MOODLE_ACCRED_LINK            = "moodle.accreditation.link";
	 private static final String LDAP_MOODLE_CPD_LINK               = "moodle.cpd.link";
	 private static final String LDAP_MOODLE_QUAL_LINK              = "moodle.qualification.link";
	 private static final String LDAP_MOODLE_RE_LINK               	= "moodle.re.link";
	 private static final String LDAP_CLICKVIEW_LINK               	= "clickview.link";

	public FitAndProperGuiController() {
		super();
	}

    @Override
	public Long getBelongsToAgreementNumber(long agreementNumber) {
		// A missing owning agreement comes back as null rather than DataNotFoundException, so
		// callers must null-check the result.
		try {
			return agreementGUIController.getBelongsToAgreement(agreementNumber);
		} catch (DataNotFoundException e) {
			return null;
		}
	}
    
	@Override
	public FAISLicenseDTO getFAISLicenceDTOForAgreement(long agreementNumber) throws DataNotFoundException {
		return agreementManagement.getFAISLicenceDTOForAgreementNumber( agreementNumber);
	}
	
	@Override
	public GetQualifications getWebServiceData(long partyoid) throws DataNotFoundException, WebServiceException{
		return fitAndProperDetailsServiceController.getMoodleWebServiceData(partyoid);
	}

	/**
	 * get the total cpd hours required.
	 */
	@Override
	public Long getCPDRequiredTotal() {
		// The lookup and the parse are guarded separately. A failed lookup leaves value null and
		// skips parsing, and a non-numeric value such as "40h" is logged and also gives null. A
		// null result therefore means the total is unknown for either reason.
		String value = null;
		try {
			value = RatingFitAndProperProperties.getInstance().getParameter(RatingFitAndProperProperties.FitAndProperRatingProperty.CPD_HOURS_REQUIRED);
		} catch (Exception e1) {
			logger.error("Could not get the cpd total property msg: " + e1, e1);
		}
		
		if (value != null) {
			try {
				return Long.parseLong(value);
			} catch (Exception e) {
				logger.error("Could not parse the cpd total property value = " + value);
			}
		}
		
		return null;
	}
	

	@Override
	public Date getRE1DueDate(long partyoid){
		// Only DataNotFoundException is turned into a logged null. Unchecked exceptions from the
		// service still propagate.
		try {
			return fitAndProperDetailsServiceController.calculateRE1Deadline(partyoid);
		} catch (DataNotFoundException e) {
			logger.error("Could not find the RE 1 deadline data for party " + partyoid + "msg:" + e.getMessage());
			return null;
		}
	}
			
	@Override
	public Date getRE2DueDate(long partyoid) {
		// Same handling as the RE 1 deadline: missing data is logged and yields null.
		try {
			return fitAndProperDetailsServiceController.calculateRE2Deadline(partyoid);
		} catch (DataNotFoundException e) {
			logger.error("Could not find the RE 2 deadline data for party " + partyoid + "msg:" + e.getMessage());
			return null;
		}
	}
	
	
	@Override
	public List<ValuesDTO> getCPDTotalsPerCategoryForaCPDCycle(List<Cpd> cpdPoints,Date cpdCycleStartDate, Date cpdCycleEndDate){
		// If any argument is null, the service is not called and the method returns an empty list
		// instead.
		if(cpdPoints != null && cpdCycleStartDate != null && cpdCycleEndDate != null) {
			return fitAndProperDetailsServiceController.getCPDTotalsPerCategoryForCPDCycle(cpdPoints, cpdCycleStartDate, cpdCycleEndDate);
		}
		return new ArrayList<>(0);

	}
	
	 // Returns the previous (if any) and the current CPD cycle
	 @Override
	 public Collection<CPDCycle> getCPDCycleDates(long partyoid, GetQualifications moodleData){
		 
		// Stays null when the service throws DataNotFoundException, which is only printed, so the
		// method then returns an empty list.
		TreeSet<CPDCycle> cpdCycles = null;
		
		try {
			cpdCycles = fitAndProperDetailsServiceController.calculateAllCPDCycleDatesTillCurrent(partyoid,moodleData);
		} catch (DataNotFoundException e) {
			e.printStackTrace();
		}
		
		if(cpdCycles != null && cpdCycles.size() > 0) {
			
			 ArrayList<CPDCycle> dates = new ArrayList<>(2);
			
			 // The set's ordering decides which cycle is last, and last() is taken as the current
			 // cycle. Removing it from the set the service returned lets a second last() give the
			 // previous cycle. Example: cycles A < B < C yield [B, C], and a single cycle A yields
			 // [A]. Older cycles are dropped.
			 CPDCycle current = cpdCycles.last();
			 cpdCycles.remove(current);
			 if(!cpdCycles.isEmpty()) {
				 CPDCycle previous = cpdCycles.last();
				 dates.add(previous);
			}
			 
			// Current is added after previous, so the list is oldest first, in set order.
			dates.add(current);
			return dates;
		}
		return Collections.emptyList();
	 }
	 
	 @Override
	 public ResultAgreementDTO findAgreementWithConsCode(String consCode) throws NumberFormatException, DataNotFoundException {
		 // A null or empty code returns null. A non-numeric code such as "AB12" throws
		 // NumberFormatException from Long.parseLong, which the signature declares.
		 if(consCode != null && !consCode.equals(""))
			 return agreementManagement.findAgreementWithConsultantCode(Long.parseLong(consCode));
		
		 return null;
	 }
	 
	 @Override
	 public ResultPartyDTO findPartyWithAgreementNumber(long agreementNumber) throws CommunicationException, DataNotFoundException {
		 return partyManagement.findPartyIntermediaryWithAgreementNr(agreementNumber);
	 }
	 
	 @Override
	 public ITypeFLO getType(long typeOid) throws DataNotFoundException 
	 {
		return agreementManagement.getType(typeOid);
	 }

	 @Override
    public String getMoodleAccreditationLink() {
        // Any failure reading the parameter becomes an empty string, so the screen shows a blank
        // link instead of an error. The other four link getters follow the same pattern.
        try {
            return HelpersParameterFactory.getInstance().getParameter(LDAP_MOODLE_ACCRED_LINK);
        } catch (Exception e) {
            return "";
        }
    }
	
	 @Override
    public String getMoodleCPDLink() {
        try {
            return HelpersParameterFactory.getInstance().getParameter(LDAP_MOODLE_CPD_LINK);
        } catch (Exception e) {
            return "";
        }
    }
	
	 @Override
    public String getMoodleQualificationsLink() {
        try {
            return HelpersParameterFactory.getInstance().getParameter(LDAP_MOODLE_QUAL_LINK);
        } catch (Exception e) {
            return "";
        }
    }
	 
	 @Override
	  public String getMoodleReLink() {
	        try {
	            return HelpersParameterFactory.getInstance().getParameter(LDAP_MOODLE_RE_LINK);
	        } catch (Exception e) {
	            return "";
	        }
	    }
	 
	 @Override
	  public String getClickViewLink() {
	        try {
	            return HelpersParameterFactory.getInstance().getParameter(LDAP_CLICKVIEW_LINK);
	        } catch (Exception e) {
	            return "";
	        }
	    }
	
	 @Override
	 public ITemporalPropertyFLO<Integer> getKrollCheckIndicator(long agreementnumber){
		 // Unchecked cast to an Integer-valued temporal property. The element type is not checked
		 // here, only where a caller reads the value as an Integer.
		 return (ITemporalPropertyFLO<Integer>)agreementEntityManager.getAgreementPropertyFLOOfKind(PropertyKindType.KROLLCheckDone, agreementnumber);
	 }
	 
	 @Override
	    public TimePeriod getCurrentHonestyAndIntegrityTimePeriod() throws CommunicationException {
	        // CommunicationException from agreement management is not caught and reaches the
	        // caller.
	        return agreementManagement.getCurrentHonestyAndIntegrityTimePeriod();
	    }
}
