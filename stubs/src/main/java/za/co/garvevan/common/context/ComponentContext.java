// Stand-in for the core system (outside this program): the context of a deployed component.
package za.co.garvevan.common.context;

/**
 * What a component sees of its surroundings: the factory that reads its configuration parameters.
 */
public class ComponentContext {

	private final ParameterFactory parameterFactory;

	public ComponentContext(ParameterFactory parameterFactory) {
		this.parameterFactory = parameterFactory;
	}

	public ParameterFactory getParameterFactory() {
		return parameterFactory;
	}
}
