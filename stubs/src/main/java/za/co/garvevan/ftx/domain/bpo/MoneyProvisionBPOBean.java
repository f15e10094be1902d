// Stand-in for the core system (outside this program): its money provision BPO, on the FTX tables.
package za.co.garvevan.ftx.domain.bpo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import javax.ejb.RemoteHome;
import javax.ejb.Stateless;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.enums.CurrencyEnum;
import za.co.garvevan.common.enums.Frequency;
import za.co.garvevan.exceptions.ExceptionUtils;
import za.co.garvevan.ftx.domain.exception.MPENotFoundException;
import za.co.garvevan.ftx.domain.vo.MoneyProvisionElementVO;
import za.co.garvevan.ftx.domain.vo.ParticularMoneyProvisionVO;
import za.co.garvevan.ftx.domain.vo.SeriesOfCashFlowsVO;
import za.co.garvevan.ftx.domain.vo.SingleCashFlowVO;
import za.co.garvevan.stubs.core.Db;

/**
 * Reads money provision elements and stores the changed dates of a provision's elements.
 */
@Stateless
@RemoteHome(MoneyProvisionBPOHome.class)
public class MoneyProvisionBPOBean {

	public MoneyProvisionElementVO getMoneyProvisionElement(ApplicationContext context, ObjectReference element) throws MPENotFoundException {
		MoneyProvisionElementVO ret = Db.first("SELECT * FROM FTX.MONEYPROVISIONELEMENT WHERE OID = ?", MoneyProvisionBPOBean::element,
				element.getObjectOid());
		if (ret == null) {
			throw new MPENotFoundException("No money provision element " + element.getObjectOid(), 0, ExceptionUtils.ERROR);
		}
		return ret;
	}

	/**
	 * Stores the end dates of the provision's elements (and the due dates of its single cash flows)
	 * and its next execution date; each element must belong to the provision.
	 */
	public void updateMoneyProvisionElementDates(ApplicationContext context, ParticularMoneyProvisionVO moneyProvision) throws MPENotFoundException {
		for (MoneyProvisionElementVO element : moneyProvision.getMoneyProvisionElements()) {
			Date due = element instanceof SingleCashFlowVO ? ((SingleCashFlowVO) element).getDueDate() : null;
			if (Db.update("UPDATE FTX.MONEYPROVISIONELEMENT SET ENDDATE = ?, DUEDATE = COALESCE(?, DUEDATE) WHERE OID = ? AND MONEYPROVISION_ID = ?",
					element.getEndDate(), due, element.getObjectOid(), moneyProvision.getObjectOid()) == 0) {
				throw new MPENotFoundException("No element " + element.getObjectOid() + " of money provision " + moneyProvision.getObjectOid(), 0,
						ExceptionUtils.ERROR);
			}
		}
		Db.update("UPDATE FTX.MONEYPROVISION SET NEXTEXECUTIONDATE = ? WHERE OID = ?", moneyProvision.getNextExecutionDate(),
				moneyProvision.getObjectOid());
	}

	/**
	 * The element of the row: a series of cash flows when it has a frequency, else a single cash flow.
	 */
	static MoneyProvisionElementVO element(ResultSet rs) throws SQLException {
		MoneyProvisionElementVO ret;
		Long frequency = Db.nullableLong(rs, "FREQUENCY_ID");
		if (frequency != null) {
			SeriesOfCashFlowsVO series = new SeriesOfCashFlowsVO();
			series.setStartDate(Db.date(rs, "STARTDATE"));
			series.setFrequency(frequency(frequency));
			ret = series;
		} else {
			SingleCashFlowVO single = new SingleCashFlowVO();
			single.setDueDate(Db.date(rs, "DUEDATE"));
			single.setExecutedDate(Db.date(rs, "EXECUTEDDATE"));
			ret = single;
		}
		ret.setObjectOid(rs.getLong("OID"));
		ret.setTypeOid(rs.getLong("TYPE_ID"));
		ret.setBaseAmount(rs.getBigDecimal("BASEAMOUNT") == null ? null
				: new CurrencyAmount(rs.getBigDecimal("BASEAMOUNT"), CurrencyEnum.valueOf(rs.getString("CURRENCY"))));
		ret.setEndDate(Db.date(rs, "ENDDATE"));
		return ret;
	}

	/**
	 * The frequency of the type oid, or null when none has it.
	 */
	static Frequency frequency(Long oid) {
		for (Frequency frequency : Frequency.values()) {
			if (oid != null && frequency.getOid() == oid) {
				return frequency;
			}
		}
		return null;
	}
}
