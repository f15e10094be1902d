package za.co.garvevan.dto.gui.request;

import java.io.Serializable;

/**
 * The model of the view request screen.
 */
public class ViewRequestModelDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
