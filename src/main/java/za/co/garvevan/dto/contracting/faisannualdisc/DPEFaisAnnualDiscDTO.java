/*
 * Bundles an agreement number, a policy number, a company indicator and a requested date range
 * with a list of DPEFaisAnnualData entries, a String-to-String map of commission kinds and two
 * flags. It is a plain mutable bean, and all nine fields take part in equals and hashCode; the
 * list and the map compare by content.
 */
package za.co.garvevan.dto.contracting.faisannualdisc;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * DPE Fais Annual Disc data, as the business tier passes it between screens, converters and
 * managers.
 */
public class DPEFaisAnnualDiscDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The primitive longs read 0 until set, so an unset agreement or policy number can't be told
	 * apart from a real 0. The two boolean flags likewise start false.
	 */
	private long agreementNumber;
	/**
	 * Starts null. getCommKinds returns the stored map itself, so changes made through the getter
	 * show in this object and in its equals and hashCode.
	 */
	private Map<String, String> commKinds;
	private String companyIndicator;
	private long policyNumber;
	private Date requestedDateFrom;
	private Date requestedDateTo;
	/**
	 * Held by reference like the map and null until set. List equality depends on element order
	 * and on DPEFaisAnnualData.equals for each element.
	 */
	private List<DPEFaisAnnualData> dpeFaisAnnualDatas;
	private boolean futureDated;
	private boolean tied;

	public long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public Map<String, String> getCommKinds() {
		return commKinds;
	}

	public void setCommKinds(Map<String, String> commKinds) {
		this.commKinds = commKinds;
	}

	public String getCompanyIndicator() {
		return companyIndicator;
	}

	public void setCompanyIndicator(String companyIndicator) {
		this.companyIndicator = companyIndicator;
	}

	public long getPolicyNumber() {
		return policyNumber;
	}

	public void setPolicyNumber(long policyNumber) {
		this.policyNumber = policyNumber;
	}

	public Date getRequestedDateFrom() {
		return requestedDateFrom;
	}

	public void setRequestedDateFrom(Date requestedDateFrom) {
		this.requestedDateFrom = requestedDateFrom;
	}

	public Date getRequestedDateTo() {
		return requestedDateTo;
	}

	public void setRequestedDateTo(Date requestedDateTo) {
		this.requestedDateTo = requestedDateTo;
	}

	public List<DPEFaisAnnualData> getDpeFaisAnnualDatas() {
		return dpeFaisAnnualDatas;
	}

	public void setDpeFaisAnnualDatas(List<DPEFaisAnnualData> dpeFaisAnnualDatas) {
		this.dpeFaisAnnualDatas = dpeFaisAnnualDatas;
	}

	public boolean isFutureDated() {
		return futureDated;
	}

	public void setFutureDated(boolean futureDated) {
		this.futureDated = futureDated;
	}

	public boolean isTied() {
		return tied;
	}

	public void setTied(boolean tied) {
		this.tied = tied;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		DPEFaisAnnualDiscDTO other = (DPEFaisAnnualDiscDTO) obj;
		// The primitive fields are boxed for Objects.equals. The two dates compare by millisecond
		// value through Date.equals, so the same day at different times does not match.
		return Objects.equals(agreementNumber, other.agreementNumber) && Objects.equals(commKinds, other.commKinds) && Objects.equals(companyIndicator, other.companyIndicator) && Objects.equals(policyNumber, other.policyNumber) && Objects.equals(requestedDateFrom, other.requestedDateFrom) && Objects.equals(requestedDateTo, other.requestedDateTo) && Objects.equals(dpeFaisAnnualDatas, other.dpeFaisAnnualDatas) && Objects.equals(futureDated, other.futureDated) && Objects.equals(tied, other.tied);
	}

	@Override
	public int hashCode() {
		// Hashes the same nine fields as equals. Because the list, the map and the dates are
		// mutable and held by reference, changing them after the object is placed in a hash-based
		// collection loses it there.
		return Objects.hash(agreementNumber, commKinds, companyIndicator, policyNumber, requestedDateFrom, requestedDateTo, dpeFaisAnnualDatas, futureDated, tied);
	}
}
