// Stand-in for the core system (outside this program): an agreement or a component of one.
package za.co.garvevan.agreement.client.vo;

import java.util.Date;

import za.co.garvevan.common.domain.ObjectReference;

/**
 * An agreement, or a component of one: the actual with its period, its external reference and, for a
 * component, the agreement it is part of (its composite).
 */
public abstract class AgreementVO extends OnlyActualVO {

	private static final long serialVersionUID = 1L;

	private Date startDate;
	private Date endDate;
	private String externalReference;
	private ObjectReference composite;
	private long topLevelAgreementId;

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
		this.endDate = endDate;
	}

	public String getExternalReference() {
		return externalReference;
	}

	public void setExternalReference(String externalReference) {
		this.externalReference = externalReference;
	}

	/**
	 * The agreement this one is a component of; null for an agreement that is no component.
	 */
	public ObjectReference getComposite() {
		return composite;
	}

	public void setComposite(ObjectReference composite) {
		this.composite = composite;
	}

	/**
	 * The oid of the top-level agreement this agreement belongs to: its own oid when it is not a
	 * component, else the one set, or its composite's oid when none is set.
	 */
	public long getTopLevelAgreementId() {
		if (composite == null) {
			return getAgreementObjectReference().getObjectOid();
		}
		return topLevelAgreementId > 0 ? topLevelAgreementId : composite.getObjectOid();
	}

	public void setTopLevelAgreementId(long topLevelAgreementId) {
		this.topLevelAgreementId = topLevelAgreementId;
	}
}
