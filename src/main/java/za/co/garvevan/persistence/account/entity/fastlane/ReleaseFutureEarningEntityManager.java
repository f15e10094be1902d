/*
 * Runs one query per structure for the DPE_REQUEST rows on that structure's money provisions, and
 * collects the rows of all structures into a single list. Logging the release runs one insert per
 * released row, and every row written in one call carries the same time.
 */
package za.co.garvevan.persistence.account.entity.fastlane;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.account.DpeMpeDTO;
import za.co.garvevan.dto.account.DpeMpeGridDTO;
import za.co.garvevan.dto.account.ReleaseFutureEarningDTO;
import za.co.garvevan.interfaces.account.IParticularMoneyProvisionFLO;

/**
 * Reads the policy earnings distributed to future earning money provisions
 * (AGREEMENT.DPE_REQUEST) and logs their release (ACCOUNT.FUTURE_EARNING_RELEASE).
 */
@Stateless
public class ReleaseFutureEarningEntityManager implements IReleaseFutureEarningEntityManager {

	/**
	 * The container injects this by resource name, and both methods run their SQL through it.
	 */
	@Resource(name = "AccountDatasource")
	private DataSource dataSource;

	/**
	 * The policy earnings allocated to the money provisions of the structures, each with the
	 * structure's agreement (srsAgmtCode) and when its request was executed.
	 */
	@Override
	public List<DpeMpeDTO> allDPELinkedFutureEarningsRelease(List<ReleaseFutureEarningDTO> moneyProvisions) {
		List<DpeMpeDTO> ret = new ArrayList<DpeMpeDTO>();
		for (ReleaseFutureEarningDTO structure : moneyProvisions) {
			List<Object> values = new ArrayList<Object>();
			// The srsid goes first because its marker comes first, in the select list, before the
			// markers of the in-list.
			values.add(structure.getSrsid());
			for (IParticularMoneyProvisionFLO moneyProvision : structure.getParticularMPWithElements()) {
				// This cast needs every provision to be a ParticularMoneyProvisionFLO; any other
				// implementation throws ClassCastException.
				values.add(((ParticularMoneyProvisionFLO) moneyProvision).getOid());
			}
			// With no provisions the list holds only the srsid, so its size is 1, the structure is
			// skipped and no query runs with an empty in-list.
			if (values.size() > 1) {
				// markers(values.size() - 1) gives one marker per provision oid and leaves out the
				// srsid; for example, 3 values give 2 markers.
				ret.addAll(FastLaneQuery.list(dataSource, DpeMpeDTO.class, "select d.*, cast(? as bigint) as srsAgmtCode, a.EXECUTEDDATE from AGREEMENT.DPE_REQUEST d"
						+ " join AGREEMENT.STRUCTUREDACT a on a.OID = d.REQUESTID where d.MPID in (" + FastLaneQuery.markers(values.size() - 1)
						+ ") order by d.MPID, a.EXECUTEDDATE, a.OID", values.toArray()));
			}
		}
		return ret;
	}

	@Override
	public void writeToFutureEarningLog(List<DpeMpeGridDTO> released, String user) {
		// This is taken once, before the loop, so all rows logged by one call share the same
		// release time.
		Timestamp now = new Timestamp(System.currentTimeMillis());
		for (DpeMpeGridDTO row : released) {
			// Each row goes through its own update call, so an empty list writes nothing.
			FastLaneQuery.update(dataSource, "insert into ACCOUNT.FUTURE_EARNING_RELEASE (MPOID, SRSID, DUEDATE, ENDDATE, NEXTEXECUTIONDATE, RELEASEDBY,"
					+ " RELEASETIME) values (?, ?, ?, ?, ?, ?, ?)", row.getMpoid(), row.getSrsId(), row.getDueDate(), row.getEndDate(),
					row.getNextExecutionDate(), user, now);
		}
	}
}
