package za.co.garvevan.business;

import java.math.BigDecimal;

/**
 * The names of the test world that SRSTestContainer loads from srs-test-data.sql when the
 * container starts: a sales hierarchy, its people, one broker agreement and the users. Every row
 * is known from 2020-01-01 00:00 and holds from {@link #START_DATE}, open-ended.
 */
public final class TestWorld {

	/** The day the world's rows hold from (yyyy-MM-dd). */
	public static final String START_DATE = "2020-01-01";

	/* The sales hierarchy: each node plays ISPARTOF in the context of the one above it. */

	/** The company (SRSType.COMPANY), root of the hierarchy. */
	public static final long COMPANY_OID = 101;
	/** The division (SRSType.DIVISION) under the company. */
	public static final long DIVISION_OID = 102;
	/** The division's full name. */
	public static final String DIVISION_NAME = "Broker Division";
	/** The region (SRSType.REGION) under the division. */
	public static final long REGION_OID = 103;
	/** The region's full name. */
	public static final String REGION_NAME = "Gauteng North Region";
	/** The branch (SRSType.BRANCH) under the region: home of the agreement, run by the branch manager. */
	public static final long BRANCH_OID = 104;
	/** The branch's full name. */
	public static final String BRANCH_NAME = "Pretoria Central Branch";
	/** The branch code, the branch's external reference. */
	public static final String BRANCH_CODE = "PTA01";
	/** The cost centre's name. */
	public static final String COST_CENTRE_NAME = "CC4711";
	/** The unit (SRSType.UNIT) under the branch. */
	public static final long UNIT_OID = 105;

	/* The people. */

	/** The adviser (person, male, born 1980-05-15): intermediary of the agreement. */
	public static final long ADVISER_OID = 201;
	/** The adviser's first name. */
	public static final String ADVISER_FIRST_NAME = "Sipho";
	/** The adviser's last name. */
	public static final String ADVISER_LAST_NAME = "Ndlovu";
	/** The adviser's UACF id (his external reference). */
	public static final String ADVISER_UACF_ID = "SNDLOVU";
	/** The adviser's South African identity number (an IDENTITYCARD registration). */
	public static final String ADVISER_ID_NUMBER = "8005155123087";
	/** The adviser's birth date (yyyy-MM-dd). */
	public static final String ADVISER_BIRTH_DATE = "1980-05-15";
	/** The adviser's calculated risk AQC value (SRSType.AQCCALCULATEDRISK). */
	public static final String ADVISER_RISK_AQC = "A";
	/** The adviser's manual investment AQC value (SRSType.AQCMANUALINVEST). */
	public static final String ADVISER_INVEST_AQC = "B";
	/** The adviser's FAIS licence (FSP) number, held for the agreement. */
	public static final String ADVISER_FAIS_LICENCE = "45678";
	/** The adviser's e-mail address. */
	public static final String ADVISER_EMAIL = "sipho.ndlovu@example.com";

	/** The branch manager (person, female, born 1975-03-22), a user who authorises requests. */
	public static final long MANAGER_OID = 202;
	/** The branch manager's UACF id. */
	public static final String MANAGER_UACF_ID = "AVMERWE";

	/** The system user (person, male, born 1985-11-02), employee of the branch, who raises requests. */
	public static final long USER_OID = 203;
	/** The system user's UACF id. */
	public static final String USER_UACF_ID = "PSMITH";

	/* The adviser's broker agreement. */

	/** The agreement: Broker Intermediary Agreement (kind 10, spec 5010), status Active (109). */
	public static final long AGREEMENT_OID = 301;
	/** The agreement's thirteen digit consultant code. */
	public static final long CONSULTANT_CODE = 1001234560001L;
	/** The agreement's sales category. */
	public static final String SALES_CATEGORY = "Brokerage";
	/** The agreement's pre-authorisation limit amount, in rand. */
	public static final BigDecimal PRE_AUTHORISATION_LIMIT = new BigDecimal("50000");

	/* Users: profiles, team, access manager. */

	/** The request category (with the kind CreateAgreement), the team's default. */
	public static final long REQUEST_CATEGORY_OID = 511;
	/** The request category's name. */
	public static final String REQUEST_CATEGORY_NAME = "Contracting";

	private TestWorld() {
	}

	/* ==== sub region: its people and their profiles ==== */

	/** The sub region (SRSType.SUBREGION) under the region, run by the consultant. */
	public static final long SUB_REGION_OID = 20010;
	/** The consultant Thabo Mokoena (male, born 1982-07-14): the adviser reports to him (role type 1653). */
	public static final long CONSULTANT_OID = 20001;
	/** The consultant's UACF id, on TAM. */
	public static final String CONSULTANT_UACF_ID = "TMOKOEN";
	/** The consultant's identity number. */
	public static final String CONSULTANT_ID_NUMBER = "8207145123082";
	/** The bratlink reference of the consultant's bank account. */
	public static final long CONSULTANT_BANK_REFERENCE = 880002;
	/** The consultant's assistant Nomsa Khumalo (IsAssistedBy role 20020), a Wealth Connection test user. */
	public static final long ASSISTANT_OID = 20007;
	/** Lerato Dlamini, a Wealth Connection user with a profile. */
	public static final long WC_USER_OID = 20002;
	/** Her UACF id. */
	public static final String WC_USER_UACF_ID = "LDLAMIN";

	/* ==== branch 250: a branch with a numeric code, two advisers and their agreements ==== */

	/** The adviser Nomvula Zwane (UACF NZWANE, calculated risk AQC A, manual invest AQC B). */
	public static final long ZWANE_OID = 10002;
	/** The adviser Pieter Venter. */
	public static final long VENTER_OID = 10003;
	/**
	 * Nomvula's broker agreement, Retired with status reason Retired Active, at branch 250:
	 * consultant code 2501234560001, compass code 2233, employee number 4711, template 3220, no
	 * interest calculated; a current account (10201, an EFT payment of R1500 on 2024-03-15 and a
	 * cheque payment of R200 on 2024-04-15) and an agency pool account (10202); two executed
	 * requests: maintain agreement (10401) and maintain payment details (10402, raised by the
	 * system user, authorised by the branch manager).
	 */
	public static final long ZWANE_AGREEMENT = 10101;
	/** Pieter's broker agreement at branch 250, Terminated with status reason Debarred. */
	public static final long VENTER_AGREEMENT = 10102;
	/** The consultant code of Nomvula's agreement. */
	public static final long ZWANE_CONSULTANT_CODE = 2501234560001L;

	/* ==== created agreements ==== */

	/** Zola Khumalo, the party whose agreements the create tests make. */
	public static final long NEW_AGREEMENTS_PARTY_OID = 36001;

	/* ==== agreement sections ==== */

	/** Sizwe Mthembu, the party whose agreements the agreement section tests make. */
	public static final long SECTIONS_PARTY_OID = 43401;
	/** His franchise agreement (kind 18), Active, homed at the unit. */
	public static final long FRANCHISE_AGREEMENT_OID = 43410;
}
