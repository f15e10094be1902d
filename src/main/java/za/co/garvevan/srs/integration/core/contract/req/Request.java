/*
 * Carries one contract level transfer to the core system as an XML Request element. The caller
 * fills the fields through the setters, and JAXB reads the fields directly and writes them as
 * child elements in propOrder order. Every value is a string, so the caller must already have
 * formatted dates, indicators and fees, and a field left null is left out of the written XML. The
 * book, contract and segment classes share the Request and Response type names, so each set must
 * be bound in its own JAXB context.
 */
package za.co.garvevan.srs.integration.core.contract.req;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Contract level transfer request sent to the core system (trans type FATRNSFCNTRLREQ).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Request", propOrder = {"transType", "requestId", "reqDate", "fromConsultant", "toConsultant", "fromAgreement", "toAgreement", "contractNr", "contLvlTrfInd", "trfAdvisoryFee", "uacfid"})
@XmlRootElement(name = "Request")
public class Request {

	// Nothing defaults this field, so the caller must set the trans type before marshalling, or
	// the element is missing from the request.
	@XmlElement(name = "TransType")
	private String transType;
	@XmlElement(name = "RequestId")
	private String requestId;
	@XmlElement(name = "ReqDate")
	private String reqDate;
	@XmlElement(name = "FromConsultant")
	private String fromConsultant;
	@XmlElement(name = "ToConsultant")
	private String toConsultant;
	@XmlElement(name = "FromAgreement")
	private String fromAgreement;
	@XmlElement(name = "ToAgreement")
	private String toAgreement;
	@XmlElement(name = "ContractNr")
	private String contractNr;
	// The indicator is kept as free text, and this class checks no value.
	@XmlElement(name = "ContLvlTrfInd")
	private String contLvlTrfInd;
	@XmlElement(name = "TrfAdvisoryFee")
	private String trfAdvisoryFee;
	// The element is named UACFID in capitals while the field and accessors use other casing; only
	// the element name counts in the XML.
	@XmlElement(name = "UACFID")
	private String uacfid;

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getReqDate() {
		return reqDate;
	}

	public void setReqDate(String reqDate) {
		this.reqDate = reqDate;
	}

	public String getFromConsultant() {
		return fromConsultant;
	}

	public void setFromConsultant(String fromConsultant) {
		this.fromConsultant = fromConsultant;
	}

	public String getToConsultant() {
		return toConsultant;
	}

	public void setToConsultant(String toConsultant) {
		this.toConsultant = toConsultant;
	}

	public String getFromAgreement() {
		return fromAgreement;
	}

	public void setFromAgreement(String fromAgreement) {
		this.fromAgreement = fromAgreement;
	}

	public String getToAgreement() {
		return toAgreement;
	}

	public void setToAgreement(String toAgreement) {
		this.toAgreement = toAgreement;
	}

	public String getContractNr() {
		return contractNr;
	}

	public void setContractNr(String contractNr) {
		this.contractNr = contractNr;
	}

	public String getContLvlTrfInd() {
		return contLvlTrfInd;
	}

	public void setContLvlTrfInd(String contLvlTrfInd) {
		this.contLvlTrfInd = contLvlTrfInd;
	}

	public String getTrfAdvisoryFee() {
		return trfAdvisoryFee;
	}

	public void setTrfAdvisoryFee(String trfAdvisoryFee) {
		this.trfAdvisoryFee = trfAdvisoryFee;
	}

	public String getUACFID() {
		return uacfid;
	}

	public void setUACFID(String uacfid) {
		this.uacfid = uacfid;
	}
}
