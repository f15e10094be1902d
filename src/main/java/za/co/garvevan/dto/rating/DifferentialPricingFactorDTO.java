/*
 * Holds one differential pricing factor: the segment name, AQC product and AQC value it applies
 * to, the commission and premium terms for them, and the period it covers. Every member is a plain
 * field with a getter and setter, and nothing is computed, validated or cross-checked, so the
 * dates, the periods and the percentages carry whatever the caller sets.
 */
package za.co.garvevan.dto.rating;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import za.co.garvevan.persistence.rating.entity.AQCProductEntity;

/**
 * A differential pricing factor of a segment name, product and AQC value.
 */
public class DifferentialPricingFactorDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Integer, so it stays null until set, unlike the primitive flag below.
	 */
	private Integer id;
	private SegmentNameDTO segmentNameObject;
	/**
	 * Holds the persistence entity itself rather than an id or a DTO, so this class depends on
	 * that layer's type and carries the object wherever the DTO goes.
	 */
	private AQCProductEntity aqcProductCode;
	private String aqcValue;
	/**
	 * A primitive, so an unset flag reads as false and can never be null.
	 */
	private boolean competitorDiscount;
	/**
	 * The percentages are BigDecimal values stored as given, with no scale, rounding or range
	 * applied here.
	 */
	private BigDecimal deferredCommPercent;
	/**
	 * The periods are boxed Integers whose names give years or months, and nothing here converts
	 * between those units or rejects negative values.
	 */
	private Integer deferredPeriodInYrs;
	private BigDecimal maxUpfrontCommPercent;
	private Integer maxCommTermYrs;
	private BigDecimal monthPremiumAFactor;
	private Integer pcrClawbackInMonths;
	private BigDecimal pcrEnhancementPercent;
	private BigDecimal premiumDiscountPercent;
	private Integer upfrontCommClawbackInYrs;
	/**
	 * Both dates are stored by reference without a copy and with no check that the start comes
	 * before the end, so a caller who later changes a Date it passed in also changes this factor.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * A String kept apart from endDate, and nothing here keeps the two in step.
	 */
	private String endDateActive;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public SegmentNameDTO getSegmentNameObject() {
		return segmentNameObject;
	}

	public void setSegmentNameObject(SegmentNameDTO segmentNameObject) {
		this.segmentNameObject = segmentNameObject;
	}

	public AQCProductEntity getAqcProductCode() {
		return aqcProductCode;
	}

	public void setAqcProductCode(AQCProductEntity aqcProductCode) {
		this.aqcProductCode = aqcProductCode;
	}

	public String getAqcValue() {
		return aqcValue;
	}

	public void setAqcValue(String aqcValue) {
		this.aqcValue = aqcValue;
	}

	public boolean isCompetitorDiscount() {
		return competitorDiscount;
	}

	public void setCompetitorDiscount(boolean competitorDiscount) {
		this.competitorDiscount = competitorDiscount;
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

	public BigDecimal getMaxUpfrontCommPercent() {
		return maxUpfrontCommPercent;
	}

	public void setMaxUpfrontCommPercent(BigDecimal maxUpfrontCommPercent) {
		this.maxUpfrontCommPercent = maxUpfrontCommPercent;
	}

	public Integer getMaxCommTermYrs() {
		return maxCommTermYrs;
	}

	public void setMaxCommTermYrs(Integer maxCommTermYrs) {
		this.maxCommTermYrs = maxCommTermYrs;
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

	public String getEndDateActive() {
		return endDateActive;
	}

	public void setEndDateActive(String endDateActive) {
		this.endDateActive = endDateActive;
	}
}
