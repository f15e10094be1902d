// Stand-in for the core system (outside this program): its length of time for periods of interest.
package za.co.garvevan.common.domain;

import java.io.Serializable;

/**
 * A length of time counted in whole years, as the callers set a period of interest.
 */
public class TimeDuration implements Serializable {

	private static final long serialVersionUID = 1L;

	private int years;

	public int getYears() {
		return years;
	}

	public void setYears(int years) {
		this.years = years;
	}
}
