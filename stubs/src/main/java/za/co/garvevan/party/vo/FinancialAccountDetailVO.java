// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import java.io.Serializable;

/**
 * The bank account detail of a party or agreement role: the reference under which the bank
 * details are kept elsewhere, the request that set them and the account holder relationship.
 */
public class FinancialAccountDetailVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String externalReference;
	private long requestOid;
	private int accHolderRel;

	public String getExternalReference() {
		return externalReference;
	}

	public void setExternalReference(String externalReference) {
		this.externalReference = externalReference;
	}

	public long getRequestOid() {
		return requestOid;
	}

	public void setRequestOid(long requestOid) {
		this.requestOid = requestOid;
	}

	public int getAccHolderRel() {
		return accHolderRel;
	}

	public void setAccHolderRel(int accHolderRel) {
		this.accHolderRel = accHolderRel;
	}
}
