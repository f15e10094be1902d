/*
 * Gives JAXB one creator for each class of the factor tree, from the Factors root down to the
 * EffectiveDate period.
 */
package za.co.garvevan.srs.integration.broadcast.aqc.factor.xmlmapping;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory for the JAXB classes of this package; JAXBContext finds the package through it.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Each creator returns a new empty instance with nothing preset. Lists stay null until their
	 * getters create them, and primitive fields start at 0 or false.
	 */
	public FactorsVO createFactorsVO() {
		return new FactorsVO();
	}

	public FactorsVO.Segment createFactorsVOSegment() {
		return new FactorsVO.Segment();
	}

	public FactorsVO.Segment.AQC createFactorsVOSegmentAQC() {
		return new FactorsVO.Segment.AQC();
	}

	public FactorsVO.Segment.AQC.Product createFactorsVOSegmentAQCProduct() {
		return new FactorsVO.Segment.AQC.Product();
	}

	public FactorsVO.Segment.AQC.Product.EffectiveDate createFactorsVOSegmentAQCProductEffectiveDate() {
		return new FactorsVO.Segment.AQC.Product.EffectiveDate();
	}
}
