/*
 * Local EJB contract for finding an agreement's codes from any one code that identifies it. Each
 * single-result finder takes one key and returns an AgreementCodesDTO, and declares
 * DataNotFoundException and CommunicationException. The findAll variants for provident fund, risk
 * fund and offshore unit-trust codes return lists and declare no checked exceptions.
 * updateAgreementCodes writes the codes from an AgreementVO and fails with DataUpdateException.
 */
package za.co.garvevan.business.agreement;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.DataUpdateException;
import za.co.garvevan.exceptions.fatal.CommunicationException;

@Local()
public interface IAgreementCodesManagement {
	
	/**
	 * Numeric keys are passed as long; the parameter names on the first three finders do not match
	 * the code each one searches by.
	 */
	public AgreementCodesDTO findAgreementCodesWithConsultantCode(long consultantCode) throws DataNotFoundException, CommunicationException;
	
	public AgreementCodesDTO findAgreementCodesWithCompassCode(long consultantCode) throws DataNotFoundException, CommunicationException;
	
	public AgreementCodesDTO findAgreementCodesWithLibertyActiveCode(long consultantCode) throws DataNotFoundException, CommunicationException;
	
	public AgreementCodesDTO findAgreementCodesWithMedschemeCode(long medschemeCode) throws DataNotFoundException, CommunicationException;
		
	/**
	 * String-keyed finder; findAllAgreementCodesWithProvidentFundNumber below is its
	 * list-returning counterpart.
	 */
	public AgreementCodesDTO findAgreementCodesWithProvidentFundNumber (String providentFundNumber) throws DataNotFoundException, CommunicationException;
	public List<AgreementCodesDTO> findAllAgreementCodesWithProvidentFundNumber (String providentFundNumber);
	
	public AgreementCodesDTO findAgreementCodesWithProperAgreementCode (long properAgreementCode) throws DataNotFoundException, CommunicationException;
	
	public AgreementCodesDTO findAgreementCodesWithStanlibLinkedBusinessCode (long uniquePension) throws DataNotFoundException, CommunicationException;
	
	public AgreementCodesDTO findAgreementCodesWithStanlibUnitTrustCode (long stanlibUnitTrustCode) throws DataNotFoundException, CommunicationException;
	
	public AgreementCodesDTO findAgreementCodesWithLCBQuantumCode (long LCBQuantumCode) throws DataNotFoundException, CommunicationException;
	
	public void updateAgreementCodes(AgreementVO agreementVO)  throws DataUpdateException;

	/**
	 * The five bond account number slots each have their own finder, one for each slot number.
	 */
	public AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber1(long standardBankBondAccountNumber1)
			throws DataNotFoundException, CommunicationException;
	
	public AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber2(long standardBankBondAccountNumber2)
			throws DataNotFoundException, CommunicationException;
	
	public AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber3(long standardBankBondAccountNumber3)
			throws DataNotFoundException, CommunicationException;

	public AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber4(long standardBankBondAccountNumber4)
			throws DataNotFoundException, CommunicationException;

	public AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber5(long standardBankBondAccountNumber5)
			throws DataNotFoundException, CommunicationException;

	/**
	 * Looks up by object id and declares only DataNotFoundException, not CommunicationException.
	 */
	public AgreementCodesDTO findAgreementCodesWithObjectId(long objectId) throws DataNotFoundException;
	
	/**
	 * String-keyed and paired with a list variant, like the provident fund finder.
	 */
	public AgreementCodesDTO findAgreementCodesWithRiskFundCode (String riskFundCode) throws DataNotFoundException, CommunicationException;
	public List<AgreementCodesDTO> findAllAgreementCodesWithRiskFundCode (String riskFundCode);

	public AgreementCodesDTO findAgreementCodesWithStanlibOffshoreUnitTrustCode(String code)
			throws DataNotFoundException, CommunicationException;

	public List<AgreementCodesDTO> findAllAgreementCodesWithStanlibOffshoreUnitTrustCode(String code);
	
	
}
