/*
 * Backs the hierarchy-node screens as a stateless EJB, mostly passing lookups straight to the
 * party, profile, agreement, request and MI entity managers. Saving, reactivating and terminating
 * a node all end in storeNode. storeNode tidies the node DTO, validates it against the before
 * image the screen holds, and raises a MaintainHierarchyNode GUI request instead of writing the
 * node directly. reactivateNode and terminateNode first change the status and dates, then restore
 * those fields from the before image if validation fails. Bulk agreement home changes are checked
 * by validateBranchTransferRequirements and then raised one request per agreement. Parent and
 * employee histories come from a lazily created remote RolePlayerManager.
 */
package za.co.garvevan.business.guicontrollers.hierarchy;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBContext;
import javax.ejb.Stateless;

import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.agreement.common.exceptions.LogicExecutionValidationException;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.agreement.validator.IAgreementValidator;
import za.co.garvevan.business.converter.IPartyConverter;
import za.co.garvevan.business.guicontrollers.IBasePageGuiController;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.party.validator.IPartyValidator;
import za.co.garvevan.business.request.IGuiRequestManagement;
import za.co.garvevan.business.request.IRequestEnquiryManagement;
import za.co.garvevan.business.userprofiles.IProfileManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.TimeDuration;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.database.enums.DatabaseEnumHelper;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.SimpleAgreementDetailDTO;
import za.co.garvevan.dto.agreement.maintainagreement.BulkAgreementTransferDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryResultDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquirySearchDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.contracting.ContractingSearchOptionsDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.databaseenum.BranchCategoryEnumDTO;
import za.co.garvevan.dto.databaseenum.CostCenterDBEnumDTO;
import za.co.garvevan.dto.databaseenum.OrganisationExternalTypeEnumDTO;
import za.co.garvevan.dto.databaseenum.PartyStatusDBEnumDTO;
import za.co.garvevan.dto.hierarchy.MiHierarchyNodeAddressClassificationDTO;
import za.co.garvevan.dto.party.HierarchyEmployeeLinkDTO;
import za.co.garvevan.dto.party.HierarchyNodeDTO;
import za.co.garvevan.dto.party.HierarchyNodeLinkDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.QueryTimeoutException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.util.ComparatorUtil;
import za.co.garvevan.helpers.util.ComparatorUtil.ObjectComparisonDifferences;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.party.IPartyNameAndIdFLO;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.process.roleplayer.RolePlayerManager;
import za.co.garvevan.party.process.roleplayer.RolePlayerManagerHome;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.persistence.party.entity.fastlane.PartyProfileFLO;
import za.co.garvevan.persistence.rating.IMiHierarchyNodeAddressClassificationEntityManager;
import za.co.garvevan.persistence.rating.IMiHierarchyNodeCharacteristicsEntityManager;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeAddressClassificationEntity;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeCharacteristicsEntity;
import za.co.garvevan.srs.type.SRSType;

@Stateless(name = "HierarchyGUIController")
public class HierarchyGUIController implements IHierarchyGUIController
{
	@EJB
	IPartyManagement partyManagement;

	@EJB
	IProfileManagement profileManagement;

	@EJB
	IGuiRequestManagement guiRequestManager;
	
	@EJB 
	RolePlayerManagerHome rolePlayerMangerHome;
	
	/**
	 * Container transaction context; storeNode and raiseBulkAgreementTransferRequest mark it
	 * rollback-only when raising a request fails, so nothing else done in the same transaction is
	 * committed.
	 */
	@Resource
	EJBContext ejbContext;
	
	@EJB
	IPartyValidator partyValidator;
	
	@EJB
	IAgreementManagement agreementManagement;
	
	@EJB
	IRequestEnquiryManagement requestEnquiryManagement;
	
	@EJB
	IAgreementValidator agreementValidator;
	
	@EJB
	IBasePageGuiController basePageGuiController;
	
	@EJB
	IPartyConverter partyConverter;
	
	@EJB
	IMiHierarchyNodeCharacteristicsEntityManager characteristicsEntityManager;
	
	@EJB
	IMiHierarchyNodeAddressClassificationEntityManager addressClassificationEntityManager;
	
	
	
	/**
	 * Upper bound that validateBranchTransferRequirements enforces on the number of agreements
	 * selected in one bulk transfer.
	 */
	public static final int MAX_SIMULTANEOUS_BRANCH_TRANSFER_REQUESTS = 50;
	
	/**
	 * Cached by getRolePlayerManager after the first successful create, so one pooled bean
	 * instance reuses the same remote manager across calls.
	 */
	private RolePlayerManager rolePlayerManager;
	
	@Override
	public HierarchyNodeDTO getHierarchyNodeDTO(long partyID) throws DataNotFoundException
	{
		// A null result or any party that is not a HierarchyNodeDTO fails the instanceof test, and
		// both cases end in DataNotFoundException.
		PartyDTO party = partyManagement.getPartyDTOWithObjectOid(partyID);
		if(party instanceof HierarchyNodeDTO)
		{
			return (HierarchyNodeDTO)party;
		}
		throw new DataNotFoundException("Could not find hierarchy node using partyid " + partyID);
	}
	
	/**
	 * TODO : Move function to guirequestManagementBean
	 */
	@Override
	public List<IDValueDTO> getHierarchyTypeList() throws DataNotFoundException
	{
		return partyManagement.getHierarchyTypeList();
	}
	
	/**
	 * TODO : Move function to guirequestManagementBean
	 */
	@Override
	public List<IPartyNameAndIdFLO> getHierarchyChannelList()
	{
		// Channels are the parties of type DIVISION; the names are copied into a new ArrayList,
		// which the caller receives.
		ArrayList<IPartyNameAndIdFLO> ret = new ArrayList<IPartyNameAndIdFLO>(partyManagement.findPartyNamesByType(SRSType.DIVISION));
		return ret;
	}

	/**
	 * TODO : Move function to guirequestManagementBean
	 */
	@Override
	public List<IDValueDTO> getEmployeeTypeList()
	{
		return partyManagement.getEmployeeHierarchyRoleTypeList();
	}
	
	/**
	 * TODO : Move function to guirequestManagementBean
	 */
	@Override
	public List<PartyProfileFLO> findUserWithUACFID(String uacfid)
	{
		return profileManagement.findUserFastLaneWithUacfStartingWith(uacfid);
	}
	
	/**
	 * TODO : Move function to guirequestManagementBean
	 */
	@Override
	public ResultPartyDTO findPartyWithObjectOid(long objectOid) throws DataNotFoundException
	{
		return partyManagement.findPartyWithObjectOid(objectOid);
	}
	
	/**
	 * TODO : Move function to guirequestManagementBean
	 */
	@Override
	public List<ResultPartyDTO> findPartyWithOrganisationName(String name) throws DataNotFoundException
	{
		// The search options cap the organisation-name search at 10 records;
		// findPartyWithOrganisationNameOfType applies the same cap.
		ContractingSearchOptionsDTO searchOptions = new ContractingSearchOptionsDTO();
		searchOptions.setRetrieveNumberOfRecords(10L);
		return partyManagement.findPartyWithOrganisationName(name, searchOptions);
	}

	/**
	 * TODO : Move function to guirequestManagementBean
	 */
	@Override
	public List<ResultPartyDTO> findPartyWithOrganisationNameOfType(String name, long type) throws DataNotFoundException
	{
		ContractingSearchOptionsDTO searchOptions = new ContractingSearchOptionsDTO();
		searchOptions.setRetrieveNumberOfRecords(10L);
		return partyManagement.findPartyWithOrganisationNameAndOfType(name, type, searchOptions);
	}
	
	/**
	 * Requires refactoring to the new structure (type and hierarchy channel)
	 * TODO : Move function to guirequestManagementBean
	 */
	@Override
	public Collection<ResultPartyDTO> getHeirarchyNodesByTypeAndChannel(long type, long channel, boolean includeFutureEndedNodes) throws DataNotFoundException
	{
		return partyManagement.findPartiesByTypeAndChannel(type, channel, includeFutureEndedNodes);
	}
	
	/**
	 * Requires refactoring to the new structure (type and hierarchy channel)
	 * TODO : Move function to guirequestManagementBean
	 */
	@Override
	public List<ResultPartyDTO> findPartiesByType(long type) throws DataNotFoundException
	{
		return partyManagement.findPartiesByType(type);
	}
	
	@Override
	public void reactivateNode(HierarchyNodeDTO hierarchyNodeDTO, ISessionUserProfile sessionUserProfile, HierarchyNodeDTO hierarchyNodeDTOBeforeImage) throws ValidationException
	{
		// Reopening means setting the status to ACTIVE and clearing both effectiveTo and
		// terminationDate, so the node has no end.
		hierarchyNodeDTO.setStatus((PartyStatusDBEnumDTO)DatabaseEnumHelper.getDatabaseEnumUsingKey(PartyStatusDBEnumDTO.class, PartyStatusDBEnumDTO.PartyStatus.ACTIVE.getId()));
		hierarchyNodeDTO.setEffectiveTo(null);
		hierarchyNodeDTO.setTerminationDate(null);
		
		// Picks the parent link with the latest effectiveFrom; the first link seeds the search and
		// ties keep the earlier link. For links from 2010, 2015 and 2012, the 2015 link is
		// reopened.
		HierarchyNodeLinkDTO lastParent = null;
		for(HierarchyNodeLinkDTO parent : hierarchyNodeDTO.getParents())
		{
			if(lastParent == null)
				lastParent = parent;
			
			if(parent.getEffectiveFrom().after(lastParent.getEffectiveFrom()))
			{
				lastParent = parent;
			}
		}
		Date lastParentEffectiveTo = null;
		if(lastParent != null)
		{
			// The old end date is kept so that the catch block can put it back on the link if
			// validation or storeNode fails.
			lastParentEffectiveTo = lastParent.getEffectiveTo();
			lastParent.setEffectiveTo(null);
		}
		
		RequestKindType[] requestKinds = new RequestKindType[]{RequestKindType.ReactivateHierarchyNode};
		
		try
		{
			partyValidator.validateReactivateRequirements(hierarchyNodeDTO);
			// Only the ReactivateHierarchyNode request kind is passed, so storeNode validates
			// neither party nor contact details, because those checks are driven only by the two
			// detail maintenance kinds.
			storeNode(hierarchyNodeDTO, sessionUserProfile, hierarchyNodeDTOBeforeImage, requestKinds);
		}
		catch(ValidationException e)
		{
			// On a validation failure the node's status, effectiveTo and terminationDate are
			// restored from the before image, and the reopened parent link's effectiveTo is
			// restored, before rethrowing.
			if(lastParent != null)
			{
				lastParent.setEffectiveTo(lastParentEffectiveTo);
			}
			hierarchyNodeDTO.setStatus(hierarchyNodeDTOBeforeImage.getStatus());
			hierarchyNodeDTO.setEffectiveTo(hierarchyNodeDTOBeforeImage.getEffectiveTo());
			hierarchyNodeDTO.setTerminationDate(hierarchyNodeDTOBeforeImage.getTerminationDate());
			throw e;
		}
	}
	
	@Override
	public void terminateNode(HierarchyNodeDTO hierarchyNodeDTO, ISessionUserProfile sessionUserProfile, HierarchyNodeDTO hierarchyNodeDTOBeforeImage) throws ValidationException
	{
		// A missing status becomes "Unknown", which matches neither branch below and so always
		// ends in the "not catered for" ValidationException.
		String statusName = hierarchyNodeDTO.getStatus() != null ? hierarchyNodeDTO.getStatus().getName() : "Unknown";
		
		try
		{
			if(statusName.equalsIgnoreCase(PartyStatusDBEnumDTO.PartyStatus.ACTIVE.getName()))
			{//Active nodes first move to pending termination
				// Termination has two steps: the first call on an ACTIVE node only moves it to
				// PENDING_TERMINATION, and a later call on that pending node terminates it.
				hierarchyNodeDTO.setStatus((PartyStatusDBEnumDTO)DatabaseEnumHelper.getDatabaseEnumUsingKey(PartyStatusDBEnumDTO.class, PartyStatusDBEnumDTO.PartyStatus.PENDING_TERMINATION.getId()));
			}
			else if(statusName.equalsIgnoreCase(PartyStatusDBEnumDTO.PartyStatus.PENDING_TERMINATION.getName()))
			{//Lets finally terminate the node
				hierarchyNodeDTO.setStatus((PartyStatusDBEnumDTO)DatabaseEnumHelper.getDatabaseEnumUsingKey(PartyStatusDBEnumDTO.class, PartyStatusDBEnumDTO.PartyStatus.TERMINATED.getId()));
				// The terminated node's effectiveTo is set two years from now. For example, a call
				// made in March of year Y gives March of Y+2. Termination requirements are
				// validated only on this final step.
				java.util.GregorianCalendar cal = new java.util.GregorianCalendar();
				cal.add(Calendar.YEAR, 2);
				hierarchyNodeDTO.setEffectiveTo(cal.getTime());
				partyValidator.validateTerminationRequirements(hierarchyNodeDTO);
			}
			else
			{
				throw new ValidationException("Termination on status " + statusName + " is not catered for as yet");
			}
	
			RequestKindType[] requestKinds = new RequestKindType[]{RequestKindType.TerminateHierarchyNode};
			storeNode(hierarchyNodeDTO, sessionUserProfile, hierarchyNodeDTOBeforeImage, requestKinds);
		}
		catch(ValidationException e)
		{
			// Any ValidationException, including the unsupported-status one, puts status,
			// effectiveTo and terminationDate back from the before image so the screen shows the
			// node as it was.
			hierarchyNodeDTO.setStatus(hierarchyNodeDTOBeforeImage.getStatus());
			hierarchyNodeDTO.setEffectiveTo(hierarchyNodeDTOBeforeImage.getEffectiveTo());
			hierarchyNodeDTO.setTerminationDate(hierarchyNodeDTOBeforeImage.getTerminationDate());
			throw e;
		}
	}
	
	@Override
	public void storeNode(HierarchyNodeDTO hierarchyNodeDTO, ISessionUserProfile sessionUserProfile, HierarchyNodeDTO hierarchyNodeDTOBeforeImage, RequestKindType[] requestKinds) throws ValidationException
	{
		// The current user is always stamped as creator; the change check further down ignores
		// this field, because otherwise this assignment alone could make an unchanged node count
		// as changed.
		hierarchyNodeDTO.setCreatedByPartyID(sessionUserProfile.getPartyOid());
		
		// A node with no id yet (id zero or negative) and no status is treated as new and defaults
		// to ACTIVE.
		if(hierarchyNodeDTO.getId() <= 0 && hierarchyNodeDTO.getStatus() == null)
		{
			hierarchyNodeDTO.setStatus((PartyStatusDBEnumDTO)DatabaseEnumHelper.getDatabaseEnumUsingKey(PartyStatusDBEnumDTO.class, PartyStatusDBEnumDTO.PartyStatus.ACTIVE.getId()));
		}
		
		/**
		 * Lets clean the data up so its not as dirty
		 */
		if(hierarchyNodeDTO.getParents() != null)
		{
			// The first parent link is always kept, even when empty. Later links with neither a
			// type oid nor a party oid are dropped. The index steps back after each removal so the
			// element that shifts into slot i is still checked. For example, with [A, empty, B],
			// the link at 1 is removed, i returns to 0, and B is then examined at index 1.
			boolean first = true;
			for(int i = 0; i < hierarchyNodeDTO.getParents().size(); i++)
			{
				HierarchyNodeLinkDTO link = hierarchyNodeDTO.getParents().get(i);
				if(first)
				{
					first = false;
				}
				else
				{
					if((link.getType() == null || link.getType().getOid() == 0) && (link.getPartyLink() == null || link.getPartyLink().getPartyOid() == 0))
					{
						hierarchyNodeDTO.getParents().remove(i);
						i--;
					}
				}
			}
		}
		if(hierarchyNodeDTO.getLinkedEmployees() != null)
		{
			// Unlike parents, every employee link, including the first, is removed when both its
			// hierarchy type and selected party are missing or have oid 0.
			for(int i = 0; i < hierarchyNodeDTO.getLinkedEmployees().size(); i++)
			{
				HierarchyEmployeeLinkDTO link = hierarchyNodeDTO.getLinkedEmployees().get(i);
				if((link.getHierarchyType() == null || link.getHierarchyType().getOid() == 0) && (link.getSelectedParty() == null || link.getSelectedParty().getPartyOid() == 0))
				{
					hierarchyNodeDTO.getLinkedEmployees().remove(i);
					i--;
				}
			}
		}
		if(requestKinds == null || requestKinds.length == 0)
		{
			// With no request kinds given, a general save covers node details, contact details and
			// MI details together.
			requestKinds = new RequestKindType[]{RequestKindType.MaintainHierarchyNodeDetails, RequestKindType.MaintainHierarchyNodeContactDetails,RequestKindType.MaintainHierarchyNodeMIDetails};
		}
		
		boolean validateContactDetails = false;
		boolean validatePartyDetails = false;
		// Only the two detail kinds switch validation on; MaintainHierarchyNodeMIDetails and the
		// reactivate and terminate kinds leave both flags false.
		for(RequestKindType type : requestKinds)
		{
			if(type == RequestKindType.MaintainHierarchyNodeContactDetails)
			{
				validateContactDetails = true;
			}
			else if(type == RequestKindType.MaintainHierarchyNodeDetails)
			{
				validatePartyDetails = true;
			}
		}
		
		/**
		 * Skip the detail validation when the node's status is being changed to
		 * pending termination or terminated
		 */
		if(hierarchyNodeDTOBeforeImage != null)
		{
			// Detail validation is skipped only when the status is actually changing into
			// PENDING_TERMINATION or TERMINATED. A node that was already terminated keeps the same
			// status key and is still validated.
			if(hierarchyNodeDTO.getStatus() != null && (hierarchyNodeDTO.getStatus().getKeyInt() == PartyStatusDBEnumDTO.PartyStatus.PENDING_TERMINATION.getId() || hierarchyNodeDTO.getStatus().getKeyInt() == PartyStatusDBEnumDTO.PartyStatus.TERMINATED.getId()))
			{
				if(!hierarchyNodeDTOBeforeImage.getStatus().getKey().equals(hierarchyNodeDTO.getStatus().getKey()))
				{
					validateContactDetails = false;
					validatePartyDetails = false;
				}
			}
		}
		
		if(validatePartyDetails)
		{
			// Full party validation also covers contact details when validateContactDetails is
			// set. Without the details kind, contact preferences are checked alone, and only if
			// the node has them.
			partyValidator.validate(hierarchyNodeDTO, hierarchyNodeDTOBeforeImage, validateContactDetails, false, null);
		}
		else
		{
			if(validateContactDetails && hierarchyNodeDTO.getContactPreferences() != null &&hierarchyNodeDTO.getContactPreferences().getContactPreferences() != null)
			{
				partyValidator.validateContactPreferenceDetailsAndAllContactDetails(hierarchyNodeDTO.getOid(), hierarchyNodeDTO.getContactPreferences().getContactPreferences(), false);
			}
		}
		
		boolean objectChanged = false;
		//Check if any data changed at all and if nothing did, dont save
		List<ObjectComparisonDifferences> diffs = ComparatorUtil.compareObjects(hierarchyNodeDTO, hierarchyNodeDTOBeforeImage, true);
		for(ObjectComparisonDifferences dif: diffs)
		{
			if(!dif.getFieldName().equals("createdByPartyID"))
			{
				objectChanged = true;
				break;
			}
		}
		if(!objectChanged)
		{
			throw new ValidationException("Please only click save if you have changed something otherwise click cancel");
		}

		
		try
		{
			if(objectChanged)
			{
				// No agreement id is passed; the request is keyed on the node's party oid and
				// carries both the new DTO and the before image.
				guiRequestManager.raiseGuiRequest(new ApplicationContext(), sessionUserProfile, null, hierarchyNodeDTO.getOid(), GuiRequestKindType.MaintainHierarchyNode, requestKinds, hierarchyNodeDTO, hierarchyNodeDTOBeforeImage);
			}
		}
		catch(RequestConfigurationException e)
		{
			// Request configuration and request failures both roll back the transaction and reach
			// the screen as a ValidationException carrying the original message.
			ejbContext.setRollbackOnly();
			throw new ValidationException(Arrays.asList(new String[]{e.getMessage()}));
		} 
		catch (RequestException e)
		{
			ejbContext.setRollbackOnly();
			throw new ValidationException(Arrays.asList(new String[]{e.getMessage()}));
		}
	}
	
	@Override
	public void validateNodeWithoutContactDetail(HierarchyNodeDTO hierarchyNodeDTO) throws ValidationException
	{
		// Passing the node as its own before image, with the contact flag false, validates its
		// details without a separate original and without contact checks.
		partyValidator.validate(hierarchyNodeDTO, hierarchyNodeDTO, false, false, null);
	}
	
	/**
	 * Requires refactoring to the new structure (type and hierarchy channel)
	 */
	@Override
	public List<Long> getAllowableHierarchyParentTypesForChildTypes(long childType)
	{
		return partyManagement.getAllowableHierarchyParentTypesForChildTypes(childType);
	}

	@Override
	public List<CostCenterDBEnumDTO> getCostCenters()
	{
		return DatabaseEnumHelper.getDatabaseDTO(CostCenterDBEnumDTO.class);
	}
	

	@Override
	public List<OrganisationExternalTypeEnumDTO> getOrganisationTypes() {
		return DatabaseEnumHelper.getDatabaseDTO(OrganisationExternalTypeEnumDTO.class);
	}

	/**
	 * Creates the remote manager on first use only. Any failure from create is reported as a
	 * LogicExecutionException, and the field stays null so the next call tries again.
	 */
	private RolePlayerManager getRolePlayerManager() throws LogicExecutionException
	{
		if(rolePlayerManager == null)
		{
			try
			{
				rolePlayerManager = rolePlayerMangerHome.create();
			} 
			catch(Exception e)
			{
				throw new LogicExecutionException("There was a problem getting the RolePlayerManager bean", 0, 0);
			}
		}
		return rolePlayerManager;
	}
	
	@Override
	public List<HierarchyNodeLinkDTO> getNodeParentHistory(long partyID) throws SystemException, LogicExecutionException, InvalidPartyRegException 
	{
		// The query window starts 100 years back and runs 101 years. From a current year Y it
		// covers Y-100 to about Y+1, so past, current and near-future links are all returned.
		ApplicationContext context = new ApplicationContext();
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 100);
		context.setEffectiveDate(cal.getTime());
		TimeDuration duration = new TimeDuration();
		duration.setYears(101);
		context.setPeriodOfInterest(duration);
		// The node is looked up as an ORGANISATION party, and ISPARTOF role players are its parent
		// links over the whole window.
		ObjectReference ref = new ObjectReference(ComponentEnum.PARTY.getValue(), SRSType.ORGANISATION, partyID);
		List<PartyRoleVO> partOfRoles = new ArrayList<PartyRoleVO>();
		try 
		{
			partOfRoles = getRolePlayerManager().getRolePlayersOfType(context, ref, SRSType.ISPARTOF, (short)1);
		}
		catch (RemoteException e) 
		{
			// Remote transport failures are rethrown as the unchecked CommunicationException, not
			// as a checked exception of this method.
			throw new CommunicationException(e);
		}
		// Each role becomes one parent link through the converter, kept in the order the role
		// player manager returned it.
		List<HierarchyNodeLinkDTO> ret = new ArrayList<HierarchyNodeLinkDTO>(partOfRoles.size());
		for(PartyRoleVO role : partOfRoles)
		{
			HierarchyNodeLinkDTO link = partyConverter.createHierarchyNodeLinkDTOFromRoleVo(role);
			ret.add(link);
		}
		return ret;
	}
	
	@Override
	public List<HierarchyEmployeeLinkDTO> getNodeEmployeeHistory(long partyID) throws SystemException, LogicExecutionException, InvalidPartyRegException 
	{
		ApplicationContext context = new ApplicationContext();
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 100);
		context.setEffectiveDate(cal.getTime());
		TimeDuration duration = new TimeDuration();
		duration.setYears(101);
		context.setPeriodOfInterest(duration);
		ObjectReference ref = new ObjectReference(ComponentEnum.PARTY.getValue(), SRSType.ORGANISATION, partyID);
		List<PartyRoleVO> adminRoles = new ArrayList<PartyRoleVO>();
		List<PartyRoleVO> runByRoles = new ArrayList<PartyRoleVO>();
		List<PartyRoleVO> supervisorRoles = new ArrayList<PartyRoleVO>();
		List<PartyRoleVO> complienceOfficerRoles = new ArrayList<PartyRoleVO>();
		List<PartyRoleVO> comanagerRoles = new ArrayList<PartyRoleVO>();
		try 
		{
			// Five role types are fetched in turn over the same window. If any call throws, the
			// whole method fails and returns no partial list.
			adminRoles = getRolePlayerManager().getRolePlayersOfType(context, ref, SRSType.ISADMINISTEREDBY, (short)1);
			runByRoles = getRolePlayerManager().getRolePlayersOfType(context, ref, SRSType.ISRUNBY, (short)1);
			supervisorRoles = getRolePlayerManager().getRolePlayersOfType(context, ref, SRSType.ISSUPERVISEDBY, (short)1);
			complienceOfficerRoles = getRolePlayerManager().getRolePlayersOfType(context, ref, SRSType.ISCOMPLIENCEOFFICEROF, (short)1);
			comanagerRoles = getRolePlayerManager().getRolePlayersOfType(context, ref, SRSType.ISCOMANAGER, (short)1);
		}
		catch (RemoteException e) {
			throw new CommunicationException(e);
		}
		// Links are appended grouped by role type: administered-by, run-by, supervised-by,
		// compliance officer and co-manager. The capacity is only a starting size and the list
		// grows to hold all five groups.
		List<HierarchyEmployeeLinkDTO> ret = new ArrayList<HierarchyEmployeeLinkDTO>(adminRoles.size() + runByRoles.size());
		for(PartyRoleVO role : adminRoles)
		{
			HierarchyEmployeeLinkDTO link = partyConverter.createEmployeeLinkFromRoleVo(role);
			ret.add(link);
		}
		for(PartyRoleVO role : runByRoles)
		{
			HierarchyEmployeeLinkDTO link = partyConverter.createEmployeeLinkFromRoleVo(role);
			ret.add(link);
		}
		for(PartyRoleVO role : supervisorRoles)
		{
			HierarchyEmployeeLinkDTO link = partyConverter.createEmployeeLinkFromRoleVo(role);
			ret.add(link);
		}
		for(PartyRoleVO role : complienceOfficerRoles)
		{
			HierarchyEmployeeLinkDTO link = partyConverter.createEmployeeLinkFromRoleVo(role);
			ret.add(link);
		}
		for(PartyRoleVO role : comanagerRoles)
		{
			HierarchyEmployeeLinkDTO link = partyConverter.createEmployeeLinkFromRoleVo(role);
			ret.add(link);
		}
        
		return ret;
	}
	
	@Override
	public void raiseBulkAgreementTransferRequest(ISessionUserProfile sessionUserProfile, List<BulkAgreementTransferDTO> transfers) throws ValidationException
	{
		// A null or empty list is refused before anything is raised.
		if(transfers == null || transfers.size() == 0)
		{
			throw new ValidationException("There must be at least one agreement selected to raise the BranchTransfer request");
		}
		for(BulkAgreementTransferDTO transfer : transfers)
		{
			//Work out whether this is a branch transfer or only a home maintenance
			List<AgreementRoleDTO> newHomeRoles = transfer.getRequestData().getAgreementHomeRoles().getAgreementRoles();
			// The new role to compare is the last role in the list, unless some role has no
			// effectiveTo; then the last such open-ended role is used.
			AgreementRoleDTO checkRole = newHomeRoles.get(newHomeRoles.size() - 1);//We are interested in the latest role of the agreement, thats what was saved
			for(AgreementRoleDTO role : newHomeRoles)
			{
				if(role.getEffectiveTo() == null)
				{
					checkRole = role;
				}
			}
			List<AgreementRoleDTO> oldHomeRoles = transfer.getPreviousData().getAgreementHomeRoles().getAgreementRoles();
			// It is compared with the last previous home role. A difference in consultantCode
			// upgrades the request from MaintainAgreementHome to BranchTransfer; any other
			// difference keeps the home maintenance kind.
			List<ObjectComparisonDifferences> diffs = ComparatorUtil.compareObjects(checkRole, oldHomeRoles.get(oldHomeRoles.size() - 1));
			
			RequestKindType[] requestKinds = new RequestKindType[]{RequestKindType.MaintainAgreementHome};
			
			for(ObjectComparisonDifferences diff : diffs)
			{//A changed consultant code makes this a branch transfer
				if(diff.getFieldName().equalsIgnoreCase("consultantCode"))
				{
					requestKinds = new RequestKindType[]{RequestKindType.BranchTransfer};
				}
			}
			
			try
			{
				// One GUI request is raised per agreement, keyed on the agreement id and its party
				// oid. The first failure stops the loop and rolls back the transaction, so
				// requests raised earlier in this call are not committed either.
				guiRequestManager.raiseGuiRequest(new ApplicationContext(), sessionUserProfile, transfer.getRequestData().getMaintainAgreementDTO().getAgreementDTO().getId(), transfer.getRequestData().getMaintainAgreementDTO().getAgreementDTO().getPartyOid(), GuiRequestKindType.MaintainAgreement, requestKinds, transfer.getRequestData(), transfer.getPreviousData());
			}
			catch(RequestConfigurationException e)
			{
				ejbContext.setRollbackOnly();
				throw new CommunicationException(e.getMessage(), e);
			}
			catch (RequestException e) 
			{
				ejbContext.setRollbackOnly();
				// Only a LogicExecutionValidationException cause is shown to the user as a
				// ValidationException; other request and configuration failures become
				// CommunicationException.
				if(e.getCause() instanceof LogicExecutionValidationException)
				{
					throw new ValidationException(((LogicExecutionException)e.getCause()).getMessage());
				}
				throw new CommunicationException(e.getMessage(), e);
			}
		}
	}
	
	/**
	 * TODO : Move function to guirequestManagementBean
	 */
	@Override
	public List<ResultPartyDTO> findHierarchyNodeWithExternalReference(String externalRef) throws DataNotFoundException
	{
		return partyManagement.findHierarchyNodeWithExternalReference(externalRef, null);
	}
	
	/**
	 * TODO : Move function to guirequestManagementBean
	 */
	@Override
	public Collection<SimpleAgreementDetailDTO> findAllAgreementsLinkedToHierarchyNode(long oid, Integer fromRecord, Integer toRecord)
	{
		return partyManagement.findAllAgreementsLinkedToHierarchyNodeMore(oid, fromRecord, toRecord);
	}
	@Override
	public Collection<AgreementRoleDTO> findAllAgreementHomeRoles(List<Long> agreementNumbers) throws DataNotFoundException
	{
		// Returns the HASHOME roles for the given agreement numbers, which give the current home
		// for the transfer screen.
		return agreementManagement.findAgreementRolesForAgreementsOfType(agreementNumbers, RoleKindType.HASHOME, false, true);
	}

	/**
	 * Finds the branch transfer and home maintenance requests awaiting authorisation for the agreements
	 */
	@Override
	public RequestEnquiryResultDTO findAllOutstandingHomeRequestsForAgreements(List<Long> agreementNumbers) throws RequestException, QueryTimeoutException
	{
		// The search covers only the given agreement ids, only requests still in
		// REQUIRES_AUTHORISATION, and only the BranchTransfer and MaintainAgreementHome kinds.
		RequestEnquirySearchDTO searchDto = new RequestEnquirySearchDTO();
		searchDto.setAgreementIdList(agreementNumbers);
		searchDto.setRequestStatus(RequestStatusType.REQUIRES_AUTHORISATION);
		searchDto.setRequestKindList(Arrays.asList(new RequestKindType[]{RequestKindType.BranchTransfer, RequestKindType.MaintainAgreementHome}));
	
		return requestEnquiryManagement.findRequests(searchDto);
	}

	/**
	 * Finds the parent of the given type for the hierarchy node
	 */
	@Override
	public ResultPartyDTO findParentOfHierarchyNode(long oid, long type) throws DataNotFoundException
	{
		return partyManagement.findParentOfHierarchyNode(oid, type);
	}

	@Override
	public void validateBranchTransferRequirements(List<BulkAgreementTransferDTO> selections) throws ValidationException
	{
		List<String> errors = new ArrayList<String>();
		// Above the limit, one error gives the surplus to unselect and no agreement is validated.
		// For example, 53 selections ask the user to unselect 3.
		if(selections.size() > MAX_SIMULTANEOUS_BRANCH_TRANSFER_REQUESTS)
		{
			errors.add("You have selected " + selections.size() + " agreements to update. A max of " + MAX_SIMULTANEOUS_BRANCH_TRANSFER_REQUESTS + " is allowed, please unselect " + (selections.size() - MAX_SIMULTANEOUS_BRANCH_TRANSFER_REQUESTS) + " to proceed");
		}
		else
		{
			for(BulkAgreementTransferDTO data : selections)
			{
				try
				{
					// Each agreement's new home roles are checked against its id, kind and start
					// date. Errors are gathered rather than thrown, so one failing agreement does
					// not hide problems in the others.
					agreementValidator.validateAgreementRoles(data.getRequestData().getMaintainAgreementDTO().getAgreementDTO().getId(), data.getRequestData().getMaintainAgreementDTO().getAgreementDTO().getKind(), data.getRequestData().getMaintainAgreementDTO().getAgreementDTO().getStartDate(), data.getRequestData().getAgreementHomeRoles().getAgreementRoles(), null);
				}
				catch(ValidationException ex)
				{
					for(String error : ex.getErrorMessages())
					{
						// Each message is prefixed with its agreement id so the user can tell
						// which selection it belongs to.
						errors.add("Agreement " + data.getRequestData().getMaintainAgreementDTO().getAgreementDTO().getId() + " --> " + error);
					}
				}
			}
		}
		if(!errors.isEmpty())
		{
			throw new ValidationException(errors);
		}
	}
	
	@Override
	public List<IRequestEnquiryRow> findOutstandingNodeRequest(long nodeOID, RequestKindType[] requestKinds) throws RequestException, QueryTimeoutException
	{
		// Lists a node's requests that still await authorisation, limited to the given kinds.
		return basePageGuiController.findRequestsForParty(nodeOID, RequestStatusType.REQUIRES_AUTHORISATION, requestKinds);
	}
	
	@Override
	public void validateHomeToChosen(ObjectReference oldHome, ResultPartyDTO newHome) throws ValidationException
	{
		try
		{
			// Rejects choosing the current home again, by comparing party oids.
			if(oldHome.getObjectOid() == newHome.getOid())
			{
				throw new ValidationException("The \"home to\" can not be the same as the origional home");
			}
			
			// Its ValidationException is also caught by the outer handler, so it gets the same
			// "choose another" suffix as the checks below.
			agreementValidator.validateHomeChosenIsActive(newHome);
			
			/**
			 * The "Home to" must remain within the same division
			 */
			ResultPartyDTO newDivision = null;
			ResultPartyDTO oldDivision = null;
			try
			{
				// A node whose division cannot be found fails validation rather than passing the
				// DataNotFoundException on.
				newDivision = partyManagement.getDivisionForHierarchyNode(newHome.getOid(), newHome.getTypeOid());
			}
			catch(DataNotFoundException e)
			{
				throw new ValidationException("Could not find Divisions for home selected -- " + newHome.getName());
			}
			try
			{
				oldDivision = partyManagement.getDivisionForHierarchyNode(oldHome.getObjectOid(), oldHome.getTypeOid());
			}
			catch(DataNotFoundException e)
			{
				throw new ValidationException("Could not find Divisions for the origional home");
			}
			
			// The move is allowed only within one division. The error names the old division so
			// the user knows which one to stay in.
			if(newDivision.getOid() != oldDivision.getOid())
			{
				throw new ValidationException("The Division for the Agreement must remain the same, currently its " + oldDivision.getName());
			}
		}
		catch(ValidationException e)
		{
			// Every collected message gets the same suffix, so "X" becomes "X, Please choose
			// another Branch/Unit".
			List<String> errors = new ArrayList<String>(e.getErrorMessages().size());
			for(String error : e.getErrorMessages())
			{
				errors.add(error + ", Please choose another Branch/Unit");
			}
			throw new ValidationException(errors);
		}
	}
	
	@Override
	public List<IDValueDTO> getTypeListForCategories(long type)
			throws DataNotFoundException {
		
		List<IDValueDTO> list = null;
		// Returns whatever the party manager gives for the type; the null set just before is
		// always replaced.
		list = partyManagement.getTypeListForCategories(type);
		return list;
	}
	
	@Override
	public Long findLBFNDPRelations(long roletype, long branchtype, long branchOid)
	{
		return partyManagement.findLBFNDPRelations(roletype, branchtype, branchOid);
	}
	
	@Override
	public List<BranchCategoryEnumDTO> getBranchCategories()
	{
		return DatabaseEnumHelper.getDatabaseDTO(BranchCategoryEnumDTO.class);
	}
	
	@Override
	public List<MiHierarchyNodeCharacteristicsEntity> findNodeCharacteristicsByBranchType(int branchType) {
		// Returns the MI characteristics entities that match the branch type.
		return characteristicsEntityManager.findByBranchType(branchType);
	}

	@Override
	public List<MiHierarchyNodeAddressClassificationEntity> findByMIHierNodeAddressClassBySuburb(String suburb) {
		// Returns the address classification entities for the suburb;
		// buildMiHierarchyNodeAddressClassificationDTO can then turn such a list into one DTO.
		return addressClassificationEntityManager.findByMIHierNodeAddressClassBySuburb(suburb);
	}

	@Override
	public MiHierarchyNodeAddressClassificationDTO buildMiHierarchyNodeAddressClassificationDTO(List<MiHierarchyNodeAddressClassificationEntity> classificationsEntity) {
		return addressClassificationEntityManager.buildMiHierarchyNodeAddressClassificationDTO(classificationsEntity);
	}
}
