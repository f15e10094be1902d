/*
 * Looks up agreement code records by one of many alternative codes and passes agreement updates on
 * to a broadcast proxy. Each finder hands its key straight to an entity manager obtained from a
 * service locator when the bean is constructed and returns that manager's result. Single-result
 * finders let DataNotFoundException from the manager propagate unchanged. The one exception is the
 * fourth bond account finder, which checks for a null result itself. Updates skip agreements in
 * progress or declined and otherwise run through a proxy class loaded by name at call time.
 */
package za.co.garvevan.business.agreement;

import java.util.List;

import javax.ejb.Stateless;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.DataUpdateException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.persistence.agreement.IAgreementCodesEntityManager;

@Stateless(name="AgreementCodesManagement")
public class AgreementCodesManagement implements IAgreementCodesManagement {

	Logger logger = Logger.getLogger(getClass());

	/**
	 * Set once in the constructor and used by every finder; there is no other assignment in this
	 * class.
	 */
	protected IAgreementCodesEntityManager agreementCodesEntityManager;

	public AgreementCodesManagement() {
		// The lookup runs on every construction, so each new bean instance does a fresh service
		// lookup.
		try {
			agreementCodesEntityManager = (IAgreementCodesEntityManager) ServiceLocator
					.lookupService(IAgreementCodesEntityManager.class);
		} catch (NamingException e) {
			// A NamingException aborts construction; CommunicationException needs no throws clause
			// here, so it is unchecked.
			throw new CommunicationException(e);
		}
	}
	
	/**
	 * @throws DataNotFoundException
	 * @see za.co.garvevan.business.agreement.IAgreementCodesManagement#findAgreementCodesWithConsultantCode(long)
	 */
	public AgreementCodesDTO findAgreementCodesWithConsultantCode(
			long thirteenDigitConsultantCode) throws DataNotFoundException {
		// The try/catch rethrows the same exception object, so callers see exactly what the entity
		// manager threw; the other single-result finders below behave the same way.
		try {
			AgreementCodesDTO agreementCodesDTO = agreementCodesEntityManager
					.findAgreementCodesWithConsultantCode(thirteenDigitConsultantCode);
			return agreementCodesDTO;
		} catch (DataNotFoundException e) {
			throw e;
		}
	}

	/**
	 * @throws DataNotFoundException
	 * @see za.co.garvevan.business.agreement.IAgreementCodesManagement#findAgreementCodesWithCompassCode(long)
	 */
	public AgreementCodesDTO findAgreementCodesWithCompassCode(
			long compassCode) throws DataNotFoundException {
		try {
			AgreementCodesDTO agreementCodesDTO = agreementCodesEntityManager
			.findAgreementCodesWithCompassCode(compassCode);
			return agreementCodesDTO;
		} catch (DataNotFoundException e) {
			throw e;
		}
	}

	/**
	 * @throws DataNotFoundException
	 * @see za.co.garvevan.business.agreement.IAgreementCodesManagement#findAgreementCodesWithLibertyActiveCode(long)
	 */
	public AgreementCodesDTO findAgreementCodesWithLibertyActiveCode(
			long libertyActiveCode) throws DataNotFoundException {
		try {
			AgreementCodesDTO agreementCodesDTO = agreementCodesEntityManager
			.findAgreementCodesWithLibertyActiveCode(libertyActiveCode);
			return agreementCodesDTO;
		} catch (DataNotFoundException e) {
			throw e;
		}
	}

	/**
	 * @throws DataNotFoundException
	 * @see za.co.garvevan.business.agreement.IAgreementCodesManagement#findAgreementCodesWithMedschemeCode(long)
	 */
	public AgreementCodesDTO findAgreementCodesWithMedschemeCode(
			long medschemeCode) throws DataNotFoundException {
		try {
			AgreementCodesDTO agreementCodesDTO = agreementCodesEntityManager
			.findAgreementCodesWithMedschemeCode(medschemeCode);
			return agreementCodesDTO;
		} catch (DataNotFoundException e) {
			throw e;
		}
	}

	/**
	 * @throws DataNotFoundException
	 * @see za.co.garvevan.business.agreement.IAgreementCodesManagement#findAgreementCodesWithProvidentFundNumber(java.lang.String)
	 */
	public AgreementCodesDTO findAgreementCodesWithProvidentFundNumber(
			String providentFundNumber) throws DataNotFoundException {
		try {
			AgreementCodesDTO agreementCodesDTO = agreementCodesEntityManager
			.findAgreementCodesWithProvidentFundNumber(providentFundNumber);
			return agreementCodesDTO;
		} catch (DataNotFoundException e) {
			throw e;
		}
	}

	/**
	 * @see za.co.garvevan.business.agreement.IAgreementCodesManagement#findAllAgreementCodesWithProvidentFundNumber(java.lang.String)
	 */
	public List<AgreementCodesDTO> findAllAgreementCodesWithProvidentFundNumber(
			String providentFundNumber) {
		// Returns the entity manager's list as is; unlike the single-result finders this one
		// declares no DataNotFoundException.
		return agreementCodesEntityManager
				.findAllAgreementCodesWithProvidentFundNumber(providentFundNumber);
	}

	/**
	 * @throws DataNotFoundException
	 * @see za.co.garvevan.business.agreement.IAgreementCodesManagement#findAgreementCodesWithProperAgreementCode(long)
	 */
	public AgreementCodesDTO findAgreementCodesWithProperAgreementCode(
			long properAgreementCode) throws DataNotFoundException {
		try {
			AgreementCodesDTO agreementCodesDTO = agreementCodesEntityManager
			.findAgreementCodesWithProperAgreementCode(properAgreementCode);
			return agreementCodesDTO;
		} catch (DataNotFoundException e) {
			throw e;
		}
	}

	/**
	 * @throws DataNotFoundException
	 * @see za.co.garvevan.business.agreement.IAgreementCodesManagement#findAgreementCodesWithStanlibLinkedBusinessCode(long)
	 */
	public AgreementCodesDTO findAgreementCodesWithStanlibLinkedBusinessCode(
			long stanlibLinkedBusinessCode) throws DataNotFoundException {
		try {
			AgreementCodesDTO agreementCodesDTO = agreementCodesEntityManager
			.findAgreementCodesWithStanlibLinkedBusinessCode(stanlibLinkedBusinessCode);
			return agreementCodesDTO;
		} catch (DataNotFoundException e) {
			throw e;
		}
	}

	/**
	 * @throws DataNotFoundException
	 * @see za.co.garvevan.business.agreement.IAgreementCodesManagement#findAgreementCodesWithStanlibUnitTrustCode(long)
	 */
	public AgreementCodesDTO findAgreementCodesWithStanlibUnitTrustCode(
			long stanlibUnitTrustCode) throws DataNotFoundException {
		try {
			AgreementCodesDTO agreementCodesDTO = agreementCodesEntityManager
					.findAgreementCodesWithStanlibUnitTrustCode(stanlibUnitTrustCode);
			return agreementCodesDTO;
		} catch (DataNotFoundException e) {
			throw e;
		}
	}
	
	/**
	 * @throws DataNotFoundException
	 * @see za.co.garvevan.business.agreement.IAgreementCodesManagement#findAgreementCodesWithLCBQuantumCode(long)
	 */
	public AgreementCodesDTO findAgreementCodesWithLCBQuantumCode(
			long lcbQuantumCode) throws DataNotFoundException {
		try {
			AgreementCodesDTO agreementCodesDTO = agreementCodesEntityManager
			.findAgreementCodesWithLCBQuantumCode(lcbQuantumCode);
			return agreementCodesDTO;
		} catch (DataNotFoundException e) {
			throw e;
		}
	}

	/**
	 * @see za.co.garvevan.business.agreement.IAgreementCodesManagement#updateAgreementCodes(AgreementVO)
	 */
	public void updateAgreementCodes(AgreementVO agreementVO)
			throws DataUpdateException {
		// Status matching ignores case, so "INPROGRESS" or "declined" are skipped too; a null
		// status throws NullPointerException before any update.
		if(agreementVO.getCurrentStatus().equalsIgnoreCase("InProgress") ||
		   agreementVO.getCurrentStatus().equalsIgnoreCase("Declined"))
		{
			// Do nothing with InProgress or Declined agreements
		}
		else {
		try {
			// The class is resolved by its fully qualified name on each call; if it is absent from
			// the class path the update fails with CommunicationException rather than at
			// deployment.
			Class agreementLookupProxyClass = Class.forName("za.co.garvevan.srs.integration.broadcast.vo.AgreementLookupProxy");
			// newInstance needs an accessible no-argument constructor; if the loaded class does
			// not implement IAgreementLookupProxy the cast throws ClassCastException, which is not
			// caught here.
			IAgreementLookupProxy util = (IAgreementLookupProxy) agreementLookupProxyClass.newInstance();
			// The whole value object is passed on, so all codes for the agreement are updated in
			// one call.
			util.updateAllAgreementCodes(agreementVO);
			}
		catch (ClassNotFoundException e) {
				// Each reflection failure is wrapped in the unchecked CommunicationException, so
				// callers see it outside the declared DataUpdateException.
				throw new CommunicationException(e);
		}
		catch (IllegalAccessException e) {
			throw new CommunicationException(e);
		}
		catch (InstantiationException e) {
			throw new CommunicationException(e);
		}
	}
	}

	/**
	 * @throws DataNotFoundException
	 * @see za.co.garvevan.business.agreement.IAgreementCodesManagement#findAgreementCodesWithStandardBankBondAccountNumber1(long)
	 */
	public AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber1(long standardBankBondAccountNumber1) throws DataNotFoundException {
		try {
			// Bond account numbers 1 to 5 each go to a separate entity manager query, so a number
			// is found only in the slot that is searched.
			AgreementCodesDTO agreementCodesDTO = agreementCodesEntityManager
					.findAgreementCodesWithStandardBankBondAccountNumber1(standardBankBondAccountNumber1);
			return agreementCodesDTO;
		} catch (DataNotFoundException e) {
			throw e;
		}
	}
	
	/**
	 * @see #findAgreementCodesWithStandardBankBondAccountNumber1(long)
	 */
	public AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber2(long standardBankBondAccountNumber2) throws DataNotFoundException {
		try {
			AgreementCodesDTO agreementCodesDTO = agreementCodesEntityManager
					.findAgreementCodesWithStandardBankBondAccountNumber2(standardBankBondAccountNumber2);
			return agreementCodesDTO;
		} catch (DataNotFoundException e) {
			throw e;
		}
	}
	
	/**
	 * @see #findAgreementCodesWithStandardBankBondAccountNumber1(long)
	 */
	public AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber3(long standardBankBondAccountNumber3) throws DataNotFoundException {
		try {
			AgreementCodesDTO agreementCodesDTO = agreementCodesEntityManager
					.findAgreementCodesWithStandardBankBondAccountNumber3(standardBankBondAccountNumber3);
			return agreementCodesDTO;
		} catch (DataNotFoundException e) {
			throw e;
		}
	}
	
	/**
	 * @see #findAgreementCodesWithStandardBankBondAccountNumber1(long)
	 */
	public AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber4(long standardBankBondAccountNumber4) throws DataNotFoundException {
		// No try/catch here: a null from the entity manager is turned into DataNotFoundException.
		// For example, key 12345 with no record gives the message "Agreement code not found for
		// 12345".
		AgreementCodesDTO agreementCodesDTO = agreementCodesEntityManager
				.findAgreementCodesWithStandardBankBondAccountNumber4(standardBankBondAccountNumber4);
		if (agreementCodesDTO == null){
			throw new DataNotFoundException("Agreement code not found for "+standardBankBondAccountNumber4);
		}
		return agreementCodesDTO;
	}
	
	/**
	 * @see #findAgreementCodesWithStandardBankBondAccountNumber1(long)
	 */
	public AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber5(long standardBankBondAccountNumber5) throws DataNotFoundException {
		try {
			AgreementCodesDTO agreementCodesDTO = agreementCodesEntityManager
					.findAgreementCodesWithStandardBankBondAccountNumber5(standardBankBondAccountNumber5);
			return agreementCodesDTO;
		} catch (DataNotFoundException e) {
			throw e;
		}
	}
	
	public AgreementCodesDTO findAgreementCodesWithObjectId(long objectId) throws DataNotFoundException {
		try {
			// Looks up by the record's object id; not-found handling comes from the entity manager
			// as in the other finders.
			AgreementCodesDTO agreementCodesDTO = agreementCodesEntityManager.findAgreementCodesWithObjectId(objectId);
			return agreementCodesDTO;
		} 
		catch (DataNotFoundException e) {
			throw e;
		}
	}
	
	public AgreementCodesDTO findAgreementCodesWithRiskFundCode(String riskFundCode) throws DataNotFoundException {
		try {
			// Takes the risk fund code as a String, so its exact text, including any leading
			// zeros, reaches the query.
			AgreementCodesDTO agreementCodesDTO = agreementCodesEntityManager.findAgreementCodesWithRiskFundCode(riskFundCode);
			return agreementCodesDTO;
		} 
		catch (DataNotFoundException e) {
			throw e;
		}
	}
	
	public List<AgreementCodesDTO> findAllAgreementCodesWithRiskFundCode(String riskFundCode) {			
			// Returns every record for the risk fund code without a not-found exception; an empty
			// or null result is whatever the entity manager gives.
			return agreementCodesEntityManager.findAllAgreementCodesWithRiskFundCode(riskFundCode);
	}
	
	public AgreementCodesDTO findAgreementCodesWithStanlibOffshoreUnitTrustCode(String stanlibOffshoreUnitTrustCode) throws DataNotFoundException {
		try {
			// Offshore unit trust codes are Strings, unlike the long unit trust code used by
			// findAgreementCodesWithStanlibUnitTrustCode.
			AgreementCodesDTO agreementCodesDTO = agreementCodesEntityManager.findAgreementCodesWithStanlibOffshoreUnitTrustCode(stanlibOffshoreUnitTrustCode);
			return agreementCodesDTO;
		} 
		catch (DataNotFoundException e) {
			throw e;
		}
	}
	
	public List<AgreementCodesDTO> findAllAgreementCodesWithStanlibOffshoreUnitTrustCode(String stanlibOffshoreUnitTrustCode) {			
			// Multi-result counterpart of the offshore unit trust finder above; it passes the
			// entity manager's list straight through.
			return agreementCodesEntityManager.findAllAgreementCodesWithStanlibOffshoreUnitTrustCode(stanlibOffshoreUnitTrustCode);
	}
}
