/*
 * Same dated-link shape as the employee link, but its selectedParty is a HierarchyNodeDTO, so it
 * points at another hierarchy node. HierarchyNodeDTO holds a list of these as linkedLBFNDP. None
 * of its fields carry request-kind tags.
 */
package za.co.garvevan.dto.party;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.dto.common.IDValueDTO;

/**
 * Hierarchy lbfndp link data, as the business tier passes it between screens, converters and
 * managers.
 */
public class HierarchyLBFNDPLinkDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date effectiveFrom;
	private Date effectiveTo;
	private IDValueDTO hierarchyType;
	private long id;
	private long oid;
	private HierarchyNodeDTO selectedParty;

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

	public HierarchyNodeDTO getSelectedParty() {
		return selectedParty;
	}

	public void setSelectedParty(HierarchyNodeDTO selectedParty) {
		this.selectedParty = selectedParty;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		HierarchyLBFNDPLinkDTO other = (HierarchyLBFNDPLinkDTO) obj;
		// Comparing selectedParty calls HierarchyNodeDTO.equals, which walks that node's whole
		// object graph through OrganisationDTO and PartyDTO. This check can therefore cost far
		// more than the date and id comparisons before it.
		return Objects.equals(effectiveFrom, other.effectiveFrom) && Objects.equals(effectiveTo, other.effectiveTo) && Objects.equals(hierarchyType, other.hierarchyType) && Objects.equals(id, other.id) && Objects.equals(oid, other.oid) && Objects.equals(selectedParty, other.selectedParty);
	}

	@Override
	public int hashCode() {
		// The hash includes the selected node's full hash, so changing any field of that node
		// after this link is in a hash-based collection changes this link's hash too.
		return Objects.hash(effectiveFrom, effectiveTo, hierarchyType, id, oid, selectedParty);
	}
}
