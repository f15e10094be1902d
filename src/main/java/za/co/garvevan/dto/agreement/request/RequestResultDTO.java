/*
 * Reports one request by its object id, kind and status, built either whole through the three
 * argument constructor or field by field through the setters.
 */
package za.co.garvevan.dto.agreement.request;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;

/**
 * Request result data, as the business tier passes it between screens, converters and managers.
 */
public class RequestResultDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive, so the no-argument constructor leaves it at 0 rather than null, and an unset id
	 * can't be told from id 0.
	 */
	private long requestOid;
	private RequestKindType requestKind;
	private RequestStatusType requestStatus;

	public RequestResultDTO() {
	}

	public RequestResultDTO(long requestOid, RequestKindType requestKind, RequestStatusType requestStatus) {
		this.requestOid = requestOid;
		this.requestKind = requestKind;
		this.requestStatus = requestStatus;
	}

	public long getRequestOid() {
		return requestOid;
	}

	public void setRequestOid(long requestOid) {
		this.requestOid = requestOid;
	}

	public RequestKindType getRequestKind() {
		return requestKind;
	}

	public void setRequestKind(RequestKindType requestKind) {
		this.requestKind = requestKind;
	}

	public RequestStatusType getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(RequestStatusType requestStatus) {
		this.requestStatus = requestStatus;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		RequestResultDTO other = (RequestResultDTO) obj;
		// requestOid is boxed to a Long for Objects.equals, which compares values, so two results
		// with oid 42 and the same kind and status are equal.
		return Objects.equals(requestOid, other.requestOid) && Objects.equals(requestKind, other.requestKind) && Objects.equals(requestStatus, other.requestStatus);
	}

	@Override
	public int hashCode() {
		return Objects.hash(requestOid, requestKind, requestStatus);
	}
}
