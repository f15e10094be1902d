// Stand-in for the core system (outside this program): the parameter source of a component context.
package za.co.garvevan.common.context;

/**
 * Gives the value of a named configuration parameter, or null when it is not set.
 */
public interface ParameterFactory {

	String getParameter(String name);
}
