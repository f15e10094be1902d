/*
 * Dated link from a hierarchy node to another party, held in HierarchyNodeDTO.parents, with an
 * effective-from/to range, two ids, the linked party and a link type. Only partyLink and type are
 * tagged, for the maintain, terminate and reactivate hierarchy node request kinds. Equality and
 * hashing cover all six fields.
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
 * Hierarchy node link data, as the business tier passes it between screens, converters and
 * managers.
 */
public class HierarchyNodeLinkDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date effectiveFrom;
	private Date effectiveTo;
	/**
	 * Primitive ids default to 0, so two links that were never given ids compare on their other
	 * fields alone.
	 */
	private long id;
	private long oid;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainHierarchyNodeDetails, RequestKindType.TerminateHierarchyNode, RequestKindType.ReactivateHierarchyNode })
	private ResultPartyDTO partyLink;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainHierarchyNodeDetails, RequestKindType.TerminateHierarchyNode, RequestKindType.ReactivateHierarchyNode })
	private IDValueDTO type;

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

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public ResultPartyDTO getPartyLink() {
		return partyLink;
	}

	public void setPartyLink(ResultPartyDTO partyLink) {
		this.partyLink = partyLink;
	}

	public IDValueDTO getType() {
		return type;
	}

	public void setType(IDValueDTO type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			// Exact class match is required, so no subclass instance equals a
			// HierarchyNodeLinkDTO.
			return false;
		}
		HierarchyNodeLinkDTO other = (HierarchyNodeLinkDTO) obj;
		// Dates compare by millisecond value and a null date matches only another null; partyLink
		// and type use their own classes' equals.
		return Objects.equals(effectiveFrom, other.effectiveFrom) && Objects.equals(effectiveTo, other.effectiveTo) && Objects.equals(id, other.id) && Objects.equals(oid, other.oid) && Objects.equals(partyLink, other.partyLink) && Objects.equals(type, other.type);
	}

	@Override
	public int hashCode() {
		return Objects.hash(effectiveFrom, effectiveTo, id, oid, partyLink, type);
	}
}
