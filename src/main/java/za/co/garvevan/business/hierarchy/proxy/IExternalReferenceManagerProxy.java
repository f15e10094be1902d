package za.co.garvevan.business.hierarchy.proxy;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.DataNotFoundException;

/**
 * 
 * This is the interface to the {@link ExternalReferenceManagerProxy} class.
 *
 */
@Local
public interface IExternalReferenceManagerProxy {

	/**
	 * 
	 * This method gets an available external reference for the specified node type.
	 * @param nodeType the node type to get the external reference for.
	 */
	public String getAvailableExternalReference(long nodeType) throws DataNotFoundException;
}
