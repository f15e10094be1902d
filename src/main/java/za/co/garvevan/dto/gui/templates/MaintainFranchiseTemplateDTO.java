/*
 * Wraps one FranchiseTemplateDTO and is marked with GuiRequest for the
 * MaintainFranchiseTemplateDetails request kind, the same kind named by its field and by the
 * annotated fields inside FranchiseTemplateDTO.
 */
package za.co.garvevan.dto.gui.templates;

import java.io.Serializable;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * A franchise template to be stored.
 */
@GuiRequest(RequestKindType.MaintainFranchiseTemplateDetails)
public class MaintainFranchiseTemplateDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The wrapped template is null until setFranchiseTemplateDTO is called, and the getter returns
	 * the stored instance itself.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainFranchiseTemplateDetails })
	private FranchiseTemplateDTO franchiseTemplateDTO;

	public FranchiseTemplateDTO getFranchiseTemplateDTO() {
		return franchiseTemplateDTO;
	}

	public void setFranchiseTemplateDTO(FranchiseTemplateDTO franchiseTemplateDTO) {
		this.franchiseTemplateDTO = franchiseTemplateDTO;
	}
}
