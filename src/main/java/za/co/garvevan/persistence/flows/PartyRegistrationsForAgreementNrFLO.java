package za.co.garvevan.persistence.flows;

import java.util.Date;

/**
 * Read-only row: a registration (such as an ID number or passport) of the party of an agreement,
 * with its type, value and period.
 */
public class PartyRegistrationsForAgreementNrFLO implements IPartyRegistrationsForAgreementNrFLO {
	private long sType;
	private String aqc;
	private Date startDate;
	private Date endDate;

	public long getSType() {
		return sType;
	}

	public void setSType(long sType) {
		this.sType = sType;
	}

	public String getAqc() {
		return aqc;
	}

	public void setAqc(String aqc) {
		this.aqc = aqc;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
