package za.co.garvevan.interfaces.agreements;

import java.util.Date;

/**
 * Fast-lane view of a temporal agreement property: its value and the period it holds for.
 *
 * @param <T> the value type
 */
public interface ITemporalPropertyFLO<T> extends IPropertyFLO<T> {

	Date getEffectiveFrom();

	Date getEffectiveTo();
}
