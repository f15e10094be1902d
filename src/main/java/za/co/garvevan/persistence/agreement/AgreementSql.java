package za.co.garvevan.persistence.agreement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang.ArrayUtils;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.common.ValuesDTO;
import za.co.garvevan.interfaces.agreements.requests.ConformanceType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.persistence.agreement.entity.fastlane.TemporalPropertyFLO;

/**
 * The SQL on the core's agreement tables (section "core: agreement" of srs-schema.sql) that the
 * agreement managers share. An agreement number, a request id and a role id are the oids of their
 * rows; a property value is in the table named after its conformance type (AGREEMENT.xPROPERTY,
 * with the column xVAL); a temporal value holds from EFFECTIVEFROM to EFFECTIVETO, both inclusive,
 * an open end being null, and is on record until it is replaced.
 */
final class AgreementSql {

	/** The property value p is on record. */
	static final String ON_RECORD = "(p.REPLACEMENTTIME is null or p.REPLACEMENTTIME > current_timestamp)";

	/** The property value p holds now. */
	private static final String IN_FORCE = " and " + ON_RECORD + " and coalesce(p.EFFECTIVEFROM, current_timestamp) <= current_timestamp"
			+ " and coalesce(p.EFFECTIVETO, current_timestamp) >= current_timestamp";

	/** The role r holds now. */
	static final String ROLE_IN_FORCE = " and coalesce(r.STARTDATE, current_timestamp) <= current_timestamp"
			+ " and (r.ENDDATE is null or r.ENDDATE > current_timestamp)";

	private AgreementSql() {
	}

	/**
	 * The value of the property of the kind that the actual (a column) holds now, as a scalar
	 * subquery.
	 */
	static String value(ConformanceType type, PropertyKindType kind, String actual) {
		return column(type, kind.getPropertyKind(), "v." + type.name() + "VAL", actual, 0);
	}

	/**
	 * A column of the value of the kind (its number, or ? for a parameter) that the actual holds
	 * now (of a list, of the element at the position, counting from 0), as a scalar subquery.
	 */
	static String column(ConformanceType type, Object kind, String column, String actual, int position) {
		return "(select " + column + " from AGREEMENT.PROPERTY p join AGREEMENT." + type.name() + "PROPERTY v on v.OID = p.OID where p.STRUCTUREDACT_ID = "
				+ actual + " and v.PROPERTYKIND_ID = " + kind + IN_FORCE + " order by p.EFFECTIVEFROM desc, p.OID limit 1 offset "
				+ position + ")";
	}

	/**
	 * The player of the actual's role of the kind that holds now, as a scalar subquery.
	 */
	static String rolePlayer(int roleKind, String actual) {
		return "(select max(r.ROLEPLAYER_ID) from AGREEMENT.AGREEMENTROLE r where r.STRUCTUREDACT_ID = " + actual + " and r.KIND = " + roleKind
				+ ROLE_IN_FORCE + ")";
	}

	/**
	 * The agreements (and components) that meet the condition, in number order: the number (as
	 * agreementNumber and agmtNumber), kind, current status (id as statusCode and statusID, name
	 * and start), start and end dates and thirteen-digit consultant code, then the given columns.
	 */
	static String agreements(String columns, String condition) {
		return "select a.OID as agreementNumber, a.OID as agmtNumber, a.KIND, a.CURRENTSTATUS_ID as statusCode, a.CURRENTSTATUS_ID as statusID,"
				+ " s.NAME as status, st.STARTDATE as statusStartDate, a.STARTDATE, a.ENDDATE, "
				+ value(ConformanceType.LONG, PropertyKindType.ThirteenDigitConsCode, "a.OID") + " as consCode" + columns
				+ " from AGREEMENT.STRUCTUREDACT a left join AGREEMENT.ACTUALLIFECYCLESTATUS s on s.ID = a.CURRENTSTATUS_ID"
				+ " left join AGREEMENT.ACTUALSTATUS st on st.STRUCTUREDACT_ID = a.OID and st.ENDDATE is null where a.REQUESTIND = 0" + condition
				+ " order by a.OID";
	}

	/**
	 * Adds the condition that the column is one of the values, when there are any.
	 */
	static void in(StringBuilder sql, List<Object> values, String column, List<?> in) {
		if (in != null && !in.isEmpty()) {
			sql.append(" and ").append(column).append(" in (").append(FastLaneQuery.markers(in.size())).append(")");
			values.addAll(in);
		}
	}

	/**
	 * The values of the property kind that the owner (an actual or a role) holds and that meet the
	 * criteria (condition and value pairs, as FastLaneQuery.where takes them), in the order they
	 * took effect: each with its oid and period, its value in the class that the kind's values are
	 * handed out in (a boolean as the Integer 0 or 1, an amount or percentage as a BigDecimal).
	 * None when the kind is unknown.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	static List<TemporalPropertyFLO> values(DataSource dataSource, long owner, int kind, Object... criteria) {
		ValuesDTO spec = FastLaneQuery.first(FastLaneQuery.list(dataSource, ValuesDTO.class,
				"select CONFORMANCETYPE_ID as id, CONFORMANCECLASS as value from AGREEMENT.PROPERTYKIND where ID = ?", kind));
		if (spec == null) {
			return Collections.emptyList();
		}
		String table = ConformanceType.getConformanceTypeForKind(Integer.parseInt(spec.getId())).name();
		String column = "Integer".equals(spec.getValue()) ? "cast(v." + table + "VAL as integer)" : "v." + table + "VAL";
		List<Object> params = new ArrayList<Object>();
		String where = FastLaneQuery.where(params, false,
				ArrayUtils.addAll(new Object[] { "v.PROPERTYKIND_ID = ?", kind, "coalesce(p.STRUCTUREDACT_ID, p.ROLE_ID) = ?", owner }, criteria));
		return FastLaneQuery.list(dataSource, TemporalPropertyFLO.class, "select p.OID, p.EFFECTIVEFROM, p.EFFECTIVETO, " + column
				+ " as value from AGREEMENT.PROPERTY p join AGREEMENT." + table + "PROPERTY v on v.OID = p.OID" + where + " order by p.EFFECTIVEFROM, p.OID",
				params.toArray());
	}
}
