// Stand-in for the core system (outside this program): remote view of its party manager.
package za.co.garvevan.party.process.partymanager;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.vo.FinancialAccountDetailVO;
import za.co.garvevan.party.vo.PartyVO;

/**
 * Reads parties: a party with the parts that the loading options ask for, the financial account
 * detail of an agreement role and the party name of an agreement.
 */
public interface PartyManager extends EJBObject {

	PartyVO getParty(ApplicationContext context, ObjectReference party, short loadingOptions) throws RemoteException, InvalidPartyRegException;

	FinancialAccountDetailVO getFinancialAccountDetail(long agreementRoleOid) throws RemoteException;

	String getPartyNameForAgreement(long agreementOid) throws RemoteException;
}
