package za.co.garvevan.dto.gui.context;

import java.io.Serializable;

/**
 * A party selected in a context search.
 */
public class ResultContextItemDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
