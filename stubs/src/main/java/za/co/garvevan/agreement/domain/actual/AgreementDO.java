// Stand-in for the core system (outside this program): the domain object of an agreement.
package za.co.garvevan.agreement.domain.actual;

import java.util.Date;

/**
 * The domain object of an agreement (or a component of one), with its period.
 */
public class AgreementDO extends OnlyActualDO {

	private Date startDate;
	private Date endDate;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
