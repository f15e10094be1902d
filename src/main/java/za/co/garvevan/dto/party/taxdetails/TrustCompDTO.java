/*
 * Holds start and end dates for a trust and for a comp, together with an OID, and gives them
 * accessors and value-based equality over all five fields.
 */
package za.co.garvevan.dto.party.taxdetails;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Trust comp data, as the business tier passes it between screens, converters and managers.
 */
public class TrustCompDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Dates are stored and returned by reference, so changing a Date after setting it changes this
	 * object and its hash.
	 */
	private Date compEndDate;
	private Date compStartDate;
	private Date trustEndDate;
	private Date trustStartDate;
	private long oid;

	public Date getCompEndDate() {
		return compEndDate;
	}

	public void setCompEndDate(Date compEndDate) {
		this.compEndDate = compEndDate;
	}

	public Date getCompStartDate() {
		return compStartDate;
	}

	public void setCompStartDate(Date compStartDate) {
		this.compStartDate = compStartDate;
	}

	public Date getTrustEndDate() {
		return trustEndDate;
	}

	public void setTrustEndDate(Date trustEndDate) {
		this.trustEndDate = trustEndDate;
	}

	public Date getTrustStartDate() {
		return trustStartDate;
	}

	public void setTrustStartDate(Date trustStartDate) {
		this.trustStartDate = trustStartDate;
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
		TrustCompDTO other = (TrustCompDTO) obj;
		// Dates compare by their millisecond value. The OID is part of equality, so two records
		// with identical dates but different OIDs differ, while two with OID 0 and equal dates
		// match.
		return Objects.equals(compEndDate, other.compEndDate) && Objects.equals(compStartDate, other.compStartDate) && Objects.equals(trustEndDate, other.trustEndDate) && Objects.equals(trustStartDate, other.trustStartDate) && Objects.equals(oid, other.oid);
	}

	@Override
	public int hashCode() {
		return Objects.hash(compEndDate, compStartDate, trustEndDate, trustStartDate, oid);
	}
}
