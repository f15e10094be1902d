// Stand-in for the core system (outside this program): the remote agreement BPO.
package za.co.garvevan.agreement.process;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import za.co.garvevan.agreement.client.vo.AgreementRoleVO;
import za.co.garvevan.agreement.client.vo.OnlyActualVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.enums.RequestKindEnumeration;
import za.co.garvevan.agreement.common.enums.RequestStatusEnumeration;
import za.co.garvevan.agreement.common.exceptions.CardinalityViolationException;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.agreement.common.exceptions.LogicNotFoundException;
import za.co.garvevan.agreement.common.exceptions.OnlyActualCreateException;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.agreement.common.exceptions.ProductNotFoundException;
import za.co.garvevan.agreement.common.exceptions.RuleEvaluationException;
import za.co.garvevan.agreement.common.exceptions.SpecNotFoundException;
import za.co.garvevan.agreement.common.exceptions.SpecificationDoesNotSupportActualsException;
import za.co.garvevan.agreement.common.exceptions.SpecificationViolationException;
import za.co.garvevan.agreement.common.exceptions.VOtoDOConversionException;
import za.co.garvevan.agreement.domain.spec.logic.LogicContext;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.exceptions.application.CreateChainedException;

/**
 * Works on single actuals: executes requests and changes their status, finds the requests of an
 * actual, adds roles and reads roles and property values.
 */
public interface AgreementBPO extends EJBObject {

	/**
	 * Runs the request's behaviour logic and returns the executed request.
	 */
	OnlyActualVO executeRequest(ApplicationContext context, RequestVO request) throws LogicNotFoundException,
			RuleEvaluationException, LogicExecutionException, VOtoDOConversionException, RemoteException;

	/**
	 * Runs the request's behaviour logic with the values of the logic context and returns the executed
	 * request.
	 */
	OnlyActualVO executeRequest(ApplicationContext context, RequestVO request, LogicContext logicContext)
			throws LogicNotFoundException, RuleEvaluationException, LogicExecutionException, VOtoDOConversionException,
			RemoteException;

	void changeStatus(ApplicationContext context, RequestVO request, String statusDescription)
			throws ProductNotFoundException, OnlyActualCreateException, SpecificationDoesNotSupportActualsException,
			SpecificationViolationException, VOtoDOConversionException, RemoteException;

	/**
	 * The requests raised against the actual that have one of the statuses.
	 */
	RequestVO[] getRequests(ApplicationContext context, OnlyActualVO actual, RequestStatusEnumeration[] statuses)
			throws OnlyActualNotFoundException, RemoteException;

	/**
	 * The requests raised against the actual that have one of the statuses and one of the kinds.
	 */
	RequestVO[] getRequests(ApplicationContext context, OnlyActualVO actual, RequestStatusEnumeration[] statuses,
			RequestKindEnumeration[] kinds) throws OnlyActualNotFoundException, RemoteException;

	/**
	 * A new role of the kind for the actual, not yet added to it.
	 */
	AgreementRoleVO createEmptyRoleOfKind(ApplicationContext context, int roleKind, AgreementObjectReference actual)
			throws KindNotFoundException, SpecNotFoundException, CreateChainedException, RemoteException;

	/**
	 * Adds the role to the actual and returns the actual with it.
	 */
	OnlyActualVO addRoleOfKind(ApplicationContext context, OnlyActualVO actual, AgreementRoleVO role)
			throws KindNotFoundException, CardinalityViolationException, RemoteException;

	AgreementRoleVO[] getRolesOfKind(ApplicationContext context, int roleKind, AgreementObjectReference actual)
			throws OnlyActualNotFoundException, KindNotFoundException, RemoteException;

	Object getValueOfPropertyOfKind(ApplicationContext context, int propertyKind, AgreementObjectReference actual)
			throws OnlyActualNotFoundException, KindNotFoundException, LogicNotFoundException, LogicExecutionException,
			RemoteException;

	/**
	 * Whether the role player is a parent of the actual through roles of the kind, looking at most the
	 * given number of levels up.
	 */
	boolean isRolePlayerParentOf(ApplicationContext context, AgreementObjectReference actual, ObjectReference rolePlayer,
			int roleKind, int maxLevels) throws RemoteException;
}
