/*
 * Maps one row of RATING.DISTRIBUTION_DETAILS: a description of the distribution kind, a factor
 * and a payment-schedule string, grouped under a template only by the numeric templateId.
 */
package za.co.garvevan.persistence.rating.entity;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A distribution line of a distribution template: the kind distributed, its factor and its
 * payment schedule.
 */
@Entity
@Table(name = "DISTRIBUTION_DETAILS", schema = "RATING")
public class DistributionDetails {
	/**
	 * There is no generator, so the caller must supply the id before persisting. Two instances
	 * with the same id stand for the same row.
	 */
	@Id
	private Long id;
	/**
	 * A plain int, not a relation, so nothing checks that the template exists, and a new instance
	 * holds 0 until it is set.
	 */
	private int templateId;
	private String distribKindDescription;
	private BigDecimal factor;
	private String paymentSchedule;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public String getDistribKindDescription() {
		return distribKindDescription;
	}

	public void setDistribKindDescription(String distribKindDescription) {
		this.distribKindDescription = distribKindDescription;
	}

	public BigDecimal getFactor() {
		return factor;
	}

	public void setFactor(BigDecimal factor) {
		this.factor = factor;
	}

	public String getPaymentSchedule() {
		return paymentSchedule;
	}

	public void setPaymentSchedule(String paymentSchedule) {
		this.paymentSchedule = paymentSchedule;
	}
}
