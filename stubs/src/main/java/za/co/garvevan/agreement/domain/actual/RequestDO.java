// Stand-in for the core system (outside this program): the domain object of a request.
package za.co.garvevan.agreement.domain.actual;

import java.util.Date;

/**
 * The domain object of a request, with the date it was raised.
 */
public class RequestDO extends OnlyActualDO {

	private Date requestDate;

	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}
}
