package za.co.garvevan.interfaces.agreements.distribution;

import za.co.garvevan.interfaces.agreements.ProductKindType;
import za.co.garvevan.interfaces.rating.description.DescriptionKindType;

/**
 * Distribution templates of an agreement kind: the description kind its templates are listed under
 * and the one its distribution rates are described by.
 */
public enum DistributionTemplateKindType {

	FRANCHISE(ProductKindType.FRANCHISEINTERMEDIARYAGREEMENT.getKind(), DescriptionKindType.FRANCHISE_DISTRIBUTION_KIND, DescriptionKindType.DISTRIBUTION_SCHEDULE_KIND);

	private final int agreementKind;
	private final DescriptionKindType templateKind;
	private final DescriptionKindType descriptionKind;

	private DistributionTemplateKindType(int agreementKind, DescriptionKindType templateKind, DescriptionKindType descriptionKind) {
		this.agreementKind = agreementKind;
		this.templateKind = templateKind;
		this.descriptionKind = descriptionKind;
	}

	public DescriptionKindType getTemplateKind() {
		return templateKind;
	}

	public DescriptionKindType getDescriptionKind() {
		return descriptionKind;
	}

	/**
	 * The template kind for agreements of the given product kind, or null when the kind has none.
	 */
	public static DistributionTemplateKindType getKindForAgreementKind(int key) {
		for (DistributionTemplateKindType value : values()) {
			if (value.agreementKind == key) {
				return value;
			}
		}
		return null;
	}
}
