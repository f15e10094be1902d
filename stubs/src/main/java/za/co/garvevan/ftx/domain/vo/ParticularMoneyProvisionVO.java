// Stand-in for the core system (outside this program): a particular money provision and its elements.
package za.co.garvevan.ftx.domain.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * A money provision of one party or agreement: its elements (cash flows), the scheduler that pays them
 * and the date it next executes.
 */
public class ParticularMoneyProvisionVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long objectOid;
	private Collection<MoneyProvisionElementVO> moneyProvisionElements = new ArrayList<MoneyProvisionElementVO>();
	private MoneySchedulerVO moneyScheduler;
	private Date nextExecutionDate;

	public long getObjectOid() {
		return objectOid;
	}

	public void setObjectOid(long objectOid) {
		this.objectOid = objectOid;
	}

	public Collection<MoneyProvisionElementVO> getMoneyProvisionElements() {
		return moneyProvisionElements;
	}

	public void setMoneyProvisionElements(Collection<MoneyProvisionElementVO> moneyProvisionElements) {
		this.moneyProvisionElements = moneyProvisionElements;
	}

	public MoneySchedulerVO getMoneyScheduler() {
		return moneyScheduler;
	}

	public void setMoneyScheduler(MoneySchedulerVO moneyScheduler) {
		this.moneyScheduler = moneyScheduler;
	}

	public Date getNextExecutionDate() {
		return nextExecutionDate;
	}

	public void setNextExecutionDate(Date nextExecutionDate) {
		this.nextExecutionDate = nextExecutionDate;
	}
}
