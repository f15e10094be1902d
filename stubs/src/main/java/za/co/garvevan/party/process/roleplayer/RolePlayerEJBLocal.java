// Stand-in for the core system (outside this program): local view of one stored version of a role player.
package za.co.garvevan.party.process.roleplayer;

import java.sql.Timestamp;
import java.util.Date;

import javax.ejb.EJBLocalObject;

import za.co.garvevan.party.vo.RolePlayerVO;

/**
 * One version of a role player (a party or a party role) as the core stores it: when it was
 * created and replaced, the period it is effective for, and its value object.
 */
public interface RolePlayerEJBLocal extends EJBLocalObject {

	long getObjectOid();

	long getTypeOid();

	int getVersion();

	Timestamp getCreationTime();

	Timestamp getReplacementTime();

	Date getEffectiveFrom();

	Date getEffectiveTo();

	RolePlayerVO getRolePlayerVO(short loadingOptions);
}
