/*
 * Declares the local lookups that return an agreement's codes as an AgreementCodesDTO. Seventeen
 * single-result finders each take one code and declare DataNotFoundException. Three list finders
 * return every match and declare no checked exception. Numeric codes are passed as long, while the
 * provident fund, risk fund and Stanlib offshore unit trust codes are passed as String.
 */
package za.co.garvevan.persistence.agreement;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;

/**
 * Finds the codes of an agreement (consultant, Compass, Stanlib, provident fund and the like) by one of its codes.
 */
@Local
public interface IAgreementCodesEntityManager {
	/**
	 * This finder is keyed by the agreement number itself rather than by one of the agreement's
	 * codes.
	 */
	AgreementCodesDTO findAgreementCodesWithObjectId(long agreementNumber) throws DataNotFoundException;

	AgreementCodesDTO findAgreementCodesWithConsultantCode(long consultantCode) throws DataNotFoundException;

	AgreementCodesDTO findAgreementCodesWithProperAgreementCode(long properAgreementCode) throws DataNotFoundException;

	AgreementCodesDTO findAgreementCodesWithCompassCode(long compassCode) throws DataNotFoundException;

	AgreementCodesDTO findAgreementCodesWithLCBQuantumCode(long lcbQuantumCode) throws DataNotFoundException;

	AgreementCodesDTO findAgreementCodesWithLibertyActiveCode(long libertyActiveCode) throws DataNotFoundException;

	AgreementCodesDTO findAgreementCodesWithMedschemeCode(long medschemeCode) throws DataNotFoundException;

	AgreementCodesDTO findAgreementCodesWithStanlibLinkedBusinessCode(long stanlibLinkedBusinessCode) throws DataNotFoundException;

	AgreementCodesDTO findAgreementCodesWithStanlibUnitTrustCode(long stanlibUnitTrustCode) throws DataNotFoundException;

	/**
	 * This is one of the three String-keyed finders. Each of them has a findAll counterpart that
	 * returns a list instead of one DTO.
	 */
	AgreementCodesDTO findAgreementCodesWithStanlibOffshoreUnitTrustCode(String stanlibOffshoreUnitTrustCode) throws DataNotFoundException;

	AgreementCodesDTO findAgreementCodesWithProvidentFundNumber(String providentFundNumber) throws DataNotFoundException;

	AgreementCodesDTO findAgreementCodesWithRiskFundCode(String riskFundCode) throws DataNotFoundException;

	/**
	 * The five bond account finders differ only by the slot number in their names, and all of them
	 * take a long account number.
	 */
	AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber1(long accountNumber) throws DataNotFoundException;

	AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber2(long accountNumber) throws DataNotFoundException;

	AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber3(long accountNumber) throws DataNotFoundException;

	AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber4(long accountNumber) throws DataNotFoundException;

	AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber5(long accountNumber) throws DataNotFoundException;

	/**
	 * For the same key, the findAll lookups return a list and declare no checked exception.
	 */
	List<AgreementCodesDTO> findAllAgreementCodesWithProvidentFundNumber(String providentFundNumber);

	List<AgreementCodesDTO> findAllAgreementCodesWithRiskFundCode(String riskFundCode);

	List<AgreementCodesDTO> findAllAgreementCodesWithStanlibOffshoreUnitTrustCode(String stanlibOffshoreUnitTrustCode);
}
