/*
 * Describes one sales category. Its string fields are the agreement kind, party type, category
 * name, division and the division's external reference. An int gives the agreement kind id, and
 * fifteen more int fields are named for detail areas such as address, FAIS, FICA, medical aid and
 * provident fund. Every field is plain and settable with no checks between them. The int fields
 * read 0 until set, and nothing here limits their range. Equality and hashing cover all 21 fields.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.Objects;

/**
 * Sales category data, as the business tier passes it between screens, converters and managers.
 */
public class SalesCategoryDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a name beside agreementKindId; the two are not checked against each other.
	 */
	private String agreementKind;
	/**
	 * Primitive int, so an unset id reads 0 and cannot be told apart from a set 0.
	 */
	private int agreementKindId;
	private String partyType;
	private String salesCategory;
	/**
	 * Under the JavaBeans naming rule the accessor getAQCDetails yields the property name
	 * AQCDetails, which differs from this field's name aQCDetails. The same holds for fAISDetails
	 * and fICADetails with their getFAISDetails and getFICADetails accessors.
	 */
	private int aQCDetails;
	private int addressDetails;
	private int agreementDetails;
	private int agreementHierarchy;
	private int associatedAgreements;
	private int associatedCodes;
	private int distributionAndPaysTo;
	/**
	 * division and divisionExtReference are set independently; nothing here keeps them consistent.
	 */
	private String division;
	private String divisionExtReference;
	private int fAISDetails;
	private int fICADetails;
	private int franchiseIntoPool;
	private int incentiveDetails;
	private int medicalAidDetails;
	private int partyTypeDetails;
	private int paymentScheduler;
	private int providentFund;

	public String getAgreementKind() {
		return agreementKind;
	}

	public void setAgreementKind(String agreementKind) {
		this.agreementKind = agreementKind;
	}

	public int getAgreementKindId() {
		return agreementKindId;
	}

	public void setAgreementKindId(int agreementKindId) {
		this.agreementKindId = agreementKindId;
	}

	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	public String getSalesCategory() {
		return salesCategory;
	}

	public void setSalesCategory(String salesCategory) {
		this.salesCategory = salesCategory;
	}

	/**
	 * Returns the aQCDetails field; the property name through this accessor is AQCDetails, not
	 * aQCDetails.
	 */
	public int getAQCDetails() {
		return aQCDetails;
	}

	public void setAQCDetails(int aQCDetails) {
		this.aQCDetails = aQCDetails;
	}

	public int getAddressDetails() {
		return addressDetails;
	}

	public void setAddressDetails(int addressDetails) {
		this.addressDetails = addressDetails;
	}

	public int getAgreementDetails() {
		return agreementDetails;
	}

	public void setAgreementDetails(int agreementDetails) {
		this.agreementDetails = agreementDetails;
	}

	public int getAgreementHierarchy() {
		return agreementHierarchy;
	}

	public void setAgreementHierarchy(int agreementHierarchy) {
		this.agreementHierarchy = agreementHierarchy;
	}

	public int getAssociatedAgreements() {
		return associatedAgreements;
	}

	public void setAssociatedAgreements(int associatedAgreements) {
		this.associatedAgreements = associatedAgreements;
	}

	public int getAssociatedCodes() {
		return associatedCodes;
	}

	public void setAssociatedCodes(int associatedCodes) {
		this.associatedCodes = associatedCodes;
	}

	public int getDistributionAndPaysTo() {
		return distributionAndPaysTo;
	}

	public void setDistributionAndPaysTo(int distributionAndPaysTo) {
		this.distributionAndPaysTo = distributionAndPaysTo;
	}

	public String getDivision() {
		return division;
	}

	public void setDivision(String division) {
		this.division = division;
	}

	public String getDivisionExtReference() {
		return divisionExtReference;
	}

	public void setDivisionExtReference(String divisionExtReference) {
		this.divisionExtReference = divisionExtReference;
	}

	/**
	 * Returns the fAISDetails field, exposed as property FAISDetails through this accessor pair.
	 */
	public int getFAISDetails() {
		return fAISDetails;
	}

	public void setFAISDetails(int fAISDetails) {
		this.fAISDetails = fAISDetails;
	}

	/**
	 * Returns the fICADetails field, exposed as property FICADetails through this accessor pair.
	 */
	public int getFICADetails() {
		return fICADetails;
	}

	public void setFICADetails(int fICADetails) {
		this.fICADetails = fICADetails;
	}

	public int getFranchiseIntoPool() {
		return franchiseIntoPool;
	}

	public void setFranchiseIntoPool(int franchiseIntoPool) {
		this.franchiseIntoPool = franchiseIntoPool;
	}

	public int getIncentiveDetails() {
		return incentiveDetails;
	}

	public void setIncentiveDetails(int incentiveDetails) {
		this.incentiveDetails = incentiveDetails;
	}

	public int getMedicalAidDetails() {
		return medicalAidDetails;
	}

	public void setMedicalAidDetails(int medicalAidDetails) {
		this.medicalAidDetails = medicalAidDetails;
	}

	public int getPartyTypeDetails() {
		return partyTypeDetails;
	}

	public void setPartyTypeDetails(int partyTypeDetails) {
		this.partyTypeDetails = partyTypeDetails;
	}

	public int getPaymentScheduler() {
		return paymentScheduler;
	}

	public void setPaymentScheduler(int paymentScheduler) {
		this.paymentScheduler = paymentScheduler;
	}

	public int getProvidentFund() {
		return providentFund;
	}

	public void setProvidentFund(int providentFund) {
		this.providentFund = providentFund;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// getClass comparison, so a subclass instance is never equal to this type.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		SalesCategoryDTO other = (SalesCategoryDTO) obj;
		// Objects.equals on the int fields boxes both sides and compares their values, so it
		// behaves like ==; two instances differing only in providentFund, say 0 against 1, are
		// unequal. String fields compare by content, and nulls match nulls.
		return Objects.equals(agreementKind, other.agreementKind) && Objects.equals(agreementKindId, other.agreementKindId) && Objects.equals(partyType, other.partyType) && Objects.equals(salesCategory, other.salesCategory) && Objects.equals(aQCDetails, other.aQCDetails) && Objects.equals(addressDetails, other.addressDetails) && Objects.equals(agreementDetails, other.agreementDetails) && Objects.equals(agreementHierarchy, other.agreementHierarchy) && Objects.equals(associatedAgreements, other.associatedAgreements) && Objects.equals(associatedCodes, other.associatedCodes) && Objects.equals(distributionAndPaysTo, other.distributionAndPaysTo) && Objects.equals(division, other.division) && Objects.equals(divisionExtReference, other.divisionExtReference) && Objects.equals(fAISDetails, other.fAISDetails) && Objects.equals(fICADetails, other.fICADetails) && Objects.equals(franchiseIntoPool, other.franchiseIntoPool) && Objects.equals(incentiveDetails, other.incentiveDetails) && Objects.equals(medicalAidDetails, other.medicalAidDetails) && Objects.equals(partyTypeDetails, other.partyTypeDetails) && Objects.equals(paymentScheduler, other.paymentScheduler) && Objects.equals(providentFund, other.providentFund);
	}

	@Override
	public int hashCode() {
		// Boxes the sixteen ints and hashes all 21 values in the order listed; keep this list
		// matching equals when adding a field.
		return Objects.hash(agreementKind, agreementKindId, partyType, salesCategory, aQCDetails, addressDetails, agreementDetails, agreementHierarchy, associatedAgreements, associatedCodes, distributionAndPaysTo, division, divisionExtReference, fAISDetails, fICADetails, franchiseIntoPool, incentiveDetails, medicalAidDetails, partyTypeDetails, paymentScheduler, providentFund);
	}
}
