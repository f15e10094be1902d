package za.co.garvevan.persistence.agreement;

import static za.co.garvevan.persistence.agreement.AgreementSql.ON_RECORD;
import static za.co.garvevan.persistence.agreement.AgreementSql.ROLE_IN_FORCE;
import static za.co.garvevan.persistence.agreement.AgreementSql.agreements;
import static za.co.garvevan.persistence.agreement.AgreementSql.rolePlayer;
import static za.co.garvevan.persistence.agreement.AgreementSql.value;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.apache.commons.lang.ArrayUtils;

import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.persistence.party.flow.PanelDetailFLO;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.IAgreementAccountFLO;
import za.co.garvevan.interfaces.agreements.IAgreementDetailFLO;
import za.co.garvevan.interfaces.agreements.IAgreementDetailWithMyBankNumFLO;
import za.co.garvevan.interfaces.agreements.IPropertyFLO;
import za.co.garvevan.interfaces.agreements.IncentiveDetailFLO;
import za.co.garvevan.interfaces.agreements.PrimaryAgreementDivisionType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.ConformanceType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementAccountFLO;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementDetailWithMyBankNumFLO;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementIncentiveFLO;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementStatusAndStatusReasonFLO;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementStatusFLO;
import za.co.garvevan.persistence.agreement.entity.fastlane.TemporalPropertyFLO;
import za.co.garvevan.srs.type.SRSType;

/**
 * Fast-lane reads of agreements on the core's agreement tables: details and statuses, the
 * agreements they belong to, roles, property values and their history, incentives and the
 * requests run against them. Roles and property values count when they hold now, unless a
 * method says otherwise.
 */
@Stateless
public class AgreementEntityManager implements IAgreementEntityManager {

	private static final String EXTENDED_COLUMNS = ", " + value(ConformanceType.STRING, PropertyKindType.StatusReason, "a.OID") + " as statusReason, "
			+ AgreementSql.column(ConformanceType.STRING, PropertyKindType.StatusReason.getPropertyKind(), "p.CREATIONTIME", "a.OID", 0)
			+ " as statusReasonStartDate, " + value(ConformanceType.STRING, PropertyKindType.SalesCategory, "a.OID") + " as salesCategory, "
			+ rolePlayer(RoleKindType.HASHOME.getKind(), "a.OID") + " as hasHomePartyOid, " + rolePlayer(RoleKindType.BELONGSTO.getKind(), "a.OID")
			+ " as belongsToAgmNr, " + rolePlayer(RoleKindType.ISMANAGEDBY.getKind(), "a.OID") + " as managedByAgmNr, "
			+ value(ConformanceType.BOOLEAN, PropertyKindType.CorpAddendumSigned, "a.OID") + " as addendum, "
			+ value(ConformanceType.BOOLEAN, PropertyKindType.CorpAddendumSigned, rolePlayer(RoleKindType.BELONGSTO.getKind(), "a.OID"))
			+ " as belongsToAddendum, " + value(ConformanceType.LONG, PropertyKindType.LibertyTenure, "a.OID") + " as manpower";

	private static final String MY_BANKING_NUMBER = value(ConformanceType.LONG, PropertyKindType.MyBankingNumber, "a.OID");

	private static final String ROLES = "select r.STRUCTUREDACT_ID as agreementNumber, r.KIND, r.KIND as agreementRoleKind, r.OID as roleID,"
			+ " r.TYPE_ID as type, k.DESCRIPTION as roleKindDescription, r.ROLEPLAYERCOMP_ID as rolePlayerComponentID, r.ROLEPLAYER_ID as rolePlayerID,"
			+ " r.ROLEPLAYERTYPE_ID as rolePlayerType, r.STARTDATE as effectiveFrom, r.ENDDATE as effectiveTo"
			+ " from AGREEMENT.AGREEMENTROLE r left join AGREEMENT.ROLEKIND k on k.ID = r.KIND where r.KIND = ?";

	private static final String NO_END = "coalesce(p.EFFECTIVETO, timestamp '9999-12-31 00:00:00') >= ?";
	private static final String NO_START = "coalesce(p.EFFECTIVEFROM, timestamp '0001-01-01 00:00:00') <= ?";

	@Resource(name = "AgreementDatasource")
	private DataSource dataSource;

	@Override
	public List<IAgreementDetailFLO> findAgreementsSimpleDetail(List<Long> agreementNumbers) {
		return new ArrayList<IAgreementDetailFLO>(agreementsIn(AgreementDetailFLO.class, "", agreementNumbers));
	}

	/**
	 * Besides the simple details: the status reason and when it was set, the sales category, the
	 * home party, the agreements it belongs to and is managed by, whether the corporate addendum
	 * is signed on it and on the agreement it belongs to (1 or 0), and its Liberty tenure as
	 * manpower.
	 */
	@Override
	public <T> List<T> findAgreementsExtendedDetail(List<Long> agreementNumbers, Class<T> rowClass) {
		return agreementsIn(rowClass, EXTENDED_COLUMNS, agreementNumbers);
	}

	@Override
	public List<AgreementStatusFLO> findAgreementsStatus(List<Long> agreementNumbers) {
		return agreementsIn(AgreementStatusFLO.class, "", agreementNumbers);
	}

	@Override
	public List<AgreementStatusFLO> findAllAgmtsThatBelongToAgmt(long agreementNumber) {
		return FastLaneQuery.list(dataSource, AgreementStatusFLO.class,
				agreements("", " and " + rolePlayer(RoleKindType.BELONGSTO.getKind(), "a.OID") + " = ?"), agreementNumber);
	}

	@Override
	public List<AgreementStatusAndStatusReasonFLO> findAgreementStatusAndReason(long agreementNumber, long statusReasonPropertyKind) {
		return FastLaneQuery.list(dataSource, AgreementStatusAndStatusReasonFLO.class,
				agreements(", " + AgreementSql.column(ConformanceType.STRING, "?", "v.STRINGVAL", "a.OID", 0) + " as statusReason", " and a.OID = ?"),
				statusReasonPropertyKind, agreementNumber);
	}

	@Override
	public List<AgreementStatusAndStatusReasonFLO> findAgreementEndDate(List<Long> agreementNumbers) {
		return agreementsIn(AgreementStatusAndStatusReasonFLO.class, "", agreementNumbers);
	}

	/**
	 * The agreements of the kinds that are not tied, with the agreement each belongs to (or null).
	 */
	@Override
	public <T> List<T> findAllNonTiedAgmtsWithBelongsTOAndStatus(List<AgreementStatusType> exclusionStatuses, Class<T> rowClass) {
		List<Object> kinds = new ArrayList<Object>();
		for (AgreementKindType kind : AgreementKindType.values()) {
			if (!isTiedAgreement(kind.getKind())) {
				kinds.add(kind.getKind());
			}
		}
		List<Object> statuses = new ArrayList<Object>();
		for (AgreementStatusType status : exclusionStatuses) {
			statuses.add(status.getSpecId());
		}
		String condition = " and a.KIND in (" + FastLaneQuery.markers(kinds.size()) + ")"
				+ (statuses.isEmpty() ? "" : " and a.CURRENTSTATUS_ID not in (" + FastLaneQuery.markers(statuses.size()) + ")");
		kinds.addAll(statuses);
		return FastLaneQuery.list(dataSource, rowClass,
				agreements(", " + rolePlayer(RoleKindType.BELONGSTO.getKind(), "a.OID") + " as belongsToAgmtNumber", condition), kinds.toArray());
	}

	@Override
	public List<IAgreementDetailWithMyBankNumFLO> findAgreementsForMyBankingNumbers(List<Long> myBankingNumbers) {
		if (myBankingNumbers == null || myBankingNumbers.isEmpty()) {
			return new ArrayList<IAgreementDetailWithMyBankNumFLO>();
		}
		return new ArrayList<IAgreementDetailWithMyBankNumFLO>(FastLaneQuery.list(dataSource, AgreementDetailWithMyBankNumFLO.class,
				agreements(", " + MY_BANKING_NUMBER + " as myBankingNumber",
						" and " + MY_BANKING_NUMBER + " in (" + FastLaneQuery.markers(myBankingNumbers.size()) + ")"),
				myBankingNumbers.toArray()));
	}

	@Override
	public List<IAgreementDetailWithMyBankNumFLO> findMyBankingNumbersForAgreements(List<Long> agreementNumbers) {
		return new ArrayList<IAgreementDetailWithMyBankNumFLO>(
				agreementsIn(AgreementDetailWithMyBankNumFLO.class, ", " + MY_BANKING_NUMBER + " as myBankingNumber", agreementNumbers));
	}

	/**
	 * The agreements whose boolean property of the kind has the value, each with the account of
	 * its current account role.
	 */
	@Override
	public List<IAgreementAccountFLO> findAgreementAccountByBooleanProperty(PropertyKindType propertyKind, boolean value) {
		return new ArrayList<IAgreementAccountFLO>(FastLaneQuery.list(dataSource, AgreementAccountFLO.class,
				agreements(", " + rolePlayer(RoleKindType.CURRENTACCOUNT.getKind(), "a.OID") + " as accountNumber",
						" and " + value(ConformanceType.BOOLEAN, propertyKind, "a.OID") + " = ?"),
				value ? 1 : 0));
	}

	/**
	 * The proper agreement code of an agreement is its thirteen-digit consultant code; null when
	 * it has none.
	 */
	@Override
	public String findAgreementPropperAgreementCode(long agreementNumber) {
		return FastLaneQuery.first(FastLaneQuery.column(dataSource, String.class, "select "
				+ value(ConformanceType.LONG, PropertyKindType.ThirteenDigitConsCode, "a.OID") + " from AGREEMENT.STRUCTUREDACT a where a.OID = ?",
				agreementNumber));
	}

	/**
	 * 0 when the agreement belongs to none.
	 */
	@Override
	public long findBelongsToRoleForAgreement(long agreementNumber) {
		Long ret = FastLaneQuery.first(FastLaneQuery.column(dataSource, Long.class,
				"select " + rolePlayer(RoleKindType.BELONGSTO.getKind(), "a.OID") + " from AGREEMENT.STRUCTUREDACT a where a.OID = ?", agreementNumber));
		return ret == null ? 0 : ret;
	}

	/**
	 * Every kind is tied except those of the broker division.
	 */
	@Override
	public boolean isTiedAgreement(int agreementKind) {
		AgreementKindType kind = AgreementKindType.getAgreementKindType(agreementKind);
		return kind == null || kind.getPrimaryAgreementDivisionType() != PrimaryAgreementDivisionType.BROKER;
	}

	@Override
	public <T> List<T> findAgreementRolesOfTypeForAgreements(List<Long> agreementNumbers, RoleKindType roleKind, Class<? extends T> rowClass,
			boolean activeOnly) {
		return roles(rowClass, "STRUCTUREDACT_ID", agreementNumbers, roleKind, activeOnly ? ROLE_IN_FORCE : "");
	}

	/**
	 * The roles of the kind, holding now, that the given agreements or parties play.
	 */
	@Override
	public <T> List<T> findAgreementRolesOfTypeForRolePlayers(List<Long> rolePlayerIds, RoleKindType roleKind, Class<? extends T> rowClass) {
		return roles(rowClass, "ROLEPLAYER_ID", rolePlayerIds, roleKind, ROLE_IN_FORCE);
	}

	/**
	 * All the agreements' roles of the kind and type, whatever their period.
	 */
	@Override
	public <T> List<T> findAgreementRolesOfKindAndTypeForAgreements(List<Long> agreementNumbers, RoleKindType roleKind, long roleType,
			Class<? extends T> rowClass) {
		return roles(rowClass, "STRUCTUREDACT_ID", agreementNumbers, roleKind, " and r.TYPE_ID = ?", roleType);
	}

	/**
	 * The agreement number may be the id of a role, whose properties are read then. The value is
	 * always given as a TemporalPropertyFLO.
	 */
	@Override
	public IPropertyFLO getAgreementPropertyFLOOfKind(PropertyKindType propertyKind, long agreementNumber) {
		return getAgreementPropertyFLOOfKind(propertyKind, agreementNumber, new Date());
	}

	@Override
	public IPropertyFLO getAgreementPropertyFLOOfKind(PropertyKindType propertyKind, long agreementNumber, Date effectiveDate) {
		return current(agreementNumber, propertyKind.getPropertyKind(), effectiveDate);
	}

	@Override
	public Object getAgreementPropertyOfKind(PropertyKindType propertyKind, long agreementNumber) {
		IPropertyFLO property = getAgreementPropertyFLOOfKind(propertyKind, agreementNumber);
		return property == null ? null : property.getValue();
	}

	@Override
	public List<TemporalPropertyFLO> getAgreementPropertyFLOListOfKind(PropertyKindType propertyKind, long agreementNumber, Date toDate, Date fromDate) {
		return getAgreementPropertyFLOListOfKind(propertyKind, agreementNumber, fromDate, toDate, false);
	}

	@Override
	public List<TemporalPropertyFLO> getAgreementPropertyFLOListOfKind(PropertyKindType propertyKind, long agreementNumber, Date fromDate, Date toDate,
			boolean includeReplaced) {
		return AgreementSql.values(dataSource, agreementNumber, propertyKind.getPropertyKind(), NO_END, fromDate, NO_START, toDate, ON_RECORD,
				!includeReplaced);
	}

	/**
	 * The versions that take effect from the first date on (up to the second, when given).
	 */
	@Override
	public List<TemporalPropertyFLO> getFutureAgreementPropertyFLOListOfKind(PropertyKindType propertyKind, long agreementNumber, Date fromDate,
			Date toDate, boolean includeReplaced) {
		return AgreementSql.values(dataSource, agreementNumber, propertyKind.getPropertyKind(), "p.EFFECTIVEFROM >= ?", fromDate,
				"p.EFFECTIVEFROM <= ?", toDate, ON_RECORD, !includeReplaced);
	}

	/**
	 * The current amount of the kind that the actual (an agreement, component or request) holds,
	 * or null.
	 */
	@Override
	public BigDecimal getCurrencyAmountPropertyValueForAKind(long objectId, long propertyKind) {
		IPropertyFLO property = current(objectId, (int) propertyKind, new Date());
		return property == null ? null : (BigDecimal) property.getValue();
	}

	/**
	 * The components of the agreement in the component list of the kind, with their amount.
	 */
	@Override
	public List<IncentiveDetailFLO> findIncentivesForAgreement(long agreementNumber, int componentKind) {
		return new ArrayList<IncentiveDetailFLO>(FastLaneQuery.list(dataSource, AgreementIncentiveFLO.class,
				agreements(", " + value(ConformanceType.CURRENCYAMOUNT, PropertyKindType.Amount, "a.OID") + " as amount",
						" and a.COMPOSITE_ID = ? and a.COMPONENTKIND = ?"),
				agreementNumber, componentKind));
	}

	/**
	 * The requests run against the agreement that were executed on the days from the first date
	 * to the second.
	 */
	@Override
	public List<IRequestAccountFLO> findRequestsByAgmtNoAndExecutedDates(long agreementNumber, Date fromDate, Date toDate) {
		return new ArrayList<IRequestAccountFLO>(FastLaneQuery.list(dataSource, RequestAccountFLO.class,
				"select OID as requestId, EXECUTEDDATE from AGREEMENT.STRUCTUREDACT where REQUESTIND = 1 and TARGETACTUAL_ID = ?"
						+ " and cast(EXECUTEDDATE as date) between ? and ? order by EXECUTEDDATE, OID",
				agreementNumber, FastLaneQuery.day(fromDate), FastLaneQuery.day(toDate)));
	}

	/**
	 * The distribution templates the agreement has had, in the order they took effect.
	 */
	@Override
	public <T> List<T> findTemplateHistoryForAgmtCode(long agreementNumber, Class<T> rowClass) {
		return FastLaneQuery.list(dataSource, rowClass, "select cast(v.LONGVAL as integer) as templateId, p.EFFECTIVETO from AGREEMENT.PROPERTY p"
				+ " join AGREEMENT.LONGPROPERTY v on v.OID = p.OID where p.STRUCTUREDACT_ID = ? and v.PROPERTYKIND_ID = ? and " + ON_RECORD
				+ " order by p.EFFECTIVEFROM, p.OID", agreementNumber, PropertyKindType.Template.getPropertyKind());
	}

	/**
	 * The executed payment details requests of the agreement, newest first, each with the party
	 * oids of its requestor and authoriser (0 when it has none).
	 */
	@Override
	public <T> List<T> findBankingDetailsVerificationHistory(long agreementNumber, Class<T> rowClass) {
		return FastLaneQuery.list(dataSource, rowClass, "select coalesce(" + rolePlayer(RoleKindEnumeration._REQUESTOR, "a.OID")
				+ ", 0) as requestorOID, coalesce(" + rolePlayer(RoleKindEnumeration._AUTHORISOR, "a.OID") + ", 0) as authoriserOID"
				+ " from AGREEMENT.STRUCTUREDACT a where a.REQUESTIND = 1 and a.KIND = ? and a.TARGETACTUAL_ID = ? and a.CURRENTSTATUS_ID = ?"
				+ " order by a.EXECUTEDDATE desc, a.OID desc", RequestKindType.MaintainPaymentDetails.getRequestKind(), agreementNumber,
				RequestStatusType.EXECUTED.getSpecId());
	}

	/**
	 * Each agreement's thirteen-digit consultant code, once for every servicing panel that its
	 * intermediary's role with the agreement is the servicing consultant of (party roles of the
	 * core's PARTY tables), or once without a panel.
	 */
	@Override
	public List<PanelDetailFLO> getThirteenDigitCodeForAgreement(List<Long> agreementNumbers) {
		if (agreementNumbers == null || agreementNumbers.isEmpty()) {
			return new ArrayList<PanelDetailFLO>();
		}
		return FastLaneQuery.list(dataSource, PanelDetailFLO.class, "select a.OID as consultantAgreement, "
				+ value(ConformanceType.LONG, PropertyKindType.ThirteenDigitConsCode, "a.OID") + " as consultantCode, pr.CONTEXT_ID as panelOID"
				+ " from AGREEMENT.STRUCTUREDACT a left join PARTY.PARTY_ROLE pr on pr.TYPE_OID = ? and pr.ROLE_PLAYER_ANCHOR in (select ar.OID"
				+ " from PARTY.PARTY_ROLE ar where ar.COMPONENT_ID = " + ComponentEnum._AGREEMENT + " and ar.CONTEXT_ID = a.OID and ar.TYPE_OID in ("
				+ SRSType.INTERMEDIARY + ", 1654) and ar.REPLACEMENT_TIME > current_timestamp)"
				+ " and pr.REPLACEMENT_TIME > current_timestamp and pr.EFFECTIVE_FROM <= current_date and pr.EFFECTIVE_TO > current_date"
				+ " where a.OID in (" + FastLaneQuery.markers(agreementNumbers.size()) + ") order by a.OID, pr.CONTEXT_ID",
				ArrayUtils.add(agreementNumbers.toArray(), 0, SRSType.ISSERVICINGCONSULTANTOF));
	}

	/**
	 * The agreements of the numbers, as rows of the class, with the extra columns.
	 */
	private <T> List<T> agreementsIn(Class<T> rowClass, String columns, List<Long> agreementNumbers) {
		if (agreementNumbers == null || agreementNumbers.isEmpty()) {
			return new ArrayList<T>();
		}
		return FastLaneQuery.list(dataSource, rowClass, agreements(columns, " and a.OID in (" + FastLaneQuery.markers(agreementNumbers.size()) + ")"),
				agreementNumbers.toArray());
	}

	/**
	 * The roles of the kind whose column (the agreement or the role player) is one of the ids and
	 * that meet the condition, whose values follow the ids.
	 */
	private <T> List<T> roles(Class<? extends T> rowClass, String column, List<Long> ids, RoleKindType roleKind, String condition,
			Object... values) {
		if (ids == null || ids.isEmpty()) {
			return new ArrayList<T>();
		}
		Object[] params = ArrayUtils.addAll(ArrayUtils.add(ids.toArray(), 0, roleKind.getKind()), values);
		return new ArrayList<T>(FastLaneQuery.list(dataSource, rowClass,
				ROLES + " and r." + column + " in (" + FastLaneQuery.markers(ids.size()) + ")" + condition + " order by r.STRUCTUREDACT_ID, r.OID", params));
	}

	/**
	 * The value of the kind that the owner holds on the date (of several, the one that took
	 * effect last), or null.
	 */
	private TemporalPropertyFLO<?> current(long owner, int kind, Date date) {
		List<TemporalPropertyFLO> values = AgreementSql.values(dataSource, owner, kind, NO_END, date, NO_START, date, ON_RECORD, true);
		return values.isEmpty() ? null : values.get(values.size() - 1);
	}
}
