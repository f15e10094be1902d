// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

/**
 * A name of a party.
 */
public class PartyNameVO extends TemporalVO {

	private static final long serialVersionUID = 1L;
}
