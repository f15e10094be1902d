/*
 * Local EJB contract for listing bank branches, either all of them or those of one bank name.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.BankBranch;

/**
 * Finder of the bank branches.
 */
@Local
public interface IBankBranchEntityManager {
	List<BankBranch> findAllBankBranches();

	List<BankBranch> findAllBankBranchesForBankName(String bankName);
}
