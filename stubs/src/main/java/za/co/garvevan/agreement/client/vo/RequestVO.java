// Stand-in for the core system (outside this program): a request against an actual.
package za.co.garvevan.agreement.client.vo;

import java.util.Date;

import org.apache.commons.lang.SerializationUtils;

import za.co.garvevan.agreement.common.AgreementObjectReference;

/**
 * A request of a kind against a target actual: its properties carry the values asked for, its roles the
 * requestor, authorisers and so on, and its dates when it was raised, for when it was asked and when it
 * was executed.
 */
public class RequestVO extends OnlyActualVO {

	private static final long serialVersionUID = 1L;

	private AgreementObjectReference targetActual;
	private Date requestDate;
	private Date requestedDate;
	private Date executedDate;

	public AgreementObjectReference getTargetActual() {
		return targetActual;
	}

	public void setTargetActual(AgreementObjectReference targetActual) {
		this.targetActual = targetActual;
	}

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	public Date getRequestedDate() {
		return requestedDate;
	}

	public void setRequestedDate(Date requestedDate) {
		this.requestedDate = requestedDate;
	}

	public Date getExecutedDate() {
		return executedDate;
	}

	public void setExecutedDate(Date executedDate) {
		this.executedDate = executedDate;
	}

	/**
	 * A deep copy: changing the copy, its properties or roles leaves this request as it is.
	 */
	public RequestVO getClone() {
		return (RequestVO) SerializationUtils.clone(this);
	}
}
