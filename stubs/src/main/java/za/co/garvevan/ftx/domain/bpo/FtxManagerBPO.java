// Stand-in for the core system (outside this program): the remote financial transaction manager BPO.
package za.co.garvevan.ftx.domain.bpo;

import java.rmi.RemoteException;
import java.util.Map;

import javax.ejb.EJBObject;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.exceptions.application.ValidationChainedException;
import za.co.garvevan.ftx.domain.exception.MoneySchedulerNotFoundException;
import za.co.garvevan.ftx.domain.exception.PMPNotFoundException;
import za.co.garvevan.ftx.domain.vo.AccountBasedProvisionVO;
import za.co.garvevan.ftx.domain.vo.ParticularMoneyProvisionVO;
import za.co.garvevan.ftx.domain.vo.PaymentSchedulerVO;
import za.co.garvevan.ftx.domain.vo.PaymentVO;

/**
 * Reads money provisions, payment schedulers and payments by reference.
 */
public interface FtxManagerBPO extends EJBObject {

	ParticularMoneyProvisionVO getMoneyProvision(ApplicationContext context, ObjectReference moneyProvision)
			throws PMPNotFoundException, ValidationChainedException, RemoteException;

	AccountBasedProvisionVO getAccountBasedMoneyProvisionByObjRef(ApplicationContext context, ObjectReference moneyProvision)
			throws PMPNotFoundException, ValidationChainedException, RemoteException;

	PaymentSchedulerVO getPaymentScheduler(ApplicationContext context, ObjectReference paymentScheduler)
			throws MoneySchedulerNotFoundException, ValidationChainedException, RemoteException;

	PaymentVO getPayment(ApplicationContext context, ObjectReference payment)
			throws ValidationChainedException, RemoteException;

	PaymentVO getPaymentByMoneyProvisionElement(ApplicationContext context, ObjectReference moneyProvisionElement)
			throws ValidationChainedException, RemoteException;

	PaymentVO getPaymentByAccountEntry(ApplicationContext context, ObjectReference accountEntry)
			throws ValidationChainedException, RemoteException;

	/**
	 * The hierarchies the payment was made through.
	 */
	Map getPaymentHierarchies(ApplicationContext context, ObjectReference payment)
			throws ValidationChainedException, RemoteException;
}
