package za.co.garvevan.persistence.common;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.spec.TypeDTO;
import za.co.garvevan.interfaces.common.ITypeFLO;

/**
 * Finds types in the core's type catalogue (COMMON.TYPE); null when there is none.
 */
@Stateless
public class CommonEntityManager implements ICommonEntityManager {

	private static final String TYPES = "select OID, NAME, DESCRIPTION from COMMON.TYPE where ";

	@Resource(name = "AgreementDatasource")
	private DataSource dataSource;

	@Override
	public ITypeFLO getType(long oid) {
		return FastLaneQuery.first(FastLaneQuery.list(dataSource, TypeDTO.class, TYPES + "OID = ?", oid));
	}

	/**
	 * The type of the name (of several, the first by oid).
	 */
	@Override
	public ITypeFLO getType(String name) {
		return FastLaneQuery.first(FastLaneQuery.list(dataSource, TypeDTO.class, TYPES + "NAME = ? order by OID", name));
	}
}
