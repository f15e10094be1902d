/*
 * Links a distribution detail version oid to a distribution kind and a template id, as one version
 * row of a template.
 */
package za.co.garvevan.dto.gui.templates;

import java.io.Serializable;

/**
 * A distribution detail version of a template for one distribution kind.
 */
public class DpeDistributionVersionDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long oid;
	private Long distributionDetailVersionOid;
	/**
	 * distributionkind and templateid are primitive ints that read 0 until set, while both oids
	 * are Long and start null. The template id is an int here but a long in
	 * DistributionKindGroupRatesDTO.
	 */
	private int distributionkind;
	private int templateid;

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public Long getDistributionDetailVersionOid() {
		return distributionDetailVersionOid;
	}

	public void setDistributionDetailVersionOid(Long distributionDetailVersionOid) {
		this.distributionDetailVersionOid = distributionDetailVersionOid;
	}

	public int getDistributionkind() {
		return distributionkind;
	}

	public void setDistributionkind(int distributionkind) {
		this.distributionkind = distributionkind;
	}

	public int getTemplateid() {
		return templateid;
	}

	public void setTemplateid(int templateid) {
		this.templateid = templateid;
	}
}
