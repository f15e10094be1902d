// Stand-in for the core system (outside this program): the remote money provision BPO.
package za.co.garvevan.ftx.domain.bpo;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.exceptions.application.ValidationChainedException;
import za.co.garvevan.ftx.domain.exception.InvalidMPEStatusException;
import za.co.garvevan.ftx.domain.exception.MPENotFoundException;
import za.co.garvevan.ftx.domain.vo.MoneyProvisionElementVO;
import za.co.garvevan.ftx.domain.vo.ParticularMoneyProvisionVO;

/**
 * Reads money provision elements and stores changed element dates.
 */
public interface MoneyProvisionBPO extends EJBObject {

	MoneyProvisionElementVO getMoneyProvisionElement(ApplicationContext context, ObjectReference element)
			throws MPENotFoundException, ValidationChainedException, RemoteException;

	/**
	 * Stores the dates of the provision's elements and its next execution date.
	 */
	void updateMoneyProvisionElementDates(ApplicationContext context, ParticularMoneyProvisionVO moneyProvision)
			throws MPENotFoundException, InvalidMPEStatusException, ValidationChainedException, RemoteException;
}
