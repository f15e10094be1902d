// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import java.util.Date;

import za.co.garvevan.party.vo.namevalue.LegalFormVO;

/**
 * A party that is an organisation (also the nodes of the sales hierarchy).
 */
public class OrganisationVO extends PartyVO {

	private static final long serialVersionUID = 1L;

	private LegalFormVO legalFormVO;
	private long costCentreID;
	private int externalType;
	private int branchCategory;
	private Date terminationDate;

	public LegalFormVO getLegalFormVO() {
		return legalFormVO;
	}

	public void setLegalFormVO(LegalFormVO legalFormVO) {
		this.legalFormVO = legalFormVO;
	}

	public long getCostCentreID() {
		return costCentreID;
	}

	public void setCostCentreID(long costCentreID) {
		this.costCentreID = costCentreID;
	}

	public int getExternalType() {
		return externalType;
	}

	public void setExternalType(int externalType) {
		this.externalType = externalType;
	}

	public int getBranchCategory() {
		return branchCategory;
	}

	public void setBranchCategory(int branchCategory) {
		this.branchCategory = branchCategory;
	}

	public Date getTerminationDate() {
		return terminationDate;
	}

	public void setTerminationDate(Date terminationDate) {
		this.terminationDate = terminationDate;
	}
}
