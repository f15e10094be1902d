package za.co.garvevan.interfaces.rating;

import za.co.garvevan.interfaces.rating.description.DescriptionKindType;

/**
 * Franchise distribution templates: the distribution kind group of their rates and the description
 * kind and name the templates are kept under.
 */
public enum FranchiseTemplateKindEnum {

	FRANCHISE(1, DescriptionKindType.FRANCHISE_DISTRIBUTION_KIND.getKind(), "Franchise Template");

	private final long distributionKindGroup;
	private final int templateKind;
	private final String descriptionName;

	private FranchiseTemplateKindEnum(long distributionKindGroup, int templateKind, String descriptionName) {
		this.distributionKindGroup = distributionKindGroup;
		this.templateKind = templateKind;
		this.descriptionName = descriptionName;
	}

	public long getDistributionKindGroup() {
		return distributionKindGroup;
	}

	public int getTemplateKind() {
		return templateKind;
	}

	/**
	 * The name that the template descriptions of this kind are stored under.
	 */
	public String getDescriptionName() {
		return descriptionName;
	}
}
