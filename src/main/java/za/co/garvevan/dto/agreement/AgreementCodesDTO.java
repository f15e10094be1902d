/*
 * Serializable holder for an agreement's external codes and numbers, most of them tied by
 * RequestProperty to a property kind, plus an object id that identifies the stored set.
 * updateValuesForPropertyStore takes the previously stored set and carries its object id over when
 * this set has none. Equality and hashing cover all seventeen instance fields, the object id
 * included.
 */
package za.co.garvevan.dto.agreement;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.converters.annotations.Request;
import za.co.garvevan.interfaces.converters.annotations.RequestProperty;

/**
 * Agreement codes data, as the business tier passes it between screens, converters and managers.
 */
@Request
public class AgreementCodesDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Codes are held as String or Long depending on the field, and the Long ones are boxed, so a
	 * code that was never entered stays null rather than 0.
	 */
	@RequestProperty(PropertyKindType.BankConsultantCode)
	private String bankConsultantCode;
	@RequestProperty(PropertyKindType.CompassCode)
	private Long compassCode;
	/**
	 * The field name and its property kind differ: lcbQuantumCode is tied to the kind spelled
	 * lcbQuantum, with a lower-case start.
	 */
	@RequestProperty(PropertyKindType.lcbQuantum)
	private Long lcbQuantumCode;
	@RequestProperty(PropertyKindType.LibertyActiveCode)
	private Long libertyActiveCode;
	@RequestProperty(PropertyKindType.MastheadMembershipNumber)
	private String mastheadMembershipNumber;
	@RequestProperty(PropertyKindType.Medscheme)
	private Long medschemeCode;
	/**
	 * Has no RequestProperty annotation because it identifies the stored set rather than being a
	 * code; updateValuesForPropertyStore treats both null and 0 as unset.
	 */
	private Long objectId;
	@RequestProperty(PropertyKindType.ProvidentFundNumber)
	private String providentFundNumber;
	@RequestProperty(PropertyKindType.RiskFundCode)
	private String riskFundCode;
	/**
	 * The five numbered bond account fields carry no property-kind annotation, unlike most of the
	 * codes here.
	 */
	private Long standardBankBondAccountNumber1;
	private Long standardBankBondAccountNumber2;
	private Long standardBankBondAccountNumber3;
	private Long standardBankBondAccountNumber4;
	private Long standardBankBondAccountNumber5;
	@RequestProperty(PropertyKindType.StanlibLinkedBusinessCode)
	private Long stanlibLinkedBusinessCode;
	@RequestProperty(PropertyKindType.StanlibOffshoreUnitTrustCode)
	private String stanlibOffshoreUnitTrustCode;
	/**
	 * The field name does not match its property kind's name, and the accessors follow the field
	 * name.
	 */
	@RequestProperty(PropertyKindType.StanlibUnitTrustCode)
	private Long stanlinkUnitTrustCode;

	public String getBankConsultantCode() {
		return bankConsultantCode;
	}

	public void setBankConsultantCode(String bankConsultantCode) {
		this.bankConsultantCode = bankConsultantCode;
	}

	public Long getCompassCode() {
		return compassCode;
	}

	public void setCompassCode(Long compassCode) {
		this.compassCode = compassCode;
	}

	public Long getLcbQuantumCode() {
		return lcbQuantumCode;
	}

	public void setLcbQuantumCode(Long lcbQuantumCode) {
		this.lcbQuantumCode = lcbQuantumCode;
	}

	public Long getLibertyActiveCode() {
		return libertyActiveCode;
	}

	public void setLibertyActiveCode(Long libertyActiveCode) {
		this.libertyActiveCode = libertyActiveCode;
	}

	public String getMastheadMembershipNumber() {
		return mastheadMembershipNumber;
	}

	public void setMastheadMembershipNumber(String mastheadMembershipNumber) {
		this.mastheadMembershipNumber = mastheadMembershipNumber;
	}

	public Long getMedschemeCode() {
		return medschemeCode;
	}

	public void setMedschemeCode(Long medschemeCode) {
		this.medschemeCode = medschemeCode;
	}

	public Long getObjectId() {
		return objectId;
	}

	/**
	 * Setting 0 here has the same effect as null, since updateValuesForPropertyStore will replace
	 * either with the previous set's id.
	 */
	public void setObjectId(Long objectId) {
		this.objectId = objectId;
	}

	public String getProvidentFundNumber() {
		return providentFundNumber;
	}

	public void setProvidentFundNumber(String providentFundNumber) {
		this.providentFundNumber = providentFundNumber;
	}

	public String getRiskFundCode() {
		return riskFundCode;
	}

	public void setRiskFundCode(String riskFundCode) {
		this.riskFundCode = riskFundCode;
	}

	public Long getStandardBankBondAccountNumber1() {
		return standardBankBondAccountNumber1;
	}

	public void setStandardBankBondAccountNumber1(Long standardBankBondAccountNumber1) {
		this.standardBankBondAccountNumber1 = standardBankBondAccountNumber1;
	}

	public Long getStandardBankBondAccountNumber2() {
		return standardBankBondAccountNumber2;
	}

	public void setStandardBankBondAccountNumber2(Long standardBankBondAccountNumber2) {
		this.standardBankBondAccountNumber2 = standardBankBondAccountNumber2;
	}

	public Long getStandardBankBondAccountNumber3() {
		return standardBankBondAccountNumber3;
	}

	public void setStandardBankBondAccountNumber3(Long standardBankBondAccountNumber3) {
		this.standardBankBondAccountNumber3 = standardBankBondAccountNumber3;
	}

	public Long getStandardBankBondAccountNumber4() {
		return standardBankBondAccountNumber4;
	}

	public void setStandardBankBondAccountNumber4(Long standardBankBondAccountNumber4) {
		this.standardBankBondAccountNumber4 = standardBankBondAccountNumber4;
	}

	public Long getStandardBankBondAccountNumber5() {
		return standardBankBondAccountNumber5;
	}

	public void setStandardBankBondAccountNumber5(Long standardBankBondAccountNumber5) {
		this.standardBankBondAccountNumber5 = standardBankBondAccountNumber5;
	}

	public Long getStanlibLinkedBusinessCode() {
		return stanlibLinkedBusinessCode;
	}

	public void setStanlibLinkedBusinessCode(Long stanlibLinkedBusinessCode) {
		this.stanlibLinkedBusinessCode = stanlibLinkedBusinessCode;
	}

	public String getStanlibOffshoreUnitTrustCode() {
		return stanlibOffshoreUnitTrustCode;
	}

	public void setStanlibOffshoreUnitTrustCode(String stanlibOffshoreUnitTrustCode) {
		this.stanlibOffshoreUnitTrustCode = stanlibOffshoreUnitTrustCode;
	}

	public Long getStanlinkUnitTrustCode() {
		return stanlinkUnitTrustCode;
	}

	public void setStanlinkUnitTrustCode(Long stanlinkUnitTrustCode) {
		this.stanlinkUnitTrustCode = stanlinkUnitTrustCode;
	}

	/**
	 * Makes the codes ready to be stored against the previous ones: the object id of the stored
	 * codes is kept, so that the update replaces them rather than adding a second set.
	 */
	public void updateValuesForPropertyStore(AgreementCodesDTO previous) {
		// With no previous set there is nothing to carry over, so the codes keep whatever object
		// id they have, null included.
		if (previous == null) {
			return;
		}
		// Null and 0 both mean these codes have not been stored yet; for example, an objectId of 0
		// with a previous id of 57 becomes 57, while an objectId of 12 stays 12 whatever the
		// previous id is.
		if (objectId == null || objectId.longValue() == 0) {
			// The previous set's id may itself be null, in which case an objectId of 0 becomes
			// null.
			objectId = previous.getObjectId();
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The classes must match exactly, so an instance of a subclass never equals this class.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AgreementCodesDTO other = (AgreementCodesDTO) obj;
		// All seventeen fields take part, the object id included, so the same codes under two
		// different object ids are unequal, and a set can stop equalling its former self once
		// updateValuesForPropertyStore fills in its id.
		return Objects.equals(bankConsultantCode, other.bankConsultantCode) && Objects.equals(compassCode, other.compassCode) && Objects.equals(lcbQuantumCode, other.lcbQuantumCode) && Objects.equals(libertyActiveCode, other.libertyActiveCode) && Objects.equals(mastheadMembershipNumber, other.mastheadMembershipNumber) && Objects.equals(medschemeCode, other.medschemeCode) && Objects.equals(objectId, other.objectId) && Objects.equals(providentFundNumber, other.providentFundNumber) && Objects.equals(riskFundCode, other.riskFundCode) && Objects.equals(standardBankBondAccountNumber1, other.standardBankBondAccountNumber1) && Objects.equals(standardBankBondAccountNumber2, other.standardBankBondAccountNumber2) && Objects.equals(standardBankBondAccountNumber3, other.standardBankBondAccountNumber3) && Objects.equals(standardBankBondAccountNumber4, other.standardBankBondAccountNumber4) && Objects.equals(standardBankBondAccountNumber5, other.standardBankBondAccountNumber5) && Objects.equals(stanlibLinkedBusinessCode, other.stanlibLinkedBusinessCode) && Objects.equals(stanlibOffshoreUnitTrustCode, other.stanlibOffshoreUnitTrustCode) && Objects.equals(stanlinkUnitTrustCode, other.stanlinkUnitTrustCode);
	}

	@Override
	public int hashCode() {
		// Hashes the same fields as equals, so filling in the object id also changes the hash; the
		// instance must not be changed this way while it sits in a hash-based collection.
		return Objects.hash(bankConsultantCode, compassCode, lcbQuantumCode, libertyActiveCode, mastheadMembershipNumber, medschemeCode, objectId, providentFundNumber, riskFundCode, standardBankBondAccountNumber1, standardBankBondAccountNumber2, standardBankBondAccountNumber3, standardBankBondAccountNumber4, standardBankBondAccountNumber5, stanlibLinkedBusinessCode, stanlibOffshoreUnitTrustCode, stanlinkUnitTrustCode);
	}
}
