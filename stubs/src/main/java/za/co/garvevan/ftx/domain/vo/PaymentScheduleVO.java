// Stand-in for the core system (outside this program): one schedule of a payment scheduler.
package za.co.garvevan.ftx.domain.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * One schedule of a payment scheduler, effective from a date.
 */
public class PaymentScheduleVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date effectiveDate;

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
}
