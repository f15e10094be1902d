// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo.medicalaid;

import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.party.vo.TemporalVO;

/**
 * The detail of a medical aid membership.
 */
public class MedicalAidDetailVO extends TemporalVO {

	private static final long serialVersionUID = 1L;

	private boolean primaryMember;
	private long numberDependants;
	private CurrencyAmount currentContribution;

	public boolean isPrimaryMember() {
		return primaryMember;
	}

	public void setPrimaryMember(boolean primaryMember) {
		this.primaryMember = primaryMember;
	}

	public long getNumberDependants() {
		return numberDependants;
	}

	public void setNumberDependants(long numberDependants) {
		this.numberDependants = numberDependants;
	}

	public CurrencyAmount getCurrentContribution() {
		return currentContribution;
	}

	public void setCurrentContribution(CurrencyAmount currentContribution) {
		this.currentContribution = currentContribution;
	}
}
