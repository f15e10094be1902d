/*
 * Extends PersonDTO with an employee's employment data: contract, industry, job and tenure dates,
 * an employee number, a role id and a job title, two party roles and two flags. Equality first
 * requires the exact same runtime class, then defers to PersonDTO.equals, then compares every
 * field declared here. hashCode mixes super.hashCode() with the same fields, so the two stay
 * consistent.
 */
package za.co.garvevan.dto.party;

import java.util.Date;
import java.util.Objects;
import za.co.garvevan.dto.databaseenum.JobTitleDBEnumDTO;

/**
 * A person who is an employee.
 */
public class EmployeeDTO extends PersonDTO {
	private static final long serialVersionUID = 1L;
	private Date contractedDate;
	private String employeeNumber;
	/**
	 * Primitive, so an employee built without calling the setter has role id 0, and that 0 takes
	 * part in equals like any other value.
	 */
	private long employeeRoleID;
	private Date industryStartDate;
	private Date jobStartDate;
	private JobTitleDBEnumDTO jobTitle;
	private String stanlibUACFID;
	private Date tenureStartDate;
	private PartyRoleDTO wealthConnectionRole;
	private PartyRoleDTO wealthConnectionTestRole;
	/**
	 * Both flags default to false and are stored apart from the two role fields; nothing here
	 * keeps a flag in step with whether its role is set.
	 */
	private boolean wealthConnectionTestUser;
	private boolean wealthConnectionUser;

	public Date getContractedDate() {
		return contractedDate;
	}

	public void setContractedDate(Date contractedDate) {
		this.contractedDate = contractedDate;
	}

	public String getEmployeeNumber() {
		return employeeNumber;
	}

	public void setEmployeeNumber(String employeeNumber) {
		this.employeeNumber = employeeNumber;
	}

	public long getEmployeeRoleID() {
		return employeeRoleID;
	}

	public void setEmployeeRoleID(long employeeRoleID) {
		this.employeeRoleID = employeeRoleID;
	}

	public Date getIndustryStartDate() {
		return industryStartDate;
	}

	public void setIndustryStartDate(Date industryStartDate) {
		this.industryStartDate = industryStartDate;
	}

	public Date getJobStartDate() {
		return jobStartDate;
	}

	public void setJobStartDate(Date jobStartDate) {
		this.jobStartDate = jobStartDate;
	}

	public JobTitleDBEnumDTO getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(JobTitleDBEnumDTO jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getStanlibUACFID() {
		return stanlibUACFID;
	}

	public void setStanlibUACFID(String stanlibUACFID) {
		this.stanlibUACFID = stanlibUACFID;
	}

	public Date getTenureStartDate() {
		return tenureStartDate;
	}

	public void setTenureStartDate(Date tenureStartDate) {
		this.tenureStartDate = tenureStartDate;
	}

	public PartyRoleDTO getWealthConnectionRole() {
		return wealthConnectionRole;
	}

	public void setWealthConnectionRole(PartyRoleDTO wealthConnectionRole) {
		this.wealthConnectionRole = wealthConnectionRole;
	}

	public PartyRoleDTO getWealthConnectionTestRole() {
		return wealthConnectionTestRole;
	}

	public void setWealthConnectionTestRole(PartyRoleDTO wealthConnectionTestRole) {
		this.wealthConnectionTestRole = wealthConnectionTestRole;
	}

	public boolean isWealthConnectionTestUser() {
		return wealthConnectionTestUser;
	}

	public void setWealthConnectionTestUser(boolean wealthConnectionTestUser) {
		this.wealthConnectionTestUser = wealthConnectionTestUser;
	}

	public boolean isWealthConnectionUser() {
		return wealthConnectionUser;
	}

	public void setWealthConnectionUser(boolean wealthConnectionUser) {
		this.wealthConnectionUser = wealthConnectionUser;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Using getClass() rather than instanceof means an EmployeeDTO never equals a plain
		// PersonDTO or a subclass instance, which keeps equals symmetric across the class
		// hierarchy.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// The inherited comparison runs first, so the employee fields are checked only when the
		// PersonDTO part already matches.
		if (!super.equals(obj)) {
			return false;
		}
		EmployeeDTO other = (EmployeeDTO) obj;
		// Objects.equals accepts null on either side, and two nulls match; the long and booleans
		// are boxed and compared by value, and the Dates by their millisecond value.
		return Objects.equals(contractedDate, other.contractedDate) && Objects.equals(employeeNumber, other.employeeNumber) && Objects.equals(employeeRoleID, other.employeeRoleID) && Objects.equals(industryStartDate, other.industryStartDate) && Objects.equals(jobStartDate, other.jobStartDate) && Objects.equals(jobTitle, other.jobTitle) && Objects.equals(stanlibUACFID, other.stanlibUACFID) && Objects.equals(tenureStartDate, other.tenureStartDate) && Objects.equals(wealthConnectionRole, other.wealthConnectionRole) && Objects.equals(wealthConnectionTestRole, other.wealthConnectionTestRole) && Objects.equals(wealthConnectionTestUser, other.wealthConnectionTestUser) && Objects.equals(wealthConnectionUser, other.wealthConnectionUser);
	}

	@Override
	public int hashCode() {
		// Every field is mutable, so changing one after the object is in a HashSet or used as a
		// HashMap key leaves it in the wrong bucket.
		return Objects.hash(super.hashCode(), contractedDate, employeeNumber, employeeRoleID, industryStartDate, jobStartDate, jobTitle, stanlibUACFID, tenureStartDate, wealthConnectionRole, wealthConnectionTestRole, wealthConnectionTestUser, wealthConnectionUser);
	}
}
