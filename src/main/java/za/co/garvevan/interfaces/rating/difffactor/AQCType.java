package za.co.garvevan.interfaces.rating.difffactor;

import za.co.garvevan.srs.type.SRSType;

/**
 * Kinds of advisor quality code, with the name shown and the product line (risk or investment)
 * they belong to, and the SRS types of the manual and calculated codes.
 */
public enum AQCType {

	RISK("Risk", true, false, SRSType.AQCMANUALRISK, SRSType.AQCCALCULATEDRISK),
	INVESTMENT("Investment", false, true, SRSType.AQCMANUALINVEST, SRSType.AQCCALCULATEDINVEST),
	SHORT_TERM("Short Term", false, false, SRSType.AQCMANUALSHORTTERM, SRSType.AQCCALCULATEDSHORTTERM),
	ELM_RISK("ELM Risk", true, false, SRSType.AQCMANUALELMRISK, SRSType.AQCCALCULATEDELMRISK),
	ELM_INVESTMENT("ELM Investment", false, true, SRSType.AQCMANUALELMINVEST, SRSType.AQCCALCULATEDELMINVEST);

	private final String pretty;
	private final boolean risk;
	private final boolean invest;
	private final long manualType;
	private final long calculatedType;

	private AQCType(String pretty, boolean risk, boolean invest, long manualType, long calculatedType) {
		this.pretty = pretty;
		this.risk = risk;
		this.invest = invest;
		this.manualType = manualType;
		this.calculatedType = calculatedType;
	}

	/**
	 * The SRS type of the party registration that holds the manually set code of this kind.
	 */
	public long getManualType() {
		return manualType;
	}

	/**
	 * The SRS type of the party registration that holds the calculated code of this kind.
	 */
	public long getCalculatedType() {
		return calculatedType;
	}

	public String getPretty() {
		return pretty;
	}

	public boolean isRisk() {
		return risk;
	}

	public boolean isInvest() {
		return invest;
	}
}
