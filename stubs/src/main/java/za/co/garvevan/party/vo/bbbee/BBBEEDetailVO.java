// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo.bbbee;

import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.party.vo.TemporalVO;

/**
 * The detail of a BBBEE registration.
 */
public class BBBEEDetailVO extends TemporalVO {

	private static final long serialVersionUID = 1L;

	private CurrencyAmount spend;
	private int beeLevel;
	private String companySize;
	private double blackOwnership;
	private double blackWomenOwnership;
	private boolean designatedGroup;
	private double designatedGroupPerc;
	private String beeVerificationAgency;

	public CurrencyAmount getSpend() {
		return spend;
	}

	public void setSpend(CurrencyAmount spend) {
		this.spend = spend;
	}

	public int getBeeLevel() {
		return beeLevel;
	}

	public void setBeeLevel(int beeLevel) {
		this.beeLevel = beeLevel;
	}

	public String getCompanySize() {
		return companySize;
	}

	public void setCompanySize(String companySize) {
		this.companySize = companySize;
	}

	public double getBlackOwnership() {
		return blackOwnership;
	}

	public void setBlackOwnership(double blackOwnership) {
		this.blackOwnership = blackOwnership;
	}

	public double getBlackWomenOwnership() {
		return blackWomenOwnership;
	}

	public void setBlackWomenOwnership(double blackWomenOwnership) {
		this.blackWomenOwnership = blackWomenOwnership;
	}

	public boolean isDesignatedGroup() {
		return designatedGroup;
	}

	public void setDesignatedGroup(boolean designatedGroup) {
		this.designatedGroup = designatedGroup;
	}

	public double getDesignatedGroupPerc() {
		return designatedGroupPerc;
	}

	public void setDesignatedGroupPerc(double designatedGroupPerc) {
		this.designatedGroupPerc = designatedGroupPerc;
	}

	public String getBeeVerificationAgency() {
		return beeVerificationAgency;
	}

	public void setBeeVerificationAgency(String beeVerificationAgency) {
		this.beeVerificationAgency = beeVerificationAgency;
	}

	/**
	 * Same as setObjectOid.
	 */
	public void setOid(long oid) {
		setObjectOid(oid);
	}
}
