// Stand-in for the core system (outside this program): the remote agreement manager BPO.
package za.co.garvevan.agreement.process;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.enums.ProductKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.agreement.common.exceptions.LogicNotFoundException;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.agreement.common.exceptions.RuleEvaluationException;
import za.co.garvevan.agreement.common.exceptions.SpecificationDoesNotSupportActualsException;
import za.co.garvevan.agreement.common.exceptions.SpecificationViolationException;
import za.co.garvevan.agreement.common.exceptions.VOtoDOConversionException;
import za.co.garvevan.agreement.domain.spec.logic.LogicContext;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.InvalidObjectReferenceException;
import za.co.garvevan.exceptions.application.CreateChainedException;

/**
 * Finds agreements and requests, and raises requests.
 */
public interface AgreementManagerBPO extends EJBObject {

	AgreementVO getAgreement(ApplicationContext context, AgreementObjectReference agreement)
			throws OnlyActualNotFoundException, RemoteException;

	/**
	 * The agreement, with components and role players loaded only where the flags ask for them.
	 */
	AgreementVO getAgreement(ApplicationContext context, AgreementObjectReference agreement, boolean loadComponents,
			boolean loadRolePlayers) throws OnlyActualNotFoundException, RemoteException;

	boolean existsAgreement(ApplicationContext context, AgreementObjectReference agreement)
			throws InvalidObjectReferenceException, RemoteException;

	RequestVO getRequest(ApplicationContext context, AgreementObjectReference request)
			throws OnlyActualNotFoundException, RemoteException;

	/**
	 * Raises the request and returns it as stored; its behaviour logic may keep values in the logic
	 * context.
	 */
	RequestVO raiseRequest(ApplicationContext context, RequestVO request, LogicContext logicContext)
			throws OnlyActualNotFoundException, SpecificationViolationException, LogicNotFoundException,
			RuleEvaluationException, VOtoDOConversionException, RemoteException;

	/**
	 * A new request of the kind, with its properties empty, that is not stored yet.
	 */
	RequestVO raiseEmptyRequestOfKind(ApplicationContext context, int requestKind) throws KindNotFoundException,
			SpecificationViolationException, SpecificationDoesNotSupportActualsException, CreateChainedException,
			RemoteException;

	/**
	 * The components of the agreement that are of the component kind.
	 */
	AgreementObjectReference[] getComponentsForAgreementAndKind(ApplicationContext context,
			AgreementObjectReference agreement, int componentKind) throws OnlyActualNotFoundException, RemoteException;

	Collection<AgreementObjectReference> findAgreementReferencesByKind(ApplicationContext context,
			ProductKindEnumeration productKind) throws RemoteException;
}
