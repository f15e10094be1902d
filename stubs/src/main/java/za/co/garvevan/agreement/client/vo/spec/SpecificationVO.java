// Stand-in for the core system (outside this program): the value object of a specification.
package za.co.garvevan.agreement.client.vo.spec;

import java.io.Serializable;

/**
 * The specification an actual is made from, as the client sees it.
 */
public class SpecificationVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
