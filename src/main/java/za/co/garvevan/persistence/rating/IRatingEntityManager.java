package za.co.garvevan.persistence.rating;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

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
 * Finder of the rating reference data: tax years, benefit groups, product categories, subsidies, club statuses and the like.
 */
@Local
public interface IRatingEntityManager {
	/**
	 * The start and end of the tax year that holds the date; the kind chooses the Liberty (2) or the SARS (1) tax year.
	 */
	DateRange getTaxYearDates(Date date, int taxYearKind);

	List<String> getAQCFromCommissionForPolicyInfoRate(String segmentName) throws DataNotFoundException;

	IDValueDTO getAQCGroupForAQCCode(String aqcCode);

	List<String> getAdviserLinkingSalesCatAllowed();

	List<String> getBCSalesCatAllowed();

	List<ProductFaisCategoriesFLO> getAllActiveProductDetailsPerCategory();

	List<ProductFaisCategoriesFLO> getAllProductDetailsPerCategory();

	List<ProductFaisCategoriesFLO> getAllProductDetailsForSystemPerCategory(FitAndProperExternalSystemCode[] systemCodes);

	List<DPEBenefitGroupFLO> getAllBenefitGroupsList();

	List<IDValueDTO> getAllMedicalAids();

	List<BigDecimal> getAllOverrideRates();

	List<IDValueDTO> getAllProductionClubStatus();

	List<Long> getAllowedGEPIncentiveAmounts();

	NewToIndustryValuesFLO getAmountAndMonthsForSubsidyName(String subsidyName);

	List<String> getSubsidyValues();

	/**
	 * The Find an FA configuration for the agreement kind and belongs-to agreement, or null when there is none.
	 */
	FindAnFAConfigFLO getFindAnFAConfigsWithAgreementKindAndNr(long agreementKind, Long belongsToAgreementNr);

	void updateExternalPolicyRef(CoreTransferDto transfer);
}
