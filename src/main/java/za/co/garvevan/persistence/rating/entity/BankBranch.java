/*
 * Maps one row of RATING.BANK_BRANCH, naming the bank by text rather than through a relation to
 * BankName.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A branch of a bank, with its branch code.
 */
@Entity
@Table(name = "BANK_BRANCH", schema = "RATING")
public class BankBranch {
	/**
	 * Assigned by the caller, as no value is generated.
	 */
	@Id
	private Long id;
	private String bankName;
	private String branchCode;
	private String branchName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
}
