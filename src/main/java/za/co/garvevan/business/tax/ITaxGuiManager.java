package za.co.garvevan.business.tax;

import javax.ejb.Local;

/**
 * Additional services for the Tax Backend controller.
 *
 */

@Local
public interface ITaxGuiManager {

}
