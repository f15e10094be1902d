// Stand-in for the core system (outside this program): its financial transaction manager BPO, on the FTX tables.
package za.co.garvevan.ftx.domain.bpo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ejb.RemoteHome;
import javax.ejb.Stateless;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.exceptions.ExceptionUtils;
import za.co.garvevan.ftx.domain.enumeration.StatusEnumeration;
import za.co.garvevan.ftx.domain.exception.MoneySchedulerNotFoundException;
import za.co.garvevan.ftx.domain.exception.PMPNotFoundException;
import za.co.garvevan.ftx.domain.vo.AccountBasedProvisionVO;
import za.co.garvevan.ftx.domain.vo.FtxRoleVO;
import za.co.garvevan.ftx.domain.vo.ParticularMoneyProvisionVO;
import za.co.garvevan.ftx.domain.vo.PaymentScheduleVO;
import za.co.garvevan.ftx.domain.vo.PaymentSchedulerVO;
import za.co.garvevan.ftx.domain.vo.PaymentVO;
import za.co.garvevan.ftx.domain.vo.RateVO;
import za.co.garvevan.stubs.core.Db;

/**
 * Reads money provisions with their elements and scheduler, the rates of account based provisions,
 * payment schedulers and payments.
 */
@Stateless
@RemoteHome(FtxManagerBPOHome.class)
public class FtxManagerBPOBean {

	public ParticularMoneyProvisionVO getMoneyProvision(ApplicationContext context, ObjectReference moneyProvision) throws PMPNotFoundException {
		Long scheduler = provisionScheduler(moneyProvision);
		ParticularMoneyProvisionVO ret = new ParticularMoneyProvisionVO();
		ret.setObjectOid(moneyProvision.getObjectOid());
		ret.setNextExecutionDate(Db.first("SELECT NEXTEXECUTIONDATE FROM FTX.MONEYPROVISION WHERE OID = ?", rs -> Db.date(rs, "NEXTEXECUTIONDATE"),
				moneyProvision.getObjectOid()));
		ret.setMoneyProvisionElements(Db.list("SELECT * FROM FTX.MONEYPROVISIONELEMENT WHERE MONEYPROVISION_ID = ? ORDER BY OID",
				MoneyProvisionBPOBean::element, moneyProvision.getObjectOid()));
		ret.setMoneyScheduler(scheduler == null ? null : Db.first("SELECT * FROM FTX.MONEYSCHEDULER WHERE OID = ?", FtxManagerBPOBean::scheduler, scheduler));
		return ret;
	}

	public AccountBasedProvisionVO getAccountBasedMoneyProvisionByObjRef(ApplicationContext context, ObjectReference moneyProvision)
			throws PMPNotFoundException {
		provisionScheduler(moneyProvision);
		AccountBasedProvisionVO ret = new AccountBasedProvisionVO();
		ret.setUsedRates(Db.list("SELECT * FROM FTX.RATE WHERE MONEYPROVISION_ID = ? ORDER BY STARTDATE", rs -> {
			RateVO rate = new RateVO();
			rate.setRate(new Percentage(rs.getBigDecimal("RATE")));
			rate.setStartDate(Db.date(rs, "STARTDATE"));
			rate.setEndDate(Db.date(rs, "ENDDATE"));
			return rate;
		}, moneyProvision.getObjectOid()));
		return ret;
	}

	public PaymentSchedulerVO getPaymentScheduler(ApplicationContext context, ObjectReference paymentScheduler) throws MoneySchedulerNotFoundException {
		PaymentSchedulerVO ret = Db.first("SELECT * FROM FTX.MONEYSCHEDULER WHERE OID = ?", FtxManagerBPOBean::scheduler,
				paymentScheduler.getObjectOid());
		if (ret == null) {
			throw new MoneySchedulerNotFoundException("No payment scheduler " + paymentScheduler.getObjectOid(), 0, ExceptionUtils.ERROR);
		}
		return ret;
	}

	/**
	 * The payment of the oid, or null when there is none.
	 */
	public PaymentVO getPayment(ApplicationContext context, ObjectReference payment) {
		return payment("OID", payment);
	}

	public PaymentVO getPaymentByMoneyProvisionElement(ApplicationContext context, ObjectReference moneyProvisionElement) {
		return payment("MONEYPROVISIONELEMENT_ID", moneyProvisionElement);
	}

	public PaymentVO getPaymentByAccountEntry(ApplicationContext context, ObjectReference accountEntry) {
		return payment("ACCOUNTENTRY_ID", accountEntry);
	}

	/**
	 * The hierarchies the payment was made through: the node oid by hierarchy type oid.
	 */
	public Map<Long, Long> getPaymentHierarchies(ApplicationContext context, ObjectReference payment) {
		Map<Long, Long> ret = new LinkedHashMap<Long, Long>();
		Db.list("SELECT HIERARCHYTYPE_ID, NODE_ID FROM FTX.PAYMENTHIERARCHY WHERE PAYMENT_ID = ?", rs -> ret.put(rs.getLong(1), rs.getLong(2)),
				payment.getObjectOid());
		return ret;
	}

	/**
	 * The scheduler of the stored money provision (null when it has none); PMPNotFoundException
	 * when the provision is not stored.
	 */
	private static Long provisionScheduler(ObjectReference moneyProvision) throws PMPNotFoundException {
		Long[] ret = Db.first("SELECT MONEYSCHEDULER_ID FROM FTX.MONEYPROVISION WHERE OID = ?", rs -> new Long[] { Db.nullableLong(rs, "MONEYSCHEDULER_ID") },
				moneyProvision.getObjectOid());
		if (ret == null) {
			throw new PMPNotFoundException("No money provision " + moneyProvision.getObjectOid(), 0, ExceptionUtils.ERROR);
		}
		return ret[0];
	}

	private static PaymentVO payment(String column, ObjectReference reference) {
		return Db.longs("SELECT OID FROM FTX.PAYMENT WHERE " + column + " = ?", reference.getObjectOid()).isEmpty() ? null : new PaymentVO();
	}

	private static PaymentSchedulerVO scheduler(ResultSet rs) throws SQLException {
		PaymentSchedulerVO ret = new PaymentSchedulerVO();
		long oid = rs.getLong("OID");
		ret.setObjectOid(oid);
		ret.setTypeOid(rs.getLong("TYPE_ID"));
		ret.setStartDate(Db.date(rs, "STARTDATE"));
		ret.setEndDate(Db.date(rs, "ENDDATE"));
		ret.setFrequency(MoneyProvisionBPOBean.frequency(Db.nullableLong(rs, "FREQUENCY_ID")));
		ret.setAnniversaryDate(Db.date(rs, "ANNIVERSARYDATE"));
		ret.setNextDueDate(Db.date(rs, "NEXTDUEDATE"));
		int status = rs.getInt("STATUS_ID");
		ret.setStatus(status == StatusEnumeration._ACTIVE ? StatusEnumeration.ACTIVE : status == StatusEnumeration._INACTIVE ? StatusEnumeration.INACTIVE : null);
		ret.setStatusDescription(rs.getString("STATUSDESCRIPTION"));
		ret.setSchedules(Db.list("SELECT EFFECTIVEDATE FROM FTX.PAYMENTSCHEDULE WHERE MONEYSCHEDULER_ID = ? ORDER BY EFFECTIVEDATE", r -> {
			PaymentScheduleVO schedule = new PaymentScheduleVO();
			schedule.setEffectiveDate(Db.date(r, "EFFECTIVEDATE"));
			return schedule;
		}, oid));
		ret.setFtxRoles(Db.list("SELECT * FROM FTX.FTXROLE WHERE MONEYSCHEDULER_ID = ? ORDER BY OID", r -> {
			FtxRoleVO role = new FtxRoleVO();
			role.setRolePlayer(new ObjectReference(r.getLong("ROLEPLAYERCOMP_ID"), r.getLong("ROLEPLAYERTYPE_ID"), r.getLong("ROLEPLAYER_ID")));
			return role;
		}, oid));
		return ret;
	}
}
