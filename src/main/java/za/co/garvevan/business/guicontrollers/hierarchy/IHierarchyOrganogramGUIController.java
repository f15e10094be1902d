/*
 * Declares the local EJB contract for browsing a party hierarchy as a tree of TreeNodeDTO nodes.
 * The browse starts at getRootNode and is expanded node by node through findChildren. The same
 * contract looks up the parties, agreements and hierarchy node behind a selected OID, and builds a
 * ContextDTO for it. Many lookups declare DataNotFoundException, which callers must handle, while
 * the security methods also take the session user profile.
 */
package za.co.garvevan.business.guicontrollers.hierarchy;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.agreement.SimpleAgreementDetailDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.gui.tree.TreeNodeDTO;
import za.co.garvevan.dto.party.HierarchyNodeDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.userprofiles.ContextDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.DataNotFoundException;

/**
 * Local interface of the hierarchy organogram GUI controller.
 */

@Local
public interface IHierarchyOrganogramGUIController {
		
	/**
	 * Takes a paging window of firstResult and maxResults, so the agreements linked to a node can
	 * be fetched in slices.
	 */
	public Collection<SimpleAgreementDetailDTO> findAllAgreementsLinkedToHierarchyNodeMore(long partyOid, Integer firstResult, Integer maxResults);
	
	public PartyDTO getPartyDTOWithObjectOid(long partyOid) throws DataNotFoundException;
	
	public TreeNodeDTO getRootNode();
	
	/**
	 * Unlike the other lookups, this one takes a boxed Long, so the signature admits a null party
	 * OID.
	 */
	public List<TreeNodeDTO> findAllNodes(Long partyOid) throws DataNotFoundException;
	
	public List<TreeNodeDTO> findChildren(long partyOid) throws DataNotFoundException;
	
	public int findSubAgreementCount(long partyOid);
	
	/**
	 * An overload of findChildren that takes a tree node instead of a raw party OID.
	 */
	public List<TreeNodeDTO> findChildren(TreeNodeDTO node) throws DataNotFoundException;
	
	public ResultPartyDTO findPartyIntermediaryWithAgreementNr(long policyNr) throws DataNotFoundException; 
		
	public ResultAgreementDTO findAgreementWithSRSAgreementNr(long srsAgreemntNr) throws DataNotFoundException; 
	
	public HierarchyNodeDTO getHierarchyNodeDTO (long objectOid) throws DataNotFoundException;
	
	/**
	 * Takes the caller's current ContextDTO as input and returns a ContextDTO for the given object
	 * OID.
	 */
	public ContextDTO setContext(long objectOid, ContextDTO context) throws DataNotFoundException;
	
	public List<Long>  getLogginInUserHierarchySecurityLevel(long objectOid, ISessionUserProfile userProfile);
	
	public boolean canUserViewAgreement(long objectOid, ISessionUserProfile userProfile);
	
}
