package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.BankVerificationRulesEntity;

/**
 * Finder of the bank account verification rules.
 */
@Local
public interface IBankVerificationRulesEntityManager {
	List<BankVerificationRulesEntity> findAllBankVerificationRules();
}
