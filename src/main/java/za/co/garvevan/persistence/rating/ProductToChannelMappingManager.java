package za.co.garvevan.persistence.rating;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.persistence.rating.entity.fastlane.ProductChannelMappingFLO;

/**
 * Finder of the channel a product is sold through (RATING.PRODUCT_CHANNEL_MAPPING).
 */
@Stateless
public class ProductToChannelMappingManager implements IProductToChannelMappingManager {

	@Resource(name = "RatingDatasource")
	private DataSource dataSource;

	/**
	 * The channel of the product kind, or null when it has none.
	 */
	@Override
	public ProductChannelMappingFLO getChannelForProduct(long productKind) {
		return FastLaneQuery.first(FastLaneQuery.list(dataSource, ProductChannelMappingFLO.class,
				"select PRODUCT_KIND, CHANNEL_EXTERNAL_REFERENCE from RATING.PRODUCT_CHANNEL_MAPPING where PRODUCT_KIND = ?", productKind));
	}
}
