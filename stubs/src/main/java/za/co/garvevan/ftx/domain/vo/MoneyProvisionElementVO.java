// Stand-in for the core system (outside this program): an element (cash flow) of a money provision.
package za.co.garvevan.ftx.domain.vo;

import java.io.Serializable;
import java.util.Date;

import za.co.garvevan.common.domain.CurrencyAmount;

/**
 * One element of a money provision: a single cash flow or a series of them, with its amount and end.
 */
public class MoneyProvisionElementVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long objectOid;
	private long typeOid;
	private CurrencyAmount baseAmount;
	private Date endDate;

	public long getObjectOid() {
		return objectOid;
	}

	public void setObjectOid(long objectOid) {
		this.objectOid = objectOid;
	}

	public long getTypeOid() {
		return typeOid;
	}

	public void setTypeOid(long typeOid) {
		this.typeOid = typeOid;
	}

	public CurrencyAmount getBaseAmount() {
		return baseAmount;
	}

	public void setBaseAmount(CurrencyAmount baseAmount) {
		this.baseAmount = baseAmount;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
