package za.co.garvevan.interfaces.converters;

/**
 * Converts between a persistence entity and its DTO, both ways.
 *
 * @param <E> the entity type
 * @param <D> the DTO type
 */
public interface IConverter<E, D> {

	D toDTO(E entity);

	E toEntity(D dto);

	void mergeToDTO(E entity, D dto);

	void mergeToEntity(D dto, E entity);
}
