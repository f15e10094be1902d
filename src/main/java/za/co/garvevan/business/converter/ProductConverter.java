/*
 * Copies an AQC product's name and type between the persistence entity and the rating product DTO.
 * toDTO and toEntity create the new object and set its id, then call the merge methods, which copy
 * only name and type.
 */
package za.co.garvevan.business.converter;

import java.io.Serializable;

import za.co.garvevan.dto.rating.ProductDTO;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.persistence.rating.entity.AQCProductEntity;

public class ProductConverter implements Serializable,IConverter<AQCProductEntity, ProductDTO> {

	private static final long serialVersionUID = 1L;

	@Override
	public ProductDTO toDTO(AQCProductEntity entity) {

		ProductDTO prodDTO = new ProductDTO();
		prodDTO.setId(entity.getId());
		
		mergeToDTO(entity, prodDTO);
		return prodDTO;
	}

	@Override
	public AQCProductEntity toEntity(ProductDTO dto) {
		AQCProductEntity prodEntity = new AQCProductEntity();
		prodEntity.setId(dto.getId());
		
		mergeToEntity(dto, prodEntity);
		return prodEntity;
	}

	@Override
	public void mergeToDTO(AQCProductEntity entity, ProductDTO dto) {

		// The entity's productType maps to the DTO's prodType, since the two sides name this field
		// differently.
		dto.setName(entity.getName());
		dto.setProdType(entity.getProductType());
		
	}

	@Override
	public void mergeToEntity(ProductDTO dto, AQCProductEntity entity) {
		entity.setName(dto.getName());
		entity.setProductType(dto.getProdType());
	}

}
