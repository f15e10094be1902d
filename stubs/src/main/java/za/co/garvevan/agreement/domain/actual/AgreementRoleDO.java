// Stand-in for the core system (outside this program): the domain object of a role.
package za.co.garvevan.agreement.domain.actual;

import java.util.Date;
import java.util.Objects;

import za.co.garvevan.agreement.process.ActualStore;
import za.co.garvevan.common.domain.ObjectReference;

/**
 * A role of an actual's domain object: the actual it belongs to, its kind, its role player and the period
 * it holds in. Changing the end date of a stored role (one with an oid) ends it in the core's tables.
 */
public class AgreementRoleDO {

	private OnlyActualDO actual;
	private long objectOid;
	private long typeOid;
	private int kind;
	private ObjectReference rolePlayerRef;
	private Date startDate;
	private Date endDate;

	public OnlyActualDO getActual() {
		return actual;
	}

	public void setActual(OnlyActualDO actual) {
		this.actual = actual;
	}

	public long getObjectOid() {
		return objectOid;
	}

	public void setObjectOid(long objectOid) {
		this.objectOid = objectOid;
	}

	public long getTypeOid() {
		return typeOid;
	}

	public void setTypeOid(long typeOid) {
		this.typeOid = typeOid;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public ObjectReference getRolePlayerRef() {
		return rolePlayerRef;
	}

	public void setRolePlayerRef(ObjectReference rolePlayerRef) {
		this.rolePlayerRef = rolePlayerRef;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		if (objectOid > 0 && !Objects.equals(this.endDate, endDate)) {
			ActualStore.endRole(objectOid, endDate);
		}
		this.endDate = endDate;
	}
}
