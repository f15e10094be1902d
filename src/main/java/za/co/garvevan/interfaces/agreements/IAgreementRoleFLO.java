package za.co.garvevan.interfaces.agreements;

import java.util.Date;

/**
 * Fast-lane view of an agreement role: its role player and period.
 */
public interface IAgreementRoleFLO {

	Long getRolePlayerID();

	Date getEffectiveFrom();

	Date getEffectiveTo();
}
