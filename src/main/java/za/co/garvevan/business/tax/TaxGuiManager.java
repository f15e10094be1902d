/*
 * Stateless, serializable bean that implements the tax GUI manager interface and adds no
 * behaviour.
 */
package za.co.garvevan.business.tax;

import java.io.Serializable;

import javax.ejb.Stateless;

@Stateless
public class TaxGuiManager implements Serializable, ITaxGuiManager {

}
