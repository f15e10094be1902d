// Stand-in for the core system (outside this program): its type manager, on the type catalogue COMMON.TYPE.
package za.co.garvevan.common.type;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.RemoteHome;
import javax.ejb.Stateless;

import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.common.exceptions.ServiceNotFoundException;
import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.stubs.core.Db;

/**
 * Reads the type catalogue: a type by oid or by name (ServiceNotFoundException when there is
 * none), and the oids of all the types below a type, at any depth.
 */
@Stateless
@RemoteHome(TypeManagerInterfaceBPOHome.class)
public class TypeManagerInterfaceBPOBean {

	private static final String TYPE = "SELECT OID, NAME, DESCRIPTION FROM COMMON.TYPE WHERE ";

	public TypeVO getType(long typeOid) throws ServiceNotFoundException {
		return find("OID = ?", typeOid);
	}

	public TypeVO getType(String typeName) throws ServiceNotFoundException {
		return find("NAME = ?", typeName);
	}

	/**
	 * The subtypes of the type, level by level, each level in oid order.
	 */
	public List<Long> getAllSubTypeOids(long typeOid) {
		List<Long> ret = new ArrayList<Long>();
		List<Long> level = Db.longs("SELECT OID FROM COMMON.TYPE WHERE SUPERTYPE_ID = ? ORDER BY OID", typeOid);
		while (!level.isEmpty()) {
			ret.addAll(level);
			level = Db.longs("SELECT OID FROM COMMON.TYPE WHERE SUPERTYPE_ID IN (" + FastLaneQuery.markers(level.size()) + ") ORDER BY OID", level);
		}
		return ret;
	}

	private TypeVO find(String where, Object key) throws ServiceNotFoundException {
		TypeVO ret = Db.first(TYPE + where, rs -> {
			TypeVO type = new TypeVO();
			type.setOid(rs.getLong("OID"));
			type.setName(rs.getString("NAME"));
			type.setDescription(rs.getString("DESCRIPTION"));
			return type;
		}, key);
		if (ret == null) {
			throw new ServiceNotFoundException("No type " + key);
		}
		return ret;
	}
}
