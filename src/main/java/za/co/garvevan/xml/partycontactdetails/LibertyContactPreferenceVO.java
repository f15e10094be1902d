/*
 * Maps one contact preference element: its language and medium enumerations, two ids and the
 * contact points that belong to it, written in propOrder order.
 */
package za.co.garvevan.xml.partycontactdetails;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A contact preference of a party with its contact points.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyContactPreferenceVO", propOrder = {"languagePreference", "oid", "typeOid", "preferredMedium", "contactPointVO"})
public class LibertyContactPreferenceVO {

	// An enumeration object whose value is null is still written, as an empty LanguagePreference
	// element, because LibertyEnumeration turns a null value into empty text; only a null field is
	// left out.
	@XmlElement(name = "LanguagePreference")
	private LibertyEnumeration languagePreference;
	@XmlElement(name = "Oid")
	private long oid;
	@XmlElement(name = "TypeOid")
	private long typeOid;
	@XmlElement(name = "PreferredMedium")
	private LibertyEnumeration preferredMedium;
	@XmlElement(name = "ContactPointVO")
	private List<LibertyContactPointVO> contactPointVO;

	public LibertyEnumeration getLanguagePreference() {
		return languagePreference;
	}

	public void setLanguagePreference(LibertyEnumeration languagePreference) {
		this.languagePreference = languagePreference;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public long getTypeOid() {
		return typeOid;
	}

	public void setTypeOid(long typeOid) {
		this.typeOid = typeOid;
	}

	public LibertyEnumeration getPreferredMedium() {
		return preferredMedium;
	}

	public void setPreferredMedium(LibertyEnumeration preferredMedium) {
		this.preferredMedium = preferredMedium;
	}

	// Creates the list on first call and returns the live list, never null, so callers add points
	// to it directly; on reading, each ContactPointVO element is appended in document order.
	// Setting null makes the next call start a new empty list.
	public List<LibertyContactPointVO> getContactPointVO() {
		if (contactPointVO == null) {
			contactPointVO = new ArrayList<LibertyContactPointVO>();
		}
		return contactPointVO;
	}

	public void setContactPointVO(List<LibertyContactPointVO> contactPointVO) {
		this.contactPointVO = contactPointVO;
	}
}
