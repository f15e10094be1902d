package za.co.garvevan.persistence.account.entity.fastlane;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.interfaces.account.IMoneyProvisionElementFLO;
import za.co.garvevan.interfaces.account.IMoneySchedulerFLO;
import za.co.garvevan.interfaces.account.IParticularMoneyProvisionFLO;

/**
 * Fast-lane reads of the money schedulers and money provisions of the financial transactions.
 */
@Local
public interface IFtxAccountEntityManager {
	List<IMoneySchedulerFLO> moneySchedulerPerAgmID(long agreementNumber, long finTxRoleType);

	List<IParticularMoneyProvisionFLO> allMoneyProvisionWithPmp(IMoneySchedulerFLO moneyScheduler);

	List<IMoneyProvisionElementFLO> getMoneyProvisionElementsList(List<IParticularMoneyProvisionFLO> moneyProvisions);

	/**
	 * The money provisions with their elements attached.
	 */
	List<IParticularMoneyProvisionFLO> allMpWithElements(List<IParticularMoneyProvisionFLO> moneyProvisions, List<IMoneyProvisionElementFLO> elements);
}
