/*
 * Carries the list of beneficiary details for a MaintainProvidentFundBeneficiaries request, the
 * one request kind the class and its field are tagged with, and bases equality and hashing on that
 * list.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Provident fund beneficiaries data, as the business tier passes it between screens, converters
 * and managers.
 */
@GuiRequest({ RequestKindType.MaintainProvidentFundBeneficiaries })
public class ProvidentFundBeneficiariesDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	// Starts null, not empty. The setter stores the caller's list itself, so later changes the
	// caller makes to that list show through this object.
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainProvidentFundBeneficiaries })
	private List<ProvidentFundBeneficiaryDetailsDTO> providentFundBeneficiaryDetailsList;

	public List<ProvidentFundBeneficiaryDetailsDTO> getProvidentFundBeneficiaryDetailsList() {
		return providentFundBeneficiaryDetailsList;
	}

	public void setProvidentFundBeneficiaryDetailsList(List<ProvidentFundBeneficiaryDetailsDTO> providentFundBeneficiaryDetailsList) {
		this.providentFundBeneficiaryDetailsList = providentFundBeneficiaryDetailsList;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ProvidentFundBeneficiariesDTO other = (ProvidentFundBeneficiariesDTO) obj;
		// List equality is element by element and in order, so the same beneficiaries in a
		// different order make two instances unequal; each element is compared through
		// ProvidentFundBeneficiaryDetailsDTO.equals over its five fields.
		return Objects.equals(providentFundBeneficiaryDetailsList, other.providentFundBeneficiaryDetailsList);
	}

	@Override
	public int hashCode() {
		return Objects.hash(providentFundBeneficiaryDetailsList);
	}
}
