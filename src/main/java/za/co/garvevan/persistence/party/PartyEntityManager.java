package za.co.garvevan.persistence.party;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import za.co.garvevan.autoreplies.ContactDetailsAddressFLO;
import za.co.garvevan.autoreplies.ContactDetailsElectronicFLO;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.persistence.party.flow.AdviserDetailFLO;
import za.co.garvevan.dto.persistence.party.flow.PanelDetailFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyAQCHistoryFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleContextFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleRolePlayerFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleWithContextFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleWithSubtypeFLO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.agreements.ISimpleAgreementHomeFLO;
import za.co.garvevan.interfaces.agreements.SupervisionType;
import za.co.garvevan.interfaces.broadcast.PartyRetrievalType;
import za.co.garvevan.interfaces.party.IPartyNameAndIdFLO;
import za.co.garvevan.interfaces.party.IPartyOIDFLO;
import za.co.garvevan.interfaces.party.PartyRegistrationType;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.persistence.party.flow.INavigateTreeInformationPanelFlo;
import za.co.garvevan.interfaces.persistence.party.flow.IPartyNameAgreementFLO;
import za.co.garvevan.persistence.party.entity.fastlane.AdditionalBranchOFFLO;
import za.co.garvevan.persistence.party.entity.fastlane.FaisCategorySupervisionFLO;
import za.co.garvevan.persistence.party.entity.fastlane.HomeAndParentNodeFLO;
import za.co.garvevan.persistence.party.entity.fastlane.PartyNameAndIDFLO;
import za.co.garvevan.persistence.party.entity.fastlane.PartyUacfIdFLO;
import za.co.garvevan.persistence.party.entity.fastlane.SimpleAgreementHomeFLO;
import za.co.garvevan.srs.type.SRSType;

/**
 * Fast-lane reads of the core's party tables (srs-schema.sql, section "core: party"). A row is
 * current when it is known now and effective today; an open end is read as null.
 * <p>
 * The links read: the party of an agreement plays INTERMEDIARY (1608) and 1654 with the agreement
 * (component 2) as context; a search by type finds the type asked. A hierarchy node plays ISPARTOF with its
 * parent node as context, ISHOMETO with an agreement, and ISRUNBY, ISSUPERVISEDBY (sub type the
 * FAIS category) and the other employee links with the person as context. A servicing panel
 * plays ISPANELOF with its branch as context (sub type the servicing type; the panel's external
 * reference is its MCC code); the agreement role of the servicing consultant plays
 * ISSERVICINGCONSULTANTOF, and that of each adviser ISSERVICEDBYPANEL (sub type the servicing
 * type), with the panel as context and the consultant or adviser as root party.
 */
@Stateless
public class PartyEntityManager implements IPartyEntityManager {

	/** The other role type that links the party of an agreement to it. */
	private static final long AGREEMENT_PARTY = 1654L;

	/** The parties (p) with their name (n), current. */
	private static final String PARTIES = "SELECT p.OID, p.OID AS PARTY_OID, " + name("n") + " AS NAME, n.FIRST_NAME, n.LAST_NAME, p.TYPE_OID AS TYPE,"
			+ " p.EXTERNAL_REFERENCE, p.EXTERNAL_REFERENCE AS UACF_ID FROM PARTY.PARTY p" + names("n", "p.OID") + " WHERE " + current("p");

	/** The roles (r) seen from their role player. */
	private static final String ROLES_PLAYED = "SELECT r.OID AS ROLE_OID, r.TYPE_OID AS TYPE, r.COMPONENT_ID, r.CONTEXT_ID, r.CONTEXT_TYPE,"
			+ " r.SUB_TYPE AS SUBTYPE, r.CONTEXT_ID AS LINK_OID, r.CONTEXT_TYPE AS LINK_TYPE FROM PARTY.PARTY_ROLE r WHERE ";

	/** The roles (r) seen from their context: the other end is the role player. */
	private static final String ROLES_IN_CONTEXT = "SELECT r.OID AS ROLE_OID, r.TYPE_OID AS TYPE, " + ComponentEnum._PARTY + " AS COMPONENT_ID,"
			+ " r.ROLE_PLAYER_ANCHOR AS CONTEXT_ID, p.TYPE_OID AS CONTEXT_TYPE, r.ROLE_PLAYER_ANCHOR AS LINK_OID, p.TYPE_OID AS LINK_TYPE"
			+ " FROM PARTY.PARTY_ROLE r LEFT JOIN PARTY.PARTY p ON p.OID = r.ROLE_PLAYER_ANCHOR AND " + current("p") + " WHERE ";

	/** The node given and all below it (ISPARTOF). */
	private static final String NODES_BELOW = "WITH RECURSIVE NODES(OID) AS (VALUES(CAST(? AS BIGINT)) UNION SELECT c.ROLE_PLAYER_ANCHOR"
			+ " FROM NODES d JOIN PARTY.PARTY_ROLE c ON c.CONTEXT_ID = d.OID WHERE c.TYPE_OID = " + SRSType.ISPARTOF + " AND " + current("c") + ") ";

	/** The agreements (h) homed at those nodes, with their party (r). */
	private static final String HOMED = " FROM NODES d JOIN PARTY.PARTY_ROLE h ON h.ROLE_PLAYER_ANCHOR = d.OID AND h.TYPE_OID = " + SRSType.ISHOMETO
			+ " AND h.COMPONENT_ID = " + ComponentEnum._AGREEMENT + " AND " + current("h");

	/** The servicing consultant (c, its agreement role ca, its name cn) of the panel given. */
	private static final String CONSULTANT = " LEFT JOIN PARTY.PARTY_ROLE c ON c.CONTEXT_ID = %s AND c.TYPE_OID = ? AND " + current("c")
			+ " LEFT JOIN PARTY.PARTY_ROLE ca ON ca.OID = c.ROLE_PLAYER_ANCHOR AND " + known("ca") + names("cn", "c.ROOT_PARTY_ANCHOR");

	private static final String CONSULTANT_COLUMNS = " c.ROOT_PARTY_ANCHOR AS CONSULTANT_OID, " + name("cn")
			+ " AS CONSULTANT_NAME, ca.CONTEXT_ID AS CONSULTANT_AGREEMENT,";

	/** The panels (pl, the panel pp with its name pn, its branch's name bn) with their consultant. */
	private static final String PANELS = "SELECT pl.ROLE_PLAYER_ANCHOR AS PANEL_OID, " + name("pn") + " AS PANEL_NAME, pp.STATUS_CODE,"
			+ " pl.SUB_TYPE AS SERVICE_TYPE, pp.EXTERNAL_REFERENCE AS MCCCODE, " + name("bn") + " AS BRANCH_NAME," + CONSULTANT_COLUMNS
			+ " pl.EFFECTIVE_FROM, " + end("pl") + " AS EFFECTIVE_TO FROM PARTY.PARTY_ROLE pl JOIN PARTY.PARTY pp ON pp.OID = pl.ROLE_PLAYER_ANCHOR AND "
			+ current("pp") + names("pn", "pp.OID") + names("bn", "pl.CONTEXT_ID") + String.format(CONSULTANT, "pl.ROLE_PLAYER_ANCHOR")
			+ " WHERE pl.TYPE_OID = ? AND " + current("pl");

	/** The links of advisers (s, the adviser's agreement role sa) to panels, with the panel and its consultant. */
	private static final String ADVISER_LINKS = "SELECT s.ROOT_PARTY_ANCHOR AS ADVISER_OID, " + name("an") + " AS ADVISER_NAME,"
			+ " sa.CONTEXT_ID AS ADVISER_AGREEMENT, s.CONTEXT_ID AS PANEL_OID, " + name("pn") + " AS PANEL_NAME, pp.STATUS_CODE,"
			+ " pl.CONTEXT_ID AS BRANCH_OID, " + name("bn") + " AS BRANCH_NAME," + CONSULTANT_COLUMNS + " s.SUB_TYPE AS SERVICE_TYPE,"
			+ " s.EFFECTIVE_FROM, s.EFFECTIVE_FROM AS LINK_START_DATE, " + end("s") + " AS EFFECTIVE_TO, " + end("s") + " AS LINK_END_DATE"
			+ " FROM PARTY.PARTY_ROLE s LEFT JOIN PARTY.PARTY_ROLE sa ON sa.OID = s.ROLE_PLAYER_ANCHOR AND " + known("sa")
			+ names("an", "s.ROOT_PARTY_ANCHOR") + " LEFT JOIN PARTY.PARTY pp ON pp.OID = s.CONTEXT_ID AND " + current("pp") + names("pn", "s.CONTEXT_ID")
			+ " LEFT JOIN PARTY.PARTY_ROLE pl ON pl.ROLE_PLAYER_ANCHOR = s.CONTEXT_ID AND pl.TYPE_OID = ? AND " + current("pl")
			+ names("bn", "pl.CONTEXT_ID") + String.format(CONSULTANT, "s.CONTEXT_ID") + " WHERE s.TYPE_OID = ? AND " + current("s");

	/** The active contact points (cp) of the party's contact preference (pr) of a usage. */
	private static final String CONTACT_POINTS = " FROM PARTY.CONTACT_PREFERENCE pr JOIN PARTY.CONTACT_POINT cp ON cp.CONTACT_PREFERENCE_ANCHOR = pr.OID AND "
			+ current("cp") + " AND cp.IS_ACTIVE WHERE pr.ROLE_PLAYER_ANCHOR = ? AND pr.TYPE_OID = ? AND " + current("pr");

	private static final String ELECTRONIC = "SELECT cp.TYPE_OID AS CONTACT_POINT_TYPE, cp.ELECTRONIC_TYPE, cp.ELECTRONIC_ADDRESS AS EMAIL_ADDRESS,"
			+ " cp.AREA_CODE, cp.LOCAL_NUMBER, CASE WHEN cp.MOBILE THEN 1 ELSE 0 END AS MOBILE" + CONTACT_POINTS + " AND cp.TYPE_OID IN ("
			+ SRSType.TELEPHONENUMBER + ", " + SRSType.ELECTRONICADDRESS + ")";

	/** The current registrations (x) of a party, of the types given. */
	private static final String REGISTRATIONS = "SELECT x.TYPE_OID AS STYPE, x.EXTERNAL_REFERENCE AS AQC, x.EFFECTIVE_FROM AS START_DATE, " + end("x")
			+ " AS END_DATE FROM PARTY.PARTY_REGISTRATION x WHERE x.PARTY_ANCHOR = ? AND " + current("x") + " AND x.TYPE_OID IN (%s)";

	/** A current FAIS licence (f). */
	private static final String FAIS_LICENCE = " f.TYPE_OID = " + SRSType.FAIS_LICENSE + " AND " + current("f");

	/** The identity registration of the party of each agreement, with the agreement's FAIS licence. */
	private static final String ID_AND_FAIS = "SELECT r.CONTEXT_ID AS AGMT_NUMBER, x.EXTERNAL_REFERENCE AS PARTY_ID, TRIM(CASE x.TYPE_OID"
			+ idTypes() + " END) AS PARTY_ID_TYPE, f.EXTERNAL_REFERENCE AS FAIS_LICENCE_NUMBER FROM PARTY.PARTY_ROLE r"
			+ " LEFT JOIN PARTY.PARTY_REGISTRATION x ON x.PARTY_ANCHOR = r.ROLE_PLAYER_ANCHOR AND x.TYPE_OID IN (" + SRSType.IDENTITYCARD + ", "
			+ SRSType.PASSPORT + ", " + SRSType.COMPANYREGISTRATION + ") AND " + current("x")
			+ " LEFT JOIN PARTY.PARTY_REGISTRATION f ON f.AGREEMENT_NUMBER = r.CONTEXT_ID AND" + FAIS_LICENCE + " WHERE " + agreementParty("r")
			+ " AND " + known("r") + " AND r.CONTEXT_ID IN (%s) ORDER BY r.CONTEXT_ID, x.TYPE_OID";

	@Resource(name = "PartyDatasource")
	private DataSource dataSource;

	/**
	 * A supervision row: its kind from the key of PARTY.ENUM_FAISSUPERVISIONTYPE.
	 */
	public static class SupervisionRow extends FaisCategorySupervisionFLO {
		public void setSupervisionId(Long id) {
			for (SupervisionType type : SupervisionType.values()) {
				if (id.equals(type.getSupervisionoid())) {
					setSupervisionType(type);
				}
			}
		}
	}

	/* ---------------- SQL ---------------- */

	/** The row of the alias is known now. */
	static String known(String alias) {
		return alias + ".CREATION_TIME <= LOCALTIMESTAMP AND " + alias + ".REPLACEMENT_TIME > LOCALTIMESTAMP";
	}

	/** The row of the alias is known now and effective today. */
	static String current(String alias) {
		return known(alias) + " AND " + alias + ".EFFECTIVE_FROM <= CURRENT_DATE AND " + alias + ".EFFECTIVE_TO > CURRENT_DATE";
	}

	/** The end of the row of the alias, null when open. */
	private static String end(String alias) {
		return "NULLIF(" + alias + ".EFFECTIVE_TO, DATE '9999-12-31')";
	}

	/** The full name of an organisation, or the first and last names of a person. */
	static String name(String alias) {
		return "COALESCE(" + alias + ".FULL_NAME, TRIM(COALESCE(" + alias + ".FIRST_NAME, '') || ' ' || COALESCE(" + alias + ".LAST_NAME, '')))";
	}

	/** Joins the current names (the alias) of the party given. */
	static String names(String alias, String partyOid) {
		return " LEFT JOIN PARTY.PARTY_NAME " + alias + " ON " + alias + ".PARTY_ANCHOR = " + partyOid + " AND " + current(alias);
	}

	/** The role of the alias links the party of an agreement to it. */
	private static String agreementParty(String alias) {
		return alias + ".TYPE_OID IN (" + SRSType.INTERMEDIARY + ", " + AGREEMENT_PARTY + ") AND " + alias + ".COMPONENT_ID = " + ComponentEnum._AGREEMENT;
	}

	/** The WHEN clauses that name an identity registration type as Astute does. */
	private static String idTypes() {
		StringBuilder cases = new StringBuilder();
		for (PartyRegistrationType type : Arrays.asList(PartyRegistrationType.ID_NUMBER, PartyRegistrationType.PASSPORT,
				PartyRegistrationType.COMPANY_REGISTRATION)) {
			cases.append(" WHEN ").append(type.getType()).append(" THEN '").append(type.getAstuteName()).append("'");
		}
		return cases.toString();
	}

	/** The role types given, each once. */
	private static Set<Long> types(Collection<Long> types) {
		return new LinkedHashSet<Long>(types);
	}

	/** The parameters: collections and object arrays give their elements. */
	private static Object[] args(Object... parts) {
		List<Object> args = new ArrayList<Object>();
		for (Object part : parts) {
			if (part instanceof Collection) {
				args.addAll((Collection<?>) part);
			} else if (part instanceof Object[]) {
				args.addAll(Arrays.asList((Object[]) part));
			} else {
				args.add(part);
			}
		}
		return args.toArray();
	}

	/** The sql with the IN list of its %s made for the values. */
	private static String in(String sql, Collection<?> values) {
		return String.format(sql, FastLaneQuery.markers(values.size()));
	}

	private <T> List<T> list(Class<T> rowClass, String sql, Object... parameters) {
		return FastLaneQuery.list(dataSource, rowClass, sql, parameters);
	}

	private <T> List<T> column(Class<T> type, String sql, Object... parameters) {
		return FastLaneQuery.column(dataSource, type, sql, parameters);
	}

	/* ---------------- parties and names ---------------- */

	@Override
	public List<IPartyNameAndIdFLO> findPartyNamesForIds(List<Long> partyOids) {
		return new ArrayList<IPartyNameAndIdFLO>(findPartyExtendedNamesForIds(PartyNameAndIDFLO.class, partyOids));
	}

	@Override
	public <T> List<T> findPartyExtendedNamesForIds(Class<T> rowClass, List<?> partyOids) {
		if (partyOids == null || partyOids.isEmpty()) {
			return new ArrayList<T>();
		}
		return list(rowClass, in(PARTIES + " AND p.OID IN (%s) ORDER BY NAME", partyOids), partyOids.toArray());
	}

	/**
	 * The person who runs the branch (ISRUNBY), or null.
	 */
	@Override
	public <T> T findBranchManagerExtendedName(Class<T> rowClass, long branchPartyOid) {
		return FastLaneQuery.first(list(rowClass, PARTIES + " AND p.OID IN (SELECT r.CONTEXT_ID FROM PARTY.PARTY_ROLE r WHERE r.TYPE_OID = "
				+ SRSType.ISRUNBY + " AND r.ROLE_PLAYER_ANCHOR = ? AND " + current("r") + ") ORDER BY p.OID", branchPartyOid));
	}

	@Override
	public List<IPartyNameAgreementFLO> findPartyNamesForAgreements(Collection<Long> agreementNumbers, Class<? extends IPartyNameAgreementFLO> rowClass) {
		if (agreementNumbers == null || agreementNumbers.isEmpty()) {
			return new ArrayList<IPartyNameAgreementFLO>();
		}
		return new ArrayList<IPartyNameAgreementFLO>(list(rowClass, in("SELECT DISTINCT r.CONTEXT_ID AS AGREEMENT_NR, p.OID AS PARTY_OID, " + name("n")
				+ " AS NAME FROM PARTY.PARTY_ROLE r JOIN PARTY.PARTY p ON p.OID = r.ROLE_PLAYER_ANCHOR AND " + current("p") + names("n", "p.OID")
				+ " WHERE " + agreementParty("r") + " AND " + known("r") + " AND r.CONTEXT_ID IN (%s) ORDER BY 1, 2", agreementNumbers),
				agreementNumbers.toArray()));
	}

	/**
	 * The party of the agreement with its name, or null.
	 */
	@Override
	public IPartyNameAgreementFLO findPartyNamesForAgreements(long agreementNumber, Class<? extends IPartyNameAgreementFLO> rowClass) {
		return FastLaneQuery.first(findPartyNamesForAgreements(Collections.singletonList(agreementNumber), rowClass));
	}

	/**
	 * The party of each agreement, then each party given (without an agreement number), with
	 * their names.
	 */
	@Override
	public List<IPartyNameAgreementFLO> findPartyNamesForAgreementsAndPartyOids(Collection<Long> agreementNumbers, Collection<Long> partyOids,
			Class<? extends IPartyNameAgreementFLO> rowClass) {
		List<IPartyNameAgreementFLO> rows = findPartyNamesForAgreements(agreementNumbers, rowClass);
		rows.addAll(findPartyExtendedNamesForIds(rowClass, partyOids == null ? null : new ArrayList<Long>(partyOids)));
		return rows;
	}

	/**
	 * The party of the agreement; DataNotFoundException when the agreement has none.
	 */
	@Override
	public PartyNameAndIDFLO findPartyUsingAgreementNo(long agreementNumber) throws DataNotFoundException {
		PartyNameAndIDFLO party = FastLaneQuery.first(list(PartyNameAndIDFLO.class, PARTIES + " AND p.OID IN (SELECT r.ROLE_PLAYER_ANCHOR FROM "
				+ "PARTY.PARTY_ROLE r WHERE " + agreementParty("r") + " AND r.CONTEXT_ID = ? AND " + known("r") + ") ORDER BY p.OID", agreementNumber));
		if (party == null) {
			throw new DataNotFoundException("No party of agreement " + agreementNumber);
		}
		return party;
	}

	/**
	 * The person whose UACF id (external reference) it is, ignoring case.
	 */
	@Override
	public PartyNameAndIDFLO findPartyUsingUacfId(String uacfId) throws DataNotFoundException {
		PartyNameAndIDFLO party = FastLaneQuery.first(list(PartyNameAndIDFLO.class, PARTIES + " AND UPPER(p.EXTERNAL_REFERENCE) = UPPER(?) AND EXISTS"
				+ " (SELECT 1 FROM PARTY.PERSON s WHERE s.OID = p.OID AND s.VERSION = p.VERSION) ORDER BY p.OID", uacfId));
		if (party == null) {
			throw new DataNotFoundException("No person with UACF id " + uacfId);
		}
		return party;
	}

	/**
	 * The person with the UPN, ignoring case, or null.
	 */
	@Override
	public PartyNameAndIDFLO findPartyUsingUPN(String upn) {
		return FastLaneQuery.first(list(PartyNameAndIDFLO.class, PARTIES + " AND EXISTS (SELECT 1 FROM PARTY.PERSON s WHERE s.OID = p.OID"
				+ " AND s.VERSION = p.VERSION AND UPPER(s.UPN) = UPPER(?)) ORDER BY p.OID", upn));
	}

	/**
	 * The party with a current registration of the type and number, or null.
	 */
	@Override
	public Long findPartyOIDByExternalRef(String externalReference, int registrationType) {
		return FastLaneQuery.first(column(Long.class, "SELECT x.PARTY_ANCHOR FROM PARTY.PARTY_REGISTRATION x WHERE x.TYPE_OID = ?"
				+ " AND x.EXTERNAL_REFERENCE = ? AND " + current("x") + " ORDER BY 1", registrationType, externalReference));
	}

	@Override
	public List<PartyUacfIdFLO> findUacfIdForPartyOidList(Collection<Long> partyOids) {
		return findPartyExtendedNamesForIds(PartyUacfIdFLO.class, new ArrayList<Long>(partyOids));
	}

	/**
	 * The parties of the type, by name.
	 */
	@Override
	public List<INavigateTreeInformationPanelFlo> findAllPartyTypes(long partyType, Class<? extends INavigateTreeInformationPanelFlo> rowClass) {
		return new ArrayList<INavigateTreeInformationPanelFlo>(list(rowClass, PARTIES + " AND p.TYPE_OID = ? ORDER BY NAME", partyType));
	}

	/**
	 * The nodes that are part of the node (ISPARTOF), by name.
	 */
	@Override
	public List<INavigateTreeInformationPanelFlo> findAllNodeChildren(long hierarchyNodeOid, Class<? extends INavigateTreeInformationPanelFlo> rowClass) {
		return new ArrayList<INavigateTreeInformationPanelFlo>(list(rowClass, PARTIES + " AND p.OID IN (SELECT r.ROLE_PLAYER_ANCHOR FROM PARTY.PARTY_ROLE r"
				+ " WHERE r.TYPE_OID = " + SRSType.ISPARTOF + " AND r.CONTEXT_ID = ? AND " + current("r") + ") ORDER BY NAME", hierarchyNodeOid));
	}

	/**
	 * The nodes the party is an additional branch of, and those that are additional branches of
	 * it.
	 */
	@Override
	public List<AdditionalBranchOFFLO> getAddBrchOfParentsAndChildren(long partyOid) {
		String links = "FROM PARTY.PARTY_ROLE r WHERE r.TYPE_OID = " + SRSType.ADDITIONALBRANCHOF + " AND " + current("r");
		return list(AdditionalBranchOFFLO.class, PARTIES + " AND p.OID IN (SELECT r.CONTEXT_ID " + links + " AND r.ROLE_PLAYER_ANCHOR = ?"
				+ " UNION SELECT r.ROLE_PLAYER_ANCHOR " + links + " AND r.CONTEXT_ID = ?) ORDER BY NAME", partyOid, partyOid);
	}

	/**
	 * The organisations whose cost centre has the name, ignoring case.
	 */
	@Override
	public List<ISimpleAgreementHomeFLO> findBranchFromCostCenter(String costCenter) {
		return new ArrayList<ISimpleAgreementHomeFLO>(list(SimpleAgreementHomeFLO.class, "SELECT p.OID AS PARTY_OID, " + name("n")
				+ " AS NAME FROM PARTY.PARTY p JOIN PARTY.ORGANISATION o ON o.OID = p.OID AND o.VERSION = p.VERSION"
				+ " JOIN PARTY.ENUM_COSTCENTRE cc ON cc.ID = o.COST_CENTRE_ID" + names("n", "p.OID") + " WHERE " + current("p")
				+ " AND UPPER(cc.NAME) = UPPER(?) ORDER BY 1", costCenter));
	}

	/* ---------------- roles ---------------- */

	/**
	 * The distinct agreements the party is the party of (any period known now).
	 */
	@Override
	public List<Long> findAllAgreementsLinkedToParty(long partyOid) {
		return column(Long.class, "SELECT DISTINCT r.CONTEXT_ID FROM PARTY.PARTY_ROLE r WHERE " + agreementParty("r") + " AND r.ROLE_PLAYER_ANCHOR = ? AND "
				+ known("r") + " ORDER BY 1", partyOid);
	}

	/**
	 * The current roles in the context of the party of the type, seen from their role players.
	 */
	@Override
	public List<PartyRoleContextFLO> findActivePartyRolesWherePartyIsContext(long partyOid, long partyType) {
		return list(PartyRoleContextFLO.class, ROLES_IN_CONTEXT + "r.CONTEXT_ID = ? AND r.CONTEXT_TYPE = ? AND r.COMPONENT_ID = " + ComponentEnum._PARTY
				+ " AND " + current("r") + " ORDER BY r.OID", partyOid, partyType);
	}

	@Override
	public List<PartyRoleRolePlayerFLO> findActivePartyRolesWherePartyIsContextWithRolePlayerType(long partyOid, long rolePlayerType) {
		return rolesInContext(PartyRoleRolePlayerFLO.class, partyOid, rolePlayerType);
	}

	@Override
	public List<PartyRoleContextFLO> findActivePartyRolesWithContextRoleType(long contextOid, PartyRoleType roleType) {
		return rolesInContext(PartyRoleContextFLO.class, contextOid, roleType.getType());
	}

	@Override
	public List<PartyRoleWithContextFLO> findPartiesByTypeAndContextId(long roleType, long contextOid) {
		return list(PartyRoleWithContextFLO.class, "SELECT r.OID AS ROLE_OID, r.TYPE_OID AS TYPE, r.ROLE_PLAYER_ANCHOR AS ROLE_PLAYER_OID,"
				+ " p.TYPE_OID AS ROLE_PLAYER_TYPE, r.CONTEXT_ID, r.CONTEXT_TYPE FROM PARTY.PARTY_ROLE r LEFT JOIN PARTY.PARTY p"
				+ " ON p.OID = r.ROLE_PLAYER_ANCHOR AND " + current("p") + " WHERE r.CONTEXT_ID = ? AND r.TYPE_OID = ? AND " + current("r")
				+ " ORDER BY r.OID", contextOid, roleType);
	}

	/**
	 * The current roles of the type played in the context of the object, seen from the context.
	 */
	private <T> List<T> rolesInContext(Class<T> rowClass, long contextOid, long roleType) {
		Set<Long> types = types(Collections.singleton(roleType));
		return list(rowClass, in(ROLES_IN_CONTEXT + "r.CONTEXT_ID = ? AND r.TYPE_OID IN (%s) AND " + current("r") + " ORDER BY r.OID", types),
				args(contextOid, types));
	}

	@Override
	public List<PartyRoleRolePlayerFLO> findActivePartyRolesWherePartyIsRolePlayer(long partyOid) {
		return list(PartyRoleRolePlayerFLO.class, ROLES_PLAYED + "r.ROLE_PLAYER_ANCHOR = ? AND " + current("r") + " ORDER BY r.OID", partyOid);
	}

	/**
	 * The current roles that parties of the type play in the context of the party (the units that
	 * are part of a branch), seen from the party: the context is the other end.
	 */
	@Override
	public List<PartyRoleRolePlayerFLO> findActivePartyRolesWherePartyIsRolePlayer(long partyOid, long contextType) {
		return list(PartyRoleRolePlayerFLO.class, ROLES_IN_CONTEXT + "r.CONTEXT_ID = ? AND p.TYPE_OID = ? AND " + current("r") + " ORDER BY r.OID",
				partyOid, contextType);
	}

	@Override
	public List<PartyRoleRolePlayerFLO> findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerType(long partyOid, long rolePlayerType, boolean activeOnly) {
		return rolesPlayed(PartyRoleRolePlayerFLO.class, partyOid, Collections.singletonList(rolePlayerType), activeOnly);
	}

	@Override
	public List<PartyRoleRolePlayerFLO> findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerTypes(long partyOid, List<Long> rolePlayerTypes,
			boolean activeOnly) {
		return rolesPlayed(PartyRoleRolePlayerFLO.class, partyOid, rolePlayerTypes, activeOnly);
	}

	@Override
	public List<PartyRoleWithSubtypeFLO> getPartyRoleWithSubtypeForRolePlayer(long partyOid, long roleType) {
		return rolesPlayed(PartyRoleWithSubtypeFLO.class, partyOid, Collections.singletonList(roleType), true);
	}

	/**
	 * The roles of the types that the party plays: current ones, or all known now.
	 */
	private <T> List<T> rolesPlayed(Class<T> rowClass, long partyOid, List<Long> roleTypes, boolean activeOnly) {
		if (roleTypes == null || roleTypes.isEmpty()) {
			return new ArrayList<T>();
		}
		Set<Long> types = types(roleTypes);
		return list(rowClass, in(ROLES_PLAYED + "r.ROLE_PLAYER_ANCHOR = ? AND r.TYPE_OID IN (%s) AND " + (activeOnly ? current("r") : known("r"))
				+ " ORDER BY r.EFFECTIVE_FROM, r.OID", types), args(partyOid, types));
	}

	/**
	 * The current roles of the type whose root party it is, in the context of objects of the
	 * types given (of any type when none are).
	 */
	@Override
	public List<PartyRoleRolePlayerFLO> findActivePartyRolesWherePartyIsRootParty(long rootPartyOid, List<Long> contextTypes, long rolePlayerType) {
		String sql = ROLES_PLAYED + "r.ROOT_PARTY_ANCHOR = ? AND r.TYPE_OID = ? AND " + current("r");
		if (contextTypes == null || contextTypes.isEmpty()) {
			return list(PartyRoleRolePlayerFLO.class, sql + " ORDER BY r.OID", rootPartyOid, rolePlayerType);
		}
		return list(PartyRoleRolePlayerFLO.class, in(sql + " AND r.CONTEXT_TYPE IN (%s) ORDER BY r.OID", contextTypes),
				args(rootPartyOid, rolePlayerType, contextTypes));
	}

	@Override
	public List<PartyRoleContextFLO> findActivePartyRolesWherePartyIsRootPartyAnchor(long rootPartyOid, long roleType) {
		return list(PartyRoleContextFLO.class, ROLES_PLAYED + "r.ROOT_PARTY_ANCHOR = ? AND r.TYPE_OID = ? AND " + current("r") + " ORDER BY r.OID",
				rootPartyOid, roleType);
	}

	@Override
	public List<Long> findAllRolePlayerIDSForActivePartyRolesOfTypes(PartyRoleType[] roleTypes) {
		Set<Long> types = types(Arrays.stream(roleTypes).map(PartyRoleType::getType).collect(Collectors.toList()));
		if (types.isEmpty()) {
			return new ArrayList<Long>();
		}
		return column(Long.class, in("SELECT DISTINCT r.ROLE_PLAYER_ANCHOR FROM PARTY.PARTY_ROLE r WHERE r.TYPE_OID IN (%s) AND " + current("r")
				+ " ORDER BY 1", types), types.toArray());
	}

	/**
	 * The parties of agreements: ALL those linked in any period known now, ACTIVE those linked
	 * today.
	 */
	@Override
	public <T> List<T> findAllPartiesForType(PartyRetrievalType type, Class<T> rowClass) {
		return list(rowClass, "SELECT DISTINCT r.ROLE_PLAYER_ANCHOR AS PARTY_OID FROM PARTY.PARTY_ROLE r WHERE " + agreementParty("r") + " AND "
				+ (type == PartyRetrievalType.ACTIVE ? current("r") : known("r")) + " ORDER BY 1");
	}

	/* ---------------- hierarchy ---------------- */

	/**
	 * The agreements homed at the node or below it, by number, with their party.
	 */
	@Override
	public List<ISimpleAgreementHomeFLO> findAgreementsLinkedToHierarchyNode(long hierarchyNodeOid, Integer fromRow, Integer toRow) {
		List<ISimpleAgreementHomeFLO> rows = new ArrayList<ISimpleAgreementHomeFLO>(list(SimpleAgreementHomeFLO.class, NODES_BELOW
				+ "SELECT DISTINCT h.CONTEXT_ID AS AGREEMENT_NUMBER, r.ROLE_PLAYER_ANCHOR AS PARTY_OID, " + name("n") + " AS NAME" + HOMED
				+ " LEFT JOIN PARTY.PARTY_ROLE r ON r.CONTEXT_ID = h.CONTEXT_ID AND " + agreementParty("r") + " AND " + known("r")
				+ names("n", "r.ROLE_PLAYER_ANCHOR") + " ORDER BY 1, 2", hierarchyNodeOid));
		int from = Math.min(fromRow == null ? 0 : Math.max(fromRow, 0), rows.size());
		return rows.subList(from, toRow == null ? rows.size() : Math.max(from, Math.min(toRow, rows.size())));
	}

	/**
	 * The number of agreements homed at the node or below it.
	 */
	@Override
	public int findAgreementsLinkedToHierarchyNodeCount(long hierarchyNodeOid) {
		return column(Integer.class, NODES_BELOW + "SELECT COUNT(DISTINCT h.CONTEXT_ID)" + HOMED, hierarchyNodeOid).get(0);
	}

	/**
	 * The home node with its name, type and reference, and its parent node.
	 */
	@Override
	public HomeAndParentNodeFLO getHomeAndParentNodeForHomePartyOid(long homePartyOid) {
		return FastLaneQuery.first(list(HomeAndParentNodeFLO.class, "SELECT h.OID AS HOME_PARTY_OID, " + name("n") + " AS HOME_NAME, h.TYPE_OID AS HOME_TYPE,"
				+ " h.EXTERNAL_REFERENCE AS HOME_EXTERNAL_REFERENCE, pp.OID AS PARENT_PARTY_OID, pp.EXTERNAL_REFERENCE AS PARENT_EXTERNAL_REFERENCE"
				+ " FROM PARTY.PARTY h" + names("n", "h.OID") + " LEFT JOIN PARTY.PARTY_ROLE r ON r.ROLE_PLAYER_ANCHOR = h.OID AND r.TYPE_OID = "
				+ SRSType.ISPARTOF + " AND " + current("r") + " LEFT JOIN PARTY.PARTY pp ON pp.OID = r.CONTEXT_ID AND " + current("pp")
				+ " WHERE h.OID = ? AND " + current("h"), homePartyOid));
	}

	/**
	 * The nearest branch at or above the agreement's home node, or null.
	 */
	@Override
	public ISimpleAgreementHomeFLO findBranchOIDandName(long agreementNumber, long partOfRoleType, long homeRoleType) {
		SimpleAgreementHomeFLO branch = FastLaneQuery.first(list(SimpleAgreementHomeFLO.class, up("SELECT h.ROLE_PLAYER_ANCHOR, 0 FROM PARTY.PARTY_ROLE h"
				+ " WHERE h.TYPE_OID = ? AND h.CONTEXT_ID = ? AND h.COMPONENT_ID = " + ComponentEnum._AGREEMENT + " AND " + current("h"))
				+ "SELECT p.OID AS PARTY_OID, " + name("n") + " AS NAME FROM UP u JOIN PARTY.PARTY p ON p.OID = u.OID AND p.TYPE_OID = " + SRSType.BRANCH
				+ " AND " + current("p") + names("n", "p.OID") + " ORDER BY u.DEPTH FETCH FIRST 1 ROWS ONLY", homeRoleType, agreementNumber, partOfRoleType));
		if (branch != null) {
			branch.setAgreementNumber(agreementNumber);
		}
		return branch;
	}

	/**
	 * The supervisors of the category (ISSUPERVISEDBY with the category as sub type) of the node,
	 * then of each node above it, nearest first.
	 */
	@Override
	public List<Long> getSupervisorHierarchyFromNodeUpwardsUsingCategory(long hierarchyNodeOid, long categoryType) {
		return column(Long.class, up("VALUES(CAST(? AS BIGINT), 0)") + "SELECT s.CONTEXT_ID FROM UP u JOIN PARTY.PARTY_ROLE s ON s.ROLE_PLAYER_ANCHOR = u.OID"
				+ " WHERE s.TYPE_OID = " + SRSType.ISSUPERVISEDBY + " AND s.SUB_TYPE = ? AND " + current("s") + " ORDER BY u.DEPTH, s.OID",
				hierarchyNodeOid, SRSType.ISPARTOF, categoryType);
	}

	/**
	 * The nodes (OID) from the start rows up through the roles of the type given as the next
	 * parameter, with their distance (DEPTH).
	 */
	private static String up(String start) {
		return "WITH RECURSIVE UP(OID, DEPTH) AS (" + start + " UNION SELECT a.CONTEXT_ID, u.DEPTH + 1 FROM UP u JOIN PARTY.PARTY_ROLE a"
				+ " ON a.ROLE_PLAYER_ANCHOR = u.OID WHERE a.TYPE_OID = ? AND " + current("a") + " AND u.DEPTH < 50) ";
	}

	/**
	 * The number of current roles of the type that the branch plays towards organisations of the
	 * external type: 0 for a branch that is no additional branch of such a one.
	 */
	@Override
	public Long findLBFNDPRelations(long roleType, long branchType, long branchOid) {
		return column(Long.class, "SELECT COUNT(*) FROM PARTY.PARTY_ROLE r JOIN PARTY.PARTY p ON p.OID = r.CONTEXT_ID AND " + current("p")
				+ " JOIN PARTY.ORGANISATION o ON o.OID = p.OID AND o.VERSION = p.VERSION WHERE r.TYPE_OID = ? AND r.ROLE_PLAYER_ANCHOR = ?"
				+ " AND o.EXTERNAL_TYPE = ? AND " + current("r"), roleType, branchOid, branchType).get(0);
	}

	/* ---------------- registrations ---------------- */

	/**
	 * The registrations of the AQC type: those known now, or every version ever stored; latest
	 * first.
	 */
	@Override
	public List<PartyAQCHistoryFLO> findAQCHistoryForParty(long partyOid, long aqcType, boolean includeReplaced) {
		return list(PartyAQCHistoryFLO.class, "SELECT x.EXTERNAL_REFERENCE AS AQC_VALUE, x.TYPE_OID AS AQC_TYPE, x.EFFECTIVE_FROM, " + end("x")
				+ " AS EFFECTIVE_TO, x.CREATION_TIME FROM PARTY.PARTY_REGISTRATION x WHERE x.PARTY_ANCHOR = ? AND x.TYPE_OID = ?"
				+ (includeReplaced ? "" : " AND " + known("x")) + " ORDER BY x.EFFECTIVE_FROM DESC, x.CREATION_TIME DESC", partyOid, aqcType);
	}

	/**
	 * The current registrations of the types of the party of the agreement (those held for
	 * another agreement left out).
	 * 
	 * @throws DataNotFoundException
	 *             when the agreement has no party
	 */
	@Override
	public <T> List<T> findPartyRegistrations(Class<T> rowClass, long agreementNumber, Long[] registrationTypes) throws DataNotFoundException {
		PartyNameAndIDFLO party = findPartyUsingAgreementNo(agreementNumber);
		if (party == null) {
			throw new DataNotFoundException("No party for agreement " + agreementNumber);
		}
		return list(rowClass, String.format(REGISTRATIONS, FastLaneQuery.markers(registrationTypes.length))
				+ " AND (x.AGREEMENT_NUMBER IS NULL OR x.AGREEMENT_NUMBER = ?) ORDER BY x.TYPE_OID, x.EFFECTIVE_FROM DESC",
				args(party.getOid(), registrationTypes, agreementNumber));
	}

	@Override
	public <T> List<T> findPartyRegistrationsForParty(Class<T> rowClass, long partyOid, long[] registrationTypes) {
		List<Long> types = Arrays.stream(registrationTypes).boxed().collect(Collectors.toList());
		return list(rowClass, in(REGISTRATIONS + " ORDER BY x.TYPE_OID, x.EFFECTIVE_FROM DESC", types), args(partyOid, types));
	}

	/**
	 * The FAIS licence number of the agreement ("REP" for a representative), or null.
	 */
	@Override
	public String getFSPLicenceNumber(long agreementNumber) {
		return FastLaneQuery.first(column(String.class, "SELECT f.EXTERNAL_REFERENCE FROM PARTY.PARTY_REGISTRATION f WHERE" + FAIS_LICENCE
				+ " AND f.AGREEMENT_NUMBER = ? ORDER BY f.EFFECTIVE_FROM DESC", agreementNumber));
	}

	@Override
	public <T> List<T> findPartyAndAgreementNrUsingFAISLicenceNumber(Class<T> rowClass, String licenceNumber) {
		return list(rowClass, "SELECT f.PARTY_ANCHOR AS PARTY_OID, f.AGREEMENT_NUMBER FROM PARTY.PARTY_REGISTRATION f WHERE" + FAIS_LICENCE
				+ " AND f.EXTERNAL_REFERENCE = ? ORDER BY 2, 1", licenceNumber);
	}

	@Override
	public <T extends IPartyOIDFLO> List<T> findPartyOIDUsingFAISLicenceNumber(Class<T> rowClass, String licenceNumber) {
		return list(rowClass, "SELECT DISTINCT f.PARTY_ANCHOR AS PARTY_OID FROM PARTY.PARTY_REGISTRATION f WHERE" + FAIS_LICENCE
				+ " AND f.EXTERNAL_REFERENCE = ? ORDER BY 1", licenceNumber);
	}

	/**
	 * For each agreement: an identity registration of its party (several rows when it has
	 * several, ID first) and its FAIS licence number.
	 */
	@Override
	public <T> List<T> findIDAndFAISDetailsForAgmtList(List<Long> agreementNumbers, Class<T> rowClass) {
		if (agreementNumbers == null || agreementNumbers.isEmpty()) {
			return new ArrayList<T>();
		}
		return list(rowClass, in(ID_AND_FAIS, agreementNumbers), agreementNumbers.toArray());
	}

	/**
	 * The current supervision in the category of the FAIS licence held for the agreement, or
	 * null.
	 */
	@Override
	public FaisCategorySupervisionFLO getCategorySupervisionUsingFaisLicenceCategoryTypeAndAgreementnumber(long categoryType, long agreementNumber) {
		return FastLaneQuery.first(list(SupervisionRow.class, "SELECT s.SUPERVISION_ID, s.EFFECTIVE_FROM AS SUPERVISION_START_DATE, " + end("s")
				+ " AS SUPERVISION_END_DATE FROM PARTY.PARTY_REGISTRATION f JOIN PARTY.FAIS_LICENSE_CATEGORY c ON c.PARTY_REGISTRATION_ANCHOR = f.OID"
				+ " AND c.TYPE_OID = ? AND " + current("c") + " JOIN PARTY.FAIS_CATEGORY_SUPERVISION s ON s.FAIS_CATEGORYID = c.OID AND " + current("s")
				+ " WHERE" + FAIS_LICENCE + " AND f.AGREEMENT_NUMBER = ? ORDER BY s.EFFECTIVE_FROM DESC", categoryType, agreementNumber));
	}

	/* ---------------- contact details ---------------- */

	@Override
	public List<ContactDetailsElectronicFLO> findElectronicContactDetails(long partyOid, long usageType) {
		return list(ContactDetailsElectronicFLO.class, ELECTRONIC + " ORDER BY cp.PRIORITY, cp.OID", partyOid, usageType);
	}

	/**
	 * The active contact points of the type and priority, at most maxRows of them (all when it is
	 * not positive).
	 */
	@Override
	public List<ContactDetailsElectronicFLO> findElectronicContactDetails(long partyOid, long usageType, long contactPointType, long priority, int maxRows) {
		List<ContactDetailsElectronicFLO> rows = list(ContactDetailsElectronicFLO.class, ELECTRONIC
				+ " AND cp.TYPE_OID = ? AND cp.PRIORITY = ? ORDER BY cp.OID", partyOid, usageType, contactPointType, priority);
		return maxRows > 0 && rows.size() > maxRows ? rows.subList(0, maxRows) : rows;
	}

	/**
	 * The first active address of the type (postal or physical), or null.
	 */
	@Override
	public ContactDetailsAddressFLO findPhysicalAddress(long partyOid, long usageType, long addressType) {
		return FastLaneQuery.first(list(ContactDetailsAddressFLO.class, "SELECT cp.*" + CONTACT_POINTS + " AND cp.TYPE_OID = ? ORDER BY cp.PRIORITY, cp.OID",
				partyOid, usageType, addressType));
	}

	/* ---------------- servicing panels ---------------- */

	/**
	 * The panels whose name is like the pattern (upper case, % a wildcard).
	 */
	@Override
	public List<PanelDetailFLO> findPanelOIDFromPanelName(String panelName) {
		return list(PanelDetailFLO.class, PANELS + " AND UPPER(" + name("pn") + ") LIKE ? ORDER BY 2, 1", SRSType.ISSERVICINGCONSULTANTOF,
				SRSType.ISPANELOF, panelName);
	}

	/**
	 * The panels the party is the servicing consultant of.
	 */
	@Override
	public List<PanelDetailFLO> getPanelDetailsFromConsultant(long consultantPartyOid) {
		return list(PanelDetailFLO.class, PANELS + " AND c.ROOT_PARTY_ANCHOR = ? ORDER BY 2, 1", SRSType.ISSERVICINGCONSULTANTOF, SRSType.ISPANELOF,
				consultantPartyOid);
	}

	/**
	 * The panel with its servicing consultant (the role type given), or null.
	 */
	@Override
	public PanelDetailFLO getConsultantDetailsForPanelOID(long panelOid, long roleType) {
		return FastLaneQuery.first(list(PanelDetailFLO.class, PANELS + " AND pl.ROLE_PLAYER_ANCHOR = ? ORDER BY 1", roleType, SRSType.ISPANELOF, panelOid));
	}

	/**
	 * The panels of the role type in the context of the party (a branch's panels).
	 */
	@Override
	public List<PanelDetailFLO> getPartyDetailsForPartyOID(long partyOid, long roleType) {
		return list(PanelDetailFLO.class, PANELS + " AND pl.CONTEXT_ID = ? ORDER BY 2, 1", SRSType.ISSERVICINGCONSULTANTOF, roleType, partyOid);
	}

	/**
	 * The panels that the adviser's agreements are serviced by, with the link's period and
	 * servicing type and the panel's consultant.
	 */
	@Override
	public List<PanelDetailFLO> getConsultantDetailsFromAdviserParty(long adviserPartyOid, long panelRoleType, long consultantRoleType) {
		return list(PanelDetailFLO.class, ADVISER_LINKS + " AND s.ROOT_PARTY_ANCHOR = ? ORDER BY s.EFFECTIVE_FROM, s.OID", SRSType.ISPANELOF,
				consultantRoleType, panelRoleType, adviserPartyOid);
	}

	/**
	 * The advisers' agreements serviced by the panel, with the panel's branch and consultant.
	 */
	@Override
	public List<AdviserDetailFLO> getAdviserDetailsForPanelOID(long panelOid, long servicedByRoleType, long panelOfRoleType, long consultantRoleType) {
		return list(AdviserDetailFLO.class, ADVISER_LINKS + " AND s.CONTEXT_ID = ? ORDER BY 3", panelOfRoleType, consultantRoleType, servicedByRoleType,
				panelOid);
	}

	/**
	 * The agreements whose agreement role plays the role type with the panel.
	 */
	@Override
	public List<Long> findAgreementsLinkedToPanel(long panelOid, long roleType) {
		return column(Long.class, "SELECT DISTINCT a.CONTEXT_ID FROM PARTY.PARTY_ROLE s JOIN PARTY.PARTY_ROLE a ON a.OID = s.ROLE_PLAYER_ANCHOR AND "
				+ known("a") + " WHERE s.TYPE_OID = ? AND s.CONTEXT_ID = ? AND " + current("s") + " ORDER BY 1", roleType, panelOid);
	}
}
