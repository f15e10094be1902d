package za.co.garvevan.dto.agreement.request;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;

/**
 * Request enquiry result data, as the business tier passes it between screens, converters and
 * managers.
 */
public class RequestEnquiryResultDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<IRequestEnquiryRow> resultList;

	/**
	 * The rows, typed as the row class the search was made for (callers that asked for a given row
	 * class read the list as that class).
	 */
	@SuppressWarnings("unchecked")
	public <T extends IRequestEnquiryRow> List<T> getResultList() {
		return (List<T>) resultList;
	}

	@SuppressWarnings("unchecked")
	public void setResultList(List<? extends IRequestEnquiryRow> resultList) {
		this.resultList = (List<IRequestEnquiryRow>) resultList;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		RequestEnquiryResultDTO other = (RequestEnquiryResultDTO) obj;
		return Objects.equals(resultList, other.resultList);
	}

	@Override
	public int hashCode() {
		return Objects.hash(resultList);
	}
}
