package za.co.garvevan.dto.services;

import java.io.Serializable;

/**
 * The answer of the geocoding service.
 */
public class GeocodeResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
