package za.co.garvevan.helpers.config;

/**
 * The context of the helpers: gives them their parameter factory.
 */
public class HelpersContext {

	private static final HelpersContext helpersContext = new HelpersContext();

	private HelpersContext() {
	}

	public static HelpersContext getHelpersContext() {
		return helpersContext;
	}

	public HelpersParameterFactory getParameterFactory() {
		return HelpersParameterFactory.getInstance();
	}
}
