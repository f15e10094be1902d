// Stand-in for the core system (outside this program): the remote specification manager BPO.
package za.co.garvevan.agreement.process;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import za.co.garvevan.agreement.client.vo.spec.SpecificationVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.exceptions.SpecNotFoundException;
import za.co.garvevan.common.domain.ApplicationContext;

/**
 * Reads the specification of an actual.
 */
public interface SpecificationManagerBPO extends EJBObject {

	/**
	 * The specification the actual was made from, with its element specifications loaded only where
	 * the flags ask for them.
	 */
	SpecificationVO getSpecificationForObjectReference(ApplicationContext context, AgreementObjectReference actual,
			boolean loadPropertySpecs, boolean loadRoleSpecs) throws SpecNotFoundException, RemoteException;
}
