package za.co.garvevan.constants;

/**
 * Constants shared by the business interfaces that extend this one.
 */
public interface ISRSConstants {
}
