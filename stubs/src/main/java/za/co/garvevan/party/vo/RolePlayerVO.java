// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import za.co.garvevan.party.vo.namevalue.StatusCodeVO;

/**
 * A party or a party role: something that plays a role, with its id, external reference and status.
 */
public class RolePlayerVO extends TemporalVO {

	private static final long serialVersionUID = 1L;

	private long id;
	private String externalReference;
	private StatusCodeVO statusCodeVO;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getExternalReference() {
		return externalReference;
	}

	public void setExternalReference(String externalReference) {
		this.externalReference = externalReference;
	}

	public StatusCodeVO getStatusCodeVO() {
		return statusCodeVO;
	}

	public void setStatusCodeVO(StatusCodeVO statusCodeVO) {
		this.statusCodeVO = statusCodeVO;
	}
}
