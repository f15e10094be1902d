// Stand-in for the core system (outside this program): a money scheduler.
package za.co.garvevan.ftx.domain.vo;

import java.io.Serializable;

/**
 * The scheduler that decides when the money of a provision is paid out, with its status.
 */
public class MoneySchedulerVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long typeOid;
	private String statusDescription;

	public long getTypeOid() {
		return typeOid;
	}

	public void setTypeOid(long typeOid) {
		this.typeOid = typeOid;
	}

	public String getStatusDescription() {
		return statusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}
}
