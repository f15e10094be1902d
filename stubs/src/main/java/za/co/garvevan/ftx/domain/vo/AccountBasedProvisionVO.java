// Stand-in for the core system (outside this program): a money provision that moves money by rates from an account.
package za.co.garvevan.ftx.domain.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A money provision driven by an account balance and the rates it has used.
 */
public class AccountBasedProvisionVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Collection<RateVO> usedRates = new ArrayList<RateVO>();

	public Collection<RateVO> getUsedRates() {
		return usedRates;
	}

	public void setUsedRates(Collection<RateVO> usedRates) {
		this.usedRates = usedRates;
	}
}
