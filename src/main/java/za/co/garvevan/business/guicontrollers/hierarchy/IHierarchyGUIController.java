/*
 * Local interface of the hierarchy screens, covering lookups of nodes, parties, types and
 * reference lists, node maintenance, node parent and employee history, bulk agreement transfers
 * and MI address classification. The maintenance methods take the node as edited together with its
 * before image and the session user, and report rule failures as ValidationException. Some methods
 * hand back persistence entities or fast-lane rows directly rather than DTOs.
 */
package za.co.garvevan.business.guicontrollers.hierarchy;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.SimpleAgreementDetailDTO;
import za.co.garvevan.dto.agreement.maintainagreement.BulkAgreementTransferDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryResultDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.databaseenum.BranchCategoryEnumDTO;
import za.co.garvevan.dto.databaseenum.CostCenterDBEnumDTO;
import za.co.garvevan.dto.databaseenum.OrganisationExternalTypeEnumDTO;
import za.co.garvevan.dto.hierarchy.MiHierarchyNodeAddressClassificationDTO;
import za.co.garvevan.dto.party.HierarchyEmployeeLinkDTO;
import za.co.garvevan.dto.party.HierarchyNodeDTO;
import za.co.garvevan.dto.party.HierarchyNodeLinkDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.QueryTimeoutException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.party.IPartyNameAndIdFLO;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.persistence.party.entity.fastlane.PartyProfileFLO;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeAddressClassificationEntity;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeCharacteristicsEntity;

/**
 * Hierarchy node maintenance and lookups for the hierarchy screens.
 */
@Local
public interface IHierarchyGUIController {

	public HierarchyNodeDTO getHierarchyNodeDTO(long partyID) throws DataNotFoundException;

	public List<IDValueDTO> getHierarchyTypeList() throws DataNotFoundException;

	public List<IPartyNameAndIdFLO> getHierarchyChannelList();

	public List<IDValueDTO> getEmployeeTypeList();

	public List<PartyProfileFLO> findUserWithUACFID(String uacfid);

	public ResultPartyDTO findPartyWithObjectOid(long objectOid) throws DataNotFoundException;

	public List<ResultPartyDTO> findPartyWithOrganisationName(String name) throws DataNotFoundException;

	public List<ResultPartyDTO> findPartyWithOrganisationNameOfType(String name, long type) throws DataNotFoundException;

	/**
	 * Returns a Collection rather than a List, so no order is promised by the return type.
	 */
	public Collection<ResultPartyDTO> getHeirarchyNodesByTypeAndChannel(long type, long channel, boolean includeFutureEndedNodes) throws DataNotFoundException;

	public List<ResultPartyDTO> findPartiesByType(long type) throws DataNotFoundException;

	/**
	 * The before image is a second HierarchyNodeDTO holding the node as it was, passed alongside
	 * the edited one.
	 */
	public void reactivateNode(HierarchyNodeDTO hierarchyNodeDTO, ISessionUserProfile sessionUserProfile, HierarchyNodeDTO hierarchyNodeDTOBeforeImage) throws ValidationException;

	public void terminateNode(HierarchyNodeDTO hierarchyNodeDTO, ISessionUserProfile sessionUserProfile, HierarchyNodeDTO hierarchyNodeDTOBeforeImage) throws ValidationException;

	/**
	 * Of the three node maintenance methods, only storeNode is given the request kinds to raise.
	 */
	public void storeNode(HierarchyNodeDTO hierarchyNodeDTO, ISessionUserProfile sessionUserProfile, HierarchyNodeDTO hierarchyNodeDTOBeforeImage, RequestKindType[] requestKinds) throws ValidationException;

	public void validateNodeWithoutContactDetail(HierarchyNodeDTO hierarchyNodeDTO) throws ValidationException;

	public List<Long> getAllowableHierarchyParentTypesForChildTypes(long childType);

	public List<CostCenterDBEnumDTO> getCostCenters();

	public List<OrganisationExternalTypeEnumDTO> getOrganisationTypes();

	/**
	 * Both history lookups declare SystemException, LogicExecutionException and
	 * InvalidPartyRegException; no other method here declares any of them.
	 */
	public List<HierarchyNodeLinkDTO> getNodeParentHistory(long partyID) throws SystemException, LogicExecutionException, InvalidPartyRegException;

	public List<HierarchyEmployeeLinkDTO> getNodeEmployeeHistory(long partyID) throws SystemException, LogicExecutionException, InvalidPartyRegException;

	public void raiseBulkAgreementTransferRequest(ISessionUserProfile sessionUserProfile, List<BulkAgreementTransferDTO> transfers) throws ValidationException;

	public List<ResultPartyDTO> findHierarchyNodeWithExternalReference(String externalRef) throws DataNotFoundException;

	/**
	 * The record bounds are boxed Integers, so a caller can pass null, while the node oid is a
	 * primitive long.
	 */
	public Collection<SimpleAgreementDetailDTO> findAllAgreementsLinkedToHierarchyNode(long oid, Integer fromRecord, Integer toRecord);

	public Collection<AgreementRoleDTO> findAllAgreementHomeRoles(List<Long> agreementNumbers) throws DataNotFoundException;

	/**
	 * Returns the whole enquiry result DTO, whereas findOutstandingNodeRequest returns only the
	 * rows.
	 */
	public RequestEnquiryResultDTO findAllOutstandingHomeRequestsForAgreements(List<Long> agreementNumbers) throws RequestException, QueryTimeoutException;

	public ResultPartyDTO findParentOfHierarchyNode(long oid, long type) throws DataNotFoundException;

	public void validateBranchTransferRequirements(List<BulkAgreementTransferDTO> selections) throws ValidationException;

	/**
	 * Returns IRequestEnquiryRow rows and declares RequestException and QueryTimeoutException, the
	 * same as the base page's findRequestsForParty, but takes no request status.
	 */
	public List<IRequestEnquiryRow> findOutstandingNodeRequest(long nodeOID, RequestKindType[] requestKinds) throws RequestException, QueryTimeoutException;

	public void validateHomeToChosen(ObjectReference oldHome, ResultPartyDTO newHome) throws ValidationException;

	public List<IDValueDTO> getTypeListForCategories(long type) throws DataNotFoundException;

	/**
	 * The result is a boxed Long, so it can be null.
	 */
	public Long findLBFNDPRelations(long roletype, long branchtype, long branchOid);

	public List<BranchCategoryEnumDTO> getBranchCategories();

	/**
	 * The branch type is an int here, while every other type parameter of this interface is a
	 * long.
	 */
	public List<MiHierarchyNodeCharacteristicsEntity> findNodeCharacteristicsByBranchType(int branchType);

	/**
	 * Returns persistence entities; buildMiHierarchyNodeAddressClassificationDTO below takes such
	 * a whole list and turns it into a single DTO.
	 */
	public List<MiHierarchyNodeAddressClassificationEntity> findByMIHierNodeAddressClassBySuburb(String suburb);

	public MiHierarchyNodeAddressClassificationDTO buildMiHierarchyNodeAddressClassificationDTO(List<MiHierarchyNodeAddressClassificationEntity> classificationsEntity);
}
