/*
 * Maps one row of RATING.AGENCYPOOL_TRANSFER_RATES; AgencyPoolAccountTransferRatesEntityManager
 * finds rows by tenure and AQC group and returns the first match.
 */
package za.co.garvevan.persistence.rating.entity;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The into-pool and pool-draw rates of the agency pool account for a tenure and AQC group.
 */
@Entity
@Table(name = "AGENCYPOOL_TRANSFER_RATES", schema = "RATING")
public class AgencyPoolAccountTransferRatesEntity {
	/**
	 * Not generated, so rows are created with an id set by the caller.
	 */
	@Id
	private Long id;
	private String tenure;
	/**
	 * A primitive int, so an unset group reads as 0.
	 */
	private int aqcGroupId;
	/**
	 * BigDecimal keeps the rates exact, without the rounding of double.
	 */
	private BigDecimal intoPoolRate;
	private BigDecimal poolDrawRate;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTenure() {
		return tenure;
	}

	public void setTenure(String tenure) {
		this.tenure = tenure;
	}

	public int getAqcGroupId() {
		return aqcGroupId;
	}

	public void setAqcGroupId(int aqcGroupId) {
		this.aqcGroupId = aqcGroupId;
	}

	public BigDecimal getIntoPoolRate() {
		return intoPoolRate;
	}

	public void setIntoPoolRate(BigDecimal intoPoolRate) {
		this.intoPoolRate = intoPoolRate;
	}

	public BigDecimal getPoolDrawRate() {
		return poolDrawRate;
	}

	public void setPoolDrawRate(BigDecimal poolDrawRate) {
		this.poolDrawRate = poolDrawRate;
	}
}
