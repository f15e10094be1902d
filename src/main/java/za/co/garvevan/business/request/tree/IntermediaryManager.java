/*
 * Resolves object references into value objects for requests, money provisions, payments, account
 * entries and accounts, and looks up type names, by delegating to container-injected
 * business-process homes. Each method calls create() on the relevant home and forwards the call.
 * The single-reference request and account-entry lookups reuse their collection counterparts. Most
 * checked failures are logged and swallowed, so callers get null, an empty string or a partial
 * collection instead of an exception. Of checked exceptions, only CreateException escapes, and
 * only from methods that declare it.
 */
package za.co.garvevan.business.request.tree;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.account.domain.bpo.AccountBPOHome;
import za.co.garvevan.account.domain.bpo.AccountManagerBPOHome;
import za.co.garvevan.account.domain.vo.AccountEntryVO;
import za.co.garvevan.account.domain.vo.AccountVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.enums.RequestStatusEnumeration;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.agreement.process.AgreementBPOHome;
import za.co.garvevan.agreement.process.AgreementManagerBPOHome;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.common.exceptions.ServiceNotFoundException;
import za.co.garvevan.common.type.TypeManagerInterfaceBPOHome;
import za.co.garvevan.exceptions.ApplicationException;
import za.co.garvevan.exceptions.application.ValidationChainedException;
import za.co.garvevan.exceptions.system.EjbFinderSystemException;
import za.co.garvevan.ftx.domain.bpo.FtxManagerBPOHome;
import za.co.garvevan.ftx.domain.bpo.MoneyProvisionBPOHome;
import za.co.garvevan.ftx.domain.exception.MPENotFoundException;
import za.co.garvevan.ftx.domain.vo.MoneyProvisionElementVO;
import za.co.garvevan.ftx.domain.vo.ParticularMoneyProvisionVO;
import za.co.garvevan.ftx.domain.vo.PaymentVO;

/**
 * Session Bean implementation class IntermediaryManager
 */
@Stateless
public class IntermediaryManager implements IIntermediaryManager {

	/**
	 * Most swallowed failures below are reported here at info level rather than rethrown.
	 */
	Logger logger = Logger.getLogger(IntermediaryManager.class);

	/**
	 * Default constructor.
	 */
	public IntermediaryManager() {
	}

	/**
	 * The container injects each home below; methods call create() on a home per call, and per
	 * element inside loops, rather than keeping the created object.
	 */
	@EJB
	protected AgreementBPOHome agreementBPOHome;

	@EJB
	protected AgreementManagerBPOHome agreementManagerBPOHome;

	@EJB
	protected IAgreementManagement agreementManagement;

	@EJB
	protected MoneyProvisionBPOHome moneyProvisionBPO;

	@EJB
	protected TypeManagerInterfaceBPOHome typeManagerInterfaceBPOHome;

	@EJB
	protected FtxManagerBPOHome ftxManagerBPOHome;

	@EJB
	protected AccountManagerBPOHome accountManagerBPOHome;

	@EJB
	protected AccountBPOHome accountBPOHome;

	/**
	 * @see IIntermediaryManager#getRequests(ApplicationContext, Collection)
	 */
	public Collection getRequests(ApplicationContext appContext,
			Collection aRefRequestObjects) {
		// Stays null when the input collection is null, so a null argument yields null rather than
		// an empty list.
		ArrayList request = null;
		try {
			if (aRefRequestObjects != null) {
				request = new ArrayList();
				Iterator iter = aRefRequestObjects.iterator();

				while (iter.hasNext()) {
					// Elements must be AgreementObjectReference instances; any other type fails
					// this cast.
					AgreementObjectReference aof = (AgreementObjectReference) iter.next();
					RequestVO vo = null;
					try {
						vo = agreementManagerBPOHome.create().getRequest(appContext, aof);
					} catch (OnlyActualNotFoundException e1) {
						logger.info(e1);
					} catch (CreateException e1) {
						logger.info(e1);
					}
					// A lookup that threw OnlyActualNotFoundException or CreateException leaves vo
					// null, which is still added so output positions match input; for example
					// references [a, b] with b not found give [voA, null].
					request.add(vo);
				}
			}
		} catch (RemoteException e) {
			// A RemoteException ends the loop early and the partly filled list is returned.
			logger.info(e);
		}

		return (Collection) request;
	}

	/**
	 * @see IIntermediaryManager#getRequestChildren(ApplicationContext, RequestVO)
	 */
	public RequestVO[] getRequestChildren(ApplicationContext appContext, RequestVO reqParent) {
		RequestVO[] request = null;
		try {
			if (reqParent != null) {

				try {
					// Only child requests in EXECUTED status are asked for.
					request = agreementBPOHome
							.create()
							.getRequests(appContext, reqParent,
									new RequestStatusEnumeration[] { RequestStatusEnumeration.EXECUTED });
				} catch (CreateException e1) {
					logger.info(e1);
					// Returns null straight away when the business object cannot be created.
					return request;
				}
				for (int i = 0; i < request.length; i++) {
					RequestVO obj = (RequestVO) request[i];
					System.out.println("Request VO: " + obj);
				}

			}
		} catch (RemoteException e) {
			// Remote and not-found failures leave the result null.
			logger.info(e);
		} catch (OnlyActualNotFoundException e) {
			logger.info(e);
		}
		return (RequestVO[]) request;
	}

	/**
	 * @see IIntermediaryManager#getRequest(ApplicationContext, ObjectReference)
	 */
	public RequestVO getRequest(ApplicationContext appContext, ObjectReference aRefRequestObject) {

		// Wraps the single reference in a list to reuse getRequests; the first element is
		// returned, and it is null when that lookup failed.
		ArrayList references = new ArrayList();
		RequestVO request = null;
		references.add(aRefRequestObject);
		Collection res = getRequests(appContext, references);
		if (res != null) {
			Iterator it = res.iterator();
			if (it.hasNext()) {
				request = (RequestVO) it.next();
				return request;
			}
		}
		return request;

	}

	public Collection resolveMoneyProvisionElementReferences(ApplicationContext appContext,
			Collection moneyProvisionElementOFs) throws CreateException {

		ArrayList mpes = new ArrayList();
		try {
			// The collection must not be null. The first RemoteException, MPENotFoundException or
			// ValidationChainedException stops the loop, and the elements resolved so far are
			// returned; CreateException from create() is not caught and reaches the caller.
			for (Iterator iter = moneyProvisionElementOFs.iterator(); iter.hasNext();) {
				ObjectReference objRef = (ObjectReference) iter.next();
				MoneyProvisionElementVO elementVO = moneyProvisionBPO.create()
						.getMoneyProvisionElement(appContext, objRef);
				mpes.add(elementVO);
			}
		} catch (RemoteException e) {
			logger.info(e);
		} catch (MPENotFoundException e) {
			logger.info(e);
		} catch (ValidationChainedException e) {
			logger.info(e);
		}
		return (mpes);
	}

	/**
	 * @see IIntermediaryManager#getTypeDescription(long)
	 */
	public String getTypeDescription(long typeOid) {

		try {
			TypeVO type = typeManagerInterfaceBPOHome.create().getType(typeOid);
			// A missing type and every caught exception all give an empty string;
			// ServiceNotFoundException and RemoteException are not logged.
			if (type == null) {
				return ("");
			}
			return (type.getName());

		} catch (ServiceNotFoundException e) {
			return ("");
		} catch (RemoteException e) {
			return ("");
		} catch (EjbFinderSystemException e) {
			logger.info(e);
			return ("");
		} catch (CreateException e) {
			logger.info(e);
			return ("");
		}

	}

	/**
	 * @see IIntermediaryManager#getMoneyProvision(ApplicationContext,
	 *      ObjectReference)
	 */
	public ParticularMoneyProvisionVO getMoneyProvision(ApplicationContext applCtx,
			ObjectReference moneyProvisionOR) {

		// Stays null when any of the three caught exceptions occurs.
		ParticularMoneyProvisionVO mpVO = null;
		try {
			mpVO = ftxManagerBPOHome.create().getMoneyProvision(applCtx, moneyProvisionOR);
		} catch (ApplicationException e) {
			logger.info(e);
		} catch (RemoteException e) {
			logger.info(e);
		} catch (CreateException e) {
			logger.info(e);
		}
		return mpVO;
	}

	/**
	 * @see IIntermediaryManager#getPaymentsByReferences (ApplicationContext,
	 *      Collection, int)
	 */
	public Collection getPaymentsByReferences(ApplicationContext appContext,
			Collection objectReferencesCollection, int searchType) throws CreateException {

		PaymentVO paymentVO = null;
		ArrayList paymentVOList = new ArrayList();

		try {

			for (Iterator iter = objectReferencesCollection.iterator(); iter.hasNext();) {

				// Reset on each pass so that a failed lookup does not re-add the previous
				// reference's payment.
				paymentVO = null;
				ObjectReference objRef = (ObjectReference) iter.next();

				try {
					// 1: payment, 2: money provision element, 3: account entry reference
					switch (searchType) {
					case 1:
						paymentVO = ftxManagerBPOHome.create().getPayment(appContext, objRef);
						break;
					case 2:
						paymentVO = ftxManagerBPOHome.create().getPaymentByMoneyProvisionElement(
								appContext, objRef);
						break;
					case 3:
						paymentVO = ftxManagerBPOHome.create().getPaymentByAccountEntry(
								appContext, objRef);
						break;
					default:
						// An unknown searchType returns on the first element, before anything is
						// added, so the result is empty; for example searchType 4 with three
						// references gives an empty list.
						return paymentVOList;
					}

				} catch (NullPointerException e) {
					// NullPointerException and RemoteException skip just this reference, and the
					// loop continues.
					logger.info(e);
				} catch (RemoteException e) {
					logger.info(e.getLocalizedMessage());
				}

				// Null results are dropped, so unlike getRequests the list can be shorter than the
				// input.
				if (paymentVO != null) {
					paymentVOList.add(paymentVO);
				}
			}
		} catch (ApplicationException e) {
			// An ApplicationException ends the whole loop and keeps the payments found so far;
			// CreateException is not caught here.
			logger.info(e);
		}
		return paymentVOList;
	}

	/**
	 * @see IIntermediaryManager#getPaymentHierarchies(ApplicationContext,
	 *      ObjectReference)
	 */
	public Map getPaymentHierarchies(ApplicationContext anApplCtx, ObjectReference aPaymentObjRef)
			throws CreateException {

		// Stays null when the lookup fails with ApplicationException or RemoteException.
		Map paymentHierarchyMap = null;

		try {

			paymentHierarchyMap = ftxManagerBPOHome.create().getPaymentHierarchies(anApplCtx,
					aPaymentObjRef);

		} catch (ApplicationException e1) {
			logger.info(e1);
		} catch (RemoteException e1) {
			logger.info(e1);
		}

		return (paymentHierarchyMap);
	}

	/**
	 * @see IIntermediaryManager#resolveAccountEntryReference(ApplicationContext,
	 *      ObjectReference)
	 */
	public AccountEntryVO resolveAccountEntryReference(ApplicationContext appContext,
			ObjectReference aeReference) throws CreateException {
		// Uses the same single-element wrapping as getRequest; returns null when the list comes
		// back empty because the lookup failed.
		ArrayList references = new ArrayList();
		AccountEntryVO aeVO = null;
		references.add(aeReference);
		Collection res = resolveAccountEntryReferences(appContext, references);
		if (res != null) {
			Iterator it = res.iterator();
			if (it.hasNext()) {
				aeVO = (AccountEntryVO) it.next();
				return aeVO;
			}
		}
		return aeVO;
	}

	/**
	 * @see IIntermediaryManager#resolveAccountEntryReferences(ApplicationContext,
	 *      Collection)
	 */
	public Collection resolveAccountEntryReferences(ApplicationContext appContext,
			Collection accountEntryReferences) throws CreateException {

		ArrayList accountEntries = new ArrayList();
		try {
			// Each entry is added without a null check; the first ApplicationException or
			// RemoteException stops the loop and the entries found so far are returned.
			for (Iterator iter = accountEntryReferences.iterator(); iter.hasNext();) {
				ObjectReference objRef = (ObjectReference) iter.next();
				AccountEntryVO entryVO = accountBPOHome.create().getAccountEntry(appContext,
						objRef);
				accountEntries.add(entryVO);
			}
		} catch (ApplicationException e) {
			logger.info(e);
		} catch (RemoteException e) {
			logger.info(e);
		}
		return (accountEntries);
	}

	/**
	 * @see IIntermediaryManager#resolveAccountReference(ApplicationContext,
	 *      ObjectReference)
	 */
	public AccountVO resolveAccountReference(ApplicationContext appContext,
			ObjectReference aeReference) throws CreateException {

		// Stays null on ApplicationException or RemoteException.
		AccountVO accountVO = null;
		try {
			accountVO = accountManagerBPOHome.create().getAccount(appContext, aeReference);
		} catch (ApplicationException e) {
			logger.info(e);
		} catch (RemoteException e) {
			logger.info(e);
		}
		return (accountVO);
	}

}
