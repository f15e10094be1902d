// Stand-in for the core system (outside this program): its store of actuals (agreements, components, requests) in the AGREEMENT tables.
package za.co.garvevan.agreement.process;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.ejb.EJBException;
import javax.naming.NamingException;

import za.co.garvevan.account.domain.enumeration.DebitCreditEnumeration;
import za.co.garvevan.agreement.client.vo.AgreementRoleListVO;
import za.co.garvevan.agreement.client.vo.AgreementRoleVO;
import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.client.vo.AgreementVOImpl;
import za.co.garvevan.agreement.client.vo.ComponentListVO;
import za.co.garvevan.agreement.client.vo.OnlyActualVO;
import za.co.garvevan.agreement.client.vo.PropertyVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.client.vo.TemporalPropertyVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.TemporalPropertyValue;
import za.co.garvevan.agreement.common.exceptions.ConformanceTypeViolationException;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.agreement.common.exceptions.SpecificationViolationException;
import za.co.garvevan.agreement.common.enums.ComponentKindEnumeration;
import za.co.garvevan.agreement.common.enums.PropertyKindEnumeration;
import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.agreement.domain.spec.ActualLifecycle;
import za.co.garvevan.agreement.domain.spec.ActualLifecycleStatus;
import za.co.garvevan.agreement.domain.spec.helper.Specs;
import za.co.garvevan.agreement.domain.spec.logic.LogicContext;
import za.co.garvevan.business.converter.IAgreementPropertyConverter;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.common.enums.CurrencyEnum;
import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.agreement.AgencyPoolAccountDetailDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementHomeRoleDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.OnlyActualDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiariesDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiaryDetailsDTO;
import za.co.garvevan.dto.businesscard.BusinessCardDetailsDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.dto.party.aqcdetail.AQCDetailsWithTypeDTO;
import za.co.garvevan.dto.party.aqcdetail.AdvisorQualityCodeDTO;
import za.co.garvevan.exceptions.ExceptionUtils;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.interfaces.agreements.ProjectBaseType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;
import za.co.garvevan.interfaces.rating.difffactor.AQCType;
import za.co.garvevan.party.util.PartyBehaviourLogic;
import za.co.garvevan.party.util.PartyStore;
import za.co.garvevan.party.exceptions.InvalidDataException;
import za.co.garvevan.party.exceptions.InvalidRolePlayerException;
import za.co.garvevan.party.process.roleplayer.RolePlayerManagerBean;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.persistence.srs.IGuiRequestEntityManager;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.stubs.core.Db;

/**
 * Reads and writes actuals: each with the properties, role lists and component lists of its
 * specification, the values stored for them, and its status. Raises and executes requests: a
 * request runs against its target actual, whose properties and roles of the kinds it holds take
 * the request's values; a create agreement request first creates the agreement, an activate
 * agreement request makes it active.
 */
public final class ActualStore {

	private static final String ACTUAL = "SELECT a.*, s.NAME AS STATUSNAME, p.CANBECOMPONENT FROM AGREEMENT.STRUCTUREDACT a "
			+ "JOIN AGREEMENT.SPECIFICATION p ON p.ID = a.SPECIFICATION_ID "
			+ "LEFT JOIN AGREEMENT.ACTUALLIFECYCLESTATUS s ON s.ID = a.CURRENTSTATUS_ID WHERE a.OID = ?";

	/** The values of an actual and of its roles, each with its property kind. */
	private static final String VALUES = "SELECT p.OID, p.ROLE_ID, p.EFFECTIVEFROM, p.EFFECTIVETO, p.CREATIONTIME, p.REPLACEMENTTIME, "
			+ "b.BOOLEANVAL, s.STRINGVAL, l.LONGVAL, d.DATEVAL, c.CURRENCYAMOUNTVAL, c.CURRENCY, r.PERCENTAGEVAL, "
			+ "k.ID, k.DESCRIPTION, k.CONFORMANCETYPE_ID, k.CONFORMANCECLASS, k.TEMPORALIND, k.LISTIND FROM AGREEMENT.PROPERTY p "
			+ "LEFT JOIN AGREEMENT.BOOLEANPROPERTY b ON b.OID = p.OID LEFT JOIN AGREEMENT.STRINGPROPERTY s ON s.OID = p.OID "
			+ "LEFT JOIN AGREEMENT.LONGPROPERTY l ON l.OID = p.OID LEFT JOIN AGREEMENT.DATEPROPERTY d ON d.OID = p.OID "
			+ "LEFT JOIN AGREEMENT.CURRENCYAMOUNTPROPERTY c ON c.OID = p.OID LEFT JOIN AGREEMENT.PERCENTAGEPROPERTY r ON r.OID = p.OID "
			+ "JOIN AGREEMENT.PROPERTYKIND k ON k.ID = COALESCE(b.PROPERTYKIND_ID, s.PROPERTYKIND_ID, l.PROPERTYKIND_ID, d.PROPERTYKIND_ID, "
			+ "c.PROPERTYKIND_ID, r.PROPERTYKIND_ID) "
			+ "WHERE p.STRUCTUREDACT_ID = ? OR p.ROLE_ID IN (SELECT OID FROM AGREEMENT.AGREEMENTROLE WHERE STRUCTUREDACT_ID = ?) ORDER BY p.OID";

	/** The value tables by conformance type (ConformanceType numbering): AGREEMENT.xPROPERTY with the column xVAL. */
	private static final String[] TABLES = { null, "BOOLEAN", "STRING", "LONG", "DATE", "CURRENCYAMOUNT", "PERCENTAGE" };

	/** The party role type that, beside the intermediary role, links the party of an agreement to it. */
	private static final long AGREEMENT_PARTY = 1654;

	/** The owner column of the properties of an actual and of a role. */
	private static final String OF_ACTUAL = "STRUCTUREDACT_ID";
	private static final String OF_ROLE = "ROLE_ID";

	private ActualStore() {
	}

	/**
	 * The actual with its properties and roles and, when asked for, its components (with theirs); it
	 * holds a property only while the property has a value (effective now, for one kept over time),
	 * and only the lists of components that hold any.
	 */
	public static OnlyActualVO load(long oid, boolean components) throws OnlyActualNotFoundException {
		OnlyActualVO ret = Db.first(ACTUAL, ActualStore::actual, oid);
		if (ret == null) {
			throw new OnlyActualNotFoundException("No actual " + oid, 0, ExceptionUtils.ERROR);
		}
		long spec = ret.getSpecification().getObjectOid();
		Map<Integer, PropertyVO> properties = templates(Specs.OF_SPECIFICATION, spec);
		Map<Integer, List<AgreementRoleVO>> roleLists = new LinkedHashMap<Integer, List<AgreementRoleVO>>();
		for (long kind : Db.longs("SELECT ROLEKIND_ID FROM AGREEMENT.ROLELISTSPEC WHERE SPECIFICATION_ID = ? ORDER BY ROLEKIND_ID", spec)) {
			roleLists.put((int) kind, new ArrayList<AgreementRoleVO>());
		}
		Map<Long, Map<Integer, PropertyVO>> roleProperties = new LinkedHashMap<Long, Map<Integer, PropertyVO>>();
		Map<Long, AgreementRoleVO> roles = new LinkedHashMap<Long, AgreementRoleVO>();
		for (AgreementRoleVO role : Db.list("SELECT * FROM AGREEMENT.AGREEMENTROLE WHERE STRUCTUREDACT_ID = ? ORDER BY OID", ActualStore::role, oid)) {
			roles.put(role.getObjectReference().getObjectOid(), role);
			roleProperties.put(role.getObjectReference().getObjectOid(), templates(Specs.OF_ROLEKIND, role.getKind()));
			roleLists.computeIfAbsent(role.getKind(), kind -> new ArrayList<AgreementRoleVO>()).add(role);
		}
		Db.list(VALUES, rs -> {
			Long role = Db.nullableLong(rs, "ROLE_ID");
			Map<Integer, PropertyVO> owner = role == null ? properties : roleProperties.get(role);
			add(owner.computeIfAbsent(rs.getInt("ID"), kind -> template(rs)), rs);
			return null;
		}, oid, oid);
		properties.values().removeIf(property -> property.getValue() == null);
		ret.setProperties(properties.values().toArray(new PropertyVO[properties.size()]));
		for (AgreementRoleVO role : roles.values()) {
			Map<Integer, PropertyVO> held = roleProperties.get(role.getObjectReference().getObjectOid());
			role.setProperties(held.values().toArray(new PropertyVO[held.size()]));
		}
		List<AgreementRoleListVO> lists = new ArrayList<AgreementRoleListVO>();
		for (Map.Entry<Integer, List<AgreementRoleVO>> entry : roleLists.entrySet()) {
			AgreementRoleListVO list = new AgreementRoleListVO();
			list.setKind(entry.getKey());
			list.setAgreementRoles(entry.getValue().toArray(new AgreementRoleVO[entry.getValue().size()]));
			lists.add(list);
		}
		ret.setRoleLists(lists.toArray(new AgreementRoleListVO[lists.size()]));
		ret.setComponentLists(componentLists(oid, spec, components));
		return ret;
	}

	/**
	 * The agreement (or component) with the oid; OnlyActualNotFoundException when there is none.
	 */
	public static AgreementVO agreement(long oid, boolean components) throws OnlyActualNotFoundException {
		OnlyActualVO ret = load(oid, components);
		if (!(ret instanceof AgreementVO)) {
			throw new OnlyActualNotFoundException("Actual " + oid + " is no agreement", 0, ExceptionUtils.ERROR);
		}
		return (AgreementVO) ret;
	}

	/**
	 * The request with the oid; OnlyActualNotFoundException when there is none.
	 */
	public static RequestVO request(long oid) throws OnlyActualNotFoundException {
		OnlyActualVO ret = load(oid, false);
		if (!(ret instanceof RequestVO)) {
			throw new OnlyActualNotFoundException("Actual " + oid + " is no request", 0, ExceptionUtils.ERROR);
		}
		return (RequestVO) ret;
	}

	/**
	 * A new request of the kind, not stored: the properties of its specification without values and
	 * its role lists empty.
	 */
	public static RequestVO emptyRequest(int kind) throws KindNotFoundException {
		Long spec = specificationOf(1, kind);
		if (spec == null) {
			throw new KindNotFoundException("No request kind " + kind, 0, ExceptionUtils.ERROR);
		}
		RequestVO ret = new RequestVO();
		ret.setKind(kind);
		ret.setAgreementObjectReference(new AgreementObjectReference(0, spec, 0));
		ret.setSpecification(new ObjectReference(ComponentEnum._AGREEMENT, 0, spec));
		Map<Integer, PropertyVO> properties = templates(Specs.OF_SPECIFICATION, spec);
		ret.setProperties(properties.values().toArray(new PropertyVO[properties.size()]));
		List<AgreementRoleListVO> lists = Db.list("SELECT ROLEKIND_ID FROM AGREEMENT.ROLELISTSPEC WHERE SPECIFICATION_ID = ? ORDER BY ROLEKIND_ID",
				rs -> {
					AgreementRoleListVO list = new AgreementRoleListVO();
					list.setKind(rs.getInt(1));
					return list;
				}, spec);
		ret.setRoleLists(lists.toArray(new AgreementRoleListVO[lists.size()]));
		return ret;
	}

	/**
	 * Stores the request with its property values and roles, in the first status of its lifecycle,
	 * and returns it as stored.
	 */
	public static RequestVO raise(RequestVO request) throws OnlyActualNotFoundException, SpecificationViolationException {
		Long spec = specificationOf(1, request.getKind());
		if (spec == null) {
			throw new SpecificationViolationException("No specification for request kind " + request.getKind(), 0, ExceptionUtils.ERROR);
		}
		AgreementObjectReference target = request.getTargetActual();
		Long targetOid = target != null && target.getObjectOid() > 0 ? target.getObjectOid() : null;
		if (targetOid != null && !exists(targetOid, "1 = 1")) {
			throw new OnlyActualNotFoundException("No target actual " + targetOid, 0, ExceptionUtils.ERROR);
		}
		long oid = insert(spec, targetOid, request.getRequestDate(), request.getRequestedDate(), null);
		for (PropertyVO property : request.getProperties()) {
			if (holdsValue(property)) {
				writeProperty(OF_ACTUAL, oid, property);
			}
		}
		for (AgreementRoleListVO list : request.getRoleLists()) {
			for (AgreementRoleVO role : list.getAgreementRoles()) {
				addRole(oid, role);
			}
		}
		return request(oid);
	}

	/**
	 * Executes the request (raising it first when it is not stored yet): runs it against its target
	 * actual with the values (screenValues) and roles of the screen's agreement, creating the
	 * agreement for a create agreement request, ends or draws from the agreement (endOrDraw), applies
	 * what it maintains of a party (PartyBehaviourLogic), and marks it executed. A
	 * request that cannot be raised or run fails with LogicExecutionException.
	 */
	public static RequestVO execute(RequestVO given, LogicContext context) throws LogicExecutionException {
		try {
			long oid = given.getAgreementObjectReference().getObjectOid();
			RequestVO request = exists(oid, "REQUESTIND = 1") ? request(oid) : raise(given);
			oid = request.getAgreementObjectReference().getObjectOid();
			if (!RequestStatusType.REQUIRES_AUTHORISATION.getPsdDescription().equalsIgnoreCase(request.getCurrentStatus())) {
				throw new LogicExecutionException("Request " + oid + " is " + request.getCurrentStatus(), 0, ExceptionUtils.ERROR);
			}
			AgreementObjectReference target = request.getTargetActual();
			Object screen = context == null ? null : context.getAttribute("GuiRequestDTO");
			screenValues(request, screen);
			if (target != null && target.getObjectOid() > 0) {
				apply(request, target.getObjectOid());
				maintainRoles(request, screen, target.getObjectOid());
				maintainBeneficiaries(request, screen, target.getObjectOid());
				AgreementBehaviourLogic.execute(request, screen, target.getObjectOid());
				if (request.getKind() == RequestKindType.ActivateAgreement.getRequestKind()) {
					moveTo(target.getObjectOid(), "Active");
				}
				endOrDraw(request, screen, target.getObjectOid());
			} else if (request.getKind() == RequestKindType.CreateAgreement.getRequestKind()) {
				long agreement = createAgreement(context);
				Db.update("UPDATE AGREEMENT.STRUCTUREDACT SET TARGETACTUAL_ID = ? WHERE OID = ?", agreement, oid);
				apply(request, agreement);
				endOrDraw(request, screen, agreement);
			}
			PartyBehaviourLogic.execute(request.getKind(), context);
			Db.update("UPDATE AGREEMENT.STRUCTUREDACT SET EXECUTEDDATE = ? WHERE OID = ?", new Date(), oid);
			setStatus(oid, RequestStatusType.EXECUTED.getSpecId());
			return request(oid);
		} catch (OnlyActualNotFoundException | SpecificationViolationException e) {
			throw new LogicExecutionException(e.getMessage(), 0, ExceptionUtils.ERROR, e);
		}
	}

	/**
	 * Gives the request, for the properties of its kind, the values that the screen's agreement
	 * (the logic context's "GuiRequestDTO") holds where the request holds none, each over the
	 * period the screen gives it (from the requested date when it gives no start): the temporal
	 * properties and lists (the bond account numbers) through the first commit's converters, the
	 * maximum upfront commission percentage of the risk AQC to its end date; the override into pool
	 * rate is the screen's future rate over its dates.
	 */
	private static void screenValues(RequestVO request, Object screen) throws LogicExecutionException {
		AgreementDTO agreement = screenAgreement(screen);
		if (agreement == null) {
			return;
		}
		Date requested = request.getRequestedDate() == null ? new Date() : request.getRequestedDate();
		Map<Integer, PropertyVO> properties = templates(Specs.OF_SPECIFICATION, request.getSpecification().getObjectOid());
		for (PropertyVO property : request.getProperties()) {
			properties.put(property.getKind(), property);
		}
		request.setProperties(properties.values().toArray(new PropertyVO[properties.size()]));
		for (PropertyVO property : request.getProperties()) {
			PropertyDTO<?> given = screenProperty(agreement, property, requested);
			if (given == null || given.getValue() == null) {
				continue;
			}
			if (property instanceof TemporalPropertyVO && given instanceof TemporalPropertyDTO) {
				TemporalPropertyValue value = new TemporalPropertyValue();
				value.setValue(given.getValue());
				value.setEffectiveFrom(((TemporalPropertyDTO<?>) given).getEffectiveFrom() == null ? requested
						: ((TemporalPropertyDTO<?>) given).getEffectiveFrom());
				value.setEffectiveTo(((TemporalPropertyDTO<?>) given).getEffectiveTo());
				value.setCreationTime(new Timestamp(System.currentTimeMillis()));
				((TemporalPropertyVO) property).setTemporalValues(new TemporalPropertyValue[] { value });
			} else if (given.getValue() instanceof List) {
				List<Object> values = new ArrayList<Object>((List<?>) given.getValue());
				values.removeIf(Objects::isNull);
				if (!values.isEmpty()) {
					set(property, values);
				}
			}
		}
	}

	/**
	 * The screen's property of the request's property's kind, or null: the pool override rate and
	 * the maximum upfront commission percentage (of the first risk AQC) from their sections, a
	 * temporal or list property that the request holds no value of through the first commit's
	 * converter.
	 */
	private static PropertyDTO<?> screenProperty(AgreementDTO agreement, PropertyVO property, Date requested) throws LogicExecutionException {
		PropertyKindType kind = PropertyKindType.getPropertyKindTypeForKind(property.getKind());
		TemporalPropertyDTO<Object> ret = new TemporalPropertyDTO<Object>();
		if (kind == PropertyKindType.OverrideIntoAgencyPoolRate) {
			AgencyPoolAccountDetailDTO pool = agreement.getAgencyPoolAccountDetailDTO();
			if (pool != null) {
				ret.setValue(pool.getFutureOverrideIntoAgencyPoolRate());
				ret.setEffectiveFrom(pool.getFutureOverrideIntoAgencyPoolStartDate());
				ret.setEffectiveTo(pool.getFutureOverrideIntoAgencyPoolEndDate());
			}
			return ret;
		}
		if (kind == PropertyKindType.MaxUpfrontCommPercent) {
			AdvisorQualityCodeDTO aqc = agreement.getAdvisorQualityCodeDTO();
			AQCDetailsWithTypeDTO risk = aqc == null || aqc.getAqcDetailsWithTypeDTO() == null ? null : aqc.getAqcDetailsWithTypeDTO().stream()
					.filter(details -> details != null && details.getAqcType() == AQCType.RISK).findFirst().orElse(null);
			if (risk != null) {
				ret.setValue(risk.getMaxUpfrontCommPercent());
				ret.setEffectiveFrom(requested);
				ret.setEffectiveTo(risk.getMaxUpfrontCommPercentEndDate());
			}
			return ret;
		}
		if (kind == null || holdsValue(property) || !(property instanceof TemporalPropertyVO || property.getConformanceType() == List.class)) {
			return null;
		}
		try {
			return ((IAgreementPropertyConverter) ServiceLocator.lookupService(IAgreementPropertyConverter.class))
					.getPropertyOfKindFromAgreementDTO(kind, agreement);
		} catch (NamingException e) {
			throw new LogicExecutionException("Could not look up the agreement property converter", 0, ExceptionUtils.ERROR, e);
		}
	}

	/**
	 * The agreement of the screen's object (the logic context's "GuiRequestDTO"), or null when it
	 * holds none.
	 */
	public static AgreementDTO screenAgreement(Object screen) {
		return screen instanceof MaintainAgreementDTO ? ((MaintainAgreementDTO) screen).getAgreementDTO()
				: screen instanceof AgreementDTO ? (AgreementDTO) screen : null;
	}

	/**
	 * What a request does to the agreement beside its properties and roles: a created agreement
	 * ends where the screen's agreement ends, a terminated one there or else on the requested date;
	 * an ad hoc agency pool draw moves its amount from the agreement's agency pool account to its
	 * current account (when it has one).
	 */
	private static void endOrDraw(RequestVO request, Object screen, long agreementOid)
			throws OnlyActualNotFoundException, LogicExecutionException {
		RequestKindType kind = RequestKindType.getRequestKindTypeForKind(request.getKind());
		AgreementDTO agreement = screenAgreement(screen);
		if (kind == RequestKindType.CreateAgreement || kind == RequestKindType.TerminateIntermediaryAgreement) {
			Date end = agreement == null ? null : agreement.getEndDate();
			if (end != null || kind == RequestKindType.TerminateIntermediaryAgreement) {
				Db.update("UPDATE AGREEMENT.STRUCTUREDACT SET ENDDATE = ? WHERE OID = ?", end == null ? request.getRequestedDate() : end, agreementOid);
			}
		} else if (kind == RequestKindType.AdhocAgencyPoolDraw) {
			try {
				CurrencyAmount amount = (CurrencyAmount) request.getValueOfPropertyOfKind(PropertyKindType.Amount.getPropertyKind());
				Long pool = account(agreementOid, RoleKindEnumeration._AGENCYPOOLACCOUNT);
				if (pool == null || amount == null) {
					throw new LogicExecutionException("No amount to draw or no agency pool account of agreement " + agreementOid, 0, ExceptionUtils.ERROR);
				}
				post(pool, amount, DebitCreditEnumeration._DEBIT);
				Long current = account(agreementOid, RoleKindEnumeration._CURRENTACCOUNT);
				if (current != null) {
					post(current, amount, DebitCreditEnumeration._CREDIT);
				}
			} catch (KindNotFoundException e) {
				throw new LogicExecutionException(e.getMessage(), 0, ExceptionUtils.ERROR, e);
			}
		}
	}

	/**
	 * The account that plays the agreement's role of the kind now, or null.
	 */
	private static Long account(long agreementOid, int roleKind) {
		return Db.first("SELECT ROLEPLAYER_ID FROM AGREEMENT.AGREEMENTROLE WHERE STRUCTUREDACT_ID = ? AND KIND = ? AND (ENDDATE IS NULL OR ENDDATE > ?) "
				+ "ORDER BY OID", rs -> rs.getLong(1), agreementOid, roleKind, new Date());
	}

	/**
	 * Posts the amount, now, to the account on its debit or credit side.
	 */
	private static void post(long account, CurrencyAmount amount, int side) {
		Db.update("INSERT INTO ACCOUNT.ACCOUNTENTRY (OID, ACCOUNT_ID, TYPE_ID, AMOUNT, CURRENCY, DEBITCREDIT_ID, POSTEDDATE) VALUES (?, ?, ?, ?, ?, ?, ?)",
				Db.nextOid(), account, SRSType.NETACCOUNTENTRY, amount.getValue(), amount.getCurrency().name(), side, new Date());
	}

	/**
	 * Whether an actual with the oid meets the condition.
	 */
	public static boolean exists(long oid, String where) {
		return !Db.longs("SELECT OID FROM AGREEMENT.STRUCTUREDACT WHERE OID = ? AND " + where, oid).isEmpty();
	}

	/**
	 * The references of the actuals that meet the condition, in oid order.
	 */
	public static List<AgreementObjectReference> references(String where, Object... params) {
		return Db.list("SELECT OID, TYPE_ID, SPECIFICATION_ID FROM AGREEMENT.STRUCTUREDACT WHERE " + where + " ORDER BY OID",
				rs -> new AgreementObjectReference(rs.getLong("TYPE_ID"), rs.getLong("SPECIFICATION_ID"), rs.getLong("OID")), params);
	}

	/**
	 * Whether the specification of the actual holds roles of the kind.
	 */
	public static boolean holdsRoleKind(long oid, int roleKind) {
		return !Db.longs("SELECT l.ROLEKIND_ID FROM AGREEMENT.ROLELISTSPEC l JOIN AGREEMENT.STRUCTUREDACT a ON a.SPECIFICATION_ID = l.SPECIFICATION_ID "
				+ "WHERE a.OID = ? AND l.ROLEKIND_ID = ?", oid, roleKind).isEmpty();
	}

	/**
	 * Adds the role, with its property values, to the actual; an agreement's home role with the
	 * party side of the home: the node's Is Home To role with the agreement as context, over the
	 * same period.
	 */
	public static void addRole(long actualOid, AgreementRoleVO role) {
		long oid = Db.nextOid();
		ObjectReference player = role.getRolePlayerRef();
		Db.update("INSERT INTO AGREEMENT.AGREEMENTROLE (OID, STRUCTUREDACT_ID, KIND, TYPE_ID, ROLEPLAYERCOMP_ID, ROLEPLAYERTYPE_ID, ROLEPLAYER_ID, "
				+ "STARTDATE, ENDDATE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", oid, actualOid, role.getKind(), role.getTypeOid(), player.getComponentOid(),
				player.getTypeOid(), player.getObjectOid(), role.getStartDate(), role.getEndDate());
		for (PropertyVO property : role.getProperties()) {
			if (holdsValue(property)) {
				writeProperty(OF_ROLE, oid, property);
			}
		}
		if (role.getKind() == RoleKindEnumeration._HASHOME && exists(actualOid, "REQUESTIND = 0")) {
			try {
				linkParty(SRSType.ISHOMETO, player.getObjectOid(), actualOid, role.getStartDate(), role.getEndDate());
			} catch (InvalidRolePlayerException | InvalidDataException e) {
				throw new EJBException(e);
			}
		}
	}

	/**
	 * Ends the agreement role on the date given (none: it holds without end), and the party side of
	 * a home role with it: the node's Is Home To roles with the agreement as context that ended
	 * where the role ended take the new end.
	 */
	public static void endRole(long roleOid, Date end) {
		Object[] home = Db.first("SELECT STRUCTUREDACT_ID, ROLEPLAYER_ID, ENDDATE FROM AGREEMENT.AGREEMENTROLE WHERE OID = ? AND KIND = ?",
				rs -> new Object[] { rs.getLong(1), rs.getLong(2), Db.date(rs, "ENDDATE") }, roleOid, RoleKindEnumeration._HASHOME);
		Db.update("UPDATE AGREEMENT.AGREEMENTROLE SET ENDDATE = ? WHERE OID = ?", end, roleOid);
		for (long side : home == null ? new ArrayList<Long>() : Db.longs("SELECT OID FROM PARTY.PARTY_ROLE WHERE TYPE_OID = ? AND ROLE_PLAYER_ANCHOR = ? "
				+ "AND COMPONENT_ID = ? AND CONTEXT_ID = ? AND EFFECTIVE_TO = COALESCE(CAST(? AS DATE), DATE '9999-12-31') "
				+ "AND EFFECTIVE_TO <> COALESCE(CAST(? AS DATE), DATE '9999-12-31') AND REPLACEMENT_TIME > CURRENT_TIMESTAMP", SRSType.ISHOMETO, home[1],
				ComponentEnum._AGREEMENT, home[0], home[2], end)) {
			PartyRoleVO held = PartyStore.roleInForce(side);
			held.setEffectiveTo(end);
			PartyStore.saveRole(held);
		}
	}

	/**
	 * The roles of the kind that the actual holds, in oid order.
	 */
	public static List<AgreementRoleVO> roles(long actualOid, int kind) {
		return Db.list("SELECT * FROM AGREEMENT.AGREEMENTROLE WHERE STRUCTUREDACT_ID = ? AND KIND = ? ORDER BY OID", ActualStore::role, actualOid, kind);
	}

	/**
	 * Adds a component of the product kind to the actual, in its component list of the kind, from
	 * the start given; its top level agreement is the actual's.
	 */
	public static long addComponent(long compositeOid, int listKind, int productKind, Date start) {
		long ret = insert(specificationOf(0, productKind), null, null, null, start);
		Db.update("UPDATE AGREEMENT.STRUCTUREDACT SET COMPOSITE_ID = ?, COMPONENTKIND = ?, TOPLEVELAGREEMENT_ID = (SELECT COALESCE(TOPLEVELAGREEMENT_ID, OID) "
				+ "FROM AGREEMENT.STRUCTUREDACT WHERE OID = ?) WHERE OID = ?", compositeOid, listKind, compositeOid, ret);
		return ret;
	}

	/**
	 * The first component that the actual holds in its list of the kind, or a new one of the product
	 * kind from the start.
	 */
	static long component(long oid, int listKind, int productKind, Date start) {
		List<Long> held = Db.longs("SELECT OID FROM AGREEMENT.STRUCTUREDACT WHERE COMPOSITE_ID = ? AND COMPONENTKIND = ? ORDER BY OID", oid, listKind);
		return held.isEmpty() ? addComponent(oid, listKind, productKind, start) : held.get(0);
	}

	/**
	 * Gives the actual the values of the properties that it holds, as a request's values (apply).
	 */
	public static void setValues(long oid, PropertyVO... values) throws OnlyActualNotFoundException {
		RequestVO request = new RequestVO();
		request.setProperties(values);
		apply(request, oid);
	}

	/**
	 * Replaces the stored values of the role's property of the property's kind with the property's.
	 */
	public static void setRoleValue(long roleOid, PropertyVO property) {
		writeProperty(OF_ROLE, roleOid, property);
	}

	/**
	 * Whether the property has a value to store: a value, or for a temporal property any value it
	 * keeps. A new actual or role only stores those.
	 */
	private static boolean holdsValue(PropertyVO property) {
		return property instanceof TemporalPropertyVO ? ((TemporalPropertyVO) property).getTemporalValues().length > 0 : property.getValue() != null;
	}

	/**
	 * The empty properties of the kinds that meet the condition (see Specs), by kind.
	 */
	public static Map<Integer, PropertyVO> templates(String where, Object key) {
		Map<Integer, PropertyVO> ret = new LinkedHashMap<Integer, PropertyVO>();
		for (PropertyVO property : Specs.propertyKinds(where, ActualStore::template, key)) {
			ret.put(property.getKind(), property);
		}
		return ret;
	}

	/**
	 * The id of the status of the actual's lifecycle with the name (in any case, spaces aside: a
	 * status's description names it too), or null.
	 */
	public static Long statusNamed(long oid, String name) {
		String lifecycle = Db.first("SELECT p.LIFECYCLE FROM AGREEMENT.STRUCTUREDACT a JOIN AGREEMENT.SPECIFICATION p ON p.ID = a.SPECIFICATION_ID "
				+ "WHERE a.OID = ?", rs -> rs.getString(1), oid);
		ActualLifecycle statuses = lifecycle == null || name == null ? null : Specs.lifecycle(lifecycle);
		if (statuses != null) {
			for (ActualLifecycleStatus status : statuses.getAllActualLifeCycleStatuses()) {
				if (status.getName().replace(" ", "").equalsIgnoreCase(name.replace(" ", ""))) {
					return status.getId();
				}
			}
		}
		return null;
	}

	/**
	 * Moves the actual to the status, keeping the status it leaves in its history, and an agreement's
	 * Status property in step; nothing changes when it is in the status already.
	 */
	public static void setStatus(long oid, long statusId) {
		Date now = new Date();
		if (Db.update("UPDATE AGREEMENT.STRUCTUREDACT SET CURRENTSTATUS_ID = ? WHERE OID = ? AND (CURRENTSTATUS_ID IS NULL OR CURRENTSTATUS_ID <> ?)",
				statusId, oid, statusId) > 0) {
			Db.update("UPDATE AGREEMENT.ACTUALSTATUS SET ENDDATE = ? WHERE STRUCTUREDACT_ID = ? AND ENDDATE IS NULL", now, oid);
			Db.update("INSERT INTO AGREEMENT.ACTUALSTATUS (OID, STRUCTUREDACT_ID, STATUS_ID, STARTDATE) VALUES (?, ?, ?, ?)", Db.nextOid(), oid,
					statusId, now);
		}
		String name = Db.first("SELECT s.NAME FROM AGREEMENT.ACTUALLIFECYCLESTATUS s, AGREEMENT.STRUCTUREDACT a WHERE s.ID = ? AND a.OID = ? "
				+ "AND a.REQUESTIND = 0", rs -> rs.getString(1), statusId, oid);
		if (name == null) {
			return;
		}
		try {
			Object held;
			try {
				held = load(oid, false).getValueOfPropertyOfKind(PropertyKindType.Status.getPropertyKind());
			} catch (KindNotFoundException e) {
				held = null;
			}
			if (!name.equals(held)) {
				setValues(oid, temporal(PropertyKindType.Status.getPropertyKind(), name, now, null));
			}
		} catch (OnlyActualNotFoundException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Moves the agreement on to the status of the name that its lifecycle leads to from its status;
	 * nothing changes when it leads to none.
	 */
	public static void moveTo(long oid, String name) {
		Long next = Db.first("SELECT t.TOSTATUS_ID FROM AGREEMENT.STRUCTUREDACT a JOIN AGREEMENT.ACTUALLIFECYCLETRANSITION t ON "
				+ "t.FROMSTATUS_ID = a.CURRENTSTATUS_ID JOIN AGREEMENT.ACTUALLIFECYCLESTATUS s ON s.ID = t.TOSTATUS_ID WHERE a.OID = ? "
				+ "AND UPPER(s.NAME) = UPPER(?)", rs -> rs.getLong(1), oid, name);
		if (next != null) {
			setStatus(oid, next);
		}
	}

	/**
	 * The specification of the product (request 0) or request kind (request 1), or null.
	 */
	private static Long specificationOf(int request, int kind) {
		return Db.first("SELECT ID FROM AGREEMENT.SPECIFICATION WHERE REQUESTIND = ? AND KIND = ?", rs -> rs.getLong(1), request, kind);
	}

	/**
	 * Stores a new actual of the specification, in the first status of its lifecycle; a request
	 * against the target with its dates, an agreement starting on the start given (now when none is).
	 */
	private static long insert(long spec, Long target, Date requestDate, Date requestedDate, Date start) {
		long oid = Db.nextOid();
		Object[] row = Db.first("SELECT TYPE_ID, KIND, REQUESTIND, INITIALSTATUS_ID FROM AGREEMENT.SPECIFICATION WHERE ID = ?",
				rs -> new Object[] { rs.getObject(1), rs.getInt(2), rs.getInt(3), rs.getLong(4) }, spec);
		Date now = new Date();
		Db.update("INSERT INTO AGREEMENT.STRUCTUREDACT (OID, TYPE_ID, SPECIFICATION_ID, KIND, REQUESTIND, STARTDATE, TARGETACTUAL_ID, REQUESTDATE, "
				+ "REQUESTEDDATE, CREATIONTIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", oid, row[0], spec, row[1], row[2],
				(Integer) row[2] == 0 ? (start == null ? now : start) : null, target, requestDate, requestedDate, now);
		setStatus(oid, (Long) row[3]);
		return oid;
	}

	/**
	 * Creates the agreement of the kind that the agreement in the logic context ("GuiRequestDTO")
	 * has, from its start date, with the default values of its specification, records it as the
	 * target agreement of the GUI request ("GuiRequestId") and makes its party (or else the GUI
	 * request's) its intermediary.
	 */
	private static long createAgreement(LogicContext context) throws LogicExecutionException, OnlyActualNotFoundException {
		Serializable dto = context == null ? null : context.getAttribute("GuiRequestDTO");
		Long spec = dto instanceof OnlyActualDTO ? specificationOf(0, ((OnlyActualDTO) dto).getKind()) : null;
		if (spec == null) {
			throw new LogicExecutionException("The request names no kind of agreement to create", 0, ExceptionUtils.ERROR);
		}
		Date start = dto instanceof AgreementDTO ? ((AgreementDTO) dto).getStartDate() : null;
		long ret = insert(spec, null, null, null, start);
		setValues(ret, defaults(spec, start == null ? new Date() : start));
		Long party = dto instanceof AgreementDTO ? ((AgreementDTO) dto).getPartyOid() : null;
		Serializable guiRequest = context.getAttribute("GuiRequestId");
		if (guiRequest != null) {
			try {
				IGuiRequestEntityManager guiRequests = (IGuiRequestEntityManager) ServiceLocator.lookupService(IGuiRequestEntityManager.class);
				guiRequests.updateTargetAgreementNrForGuiRequest((Long) guiRequest, ret);
				party = party != null && party > 0 ? party : guiRequests.retrieveTargetPartyOidForGuiRequest((Long) guiRequest);
			} catch (Exception e) {
				throw new LogicExecutionException("Could not record agreement " + ret + " on GUI request " + guiRequest, 0, ExceptionUtils.ERROR, e);
			}
		}
		if (party != null && party > 0) {
			addIntermediary(ret, party, start == null ? new Date() : start);
		}
		return ret;
	}

	/**
	 * The default values of the property kinds of the specification that have one, those kept over
	 * time from the date given.
	 */
	private static PropertyVO[] defaults(long spec, Date from) {
		List<PropertyVO> ret = Specs.propertyKinds(Specs.OF_SPECIFICATION + " AND k.DEFAULTVALUE IS NOT NULL", rs -> {
			PropertyVO property = template(rs);
			Object value = Specs.parse(rs.getString("DEFAULTVALUE"), Specs.valueClass(rs));
			if (property instanceof TemporalPropertyVO) {
				return temporal(property.getKind(), value, from, null);
			}
			set(property, value);
			return property;
		}, spec);
		return ret.toArray(new PropertyVO[ret.size()]);
	}

	/**
	 * Makes the party the intermediary of the agreement from the start: the agreement's intermediary
	 * role and the party's roles (intermediary and agreement party) with the agreement as context.
	 */
	private static void addIntermediary(long agreementOid, long partyOid, Date start) throws LogicExecutionException {
		AgreementRoleVO role = new AgreementRoleVO();
		role.setKind(RoleKindEnumeration._INTERMEDIARY);
		role.getObjectReference().setTypeOid(SRSType.PARTYAGREEMENTROLE);
		role.setRolePlayerRef(new ObjectReference(ComponentEnum._PARTY, playerType(ComponentEnum._PARTY, partyOid), partyOid));
		role.setStartDate(start);
		addRole(agreementOid, role);
		for (long type : new long[] { SRSType.INTERMEDIARY, AGREEMENT_PARTY }) {
			try {
				linkParty(type, partyOid, agreementOid, start, null);
			} catch (InvalidRolePlayerException | InvalidDataException e) {
				throw new LogicExecutionException(e.getMessage(), 0, ExceptionUtils.ERROR, e);
			}
		}
	}

	/**
	 * Starts the party's role of the type with the agreement as context, from..to.
	 */
	private static void linkParty(long type, long partyOid, long agreementOid, Date from, Date to) throws InvalidRolePlayerException, InvalidDataException {
		PartyRoleVO link = new PartyRoleVO();
		link.setTypeOid(type);
		link.setRolePlayerAnchor(partyOid);
		link.setComponentId(ComponentEnum._AGREEMENT);
		link.setContextId(agreementOid);
		link.setContextType(SRSType.INTERMEDIARY_AGREEMENT);
		link.setEffectiveFrom(from);
		link.setEffectiveTo(to);
		new RolePlayerManagerBean().createPartyRole(new ApplicationContext(), link);
	}

	/**
	 * Maintains the agreement's roles from the screen's agreement that the request was raised with:
	 * the roles of its role lists that carry the request's kind (a business card's partner roles for
	 * its kind). A role the agreement does not hold yet (by its id, or its kind, player and start) is
	 * added from its start (the request's date when it has none); a held role takes the end the
	 * screen gives it; the held roles of a kind that gains a role, and that the screen no longer
	 * lists, end where the new role starts. A new home role's consultant code is the agreement's
	 * thirteen digit code for the role's period.
	 */
	private static void maintainRoles(RequestVO request, Object screen, long agreementOid) throws OnlyActualNotFoundException {
		Date requested = request.getRequestedDate() == null ? new Date() : request.getRequestedDate();
		List<AgreementRoleVO> held = Db.list("SELECT * FROM AGREEMENT.AGREEMENTROLE WHERE STRUCTUREDACT_ID = ? ORDER BY OID", ActualStore::role,
				agreementOid);
		Set<Long> listed = new HashSet<Long>();
		Map<Integer, Date> started = new HashMap<Integer, Date>();
		for (AgreementRoleDTO given : screenRoles(screen, RequestKindType.getRequestKindTypeForKind(request.getKind()))) {
			if (given.getRolePlayerID() == null) {
				continue;
			}
			AgreementRoleVO role = roleOf(given, requested);
			AgreementRoleVO same = held.stream().filter(h -> Objects.equals(given.getRoleID(), h.getObjectReference().getObjectOid())
					|| h.getKind() == role.getKind() && h.getRolePlayerRef().getObjectOid() == role.getRolePlayerRef().getObjectOid()
							&& h.getStartDate() != null && h.getStartDate().getTime() == role.getStartDate().getTime()).findFirst().orElse(null);
			if (same != null) {
				listed.add(same.getObjectReference().getObjectOid());
				endRole(same.getObjectReference().getObjectOid(), given.getEffectiveTo());
				continue;
			}
			addRole(agreementOid, role);
			started.merge(role.getKind(), role.getStartDate(), (first, next) -> first.before(next) ? first : next);
			String code = given instanceof AgreementHomeRoleDTO ? ((AgreementHomeRoleDTO) given).getConsultantCode() : null;
			if (code != null) {
				setValues(agreementOid, temporal(PropertyKindType.ThirteenDigitConsCode.getPropertyKind(), Long.valueOf(code), role.getStartDate(),
						role.getEndDate()));
			}
		}
		for (AgreementRoleVO role : held) {
			Date start = started.get(role.getKind());
			if (start != null && !listed.contains(role.getObjectReference().getObjectOid()) && (role.getEndDate() == null || role.getEndDate().after(start))) {
				endRole(role.getObjectReference().getObjectOid(), start);
			}
		}
	}

	/**
	 * The roles of the screen's agreement, in its role lists whose GUI request property carries the
	 * request kind; of a business card's details, its partner roles.
	 */
	private static List<AgreementRoleDTO> screenRoles(Object screen, RequestKindType kind) {
		List<AgreementRoleDTO> ret = new ArrayList<AgreementRoleDTO>();
		if (screen instanceof BusinessCardDetailsDTO && kind == RequestKindType.MaintainBusinessCardDetails
				&& ((BusinessCardDetailsDTO) screen).getPartnerRoles() != null) {
			ret.addAll(((BusinessCardDetailsDTO) screen).getPartnerRoles());
		}
		AgreementDTO agreement = screenAgreement(screen);
		for (Field field : agreement == null ? new Field[0] : AgreementDTO.class.getDeclaredFields()) {
			GuiRequestProperty property = field.getAnnotation(GuiRequestProperty.class);
			if (property == null || !Arrays.asList(property.requestKinds()).contains(kind) || !List.class.isAssignableFrom(field.getType())) {
				continue;
			}
			try {
				field.setAccessible(true);
				List<?> roles = (List<?>) field.get(agreement);
				if (roles != null) {
					roles.stream().filter(AgreementRoleDTO.class::isInstance).forEach(role -> ret.add((AgreementRoleDTO) role));
				}
			} catch (IllegalAccessException e) {
				throw new EJBException(e);
			}
		}
		return ret;
	}

	/**
	 * Gives the agreement's provident fund the beneficiaries that the party or agreement screen
	 * lists, as the Beneficiary roles of its provident fund values component (made when it has
	 * none): the current ones end and the listed ones start now, each with its name, ID number, date
	 * of birth, relationship and percentage.
	 */
	private static void maintainBeneficiaries(RequestVO request, Object screen, long agreementOid) {
		ProvidentFundBeneficiariesDTO given = screen instanceof ProvidentFundBeneficiariesDTO ? (ProvidentFundBeneficiariesDTO) screen
				: screen instanceof MaintainAgreementDTO ? ((MaintainAgreementDTO) screen).getAgreementDTO().getProvidentFundBeneficiariesDTO() : null;
		if (request.getKind() != RequestKindType.MaintainProvidentFundBeneficiaries.getRequestKind() || given == null
				|| given.getProvidentFundBeneficiaryDetailsList() == null) {
			return;
		}
		int kind = ComponentKindEnumeration._PROVIDENTFUNDVALUESCOMPONENT;
		long fund = component(agreementOid, kind, kind, null);
		Date now = new Date();
		Db.update("UPDATE AGREEMENT.AGREEMENTROLE SET ENDDATE = ? WHERE STRUCTUREDACT_ID = ? AND KIND = ? AND (ENDDATE IS NULL OR ENDDATE > ?)", now,
				fund, RoleKindEnumeration._BENEFICIARY, now);
		for (ProvidentFundBeneficiaryDetailsDTO beneficiary : given.getProvidentFundBeneficiaryDetailsList()) {
			AgreementRoleVO role = new AgreementRoleVO();
			role.setKind(RoleKindEnumeration._BENEFICIARY);
			role.getObjectReference().setTypeOid(SRSType.PARTYAGREEMENTROLE);
			role.setRolePlayerRef(new ObjectReference(ComponentEnum._PARTY, 0, 0));
			role.setStartDate(now);
			Map<Integer, PropertyVO> values = templates(Specs.OF_ROLEKIND, RoleKindEnumeration._BENEFICIARY);
			set(values.get(PropertyKindEnumeration._BENEFICIARYNAME), beneficiary.getBenefeciaryFullName());
			set(values.get(PropertyKindEnumeration._IDENTITYNUMBER), beneficiary.getBenefeciaryIDNumber());
			set(values.get(PropertyKindEnumeration._DATE_OF_BIRTH), beneficiary.getBenefeciaryDateOfBirth());
			set(values.get(PropertyKindEnumeration._RELATIONSHIP), beneficiary.getRelationship());
			set(values.get(PropertyKindEnumeration._BENEFITPERCENTAGE), beneficiary.getPercentage());
			role.setProperties(values.values().toArray(new PropertyVO[values.size()]));
			addRole(fund, role);
		}
	}

	/**
	 * The agreement role of the screen's role: its player a party or, for the kinds whose players
	 * are agreements, an agreement, with the player's type; from the request's date when the role
	 * gives no start.
	 */
	private static AgreementRoleVO roleOf(AgreementRoleDTO given, Date requested) {
		int kind = given.getKind().intValue();
		boolean ofAgreement = RoleKindType.getAllRoleKindType(ProjectBaseType.AGREEMENT, ProjectBaseType.AGREEMENT)
				.contains(RoleKindType.getRoleKindTypeForKind(kind));
		long component = given.getRolePlayerComponentID() != null ? given.getRolePlayerComponentID()
				: ofAgreement ? ComponentEnum._AGREEMENT : ComponentEnum._PARTY;
		long player = given.getRolePlayerID();
		AgreementRoleVO ret = new AgreementRoleVO();
		ret.setKind(kind);
		ret.getObjectReference().setTypeOid(given.getType() != null ? given.getType() : ofAgreement ? SRSType.MANAGESAGREEMENTROLE : SRSType.PARTYAGREEMENTROLE);
		ret.setRolePlayerRef(new ObjectReference(component, given.getRolePlayerType() != null ? given.getRolePlayerType()
				: playerType(component, player), player));
		ret.setStartDate(given.getEffectiveFrom() == null ? requested : given.getEffectiveFrom());
		ret.setEndDate(given.getEffectiveTo());
		return ret;
	}

	/**
	 * The type of the party or agreement that plays a role, or 0 when there is none.
	 */
	static long playerType(long component, long player) {
		if (component == ComponentEnum._AGREEMENT) {
			Long ret = Db.first("SELECT TYPE_ID FROM AGREEMENT.STRUCTUREDACT WHERE OID = ?", rs -> rs.getLong(1), player);
			return ret == null ? 0 : ret;
		}
		PartyVO party = PartyStore.lastPartyVersion(player);
		return party == null ? 0 : party.getTypeOid();
	}

	/**
	 * Gives the target actual the request's values of the properties it holds (a temporal value
	 * replacing the values on record in its period) and the request's roles of the kinds it holds;
	 * a Status value moves it to the status of that name.
	 */
	private static void apply(RequestVO request, long targetOid) throws OnlyActualNotFoundException {
		OnlyActualVO target = load(targetOid, false);
		Map<Integer, PropertyVO> properties = templates(Specs.OF_SPECIFICATION, target.getSpecification().getObjectOid());
		for (PropertyVO property : target.getProperties()) {
			properties.put(property.getKind(), property);
		}
		Timestamp now = new Timestamp(System.currentTimeMillis());
		for (PropertyVO given : request.getProperties()) {
			PropertyVO held = properties.get(given.getKind());
			if (held == null) {
				continue;
			}
			if (held instanceof TemporalPropertyVO && given instanceof TemporalPropertyVO) {
				TemporalPropertyValue[] givenValues = ((TemporalPropertyVO) given).getTemporalValues(null, null);
				if (givenValues.length == 0) {
					continue;
				}
				TemporalPropertyVO temporal = (TemporalPropertyVO) held;
				List<TemporalPropertyValue> values = new ArrayList<TemporalPropertyValue>(Arrays.asList(temporal.getTemporalValues()));
				for (TemporalPropertyValue value : givenValues) {
					for (TemporalPropertyValue replaced : temporal.getTemporalValues(value.getEffectiveFrom(), value.getEffectiveTo())) {
						replaced.setReplacementTime(now);
					}
					TemporalPropertyValue copy = new TemporalPropertyValue();
					copy.setValue(value.getValue());
					copy.setEffectiveFrom(value.getEffectiveFrom());
					copy.setEffectiveTo(value.getEffectiveTo());
					copy.setCreationTime(now);
					values.add(copy);
				}
				temporal.setTemporalValues(values.toArray(new TemporalPropertyValue[values.size()]));
			} else if (given.getValue() != null) {
				set(held, given.getValue());
			} else {
				continue;
			}
			writeProperty(OF_ACTUAL, targetOid, held);
			Long status = given.getKind() == PropertyKindType.Status.getPropertyKind() ? statusNamed(targetOid, (String) held.getValue()) : null;
			if (status != null) {
				setStatus(targetOid, status);
			}
		}
		for (AgreementRoleListVO list : request.getRoleLists()) {
			AgreementRoleVO[] held;
			try {
				held = target.getRolesOfKind(list.getKind());
			} catch (KindNotFoundException e) {
				continue;
			}
			for (AgreementRoleVO role : list.getAgreementRoles()) {
				if (!holds(held, role)) {
					addRole(targetOid, role);
				}
			}
		}
	}

	/** A property of the kind kept over time, with the value from..to. */
	static TemporalPropertyVO temporal(int kind, Object value, Date from, Date to) {
		TemporalPropertyValue period = new TemporalPropertyValue();
		period.setValue(value);
		period.setEffectiveFrom(from);
		period.setEffectiveTo(to);
		TemporalPropertyVO ret = new TemporalPropertyVO();
		ret.setKind(kind);
		ret.setTemporalValues(new TemporalPropertyValue[] { period });
		return ret;
	}

	private static boolean holds(AgreementRoleVO[] roles, AgreementRoleVO role) {
		for (AgreementRoleVO held : roles) {
			if (held.getRolePlayerRef().equals(role.getRolePlayerRef())
					&& (held.getStartDate() == null ? role.getStartDate() == null : held.getStartDate().equals(role.getStartDate()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Replaces the stored values of the property of the owner (an actual or a role) with the
	 * property's values: its temporal values, the elements of a list or its single value.
	 */
	private static void writeProperty(String owner, long ownerOid, PropertyVO property) {
		Integer type = Db.first("SELECT CONFORMANCETYPE_ID FROM AGREEMENT.PROPERTYKIND WHERE ID = ?", rs -> rs.getInt(1), property.getKind());
		if (type == null) {
			return;
		}
		String table = "AGREEMENT." + TABLES[type] + "PROPERTY";
		List<Long> old = Db.longs("SELECT p.OID FROM AGREEMENT.PROPERTY p JOIN " + table + " v ON v.OID = p.OID WHERE p." + owner
				+ " = ? AND v.PROPERTYKIND_ID = ?", ownerOid, property.getKind());
		if (!old.isEmpty()) {
			Db.update("DELETE FROM " + table + " WHERE OID IN (" + FastLaneQuery.markers(old.size()) + ")", old);
			Db.update("DELETE FROM AGREEMENT.PROPERTY WHERE OID IN (" + FastLaneQuery.markers(old.size()) + ")", old);
		}
		if (property instanceof TemporalPropertyVO) {
			for (TemporalPropertyValue value : ((TemporalPropertyVO) property).getTemporalValues()) {
				insertValue(owner, ownerOid, type, property.getKind(), value.getValue(), value);
			}
		} else if (property.getValue() instanceof List) {
			for (Object element : (List<?>) property.getValue()) {
				insertValue(owner, ownerOid, type, property.getKind(), element, null);
			}
		} else if (property.getValue() != null) {
			insertValue(owner, ownerOid, type, property.getKind(), property.getValue(), null);
		}
	}

	private static void insertValue(String owner, long ownerOid, int type, int kind, Object value, TemporalPropertyValue period) {
		long oid = Db.nextOid();
		Db.update("INSERT INTO AGREEMENT.PROPERTY (OID, " + owner + ", CONFORMANCETYPE_ID, EFFECTIVEFROM, EFFECTIVETO, CREATIONTIME, REPLACEMENTTIME) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?)", oid, ownerOid, type, period == null ? null : period.getEffectiveFrom(),
				period == null ? null : period.getEffectiveTo(), period == null ? new Date() : period.getCreationTime(),
				period == null ? null : period.getReplacementTime());
		Object stored = value instanceof Boolean ? (Integer) ((Boolean) value ? 1 : 0)
				: value instanceof CurrencyAmount ? ((CurrencyAmount) value).getValue()
						: value instanceof Percentage ? ((Percentage) value).getValue() : value;
		String column = TABLES[type] + "VAL";
		if (TABLES[type].equals("CURRENCYAMOUNT")) {
			CurrencyEnum currency = value instanceof CurrencyAmount ? ((CurrencyAmount) value).getCurrency() : CurrencyEnum.ZAR;
			Db.update("INSERT INTO AGREEMENT.CURRENCYAMOUNTPROPERTY (OID, PROPERTYKIND_ID, " + column + ", CURRENCY) VALUES (?, ?, ?, ?)", oid, kind,
					stored, currency.name());
		} else {
			Db.update("INSERT INTO AGREEMENT." + TABLES[type] + "PROPERTY (OID, PROPERTYKIND_ID, " + column + ") VALUES (?, ?, ?)", oid, kind, stored);
		}
	}

	private static ComponentListVO[] componentLists(long oid, long spec, boolean components) throws OnlyActualNotFoundException {
		Map<Integer, ComponentListVO> lists = new LinkedHashMap<Integer, ComponentListVO>();
		for (ComponentListVO list : Db.list("SELECT COMPONENTKIND, TYPE_ID, COMPONENTPRODUCTKIND FROM AGREEMENT.COMPONENTLISTSPEC "
				+ "WHERE SPECIFICATION_ID = ? ORDER BY COMPONENTKIND", rs -> componentList(rs.getInt(1), rs.getLong(2), rs.getInt(3)), spec)) {
			lists.put(list.getKind(), list);
		}
		if (components) {
			for (long[] component : Db.list("SELECT OID, COMPONENTKIND, KIND FROM AGREEMENT.STRUCTUREDACT WHERE COMPOSITE_ID = ? ORDER BY OID",
					rs -> new long[] { rs.getLong(1), rs.getLong(2), rs.getLong(3) }, oid)) {
				ComponentListVO list = lists.computeIfAbsent((int) component[1], kind -> componentList(kind, 0, (int) component[2]));
				List<OnlyActualVO> held = new ArrayList<OnlyActualVO>(Arrays.asList(list.getComponents()));
				held.add(load(component[0], true));
				list.setComponents(held.toArray(new OnlyActualVO[held.size()]));
			}
		}
		lists.values().removeIf(list -> list.getComponents().length == 0);
		return lists.values().toArray(new ComponentListVO[lists.size()]);
	}

	private static ComponentListVO componentList(int kind, long typeOid, int componentKind) {
		ComponentListVO ret = new ComponentListVO();
		ret.setKind(kind);
		ret.setTypeOid(typeOid);
		ret.setComponentKind(componentKind);
		return ret;
	}

	private static OnlyActualVO actual(ResultSet rs) throws SQLException {
		OnlyActualVO ret;
		if (rs.getInt("REQUESTIND") == 1) {
			RequestVO request = new RequestVO();
			Long target = Db.nullableLong(rs, "TARGETACTUAL_ID");
			if (target != null) {
				request.setTargetActual(new AgreementObjectReference(0, -1, target));
			}
			request.setRequestDate(Db.date(rs, "REQUESTDATE"));
			request.setRequestedDate(Db.date(rs, "REQUESTEDDATE"));
			request.setExecutedDate(Db.date(rs, "EXECUTEDDATE"));
			ret = request;
		} else {
			AgreementVO agreement = new AgreementVOImpl(rs.getInt("KIND"));
			agreement.setStartDate(Db.date(rs, "STARTDATE"));
			agreement.setEndDate(Db.date(rs, "ENDDATE"));
			agreement.setExternalReference(rs.getString("EXTERNALREFERENCE"));
			Long composite = Db.nullableLong(rs, "COMPOSITE_ID");
			if (composite != null) {
				agreement.setComposite(new ObjectReference(ComponentEnum._AGREEMENT, 0, composite));
			}
			Long topLevel = Db.nullableLong(rs, "TOPLEVELAGREEMENT_ID");
			agreement.setTopLevelAgreementId(topLevel == null ? 0 : topLevel);
			ret = agreement;
		}
		ret.setKind(rs.getInt("KIND"));
		ret.setAgreementObjectReference(new AgreementObjectReference(rs.getLong("TYPE_ID"), rs.getLong("SPECIFICATION_ID"), rs.getLong("OID")));
		ret.setSpecification(new ObjectReference(ComponentEnum._AGREEMENT, 0, rs.getLong("SPECIFICATION_ID")));
		ret.setCanBeComponent(rs.getInt("CANBECOMPONENT") == 1);
		ret.setCurrentStatus(rs.getString("STATUSNAME"));
		return ret;
	}

	private static AgreementRoleVO role(ResultSet rs) throws SQLException {
		AgreementRoleVO ret = new AgreementRoleVO();
		ret.setObjectReference(new ObjectReference(ComponentEnum._AGREEMENT, rs.getLong("TYPE_ID"), rs.getLong("OID")));
		ret.setKind(rs.getInt("KIND"));
		ret.setRolePlayerRef(new ObjectReference(rs.getLong("ROLEPLAYERCOMP_ID"), rs.getLong("ROLEPLAYERTYPE_ID"), rs.getLong("ROLEPLAYER_ID")));
		ret.setStartDate(Db.date(rs, "STARTDATE"));
		ret.setEndDate(Db.date(rs, "ENDDATE"));
		return ret;
	}

	/**
	 * An empty property of the kind of the row (temporal where the kind is), which refers to its
	 * property kind as its specification.
	 */
	private static PropertyVO template(ResultSet rs) {
		try {
			PropertyVO ret = rs.getInt("TEMPORALIND") == 1 ? new TemporalPropertyVO() : new PropertyVO();
			ret.setKind(rs.getInt("ID"));
			ret.setDescription(rs.getString("DESCRIPTION"));
			ret.setConformanceType(Specs.conformanceType(rs));
			ret.setSpecification(new ObjectReference(ComponentEnum._AGREEMENT, 0, ret.getKind()));
			return ret;
		} catch (SQLException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Adds the value of the row to the property: as one of its temporal values, as an element of
	 * its list or as its value.
	 */
	@SuppressWarnings("unchecked")
	private static void add(PropertyVO property, ResultSet rs) throws SQLException {
		Object value = value(rs);
		if (property instanceof TemporalPropertyVO) {
			TemporalPropertyValue temporal = new TemporalPropertyValue();
			temporal.setValue(value);
			temporal.setEffectiveFrom(Db.date(rs, "EFFECTIVEFROM"));
			temporal.setEffectiveTo(Db.date(rs, "EFFECTIVETO"));
			temporal.setCreationTime(rs.getTimestamp("CREATIONTIME"));
			temporal.setReplacementTime(rs.getTimestamp("REPLACEMENTTIME"));
			List<TemporalPropertyValue> values = new ArrayList<TemporalPropertyValue>(Arrays.asList(((TemporalPropertyVO) property).getTemporalValues()));
			values.add(temporal);
			((TemporalPropertyVO) property).setTemporalValues(values.toArray(new TemporalPropertyValue[values.size()]));
		} else if (rs.getInt("LISTIND") == 1) {
			if (property.getValue() == null) {
				set(property, new ArrayList<Object>());
			}
			((List<Object>) property.getValue()).add(value);
		} else {
			set(property, value);
		}
	}

	/**
	 * The stored value of the row, in the class of its property kind.
	 */
	private static Object value(ResultSet rs) throws SQLException {
		Class<?> type = Specs.valueClass(rs);
		BigDecimal number;
		switch (rs.getInt("CONFORMANCETYPE_ID")) {
		case 1:
			Long flag = Db.nullableLong(rs, "BOOLEANVAL");
			return flag == null ? null : flag != 0;
		case 2:
			return rs.getString("STRINGVAL");
		case 3:
			Long whole = Db.nullableLong(rs, "LONGVAL");
			return whole == null || type == Long.class ? whole : (Object) whole.intValue();
		case 4:
			return Db.date(rs, "DATEVAL");
		case 5:
			number = rs.getBigDecimal("CURRENCYAMOUNTVAL");
			if (number != null && type == CurrencyAmount.class) {
				return new CurrencyAmount(number, CurrencyEnum.valueOf(rs.getString("CURRENCY")));
			}
			return number;
		default:
			number = rs.getBigDecimal("PERCENTAGEVAL");
			return number != null && type == Percentage.class ? new Percentage(number) : number;
		}
	}

	private static void set(PropertyVO property, Object value) {
		try {
			property.setValue(value);
		} catch (ConformanceTypeViolationException e) {
			throw new EJBException(e);
		}
	}
}
