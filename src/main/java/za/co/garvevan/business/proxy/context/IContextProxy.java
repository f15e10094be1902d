/*
 * Local bean view that hands out the SRS component context.
 */
package za.co.garvevan.business.proxy.context;

import javax.ejb.Local;

import za.co.garvevan.common.context.ComponentContext;

@Local
public interface IContextProxy
{
	public ComponentContext getSRSContext();
}
