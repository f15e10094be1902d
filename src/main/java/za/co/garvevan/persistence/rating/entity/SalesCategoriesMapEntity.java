/*
 * Maps one row of RATING.SALES_CATEGORIES_MAP: a sales category with its agreement kind, party
 * type and division, plus one int per screen panel. Each panel value is read and written only as a
 * stored int. The class holds no logic, so it does not enforce any meaning of those values.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A sales category of an agreement kind and party type, with its division and the screen panels
 * it shows (1 shown, 0 hidden).
 */
@Entity
@Table(name = "SALES_CATEGORIES_MAP", schema = "RATING")
public class SalesCategoriesMapEntity {
	/**
	 * The category id is a caller-assigned primitive key, so a new instance holds 0 until it is
	 * set.
	 */
	@Id
	private int salesCategoryId;
	private String salesCategory;
	/**
	 * The agreement kind is stored both as text and as agreementKindId, and nothing here keeps the
	 * two consistent.
	 */
	private String agreementKind;
	private int agreementKindId;
	private String partyType;
	/**
	 * The division name and divisionExtReference are separate strings, with no relation to another
	 * entity.
	 */
	private String division;
	private String divisionExtReference;
	/**
	 * All panel fields are primitive ints, so a new instance starts every panel at 0 and a NULL
	 * column cannot be represented. Nothing stops values other than 0 and 1.
	 */
	private int partyTypeDetails;
	private int addressDetails;
	private int agreementDetails;
	private int agreementHierarchy;
	private int associatedAgreements;
	private int associatedCodes;
	private int distributionAndPaysTo;
	private int providentFund;
	private int paymentScheduler;
	private int medicalAidDetails;
	/**
	 * The explicit column name pins this field to FAISDETAILS regardless of its upper-case field
	 * name. Since JPA reads the fields directly, the accessor names play no part in the mapping.
	 */
	@Column(name = "FAISDETAILS")
	private int FAISDetails;
	/**
	 * Pinned to AQCDETAILS in the same way.
	 */
	@Column(name = "AQCDETAILS")
	private int AQCDetails;
	private int incentiveDetails;
	private int franchiseIntoPool;
	/**
	 * Pinned to FICADETAILS in the same way as the other upper-case fields.
	 */
	@Column(name = "FICADETAILS")
	private int FICADetails;

	public int getSalesCategoryId() {
		return salesCategoryId;
	}

	public void setSalesCategoryId(int salesCategoryId) {
		this.salesCategoryId = salesCategoryId;
	}

	public String getSalesCategory() {
		return salesCategory;
	}

	public void setSalesCategory(String salesCategory) {
		this.salesCategory = salesCategory;
	}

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

	public int getPartyTypeDetails() {
		return partyTypeDetails;
	}

	public void setPartyTypeDetails(int partyTypeDetails) {
		this.partyTypeDetails = partyTypeDetails;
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

	public int getProvidentFund() {
		return providentFund;
	}

	public void setProvidentFund(int providentFund) {
		this.providentFund = providentFund;
	}

	public int getPaymentScheduler() {
		return paymentScheduler;
	}

	public void setPaymentScheduler(int paymentScheduler) {
		this.paymentScheduler = paymentScheduler;
	}

	public int getMedicalAidDetails() {
		return medicalAidDetails;
	}

	public void setMedicalAidDetails(int medicalAidDetails) {
		this.medicalAidDetails = medicalAidDetails;
	}

	public int getFAISDetails() {
		return FAISDetails;
	}

	public void setFAISDetails(int FAISDetails) {
		this.FAISDetails = FAISDetails;
	}

	public int getAQCDetails() {
		return AQCDetails;
	}

	public void setAQCDetails(int AQCDetails) {
		this.AQCDetails = AQCDetails;
	}

	public int getIncentiveDetails() {
		return incentiveDetails;
	}

	public void setIncentiveDetails(int incentiveDetails) {
		this.incentiveDetails = incentiveDetails;
	}

	public int getFranchiseIntoPool() {
		return franchiseIntoPool;
	}

	public void setFranchiseIntoPool(int franchiseIntoPool) {
		this.franchiseIntoPool = franchiseIntoPool;
	}

	public int getFICADetails() {
		return FICADetails;
	}

	public void setFICADetails(int FICADetails) {
		this.FICADetails = FICADetails;
	}
}
