package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.BankName;

/**
 * Finder of the bank names.
 */
@Local
public interface IBankNamesEntityManager {
	List<BankName> findAllBankNames();
}
