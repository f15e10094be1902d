/*
 * Holds one individual MPE entry: an amount, its due date and a money scheduler type.
 * ContractSearchResultDTO keeps a list of these, so their value equality decides whether two
 * search rows' MPE lists are equal.
 */
package za.co.garvevan.dto.contracting;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

/**
 * MPE data, as the business tier passes it between screens, converters and managers.
 */
public class MPEDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private BigDecimal indivMpeAmount;
	private Date indivMpeDueDate;
	/**
	 * A primitive long, so an unset scheduler type reads 0.
	 */
	private long moneySchedulerType;

	public BigDecimal getIndivMpeAmount() {
		return indivMpeAmount;
	}

	public void setIndivMpeAmount(BigDecimal indivMpeAmount) {
		this.indivMpeAmount = indivMpeAmount;
	}

	public Date getIndivMpeDueDate() {
		return indivMpeDueDate;
	}

	public void setIndivMpeDueDate(Date indivMpeDueDate) {
		this.indivMpeDueDate = indivMpeDueDate;
	}

	public long getMoneySchedulerType() {
		return moneySchedulerType;
	}

	public void setMoneySchedulerType(long moneySchedulerType) {
		this.moneySchedulerType = moneySchedulerType;
	}

	/**
	 * BigDecimal.equals is scale-sensitive, so entries with amounts 5.0 and 5.00 and the same date
	 * and type are still unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		MPEDTO other = (MPEDTO) obj;
		return Objects.equals(indivMpeAmount, other.indivMpeAmount) && Objects.equals(indivMpeDueDate, other.indivMpeDueDate) && Objects.equals(moneySchedulerType, other.moneySchedulerType);
	}

	@Override
	public int hashCode() {
		return Objects.hash(indivMpeAmount, indivMpeDueDate, moneySchedulerType);
	}
}
