package za.co.garvevan.business.converter;

/**
 * Converter class to convert between bob service lightweight objects and
 * datamodel objects.
 */
public interface IAccountConverter {
}
