// Stand-in for the core system (outside this program): the specification of a temporal property.
package za.co.garvevan.agreement.domain.spec;

/**
 * The specification of a property whose values are kept over time, each with the period it is effective in.
 */
public class TemporalPropertySpecDO extends PropertySpecDO {
}
