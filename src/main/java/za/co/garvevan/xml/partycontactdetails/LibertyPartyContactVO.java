/*
 * Maps the root element of the contact details answer; @XmlRootElement lets JAXB read and write
 * this class as a whole document, which the nested contact classes cannot be on their own. It
 * carries back the id and type that were asked for, and an error message, the contact preferences
 * or both, since nothing here makes them exclusive.
 */
package za.co.garvevan.xml.partycontactdetails;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Answer of the contact details service: the id and type asked for, the contact preferences found
 * or an error message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyPartyContactVO", propOrder = {"idSubmitted", "typeSubmitted", "errorMessage", "contactPreferenceVO"})
@XmlRootElement(name = "LibertyPartyContactVO")
public class LibertyPartyContactVO {

	@XmlElement(name = "IdSubmitted")
	private String idSubmitted;
	@XmlElement(name = "TypeSubmitted")
	private String typeSubmitted;
	@XmlElement(name = "ErrorMessage")
	private String errorMessage;
	@XmlElement(name = "ContactPreferenceVO")
	private List<LibertyContactPreferenceVO> contactPreferenceVO;

	public String getIdSubmitted() {
		return idSubmitted;
	}

	public void setIdSubmitted(String idSubmitted) {
		this.idSubmitted = idSubmitted;
	}

	public String getTypeSubmitted() {
		return typeSubmitted;
	}

	public void setTypeSubmitted(String typeSubmitted) {
		this.typeSubmitted = typeSubmitted;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	// Lazily created and never null: a caller gets an empty list both when nothing was found and
	// when only an error came back, and ErrorMessage tells the two apart.
	public List<LibertyContactPreferenceVO> getContactPreferenceVO() {
		if (contactPreferenceVO == null) {
			contactPreferenceVO = new ArrayList<LibertyContactPreferenceVO>();
		}
		return contactPreferenceVO;
	}

	public void setContactPreferenceVO(List<LibertyContactPreferenceVO> contactPreferenceVO) {
		this.contactPreferenceVO = contactPreferenceVO;
	}
}
