/*
 * Gathers a party's tax details for the payroll tax maintenance request: an income tax number, the
 * party type and OID, and five lists of related records (BBBEEDTO, DirectivesDTO,
 * LabourBrokersDTO, VatDTO, TrustCompDTO). The accessors store and return the caller's references
 * as given. equals and hashCode cover all eight fields, so two instances match only when every
 * list holds equal elements in the same order.
 */
package za.co.garvevan.dto.party.taxdetails;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;
import za.co.garvevan.interfaces.party.PartyType;

/**
 * Tax details data, as the business tier passes it between screens, converters and managers.
 */
@GuiRequest(RequestKindType.MaintainPayrollTaxDetails)
public class TaxDetailsDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Only the five list fields carry the MaintainPayrollTaxDetails property tag; incomeTaxNo,
	 * partyType and partyOID are left untagged.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPayrollTaxDetails })
	private List<BBBEEDTO> bBBEEDTOList;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPayrollTaxDetails })
	private List<DirectivesDTO> directivesDTOList;
	private String incomeTaxNo;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPayrollTaxDetails })
	private List<LabourBrokersDTO> labourBrokersDTOList;
	private PartyType partyType;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPayrollTaxDetails })
	private List<VatDTO> vatDTOList;
	/**
	 * This is a primitive long, so an unset OID reads as 0 rather than null, and that 0 takes part
	 * in equals like any other value.
	 */
	private long partyOID;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPayrollTaxDetails })
	private List<TrustCompDTO> trustCompDTOList;

	/**
	 * Returns the stored list itself, so changes made through it show up in this DTO and alter its
	 * equals and hashCode.
	 */
	public List<BBBEEDTO> getBBBEEDTOList() {
		return bBBEEDTOList;
	}

	public void setBBBEEDTOList(List<BBBEEDTO> bBBEEDTOList) {
		this.bBBEEDTOList = bBBEEDTOList;
	}

	public List<DirectivesDTO> getDirectivesDTOList() {
		return directivesDTOList;
	}

	public void setDirectivesDTOList(List<DirectivesDTO> directivesDTOList) {
		this.directivesDTOList = directivesDTOList;
	}

	public String getIncomeTaxNo() {
		return incomeTaxNo;
	}

	public void setIncomeTaxNo(String incomeTaxNo) {
		this.incomeTaxNo = incomeTaxNo;
	}

	public List<LabourBrokersDTO> getLabourBrokersDTOList() {
		return labourBrokersDTOList;
	}

	public void setLabourBrokersDTOList(List<LabourBrokersDTO> labourBrokersDTOList) {
		this.labourBrokersDTOList = labourBrokersDTOList;
	}

	public PartyType getPartyType() {
		return partyType;
	}

	public void setPartyType(PartyType partyType) {
		this.partyType = partyType;
	}

	public List<VatDTO> getVatDTOList() {
		return vatDTOList;
	}

	public void setVatDTOList(List<VatDTO> vatDTOList) {
		this.vatDTOList = vatDTOList;
	}

	public long getPartyOID() {
		return partyOID;
	}

	public void setPartyOID(long partyOID) {
		this.partyOID = partyOID;
	}

	public List<TrustCompDTO> getTrustCompDTOList() {
		return trustCompDTOList;
	}

	public void setTrustCompDTOList(List<TrustCompDTO> trustCompDTOList) {
		this.trustCompDTOList = trustCompDTOList;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		TaxDetailsDTO other = (TaxDetailsDTO) obj;
		// A null list and an empty list are not equal here, because Objects.equals treats only two
		// nulls as equal. partyOID is boxed for the call and compared by value.
		return Objects.equals(bBBEEDTOList, other.bBBEEDTOList) && Objects.equals(directivesDTOList, other.directivesDTOList) && Objects.equals(incomeTaxNo, other.incomeTaxNo) && Objects.equals(labourBrokersDTOList, other.labourBrokersDTOList) && Objects.equals(partyType, other.partyType) && Objects.equals(vatDTOList, other.vatDTOList) && Objects.equals(partyOID, other.partyOID) && Objects.equals(trustCompDTOList, other.trustCompDTOList);
	}

	@Override
	public int hashCode() {
		// Uses the same eight fields as equals, so equal instances hash alike. If a held list
		// changes after the DTO is put in a hash-based collection, this value changes and the
		// entry may no longer be found.
		return Objects.hash(bBBEEDTOList, directivesDTOList, incomeTaxNo, labourBrokersDTOList, partyType, vatDTOList, partyOID, trustCompDTOList);
	}
}
