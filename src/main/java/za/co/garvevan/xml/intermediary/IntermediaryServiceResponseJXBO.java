/*
 * Root type of the IntermediaryServiceResponse document: @XmlRootElement lets JAXB marshal and
 * unmarshal it as a top-level element. It holds one child of each section type, written in the
 * order request, party, agreements, party roles, hierarchy roles, servicing roles. Each section is
 * a plain reference that is null when its element is absent and is then left out when marshalling.
 */
package za.co.garvevan.xml.intermediary;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Answer of the intermediary service: the request, the party, its agreements and its party,
 * hierarchy and servicing roles.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntermediaryServiceResponseJXBO", propOrder = {"request", "party", "agreements", "partyRoles", "hierarchyRoles", "servicingRoles"})
@XmlRootElement(name = "IntermediaryServiceResponse")
public class IntermediaryServiceResponseJXBO {

	// The names listed in propOrder must match these field names exactly; renaming a field without
	// updating propOrder makes JAXB reject the class when the context is built.
	@XmlElement(name = "Request")
	private RequestJXBO request;
	@XmlElement(name = "Party")
	private PartyJXBO party;
	@XmlElement(name = "Agreements")
	private AgreementsJXBO agreements;
	@XmlElement(name = "PartyRoles")
	private PartyRolesJXBO partyRoles;
	@XmlElement(name = "HierarchyRoles")
	private HierarchyRolesJXBO hierarchyRoles;
	@XmlElement(name = "ServicingRoles")
	private ServicingRolesJXBO servicingRoles;

	public RequestJXBO getRequest() {
		return request;
	}

	public void setRequest(RequestJXBO request) {
		this.request = request;
	}

	public PartyJXBO getParty() {
		return party;
	}

	public void setParty(PartyJXBO party) {
		this.party = party;
	}

	public AgreementsJXBO getAgreements() {
		return agreements;
	}

	public void setAgreements(AgreementsJXBO agreements) {
		this.agreements = agreements;
	}

	public PartyRolesJXBO getPartyRoles() {
		return partyRoles;
	}

	public void setPartyRoles(PartyRolesJXBO partyRoles) {
		this.partyRoles = partyRoles;
	}

	public HierarchyRolesJXBO getHierarchyRoles() {
		return hierarchyRoles;
	}

	public void setHierarchyRoles(HierarchyRolesJXBO hierarchyRoles) {
		this.hierarchyRoles = hierarchyRoles;
	}

	public ServicingRolesJXBO getServicingRoles() {
		return servicingRoles;
	}

	public void setServicingRoles(ServicingRolesJXBO servicingRoles) {
		this.servicingRoles = servicingRoles;
	}
}
