/*
 * Looks up the data behind the servicing-panel linking screens and raises the requests that change
 * those links. It resolves a user's branches, a branch's active panels with their consultants, the
 * advisers on a panel, and an adviser's panel links from an agreement number or consultant code.
 * Most lookups read rows from the party and agreement entity managers and copy them into DTOs,
 * often keyed in a HashMap so that later batched lookups can be merged back. Consultant codes are
 * shown as thirteen-digit zero-padded strings. Linking requests go through the GUI request
 * manager, one request per adviser.
 */
package za.co.garvevan.business.guicontrollers.salesBCLinking;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.naming.NamingException;

import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.agreement.common.exceptions.LogicExecutionValidationException;
import za.co.garvevan.business.agreement.AgreementManagement;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.party.PartyManagement;
import za.co.garvevan.business.request.IGuiRequestManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.agreement.SalesBCLinking.BranchDetailsDTO;
import za.co.garvevan.dto.agreement.SalesBCLinking.LinkedAdviserDTO;
import za.co.garvevan.dto.agreement.SalesBCLinking.ServicingPanelDTO;
import za.co.garvevan.dto.agreement.SalesBCLinking.ServicingTypeDTO;
import za.co.garvevan.dto.agreement.SalesBCLinking.ServicingTypeEnum;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.gui.context.AgreementSearchType;
import za.co.garvevan.dto.persistence.party.flow.AdviserDetailFLO;
import za.co.garvevan.dto.persistence.party.flow.PanelDetailFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleContextFLO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.interfaces.agreements.IAgreementDetailFLO;
import za.co.garvevan.interfaces.agreements.ISimpleAgreementHomeFLO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.party.IPartyNameAndIdFLO;
import za.co.garvevan.interfaces.party.OrganisationType;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.party.PartyStatusType;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.rating.IRatingEntityManager;
import za.co.garvevan.srs.type.SRSType;

/**
 * Stateless session bean, so the two lazily filled fields below are cached per pooled bean
 * instance and not shared across instances.
 */
@Stateless
public class SalesBCLinkingGuiController implements ISalesBCLinkingGuiController {

	/**
	 * Used only by findParentOfHierarchyNode, which drives the region walk in getRegionPartyOID.
	 */
	@EJB
	IPartyManagement partyManagement;
	
	/**
	 * Main source of party, branch, panel and adviser-link rows for every lookup here.
	 */
	@EJB
	IPartyEntityManager partyEntityManager;
	
	/**
	 * Receives one raiseGuiRequest call per adviser from both request-raising methods.
	 */
	@EJB
	IGuiRequestManagement guiRequestManager;
	
	/**
	 * Supplies consultant codes, agreement simple details and the sales-category agreement
	 * property.
	 */
	@EJB
	private IAgreementEntityManager agreementEntityManager;

	/**
	 * Cache of sales categories allowed for adviser linking, filled by getAdviserSalesCatAllowed.
	 */
	private List<String> adviserAllowedSalesCategories;

	/**
	 * Not injected; getRatingEntityManager looks it up on first use and keeps it.
	 */
	private IRatingEntityManager ratingEntityManager;
	
	/**
	 * DecimalFormat is not thread-safe, so each thread gets its own instance. The pattern
	 * zero-pads to thirteen digits, e.g. 12345 formats as "0000000012345".
	 */
	final transient ThreadLocal<DecimalFormat> CONSULTANT_FORMAT =
            new ThreadLocal<DecimalFormat>() {
                protected DecimalFormat initialValue() {
                    return new DecimalFormat("0000000000000");
                }
            };

	/**
	 * Returns the organisations the user holds one of five roles in (run, administered,
	 * supervised, compliance officer, co-manager). If no role matches, the result is empty. If
	 * roles match but no names come back, DataNotFoundException is thrown.
	 */
	@Override
	public List<BranchDetailsDTO> findAllBranchNamesList(long userPartyOID) throws DataNotFoundException {

		List<IPartyNameAndIdFLO> partyNameAndIdFlos = new ArrayList<IPartyNameAndIdFLO>();
		List<BranchDetailsDTO> branchDetails = new ArrayList<BranchDetailsDTO>();

		// Fetches the active roles where the user party is the context, filtered by the role-type
		// id passed as a literal.
		List<PartyRoleContextFLO> contextList = partyEntityManager.findActivePartyRolesWherePartyIsContext(userPartyOID,
				(long) 1611);

		List<Long> branchOIDList = new ArrayList<Long>();

		//  behaviour is that a single user id can be linked to multiple branches 

		Iterator<PartyRoleContextFLO> contextIter = contextList.iterator();

		while (contextIter.hasNext()) {
			PartyRoleContextFLO flo = contextIter.next();
			// A link type that gives no organisation type yields null, and such rows are skipped
			// by the check below.
			OrganisationType orgType = OrganisationType.getOrganisationType(flo.getLinkType());
			PartyRoleType roleType = PartyRoleType.getPartyRoleType(flo.getType(), false);
			if (orgType != null && (roleType == PartyRoleType.ISRUNBY || roleType == PartyRoleType.ISADMINISTEREDBY
					|| roleType == PartyRoleType.ISSUPERVISEDBY
					|| roleType == PartyRoleType.ISCOMPLIENCEOFFICEROF || roleType == PartyRoleType.ISCOMANAGER)) {
				branchOIDList.add(flo.getLinkOid());
			}

		}
		/** Now get the party names for the party Ids **/
		if (branchOIDList != null && branchOIDList.size() > 0) {
			partyNameAndIdFlos = partyEntityManager.findPartyNamesForIds(branchOIDList);
			if (partyNameAndIdFlos == null || partyNameAndIdFlos.size() == 0) {
				// A non-empty OID list that resolves to no names is treated as a data error rather
				// than an empty result.
				throw new DataNotFoundException("Severe Error ! Party Names for Ids not found");
			}
		}

		branchDetails = convertFLOtoDTO(partyNameAndIdFlos);

		return branchDetails;
	}

	/**
	 * Copies each name/id row into a BranchDetailsDTO, keeping the input order.
	 */
	private List<BranchDetailsDTO> convertFLOtoDTO(List<IPartyNameAndIdFLO> partyNameAndIdFlos) {
		List<BranchDetailsDTO> branchDetails = new ArrayList<BranchDetailsDTO>();
		Iterator<IPartyNameAndIdFLO> floIter = partyNameAndIdFlos.iterator();
		while (floIter.hasNext()) {
			IPartyNameAndIdFLO flo = floIter.next();
			BranchDetailsDTO dto = new BranchDetailsDTO(flo.getName(), flo.getOid(), flo.getType(), flo.getExternalReference());
			branchDetails.add(dto);
		}
		return branchDetails;
	}

	/**
	 * Resolves the adviser's agreement and party by the search type, then the home branch and
	 * every panel link the adviser is serviced by. It builds one LinkedAdviserDTO per panel link
	 * with consultant details, or a single DTO without consultant data when there are no links.
	 */
	@Override
	public List<LinkedAdviserDTO> findAdviserDetailsWithAgmtNumber(long searchValue,
			AgreementSearchType type) throws CommunicationException, DataNotFoundException, NamingException {
		
		
		ResultAgreementDTO agreementResult = null;
		ResultPartyDTO partyDTO = null;
		List<LinkedAdviserDTO> returnList = new ArrayList<LinkedAdviserDTO>();
		IPartyManagement partyManager = PartyManagement.getInstance();

		// For an SRS agreement search, the value is the agreement number itself. For a
		// consultant-code search, the agreement is found first and its number is used to find the
		// party.
		if (type == AgreementSearchType.SRS_AGREEMENT) {
			agreementResult = AgreementManagement.getInstance().findAgreementWithSRSAgreementNr(searchValue);
			partyDTO = partyManager.findPartyIntermediaryWithAgreementNr(searchValue);
		}
		else if (type == AgreementSearchType.CONSULTANT_CODE) {			
			agreementResult = AgreementManagement.getInstance().findAgreementWithConsultantCode(searchValue);
			partyDTO = partyManager.findPartyIntermediaryWithAgreementNr(agreementResult.getAgreementNumber());
		}
		// Finds the branch via the part-of and home-to relationships of the agreement; every DTO
		// built below copies its OID and name.
		ISimpleAgreementHomeFLO branchDetailsFLO = partyEntityManager.findBranchOIDandName(agreementResult
				.getAgreementNumber(), SRSType.ISPARTOF, SRSType.ISHOMETO);

		// Each row is one panel link, carrying its effective dates, the servicing consultant's
		// OID, name and agreement, and the service type.
		List<PanelDetailFLO> panels = partyEntityManager.getConsultantDetailsFromAdviserParty(partyDTO.getOid(),
				SRSType.ISSERVICEDBYPANEL, SRSType.ISSERVICINGCONSULTANTOF);

		if (panels != null && panels.size() > 0) {
			if (panels.size() > 2) {
			}
			Iterator<PanelDetailFLO> iter = panels.iterator();
			while (iter.hasNext()) {
				PanelDetailFLO panelDetails = iter.next();
				LinkedAdviserDTO newAdv = new LinkedAdviserDTO();

				newAdv.setAdviserSalesCat(agreementResult.getSalesCategory());
				newAdv.setAgreementNumber(agreementResult.getAgreementNumber());
				// Falls back to the single name field only when both name parts are null, as for
				// an organisation.
				if (partyDTO.getFirstName() == null && partyDTO.getLastName() == null)
					newAdv.setAdviserName(partyDTO.getName());
				else
					newAdv.setAdviserName(partyDTO.getFirstName() + " " + partyDTO.getLastName());

				newAdv.setAdviserConsultantCode(agreementResult.getConsultantCodeFormatted());

				newAdv.setAdviserOID(partyDTO.getOid());

				newAdv.setStartDate(panelDetails.getEffectiveFrom());
				newAdv.setEndDate(panelDetails.getEffectiveTo());
				newAdv.setBranchOID(branchDetailsFLO.getPartyOID());
				newAdv.setBranchName(branchDetailsFLO.getName());
				newAdv.setAdviserStatus(agreementResult.getAgreementStatus());
				newAdv.setStatusStartDate(agreementResult.getStartDate());
				newAdv.setConsultantOID(panelDetails.getConsultantOID());

				List<Long> agmtList = new ArrayList<Long>();
				agmtList.add(panelDetails.getConsultantAgreement());
				// Wraps the consultant agreement in a one-element list to reuse the batch code
				// lookup; only the first returned row is used.
				List<PanelDetailFLO> consultantCodes = agreementEntityManager.getThirteenDigitCodeForAgreement(agmtList);
				if (consultantCodes != null && consultantCodes.size() > 0) {
					Iterator<PanelDetailFLO> iter2 = consultantCodes.iterator();
					PanelDetailFLO panFlo = iter2.next();
					// A null or zero code leaves the consultant code null; otherwise it is padded
					// to thirteen digits.
					newAdv.setConsultantCode(panFlo.getConsultantCode() != null && panFlo.getConsultantCode() != 0 ? CONSULTANT_FORMAT.get().format(panFlo.getConsultantCode()) : null);
				}

				newAdv.setServicingConsultantName(panelDetails.getConsultantName());

				// Converts the stored service-type code to its enum, then to the id/name DTO the
				// screen shows.
				ServicingTypeEnum typeEnum = ServicingTypeEnum.getTypeWithCode(panelDetails.getServiceType());
				ServicingTypeDTO typeDTO = new ServicingTypeDTO(typeEnum.getId(), typeEnum.getName());
				newAdv.setServiceType(typeDTO);

				// List.contains uses LinkedAdviserDTO.equals, so links it considers equal are
				// added only once.
				if (!returnList.contains(newAdv)) {
					returnList.add(newAdv);
				}

			}
		} else {
			// No panel links: a single row with adviser, agreement and branch data, leaving
			// consultant, link dates and service type unset.
			LinkedAdviserDTO newAdv = new LinkedAdviserDTO();
			newAdv.setAdviserSalesCat(agreementResult.getSalesCategory());
			newAdv.setAgreementNumber(agreementResult.getAgreementNumber());
			if (partyDTO.getFirstName() == null && partyDTO.getLastName() == null)
				newAdv.setAdviserName(partyDTO.getName());
			else
				newAdv.setAdviserName(partyDTO.getFirstName() + " " + partyDTO.getLastName());

			newAdv.setAdviserConsultantCode(agreementResult.getConsultantCodeFormatted());

			newAdv.setAdviserOID(partyDTO.getOid());
			newAdv.setBranchOID(branchDetailsFLO.getPartyOID());
			newAdv.setBranchName(branchDetailsFLO.getName());
			newAdv.setAdviserStatus(agreementResult.getAgreementStatus());
			newAdv.setStatusStartDate(agreementResult.getStartDate());
			returnList.add(newAdv);

		}

		return  returnList;

	}

	/**
	 * The throwaway panel DTO carries only the OID and no consultant code, so getAdviserDetails
	 * looks up each adviser's consultant code itself.
	 */
	@Override
	public List<LinkedAdviserDTO> findAdviserDetailsWithPanelOid(long panelOID) throws CommunicationException,
			DataNotFoundException, NamingException {

		List<LinkedAdviserDTO> adviserList = new ArrayList<LinkedAdviserDTO>();
		ServicingPanelDTO tempdto = new ServicingPanelDTO();
		tempdto.setPanelOID(panelOID);

		adviserList = getAdviserDetails(tempdto);

		return adviserList;

	}

	/**
	 * Searches panels by name. Input is upper-cased and '*' becomes the SQL wildcard '%'. A null
	 * value returns an empty list, and so does no match.
	 */
	@Override
	public List<ServicingPanelDTO> findPanelOIDFromPanelName(String searchValue) throws CommunicationException,
			DataNotFoundException, NamingException {
		
		List<ServicingPanelDTO> panelList = new ArrayList<ServicingPanelDTO>();

		if (searchValue != null && searchValue.length() >= 0) {
			// Example: "north*" becomes "NORTH%".
			searchValue = searchValue.toUpperCase().replace('*', '%');
			List<PanelDetailFLO> panels = partyEntityManager.findPanelOIDFromPanelName(searchValue);

			if (panels != null && panels.size() > 0) {
				Iterator<PanelDetailFLO> iter = panels.iterator();
				while (iter.hasNext()) {
					PanelDetailFLO flo = iter.next();
					ServicingPanelDTO dto = new ServicingPanelDTO();
					dto.setPanelOID(flo.getPanelOID());
					dto.setPanelName(flo.getPanelName());
					panelList.add(dto);

				}
			} else {
				return panelList;
			}
		} else {
			return new ArrayList<ServicingPanelDTO>();
		}

		
		return panelList;

	}

	/**
	 * Builds the branch's active panels in three passes: panel rows into a map, one consultant
	 * lookup per panel, then one batched consultant-code lookup that also loads each panel's
	 * advisers. An unknown branch or no rows gives an empty list.
	 */
	@Override
	public List<ServicingPanelDTO> findAllServicingPanels(long branchPartyOID) {

		List<PanelDetailFLO> panelDetails = partyEntityManager.getPartyDetailsForPartyOID(branchPartyOID,
				SRSType.ISPANELOF);

		if (panelDetails != null && panelDetails.size() > 0) {

			List<Long> agreementNumbers = new ArrayList<Long>();

			Map<Long, ServicingPanelDTO> panelMap = new HashMap<Long, ServicingPanelDTO>();

			Iterator<PanelDetailFLO> iter = panelDetails.iterator();
			while (iter.hasNext()) {
				PanelDetailFLO flo = iter.next();

				// Keeps only panels that are active or pending termination; all other statuses are
				// dropped.
				if (flo.getStatusCode() != PartyStatusType.ACTIVE.getStatusCode() && flo.getStatusCode() != PartyStatusType.PENDING_TERMINATION.getStatusCode()) {
					continue ;
				}

				ServicingPanelDTO dto = new ServicingPanelDTO();
				dto.setPanelName(flo.getPanelName());
				dto.setPanelOID(flo.getPanelOID());
				dto.setStatusCode(PartyStatusType.getPartyStatusWithCode((short) flo.getStatusCode()));
				dto.setBranchName(flo.getBranchName());
				dto.setBranchOID(branchPartyOID);
				ServicingTypeEnum typeEnum = ServicingTypeEnum.getTypeWithCode(flo.getServiceType());
				ServicingTypeDTO typeDTO = new ServicingTypeDTO(typeEnum.getId(), typeEnum.getName());
				dto.setServiceType(typeDTO);

				dto.setMcccode(flo.getMcccode());

				// Keyed by panel OID, so repeated rows for one panel collapse to the last one
				// read.
				panelMap.put(dto.getPanelOID(), dto);

			}

			// put on an existing key replaces the value without a structural change, so the key
			// iterator stays valid while DTOs are updated.
			Iterator<Long> panelIter = panelMap.keySet().iterator();
			while (panelIter.hasNext()) {
				long panelOID = panelIter.next();
				PanelDetailFLO consultantDetails = partyEntityManager.getConsultantDetailsForPanelOID(panelOID,
						SRSType.ISSERVICINGCONSULTANTOF);
				if (consultantDetails != null) {
					// Consultant data is attached only when the returned panel OID is one of the
					// panels kept above.
					if (panelMap.containsKey(consultantDetails.getPanelOID())) {
						ServicingPanelDTO tempdto = panelMap.get(consultantDetails.getPanelOID());
						tempdto.setConsultantName(consultantDetails.getConsultantName());
						tempdto.setConsultantAgreement(consultantDetails.getConsultantAgreement());
						// Collected so all consultant codes can be fetched in one call below.
						agreementNumbers.add(consultantDetails.getConsultantAgreement());
						panelMap.put(tempdto.getPanelOID(), tempdto);

					}

				}
			}

			/** Get the consultant codes **/
			if (agreementNumbers.size() > 0) {
				// Only panels whose OID appears in a returned code row get a consultant code and
				// an adviser list; the rest keep both unset.
				List<PanelDetailFLO> consultantCodes = agreementEntityManager
						.getThirteenDigitCodeForAgreement(agreementNumbers);
				Iterator<PanelDetailFLO> consul_iter2 = consultantCodes.iterator();
				while (consul_iter2.hasNext()) {
					PanelDetailFLO flo2 = consul_iter2.next();
					if (panelMap.containsKey(flo2.getPanelOID())) {
						ServicingPanelDTO tempDto = panelMap.get(flo2.getPanelOID());
						// The panel code must be set before getAdviserDetails runs, because that
						// method then uses it for every adviser instead of looking codes up per
						// adviser.
						tempDto.setConsultantCode(flo2.getConsultantCode() != null ? CONSULTANT_FORMAT.get().format(flo2.getConsultantCode()) : null);
						List<LinkedAdviserDTO> adviserDTOs = getAdviserDetails(tempDto);
						tempDto.setLinkedAdvisersList(adviserDTOs);
						panelMap.put(tempDto.getPanelOID(), tempDto);
					}

				}
			}

			if (panelMap != null && panelMap.size() > 0) {
				// HashMap values have no defined order, so panels come back in arbitrary order.
				return new ArrayList<ServicingPanelDTO>(panelMap.values());
			} else {
				return new ArrayList<ServicingPanelDTO>();
			}

		} else {
			return new ArrayList<ServicingPanelDTO>();
		}

	}

	/**
	 * Lists the advisers linked to a panel. It builds one DTO per adviser agreement with
	 * consultant code, service type and sales category, then merges agreement status, status date
	 * and the adviser's own consultant code from a batched detail lookup. Returns an empty list
	 * when the panel has no adviser rows.
	 */
	@Override
	public List<LinkedAdviserDTO> getAdviserDetails(ServicingPanelDTO paneldto) {

		Map<Long, LinkedAdviserDTO> advMap = new HashMap<Long, LinkedAdviserDTO>();

		// Each row is one adviser-to-panel link, with branch, adviser and consultant details and
		// the link dates.
		List<AdviserDetailFLO> adviserDetails = partyEntityManager.getAdviserDetailsForPanelOID(paneldto.getPanelOID(),
				SRSType.ISSERVICEDBYPANEL, SRSType.ISPANELOF, SRSType.ISSERVICINGCONSULTANTOF);

		if (adviserDetails != null && adviserDetails.size() > 0) {
			List<Long> agreementNumbers = new ArrayList<Long>();

			Iterator<AdviserDetailFLO> iter = adviserDetails.iterator();
			while (iter.hasNext()) {
				AdviserDetailFLO flo = iter.next();

				LinkedAdviserDTO dto = new LinkedAdviserDTO();
				dto.setBranchName(flo.getBranchName());
				dto.setBranchOID(flo.getBranchOID());
				dto.setAdviserName(flo.getAdviserName());
				dto.setAdviserOID(flo.getAdviserOID());
				dto.setServicingConsultantName(flo.getConsultantName());
				dto.setConsultantOID(flo.getConsultantOID());
				dto.setStartDate(flo.getLinkStartDate());
				dto.setEndDate(flo.getLinkEndDate());
				dto.setAgreementNumber(flo.getAdviserAgreement());
				// The panel-level code is a string and is re-padded, e.g. "12345" becomes
				// "0000000012345"; a non-numeric string would make Long.parseLong throw
				// NumberFormatException.
				if (paneldto.getConsultantCode() != null) {
					dto.setConsultantCode(paneldto.getConsultantCode() != null ? CONSULTANT_FORMAT.get().format(
							Long.parseLong(paneldto.getConsultantCode())) : null);
				} else {
					/*
					 * No code set for consultant at the panel level, populate the code from the consultant agreement
					 * code
					 */
					List<Long> tempList = new ArrayList<Long>();
					// Looks up the code from this adviser's consultant agreement when the panel
					// has none.
					tempList.add(flo.getConsultantAgreement());
					List<PanelDetailFLO> tempCodes = agreementEntityManager.getThirteenDigitCodeForAgreement(tempList);
					// One row is used directly. With several rows, the one whose panel OID matches
					// this panel is chosen, and the last match wins. With no rows or no match, the
					// code stays unset.
					if (tempCodes != null && tempCodes.size() == 1) {
						Iterator<PanelDetailFLO> iter2 = tempCodes.iterator();
						PanelDetailFLO tempFlo = iter2.next();
						dto.setConsultantCode(tempFlo.getConsultantCode() != null && tempFlo.getConsultantCode() != 0 ? CONSULTANT_FORMAT.get().format(tempFlo.getConsultantCode()) : null);
					} else if (tempCodes != null && tempCodes.size() > 1) {
						Iterator<PanelDetailFLO> iter2 = tempCodes.iterator();
						while (iter2.hasNext()) {
							PanelDetailFLO tempFlo = iter2.next();
							if (tempFlo.getPanelOID() != null && tempFlo.getPanelOID().equals(paneldto.getPanelOID())) {
								dto.setConsultantCode(tempFlo.getConsultantCode() != null && tempFlo.getConsultantCode() != 0 ? CONSULTANT_FORMAT.get().format(tempFlo.getConsultantCode()) : null);
							}
						}
					}
				}
				agreementNumbers.add(flo.getAdviserAgreement());
				
				ServicingTypeEnum typeEnum = ServicingTypeEnum.getTypeWithCode(flo.getServiceType());
				ServicingTypeDTO typeDTO = new ServicingTypeDTO(typeEnum.getId(), typeEnum.getName());
				dto.setServiceType(typeDTO);

				// One property lookup per adviser; a null category leaves both sales-category
				// fields unset.
				String salesCategory = (String) agreementEntityManager.getAgreementPropertyOfKind(
						PropertyKindType.SalesCategory, dto.getAgreementNumber());

				if (salesCategory != null) {
					dto.setSalesCategory(salesCategory);
					dto.setAdviserSalesCat(salesCategory);
				}
				// Keyed by adviser agreement, so a later link row for the same agreement replaces
				// the earlier DTO.
				advMap.put(flo.getAdviserAgreement(), dto);
			}

			/** Get Adviser Details **/
			
			if (agreementNumbers.size() > 0) {
				
				List<IAgreementDetailFLO> agreementDetails = new ArrayList<IAgreementDetailFLO>();
				// Example: 120 agreements are fetched as sublists [0,50), [50,100) and [100,120),
				// and the results are appended in that order.
				if(agreementNumbers.size() > 50){
					
					// Fetch the agreement details in batches of 50
					int N = agreementNumbers.size();
					int inc = 50;
					for (int i=0; i < N; i=i+inc){
						List<Long> parts = new ArrayList<Long>();
						// Copies the subList view into its own list before passing it on.
						parts.addAll(agreementNumbers.subList(i, Math.min(N, i + inc)));
				  
				        //Invoke server side logic
				        agreementDetails.addAll(agreementEntityManager.findAgreementsSimpleDetail(parts));
					}
					
				}else{
					agreementDetails = agreementEntityManager.findAgreementsSimpleDetail(agreementNumbers);
				}
				Iterator<IAgreementDetailFLO> iteratr = agreementDetails.iterator();
				while (iteratr.hasNext()) {
					IAgreementDetailFLO flo2 = iteratr.next();
					// Detail rows are matched back by agreement number; advisers without a row
					// keep status and adviser code unset.
					if (advMap.containsKey(flo2.getAgreementNumber())) {
						LinkedAdviserDTO tempDto = advMap.get(flo2.getAgreementNumber());
						tempDto
								.setAdviserConsultantCode(flo2.getConsCode() != null && flo2.getConsCode() != 0 ? CONSULTANT_FORMAT.get().format(flo2.getConsCode()) : null);
						tempDto.setStatusStartDate(flo2.getStatusStartDate());
						tempDto.setAdviserStatus(flo2.getStatus());
						advMap.put(tempDto.getAgreementNumber(), tempDto);
					}
				}
			}

		}

		// Order is the HashMap's and is not defined.
		return new ArrayList<LinkedAdviserDTO>(advMap.values());
	}

	/**
	 * Raises one request per adviser to link or end-link them on the panel and returns the kind
	 * code of what was raised. An end-link action always reports single-region. Otherwise the
	 * result is cross-region if any adviser's region differs from the panel's. With no advisers it
	 * returns 0 and raises nothing.
	 */
	@Override
	public int raiseAdviserLinkingRequest(ISessionUserProfile sessionUserProfile,
			ServicingPanelDTO servicingPanelDTO,
			List<LinkedAdviserDTO> newAdviserLinks, RequestKindType[] allowableRequestKinds)
			throws ValidationException, RequestException {

		RequestKindType[] kindType = null ;
		
		if(servicingPanelDTO != null && servicingPanelDTO.getLinkedAdvisersList() != null && servicingPanelDTO.getLinkedAdvisersList().size() <=0){
		}
		
		// Boolean.TRUE is required; a null flag falls through to the normal linking path.
		if(servicingPanelDTO.isEndLinkAction() != null && servicingPanelDTO.isEndLinkAction()){
			raiseEndLinkRequest( sessionUserProfile, servicingPanelDTO, newAdviserLinks, allowableRequestKinds);
			return RequestKindType.MaintainSingleRegionServicingRelationships.getRequestKind();
		}
		
		// The panel's region is resolved once from its branch and compared against each adviser's
		// region.
		long panelRegionOID = getRegionPartyOID(servicingPanelDTO.getBranchOID());
		boolean isCrossRegionReqRaised = false ;
		
		if (newAdviserLinks != null && newAdviserLinks.size() > 0) {
			for (LinkedAdviserDTO adviserDTO : newAdviserLinks) {
				long adviserRegionOID = getRegionPartyOID(adviserDTO.getBranchOID());
				
				// Region OIDs from getRegionPartyOID are compared; unequal regions select the
				// cross-region kind for this adviser only.
				if(panelRegionOID == adviserRegionOID){
					kindType = new RequestKindType[] { RequestKindType.MaintainSingleRegionServicingRelationships } ;
				}else{
					kindType = new RequestKindType[] { RequestKindType.MaintainCrossRegionServicingRelationships };
					isCrossRegionReqRaised = true ;
				}
				
				// Records the panel's branch as the branch the adviser is being linked to.
				adviserDTO.setBranchToOID(servicingPanelDTO.getBranchOID());

				ApplicationContext applicationContext = new ApplicationContext();
				// The request user id is the session user's party OID as a string.
				applicationContext.setUserid("" + sessionUserProfile.getPartyOid());
				
				List<LinkedAdviserDTO> advList= new ArrayList<LinkedAdviserDTO>();
				advList.add(adviserDTO);
				// The caller's panel DTO is overwritten so each request carries just this adviser;
				// after the loop it holds only the last one.
				servicingPanelDTO.setLinkedAdvisersList(advList);

				try {

					this.guiRequestManager.raiseGuiRequest(applicationContext, sessionUserProfile, adviserDTO
							.getAgreementNumber(), servicingPanelDTO.getPanelOID(),
							GuiRequestKindType.MaintainServicingPanel, kindType, servicingPanelDTO,
							null);

				} catch (RequestConfigurationException e) {
					// Configuration errors become CommunicationException, which must be unchecked
					// since it is not declared.
					throw new CommunicationException(e.getMessage(), e);
				}catch (RequestException e) {					
					// A validation failure in the request logic surfaces as ValidationException
					// with its message. Other RequestExceptions propagate unchanged, and requests
					// already raised in earlier iterations remain.
					if(e.getCause() instanceof LogicExecutionValidationException){
						throw new ValidationException(((LogicExecutionException)e.getCause()).getMessage());
					}else{
						throw e;
					}
				}

			}// for
			
			// Any cross-region adviser makes the whole call report the cross-region kind.
			if(isCrossRegionReqRaised)
				return RequestKindType.MaintainCrossRegionServicingRelationships.getRequestKind();
			else
				return RequestKindType.MaintainSingleRegionServicingRelationships.getRequestKind();
		}

		// Reached only when the adviser list is null or empty.
		return 0 ;
	}

	/**
	 * Raises one end-link request per adviser, always as single-region, without region lookups or
	 * setting a target branch; errors are mapped as in the linking loop.
	 */
	private void raiseEndLinkRequest(ISessionUserProfile sessionUserProfile,
			ServicingPanelDTO servicingPanelDTO,
			List<LinkedAdviserDTO> newAdviserLinks,
			RequestKindType[] allowableRequestKinds) throws ValidationException,
			RequestException {
		
		if (newAdviserLinks != null && newAdviserLinks.size() > 0) {
			for (LinkedAdviserDTO adviserDTO : newAdviserLinks) {
				RequestKindType[] kindType = new RequestKindType[] { RequestKindType.MaintainSingleRegionServicingRelationships };	
				ApplicationContext applicationContext = new ApplicationContext();
				applicationContext.setUserid("" + sessionUserProfile.getPartyOid());
				
				List<LinkedAdviserDTO> advList= new ArrayList<LinkedAdviserDTO>();
				advList.add(adviserDTO);
				servicingPanelDTO.setLinkedAdvisersList(advList);

				try {
					this.guiRequestManager.raiseGuiRequest(applicationContext, sessionUserProfile, adviserDTO
							.getAgreementNumber(), servicingPanelDTO.getPanelOID(),
							GuiRequestKindType.MaintainServicingPanel, kindType, servicingPanelDTO,
							null);

				} catch (RequestConfigurationException e) {
					throw new CommunicationException(e.getMessage(), e);
				}catch (RequestException e) {					
					if(e.getCause() instanceof LogicExecutionValidationException){
						throw new ValidationException(((LogicExecutionException)e.getCause()).getMessage());
					}else{
						throw e;
					}
				}
			}// for
		}
		
	}

	/**
	 * Collects the consultant agreements of the adviser's panel links and looks up their codes.
	 * Only when exactly one code row returns, and it is non-zero, the padded code is parsed back
	 * to a Long, so leading zeros drop (e.g. 12345). Returns null with no panel links; otherwise
	 * the list may be empty.
	 */
	@Override
	public List<Long> getAdviserPanels(long advPartyOID) {

		List<Long> panelOidList = new ArrayList<Long>();

		List<PanelDetailFLO> panels = partyEntityManager.getConsultantDetailsFromAdviserParty(advPartyOID,
				SRSType.ISSERVICEDBYPANEL, SRSType.ISSERVICINGCONSULTANTOF);

		if (panels != null && panels.size() > 0) {
			List<Long> tempList = new ArrayList<Long>();
			Iterator<PanelDetailFLO> iter = panels.iterator();
			while (iter.hasNext()) {
				PanelDetailFLO flo = iter.next();
				tempList.add(flo.getConsultantAgreement());
			}
			List<PanelDetailFLO> tempCodes = agreementEntityManager.getThirteenDigitCodeForAgreement(tempList);
			if (tempCodes != null && tempCodes.size() == 1) {
				Iterator<PanelDetailFLO> iter2 = tempCodes.iterator();
				PanelDetailFLO tempFlo = iter2.next();
				if (tempFlo.getConsultantCode() != null && tempFlo.getConsultantCode() != 0) {
					panelOidList.add(Long.valueOf(CONSULTANT_FORMAT.get().format(tempFlo.getConsultantCode())));
				}

			}
		} else {
			return null;
		}

		return panelOidList;
	}

	/**
	 * Starts from the given party as a branch and climbs parent nodes until a node of region type
	 * is reached, returning its OID. A DataNotFoundException ends the climb and the last result
	 * held is used.
	 */
	@Override
	public long getRegionPartyOID(long partyOID) {

		ResultPartyDTO level1Result = new ResultPartyDTO();
		level1Result.setPartyOid(partyOID);
		level1Result.setTypeOid(SRSType.BRANCH);

		try {
			// Each step feeds the current node's party OID and type into the parent lookup.
			while (level1Result.getTypeOid() != SRSType.REGION) {
				level1Result = findParentOfHierarchyNode(level1Result.getPartyOid(), level1Result.getTypeOid());
			}
		} catch (DataNotFoundException e) {

		}

		return level1Result.getOid();

	}

	/**
	 * Thin delegate to the injected party management bean.
	 */
	public ResultPartyDTO findParentOfHierarchyNode(long partyOID, long partyTypeOID) throws DataNotFoundException {

		return this.partyManagement.findParentOfHierarchyNode(partyOID, partyTypeOID);

	}

	/**
	 * A null category is never allowed; the allowed list loads on first use.
	 */
	@Override
	public boolean isAdviserSalesCatAllowed(String advSalesCat) {

		if (advSalesCat != null && this.getAdviserSalesCatAllowed().contains(advSalesCat)) {
			return true;
		}
		return false;
	}

	/**
	 * Only a non-empty list counts as cached, so an empty result from the rating schema is fetched
	 * again on the next call.
	 */
	private List<String> getAdviserSalesCatAllowed() {
		if (adviserAllowedSalesCategories != null && adviserAllowedSalesCategories.size() > 0) {
			return adviserAllowedSalesCategories;
		} else {
			// Get from rating schema
			adviserAllowedSalesCategories = getRatingEntityManager().getAdviserLinkingSalesCatAllowed();

			return adviserAllowedSalesCategories;
		}

	}
	
	/**
	 * Looks up the rating entity manager on first call and keeps it; a naming failure becomes a
	 * SystemException.
	 */
	protected IRatingEntityManager getRatingEntityManager(){
		if (ratingEntityManager==null){
			try {
				ratingEntityManager = (IRatingEntityManager) ServiceLocator.lookupService (IRatingEntityManager.class);
			} catch (NamingException e) {
				throw new SystemException("Could not find the RatingEntityManager, msg "+e.getMessage(), 
						0, 0, e);
			}
		}
		return ratingEntityManager;
	}


}
