package za.co.garvevan.dto.hierarchy;

import java.io.Serializable;

/**
 * The MI address classification of a hierarchy node.
 */
public class MiHierarchyNodeAddressClassificationDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
