// Stand-in for the core system (outside this program): one cash flow of a money provision.
package za.co.garvevan.ftx.domain.vo;

import java.util.Date;

/**
 * A single cash flow: due on one date, executed once it has been paid.
 */
public class SingleCashFlowVO extends MoneyProvisionElementVO {

	private static final long serialVersionUID = 1L;

	private Date dueDate;
	private Date executedDate;

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public Date getExecutedDate() {
		return executedDate;
	}

	public void setExecutedDate(Date executedDate) {
		this.executedDate = executedDate;
	}
}
