package za.co.garvevan.persistence.account.entity.fastlane;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.interfaces.account.IMoneyProvisionElementFLO;
import za.co.garvevan.interfaces.account.IMoneySchedulerFLO;
import za.co.garvevan.interfaces.account.IParticularMoneyProvisionFLO;

/**
 * Fast-lane reads of the core's money schedulers, money provisions and their elements (FTX
 * tables). The rows it hands out are its own FLOs, which it reads back when they are passed in.
 */
@Stateless
public class FtxAccountEntityManager implements IFtxAccountEntityManager {

	@Resource(name = "AccountDatasource")
	private DataSource dataSource;

	/**
	 * The money schedulers with a financial transaction role played by the agreement as a role
	 * player of the type.
	 */
	@Override
	public List<IMoneySchedulerFLO> moneySchedulerPerAgmID(long agreementNumber, long finTxRoleType) {
		return new ArrayList<IMoneySchedulerFLO>(FastLaneQuery.list(dataSource, MoneySchedulerFLO.class,
				"select m.OID, r.ROLEPLAYER_ID as finTxRoleplayerID, m.TYPE_ID, m.STATUS_ID as status, m.STARTDATE, m.ENDDATE, m.NEXTDUEDATE"
						+ " from FTX.MONEYSCHEDULER m join FTX.FTXROLE r on r.MONEYSCHEDULER_ID = m.OID"
						+ " where r.ROLEPLAYER_ID = ? and r.ROLEPLAYERTYPE_ID = ? order by m.OID",
				agreementNumber, finTxRoleType));
	}

	@Override
	public List<IParticularMoneyProvisionFLO> allMoneyProvisionWithPmp(IMoneySchedulerFLO moneyScheduler) {
		return new ArrayList<IParticularMoneyProvisionFLO>(FastLaneQuery.list(dataSource, ParticularMoneyProvisionFLO.class,
				"select OID, TYPE_ID, MONEYSCHEDULER_ID, NEXTEXECUTIONDATE from FTX.MONEYPROVISION where MONEYSCHEDULER_ID = ? order by OID",
				((MoneySchedulerFLO) moneyScheduler).getOid()));
	}

	@Override
	public List<IMoneyProvisionElementFLO> getMoneyProvisionElementsList(List<IParticularMoneyProvisionFLO> moneyProvisions) {
		if (moneyProvisions.isEmpty()) {
			return new ArrayList<IMoneyProvisionElementFLO>();
		}
		List<Object> oids = new ArrayList<Object>();
		for (IParticularMoneyProvisionFLO moneyProvision : moneyProvisions) {
			oids.add(((ParticularMoneyProvisionFLO) moneyProvision).getOid());
		}
		return new ArrayList<IMoneyProvisionElementFLO>(FastLaneQuery.list(dataSource, MoneyProvisionElementFLO.class,
				"select OID, MONEYPROVISION_ID, TYPE_ID, BASEAMOUNT, STARTDATE, ENDDATE, DUEDATE, EXECUTEDDATE from FTX.MONEYPROVISIONELEMENT"
						+ " where MONEYPROVISION_ID in (" + FastLaneQuery.markers(oids.size()) + ") order by MONEYPROVISION_ID, OID",
				oids.toArray()));
	}

	/**
	 * Gives each money provision the elements of the list that belong to it.
	 */
	@Override
	public List<IParticularMoneyProvisionFLO> allMpWithElements(List<IParticularMoneyProvisionFLO> moneyProvisions,
			List<IMoneyProvisionElementFLO> elements) {
		for (IParticularMoneyProvisionFLO moneyProvision : moneyProvisions) {
			ParticularMoneyProvisionFLO provision = (ParticularMoneyProvisionFLO) moneyProvision;
			provision.setElements(new ArrayList<IMoneyProvisionElementFLO>());
			for (IMoneyProvisionElementFLO element : elements) {
				if (((MoneyProvisionElementFLO) element).getMoneyProvisionId() == provision.getOid()) {
					provision.getElements().add(element);
				}
			}
		}
		return moneyProvisions;
	}
}
