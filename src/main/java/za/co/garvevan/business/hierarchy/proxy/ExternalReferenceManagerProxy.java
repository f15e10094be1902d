package za.co.garvevan.business.hierarchy.proxy;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.rating.IExternalReferenceEntityManager;

/**
 * 
 * This class is used a proxy to the {@link IExternalReferenceEntityManager} entity manager.
 *
 */
@Stateless
public class ExternalReferenceManagerProxy implements IExternalReferenceManagerProxy {

	/*
	 * The target entity manager.
	 */
	@EJB
    IExternalReferenceEntityManager proxyTarget;
	
	/**
	 * 
	 * This method gets an available external reference for the specified node type.
	 * @param nodeType the node type to get the external reference for.
	 */
	@Override
	public String getAvailableExternalReference(long nodeType) throws DataNotFoundException{
		
		// DataNotFoundException passes straight through. Only the reference string is kept; a null
		// result from the entity manager would throw NullPointerException here.
		return proxyTarget.getAvailableExternalReference(nodeType).getReference();
	}
}
