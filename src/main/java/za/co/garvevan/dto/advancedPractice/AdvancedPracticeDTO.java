/*
 * Extends the organisation holder with two lists, managers and members, and marks both with the
 * MaintainAdvancedPractice request kind. Equality and hashing first take in the organisation's
 * inherited state and then the two lists.
 */
package za.co.garvevan.dto.advancedPractice;

import java.util.List;
import java.util.Objects;
import za.co.garvevan.dto.party.OrganisationDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * An organisation that is an advanced practice, with its managers and members.
 */
@GuiRequest(RequestKindType.MaintainAdvancedPractice)
public class AdvancedPracticeDTO extends OrganisationDTO {
	private static final long serialVersionUID = 1L;
	/**
	 * GuiRequestProperty is the same annotation that AgreementDTO's comparison reads on its own
	 * fields to decide which fields a request kind changes; here both lists name only
	 * MaintainAdvancedPractice.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainAdvancedPractice })
	private List<AdvancedPracticeManagerDTO> advancedPracticeManagerDTOlist;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainAdvancedPractice })
	private List<AdvancedPracticeMemberDTO> advancedPracticeMemberDTOList;

	public List<AdvancedPracticeManagerDTO> getAdvancedPracticeManagerDTOlist() {
		return advancedPracticeManagerDTOlist;
	}

	public void setAdvancedPracticeManagerDTOlist(List<AdvancedPracticeManagerDTO> advancedPracticeManagerDTOlist) {
		this.advancedPracticeManagerDTOlist = advancedPracticeManagerDTOlist;
	}

	public List<AdvancedPracticeMemberDTO> getAdvancedPracticeMemberDTOList() {
		return advancedPracticeMemberDTOList;
	}

	public void setAdvancedPracticeMemberDTOList(List<AdvancedPracticeMemberDTO> advancedPracticeMemberDTOList) {
		this.advancedPracticeMemberDTOList = advancedPracticeMemberDTOList;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The classes must match exactly, so an instance of a subclass never equals an
		// AdvancedPracticeDTO, whichever side equals is called on.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// The inherited organisation fields must match before the lists are compared.
		if (!super.equals(obj)) {
			return false;
		}
		AdvancedPracticeDTO other = (AdvancedPracticeDTO) obj;
		// Lists compare element by element and in order, so the same managers listed in another
		// order make two practices unequal; two null lists count as equal.
		return Objects.equals(advancedPracticeManagerDTOlist, other.advancedPracticeManagerDTOlist) && Objects.equals(advancedPracticeMemberDTOList, other.advancedPracticeMemberDTOList);
	}

	@Override
	public int hashCode() {
		// Folds in the parent's hash, because equals also requires super.equals, so equal
		// practices get equal hashes.
		return Objects.hash(super.hashCode(), advancedPracticeManagerDTOlist, advancedPracticeMemberDTOList);
	}
}
