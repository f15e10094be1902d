/*
 * Maps one role link of a party to and from XML through JAXB. Field access means JAXB reads and
 * writes the private fields directly, so the getters and setters serve only Java callers. The
 * propOrder list fixes the element order on output. It must name each mapped field exactly, so any
 * field that is added or renamed has to be mirrored there or the JAXB context fails to build.
 */
package za.co.garvevan.xml.party;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A role attached to the party, with the party or agreement on its other side.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyAttachedPartyRoleVO", propOrder = {"effectiveFrom", "effectiveTo", "oid", "roleType", "roleTypeInverse", "roleTypeName", "rolePlayerLinkedToType", "limitedPartyDetailVO", "limitedAgreementDetailVO"})
public class LibertyAttachedPartyRoleVO {

	// Both dates are nullable, and a null date leaves its element out of the output.
	@XmlElement(name = "EffectiveFrom")
	private XMLGregorianCalendar effectiveFrom;
	@XmlElement(name = "EffectiveTo")
	private XMLGregorianCalendar effectiveTo;
	// This is a primitive long, so a missing Oid element leaves 0 and an absent value looks the
	// same to callers as a real 0.
	@XmlElement(name = "Oid")
	private long oid;
	@XmlElement(name = "RoleType")
	private long roleType;
	// A missing RoleTypeInverse element reads as false.
	@XmlElement(name = "RoleTypeInverse")
	private boolean roleTypeInverse;
	@XmlElement(name = "RoleTypeName")
	private String roleTypeName;
	@XmlElement(name = "RolePlayerLinkedToType")
	private long rolePlayerLinkedToType;
	// Either detail may be null, and nothing here requires exactly one of the two to be set.
	@XmlElement(name = "LimitedPartyDetailVO")
	private LibertyLimitedPartyDetailVO limitedPartyDetailVO;
	@XmlElement(name = "LimitedAgreementDetailVO")
	private LibertyLimitedAgreementDetailVO limitedAgreementDetailVO;

	public XMLGregorianCalendar getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(XMLGregorianCalendar effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	public XMLGregorianCalendar getEffectiveTo() {
		return effectiveTo;
	}

	public void setEffectiveTo(XMLGregorianCalendar effectiveTo) {
		this.effectiveTo = effectiveTo;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public long getRoleType() {
		return roleType;
	}

	public void setRoleType(long roleType) {
		this.roleType = roleType;
	}

	public boolean isRoleTypeInverse() {
		return roleTypeInverse;
	}

	public void setRoleTypeInverse(boolean roleTypeInverse) {
		this.roleTypeInverse = roleTypeInverse;
	}

	public String getRoleTypeName() {
		return roleTypeName;
	}

	public void setRoleTypeName(String roleTypeName) {
		this.roleTypeName = roleTypeName;
	}

	public long getRolePlayerLinkedToType() {
		return rolePlayerLinkedToType;
	}

	public void setRolePlayerLinkedToType(long rolePlayerLinkedToType) {
		this.rolePlayerLinkedToType = rolePlayerLinkedToType;
	}

	public LibertyLimitedPartyDetailVO getLimitedPartyDetailVO() {
		return limitedPartyDetailVO;
	}

	public void setLimitedPartyDetailVO(LibertyLimitedPartyDetailVO limitedPartyDetailVO) {
		this.limitedPartyDetailVO = limitedPartyDetailVO;
	}

	public LibertyLimitedAgreementDetailVO getLimitedAgreementDetailVO() {
		return limitedAgreementDetailVO;
	}

	public void setLimitedAgreementDetailVO(LibertyLimitedAgreementDetailVO limitedAgreementDetailVO) {
		this.limitedAgreementDetailVO = limitedAgreementDetailVO;
	}
}
