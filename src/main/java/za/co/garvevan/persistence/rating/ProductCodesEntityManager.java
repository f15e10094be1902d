package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.persistence.rating.entity.ProductCodes;

/**
 * No-interface bean that reads the product codes.
 */
@Stateless
public class ProductCodesEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * The product code with the given id, or null when there is none.
	 */
	public ProductCodes getProductCodeById(long id) {
		return entityManager.find(ProductCodes.class, Long.valueOf(id));
	}

	/**
	 * Every product code, by id.
	 */
	public List<ProductCodes> findAllProductCodes() {
		return entityManager.createQuery("SELECT c FROM ProductCodes c ORDER BY c.id", ProductCodes.class).getResultList();
	}
}
