package za.co.garvevan.dto.gui.request.alternative;

/**
 * A request object that is shown in place of a child request.
 */
public interface IAlternativeRequestDTO {
}
