/*
 * Stateless bean that reads every BankCode row, ordered by agreementId.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.rating.entity.BankCode;

/**
 * Finder of the agreements that belong to banks.
 */
@Stateless
public class BankCodesEntityManager implements IBankCodesEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public List<BankCode> findAllBankCodes() {
		// All rows come back in one list with no paging, so the result grows with the table.
		return entityManager.createQuery("select b from BankCode b order by b.agreementId", BankCode.class).getResultList();
	}
}
