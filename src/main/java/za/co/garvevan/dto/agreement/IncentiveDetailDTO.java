/*
 * Base record for an agreement incentive in force from startDate to endDate, with its id, kind,
 * level and component kinds, and product kind. The bonus, allowance and finance incentive classes
 * extend it; their equals and hashCode call these first, then add their own fields.
 */
package za.co.garvevan.dto.agreement;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.ProductKindType;

/**
 * An incentive of an agreement for a period.
 */
public class IncentiveDetailDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The numeric fields are primitives, so a new incentive has id 0 and a zero for each kind
	 * until set, and none of them can be null.
	 */
	private long componentKind;
	private Date endDate;
	private long id;
	private long incentiveLevelType;
	/**
	 * The only non-numeric kind held here; it compares through ProductKindType's own equality.
	 */
	private ProductKindType incentiveProductKindType;
	private int kind;
	private Date startDate;
	private long incentiveLevelComponentKind;

	public long getComponentKind() {
		return componentKind;
	}

	public void setComponentKind(long componentKind) {
		this.componentKind = componentKind;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getIncentiveLevelType() {
		return incentiveLevelType;
	}

	public void setIncentiveLevelType(long incentiveLevelType) {
		this.incentiveLevelType = incentiveLevelType;
	}

	public ProductKindType getIncentiveProductKindType() {
		return incentiveProductKindType;
	}

	public void setIncentiveProductKindType(ProductKindType incentiveProductKindType) {
		this.incentiveProductKindType = incentiveProductKindType;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public long getIncentiveLevelComponentKind() {
		return incentiveLevelComponentKind;
	}

	public void setIncentiveLevelComponentKind(long incentiveLevelComponentKind) {
		this.incentiveLevelComponentKind = incentiveLevelComponentKind;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			// The exact-class check means a subclass object never equals a plain
			// IncentiveDetailDTO. Because every subclass calls this method, the check also keeps
			// two different subclasses apart.
			return false;
		}
		IncentiveDetailDTO other = (IncentiveDetailDTO) obj;
		return Objects.equals(componentKind, other.componentKind) && Objects.equals(endDate, other.endDate) && Objects.equals(id, other.id) && Objects.equals(incentiveLevelType, other.incentiveLevelType) && Objects.equals(incentiveProductKindType, other.incentiveProductKindType) && Objects.equals(kind, other.kind) && Objects.equals(startDate, other.startDate) && Objects.equals(incentiveLevelComponentKind, other.incentiveLevelComponentKind);
	}

	@Override
	public int hashCode() {
		// Uses the same eight fields as equals, and the subclasses feed this value into their own
		// hashes.
		return Objects.hash(componentKind, endDate, id, incentiveLevelType, incentiveProductKindType, kind, startDate, incentiveLevelComponentKind);
	}
}
