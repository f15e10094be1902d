// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import java.util.Date;

import za.co.garvevan.party.vo.namevalue.StatusCodeVO;

/**
 * A registration of a party with an authority (the registration number is its external
 * reference), with its status and dates.
 */
public class PartyRegistrationVO extends TemporalVO {

	private static final long serialVersionUID = 1L;

	private long partyAnchor;
	private long regAuthorityAnchor;
	private String externalReference;
	private StatusCodeVO statusCodeVO;
	private String statusReason;
	private Date requestDate;
	private Date issueDate;
	private Date endDate;

	public long getPartyAnchor() {
		return partyAnchor;
	}

	public void setPartyAnchor(long partyAnchor) {
		this.partyAnchor = partyAnchor;
	}

	public long getRegAuthorityAnchor() {
		return regAuthorityAnchor;
	}

	public void setRegAuthorityAnchor(long regAuthorityAnchor) {
		this.regAuthorityAnchor = regAuthorityAnchor;
	}

	public String getExternalReference() {
		return externalReference;
	}

	public void setExternalReference(String externalReference) {
		this.externalReference = externalReference;
	}

	public StatusCodeVO getStatusCodeVO() {
		return statusCodeVO;
	}

	public void setStatusCodeVO(StatusCodeVO statusCodeVO) {
		this.statusCodeVO = statusCodeVO;
	}

	public String getStatusReason() {
		return statusReason;
	}

	public void setStatusReason(String statusReason) {
		this.statusReason = statusReason;
	}

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public Date getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(Date issueDate) {
		this.issueDate = issueDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
