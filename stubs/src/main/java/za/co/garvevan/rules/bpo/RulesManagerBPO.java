// Stand-in for the core system (outside this program): remote view of its rules manager.
package za.co.garvevan.rules.bpo;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBObject;

import za.co.garvevan.rules.RuleResultCollection;
import za.co.garvevan.rules.exceptions.RuleException;
import za.co.garvevan.security.UserSecurityProfile;

/**
 * Evaluates the rules of a process action for a user on the given rule data (process name,
 * action name, context and the value objects, keyed as the caller puts them).
 */
public interface RulesManagerBPO extends EJBObject {

	@SuppressWarnings("rawtypes")
	RuleResultCollection evaluate(UserSecurityProfile profile, Map ruleData) throws RemoteException, RuleException;
}
