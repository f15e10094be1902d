/*
 * Gathers a template's name and its DescriptionDTO with three lists: the rates of its distribution
 * kind groups, its distribution versions and its distribution details. Four of the five fields
 * carry GuiRequestProperty for the MaintainFranchiseTemplateDetails request kind; the template
 * name does not. The rates list has two setters that write the same field.
 */
package za.co.garvevan.dto.gui.templates;

import java.io.Serializable;
import java.util.List;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * A franchise template: its name and description, the rates of its distribution kind groups and the
 * distribution versions and details made from them.
 */
public class FranchiseTemplateDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Has no GuiRequestProperty annotation, unlike the other four fields, so it is not tagged for
	 * the MaintainFranchiseTemplateDetails request kind.
	 */
	private String templateName;
	/**
	 * Each annotated field names MaintainFranchiseTemplateDetails, the same kind that
	 * MaintainFranchiseTemplateDTO declares with GuiRequest on its class.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainFranchiseTemplateDetails })
	private DescriptionDTO templateDescription;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainFranchiseTemplateDetails })
	private List<DistributionKindGroupRatesDTO> distributionKindGroupRatesDTOs;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainFranchiseTemplateDetails })
	private List<DpeDistributionVersionDTO> dpeDistributionVersions;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainFranchiseTemplateDetails })
	private List<DpeDistributionDetailDTO> dpeDistributionDetails;

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public DescriptionDTO getTemplateDescription() {
		return templateDescription;
	}

	public void setTemplateDescription(DescriptionDTO templateDescription) {
		this.templateDescription = templateDescription;
	}

	public List<DistributionKindGroupRatesDTO> getDistributionKindGroupRatesDTOs() {
		return distributionKindGroupRatesDTOs;
	}

	public void setDistributionKindGroupRatesDTOs(List<DistributionKindGroupRatesDTO> distributionKindGroupRatesDTOs) {
		this.distributionKindGroupRatesDTOs = distributionKindGroupRatesDTOs;
	}

	public List<DpeDistributionVersionDTO> getDpeDistributionVersions() {
		return dpeDistributionVersions;
	}

	public void setDpeDistributionVersions(List<DpeDistributionVersionDTO> dpeDistributionVersions) {
		this.dpeDistributionVersions = dpeDistributionVersions;
	}

	public List<DpeDistributionDetailDTO> getDpeDistributionDetails() {
		return dpeDistributionDetails;
	}

	public void setDpeDistributionDetails(List<DpeDistributionDetailDTO> dpeDistributionDetails) {
		this.dpeDistributionDetails = dpeDistributionDetails;
	}

	/**
	 * Sets the rates of the distribution kind groups (the same list as
	 * {@link #setDistributionKindGroupRatesDTOs(List)}).
	 */
	public void setDistributionKindGroupDTOs(List<DistributionKindGroupRatesDTO> distributionKindGroupDTOs) {
		// Writes the same field as setDistributionKindGroupRatesDTOs, so whichever of the two runs
		// last decides the list that getDistributionKindGroupRatesDTOs returns. With no matching
		// getter, bean introspection sees distributionKindGroupDTOs as a write-only property.
		this.distributionKindGroupRatesDTOs = distributionKindGroupDTOs;
	}
}
