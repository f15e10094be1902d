/*
 * Holds the values for loading one associated agreement: a reference to the other agreement, a
 * numeric commission kind, a percentage, and a start and end date. Fields are set and read one by
 * one with no checks, and equals and hashCode cover all five.
 */
package za.co.garvevan.dto.agreement;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.Percentage;

/**
 * Associated agreements load data, as the business tier passes it between screens, converters and
 * managers.
 */
public class AssociatedAgreementsLoadDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private ObjectReference associatedAgmtObjRef;
	/**
	 * A plain int, so a load that never sets it reports 0 as its commission kind.
	 */
	private int commKind;
	private Date endDate;
	private Percentage percentage;
	private Date startDate;

	public ObjectReference getAssociatedAgmtObjRef() {
		return associatedAgmtObjRef;
	}

	public void setAssociatedAgmtObjRef(ObjectReference associatedAgmtObjRef) {
		this.associatedAgmtObjRef = associatedAgmtObjRef;
	}

	public int getCommKind() {
		return commKind;
	}

	public void setCommKind(int commKind) {
		this.commKind = commKind;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Percentage getPercentage() {
		return percentage;
	}

	public void setPercentage(Percentage percentage) {
		this.percentage = percentage;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AssociatedAgreementsLoadDTO other = (AssociatedAgreementsLoadDTO) obj;
		// The reference and the percentage compare through their own equals, so whether two loads
		// naming the same agreement match depends on how ObjectReference and Percentage define
		// equality.
		return Objects.equals(associatedAgmtObjRef, other.associatedAgmtObjRef) && Objects.equals(commKind, other.commKind) && Objects.equals(endDate, other.endDate) && Objects.equals(percentage, other.percentage) && Objects.equals(startDate, other.startDate);
	}

	@Override
	public int hashCode() {
		return Objects.hash(associatedAgmtObjRef, commKind, endDate, percentage, startDate);
	}
}
