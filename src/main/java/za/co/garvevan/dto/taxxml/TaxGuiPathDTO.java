package za.co.garvevan.dto.taxxml;

import java.io.Serializable;

/**
 * A folder of the tax screens.
 */
public class TaxGuiPathDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
