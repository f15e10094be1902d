/*
 * Describes one fixed payroll entry: amount, start and end dates, frequency, type, an oid and a
 * flag for whether the end date may be changed. FixedDeductionDTO and FixedEarningDTO extend it,
 * and their equals and hashCode call the versions here before adding their own fields. Because
 * equals compares getClass, a FixedPayrollDTO never equals either subclass, even with matching
 * fields.
 */
package za.co.garvevan.dto.agreement.payroll;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.dto.spec.TypeDTO;
import za.co.garvevan.interfaces.agreements.FrequencyType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * A fixed earning or deduction on an agreement's payroll.
 */
public class FixedPayrollDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private BigDecimal amount;
	/**
	 * Date is mutable and stored by reference in both start and end; editing the object a getter
	 * returned changes this entry.
	 */
	private Date end;
	private FrequencyType frequency;
	private boolean modifyEndDateEnabled;
	/**
	 * Primitive long, so an entry never given an oid reads 0.
	 */
	private long oid;
	private Date start;
	/**
	 * Only this field carries the request-property annotation, naming the maintain fixed deduction
	 * and maintain fixed earning request kinds; the other fields are not annotated.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainFixedDeductionDetails, RequestKindType.MaintainFixedEarningDetails })
	private TypeDTO type;

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public FrequencyType getFrequency() {
		return frequency;
	}

	public void setFrequency(FrequencyType frequency) {
		this.frequency = frequency;
	}

	public boolean isModifyEndDateEnabled() {
		return modifyEndDateEnabled;
	}

	public void setModifyEndDateEnabled(boolean modifyEndDateEnabled) {
		this.modifyEndDateEnabled = modifyEndDateEnabled;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public TypeDTO getType() {
		return type;
	}

	public void setType(TypeDTO type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		FixedPayrollDTO other = (FixedPayrollDTO) obj;
		// amount compares with BigDecimal.equals, so scale matters, and the dates compare by their
		// millisecond values.
		return Objects.equals(amount, other.amount) && Objects.equals(end, other.end) && Objects.equals(frequency, other.frequency) && Objects.equals(modifyEndDateEnabled, other.modifyEndDateEnabled) && Objects.equals(oid, other.oid) && Objects.equals(start, other.start) && Objects.equals(type, other.type);
	}

	@Override
	public int hashCode() {
		return Objects.hash(amount, end, frequency, modifyEndDateEnabled, oid, start, type);
	}
}
