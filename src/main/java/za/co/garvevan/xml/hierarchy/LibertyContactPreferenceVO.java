/*
 * Binds one contact preference by field access: two long identifiers, the preferred language and
 * medium as enumeration values, and a list of contact points written last, after the scalar
 * elements, as propOrder sets.
 */
package za.co.garvevan.xml.hierarchy;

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
@XmlType(name = "LibertyContactPreferenceVO", propOrder = {"oid", "preferredLanguage", "preferredMedium", "typeOid", "contactPointVO"})
public class LibertyContactPreferenceVO {

	// Oid and TypeOid are primitives: absent elements read as 0 and both are always marshalled.
	@XmlElement(name = "Oid")
	private long oid;
	// Each LibertyEnumeration becomes the element's text content through its XmlValue field.
	@XmlElement(name = "PreferredLanguage")
	private LibertyEnumeration preferredLanguage;
	@XmlElement(name = "PreferredMedium")
	private LibertyEnumeration preferredMedium;
	@XmlElement(name = "TypeOid")
	private long typeOid;
	@XmlElement(name = "ContactPointVO")
	private List<LibertyContactPointVO> contactPointVO;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public LibertyEnumeration getPreferredLanguage() {
		return preferredLanguage;
	}

	public void setPreferredLanguage(LibertyEnumeration preferredLanguage) {
		this.preferredLanguage = preferredLanguage;
	}

	public LibertyEnumeration getPreferredMedium() {
		return preferredMedium;
	}

	public void setPreferredMedium(LibertyEnumeration preferredMedium) {
		this.preferredMedium = preferredMedium;
	}

	public long getTypeOid() {
		return typeOid;
	}

	public void setTypeOid(long typeOid) {
		this.typeOid = typeOid;
	}

	// Lazily creates the list and returns it live; this is the only way to add contact points,
	// since no setter exists.
	public List<LibertyContactPointVO> getContactPointVO() {
		if (contactPointVO == null) {
			contactPointVO = new ArrayList<LibertyContactPointVO>();
		}
		return contactPointVO;
	}
}
