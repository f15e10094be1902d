package za.co.garvevan.dto.gui.request;

import java.io.Serializable;

/**
 * A product code of policy information.
 */
public class ProductCodeDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
