package za.co.garvevan.dto.gui.tree;

import java.io.Serializable;

/**
 * A node of the hierarchy organogram tree.
 */
public class TreeNodeDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
