package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.FitAndProperAPLBroadcastRules;

/**
 * Finder of the systems that need the APL or the addendum in the fit and proper broadcast.
 */
@Local
public interface IFitAndProperAPLBroadcastRulesEntityManager {
	List<FitAndProperAPLBroadcastRules> findSystemAPLBroadcastRulesRequiresAPL();

	List<FitAndProperAPLBroadcastRules> findSystemAPLBroadcastRulesRequiresAddendum();
}
