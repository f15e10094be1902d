package za.co.garvevan.business.proxy.context;

import javax.ejb.Stateless;

import za.co.garvevan.common.context.ComponentContext;
import za.co.garvevan.helpers.config.HelpersContext;

/**
 * Gives the SRS component context, whose parameter factory answers from the program's parameters.
 */
@Stateless
public class ContextProxy implements IContextProxy
{
	@Override
	public ComponentContext getSRSContext()
	{
		return new ComponentContext(HelpersContext.getHelpersContext().getParameterFactory());
	}
}
