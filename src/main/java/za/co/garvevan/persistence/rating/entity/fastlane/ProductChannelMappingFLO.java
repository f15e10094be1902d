package za.co.garvevan.persistence.rating.entity.fastlane;

/**
 * Read-only row: the external reference of the channel a product is sold through.
 */
public class ProductChannelMappingFLO {
	private long productKind;
	private String channelExternalReference;

	public long getProductKind() {
		return productKind;
	}

	public void setProductKind(long productKind) {
		this.productKind = productKind;
	}

	public String getChannelExternalReference() {
		return channelExternalReference;
	}

	public void setChannelExternalReference(String channelExternalReference) {
		this.channelExternalReference = channelExternalReference;
	}
}
