/*
 * Declares the fast-lane party reads that PartyEntityManager answers with plain SQL through
 * FastLaneQuery on the party data source, mapping each row onto the row class given. Most finds
 * keep only rows current today; some, such as the agreement links, accept any period still known.
 * A null or empty input collection usually returns an empty list without a query. Single-row finds
 * return the first row or null, except the agreement and UACF lookups, which throw
 * DataNotFoundException.
 */
package za.co.garvevan.persistence.party;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.autoreplies.ContactDetailsAddressFLO;
import za.co.garvevan.autoreplies.ContactDetailsElectronicFLO;
import za.co.garvevan.dto.persistence.party.flow.AdviserDetailFLO;
import za.co.garvevan.dto.persistence.party.flow.PanelDetailFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyAQCHistoryFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleContextFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleRolePlayerFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleWithContextFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleWithSubtypeFLO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.agreements.ISimpleAgreementHomeFLO;
import za.co.garvevan.interfaces.broadcast.PartyRetrievalType;
import za.co.garvevan.interfaces.party.IPartyNameAndIdFLO;
import za.co.garvevan.interfaces.party.IPartyOIDFLO;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.persistence.party.flow.INavigateTreeInformationPanelFlo;
import za.co.garvevan.interfaces.persistence.party.flow.IPartyNameAgreementFLO;
import za.co.garvevan.persistence.party.entity.fastlane.AdditionalBranchOFFLO;
import za.co.garvevan.persistence.party.entity.fastlane.FaisCategorySupervisionFLO;
import za.co.garvevan.persistence.party.entity.fastlane.HomeAndParentNodeFLO;
import za.co.garvevan.persistence.party.entity.fastlane.PartyNameAndIDFLO;
import za.co.garvevan.persistence.party.entity.fastlane.PartyUacfIdFLO;

/**
 * Fast-lane reads of parties: names, roles, registrations, contact details and the hierarchy.
 */
@Local
public interface IPartyEntityManager {
	/**
	 * Distinct agreement numbers, ascending, for which the party holds either agreement-party role
	 * type in any period still known, not only today.
	 */
	List<Long> findAllAgreementsLinkedToParty(long partyOid);

	List<IPartyNameAndIdFLO> findPartyNamesForIds(List<Long> partyOids);

	<T> List<T> findPartyExtendedNamesForIds(Class<T> rowClass, List<?> partyOids);

	<T> T findBranchManagerExtendedName(Class<T> rowClass, long branchPartyOid);

	/**
	 * An agreement can yield several rows, one for each distinct party, ordered by agreement and
	 * then by party oid.
	 */
	List<IPartyNameAgreementFLO> findPartyNamesForAgreements(Collection<Long> agreementNumbers, Class<? extends IPartyNameAgreementFLO> rowClass);

	IPartyNameAgreementFLO findPartyNamesForAgreements(long agreementNumber, Class<? extends IPartyNameAgreementFLO> rowClass);

	/**
	 * The agreement rows come first and the party rows follow; each part keeps its own order, so
	 * the combined list is not sorted as a whole.
	 */
	List<IPartyNameAgreementFLO> findPartyNamesForAgreementsAndPartyOids(Collection<Long> agreementNumbers, Collection<Long> partyOids, Class<? extends IPartyNameAgreementFLO> rowClass);

	PartyNameAndIDFLO findPartyUsingAgreementNo(long agreementNumber) throws DataNotFoundException;

	PartyNameAndIDFLO findPartyUsingUacfId(String uacfId) throws DataNotFoundException;

	PartyNameAndIDFLO findPartyUsingUPN(String upn);

	Long findPartyOIDByExternalRef(String externalReference, int registrationType);

	List<PartyUacfIdFLO> findUacfIdForPartyOidList(Collection<Long> partyOids);

	/**
	 * true drops the known-now filter, so replaced versions come back too, ordered by latest start
	 * and then by latest creation.
	 */
	List<PartyAQCHistoryFLO> findAQCHistoryForParty(long partyOid, long aqcType, boolean includeReplaced);

	List<PartyRoleContextFLO> findActivePartyRolesWherePartyIsContext(long partyOid, long partyType);

	List<PartyRoleRolePlayerFLO> findActivePartyRolesWherePartyIsContextWithRolePlayerType(long partyOid, long rolePlayerType);

	List<PartyRoleRolePlayerFLO> findActivePartyRolesWherePartyIsRolePlayer(long partyOid);

	/**
	 * Despite the parameter names, partyOid is matched as the role's context and contextType is
	 * compared with the role player's party type.
	 */
	List<PartyRoleRolePlayerFLO> findActivePartyRolesWherePartyIsRolePlayer(long partyOid, long contextType);

	/**
	 * rolePlayerType is matched against the role's own type; activeOnly false returns every role
	 * still known, ordered by start.
	 */
	List<PartyRoleRolePlayerFLO> findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerType(long partyOid, long rolePlayerType, boolean activeOnly);

	List<PartyRoleRolePlayerFLO> findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerTypes(long partyOid, List<Long> rolePlayerTypes, boolean activeOnly);

	/**
	 * A null or empty contextTypes list removes the context type filter instead of returning
	 * nothing.
	 */
	List<PartyRoleRolePlayerFLO> findActivePartyRolesWherePartyIsRootParty(long rootPartyOid, List<Long> contextTypes, long rolePlayerType);

	List<PartyRoleContextFLO> findActivePartyRolesWherePartyIsRootPartyAnchor(long rootPartyOid, long roleType);

	List<PartyRoleContextFLO> findActivePartyRolesWithContextRoleType(long contextOid, PartyRoleType roleType);

	List<PartyRoleWithContextFLO> findPartiesByTypeAndContextId(long roleType, long contextOid);

	List<PartyRoleWithSubtypeFLO> getPartyRoleWithSubtypeForRolePlayer(long partyOid, long roleType);

	List<Long> findAllRolePlayerIDSForActivePartyRolesOfTypes(PartyRoleType[] roleTypes);

	<T> List<T> findAllPartiesForType(PartyRetrievalType type, Class<T> rowClass);

	/**
	 * The first argument is compared with the party type; the parties of that type come back
	 * ordered by name.
	 */
	List<INavigateTreeInformationPanelFlo> findAllPartyTypes(long rootPartyOid, Class<? extends INavigateTreeInformationPanelFlo> rowClass);

	List<INavigateTreeInformationPanelFlo> findAllNodeChildren(long hierarchyNodeOid, Class<? extends INavigateTreeInformationPanelFlo> rowClass);

	/**
	 * The rows from fromRow (0 when null) up to, not including, toRow (all when null).
	 */
	List<ISimpleAgreementHomeFLO> findAgreementsLinkedToHierarchyNode(long hierarchyNodeOid, Integer fromRow, Integer toRow);

	/**
	 * Counts distinct agreements, while the paged list has one row for each agreement and party:
	 * an agreement with two parties counts once but gives two rows.
	 */
	int findAgreementsLinkedToHierarchyNodeCount(long hierarchyNodeOid);

	List<Long> findAgreementsLinkedToPanel(long panelOid, long roleType);

	List<ISimpleAgreementHomeFLO> findBranchFromCostCenter(String costCenter);

	/**
	 * Walks up from the agreement's home node through roles of partOfRoleType, at most 50 steps,
	 * and returns the nearest branch with the agreement number set.
	 */
	ISimpleAgreementHomeFLO findBranchOIDandName(long agreementNumber, long partOfRoleType, long homeRoleType);

	HomeAndParentNodeFLO getHomeAndParentNodeForHomePartyOid(long homePartyOid);

	List<AdditionalBranchOFFLO> getAddBrchOfParentsAndChildren(long partyOid);

	Long findLBFNDPRelations(long roleType, long branchType, long branchOid);

	/**
	 * Includes the node itself and walks up the ISPARTOF links to depth 50; two supervisors of one
	 * node in the category both appear, ordered by role oid.
	 */
	List<Long> getSupervisorHierarchyFromNodeUpwardsUsingCategory(long hierarchyNodeOid, long categoryType);

	/**
	 * Among several current supervisions the one with the latest start wins; the supervision type
	 * stays unset when the id matches no SupervisionType.
	 */
	FaisCategorySupervisionFLO getCategorySupervisionUsingFaisLicenceCategoryTypeAndAgreementnumber(long categoryType, long agreementNumber);

	String getFSPLicenceNumber(long agreementNumber);

	<T> List<T> findIDAndFAISDetailsForAgmtList(List<Long> agreementNumbers, Class<T> rowClass);

	<T> List<T> findPartyAndAgreementNrUsingFAISLicenceNumber(Class<T> rowClass, String licenceNumber);

	<T extends IPartyOIDFLO> List<T> findPartyOIDUsingFAISLicenceNumber(Class<T> rowClass, String licenceNumber);

	<T> List<T> findPartyRegistrations(Class<T> rowClass, long agreementNumber, Long[] registrationTypes) throws DataNotFoundException;

	<T> List<T> findPartyRegistrationsForParty(Class<T> rowClass, long partyOid, long[] registrationTypes);

	List<ContactDetailsElectronicFLO> findElectronicContactDetails(long partyOid, long usageType);

	/**
	 * maxRows of zero or less returns all rows; with 3 matches and maxRows 2, the two lowest
	 * contact point oids come back.
	 */
	List<ContactDetailsElectronicFLO> findElectronicContactDetails(long partyOid, long usageType, long contactPointType, long priority, int maxRows);

	ContactDetailsAddressFLO findPhysicalAddress(long partyOid, long usageType, long addressType);

	List<PanelDetailFLO> findPanelOIDFromPanelName(String panelName);

	List<PanelDetailFLO> getPanelDetailsFromConsultant(long consultantPartyOid);

	PanelDetailFLO getConsultantDetailsForPanelOID(long panelOid, long roleType);

	/**
	 * panelRoleType selects the links from adviser to panel and consultantRoleType selects the
	 * consultant, while each panel's branch is found through ISPANELOF.
	 */
	List<PanelDetailFLO> getConsultantDetailsFromAdviserParty(long adviserPartyOid, long panelRoleType, long consultantRoleType);

	List<PanelDetailFLO> getPartyDetailsForPartyOID(long partyOid, long roleType);

	List<AdviserDetailFLO> getAdviserDetailsForPanelOID(long panelOid, long servicedByRoleType, long panelOfRoleType, long consultantRoleType);
}
