/*
 * Describes a transfer between two sides, each given by an agreement code, a consultant code and a
 * consultant status, along with the contract number, requester, priBibLife, transfer type
 * indicator and an advisory fee flag. The class annotation names three transfer request kinds. The
 * class itself only stores and returns values, and equality covers all twelve fields.
 */
package za.co.garvevan.dto.agreement.core;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;

/**
 * Core transfer data, as the business tier passes it between screens, converters and managers.
 */
@GuiRequest({
	// The book level, contract and segmented contract transfer request kinds listed for this
	// class.
	RequestKindType.ProcessBookLevelTransfer, RequestKindType.ProcessContractTransfer,
	RequestKindType.ProcessSegmentedContractTransfer })
public class CoreTransferDto implements Serializable {
	private static final long serialVersionUID = 1L;
	// Primitive, so it defaults to false; its getter is named getAdvisoryFeeIndicator rather than
	// isAdvisoryFeeIndicator.
	private boolean advisoryFeeIndicator;
	private String contractNumber;
	private String fromAgreementCode;
	// Consultant codes are boxed Long, so either side can be null, while the agreement codes on
	// both sides are strings.
	private Long fromConsultantCode;
	private String fromConsultantStatus;
	private String priBibLife;
	private String requester;
	private String toAgreementCode;
	private Long toConsultantCode;
	// Only the receiving side carries an implicit status next to its ordinary status; the sending
	// side has just fromConsultantStatus.
	private String toConsultantImplicitStatus;
	private String toConsultantStatus;
	// A free-form string; no values are checked or restricted here.
	private String transferTypeInd;

	public boolean getAdvisoryFeeIndicator() {
		return advisoryFeeIndicator;
	}

	public void setAdvisoryFeeIndicator(boolean advisoryFeeIndicator) {
		this.advisoryFeeIndicator = advisoryFeeIndicator;
	}

	public String getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	public String getFromAgreementCode() {
		return fromAgreementCode;
	}

	public void setFromAgreementCode(String fromAgreementCode) {
		this.fromAgreementCode = fromAgreementCode;
	}

	public Long getFromConsultantCode() {
		return fromConsultantCode;
	}

	public void setFromConsultantCode(Long fromConsultantCode) {
		this.fromConsultantCode = fromConsultantCode;
	}

	public String getFromConsultantStatus() {
		return fromConsultantStatus;
	}

	public void setFromConsultantStatus(String fromConsultantStatus) {
		this.fromConsultantStatus = fromConsultantStatus;
	}

	public String getPriBibLife() {
		return priBibLife;
	}

	public void setPriBibLife(String priBibLife) {
		this.priBibLife = priBibLife;
	}

	public String getRequester() {
		return requester;
	}

	public void setRequester(String requester) {
		this.requester = requester;
	}

	public String getToAgreementCode() {
		return toAgreementCode;
	}

	public void setToAgreementCode(String toAgreementCode) {
		this.toAgreementCode = toAgreementCode;
	}

	public Long getToConsultantCode() {
		return toConsultantCode;
	}

	public void setToConsultantCode(Long toConsultantCode) {
		this.toConsultantCode = toConsultantCode;
	}

	public String getToConsultantImplicitStatus() {
		return toConsultantImplicitStatus;
	}

	public void setToConsultantImplicitStatus(String toConsultantImplicitStatus) {
		this.toConsultantImplicitStatus = toConsultantImplicitStatus;
	}

	public String getToConsultantStatus() {
		return toConsultantStatus;
	}

	public void setToConsultantStatus(String toConsultantStatus) {
		this.toConsultantStatus = toConsultantStatus;
	}

	public String getTransferTypeInd() {
		return transferTypeInd;
	}

	public void setTransferTypeInd(String transferTypeInd) {
		this.transferTypeInd = transferTypeInd;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Because getClass is compared rather than using instanceof, a subclass instance never
		// equals this class.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		CoreTransferDto other = (CoreTransferDto) obj;
		// The boolean is boxed for Objects.equals, and null codes on both sides count as equal, so
		// two transfers with no consultant codes set can match.
		return Objects.equals(advisoryFeeIndicator, other.advisoryFeeIndicator) && Objects.equals(contractNumber, other.contractNumber) && Objects.equals(fromAgreementCode, other.fromAgreementCode) && Objects.equals(fromConsultantCode, other.fromConsultantCode) && Objects.equals(fromConsultantStatus, other.fromConsultantStatus) && Objects.equals(priBibLife, other.priBibLife) && Objects.equals(requester, other.requester) && Objects.equals(toAgreementCode, other.toAgreementCode) && Objects.equals(toConsultantCode, other.toConsultantCode) && Objects.equals(toConsultantImplicitStatus, other.toConsultantImplicitStatus) && Objects.equals(toConsultantStatus, other.toConsultantStatus) && Objects.equals(transferTypeInd, other.transferTypeInd);
	}

	@Override
	public int hashCode() {
		// Must list the same fields as equals; Objects.hash maps each null field to 0 when it
		// builds its array-based hash.
		return Objects.hash(advisoryFeeIndicator, contractNumber, fromAgreementCode, fromConsultantCode, fromConsultantStatus, priBibLife, requester, toAgreementCode, toConsultantCode, toConsultantImplicitStatus, toConsultantStatus, transferTypeInd);
	}
}
