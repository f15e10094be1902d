/*
 * Stateless bean that reads every BankName row, ordered by name.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.rating.entity.BankName;

/**
 * Finder of the bank names.
 */
@Stateless
public class BankNamesEntityManager implements IBankNamesEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public List<BankName> findAllBankNames() {
		// All rows are returned in one list, sorted by the name column, with no paging.
		return entityManager.createQuery("select b from BankName b order by b.name", BankName.class).getResultList();
	}
}
