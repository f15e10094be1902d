package za.co.garvevan.interfaces.persistence;

/**
 * A part of an entity that a finder is asked to fetch together with it.
 */
public interface IPersistenceFetchType {
}
