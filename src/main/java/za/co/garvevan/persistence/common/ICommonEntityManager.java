package za.co.garvevan.persistence.common;

import javax.ejb.Local;

import za.co.garvevan.interfaces.common.ITypeFLO;

/**
 * Finder of the common types.
 */
@Local
public interface ICommonEntityManager {
	ITypeFLO getType(long oid);

	ITypeFLO getType(String name);
}
