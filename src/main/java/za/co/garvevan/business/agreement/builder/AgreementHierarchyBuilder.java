/*
 * Fills in the role-player details of an AgreementDTO's agreement, home and supervisor roles,
 * choosing the lists and role kinds from the RequestKindType fixed at construction. For a
 * hierarchy request it also adds reports-to roles from the party role-player service when the DTO
 * holds none, splitting them into current and past lists by end date. Looked-up parties or
 * agreements are set as each role's role-player reference through IPartyManagement and
 * IAgreementManagement. copyAfterBuild deep-copies the list that matches the request kind into a
 * before image. The builder contributes no valid values.
 */
package za.co.garvevan.business.agreement.builder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;
import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.TimeDuration;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.party.process.roleplayer.RolePlayerManager;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.srs.type.SRSType;

/**
 * 
 * Builds the AgreementHierarchy details
 * Basically ServicedBy, Supervised By and Home roles etc
 * All agreement roles are fetched, but on the RequestKind specific roles will be populated
 *
 */
public class AgreementHierarchyBuilder extends AbstractAgreementDTOBuilder {
	
	protected IAgreementManagement agreementManagement;
	protected IPartyManagement  partyManagement;
	/**
	 * Selects which role lists build fills and which list copyAfterBuild copies;
	 * getAssociatedRequestKind returns it.
	 */
	protected RequestKindType requestKindType;
	/**
	 * Used only to read reports-to role players for the agreement's intermediary party.
	 */
	protected RolePlayerManager rolePlayerManager;

	
	

	private static final Logger logger	= Logger.getLogger(AgreementHierarchyBuilder.class);
	
	
	/**
	 * 
	 * @param agreementManagement
	 * @param partyManagement
	 * @param requestKindType
	 */
	public AgreementHierarchyBuilder(RolePlayerManager rolePlayerManager, IAgreementManagement agreementManagement, IPartyManagement partyManagement, RequestKindType requestKindType) {
		this.agreementManagement = agreementManagement;
		this.partyManagement = partyManagement;
		this.requestKindType = requestKindType;
		this.rolePlayerManager = rolePlayerManager;

	}

	/*
	 * (non-Javadoc)
	 * @see za.co.garvevan.business.agreement.builder.AbstractAgreementDTOBuilder#getAssociatedRequestKind()
	 */
	@Override
	public RequestKindType getAssociatedRequestKind() {
		return this.requestKindType;
	}
	
	
	
	/*
	 * (non-Javadoc)
	 * @see za.co.garvevan.business.agreement.builder.IAgreementBuilder#buildCoreRequirements(za.co.garvevan.agreement.client.vo.AgreementVO, za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override	
	public void buildCoreRequirements(AgreementVO agreementVO, AgreementDTO agreementDTO) throws DataNotFoundException
	{	
		
		// Ensures both current lists exist, so later code that iterates over them or appends to
		// them finds a list even when the VO supplied none.
		if(agreementDTO.getCurrentAndFutureAgreementRoles() == null) agreementDTO.setCurrentAndFutureAgreementRoles(new ArrayList<AgreementRoleDTO>());
		if(agreementDTO.getCurrentAndFutureHomeRoles() == null) agreementDTO.setCurrentAndFutureHomeRoles(new ArrayList<AgreementRoleDTO>());
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see za.co.garvevan.business.agreement.builder.IAgreementBuilder#build(za.co.garvevan.dto.agreement.AgreementDTO)
	 */
	@Override
	public void build(AgreementDTO agreement) throws DataNotFoundException
	{	
		// Ids of zero or less are not looked up: both current lists are replaced with empty ones
		// and nothing else is filled.
		if (agreement.getId() <= 0) {
			agreement.setCurrentAndFutureAgreementRoles(new ArrayList<AgreementRoleDTO>());
			agreement.setCurrentAndFutureHomeRoles(new ArrayList<AgreementRoleDTO>());
			return;
		}
		
		// Hierarchy requests fill detail for every role kind except serviced-by, home and
		// reports-to, while noting whether any reports-to role is present in the current and past
		// lists.
		if (requestKindType == RequestKindType.MaintainAgreementHierarchy) {
			boolean reportsExist = false;
			boolean oldReportsExist = false;
			//Find full detail for each role
			for(AgreementRoleDTO role:agreement.getCurrentAndFutureAgreementRoles()) {
				if (role.getKind().longValue() == RoleKindType.REPORTSTO.getKind())
					reportsExist = true;
				if ((role.getKind().longValue() != RoleKindType.ISSERVICEDBY.getKind()) && (role.getKind().longValue() != RoleKindType.HASHOME.getKind()) && (role.getKind().longValue() != RoleKindType.REPORTSTO.getKind()))
					fillInRoleDetail(role);
				
			}
			for(AgreementRoleDTO role:agreement.getPastAgreementRoles()) {
				if (role.getKind().longValue() == RoleKindType.REPORTSTO.getKind())
					oldReportsExist = true;
				if ((role.getKind().longValue() != RoleKindType.ISSERVICEDBY.getKind()) && (role.getKind().longValue() != RoleKindType.HASHOME.getKind()) && (role.getKind().longValue() != RoleKindType.REPORTSTO.getKind()))
					fillInRoleDetail(role);
				
			}
			// When the agreement holds no current reports-to role, they are read from the
			// intermediary party's role player over a 100-year period of interest. Only roles
			// that have not yet ended are appended to the current-and-future list.
			if (!reportsExist) {
				ResultPartyDTO party = partyManagement.findPartyIntermediaryWithAgreementNr(agreement.getId());
				ObjectReference partyRef = new ObjectReference(party.getComponentOid(), party.getTypeOid(), party.getOid());
				ApplicationContext appContext = new ApplicationContext();
				TimeDuration tempDuration = new TimeDuration();
				tempDuration.setYears(100);
				appContext.setPeriodOfInterest(tempDuration);
				try {
					List<PartyRoleVO> reportsToRoles = rolePlayerManager.getRolePlayersOfType(appContext, partyRef, RoleKindType.REPORTSTO.getKind(), (short)1);
					List<AgreementRoleDTO> reportsToAgmtRoles = createAgreementRolesFromReportsToRoles(agreement.getId(), reportsToRoles);
					for (int i=0; i< reportsToAgmtRoles.size(); i++) {
						AgreementRoleDTO role = (AgreementRoleDTO)reportsToAgmtRoles.get(i);
						// Drops ended roles: a role is removed when its end date is set and is not
						// after now, so a role ending yesterday is removed and one with no end
						// date is kept.
						if ((role.getEffectiveTo() != null) && !role.getEffectiveTo().after(new Date())) {
							// Removing shifts later items down one place, so the index steps back
							// to revisit it; with [ended A, B], A is removed at index 0 and B is
							// then checked at index 0.
							reportsToAgmtRoles.remove(i);
							i--;
						}
					}
					agreement.getCurrentAndFutureAgreementRoles().addAll(reportsToAgmtRoles);
				} catch (Exception ex) {
					// Any failure, including a DataNotFoundException from the role conversion, is
					// logged with the party oid and rethrown as CommunicationException to stop the
					// request.
					logger.error("Could not get the reports to roles for party(" + party.getOid() + ") so an error was thrown to stop user action. main exception msg :" + ex.getMessage());
					throw new CommunicationException(ex);
				}
			}
			
			// Runs the same lookup when no past reports-to role exists, but keeps only the roles
			// the current-branch filter drops, and adds them to the past list.
			if (!oldReportsExist) {
				ResultPartyDTO party = partyManagement.findPartyIntermediaryWithAgreementNr(agreement.getId());
				ObjectReference partyRef = new ObjectReference(party.getComponentOid(), party.getTypeOid(), party.getOid());
				ApplicationContext appContext = new ApplicationContext();
				GregorianCalendar calendarTemp = new GregorianCalendar();
				calendarTemp.add(Calendar.YEAR, -100);
				TimeDuration tempDuration = new TimeDuration();
				tempDuration.setYears(100);
				appContext.setPeriodOfInterest(tempDuration);
				try {
					List<PartyRoleVO> reportsToRoles = rolePlayerManager.getRolePlayersOfType(appContext, partyRef, RoleKindType.REPORTSTO.getKind(), (short)1);
					List<AgreementRoleDTO> reportsToAgmtRoles = createAgreementRolesFromReportsToRoles(agreement.getId(), reportsToRoles);
					for (int i=0; i< reportsToAgmtRoles.size(); i++) {
						AgreementRoleDTO role = (AgreementRoleDTO)reportsToAgmtRoles.get(i);
						// Keeps only ended roles: open-ended roles and those ending after now are
						// removed, so a role ending yesterday is kept here.
						if ((role.getEffectiveTo() == null) || role.getEffectiveTo().after(new Date())) {
							reportsToAgmtRoles.remove(i);
							i--;
						}
					}
					agreement.getPastAgreementRoles().addAll(reportsToAgmtRoles);
				} catch (Exception ex) {
					logger.error("Could not get the reports to roles for party(" + party.getOid() + ") so an error was thrown to stop user action. main exception msg :" + ex.getMessage());
					throw new CommunicationException(ex);
				}
			} // if (!oldReportsExist)
			
		} else	{
			// Home and branch-transfer requests fill detail for every home role, current and past,
			// whatever its kind.
			if ((requestKindType == RequestKindType.MaintainAgreementHome)||(requestKindType == RequestKindType.BranchTransfer)) {//Home roles only
				//Get all the full detail for home role, set it
				for(AgreementRoleDTO role:agreement.getCurrentAndFutureHomeRoles()) {
					fillInRoleDetail(role);
				}
				for(AgreementRoleDTO role:agreement.getPastHomeRoles()) {
					fillInRoleDetail(role);
				}

			} else if (requestKindType == RequestKindType.MaintainAgreementServicingRelationships) { //ServicedBy roles only
				//Find full detail for the serviced by role
				for(AgreementRoleDTO role:agreement.getCurrentAndFutureAgreementRoles()) {
					// Only serviced-by roles in the agreement role lists are filled for this
					// request kind.
					if (role.getKind().longValue() == RoleKindType.ISSERVICEDBY.getKind())
						fillInRoleDetail(role);
				}
				for(AgreementRoleDTO role:agreement.getPastAgreementRoles()) {
					if (role.getKind().longValue() == RoleKindType.ISSERVICEDBY.getKind())
						fillInRoleDetail(role);
				}
			} else if (requestKindType == RequestKindType.MaintainAgreementSupervisors) { //Supervisor roles only
				//Find full detail for the SupervisedBy role
				for(AgreementRoleDTO role:agreement.getCurrentAndFutureSupervisorRoles()) {
					// Supervisor lists are filtered to supervised-by roles before detail is
					// filled.
					if (role.getKind().longValue() == RoleKindType.SUPERVISEDBY.getKind())
						fillInRoleDetail(role);
				}
				for(AgreementRoleDTO role:agreement.getPastSupervisorRoles()) {
					if (role.getKind().longValue() == RoleKindType.SUPERVISEDBY.getKind())
						fillInRoleDetail(role);
				}
			} else if (requestKindType == RequestKindType.MaintainAgreementHierarchy) { //Business stakeholder role only
				//Find full detail for the HasBusinessStakeholder role
				for(AgreementRoleDTO role:agreement.getCurrentAndFutureSupervisorRoles()) {
					if (role.getKind().longValue() == RoleKindType.HASBUSINESSSTAKEHOLDER.getKind())
						fillInRoleDetail(role);
				}
				for(AgreementRoleDTO role:agreement.getPastSupervisorRoles()) {
					if (role.getKind().longValue() == RoleKindType.HASBUSINESSSTAKEHOLDER.getKind())
						fillInRoleDetail(role);
				}
			}
		}
		
		
	}
	
	
	/**
	 * Fill in detail for role
	 * @param role
	 */
	private void fillInRoleDetail(AgreementRoleDTO role) {
		//Role player reference
		if(role.getRolePlayerID() > 0)
		{
			//if party
			if(role.getRolePlayerComponentID().longValue() == ComponentEnum._PARTY){
				//	ResultPartyDTO
				try{
					// Intermediary parties are not looked up; a warning is logged and the role
					// keeps no reference.
					if ((role.getRolePlayerType().longValue() == SRSType.INTERMEDIARY)) {
						logger.warn("Currently not catering for retreival of itermediary party roles, role oid = " + role.getRolePlayerID());
					} else {
						// The role player id is used as the party object oid.
						ResultPartyDTO party  = partyManagement.findPartyWithObjectOid(role.getRolePlayerID());
						role.setRolePlayerReference(party);
					}
				}
				catch(Exception e){
					// Lookup failures are logged and swallowed, leaving the role without a
					// reference so the build continues.
					logger.error("Could not get party with oid = " + role.getRolePlayerID(), e);
				}
			}
			else if(role.getRolePlayerComponentID().longValue() == ComponentEnum._AGREEMENT){
				//ResultAgreementDTO
				try{
					// For agreement role players, the role player id is looked up as an SRS
					// agreement number.
					ResultAgreementDTO agreement = agreementManagement.findAgreementWithSRSAgreementNr(role.getRolePlayerID());
					role.setRolePlayerReference(agreement);
				}
				catch(Exception e){
					logger.error("Could not get agreement with agreement number = " + role.getRolePlayerID(), e);
				}
			}
		}
		
	}
	
	/**
	 * Makes a copy of the dto()
	 * @param source
	 * @param target
	 */
	@Override
	public void copyAfterBuild(AgreementDTO source, AgreementDTO target)
	{
		// With H meaning a home or branch-transfer request: if not H and the source has no current
		// agreement roles, the target's are set to null; if H and the source has no current home
		// roles, the target's home roles are set to null; otherwise the list matching the request
		// kind is copied.
		if (!(!((requestKindType == RequestKindType.MaintainAgreementHome)||(requestKindType == RequestKindType.BranchTransfer)) && (source.getCurrentAndFutureAgreementRoles() == null)))
		{
			if (!(((requestKindType == RequestKindType.MaintainAgreementHome)||(requestKindType == RequestKindType.BranchTransfer)) && (source.getCurrentAndFutureHomeRoles() == null))) 
			{
				if (!((requestKindType == RequestKindType.MaintainAgreementHome)||(requestKindType == RequestKindType.BranchTransfer))) {
					// SerializationUtils.clone makes a deep copy through Java serialization, so
					// later edits to the source roles do not reach the before image; the list must
					// be Serializable or the cast fails.
					target.setCurrentAndFutureAgreementRoles((List<AgreementRoleDTO>)(SerializationUtils.clone((Serializable)source.getCurrentAndFutureAgreementRoles())));
				}
				else {
					target.setCurrentAndFutureHomeRoles((List<AgreementRoleDTO>)(SerializationUtils.clone((Serializable)source.getCurrentAndFutureHomeRoles())));
					
				}
			} else {
				target.setCurrentAndFutureHomeRoles(null);
			}
		}
		else target.setCurrentAndFutureAgreementRoles(null);
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see za.co.garvevan.business.agreement.builder.IAgreementBuilder#buildValidValues(za.co.garvevan.business.agreement.IValidAgreementValuesFactory, za.co.garvevan.dto.agreement.AgreementDTO, za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO)
	 */
	@Override
	public void buildValidValues(IValidAgreementValuesFactory factory,
			AgreementDTO agreementDTO, ValidAgreementValuesDTO validValuesDTO) throws DataNotFoundException {
		// nothing to implement
				
	}

	
	/**
	 * Create agreement roles from the list of party roles found for Reports To
	 * @param agreementNumber
	 * @param reportsToRoles
	 * @return
	 */
	private List<AgreementRoleDTO> createAgreementRolesFromReportsToRoles(long agreementNumber, List<PartyRoleVO> reportsToRoles)
	throws CommunicationException, DataNotFoundException {
		// A null party-role list yields an empty result.
		List<AgreementRoleDTO> ret = new ArrayList<AgreementRoleDTO>();
		if (reportsToRoles != null) {
			for (PartyRoleVO partyRole : reportsToRoles) {
				AgreementRoleDTO role = new AgreementRoleDTO();
				role.setAgreementNumber(agreementNumber);
				// The agreement role kind, kind and type are all set to the reports-to kind, so
				// the checks in build recognise these roles as reports-to.
				role.setAgreementRoleKind(new Long(RoleKindType.REPORTSTO.getKind()));
				role.setEffectiveFrom(partyRole.getEffectiveFrom());
				role.setEffectiveTo(partyRole.getEffectiveTo());
				role.setKind(new Long(RoleKindType.REPORTSTO.getKind()));
				role.setRoleID(partyRole.getObjectOid());
				role.setType(new Long(RoleKindType.REPORTSTO.getKind()));
				List<ResultAgreementDTO> agmts = null;
				try {
					// A DataNotFoundException here is swallowed, leaving agmts null so the party
					// lookup below is used instead.
					agmts = agreementManagement.findAgreementWithParty(partyRole.getContextId());
				} catch (DataNotFoundException ex) {
				}
				if ((agmts != null) && (agmts.size() != 0)) {
					// When the party has several agreements, only the first becomes the
					// role-player reference before the role passes through fillInRoleDetail.
					role.setRolePlayerReference((ResultAgreementDTO)agmts.get(0));
					fillInRoleDetail(role);
				} else {
					// Unlike the agreement lookup, a DataNotFoundException from this party lookup
					// propagates to the caller, where build rethrows it as CommunicationException.
					ResultPartyDTO party = partyManagement.findPartyWithObjectOid(partyRole.getContextId());
					role.setRolePlayerReference(party);
				}
				ret.add(role);
			}
		}
		return ret;
	}
	

}
