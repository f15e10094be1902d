package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.rating.entity.BankBranch;

/**
 * Finder of the bank branches, ordered by bank and branch name.
 */
@Stateless
public class BankBranchEntityManager implements IBankBranchEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public List<BankBranch> findAllBankBranches() {
		return entityManager.createQuery("select b from BankBranch b order by b.bankName, b.branchName", BankBranch.class).getResultList();
	}

	/**
	 * The branches of the bank, its name matched ignoring case.
	 */
	@Override
	public List<BankBranch> findAllBankBranchesForBankName(String bankName) {
		return entityManager.createQuery("select b from BankBranch b where upper(b.bankName) = upper(:bankName) order by b.branchName", BankBranch.class)
				.setParameter("bankName", bankName).getResultList();
	}
}
