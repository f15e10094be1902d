// Stand-in for the core system (outside this program): the tables of its party component and its reads and writes on them.
package za.co.garvevan.party.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.TimeDuration;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.party.vo.AgentLicenceVO;
import za.co.garvevan.party.vo.ContactPointVO;
import za.co.garvevan.party.vo.ContactPreferenceVO;
import za.co.garvevan.party.vo.DirectiveVO;
import za.co.garvevan.party.vo.ElectronicAddressVO;
import za.co.garvevan.party.vo.EmployeeVO;
import za.co.garvevan.party.vo.FinancialAccountDetailVO;
import za.co.garvevan.party.vo.IncomeTaxRegistrationVO;
import za.co.garvevan.party.vo.NationalRegistrationVO;
import za.co.garvevan.party.vo.OrganisationVO;
import za.co.garvevan.party.vo.PartyNameVO;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartySearchCriteria;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.party.vo.PersonNameVO;
import za.co.garvevan.party.vo.PersonVO;
import za.co.garvevan.party.vo.PhysicalAddressVO;
import za.co.garvevan.party.vo.PostalAddressVO;
import za.co.garvevan.party.vo.RolePlayerVO;
import za.co.garvevan.party.vo.TaxAdvisorVO;
import za.co.garvevan.party.vo.TelephoneNumberVO;
import za.co.garvevan.party.vo.TemporalVO;
import za.co.garvevan.party.vo.UnstructuredNameVO;
import za.co.garvevan.party.vo.VATRegistrationVO;
import za.co.garvevan.party.vo.bbbee.BBBEEDetailVO;
import za.co.garvevan.party.vo.bbbee.BBBEEVO;
import za.co.garvevan.party.vo.fais.FAISLicenseCategoryVO;
import za.co.garvevan.party.vo.fais.supervision.FAISCategorySupervisionVO;
import za.co.garvevan.party.vo.medicalaid.MedicalAidDetailVO;
import za.co.garvevan.party.vo.medicalaid.MedicalAidVO;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.stubs.core.Db;

/**
 * The party component's data, in the PARTY schema (srs-schema.sql, section "core: party"):
 * parties with their person or organisation part, their names, registrations (with directives,
 * FAIS licence categories and their supervision, BBBEE and medical aid details), contact
 * preferences with contact points and financial account details, the party roles, and the
 * reference sequences.
 * <p>
 * Every object is kept in versions (OID and VERSION): a version is known from its CREATION_TIME
 * until its REPLACEMENT_TIME and holds for the days from its EFFECTIVE_FROM until, not including,
 * its EFFECTIVE_TO. A read works at {@link Dates}: the versions known at the knowledge date whose
 * effective days meet the period of interest. A change replaces the version in force by a new one.
 */
public final class PartyStore {

	/** The end of an open period. */
	private static final java.sql.Date END_OF_TIME = java.sql.Date.valueOf("9999-12-31");

	/** The type oids of registrations with a value object of their own (1041 VAT, 1042 income tax, as the tax screens write them). */
	private static final Map<Long, Class<? extends PartyRegistrationVO>> REGISTRATIONS = Map.of(SRSType.NATIONALREGISTRATION,
			NationalRegistrationVO.class, SRSType.IDENTITYCARD, NationalRegistrationVO.class, SRSType.PASSPORT, NationalRegistrationVO.class,
			SRSType.INCOMETAXREGISTRATION, IncomeTaxRegistrationVO.class, 1042L, IncomeTaxRegistrationVO.class, 1041L, VATRegistrationVO.class,
			SRSType.BBBEE, BBBEEVO.class, SRSType.MEDICAL_AID, MedicalAidVO.class, SRSType.FAIS_LICENSE, AgentLicenceVO.class);

	private static final Map<Long, Class<? extends ContactPointVO>> CONTACT_POINTS = Map.of(SRSType.TELEPHONENUMBER, TelephoneNumberVO.class,
			SRSType.ELECTRONICADDRESS, ElectronicAddressVO.class, SRSType.POSTALADDRESS, PostalAddressVO.class, SRSType.PHYSICALADDRESS,
			PhysicalAddressVO.class);

	private static final Map<Long, Class<? extends PartyRoleVO>> ROLES = Map.of(SRSType.EMPLOYEE, EmployeeVO.class,
			PartyRoleType.TAXADVISOR.getType(), TaxAdvisorVO.class);

	/** A party version with its person or organisation part, which have the same key. */
	private static final String PARTY_SELECT = "SELECT p.*, s.*, o.*, s.OID AS PERSON_OID, o.OID AS ORGANISATION_OID FROM PARTY.PARTY p"
			+ " LEFT JOIN PARTY.PERSON s ON s.OID = p.OID AND s.VERSION = p.VERSION"
			+ " LEFT JOIN PARTY.ORGANISATION o ON o.OID = p.OID AND o.VERSION = p.VERSION WHERE ";

	private static final Kind<PartyVO> PARTY = row -> row.getObject("PERSON_OID") != null ? PersonVO.class
			: row.getObject("ORGANISATION_OID") != null ? OrganisationVO.class : PartyVO.class;

	private static final Kind<PartyRoleVO> ROLE = row -> ROLES.getOrDefault(row.getLong("TYPE_OID"), PartyRoleVO.class);

	private static final Kind<PartyRegistrationVO> REGISTRATION = row -> REGISTRATIONS.getOrDefault(row.getLong("TYPE_OID"),
			PartyRegistrationVO.class);

	private PartyStore() {
	}

	/**
	 * The dates a read works at: what was known at the knowledge date, effective on a day of the
	 * period of interest (the effective day and the given number of years after it).
	 */
	public static final class Dates {

		private final Timestamp knowledge;
		private final java.sql.Date from;
		private final java.sql.Date to;

		private Dates(Timestamp knowledge, java.util.Date effective, int years) {
			this.knowledge = knowledge == null ? new Timestamp(System.currentTimeMillis()) : knowledge;
			this.from = FastLaneQuery.day(effective == null ? new java.util.Date() : effective);
			this.to = java.sql.Date.valueOf(from.toLocalDate().plusYears(years));
		}

		public java.sql.Date getEffectiveDay() {
			return from;
		}

		/** The parameters of {@link PartyStore#current(String)}. */
		private Object[] params() {
			return new Object[] { knowledge, knowledge, to, from };
		}
	}

	public static Dates at(Timestamp knowledgeDate, java.util.Date effectiveDate, TimeDuration periodOfInterest) {
		return new Dates(knowledgeDate, effectiveDate, periodOfInterest == null ? 0 : periodOfInterest.getYears());
	}

	public static Dates at(ApplicationContext context) {
		return at(context.getKnowledgeDate(), context.getEffectiveDate(), context.getPeriodOfInterest());
	}

	public static Dates now() {
		return at(null, null, null);
	}

	/**
	 * Where a stored version holds: known just before it was replaced (now if it was not), on its
	 * first effective day.
	 */
	private static Dates within(TemporalVO version) {
		Timestamp replaced = version.getReplacementTime();
		boolean inForce = replaced == null || !replaced.before(END_OF_TIME);
		return new Dates(inForce ? null : new Timestamp(replaced.getTime() - 1), version.getEffectiveFrom(), 0);
	}

	/* ---------------- parties ---------------- */

	/**
	 * @return the version of the party that holds at the dates (the earliest when the period of
	 *         interest meets several), with its parts; null when none holds
	 */
	public static PartyVO party(Dates at, long oid) {
		PartyVO party = FastLaneQuery.first(list(PARTY, PARTY_SELECT + "p.OID = ? AND " + current("p") + " ORDER BY p.EFFECTIVE_FROM", params(at, oid)));
		return party == null ? null : withParts(party, at);
	}

	/**
	 * @return the last version of the party, without its parts, or null when there is no such party
	 */
	public static PartyVO lastPartyVersion(long oid) {
		return FastLaneQuery.first(list(PARTY, PARTY_SELECT + "p.OID = ? ORDER BY p.VERSION DESC", oid));
	}

	/**
	 * The parties that hold at the dates and match every criterion given (texts ignore case, * is
	 * a wildcard), by oid, from the starting record, as many as asked (all for 0), with their parts.
	 */
	public static List<PartyVO> parties(Dates at, PartySearchCriteria criteria) {
		List<Object> params = new ArrayList<>();
		StringBuilder where = new StringBuilder(current("p"));
		Collections.addAll(params, at.params());
		like(where, params, "p.EXTERNAL_REFERENCE", criteria.getExternalReference());
		like(where, params, "s.UPN", criteria.getUpn());
		if (criteria.getBirthDate() != null) {
			where.append(" AND s.BIRTH_DATE = ?");
			params.add(new java.sql.Date(criteria.getBirthDate().getTime()));
		}
		in(where, params, "p.TYPE_OID", criteria.getTypes());
		in(where, params, "p.OID", criteria.getPartyIdsToSearchThrough());
		if (criteria.getFullName() != null || criteria.getFirstName() != null || criteria.getLastName() != null || criteria.getInitials() != null) {
			where.append(" AND EXISTS (SELECT 1 FROM PARTY.PARTY_NAME n WHERE n.PARTY_ANCHOR = p.OID AND ").append(current("n"));
			Collections.addAll(params, at.params());
			like(where, params, "n.FULL_NAME", criteria.getFullName());
			like(where, params, "n.FIRST_NAME", criteria.getFirstName());
			like(where, params, "n.LAST_NAME", criteria.getLastName());
			like(where, params, "n.INITIALS", criteria.getInitials());
			where.append(")");
		}
		if (criteria.getRegistrationNumber() != null) {
			where.append(" AND EXISTS (SELECT 1 FROM PARTY.PARTY_REGISTRATION r WHERE r.PARTY_ANCHOR = p.OID AND ").append(current("r"));
			Collections.addAll(params, at.params());
			like(where, params, "r.EXTERNAL_REFERENCE", criteria.getRegistrationNumber());
			if (criteria.getRegistrationType() > 0) {
				where.append(" AND r.TYPE_OID = ?");
				params.add(criteria.getRegistrationType());
			}
			where.append(")");
		}
		Map<Long, PartyVO> found = new LinkedHashMap<>();
		for (PartyVO party : list(PARTY, PARTY_SELECT + where + " ORDER BY p.OID, p.EFFECTIVE_FROM", params.toArray())) {
			found.putIfAbsent(party.getObjectOid(), party);
		}
		int start = Math.min(Math.max(criteria.getRetrieveStartingFrom(), 0), found.size());
		List<PartyVO> page = new ArrayList<>(found.values()).subList(start, found.size());
		if (criteria.getRetrieveNumberOfRecords() > 0 && page.size() > criteria.getRetrieveNumberOfRecords()) {
			page = page.subList(0, (int) criteria.getRetrieveNumberOfRecords());
		}
		List<PartyVO> parties = new ArrayList<>();
		for (PartyVO party : page) {
			parties.add(withParts(party, at));
		}
		return parties;
	}

	/**
	 * @return the oids of the parties of the type that hold at the dates
	 */
	public static List<Long> partyOidsOfType(Dates at, long type) {
		return Db.longs("SELECT DISTINCT p.OID FROM PARTY.PARTY p WHERE p.TYPE_OID = ? AND " + current("p") + " ORDER BY p.OID", params(at, type));
	}

	/**
	 * @return the oid of the person whose external reference (UACF id) is the given one, ignoring
	 *         case, at the dates; null when there is none
	 */
	public static Long personWithExternalReference(Dates at, String externalReference) {
		return FastLaneQuery.first(Db.longs("SELECT DISTINCT p.OID FROM PARTY.PARTY p JOIN PARTY.PERSON s ON s.OID = p.OID AND s.VERSION = p.VERSION"
				+ " WHERE UPPER(p.EXTERNAL_REFERENCE) = UPPER(?) AND " + current("p") + " ORDER BY p.OID", params(at, externalReference)));
	}

	/**
	 * @return the stored versions of the object in the table (PARTY, PERSON, ORGANISATION)
	 */
	public static List<Long> versions(String table, long oid) {
		return Db.longs("SELECT VERSION FROM PARTY." + table + " WHERE OID = ? ORDER BY VERSION", oid);
	}

	/**
	 * @return the stored version of a party (without its parts) or of a party role, or null
	 */
	public static RolePlayerVO rolePlayerVersion(VersionKey key) {
		RolePlayerVO version = FastLaneQuery.first(list(PARTY, PARTY_SELECT + "p.OID = ? AND p.VERSION = ?", key.getObjectOid(), key.getVersion()));
		return version != null ? version : FastLaneQuery.first(roleList("SELECT * FROM PARTY.PARTY_ROLE x WHERE x.OID = ? AND x.VERSION = ?", key.getObjectOid(),
				key.getVersion()));
	}

	/**
	 * The party version with the parts that held while it was in force.
	 */
	public static PartyVO withPartsOfVersion(PartyVO version) {
		return withParts(version, within(version));
	}

	/**
	 * The party version with its parts; a party that holds without end has no end date.
	 */
	private static PartyVO withParts(PartyVO party, Dates at) {
		long oid = party.getObjectOid();
		if (END_OF_TIME.equals(party.getEffectiveTo())) {
			party.setEffectiveTo(null);
		}
		Class<? extends PartyNameVO> nameType = party instanceof PersonVO ? PersonNameVO.class : UnstructuredNameVO.class;
		List<PartyNameVO> names = details(row -> nameType, "PARTY_NAME", "PARTY_ANCHOR", oid, at, "x.EFFECTIVE_FROM DESC");
		party.setPartyNames(names);
		party.setDefaultPartyNameVO(FastLaneQuery.first(names));
		party.setPartyregistrations(registrations(at, oid, 0, null));
		List<ContactPreferenceVO> preferences = details(ContactPreferenceVO.class, "CONTACT_PREFERENCE", "ROLE_PLAYER_ANCHOR", oid, at, "x.OID");
		for (ContactPreferenceVO preference : preferences) {
			preference.setContactPoints(details(row -> CONTACT_POINTS.getOrDefault(row.getLong("TYPE_OID"), ContactPointVO.class), "CONTACT_POINT",
					"CONTACT_PREFERENCE_ANCHOR", preference.getObjectOid(), at, "x.PRIORITY, x.OID"));
		}
		party.setContactPreferences(preferences);
		party.setFinancialAccountDetailVO(financialAccountDetail(at, oid));
		return party;
	}

	/* ---------------- registrations and details ---------------- */

	/**
	 * The party's registrations that hold at the dates, with their details, latest first.
	 * 
	 * @param type
	 *            only those of this type; 0 for all
	 * @param agreementNumber
	 *            only those held for this agreement; null for all
	 */
	public static List<PartyRegistrationVO> registrations(Dates at, long partyOid, long type, Long agreementNumber) {
		List<Object> params = new ArrayList<>();
		params.add(partyOid);
		StringBuilder where = new StringBuilder("x.PARTY_ANCHOR = ?");
		if (type != 0) {
			where.append(" AND x.TYPE_OID = ?");
			params.add(type);
		}
		if (agreementNumber != null) {
			where.append(" AND x.AGREEMENT_NUMBER = ?");
			params.add(agreementNumber);
		}
		Collections.addAll(params, at.params());
		List<PartyRegistrationVO> registrations = list(REGISTRATION,
				"SELECT * FROM PARTY.PARTY_REGISTRATION x WHERE " + where + " AND " + current("x") + " ORDER BY x.EFFECTIVE_FROM DESC, x.OID",
				params.toArray());
		for (PartyRegistrationVO registration : registrations) {
			withDetails(registration, at);
		}
		return registrations;
	}

	/**
	 * @return the stored version of a registration, without its details, or null
	 */
	public static PartyRegistrationVO registrationVersion(VersionKey key) {
		return FastLaneQuery.first(list(REGISTRATION, "SELECT * FROM PARTY.PARTY_REGISTRATION x WHERE x.OID = ? AND x.VERSION = ?", key.getObjectOid(),
				key.getVersion()));
	}

	private static void withDetails(PartyRegistrationVO registration, Dates at) {
		long oid = registration.getObjectOid();
		if (registration instanceof IncomeTaxRegistrationVO) {
			((IncomeTaxRegistrationVO) registration).setDirectives(details(DirectiveVO.class, "DIRECTIVE", "PARTY_REGISTRATION_ANCHOR", oid, at,
					"x.EFFECTIVE_FROM"));
		} else if (registration instanceof AgentLicenceVO) {
			List<FAISLicenseCategoryVO> categories = details(FAISLicenseCategoryVO.class, "FAIS_LICENSE_CATEGORY", "PARTY_REGISTRATION_ANCHOR", oid,
					at, "x.TYPE_OID");
			for (FAISLicenseCategoryVO category : categories) {
				category.setFaisCategorySupervisionVOs(details(FAISCategorySupervisionVO.class, "FAIS_CATEGORY_SUPERVISION", "FAIS_CATEGORYID",
						category.getObjectOid(), at, "x.EFFECTIVE_FROM"));
			}
			((AgentLicenceVO) registration).setFAISLicenseCategoryVOs(categories);
		} else if (registration instanceof BBBEEVO) {
			((BBBEEVO) registration).setBBBEEDetail(FastLaneQuery.first(details(BBBEEDetailVO.class, "BBBEE_DETAIL", "PARTY_REGISTRATION_ANCHOR", oid, at,
					"x.EFFECTIVE_FROM DESC")));
		} else if (registration instanceof MedicalAidVO) {
			((MedicalAidVO) registration).setMedicalAidDetail(FastLaneQuery.first(details(MedicalAidDetailVO.class, "MEDICAL_AID_DETAIL",
					"PARTY_REGISTRATION_ANCHOR", oid, at, "x.EFFECTIVE_FROM DESC")));
		}
	}

	/**
	 * @return the directives of the registration known at the knowledge date, whatever days they
	 *         held for, earliest first
	 */
	public static List<DirectiveVO> directiveHistory(Timestamp knowledgeDate, long registrationOid) {
		Timestamp knowledge = knowledgeDate == null ? new Timestamp(System.currentTimeMillis()) : knowledgeDate;
		return list(row -> DirectiveVO.class, "SELECT * FROM PARTY.DIRECTIVE x WHERE x.PARTY_REGISTRATION_ANCHOR = ?"
				+ " AND x.CREATION_TIME <= ? AND x.REPLACEMENT_TIME > ? ORDER BY x.EFFECTIVE_FROM, x.OID", registrationOid, knowledge, knowledge);
	}

	/**
	 * @return the financial account detail of the party or agreement role that holds at the
	 *         dates, or null
	 */
	public static FinancialAccountDetailVO financialAccountDetail(Dates at, long rolePlayerOid) {
		return FastLaneQuery.first(details(FinancialAccountDetailVO.class, "FINANCIAL_ACCOUNT_DETAIL", "ROLE_PLAYER_ANCHOR", rolePlayerOid, at,
				"x.EFFECTIVE_FROM DESC"));
	}

	/* ---------------- party roles ---------------- */

	/**
	 * @return the roles of the types that the role player plays at the dates
	 */
	public static List<PartyRoleVO> rolesPlayedBy(Dates at, long rolePlayerOid, Collection<Long> types) {
		if (types == null || types.isEmpty()) {
			return new ArrayList<>();
		}
		return roles(at, "x.ROLE_PLAYER_ANCHOR = ? AND x.TYPE_OID IN (" + FastLaneQuery.markers(types.size()) + ")", join(new Object[] { rolePlayerOid },
				types.toArray()));
	}

	/**
	 * @return the roles of the type played in the context of the object at the dates
	 */
	public static List<PartyRoleVO> rolesInContext(Dates at, long contextOid, long type) {
		return roles(at, "x.CONTEXT_ID = ? AND x.TYPE_OID = ?", contextOid, type);
	}

	/**
	 * @return the roles played in the context of the agreement at the dates
	 */
	public static List<PartyRoleVO> rolesOfAgreement(Dates at, long agreementOid) {
		return roles(at, "x.COMPONENT_ID = ? AND x.CONTEXT_ID = ?", ComponentEnum._AGREEMENT, agreementOid);
	}

	/**
	 * @return the version of the role that holds at the dates, or null
	 */
	public static PartyRoleVO role(Dates at, long oid) {
		return FastLaneQuery.first(roles(at, "x.OID = ?", oid));
	}

	/**
	 * @return the version of the role in force now, whatever days it holds for, or null
	 */
	public static PartyRoleVO roleInForce(long oid) {
		return FastLaneQuery.first(roleList("SELECT * FROM PARTY.PARTY_ROLE x WHERE x.OID = ? AND x.REPLACEMENT_TIME > ? ORDER BY x.VERSION DESC", oid,
				new Timestamp(System.currentTimeMillis())));
	}

	private static List<PartyRoleVO> roles(Dates at, String condition, Object... params) {
		return roleList("SELECT * FROM PARTY.PARTY_ROLE x WHERE " + condition + " AND " + current("x") + " ORDER BY x.EFFECTIVE_FROM, x.OID",
				params(at, params));
	}

	/**
	 * The roles the query reads; a role that holds without end has no end date.
	 */
	private static List<PartyRoleVO> roleList(String sql, Object... params) {
		List<PartyRoleVO> roles = list(ROLE, sql, params);
		for (PartyRoleVO role : roles) {
			if (END_OF_TIME.equals(role.getEffectiveTo())) {
				role.setEffectiveTo(null);
			}
		}
		return roles;
	}

	/**
	 * Stores the role as a new version (see {@link #saveVersion}); a role without end is stored as
	 * ending at {@link #END_OF_TIME}, the column's default, and keeps no end date.
	 */
	public static void saveRole(PartyRoleVO role) {
		saveVersion("PARTY_ROLE", role, null, 0);
	}

	/**
	 * Stores the object as a new version in the table (a party with its person or organisation
	 * part), known from now: the version of its oid in force is replaced; an object without an oid
	 * gets a new one. The anchor column takes the anchor; a column whose property holds no value
	 * keeps its default.
	 */
	public static void saveVersion(String table, TemporalVO object, String anchorColumn, long anchor) {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		if (object.getObjectOid() <= 0) {
			object.setObjectOid(nextOid());
		}
		object.setVersion(FastLaneQuery.first(Db.longs("SELECT COALESCE(MAX(VERSION), 0) + 1 FROM PARTY." + table + " WHERE OID = ?",
				object.getObjectOid())).intValue());
		object.setCreationTime(now);
		object.setReplacementTime(null);
		Db.update("UPDATE PARTY." + table + " SET REPLACEMENT_TIME = ? WHERE OID = ? AND REPLACEMENT_TIME > ?", now, object.getObjectOid(), now);
		insert(table, object, anchorColumn, anchor);
		if (object instanceof PersonVO || object instanceof OrganisationVO) {
			insert(object instanceof PersonVO ? "PERSON" : "ORGANISATION", object, null, 0);
		}
	}

	private static void insert(String table, Object object, String anchorColumn, long anchor) {
		List<String> columns = Db.list("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = 'PARTY' AND TABLE_NAME = ?"
				+ " AND COLUMN_NAME <> 'ID' ORDER BY ORDINAL_POSITION", row -> row.getString(1), table);
		Object[] values = VORowMapper.values(object, columns.toArray(new String[0]));
		List<String> named = new ArrayList<>();
		List<Object> given = new ArrayList<>();
		for (int i = 0; i < values.length; i++) {
			Object value = columns.get(i).equals(anchorColumn) ? anchor : values[i];
			if (value != null) {
				named.add(columns.get(i));
				given.add(value);
			}
		}
		Db.update("INSERT INTO PARTY." + table + " (" + String.join(", ", named) + ") VALUES (" + FastLaneQuery.markers(named.size()) + ")",
				given.toArray());
	}

	/**
	 * The role players that play a role of the link type in the context of the parent, at the
	 * dates: for each its oid and its party type.
	 */
	public static List<long[]> children(Dates at, long parentOid, long linkType) {
		return Db.list("SELECT x.ROLE_PLAYER_ANCHOR, p.TYPE_OID FROM PARTY.PARTY_ROLE x JOIN PARTY.PARTY p ON p.OID = x.ROLE_PLAYER_ANCHOR"
				+ " WHERE x.CONTEXT_ID = ? AND x.TYPE_OID = ? AND " + current("x") + " AND " + current("p") + " ORDER BY x.ROLE_PLAYER_ANCHOR",
				row -> new long[] { row.getLong(1), row.getLong(2) }, join(params(at, parentOid, linkType), at.params()));
	}

	/**
	 * The role players below the root through roles of the link type (each plays one in the
	 * context of the one above it), all levels down, each once: its oid and its party type.
	 */
	public static List<long[]> descendants(Dates at, long rootOid, long linkType) {
		List<long[]> descendants = new ArrayList<>();
		Set<Long> seen = new HashSet<>(Collections.singleton(rootOid));
		for (int next = -1; next < descendants.size(); next++) {
			for (long[] child : children(at, next < 0 ? rootOid : descendants.get(next)[0], linkType)) {
				if (seen.add(child[0])) {
					descendants.add(child);
				}
			}
		}
		return descendants;
	}

	/* ---------------- numbers ---------------- */

	/**
	 * @return a new oid for an object of the party component
	 */
	public static long nextOid() {
		return FastLaneQuery.first(Db.longs("SELECT NEXT VALUE FOR PARTY.OID_SEQUENCE FROM (VALUES(0))"));
	}

	/**
	 * @return the next number of the named reference sequence (PARTY.PARTY_REFERENCE)
	 */
	public static long nextReference(String name) {
		if (Db.update("UPDATE PARTY.PARTY_REFERENCE SET LAST_OID = LAST_OID + 1 WHERE NAME = ?", name) == 0) {
			throw new EJBException("There is no party reference sequence named " + name);
		}
		return FastLaneQuery.first(Db.longs("SELECT LAST_OID FROM PARTY.PARTY_REFERENCE WHERE NAME = ?", name));
	}

	/* ---------------- SQL ---------------- */

	/** A row of the given table alias that holds at the dates of {@link Dates#params()}. */
	private static String current(String alias) {
		return alias + ".CREATION_TIME <= ? AND " + alias + ".REPLACEMENT_TIME > ? AND " + alias + ".EFFECTIVE_FROM <= ? AND " + alias
				+ ".EFFECTIVE_TO > ?";
	}

	/**
	 * The rows of the table that belong to the anchor and hold at the dates, as objects of the kind.
	 */
	private static <T> List<T> details(Kind<T> kind, String table, String anchorColumn, long anchor, Dates at, String order) {
		return list(kind, "SELECT * FROM PARTY." + table + " x WHERE x." + anchorColumn + " = ? AND " + current("x") + " ORDER BY " + order,
				params(at, anchor));
	}

	private static <T> List<T> details(Class<T> type, String table, String anchorColumn, long anchor, Dates at, String order) {
		return details(row -> type, table, anchorColumn, anchor, at, order);
	}

	private static void like(StringBuilder where, List<Object> params, String column, String pattern) {
		if (pattern != null) {
			where.append(" AND UPPER(").append(column).append(") LIKE ?");
			params.add(pattern.trim().toUpperCase().replace('*', '%'));
		}
	}

	private static void in(StringBuilder where, List<Object> params, String column, Collection<Long> values) {
		if (values != null && !values.isEmpty()) {
			where.append(" AND ").append(column).append(" IN (").append(FastLaneQuery.markers(values.size())).append(")");
			params.addAll(values);
		}
	}

	/**
	 * The parameters given, then those of {@link #current(String)} at the dates.
	 */
	private static Object[] params(Dates at, Object... leading) {
		return join(leading, at.params());
	}

	private static Object[] join(Object[] first, Object... second) {
		Object[] all = new Object[first.length + second.length];
		System.arraycopy(first, 0, all, 0, first.length);
		System.arraycopy(second, 0, all, first.length, second.length);
		return all;
	}

	/** Chooses the class of the object that a row is read into. */
	private interface Kind<T> {
		Class<? extends T> of(ResultSet row) throws SQLException;
	}

	/**
	 * The rows of the query, each read into an object of the class that the kind chooses for it.
	 */
	private static <T> List<T> list(Kind<T> kind, String sql, Object... params) {
		return Db.list(sql, row -> VORowMapper.read(row.getStatement().getConnection(), row, kind.of(row)), params);
	}
}
