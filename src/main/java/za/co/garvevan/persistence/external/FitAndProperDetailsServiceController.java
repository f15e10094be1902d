package za.co.garvevan.persistence.external;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.sql.DataSource;

import org.apache.commons.lang.time.DateUtils;

import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.common.ValuesDTO;
import za.co.garvevan.dto.rating.CPDCycle;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.error.WebServiceException;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.services.ServiceSearchType;
import za.co.garvevan.srs.integration.api.moodle.qualification.Cpd;
import za.co.garvevan.srs.integration.api.moodle.qualification.GetQualifications;
import za.co.garvevan.srs.integration.api.moodle.qualification.QualificationsApi;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.xml.fais.LibertySellingStatusResponse;

/**
 * Fit and proper details service: a party's qualifications and CPD points from Moodle (asked by
 * the party's UACF id), its CPD cycles and regulatory exam deadlines, counted from its first
 * appointment (the earliest start of the agreements it is the intermediary of), and whether an
 * agreement may sell a product. It holds the values it derives for a party, which the broadcast
 * stores and schedules from.
 */
@Stateless
public class FitAndProperDetailsServiceController implements IFitAndProperDetailsServiceController {

	/** A CPD cycle runs a year from the first of this month. */
	private static final int CPD_CYCLE_START_MONTH = Calendar.JUNE;

	/** The months from the first appointment within which the first and second level regulatory exams are due. */
	private static final int RE1_MONTHS = 24;
	private static final int RE2_MONTHS = 48;

	/** The party version (alias x) that holds today. */
	private static final String PARTY_IN_FORCE = "x.REPLACEMENT_TIME > current_timestamp and x.EFFECTIVE_FROM <= current_date"
			+ " and x.EFFECTIVE_TO > current_date";

	@Resource(name = "AgreementDatasource")
	private DataSource dataSource;

	/**
	 * DataNotFoundException when the party has no UACF id or Moodle knows nothing of it.
	 */
	@Override
	public GetQualifications getMoodleWebServiceData(long partyOid) throws DataNotFoundException, WebServiceException {
		String userId = FastLaneQuery.first(FastLaneQuery.column(dataSource, String.class,
				"select x.EXTERNAL_REFERENCE from PARTY.PARTY x where x.OID = ? and " + PARTY_IN_FORCE, partyOid));
		GetQualifications ret = userId == null ? null : QualificationsApi.getQualifications(userId);
		if (ret == null) {
			throw new DataNotFoundException("Moodle holds no qualifications of party " + partyOid + " (UACF id " + userId + ")");
		}
		return ret;
	}

	/**
	 * The Moodle data of the party and, for a person, the current CPD cycle and the exam
	 * deadlines, derived in a new transaction.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public FitAndProperDerivedValues calculateAllDerivedfitAndProperValuesForDBStorageWithNewTransaction(long partyOid, long partyTypeOid)
			throws DataNotFoundException, WebServiceException {
		FitAndProperDerivedValues ret = new FitAndProperDerivedValues();
		ret.setMoodleData(getMoodleWebServiceData(partyOid));
		if (partyTypeOid == SRSType.PERSON) {
			ret.setCurrentCPDcycle(calculateAllCPDCycleDatesTillCurrent(partyOid, ret.getMoodleData()).last());
			ret.setRe1DeadlineDate(calculateRE1Deadline(partyOid));
			ret.setRe2DeadlineDate(calculateRE2Deadline(partyOid));
		}
		return ret;
	}

	@Override
	public Date calculateRE1Deadline(long partyOid) throws DataNotFoundException {
		return DateUtils.addMonths(firstAppointment(partyOid), RE1_MONTHS);
	}

	@Override
	public Date calculateRE2Deadline(long partyOid) throws DataNotFoundException {
		return DateUtils.addMonths(firstAppointment(partyOid), RE2_MONTHS);
	}

	/**
	 * The cycles from the one of the party's first appointment (or of its first CPD points, when
	 * earlier) to the one of today.
	 */
	@Override
	public TreeSet<CPDCycle> calculateAllCPDCycleDatesTillCurrent(long partyOid, GetQualifications moodleData) throws DataNotFoundException {
		Date first = firstAppointment(partyOid);
		for (Cpd cpd : moodleData == null ? new ArrayList<Cpd>() : moodleData.getCpd()) {
			if (cpd.getDateEarned() != null && cpd.getDateEarned().before(first)) {
				first = cpd.getDateEarned();
			}
		}
		Calendar start = Calendar.getInstance();
		start.setTime(DateUtils.truncate(first, Calendar.DATE));
		start.add(Calendar.YEAR, start.get(Calendar.MONTH) < CPD_CYCLE_START_MONTH ? -1 : 0);
		start.set(Calendar.MONTH, CPD_CYCLE_START_MONTH);
		start.set(Calendar.DAY_OF_MONTH, 1);
		TreeSet<CPDCycle> ret = new TreeSet<CPDCycle>();
		Date now = new Date();
		while (!start.getTime().after(now)) {
			CPDCycle cycle = new CPDCycle();
			cycle.setCycleStartDate(start.getTime());
			start.add(Calendar.YEAR, 1);
			cycle.setCycleEndDate(DateUtils.addDays(start.getTime(), -1));
			ret.add(cycle);
		}
		return ret;
	}

	/**
	 * The points earned on the days of the cycle, totalled per category (id: the category, value:
	 * the total), in category order.
	 */
	@Override
	public List<ValuesDTO> getCPDTotalsPerCategoryForCPDCycle(List<Cpd> cpdPoints, Date cycleStartDate, Date cycleEndDate) {
		Map<String, BigDecimal> totals = new TreeMap<String, BigDecimal>();
		Date from = DateUtils.truncate(cycleStartDate, Calendar.DATE);
		Date to = DateUtils.truncate(cycleEndDate, Calendar.DATE);
		for (Cpd cpd : cpdPoints) {
			Date earned = cpd.getDateEarned() == null ? null : DateUtils.truncate(cpd.getDateEarned(), Calendar.DATE);
			if (earned != null && cpd.getPoints() != null && !earned.before(from) && !earned.after(to)) {
				BigDecimal total = totals.get(cpd.getCategory());
				totals.put(cpd.getCategory(), total == null ? cpd.getPoints() : total.add(cpd.getPoints()));
			}
		}
		List<ValuesDTO> ret = new ArrayList<ValuesDTO>();
		for (Map.Entry<String, BigDecimal> total : totals.entrySet()) {
			ValuesDTO value = new ValuesDTO();
			value.setId(total.getKey());
			value.setValue(total.getValue().toPlainString());
			ret.add(value);
		}
		return ret;
	}

	/**
	 * The agreement (searched by its SRS number) may sell the product when it is active, the
	 * intermediary has qualifications on Moodle and holds, on a FAIS licence in force, every FAIS
	 * category the product needs (RATING.PRODUCT_FAIS_CATEGORY). Other searches and numbers that
	 * are not numbers answer with an error. The answer is not stored.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public LibertySellingStatusResponse getSellingStatusWithNewTransaction(String searchValue, ServiceSearchType searchType, String productCode,
			GetQualifications moodleData, boolean storeResult) {
		LibertySellingStatusResponse ret = new LibertySellingStatusResponse();
		if (searchType != ServiceSearchType.SRSID || searchValue == null || !searchValue.matches("\\d+")) {
			LibertySellingStatusResponse.ErrorInfo error = new LibertySellingStatusResponse.ErrorInfo();
			error.setErrorState("INVALID_SEARCH");
			error.setErrorMessage("The selling status is only given for an SRS agreement number, not for " + searchType + " " + searchValue);
			ret.setErrorInfo(error);
			return ret;
		}
		long agreementNumber = Long.parseLong(searchValue);
		Long status = FastLaneQuery.first(FastLaneQuery.column(dataSource, Long.class,
				"select CURRENTSTATUS_ID from AGREEMENT.STRUCTUREDACT where OID = ? and REQUESTIND = 0", agreementNumber));
		List<String> needed = FastLaneQuery.column(dataSource, String.class,
				"select CATEGORY_CODE from RATING.PRODUCT_FAIS_CATEGORY where PRODUCT_CODE = ?", productCode);
		List<String> held = FastLaneQuery.column(dataSource, String.class, "select t.NAME from PARTY.FAIS_LICENSE_CATEGORY x"
				+ " join COMMON.TYPE t on t.OID = x.TYPE_OID join AGREEMENT.AGREEMENTROLE r on r.KIND = ? and r.STRUCTUREDACT_ID = ?"
				+ " where x.PARTY_REGISTRATION_ANCHOR in (select x.OID from PARTY.PARTY_REGISTRATION x where x.PARTY_ANCHOR = r.ROLEPLAYER_ID and "
				+ PARTY_IN_FORCE + ") and " + PARTY_IN_FORCE, RoleKindEnumeration._INTERMEDIARY, agreementNumber);
		LibertySellingStatusResponse.SellingStatus selling = new LibertySellingStatusResponse.SellingStatus();
		selling.setNewBusinessStatus(status != null
				&& (status == AgreementStatusType.ACTIVE.getSpecId() || status == AgreementStatusType.BROKER_ACTIVE.getSpecId())
				&& moodleData != null && !moodleData.getQualifications().isEmpty() && !needed.isEmpty() && held.containsAll(needed));
		ret.setSellingStatus(selling);
		return ret;
	}

	/**
	 * The earliest start of the agreements the party is the intermediary of; DataNotFoundException
	 * when it is the intermediary of none.
	 */
	private Date firstAppointment(long partyOid) throws DataNotFoundException {
		Date ret = FastLaneQuery.first(FastLaneQuery.column(dataSource, Date.class, "select min(a.STARTDATE) from AGREEMENT.STRUCTUREDACT a"
				+ " join AGREEMENT.AGREEMENTROLE r on r.STRUCTUREDACT_ID = a.OID where a.REQUESTIND = 0 and r.KIND = ? and r.ROLEPLAYER_ID = ?",
				RoleKindEnumeration._INTERMEDIARY, partyOid));
		if (ret == null) {
			throw new DataNotFoundException("Party " + partyOid + " is the intermediary of no agreement");
		}
		return ret;
	}

	/**
	 * The fit and proper values derived for one party: the qualification data read from Moodle,
	 * the current CPD cycle and the two regulatory exam deadlines.
	 */
	public static class FitAndProperDerivedValues {
		private GetQualifications moodleData;
		private CPDCycle currentCPDcycle;
		private Date re1DeadlineDate;
		private Date re2DeadlineDate;

		public GetQualifications getMoodleData() {
			return moodleData;
		}

		public void setMoodleData(GetQualifications moodleData) {
			this.moodleData = moodleData;
		}

		public CPDCycle getCurrentCPDcycle() {
			return currentCPDcycle;
		}

		public void setCurrentCPDcycle(CPDCycle currentCPDcycle) {
			this.currentCPDcycle = currentCPDcycle;
		}

		public Date getRe1DeadlineDate() {
			return re1DeadlineDate;
		}

		public void setRe1DeadlineDate(Date re1DeadlineDate) {
			this.re1DeadlineDate = re1DeadlineDate;
		}

		public Date getRe2DeadlineDate() {
			return re2DeadlineDate;
		}

		public void setRe2DeadlineDate(Date re2DeadlineDate) {
			this.re2DeadlineDate = re2DeadlineDate;
		}
	}
}
