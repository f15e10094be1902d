package za.co.garvevan.persistence.rating.entity.fastlane;

/**
 * Read-only row: a movement code and product reference that belong to a DPE benefit group.
 */
public class DPEBenefitGroupFLO {
	private String movementCode;
	private Integer productReference;

	public String getMovementCode() {
		return movementCode;
	}

	public void setMovementCode(String movementCode) {
		this.movementCode = movementCode;
	}

	public Integer getProductReference() {
		return productReference;
	}

	public void setProductReference(Integer productReference) {
		this.productReference = productReference;
	}
}
