/*
 * Maps the factor broadcast XML onto a tree of nested classes: one Factors root with repeated
 * Segment elements. Each Segment holds a Code and repeated AQC elements, and each AQC holds a Code
 * and repeated Product rows with an optional EffectiveDate period. JAXB reads and writes the
 * fields directly, so getter and setter names do not affect the XML, and each propOrder fixes the
 * order in which elements are written. Lists have no setters: callers fill them through their
 * getters, which create an empty list on first use.
 */
package za.co.garvevan.srs.integration.broadcast.aqc.factor.xmlmapping;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The differential factor table broadcast: per segment, per AQC, the factors of each product.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FactorsVO", propOrder = {"segment"})
@XmlRootElement(name = "Factors")
public class FactorsVO {

	// There is no wrapper element. Each Segment in the list is written as its own Segment element
	// under Factors, and an empty list writes none.
	@XmlElement(name = "Segment")
	private List<FactorsVO.Segment> segment;

	public List<FactorsVO.Segment> getSegment() {
		// Because the list is created lazily, the getter never returns null. It returns the live
		// field, so adding to it is how segments get into the message.
		if (segment == null) {
			segment = new ArrayList<FactorsVO.Segment>();
		}
		return segment;
	}

	/**
	 * A segment by its name, with its AQCs.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"code", "aqc"})
	public static class Segment {

		// The propOrder entries name these Java fields, not the XML names. Renaming a field
		// without updating propOrder makes JAXBContext creation fail.
		@XmlElement(name = "Code")
		private String code;
		@XmlElement(name = "AQC")
		private List<FactorsVO.Segment.AQC> aqc;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		// The getter is named getAQC while the field is aqc. With field access, the XML still uses
		// the AQC element name from the annotation.
		public List<FactorsVO.Segment.AQC> getAQC() {
			if (aqc == null) {
				aqc = new ArrayList<FactorsVO.Segment.AQC>();
			}
			return aqc;
		}

		/**
		 * An AQC value of the segment with the factors of its products.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"code", "product"})
		public static class AQC {

			@XmlElement(name = "Code")
			private String code;
			@XmlElement(name = "Product")
			private List<FactorsVO.Segment.AQC.Product> product;

			public String getCode() {
				return code;
			}

			public void setCode(String code) {
				this.code = code;
			}

			// Works like the other list getters: it never returns null, and each Product added
			// here becomes one Product element under this AQC.
			public List<FactorsVO.Segment.AQC.Product> getProduct() {
				if (product == null) {
					product = new ArrayList<FactorsVO.Segment.AQC.Product>();
				}
				return product;
			}

			/**
			 * The factors of one product; percentages are sent as percent, not fractions.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"index", "name", "codeType", "effectiveDate", "deferredComm", "yearsDeferred", "maxCommYears", "maxUpfrontComm", "upfromCommClawbackYears", "monthlyPremiumAF", "pcrClawbackMonths", "pcrEnhancement", "premiumDiscount", "hasCompetitorDiscount"})
			public static class Product {

				// Index is a primitive, so it is always written, as 0 when never set. The boxed
				// fields below are left out of the XML while null.
				@XmlElement(name = "Index")
				private long index;
				@XmlElement(name = "Name")
				private String name;
				// Written as the constant name, for example ELM_RISK.
				@XmlElement(name = "CodeType")
				private ProductType codeType;
				@XmlElement(name = "EffectiveDate")
				private FactorsVO.Segment.AQC.Product.EffectiveDate effectiveDate;
				// BigDecimal keeps the scale it was built with, so 12.5 and 12.50 are distinct
				// values. Build them consistently when output is compared.
				@XmlElement(name = "DeferredComm")
				private BigDecimal deferredComm;
				@XmlElement(name = "YearsDeferred")
				private Integer yearsDeferred;
				@XmlElement(name = "MaxCommYears")
				private Integer maxCommYears;
				@XmlElement(name = "MaxUpfrontComm")
				private BigDecimal maxUpfrontComm;
				// The field, getter and XML name all keep the spelling Upfrom, so a receiver must
				// expect UpfromCommClawbackYears exactly.
				@XmlElement(name = "UpfromCommClawbackYears")
				private Integer upfromCommClawbackYears;
				@XmlElement(name = "MonthlyPremiumAF")
				private BigDecimal monthlyPremiumAF;
				@XmlElement(name = "PCRClawbackMonths")
				private Integer pcrClawbackMonths;
				@XmlElement(name = "PCREnhancement")
				private BigDecimal pcrEnhancement;
				@XmlElement(name = "PremiumDiscount")
				private BigDecimal premiumDiscount;
				// Like index, this is a primitive, so HasCompetitorDiscount is always written, as
				// false when never set.
				@XmlElement(name = "HasCompetitorDiscount")
				private boolean hasCompetitorDiscount;

				public long getIndex() {
					return index;
				}

				public void setIndex(long index) {
					this.index = index;
				}

				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}

				public ProductType getCodeType() {
					return codeType;
				}

				public void setCodeType(ProductType codeType) {
					this.codeType = codeType;
				}

				public FactorsVO.Segment.AQC.Product.EffectiveDate getEffectiveDate() {
					return effectiveDate;
				}

				public void setEffectiveDate(FactorsVO.Segment.AQC.Product.EffectiveDate effectiveDate) {
					this.effectiveDate = effectiveDate;
				}

				public BigDecimal getDeferredComm() {
					return deferredComm;
				}

				public void setDeferredComm(BigDecimal deferredComm) {
					this.deferredComm = deferredComm;
				}

				public Integer getYearsDeferred() {
					return yearsDeferred;
				}

				public void setYearsDeferred(Integer yearsDeferred) {
					this.yearsDeferred = yearsDeferred;
				}

				public Integer getMaxCommYears() {
					return maxCommYears;
				}

				public void setMaxCommYears(Integer maxCommYears) {
					this.maxCommYears = maxCommYears;
				}

				public BigDecimal getMaxUpfrontComm() {
					return maxUpfrontComm;
				}

				public void setMaxUpfrontComm(BigDecimal maxUpfrontComm) {
					this.maxUpfrontComm = maxUpfrontComm;
				}

				public Integer getUpfromCommClawbackYears() {
					return upfromCommClawbackYears;
				}

				public void setUpfromCommClawbackYears(Integer upfromCommClawbackYears) {
					this.upfromCommClawbackYears = upfromCommClawbackYears;
				}

				public BigDecimal getMonthlyPremiumAF() {
					return monthlyPremiumAF;
				}

				public void setMonthlyPremiumAF(BigDecimal monthlyPremiumAF) {
					this.monthlyPremiumAF = monthlyPremiumAF;
				}

				// The getter and setter spell PCR in capitals while the field is
				// pcrClawbackMonths. Only the field name matters for propOrder and the XML.
				public Integer getPCRClawbackMonths() {
					return pcrClawbackMonths;
				}

				public void setPCRClawbackMonths(Integer pcrClawbackMonths) {
					this.pcrClawbackMonths = pcrClawbackMonths;
				}

				public BigDecimal getPCREnhancement() {
					return pcrEnhancement;
				}

				public void setPCREnhancement(BigDecimal pcrEnhancement) {
					this.pcrEnhancement = pcrEnhancement;
				}

				public BigDecimal getPremiumDiscount() {
					return premiumDiscount;
				}

				public void setPremiumDiscount(BigDecimal premiumDiscount) {
					this.premiumDiscount = premiumDiscount;
				}

				public boolean isHasCompetitorDiscount() {
					return hasCompetitorDiscount;
				}

				public void setHasCompetitorDiscount(boolean hasCompetitorDiscount) {
					this.hasCompetitorDiscount = hasCompetitorDiscount;
				}

				/**
				 * The period in which the factors apply.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {"startDate", "endDate"})
				public static class EffectiveDate {

					// XMLGregorianCalendar writes only the fields it holds. A calendar set to a
					// date with no time prints as a date only, while one with time and timezone
					// prints those as well.
					@XmlElement(name = "StartDate")
					private XMLGregorianCalendar startDate;
					@XmlElement(name = "EndDate")
					private XMLGregorianCalendar endDate;

					public XMLGregorianCalendar getStartDate() {
						return startDate;
					}

					public void setStartDate(XMLGregorianCalendar startDate) {
						this.startDate = startDate;
					}

					public XMLGregorianCalendar getEndDate() {
						return endDate;
					}

					public void setEndDate(XMLGregorianCalendar endDate) {
						this.endDate = endDate;
					}
				}
			}
		}
	}
}
