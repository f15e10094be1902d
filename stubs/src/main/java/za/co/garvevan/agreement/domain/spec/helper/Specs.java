// Stand-in for the core system (outside this program): reads its product specifications from the AGREEMENT reference tables.
package za.co.garvevan.agreement.domain.spec.helper;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.garvevan.agreement.domain.spec.ActualLifecycle;
import za.co.garvevan.agreement.domain.spec.ActualLifecycleStatus;
import za.co.garvevan.agreement.domain.spec.ConformanceTypeEnumeration;
import za.co.garvevan.agreement.domain.spec.ProductDO;
import za.co.garvevan.agreement.domain.spec.PropertySpecDO;
import za.co.garvevan.agreement.domain.spec.RequestSpecDO;
import za.co.garvevan.agreement.domain.spec.RoleListSpecDO;
import za.co.garvevan.agreement.domain.spec.RoleSpecDO;
import za.co.garvevan.agreement.domain.spec.TemporalPropertySpecDO;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.common.enums.CurrencyEnum;
import za.co.garvevan.stubs.core.Db;

/**
 * The specifications as domain objects: products (and request kinds) with their property, role
 * list and request specifications, property kinds and lifecycles. Also turns the stored text of a
 * value (allowed and constant values) into the class of its property kind.
 */
public final class Specs {

	/** The columns of a property kind, for {@link #propertyKinds}. */
	private static final String KIND = "SELECT k.ID, k.DESCRIPTION, k.CONFORMANCETYPE_ID, k.CONFORMANCECLASS, k.TEMPORALIND, k.LISTIND, "
			+ "k.CONSTANTVALUE, k.DEFAULTVALUE FROM AGREEMENT.PROPERTYKIND k WHERE ";

	/** The kinds of the properties of a specification, for {@link #propertyKinds}. */
	public static final String OF_SPECIFICATION = "k.ID IN (SELECT PROPERTYKIND_ID FROM AGREEMENT.PROPERTYSPEC WHERE SPECIFICATION_ID = ?)";

	/** The kinds of the properties of the roles of a role kind, for {@link #propertyKinds}. */
	public static final String OF_ROLEKIND = "k.ID IN (SELECT PROPERTYKIND_ID FROM AGREEMENT.PROPERTYSPEC WHERE ROLEKIND_ID = ?)";

	private static final Map<String, Class<?>> CLASSES = new HashMap<String, Class<?>>();

	static {
		for (Class<?> c : new Class<?>[] { Boolean.class, String.class, Long.class, Integer.class, Date.class, CurrencyAmount.class,
				Percentage.class, BigDecimal.class }) {
			CLASSES.put(c.getSimpleName(), c);
		}
	}

	private Specs() {
	}

	/**
	 * The property kinds that meet the condition (on the alias k), in kind order, each read by the
	 * reader from the columns ID, DESCRIPTION, CONFORMANCETYPE_ID, CONFORMANCECLASS, TEMPORALIND,
	 * LISTIND, CONSTANTVALUE, DEFAULTVALUE.
	 */
	public static <T> List<T> propertyKinds(String where, Db.Row<T> row, Object... params) {
		return Db.list(KIND + where + " ORDER BY k.ID", row, params);
	}

	/**
	 * The class of the values of the property kind of the row: List for a list kind, else the class
	 * the row names.
	 */
	public static Class<?> conformanceType(ResultSet rs) throws SQLException {
		return rs.getInt("LISTIND") == 1 ? List.class : valueClass(rs);
	}

	/**
	 * The class of a single value (of a list element) of the property kind of the row.
	 */
	public static Class<?> valueClass(ResultSet rs) throws SQLException {
		return CLASSES.get(rs.getString("CONFORMANCECLASS"));
	}

	/**
	 * The value of the stored text in the class.
	 */
	public static Object parse(String text, Class<?> type) {
		if (text == null || type == String.class) {
			return text;
		}
		if (type == Boolean.class) {
			return Boolean.valueOf(text);
		}
		if (type == Long.class) {
			return Long.valueOf(text);
		}
		if (type == Integer.class) {
			return Integer.valueOf(text);
		}
		if (type == Date.class) {
			return new Date(Timestamp.valueOf(text).getTime());
		}
		BigDecimal number = new BigDecimal(text);
		if (type == CurrencyAmount.class) {
			return new CurrencyAmount(number, CurrencyEnum.ZAR);
		}
		return type == Percentage.class ? new Percentage(number) : number;
	}

	/**
	 * The property specifications of the kinds that meet the condition; temporal ones as
	 * TemporalPropertySpecDO, with their allowed values and default value.
	 */
	public static List<PropertySpecDO> propertySpecs(String where, Object... params) {
		Map<Integer, List<String>> allowed = new HashMap<Integer, List<String>>();
		Db.list("SELECT PROPERTYKIND_ID, ALLOWEDVAL FROM AGREEMENT.ALLOWEDVALUE", rs -> allowed.computeIfAbsent(rs.getInt(1),
				kind -> new ArrayList<String>()).add(rs.getString(2)));
		return propertyKinds(where, rs -> {
			PropertySpecDO spec = rs.getInt("TEMPORALIND") == 1 ? new TemporalPropertySpecDO() : new PropertySpecDO();
			spec.setKind(rs.getInt("ID"));
			spec.setList(rs.getInt("LISTIND") == 1);
			spec.setConformanceType(conformanceType(rs));
			spec.setConformanceTypeEnumeration(new ConformanceTypeEnumeration(rs.getInt("CONFORMANCETYPE_ID")));
			Class<?> type = valueClass(rs);
			spec.setDefaultValue(parse(rs.getString("DEFAULTVALUE"), type));
			for (String text : allowed.getOrDefault(spec.getKind(), new ArrayList<String>())) {
				spec.getAllowedValues().add(parse(text, type));
			}
			return spec;
		}, params);
	}

	/**
	 * The products (or request kinds) whose specification meets the condition, with their
	 * property, role list and request specifications and their lifecycle.
	 */
	public static List<ProductDO> products(String where, Object... params) {
		List<Long> ids = new ArrayList<Long>();
		Map<String, ActualLifecycle> lifecycles = new HashMap<String, ActualLifecycle>();
		List<ProductDO> ret = Db.list("SELECT ID, KIND, NAME, LIFECYCLE FROM AGREEMENT.SPECIFICATION WHERE " + where + " ORDER BY ID", rs -> {
			ids.add(rs.getLong("ID"));
			ProductDO product = new ProductDO();
			product.setKind(rs.getInt("KIND"));
			product.setProductName(rs.getString("NAME"));
			product.setActualLifecycle(lifecycles.computeIfAbsent(rs.getString("LIFECYCLE"), Specs::lifecycle));
			return product;
		}, params);
		for (int i = 0; i < ret.size(); i++) {
			ProductDO product = ret.get(i);
			long id = ids.get(i);
			List<PropertySpecDO> plain = new ArrayList<PropertySpecDO>();
			List<TemporalPropertySpecDO> temporal = new ArrayList<TemporalPropertySpecDO>();
			for (PropertySpecDO spec : propertySpecs(OF_SPECIFICATION, id)) {
				if (spec instanceof TemporalPropertySpecDO) {
					temporal.add((TemporalPropertySpecDO) spec);
				} else {
					plain.add(spec);
				}
			}
			product.setPropertySpecs(plain.toArray(new PropertySpecDO[plain.size()]));
			product.setTemporalPropertySpecs(temporal.toArray(new TemporalPropertySpecDO[temporal.size()]));
			List<RoleListSpecDO> roles = Db.list("SELECT r.ID, r.TYPE_ID FROM AGREEMENT.ROLELISTSPEC l JOIN AGREEMENT.ROLEKIND r ON r.ID = l.ROLEKIND_ID "
					+ "WHERE l.SPECIFICATION_ID = ? ORDER BY r.ID", rs -> {
						RoleListSpecDO list = new RoleListSpecDO();
						list.setKind(rs.getInt("ID"));
						list.setTypeOid(rs.getLong("TYPE_ID"));
						list.setRoleSpec(new RoleSpecDO());
						list.getRoleSpec().setObjectReference(new ObjectReference(ComponentEnum._AGREEMENT, list.getTypeOid(), list.getKind()));
						return list;
					}, id);
			product.setRoleListSpecs(roles.toArray(new RoleListSpecDO[roles.size()]));
			List<RequestSpecDO> requests = Db.list("SELECT REQUESTKIND FROM AGREEMENT.PRODUCTREQUEST WHERE SPECIFICATION_ID = ? ORDER BY REQUESTKIND",
					rs -> {
						RequestSpecDO request = new RequestSpecDO();
						request.setKind(rs.getInt(1));
						return request;
					}, id);
			product.setRequestSpecs(requests.toArray(new RequestSpecDO[requests.size()]));
		}
		return ret;
	}

	/**
	 * The lifecycle of the name: its own statuses and those they may move to in another's (every
	 * product line is declined, and the franchise line active, in the agreement lifecycle's status),
	 * each with the statuses it may move to within the lifecycle; null when the name has no statuses.
	 */
	public static ActualLifecycle lifecycle(String name) {
		Map<Long, ActualLifecycleStatus> statuses = new HashMap<Long, ActualLifecycleStatus>();
		List<ActualLifecycleStatus> all = Db.list("SELECT ID, NAME FROM AGREEMENT.ACTUALLIFECYCLESTATUS WHERE LIFECYCLE = ? OR ID IN "
				+ "(SELECT t.TOSTATUS_ID FROM AGREEMENT.ACTUALLIFECYCLETRANSITION t JOIN AGREEMENT.ACTUALLIFECYCLESTATUS f ON f.ID = t.FROMSTATUS_ID "
				+ "WHERE f.LIFECYCLE = ?) ORDER BY ID", rs -> {
			ActualLifecycleStatus status = new ActualLifecycleStatus();
			status.setId(rs.getLong("ID"));
			status.setName(rs.getString("NAME"));
			statuses.put(status.getId(), status);
			return status;
		}, name, name);
		if (all.isEmpty()) {
			return null;
		}
		for (ActualLifecycleStatus status : all) {
			List<ActualLifecycleStatus> next = new ArrayList<ActualLifecycleStatus>();
			for (long to : Db.longs("SELECT TOSTATUS_ID FROM AGREEMENT.ACTUALLIFECYCLETRANSITION WHERE FROMSTATUS_ID = ? ORDER BY TOSTATUS_ID",
					status.getId())) {
				if (statuses.containsKey(to)) {
					next.add(statuses.get(to));
				}
			}
			status.setValidTransitions(next.toArray(new ActualLifecycleStatus[next.size()]));
		}
		ActualLifecycle ret = new ActualLifecycle();
		ret.setAllActualLifeCycleStatuses(all.toArray(new ActualLifecycleStatus[all.size()]));
		return ret;
	}
}
