package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.BankCode;

/**
 * Finder of the agreements that belong to banks.
 */
@Local
public interface IBankCodesEntityManager {
	List<BankCode> findAllBankCodes();
}
