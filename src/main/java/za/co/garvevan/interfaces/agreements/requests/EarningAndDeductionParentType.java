package za.co.garvevan.interfaces.agreements.requests;

import za.co.garvevan.srs.type.SRSType;

/**
 * The root types of fixed and variable earnings and deductions.
 */
public enum EarningAndDeductionParentType {

	EARNING(SRSType.FIXEDEARNING),
	DEDUCTION(SRSType.FIXEDDEDUCTION);

	private final long typeOid;

	private EarningAndDeductionParentType(long typeOid) {
		this.typeOid = typeOid;
	}

	public long getTypeOid() {
		return typeOid;
	}
}
