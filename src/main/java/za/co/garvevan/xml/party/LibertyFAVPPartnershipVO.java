/*
 * Root document of the partnership broadcast. @XmlRootElement lets JAXB marshal and unmarshal this
 * class on its own, without a wrapping element. Both partner sides reuse one nested type, so a
 * field added to that type appears under both elements. Elements are written in propOrder
 * sequence: intermediary, then partner, then start date.
 */
package za.co.garvevan.xml.party;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * The FAVP letter broadcast: an intermediary, its partner and the start of the partnership.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyFAVPPartnershipVO", propOrder = {"intermediaryDetailVO", "partnerDetailVO", "partnershipStartDt"})
@XmlRootElement(name = "LibertyFAVPPartnershipVO")
public class LibertyFAVPPartnershipVO {

	// JAXB binds these fields directly through field access, and a null side is left out of the
	// output rather than written as an empty element.
	@XmlElement(name = "IntermediaryDetailVO")
	private LibertyIndividualPartnerVO intermediaryDetailVO;
	@XmlElement(name = "PartnerDetailVO")
	private LibertyIndividualPartnerVO partnerDetailVO;
	@XmlElement(name = "PartnershipStartDt")
	private XMLGregorianCalendar partnershipStartDt;

	public LibertyIndividualPartnerVO getIntermediaryDetailVO() {
		return intermediaryDetailVO;
	}

	public void setIntermediaryDetailVO(LibertyIndividualPartnerVO intermediaryDetailVO) {
		this.intermediaryDetailVO = intermediaryDetailVO;
	}

	public LibertyIndividualPartnerVO getPartnerDetailVO() {
		return partnerDetailVO;
	}

	public void setPartnerDetailVO(LibertyIndividualPartnerVO partnerDetailVO) {
		this.partnerDetailVO = partnerDetailVO;
	}

	public XMLGregorianCalendar getPartnershipStartDt() {
		return partnershipStartDt;
	}

	public void setPartnershipStartDt(XMLGregorianCalendar partnershipStartDt) {
		this.partnershipStartDt = partnershipStartDt;
	}
}
