/*
 * Builds session user profiles from party data and answers access questions from them.
 * getSystemProfile and getUserInSession each resolve a party oid and a uacf id, then pass both to
 * fill, which loads TAM roles, agreements and hierarchy nodes into the profile.
 * canUserViewAgreementDetails reads only the lists fill stored, so a profile must come from fill
 * before it is checked. syncPartyProfilesAndRolesToTAM works the other way, pushing the roles held
 * on each party profile to TAM through accessManager.
 */
package za.co.garvevan.business.security;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.business.converter.party.profile.RequestActionLinkConverter;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleRolePlayerFLO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.dto.userprofiles.SessionUserHierarchyNodeDTO;
import za.co.garvevan.dto.userprofiles.SessionUserProfile;
import za.co.garvevan.dto.userprofiles.SystemUserProfile;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.exceptions.security.InvalidUserIdException;
import za.co.garvevan.exceptions.security.UserIdNotInSessionException;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.party.OrganisationType;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.party.IPartyProfileEntityManager;
import za.co.garvevan.persistence.party.entity.fastlane.PartyUacfIdFLO;
import za.co.garvevan.persistence.party.entity.userprofile.PartyProfileEntity;
import za.co.garvevan.persistence.party.entity.userprofile.PartyProfileRolesEntity;
import za.co.garvevan.security.bpo.SecurityContextBPOHome;
import za.co.garvevan.stubs.tam.AccessManager;

/**
 * Users, profiles and roles on the access manager.
 */
@Stateless
public class SecurityManagement implements ISecurityManagement {

	/**
	 * The oid of the party that system work runs as: the party of the system profile.
	 */
	public static final long SYSTEM_PARTY_OID = 1L;

	/** The TAM role of production support users, whom no time restriction applies to. */
	public static final String ROLE_PRODUCTION_SUPPORT = "SRSProductionSupport";

	/** The TAM role of the users who may transfer the maximum balance of an agency pool. */
	public static final String ROLE_TRANSFER_MAX_POOL_BALANCE = "SRSTransferMaxPoolBalance";

	private static final Logger logger = Logger.getLogger(SecurityManagement.class);

	/**
	 * Reads party profiles by uacf id or by party oid, and the full list of profiles for the TAM
	 * sync.
	 */
	@EJB
	IPartyProfileEntityManager partyProfileEntityManager;

	/**
	 * Gives uacf ids for party oids, the agreements linked to a party and the party's active
	 * roles.
	 */
	@EJB
	IPartyEntityManager partyEntityManager;

	@EJB
	IAgreementEntityManager agreementEntityManager;

	/**
	 * Used only when getUserInSession is given null, to find the party oid of the calling user.
	 */
	@EJB
	SecurityContextBPOHome securityContextBPOHome;

	@EJB
	AccessManager accessManager;

	@Override
	public ISessionUserProfile getSystemProfile() {
		// When the system party has no uacf id, the profile carries null, so hasTamRole answers
		// false without calling TAM. Only the first id returned is used.
		List<PartyUacfIdFLO> uacfIds = partyEntityManager.findUacfIdForPartyOidList(Arrays.asList(SYSTEM_PARTY_OID));
		return fill(new SystemUserProfile(), SYSTEM_PARTY_OID, uacfIds.isEmpty() ? null : uacfIds.get(0).getUacfId());
	}

	@Override
	public ISessionUserProfile getUserInSession(String uacfId) throws InvalidUserIdException, UserIdNotInSessionException {
		PartyProfileEntity profile;
		try {
			// With a uacf id, the profile is read by that id. With null, the caller's party oid
			// comes from the security context and its uacf id is looked up afterwards, which may
			// also give null.
			if (uacfId != null) {
				profile = partyProfileEntityManager.findPartyProfileWithUacfID(uacfId);
			} else {
				profile = partyProfileEntityManager.findPartyProfileWithPartyOid(securityContextBPOHome.create()
						.getUserSecurityProfile().getPartyOid());
				List<PartyUacfIdFLO> uacfIds = partyEntityManager.findUacfIdForPartyOidList(Arrays.asList(profile.getPartyOid()));
				uacfId = uacfIds.isEmpty() ? null : uacfIds.get(0).getUacfId();
			}
		} catch (DataNotFoundException e) {
			// If the lookup of the calling user's profile fails, uacfId is still null here, so the
			// message names the calling user.
			throw new InvalidUserIdException("No user profile for " + (uacfId != null ? "user " + uacfId : "the calling user"));
		} catch (za.co.garvevan.security.exceptions.SecurityException e) {
			throw new UserIdNotInSessionException("No user in the session: " + e.getMessage());
		} catch (RemoteException | CreateException e) {
			// A failure to create or call the security context bean is wrapped in
			// CommunicationException.
			throw new CommunicationException("Could not reach the security context", e);
		}
		SessionUserProfile user = fill(new SessionUserProfile(), profile.getPartyOid(), uacfId);
		// Request actions are added only here, so a system profile carries none.
		user.setRequestActions(new RequestActionLinkConverter().convertRequestActionListToDTO(profile.getRequestActionList()));
		return user;
	}

	/**
	 * Fills the profile of the party: TAM roles, the agreements the party services or whose
	 * agreements manage them, and the hierarchy nodes (companies, branches, units) the party has a
	 * role in.
	 */
	private SessionUserProfile fill(SessionUserProfile user, long partyOid, String uacfId) {
		user.setPartyOid(partyOid);
		user.setUacfId(uacfId);
		user.setUserProductionSupport(hasTamRole(uacfId, ROLE_PRODUCTION_SUPPORT));

		// The LinkedHashSet drops agreements reached by both role kinds and keeps the serviced
		// ones first. For example, if the party services 100 and 101, and its own agreement 500
		// manages 101 and 102, the list is [100, 101, 102].
		Set<Long> agreements = new LinkedHashSet<Long>();
		for (AgreementRoleDTO role : agreementEntityManager.<AgreementRoleDTO> findAgreementRolesOfTypeForRolePlayers(
				Arrays.asList(partyOid), RoleKindType.ISSERVICEDBY, AgreementRoleDTO.class)) {
			agreements.add(role.getAgreementNumber());
		}
		List<Long> ownAgreements = partyEntityManager.findAllAgreementsLinkedToParty(partyOid);
		// When the party is linked to no agreements, the managed lookup is skipped and no query
		// runs with an empty list of role players.
		if (!ownAgreements.isEmpty()) {
			for (AgreementRoleDTO role : agreementEntityManager.<AgreementRoleDTO> findAgreementRolesOfTypeForRolePlayers(
					ownAgreements, RoleKindType.ISMANAGEDBY, AgreementRoleDTO.class)) {
				agreements.add(role.getAgreementNumber());
			}
		}
		user.setServicedOrManagedAgreementList(new ArrayList<Long>(agreements));

		// Nodes are keyed by context party oid, so several roles in one company, branch or unit
		// give a single node, and the last role read sets its type. The list order follows the
		// HashMap, not the order of the roles.
		Map<Long, SessionUserHierarchyNodeDTO> nodes = new HashMap<Long, SessionUserHierarchyNodeDTO>();
		for (PartyRoleRolePlayerFLO role : partyEntityManager.findActivePartyRolesWherePartyIsRolePlayer(partyOid)) {
			// A role gives no node if its context type is null, its type resolves to no
			// OrganisationType, or its context id is null.
			OrganisationType type = role.getContextType() == null ? null : OrganisationType.getOrganisationType(role.getContextType());
			if (type != null && role.getContextId() != null) {
				SessionUserHierarchyNodeDTO node = new SessionUserHierarchyNodeDTO();
				node.setPartyOid(role.getContextId());
				node.setOrganisationType(type);
				nodes.put(role.getContextId(), node);
			}
		}
		user.setHierarchicalNodeAccessList(new ArrayList<SessionUserHierarchyNodeDTO>(nodes.values()));
		return user;
	}

	private boolean hasTamRole(String uacfId, String role) {
		// A null uacf id, or a null role list from TAM, counts as not holding the role.
		List<String> roles = uacfId == null ? null : accessManager.getRoles(uacfId);
		return roles != null && roles.contains(role);
	}

	@Override
	public void userExistsOnTam(String uacfId) throws InvalidUserIdException {
		// A null id is rejected without calling TAM.
		if (uacfId == null || !accessManager.userExists(uacfId)) {
			throw new InvalidUserIdException("User " + uacfId + " does not exist on TAM");
		}
	}

	@Override
	public List<String> getTamRolesForUacfId(String uacfId) throws CommunicationException, InvalidUserIdException {
		// Existence is checked first, so an unknown id raises InvalidUserIdException before any
		// role lookup.
		userExistsOnTam(uacfId);
		return accessManager.getRoles(uacfId);
	}

	/**
	 * A user may view an agreement that the user services or manages, or whose home is a
	 * hierarchy node the user has a role in.
	 */
	@Override
	public boolean canUserViewAgreementDetails(long agreementNumber, Long hasHomePartyOid, ISessionUserProfile userProfile) {
		// Only the lists stored by fill are read here. For example, agreement 7 is not in the list
		// and its home party is 30: it is still visible when one of the user's nodes has party oid
		// 30.
		if (userProfile.getServicedOrManagedAgreementList().contains(agreementNumber)) {
			return true;
		}
		if (hasHomePartyOid != null) {
			for (SessionUserHierarchyNodeDTO node : userProfile.getHierarchicalNodeAccessList()) {
				if (node.getPartyOid() == hasHomePartyOid.longValue()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean canUserTransferMaxPoolBalance(ISessionUserProfile userProfile) {
		return hasTamRole(userProfile.getUacfId(), ROLE_TRANSFER_MAX_POOL_BALANCE);
	}

	/**
	 * Gives the user of every party profile, on TAM, exactly the roles of the profile.
	 */
	@Override
	public void syncPartyProfilesAndRolesToTAM() {
		List<PartyProfileEntity> profiles = partyProfileEntityManager.findAllPartyProfiles();
		// All uacf ids are read in one lookup and then keyed by party oid.
		List<Long> partyOids = new ArrayList<Long>();
		for (PartyProfileEntity profile : profiles) {
			partyOids.add(profile.getPartyOid());
		}
		Map<Long, String> uacfIds = new HashMap<Long, String>();
		for (PartyUacfIdFLO flo : partyEntityManager.findUacfIdForPartyOidList(partyOids)) {
			uacfIds.put(flo.getPartyOid(), flo.getUacfId());
		}
		for (PartyProfileEntity profile : profiles) {
			String uacfId = uacfIds.get(profile.getPartyOid());
			// A profile whose party has no uacf id is logged and left out of TAM.
			if (uacfId == null) {
				logger.warn("Party " + profile.getPartyOid() + " has a profile but no uacf id, not synchronised to TAM");
				continue;
			}
			List<String> roles = new ArrayList<String>();
			for (PartyProfileRolesEntity role : profile.getRoleList()) {
				roles.add(role.getRoleEntity().getName());
			}
			// The profile's whole role list is sent, and it is empty when the profile holds no
			// roles.
			accessManager.replaceRoles(uacfId, roles);
		}
		// The count includes the profiles skipped for lack of a uacf id.
		logger.info("Synchronised " + profiles.size() + " party profiles to TAM");
	}
}
