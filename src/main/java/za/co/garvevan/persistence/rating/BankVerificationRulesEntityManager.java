/*
 * Stateless bean that reads every bank account verification rule, ordered by id.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.rating.entity.BankVerificationRulesEntity;

/**
 * Finder of the bank account verification rules.
 */
@Stateless
public class BankVerificationRulesEntityManager implements IBankVerificationRulesEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public List<BankVerificationRulesEntity> findAllBankVerificationRules() {
		// Ordering by id gives callers the rules in the same order on every call, and all rows
		// come back at once.
		return entityManager.createQuery("select r from BankVerificationRulesEntity r order by r.id", BankVerificationRulesEntity.class).getResultList();
	}
}
