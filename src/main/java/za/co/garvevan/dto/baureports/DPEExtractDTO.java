/*
 * Carries the criteria for one DPE extract as a mutable bean: a date range with its date type,
 * value lists that narrow the query, one string of agreement numbers, and a quality centre id and
 * email id for the result. It overrides neither equals nor hashCode, so two instances holding the
 * same criteria are equal only when they are the same object.
 */
package za.co.garvevan.dto.baureports;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import za.co.garvevan.dto.common.ValuesDTO;

/**
 * Criteria of a DPE extract: the dates, the value lists that filter the query and where the result
 * is mailed.
 */
public class DPEExtractDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date dateFrom;
	private Date dateTo;
	private ValuesDTO dateType;
	/**
	 * Each filter list is stored and returned by reference, so changing a list after setting it
	 * changes these criteria too; both null and empty lists can be held, and this class treats
	 * them no differently.
	 */
	private List<ValuesDTO> commKinds;
	private List<ValuesDTO> agreementKinds;
	private List<ValuesDTO> productReferences;
	/**
	 * A single String rather than a list like the other filters, so several agreement numbers
	 * arrive as one text value in whatever form the caller wrote them.
	 */
	private String agreementNumbers;
	private List<ValuesDTO> benefitTypes;
	private List<ValuesDTO> premiumFrequencies;
	private List<ValuesDTO> contrIncrIndicators;
	private String qualityCentreId;
	private String emailId;

	public Date getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(Date dateFrom) {
		this.dateFrom = dateFrom;
	}

	public Date getDateTo() {
		return dateTo;
	}

	public void setDateTo(Date dateTo) {
		this.dateTo = dateTo;
	}

	public ValuesDTO getDateType() {
		return dateType;
	}

	public void setDateType(ValuesDTO dateType) {
		this.dateType = dateType;
	}

	public List<ValuesDTO> getCommKinds() {
		return commKinds;
	}

	public void setCommKinds(List<ValuesDTO> commKinds) {
		this.commKinds = commKinds;
	}

	public List<ValuesDTO> getAgreementKinds() {
		return agreementKinds;
	}

	public void setAgreementKinds(List<ValuesDTO> agreementKinds) {
		this.agreementKinds = agreementKinds;
	}

	public List<ValuesDTO> getProductReferences() {
		return productReferences;
	}

	public void setProductReferences(List<ValuesDTO> productReferences) {
		this.productReferences = productReferences;
	}

	public String getAgreementNumbers() {
		return agreementNumbers;
	}

	public void setAgreementNumbers(String agreementNumbers) {
		this.agreementNumbers = agreementNumbers;
	}

	public List<ValuesDTO> getBenefitTypes() {
		return benefitTypes;
	}

	public void setBenefitTypes(List<ValuesDTO> benefitTypes) {
		this.benefitTypes = benefitTypes;
	}

	public List<ValuesDTO> getPremiumFrequencies() {
		return premiumFrequencies;
	}

	public void setPremiumFrequencies(List<ValuesDTO> premiumFrequencies) {
		this.premiumFrequencies = premiumFrequencies;
	}

	public List<ValuesDTO> getContrIncrIndicators() {
		return contrIncrIndicators;
	}

	public void setContrIncrIndicators(List<ValuesDTO> contrIncrIndicators) {
		this.contrIncrIndicators = contrIncrIndicators;
	}

	public String getQualityCentreId() {
		return qualityCentreId;
	}

	public void setQualityCentreId(String qualityCentreId) {
		this.qualityCentreId = qualityCentreId;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
}
