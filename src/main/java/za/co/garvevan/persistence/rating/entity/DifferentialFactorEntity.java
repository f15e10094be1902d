/*
 * Persists one row of RATING.DIFFERENTIAL_FACTOR, holding the commission, clawback, discount and
 * premium settings for one segment name, one product and one AQC value over a dated period. The
 * segment name and the product are many-to-one references to their own entities, so many factor
 * rows can share the same segment name or product. The class only holds state. It checks no
 * percentage bounds, no date order and no overlap between periods, so any such rule must be
 * applied by whatever code saves or reads these rows.
 */
package za.co.garvevan.persistence.rating.entity;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A differential pricing factor for a segment name, product and AQC value, valid between its
 * start and end dates.
 */
@Entity
@Table(name = "DIFFERENTIAL_FACTOR", schema = "RATING")
public class DifferentialFactorEntity {
	/**
	 * The database generates the key on insert because of IDENTITY, so a new instance keeps a null
	 * id until the provider inserts the row. Leave it unset for new rows.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Stored through the SEGMENTNAME_ID foreign key. No fetch type is given, and JPA's default for
	 * many-to-one is eager, so loading a factor also loads its segment name.
	 */
	@ManyToOne
	@JoinColumn(name = "SEGMENTNAME_ID")
	private SegmentNameEntity segmentNameEntity;
	/**
	 * Stored through the PRODUCT_ID foreign key and fetched eagerly by the same many-to-one
	 * default, so each loaded factor carries its AQCProductEntity with it.
	 */
	@ManyToOne
	@JoinColumn(name = "PRODUCT_ID")
	private AQCProductEntity productEntity;
	/**
	 * Kept as text, so matching a factor to a value compares the exact characters, including case
	 * and spaces.
	 */
	private String aqcValue;
	/**
	 * The monetary and percentage settings use BigDecimal, which keeps exact decimals where double
	 * would round. Being wrapper types, they also keep a NULL column as null instead of turning it
	 * into zero.
	 */
	private BigDecimal deferredCommPercent;
	private Integer deferredPeriodInYrs;
	private Integer maxCommTermYrs;
	private BigDecimal maxUpfrontCommPercent;
	private BigDecimal monthPremiumAFactor;
	private Integer pcrClawbackInMonths;
	private BigDecimal pcrEnhancementPercent;
	private BigDecimal premiumDiscountPercent;
	private Integer upfrontCommClawbackInYrs;
	/**
	 * This primitive boolean is false on a new instance and cannot represent a NULL column.
	 */
	private boolean competitorDiscount;
	/**
	 * TemporalType.DATE stores only the calendar day, so any time of day set on this Date is lost
	 * when it is saved.
	 */
	@Temporal(TemporalType.DATE)
	private Date startDate;
	/**
	 * Also date-only. Whether the period includes this day is not decided anywhere in this class.
	 */
	@Temporal(TemporalType.DATE)
	private Date endDate;
	private Timestamp modificationTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public SegmentNameEntity getSegmentNameEntity() {
		return segmentNameEntity;
	}

	public void setSegmentNameEntity(SegmentNameEntity segmentNameEntity) {
		this.segmentNameEntity = segmentNameEntity;
	}

	public AQCProductEntity getProductEntity() {
		return productEntity;
	}

	public void setProductEntity(AQCProductEntity productEntity) {
		this.productEntity = productEntity;
	}

	public String getAqcValue() {
		return aqcValue;
	}

	public void setAqcValue(String aqcValue) {
		this.aqcValue = aqcValue;
	}

	public BigDecimal getDeferredCommPercent() {
		return deferredCommPercent;
	}

	public void setDeferredCommPercent(BigDecimal deferredCommPercent) {
		this.deferredCommPercent = deferredCommPercent;
	}

	public Integer getDeferredPeriodInYrs() {
		return deferredPeriodInYrs;
	}

	public void setDeferredPeriodInYrs(Integer deferredPeriodInYrs) {
		this.deferredPeriodInYrs = deferredPeriodInYrs;
	}

	public Integer getMaxCommTermYrs() {
		return maxCommTermYrs;
	}

	public void setMaxCommTermYrs(Integer maxCommTermYrs) {
		this.maxCommTermYrs = maxCommTermYrs;
	}

	public BigDecimal getMaxUpfrontCommPercent() {
		return maxUpfrontCommPercent;
	}

	public void setMaxUpfrontCommPercent(BigDecimal maxUpfrontCommPercent) {
		this.maxUpfrontCommPercent = maxUpfrontCommPercent;
	}

	public BigDecimal getMonthPremiumAFactor() {
		return monthPremiumAFactor;
	}

	public void setMonthPremiumAFactor(BigDecimal monthPremiumAFactor) {
		this.monthPremiumAFactor = monthPremiumAFactor;
	}

	public Integer getPcrClawbackInMonths() {
		return pcrClawbackInMonths;
	}

	public void setPcrClawbackInMonths(Integer pcrClawbackInMonths) {
		this.pcrClawbackInMonths = pcrClawbackInMonths;
	}

	public BigDecimal getPcrEnhancementPercent() {
		return pcrEnhancementPercent;
	}

	public void setPcrEnhancementPercent(BigDecimal pcrEnhancementPercent) {
		this.pcrEnhancementPercent = pcrEnhancementPercent;
	}

	public BigDecimal getPremiumDiscountPercent() {
		return premiumDiscountPercent;
	}

	public void setPremiumDiscountPercent(BigDecimal premiumDiscountPercent) {
		this.premiumDiscountPercent = premiumDiscountPercent;
	}

	public Integer getUpfrontCommClawbackInYrs() {
		return upfrontCommClawbackInYrs;
	}

	public void setUpfrontCommClawbackInYrs(Integer upfrontCommClawbackInYrs) {
		this.upfrontCommClawbackInYrs = upfrontCommClawbackInYrs;
	}

	public boolean isCompetitorDiscount() {
		return competitorDiscount;
	}

	public void setCompetitorDiscount(boolean competitorDiscount) {
		this.competitorDiscount = competitorDiscount;
	}

	/**
	 * Returns the stored mutable Date itself, not a copy, so changing the returned object changes
	 * this entity's state.
	 */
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

	public Timestamp getModificationTime() {
		return modificationTime;
	}

	public void setModificationTime(Timestamp modificationTime) {
		this.modificationTime = modificationTime;
	}
}
