// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import za.co.garvevan.common.domain.Percentage;

/**
 * A tax directive (or exemption certificate) under an income tax registration.
 */
public class DirectiveVO extends TemporalVO {

	private static final long serialVersionUID = 1L;

	private String externalReference;
	private Percentage percentage;

	public String getExternalReference() {
		return externalReference;
	}

	public void setExternalReference(String externalReference) {
		this.externalReference = externalReference;
	}

	public Percentage getPercentage() {
		return percentage;
	}

	public void setPercentage(Percentage percentage) {
		this.percentage = percentage;
	}
}
