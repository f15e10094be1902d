// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo.fais;

import java.util.Collection;
import java.util.Date;

import za.co.garvevan.party.vo.TemporalVO;
import za.co.garvevan.party.vo.fais.supervision.FAISCategorySupervisionVO;

/**
 * A category of a FAIS licence (its type), with the dates the party started in it and its
 * supervision periods.
 */
public class FAISLicenseCategoryVO extends TemporalVO {

	private static final long serialVersionUID = 1L;

	private long partyRegistrationAnchor;
	private boolean advisor;
	private boolean intermediary;
	private Date advisor_StartDate;
	private Date intermediary_StartDate;
	private Date category_StartDate;
	private int priorExperinceTotalMonths;
	private Collection<FAISCategorySupervisionVO> faisCategorySupervisionVOs;

	public long getPartyRegistrationAnchor() {
		return partyRegistrationAnchor;
	}

	public void setPartyRegistrationAnchor(long partyRegistrationAnchor) {
		this.partyRegistrationAnchor = partyRegistrationAnchor;
	}

	public boolean isAdvisor() {
		return advisor;
	}

	public void setAdvisor(boolean advisor) {
		this.advisor = advisor;
	}

	public boolean isIntermediary() {
		return intermediary;
	}

	public void setIntermediary(boolean intermediary) {
		this.intermediary = intermediary;
	}

	public Date getAdvisor_StartDate() {
		return advisor_StartDate;
	}

	public void setAdvisor_StartDate(Date advisor_StartDate) {
		this.advisor_StartDate = advisor_StartDate;
	}

	public Date getIntermediary_StartDate() {
		return intermediary_StartDate;
	}

	public void setIntermediary_StartDate(Date intermediary_StartDate) {
		this.intermediary_StartDate = intermediary_StartDate;
	}

	public Date getCategory_StartDate() {
		return category_StartDate;
	}

	public void setCategory_StartDate(Date category_StartDate) {
		this.category_StartDate = category_StartDate;
	}

	public int getPriorExperinceTotalMonths() {
		return priorExperinceTotalMonths;
	}

	public void setPriorExperinceTotalMonths(int priorExperinceTotalMonths) {
		this.priorExperinceTotalMonths = priorExperinceTotalMonths;
	}

	public Collection<FAISCategorySupervisionVO> getFaisCategorySupervisionVOs() {
		return faisCategorySupervisionVOs;
	}

	public void setFaisCategorySupervisionVOs(Collection<FAISCategorySupervisionVO> faisCategorySupervisionVOs) {
		this.faisCategorySupervisionVOs = faisCategorySupervisionVOs;
	}

	/**
	 * Same as getObjectOid.
	 */
	public long getOid() {
		return getObjectOid();
	}

	public void setOid(long oid) {
		setObjectOid(oid);
	}
}
