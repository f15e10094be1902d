/*
 * Links an employee party to a hierarchy node for a dated period; HierarchyNodeDTO keeps a list of
 * these as linkedEmployees. Each link carries the chosen party, a hierarchy type, a sub-type, two
 * ids and an effective-from/to range. The party, type and sub-type fields are tagged for the
 * maintain, terminate and reactivate hierarchy node request kinds; the dates and ids are not
 * tagged. Equality and hashing use all seven fields.
 */
package za.co.garvevan.dto.party;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Hierarchy employee link data, as the business tier passes it between screens, converters and
 * managers.
 */
public class HierarchyEmployeeLinkDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date effectiveFrom;
	/**
	 * The setters do not compare the two dates, so a range is kept exactly as given and a null end
	 * stays null.
	 */
	private Date effectiveTo;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainHierarchyNodeDetails, RequestKindType.TerminateHierarchyNode, RequestKindType.ReactivateHierarchyNode })
	private IDValueDTO hierarchyType;
	/**
	 * id and oid are primitive longs, so a link that was never given ids has 0 in both. Two such
	 * links with otherwise equal fields compare equal.
	 */
	private long id;
	private long oid;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainHierarchyNodeDetails, RequestKindType.TerminateHierarchyNode, RequestKindType.ReactivateHierarchyNode })
	private ResultPartyDTO selectedParty;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainHierarchyNodeDetails, RequestKindType.TerminateHierarchyNode, RequestKindType.ReactivateHierarchyNode })
	private IDValueDTO subType;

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

	public IDValueDTO getHierarchyType() {
		return hierarchyType;
	}

	public void setHierarchyType(IDValueDTO hierarchyType) {
		this.hierarchyType = hierarchyType;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public ResultPartyDTO getSelectedParty() {
		return selectedParty;
	}

	public void setSelectedParty(ResultPartyDTO selectedParty) {
		this.selectedParty = selectedParty;
	}

	public IDValueDTO getSubType() {
		return subType;
	}

	public void setSubType(IDValueDTO subType) {
		this.subType = subType;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Exact class match is required, so a subclass instance never equals a
		// HierarchyEmployeeLinkDTO.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		HierarchyEmployeeLinkDTO other = (HierarchyEmployeeLinkDTO) obj;
		// Dates compare by millisecond value, so the same day at different times counts as a
		// difference; selectedParty uses ResultPartyDTO's own equals.
		return Objects.equals(effectiveFrom, other.effectiveFrom) && Objects.equals(effectiveTo, other.effectiveTo) && Objects.equals(hierarchyType, other.hierarchyType) && Objects.equals(id, other.id) && Objects.equals(oid, other.oid) && Objects.equals(selectedParty, other.selectedParty) && Objects.equals(subType, other.subType);
	}

	@Override
	public int hashCode() {
		return Objects.hash(effectiveFrom, effectiveTo, hierarchyType, id, oid, selectedParty, subType);
	}
}
