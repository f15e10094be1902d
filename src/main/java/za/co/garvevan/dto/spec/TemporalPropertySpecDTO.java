package za.co.garvevan.dto.spec;

/**
 * The specification of a temporal agreement property.
 */
public class TemporalPropertySpecDTO extends PropertySpecDTO {

	private static final long serialVersionUID = 1L;
}
