/*
 * Serializable holder for one long id and two lists, one of money schedulers and one of money
 * provisions with their elements, both typed by interface; the accessors pass the same list
 * instances in and out and never copy them.
 */
package za.co.garvevan.dto.account;

import java.io.Serializable;
import java.util.List;

import za.co.garvevan.interfaces.account.IMoneySchedulerFLO;
import za.co.garvevan.interfaces.account.IParticularMoneyProvisionFLO;

/**
 * The money schedulers of an agreement with their money provisions and elements.
 */
public class ReleaseFutureEarningDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long, so it reads 0 until it is set.
	 */
	private long srsid;
	/**
	 * The lists are typed by interface, so serializing this holder works only when each list and
	 * every element in it is serializable too.
	 */
	private List<IMoneySchedulerFLO> moneyScheduler;
	private List<IParticularMoneyProvisionFLO> particularMPWithElements;

	public long getSrsid() {
		return srsid;
	}

	public void setSrsid(long srsid) {
		this.srsid = srsid;
	}

	public List<IMoneySchedulerFLO> getMoneyScheduler() {
		return moneyScheduler;
	}

	public void setMoneyScheduler(List<IMoneySchedulerFLO> moneyScheduler) {
		this.moneyScheduler = moneyScheduler;
	}

	public List<IParticularMoneyProvisionFLO> getParticularMPWithElements() {
		return particularMPWithElements;
	}

	public void setParticularMPWithElements(List<IParticularMoneyProvisionFLO> particularMPWithElements) {
		this.particularMPWithElements = particularMPWithElements;
	}
}
