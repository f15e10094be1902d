/*
 * Empty local EJB interface that declares no methods to call.
 */
package za.co.garvevan.business.guicontrollers;

import javax.ejb.Local;

@Local
public interface NavigationTree
{
}
