// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import java.util.Date;

import za.co.garvevan.party.vo.namevalue.JobTitleVO;

/**
 * The role of a person employed by the company.
 */
public class EmployeeVO extends PartyRoleVO {

	private static final long serialVersionUID = 1L;

	private JobTitleVO jobTitleVO;
	private String jobDescription;
	private Date contractedDate;
	private Date industryStartDate;
	private Date tenureStartDate;

	public JobTitleVO getJobTitleVO() {
		return jobTitleVO;
	}

	public void setJobTitleVO(JobTitleVO jobTitleVO) {
		this.jobTitleVO = jobTitleVO;
	}

	public String getJobDescription() {
		return jobDescription;
	}

	public void setJobDescription(String jobDescription) {
		this.jobDescription = jobDescription;
	}

	public Date getContractedDate() {
		return contractedDate;
	}

	public void setContractedDate(Date contractedDate) {
		this.contractedDate = contractedDate;
	}

	public Date getIndustryStartDate() {
		return industryStartDate;
	}

	public void setIndustryStartDate(Date industryStartDate) {
		this.industryStartDate = industryStartDate;
	}

	public Date getTenureStartDate() {
		return tenureStartDate;
	}

	public void setTenureStartDate(Date tenureStartDate) {
		this.tenureStartDate = tenureStartDate;
	}
}
