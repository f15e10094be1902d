/*
 * Adds only a modified flag to the shared fixed payroll entry, and extends equality and hashing by
 * that one flag.
 */
package za.co.garvevan.dto.agreement.payroll;

import java.util.Objects;

/**
 * Fixed earning data, as the business tier passes it between screens, converters and managers.
 */
public class FixedEarningDTO extends FixedPayrollDTO {
	private static final long serialVersionUID = 1L;
	private boolean modified;

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		if (!super.equals(obj)) {
			return false;
		}
		FixedEarningDTO other = (FixedEarningDTO) obj;
		return Objects.equals(modified, other.modified);
	}

	@Override
	public int hashCode() {
		// With a parent hash of 0 and modified true this gives 31 * (31 + 0) + 1231 = 2192, as
		// Boolean.TRUE hashes to 1231.
		return Objects.hash(super.hashCode(), modified);
	}
}
