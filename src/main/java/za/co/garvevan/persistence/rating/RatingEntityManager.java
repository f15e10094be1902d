package za.co.garvevan.persistence.rating;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.agreement.core.CoreTransferDto;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.services.FitAndProperExternalSystemCode;
import za.co.garvevan.persistence.agreement.entity.DateRange;
import za.co.garvevan.persistence.rating.entity.fastlane.DPEBenefitGroupFLO;
import za.co.garvevan.persistence.rating.entity.fastlane.FindAnFAConfigFLO;
import za.co.garvevan.persistence.rating.entity.fastlane.NewToIndustryValuesFLO;
import za.co.garvevan.persistence.rating.entity.fastlane.ProductFaisCategoriesFLO;

/**
 * Finder of the rating reference data, each kind in its table of the RATING schema: tax years,
 * AQC groups and short-term AQCs, sales categories allowed for linking, the FAIS categories that
 * products need, benefit groups, medical aids, rates, club statuses, subsidies and the Find an FA
 * settings.
 */
@Stateless
public class RatingEntityManager implements IRatingEntityManager {

	private static final String PRODUCTS = "select PRODUCT_CODE, PRODUCT_DESCRIPTION, CATEGORY_CODE from RATING.PRODUCT_FAIS_CATEGORY";

	private static final String PRODUCT_ORDER = " order by PRODUCT_CODE, CATEGORY_CODE";

	private static final String SALES_CATEGORIES = "select SALES_CATEGORY from RATING.SALES_CATEGORY_LINKING where LINK_TYPE = ? order by SALES_CATEGORY";

	@Resource(name = "RatingDatasource")
	private DataSource dataSource;

	/**
	 * The tax year of the kind that holds the day of the date, or null when none is kept.
	 */
	@Override
	public DateRange getTaxYearDates(Date date, int taxYearKind) {
		return FastLaneQuery.first(FastLaneQuery.list(dataSource, DateRange.class,
				"select START_DATE, END_DATE from RATING.TAX_YEAR where TAX_YEAR_KIND = ? and ? between START_DATE and END_DATE", taxYearKind,
				FastLaneQuery.day(date)));
	}

	/**
	 * The AQC values that the commission policy rates give the segment name.
	 */
	@Override
	public List<String> getAQCFromCommissionForPolicyInfoRate(String segmentName) throws DataNotFoundException {
		List<String> aqcs = FastLaneQuery.column(dataSource, String.class,
				"select distinct AQC_VALUE from RATING.COMMISSION_POLICY_INFO_RATE where SEGMENT_NAME = ? order by AQC_VALUE", segmentName);
		if (aqcs.isEmpty()) {
			throw new DataNotFoundException("No commission policy rate AQC for the segment " + segmentName);
		}
		return aqcs;
	}

	/**
	 * The AQC group (its id and name) of the code, or null when the code has none.
	 */
	@Override
	public IDValueDTO getAQCGroupForAQCCode(String aqcCode) {
		return FastLaneQuery.first(FastLaneQuery.list(dataSource, IDValueDTO.class,
				"select GROUP_ID as oid, GROUP_NAME as name from RATING.AQC_GROUP where AQC_CODE = ?", aqcCode));
	}

	@Override
	public List<String> getAdviserLinkingSalesCatAllowed() {
		return FastLaneQuery.column(dataSource, String.class, SALES_CATEGORIES, "ADVISER");
	}

	/**
	 * The sales categories of broker consultants, which need a servicing panel.
	 */
	@Override
	public List<String> getBCSalesCatAllowed() {
		return FastLaneQuery.column(dataSource, String.class, SALES_CATEGORIES, "BC");
	}

	@Override
	public List<ProductFaisCategoriesFLO> getAllActiveProductDetailsPerCategory() {
		return FastLaneQuery.list(dataSource, ProductFaisCategoriesFLO.class, PRODUCTS + " where ACTIVE = 1" + PRODUCT_ORDER);
	}

	@Override
	public List<ProductFaisCategoriesFLO> getAllProductDetailsPerCategory() {
		return FastLaneQuery.list(dataSource, ProductFaisCategoriesFLO.class, PRODUCTS + PRODUCT_ORDER);
	}

	/**
	 * The products sold through the given outside systems.
	 */
	@Override
	public List<ProductFaisCategoriesFLO> getAllProductDetailsForSystemPerCategory(FitAndProperExternalSystemCode[] systemCodes) {
		Object[] codes = new Object[systemCodes.length];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = systemCodes[i].getCode();
		}
		return FastLaneQuery.list(dataSource, ProductFaisCategoriesFLO.class,
				PRODUCTS + " where SYSTEM_CODE in (" + FastLaneQuery.markers(codes.length) + ")" + PRODUCT_ORDER, codes);
	}

	@Override
	public List<DPEBenefitGroupFLO> getAllBenefitGroupsList() {
		return FastLaneQuery.list(dataSource, DPEBenefitGroupFLO.class,
				"select MOVEMENT_CODE, PRODUCT_REFERENCE from RATING.DPE_BENEFIT_GROUP order by PRODUCT_REFERENCE, MOVEMENT_CODE");
	}

	/**
	 * The medical aids, each with the oid of its party.
	 */
	@Override
	public List<IDValueDTO> getAllMedicalAids() {
		return FastLaneQuery.list(dataSource, IDValueDTO.class, "select PARTY_OID as oid, NAME from RATING.MEDICAL_AID order by NAME");
	}

	@Override
	public List<BigDecimal> getAllOverrideRates() {
		return FastLaneQuery.column(dataSource, BigDecimal.class, "select RATE from RATING.OVERRIDE_RATE order by RATE");
	}

	@Override
	public List<IDValueDTO> getAllProductionClubStatus() {
		return FastLaneQuery.list(dataSource, IDValueDTO.class, "select OID, NAME from RATING.PRODUCTION_CLUB_STATUS order by OID");
	}

	@Override
	public List<Long> getAllowedGEPIncentiveAmounts() {
		return FastLaneQuery.column(dataSource, Long.class, "select AMOUNT from RATING.GEP_INCENTIVE_AMOUNT order by AMOUNT");
	}

	/**
	 * The subsidy of the name, or null when there is none.
	 */
	@Override
	public NewToIndustryValuesFLO getAmountAndMonthsForSubsidyName(String subsidyName) {
		return FastLaneQuery.first(FastLaneQuery.list(dataSource, NewToIndustryValuesFLO.class,
				"select SUBSIDY_NAME, AMOUNT, MONTHS from RATING.NEW_TO_INDUSTRY_SUBSIDY where SUBSIDY_NAME = ?", subsidyName));
	}

	@Override
	public List<String> getSubsidyValues() {
		return FastLaneQuery.column(dataSource, String.class, "select SUBSIDY_NAME from RATING.NEW_TO_INDUSTRY_SUBSIDY order by SUBSIDY_NAME");
	}

	/**
	 * A setting kept for the belongs-to agreement wins over the setting of the agreement kind as a
	 * whole (kept without a belongs-to agreement).
	 */
	@Override
	public FindAnFAConfigFLO getFindAnFAConfigsWithAgreementKindAndNr(long agreementKind, Long belongsToAgreementNr) {
		return FastLaneQuery.first(FastLaneQuery.list(dataSource, FindAnFAConfigFLO.class,
				"select AGREEMENT_STATUS, ALLOW_OPTIN, IS_PUBLISH, IS_REQUIRE_QUALIFICATION from RATING.FIND_AN_FA_CONFIG where AGREEMENT_KIND = ?"
						+ " and (BELONGS_TO_AGREEMENT_NR = ? or BELONGS_TO_AGREEMENT_NR is null) order by BELONGS_TO_AGREEMENT_NR nulls last",
				agreementKind, belongsToAgreementNr));
	}

	/**
	 * Keeps the PRI BibLife reference of the contract, replacing the one it had.
	 */
	@Override
	public void updateExternalPolicyRef(CoreTransferDto transfer) {
		FastLaneQuery.update(dataSource, "merge into RATING.EXTERNAL_POLICY_REF p using (values (cast(? as varchar(30)), cast(? as varchar(30)),"
				+ " cast(? as timestamp))) as v (CONTRACT_NUMBER, PRI_BIBLIFE_REFERENCE, MODIFICATION_TIME) on p.CONTRACT_NUMBER = v.CONTRACT_NUMBER"
				+ " when matched then update set p.PRI_BIBLIFE_REFERENCE = v.PRI_BIBLIFE_REFERENCE, p.MODIFICATION_TIME = v.MODIFICATION_TIME"
				+ " when not matched then insert values (v.CONTRACT_NUMBER, v.PRI_BIBLIFE_REFERENCE, v.MODIFICATION_TIME)",
				transfer.getContractNumber(), transfer.getPriBibLife(), new Timestamp(System.currentTimeMillis()));
	}
}
