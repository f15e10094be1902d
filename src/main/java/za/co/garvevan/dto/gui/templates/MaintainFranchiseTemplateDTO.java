package za.co.garvevan.dto.gui.templates;

import java.io.Serializable;

/**
 * A franchise template to be stored.
 */
public class MaintainFranchiseTemplateDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private FranchiseTemplateDTO franchiseTemplateDTO;

	public FranchiseTemplateDTO getFranchiseTemplateDTO() {
		return franchiseTemplateDTO;
	}

	public void setFranchiseTemplateDTO(FranchiseTemplateDTO franchiseTemplateDTO) {
		this.franchiseTemplateDTO = franchiseTemplateDTO;
	}
}
