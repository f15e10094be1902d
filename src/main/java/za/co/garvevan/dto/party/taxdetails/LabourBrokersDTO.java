/*
 * Holds one labour broker tax record: its own start and end dates, an exemption certificate number
 * with that certificate's start and end dates, and an oid. There are no derived values or checks,
 * and each field is stored and read as given. Equality and hashing cover all six fields, so two
 * records that differ in any date or in oid are different values.
 */
package za.co.garvevan.dto.party.taxdetails;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Labour brokers data, as the business tier passes it between screens, converters and managers.
 */
public class LabourBrokersDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The record's own period and the certificate's period are separate pairs; neither pair is
	 * checked for order, and any date may be null.
	 */
	private Date endDate;
	private Date exemptionCertEndDate;
	/**
	 * The certificate number is compared as an exact String, so a difference in case or spacing
	 * makes two records unequal.
	 */
	private String exemptionCertNo;
	private Date exemptionCertStartDate;
	private Date startDate;
	/**
	 * oid reads 0 until set and is still compared in equals, so a new record and its saved copy
	 * with an assigned oid differ.
	 */
	private long oid;

	/**
	 * The Date getters return the stored objects themselves, so changing one through the returned
	 * reference alters this object's equality and hash code.
	 */
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getExemptionCertEndDate() {
		return exemptionCertEndDate;
	}

	public void setExemptionCertEndDate(Date exemptionCertEndDate) {
		this.exemptionCertEndDate = exemptionCertEndDate;
	}

	public String getExemptionCertNo() {
		return exemptionCertNo;
	}

	public void setExemptionCertNo(String exemptionCertNo) {
		this.exemptionCertNo = exemptionCertNo;
	}

	public Date getExemptionCertStartDate() {
		return exemptionCertStartDate;
	}

	public void setExemptionCertStartDate(Date exemptionCertStartDate) {
		this.exemptionCertStartDate = exemptionCertStartDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		LabourBrokersDTO other = (LabourBrokersDTO) obj;
		return Objects.equals(endDate, other.endDate) && Objects.equals(exemptionCertEndDate, other.exemptionCertEndDate) && Objects.equals(exemptionCertNo, other.exemptionCertNo) && Objects.equals(exemptionCertStartDate, other.exemptionCertStartDate) && Objects.equals(startDate, other.startDate) && Objects.equals(oid, other.oid);
	}

	@Override
	public int hashCode() {
		// Example: with every field unset, the five null dates and number fold from 1 to 31^5 =
		// 28629151, and the boxed 0L then gives 31 × 28629151 + 0 = 887503681.
		return Objects.hash(endDate, exemptionCertEndDate, exemptionCertNo, exemptionCertStartDate, startDate, oid);
	}
}
