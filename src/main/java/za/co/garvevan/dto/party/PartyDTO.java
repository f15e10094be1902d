/*
 * Base party record for persons and organisations: ids, name, status, type, effective and creation
 * dates, version, communication preferences and contact details. Contact details live in three
 * fields: the wrapper passed to setContactPreferences, and the secure and non-secure lists that
 * this setter fills from it. The lists stay in step with the wrapper only if no list setter runs
 * afterwards. The class-level GuiRequest tag names five party request kinds, and field tags pick
 * which kinds touch the wrapper, each list, the status and the communication preferences. equals
 * requires the exact class and compares all fifteen fields, and hashCode uses the same set.
 */
package za.co.garvevan.dto.party;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.dto.databaseenum.PartyStatusDBEnumDTO;
import za.co.garvevan.dto.party.contactdetail.CommunicationPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceWrapperDTO;
import za.co.garvevan.dto.party.contactdetail.type.UsageType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * A party (person or organisation) with its contact details, as the screens and converters pass
 * it.
 */
@GuiRequest({
	RequestKindType.MaintainPartyDetails, RequestKindType.MaintainContactDetails,
	RequestKindType.MaintainSecureContactDetails, RequestKindType.MaintainOrganisationKnownAsName,
	RequestKindType.MaintainPartyWithApproval })
public class PartyDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	// The wrapper and the two lists overlap: the lists hold the same preference objects as the
	// wrapper, split by type, so a change to one preference object shows through both.
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainContactDetails, RequestKindType.MaintainHierarchyNodeContactDetails,
		RequestKindType.MaintainBusinessCardDetails })
	private ContactPreferenceWrapperDTO contactPreferences;
	private long createdByPartyID;
	private Date effectiveFrom;
	private Date effectiveTo;
	private long id;
	private String name;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainContactDetails, RequestKindType.MaintainHierarchyNodeContactDetails,
		RequestKindType.MaintainBusinessCardDetails })
	private List<ContactPreferenceDTO> nonSecureContactDetails;
	// Like id, createdByPartyID and typeOID, this is a primitive that defaults to 0 rather than
	// null.
	private long oid;
	// Tagged only for MaintainSecureContactDetails, whereas the non-secure list and the wrapper
	// are tagged for the contact, hierarchy node contact and business card kinds.
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainSecureContactDetails })
	private List<ContactPreferenceDTO> secureContactDetails;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainPartyDetails, RequestKindType.MaintainPartyWithApproval, RequestKindType.MaintainHierarchyNodeDetails,
		RequestKindType.TerminateHierarchyNode, RequestKindType.ReactivateHierarchyNode })
	private PartyStatusDBEnumDTO status;
	private String typeDescription;
	private long typeOID;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainContactDetails })
	private List<CommunicationPreferenceDTO> communicationPreferences;
	private Date creationTime;
	private int version;

	public ContactPreferenceWrapperDTO getContactPreferences() {
		return contactPreferences;
	}

	/**
	 * Also sorts the preferences into the secure contact details and the other ones.
	 */
	public void setContactPreferences(ContactPreferenceWrapperDTO contactPreferences) {
		// The wrapper is stored by reference; adding preferences to it later does not re-split
		// them into the lists below.
		this.contactPreferences = contactPreferences;
		// Both lists are replaced with new empty lists on every call, even when the wrapper is
		// null. After setContactPreferences(null) the lists are therefore empty rather than null,
		// and anything set earlier through the two list setters is discarded.
		secureContactDetails = new ArrayList<ContactPreferenceDTO>();
		nonSecureContactDetails = new ArrayList<ContactPreferenceDTO>();
		// A null wrapper, or a wrapper whose own list is null, leaves both lists empty.
		if (contactPreferences != null && contactPreferences.getContactPreferences() != null) {
			// Each preference goes to exactly one list and keeps its original order. Any type
			// other than UsageType.SECURE, including null, counts as non-secure. For example, for
			// A (SECURE), B (another type) and C (null type), the secure list becomes [A] and the
			// non-secure list [B, C]. A null element makes preference.getType() throw
			// NullPointerException.
			for (ContactPreferenceDTO preference : contactPreferences.getContactPreferences()) {
				(preference.getType() == UsageType.SECURE ? secureContactDetails : nonSecureContactDetails).add(preference);
			}
		}
	}

	public long getCreatedByPartyID() {
		return createdByPartyID;
	}

	public void setCreatedByPartyID(long createdByPartyID) {
		this.createdByPartyID = createdByPartyID;
	}

	public Date getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(Date effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	public Date getEffectiveTo() {
		return effectiveTo;
	}

	public void setEffectiveTo(Date effectiveTo) {
		this.effectiveTo = effectiveTo;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ContactPreferenceDTO> getNonSecureContactDetails() {
		return nonSecureContactDetails;
	}

	// Replaces the list that setContactPreferences filled without touching the wrapper, so the
	// wrapper and the list can then disagree; setSecureContactDetails works the same way.
	public void setNonSecureContactDetails(List<ContactPreferenceDTO> nonSecureContactDetails) {
		this.nonSecureContactDetails = nonSecureContactDetails;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public List<ContactPreferenceDTO> getSecureContactDetails() {
		return secureContactDetails;
	}

	public void setSecureContactDetails(List<ContactPreferenceDTO> secureContactDetails) {
		this.secureContactDetails = secureContactDetails;
	}

	public PartyStatusDBEnumDTO getStatus() {
		return status;
	}

	public void setStatus(PartyStatusDBEnumDTO status) {
		this.status = status;
	}

	public String getTypeDescription() {
		return typeDescription;
	}

	public void setTypeDescription(String typeDescription) {
		this.typeDescription = typeDescription;
	}

	public long getTypeOID() {
		return typeOID;
	}

	public void setTypeOID(long typeOID) {
		this.typeOID = typeOID;
	}

	public List<CommunicationPreferenceDTO> getCommunicationPreferences() {
		return communicationPreferences;
	}

	public void setCommunicationPreferences(List<CommunicationPreferenceDTO> communicationPreferences) {
		this.communicationPreferences = communicationPreferences;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Exact class match is required, so an OrganisationDTO or any other subclass instance
		// never equals a plain PartyDTO.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PartyDTO other = (PartyDTO) obj;
		// Both the wrapper and the derived lists are compared, and a null list never equals an
		// empty one. A party whose lists were never set therefore differs from one that went
		// through setContactPreferences(null).
		return Objects.equals(contactPreferences, other.contactPreferences) && Objects.equals(createdByPartyID, other.createdByPartyID) && Objects.equals(effectiveFrom, other.effectiveFrom) && Objects.equals(effectiveTo, other.effectiveTo) && Objects.equals(id, other.id) && Objects.equals(name, other.name) && Objects.equals(nonSecureContactDetails, other.nonSecureContactDetails) && Objects.equals(oid, other.oid) && Objects.equals(secureContactDetails, other.secureContactDetails) && Objects.equals(status, other.status) && Objects.equals(typeDescription, other.typeDescription) && Objects.equals(typeOID, other.typeOID) && Objects.equals(communicationPreferences, other.communicationPreferences) && Objects.equals(creationTime, other.creationTime) && Objects.equals(version, other.version);
	}

	@Override
	public int hashCode() {
		// Because setContactPreferences replaces both lists, calling it changes the hash; call it
		// before the party goes into a hash-based collection.
		return Objects.hash(contactPreferences, createdByPartyID, effectiveFrom, effectiveTo, id, name, nonSecureContactDetails, oid, secureContactDetails, status, typeDescription, typeOID, communicationPreferences, creationTime, version);
	}
}
