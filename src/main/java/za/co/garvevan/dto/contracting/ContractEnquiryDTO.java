/*
 * Gathers the criteria and results of a contract enquiry. The criteria are agreement and contract
 * numbers, a commission kind and kind set, and a date range with a date type. The results are a
 * list of contract search results, amounts such as API, commission, fees and production credits, a
 * policy count, a warning message and a map of commission kinds. There is no logic beyond
 * accessors. Equality and hashing cover all sixteen fields, including the whole result list and
 * the map, so comparing two enquiries also compares every result row.
 */
package za.co.garvevan.dto.contracting;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

/**
 * Contract enquiry data, as the business tier passes it between screens, converters and managers.
 */
public class ContractEnquiryDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String agmtNumber;
	private String commKind;
	private String commKindsSet;
	private String contractNo;
	/**
	 * Typed as ArrayList rather than List, so callers must supply an ArrayList. The getter returns
	 * the stored list itself, so changes made through it show in this object, and element equality
	 * comes from ContractSearchResultDTO.equals.
	 */
	private ArrayList<ContractSearchResultDTO> contractSrchResults;
	private Date dateFrom;
	private Date dateTo;
	private String dateType;
	/**
	 * The amounts are BigDecimal, and BigDecimal.equals is scale-sensitive. Two enquiries holding
	 * 10.0 and 10.00 in the same field are therefore unequal.
	 */
	private BigDecimal api;
	private BigDecimal bluePrintAll;
	private BigDecimal commission;
	private BigDecimal fees;
	/**
	 * The policy count is held as text, so it is compared as a string and not as a number.
	 */
	private String policyCount;
	private BigDecimal productionCredits;
	private String warningMessage;
	/**
	 * Map.equals compares entry sets, so two maps with the same key and value pairs are equal
	 * whatever their implementation or iteration order.
	 */
	private Map<String, String> commKindList;

	public String getAgmtNumber() {
		return agmtNumber;
	}

	public void setAgmtNumber(String agmtNumber) {
		this.agmtNumber = agmtNumber;
	}

	public String getCommKind() {
		return commKind;
	}

	public void setCommKind(String commKind) {
		this.commKind = commKind;
	}

	public String getCommKindsSet() {
		return commKindsSet;
	}

	public void setCommKindsSet(String commKindsSet) {
		this.commKindsSet = commKindsSet;
	}

	public String getContractNo() {
		return contractNo;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public ArrayList<ContractSearchResultDTO> getContractSrchResults() {
		return contractSrchResults;
	}

	public void setContractSrchResults(ArrayList<ContractSearchResultDTO> contractSrchResults) {
		this.contractSrchResults = contractSrchResults;
	}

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

	public String getDateType() {
		return dateType;
	}

	public void setDateType(String dateType) {
		this.dateType = dateType;
	}

	public BigDecimal getApi() {
		return api;
	}

	public void setApi(BigDecimal api) {
		this.api = api;
	}

	public BigDecimal getBluePrintAll() {
		return bluePrintAll;
	}

	public void setBluePrintAll(BigDecimal bluePrintAll) {
		this.bluePrintAll = bluePrintAll;
	}

	public BigDecimal getCommission() {
		return commission;
	}

	public void setCommission(BigDecimal commission) {
		this.commission = commission;
	}

	public BigDecimal getFees() {
		return fees;
	}

	public void setFees(BigDecimal fees) {
		this.fees = fees;
	}

	public String getPolicyCount() {
		return policyCount;
	}

	public void setPolicyCount(String policyCount) {
		this.policyCount = policyCount;
	}

	public BigDecimal getProductionCredits() {
		return productionCredits;
	}

	public void setProductionCredits(BigDecimal productionCredits) {
		this.productionCredits = productionCredits;
	}

	public String getWarningMessage() {
		return warningMessage;
	}

	public void setWarningMessage(String warningMessage) {
		this.warningMessage = warningMessage;
	}

	public Map<String, String> getCommKindList() {
		return commKindList;
	}

	public void setCommKindList(Map<String, String> commKindList) {
		this.commKindList = commKindList;
	}

	/**
	 * A null in any field equals only a null in the same field of the other enquiry. The result
	 * list is compared element by element, in order.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ContractEnquiryDTO other = (ContractEnquiryDTO) obj;
		return Objects.equals(agmtNumber, other.agmtNumber) && Objects.equals(commKind, other.commKind) && Objects.equals(commKindsSet, other.commKindsSet) && Objects.equals(contractNo, other.contractNo) && Objects.equals(contractSrchResults, other.contractSrchResults) && Objects.equals(dateFrom, other.dateFrom) && Objects.equals(dateTo, other.dateTo) && Objects.equals(dateType, other.dateType) && Objects.equals(api, other.api) && Objects.equals(bluePrintAll, other.bluePrintAll) && Objects.equals(commission, other.commission) && Objects.equals(fees, other.fees) && Objects.equals(policyCount, other.policyCount) && Objects.equals(productionCredits, other.productionCredits) && Objects.equals(warningMessage, other.warningMessage) && Objects.equals(commKindList, other.commKindList);
	}

	/**
	 * Hashes every element of the result list, so the cost grows with the number of rows. Changing
	 * the list after the enquiry is stored in a hash-based collection changes its hash.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(agmtNumber, commKind, commKindsSet, contractNo, contractSrchResults, dateFrom, dateTo, dateType, api, bluePrintAll, commission, fees, policyCount, productionCredits, warningMessage, commKindList);
	}
}
