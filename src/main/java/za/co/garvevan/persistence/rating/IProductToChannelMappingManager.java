package za.co.garvevan.persistence.rating;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.fastlane.ProductChannelMappingFLO;

/**
 * Finder of the channel a product is sold through.
 */
@Local
public interface IProductToChannelMappingManager {
	ProductChannelMappingFLO getChannelForProduct(long productKind);
}
