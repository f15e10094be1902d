/*
 * Builds one select of every agreement code once, when the class loads, and each finder reuses it
 * with its own where column and order. The single finders go through one, which takes the first
 * row of all and throws when there is none. The list finders call all directly and may return an
 * empty list. CODES must be filled before SELECT is built, and the order of the two static blocks
 * ensures this. Only rows with REQUESTIND = 0 are read.
 */
package za.co.garvevan.persistence.agreement;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.agreements.requests.ConformanceType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

/**
 * Finds agreements by one of their codes, each code a property of the agreement that holds now
 * (the Standard Bank bond account numbers the first to fifth elements of one list property), and
 * gives all the codes of the agreement found. Where several agreements hold a code, the one with
 * the lowest number is found, except for the proper agreement code (the thirteen-digit consultant
 * code), where it is the one that started last.
 */
@Stateless
public class AgreementCodesEntityManager implements IAgreementCodesEntityManager {

	/** The codes by the property of AgreementCodesDTO they fill, plus the consultant code. */
	private static final Map<String, String> CODES = new LinkedHashMap<String, String>();

	static {
		// CODES keeps insertion order, so the order of these calls is the column order of SELECT.
		code("bankConsultantCode", ConformanceType.STRING, PropertyKindType.BankConsultantCode, 0);
		code("compassCode", ConformanceType.LONG, PropertyKindType.CompassCode, 0);
		code("lcbQuantumCode", ConformanceType.LONG, PropertyKindType.lcbQuantum, 0);
		code("libertyActiveCode", ConformanceType.LONG, PropertyKindType.LibertyActiveCode, 0);
		code("mastheadMembershipNumber", ConformanceType.STRING, PropertyKindType.MastheadMembershipNumber, 0);
		code("medschemeCode", ConformanceType.LONG, PropertyKindType.Medscheme, 0);
		code("providentFundNumber", ConformanceType.STRING, PropertyKindType.ProvidentFundNumber, 0);
		code("riskFundCode", ConformanceType.STRING, PropertyKindType.RiskFundCode, 0);
		// These are five columns on the same property kind, at positions 0 to 4 but with suffixes
		// 1 to 5. For example, i = 2 gives standardBankBondAccountNumber3 read at position 2.
		for (int i = 0; i < 5; i++) {
			code("standardBankBondAccountNumber" + (i + 1), ConformanceType.LONG, PropertyKindType.StandardBankBondAccountNumber, i);
		}
		code("stanlibLinkedBusinessCode", ConformanceType.LONG, PropertyKindType.StanlibLinkedBusinessCode, 0);
		code("stanlibOffshoreUnitTrustCode", ConformanceType.STRING, PropertyKindType.StanlibOffshoreUnitTrustCode, 0);
		code("stanlinkUnitTrustCode", ConformanceType.LONG, PropertyKindType.StanlibUnitTrustCode, 0);
		// The consultant code finder and the proper agreement code finder both search on this one
		// column.
		code("consultantCode", ConformanceType.LONG, PropertyKindType.ThirteenDigitConsCode, 0);
	}

	private static final String SELECT;

	static {
		// The select starts with the agreement oid as objectId, then appends ", <expression> as
		// <name>" for each code.
		StringBuilder columns = new StringBuilder("select a.OID as objectId");
		for (Map.Entry<String, String> code : CODES.entrySet()) {
			columns.append(", ").append(code.getValue()).append(" as ").append(code.getKey());
		}
		// The select ends in " and " so that a finder appends only "<column> = ?" and its order.
		// The condition repeats the code's full expression from CODES, not its alias.
		SELECT = columns.append(" from AGREEMENT.STRUCTUREDACT a where a.REQUESTIND = 0 and ").toString();
	}

	private static final String BY_NUMBER = " order by a.OID";

	/**
	 * The container injects this by resource name, and every finder queries through it.
	 */
	@Resource(name = "AgreementDatasource")
	private DataSource dataSource;

	@Override
	public AgreementCodesDTO findAgreementCodesWithObjectId(long agreementNumber) throws DataNotFoundException {
		// a.OID is not a key of CODES, so all uses it as the column text itself.
		return one("a.OID", agreementNumber, BY_NUMBER);
	}

	@Override
	public AgreementCodesDTO findAgreementCodesWithConsultantCode(long consultantCode) throws DataNotFoundException {
		return one("consultantCode", consultantCode, BY_NUMBER);
	}

	@Override
	public AgreementCodesDTO findAgreementCodesWithProperAgreementCode(long properAgreementCode) throws DataNotFoundException {
		// This uses the same column as the consultant code finder, and only the order differs.
		// Among agreements with the same start date, the highest number comes first.
		return one("consultantCode", properAgreementCode, " order by a.STARTDATE desc, a.OID desc");
	}

	@Override
	public AgreementCodesDTO findAgreementCodesWithCompassCode(long compassCode) throws DataNotFoundException {
		return one("compassCode", compassCode, BY_NUMBER);
	}

	@Override
	public AgreementCodesDTO findAgreementCodesWithLCBQuantumCode(long lcbQuantumCode) throws DataNotFoundException {
		return one("lcbQuantumCode", lcbQuantumCode, BY_NUMBER);
	}

	@Override
	public AgreementCodesDTO findAgreementCodesWithLibertyActiveCode(long libertyActiveCode) throws DataNotFoundException {
		return one("libertyActiveCode", libertyActiveCode, BY_NUMBER);
	}

	@Override
	public AgreementCodesDTO findAgreementCodesWithMedschemeCode(long medschemeCode) throws DataNotFoundException {
		return one("medschemeCode", medschemeCode, BY_NUMBER);
	}

	@Override
	public AgreementCodesDTO findAgreementCodesWithStanlibLinkedBusinessCode(long stanlibLinkedBusinessCode) throws DataNotFoundException {
		return one("stanlibLinkedBusinessCode", stanlibLinkedBusinessCode, BY_NUMBER);
	}

	@Override
	public AgreementCodesDTO findAgreementCodesWithStanlibUnitTrustCode(long stanlibUnitTrustCode) throws DataNotFoundException {
		return one("stanlinkUnitTrustCode", stanlibUnitTrustCode, BY_NUMBER);
	}

	@Override
	public AgreementCodesDTO findAgreementCodesWithStanlibOffshoreUnitTrustCode(String stanlibOffshoreUnitTrustCode) throws DataNotFoundException {
		return one("stanlibOffshoreUnitTrustCode", stanlibOffshoreUnitTrustCode, BY_NUMBER);
	}

	@Override
	public AgreementCodesDTO findAgreementCodesWithProvidentFundNumber(String providentFundNumber) throws DataNotFoundException {
		return one("providentFundNumber", providentFundNumber, BY_NUMBER);
	}

	@Override
	public AgreementCodesDTO findAgreementCodesWithRiskFundCode(String riskFundCode) throws DataNotFoundException {
		return one("riskFundCode", riskFundCode, BY_NUMBER);
	}

	@Override
	public AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber1(long accountNumber) throws DataNotFoundException {
		return one("standardBankBondAccountNumber1", accountNumber, BY_NUMBER);
	}

	@Override
	public AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber2(long accountNumber) throws DataNotFoundException {
		return one("standardBankBondAccountNumber2", accountNumber, BY_NUMBER);
	}

	@Override
	public AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber3(long accountNumber) throws DataNotFoundException {
		return one("standardBankBondAccountNumber3", accountNumber, BY_NUMBER);
	}

	@Override
	public AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber4(long accountNumber) throws DataNotFoundException {
		return one("standardBankBondAccountNumber4", accountNumber, BY_NUMBER);
	}

	@Override
	public AgreementCodesDTO findAgreementCodesWithStandardBankBondAccountNumber5(long accountNumber) throws DataNotFoundException {
		return one("standardBankBondAccountNumber5", accountNumber, BY_NUMBER);
	}

	@Override
	public List<AgreementCodesDTO> findAllAgreementCodesWithProvidentFundNumber(String providentFundNumber) {
		// The three list finders return every match in number order, an empty list when nothing
		// matches, and never throw DataNotFoundException.
		return all("providentFundNumber", providentFundNumber, BY_NUMBER);
	}

	@Override
	public List<AgreementCodesDTO> findAllAgreementCodesWithRiskFundCode(String riskFundCode) {
		return all("riskFundCode", riskFundCode, BY_NUMBER);
	}

	@Override
	public List<AgreementCodesDTO> findAllAgreementCodesWithStanlibOffshoreUnitTrustCode(String stanlibOffshoreUnitTrustCode) {
		return all("stanlibOffshoreUnitTrustCode", stanlibOffshoreUnitTrustCode, BY_NUMBER);
	}

	private static void code(String name, ConformanceType type, PropertyKindType kind, int position) {
		// The value column is named from the conformance type, so ConformanceType.LONG gives
		// v.LONGVAL and STRING gives v.STRINGVAL. The kind, the owner a.OID and the list position
		// all go to AgreementSql.column.
		CODES.put(name, AgreementSql.column(type, kind.getPropertyKind(), "v." + type.name() + "VAL", "a.OID", position));
	}

	/**
	 * The first agreement in the order whose code (a code name, or the agreement number) has the
	 * value; DataNotFoundException when none has.
	 */
	private AgreementCodesDTO one(String code, Object value, String order) throws DataNotFoundException {
		List<AgreementCodesDTO> found = all(code, value, order);
		// The message names the code and the value, for example "No agreement has the compassCode
		// 42".
		if (found.isEmpty()) {
			throw new DataNotFoundException("No agreement has the " + code + " " + value);
		}
		// Any further matches are dropped, so which row wins depends only on the order passed in.
		return found.get(0);
	}

	private List<AgreementCodesDTO> all(String code, Object value, String order) {
		// A code name is replaced by its expression from CODES, and any other string is put into
		// the SQL as it stands.
		String column = CODES.containsKey(code) ? CODES.get(code) : code;
		// The value is bound as the only parameter, after the column and before the order clause.
		return FastLaneQuery.list(dataSource, AgreementCodesDTO.class, SELECT + column + " = ?" + order, value);
	}
}
