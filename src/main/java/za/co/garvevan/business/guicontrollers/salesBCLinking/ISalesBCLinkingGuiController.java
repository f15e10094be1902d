/*
 * Declares the local EJB contract for linking advisers to servicing panels: listing branches of a
 * brokerage, finding advisers by agreement number or panel oid, finding panels by user profile or
 * name, checking sales categories, and raising linking requests. The ServicingPanelDTO and
 * LinkedAdviserDTO values the finders return are the types raiseAdviserLinkingRequest accepts.
 */
package za.co.garvevan.business.guicontrollers.salesBCLinking;

import java.util.List;

import javax.ejb.Local;
import javax.naming.NamingException;

import za.co.garvevan.dto.agreement.SalesBCLinking.BranchDetailsDTO;
import za.co.garvevan.dto.agreement.SalesBCLinking.LinkedAdviserDTO;
import za.co.garvevan.dto.agreement.SalesBCLinking.ServicingPanelDTO;
import za.co.garvevan.dto.gui.context.AgreementSearchType;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

@Local
public interface ISalesBCLinkingGuiController {

	public List<BranchDetailsDTO> findAllBranchNamesList(long brokerageOid) throws DataNotFoundException;

	/**
	 * Declares the checked JNDI NamingException as well, so callers must handle a naming lookup
	 * failure alongside CommunicationException and DataNotFoundException.
	 */
	public List<LinkedAdviserDTO> findAdviserDetailsWithAgmtNumber(long srsAgreementNumber, AgreementSearchType agmtSourceSystem) throws  CommunicationException, DataNotFoundException, NamingException;
	
	public List<Long> getAdviserPanels(long agreementNumber);
	
	public List<ServicingPanelDTO> findAllServicingPanels(long userProfileOid);

	/**
	 * Takes an array of RequestKindType rather than a single kind, returns an int, and declares
	 * ValidationException and RequestException.
	 */
	public int raiseAdviserLinkingRequest(ISessionUserProfile user,	ServicingPanelDTO panel,
			List<LinkedAdviserDTO> adviserList, RequestKindType[] requestKind) throws ValidationException, RequestException;
	
	public boolean isAdviserSalesCatAllowed(String salesCat);

	public List<LinkedAdviserDTO> findAdviserDetailsWithPanelOid(long oid) throws CommunicationException, DataNotFoundException, NamingException;
	
	public List<ServicingPanelDTO> findPanelOIDFromPanelName(String panelName) throws CommunicationException, DataNotFoundException, NamingException;

	public long getRegionPartyOID(long partyOid);

	public List<LinkedAdviserDTO> getAdviserDetails(ServicingPanelDTO panel);
}
