// Stand-in for the core system (outside this program): a repeating cash flow of a money provision.
package za.co.garvevan.ftx.domain.vo;

import java.util.Date;

import za.co.garvevan.common.enums.Frequency;

/**
 * A series of cash flows of the base amount, paid at a frequency from the start date to the end date.
 */
public class SeriesOfCashFlowsVO extends MoneyProvisionElementVO {

	private static final long serialVersionUID = 1L;

	private Date startDate;
	private Frequency frequency;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Frequency getFrequency() {
		return frequency;
	}

	public void setFrequency(Frequency frequency) {
		this.frequency = frequency;
	}
}
