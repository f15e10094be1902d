/*
 * Describes one partner under the partnership root and serves both sides. The scalar fields have
 * plain getters and setters. The contact preferences list has only a getter that creates it on
 * demand, so callers fill it by adding to the list that getter returns.
 */
package za.co.garvevan.xml.party;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import za.co.garvevan.xml.partycontactdetails.LibertyContactPreferenceVO;

/**
 * One side of an FAVP partnership: codes, branch, name, gender and contact preferences.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyIndividualPartnerVO", propOrder = {"consultantCode", "compassCode", "branchName", "personNameVO", "gender", "contactPreferenceVO"})
public class LibertyIndividualPartnerVO {

	// This is a primitive, so it is always written and reads 0 when the element is missing.
	@XmlElement(name = "ConsultantCode")
	private long consultantCode;
	// Unlike the consultant code this is a boxed Long, so null leaves the CompassCode element out.
	@XmlElement(name = "CompassCode")
	private Long compassCode;
	@XmlElement(name = "BranchName")
	private String branchName;
	@XmlElement(name = "PersonNameVO")
	private LibertyPersonNameVO personNameVO;
	@XmlElement(name = "Gender")
	private String gender;
	@XmlElement(name = "ContactPreferenceVO")
	private List<LibertyContactPreferenceVO> contactPreferenceVO;

	public long getConsultantCode() {
		return consultantCode;
	}

	public void setConsultantCode(long consultantCode) {
		this.consultantCode = consultantCode;
	}

	public Long getCompassCode() {
		return compassCode;
	}

	public void setCompassCode(Long compassCode) {
		this.compassCode = compassCode;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public LibertyPersonNameVO getPersonNameVO() {
		return personNameVO;
	}

	public void setPersonNameVO(LibertyPersonNameVO personNameVO) {
		this.personNameVO = personNameVO;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	// Never returns null. The first call on an empty object stores a new ArrayList, and later
	// calls return that same live list, so changes made to it show up when the object is
	// marshalled.
	public List<LibertyContactPreferenceVO> getContactPreferenceVO() {
		if (contactPreferenceVO == null) {
			contactPreferenceVO = new ArrayList<LibertyContactPreferenceVO>();
		}
		return contactPreferenceVO;
	}
}
