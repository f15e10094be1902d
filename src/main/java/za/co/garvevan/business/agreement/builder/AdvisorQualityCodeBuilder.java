/*
 * Fills the advisor quality code section of an AgreementDTO. buildCoreRequirements puts an empty
 * AdvisorQualityCodeDTO in place. build then loads the AQC details, the applicable segment and the
 * effective AQC values through IAgreementManagement, and works out a max upfront commission
 * percent for the RISK entry. That percent comes either from a stored property or from a
 * differential factor looked up by segment and RISK code. buildValidValues refreshes the manual
 * RISK, INVEST and SHORT_TERM choice lists, and copyAfterBuild deep-copies the finished section
 * onto another agreement.
 */
package za.co.garvevan.business.agreement.builder;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.naming.NamingException;

import org.apache.commons.lang.SerializationUtils;
import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.dto.party.aqcdetail.AQCDetailsWithTypeDTO;
import za.co.garvevan.dto.party.aqcdetail.AdvisorQualityCodeDTO;
import za.co.garvevan.dto.party.aqcdetail.EffectiveAQCDTO;
import za.co.garvevan.dto.party.aqcdetail.ValidAQCValuesDTO;
import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.dto.rating.SegmentNameDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.interfaces.agreements.IPropertyFLO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.rating.difffactor.AQCApplicableType;
import za.co.garvevan.interfaces.rating.difffactor.AQCProductType;
import za.co.garvevan.interfaces.rating.difffactor.AQCType;
import za.co.garvevan.persistence.agreement.entity.fastlane.TemporalPropertyFLO;
import za.co.garvevan.persistence.rating.IDifferentialFactorEntityManager;
import za.co.garvevan.persistence.rating.entity.DifferentialFactorEntity;

public class AdvisorQualityCodeBuilder extends AbstractAgreementDTOBuilder {


	protected IAgreementManagement agreementManagement;
	/**
	 * Stays null until getDifferentialFactorEntityManager first looks it up, and is cached from
	 * then on.
	 */
	protected IDifferentialFactorEntityManager differentialFactorEntityManager;
	private static Logger logger = Logger.getLogger(AdvisorQualityCodeBuilder.class);

	public AdvisorQualityCodeBuilder(IAgreementManagement agreementManagement) {
		this.agreementManagement = agreementManagement;
	}

	@Override
	public RequestKindType getAssociatedRequestKind() {
		return RequestKindType.MaintainAdvisorQualityCode;
	}

	/**
	 * buildCoreRequirements must run first, because every write below goes into
	 * agreement.getAdvisorQualityCodeDTO() without a null check. A null agreement or an id of 0
	 * returns without loading anything.
	 */
	@Override
	public void build(AgreementDTO agreement) throws DataNotFoundException {
		// check inputs
		if ((agreement == null) || (agreement.getId() == 0))
			return;

		// load the AQC details from DB
		AdvisorQualityCodeDTO advisorQualityCodeDTO = this.agreementManagement.getAdvisorQualityCodeDTOForAgreement(agreement.getId());
		// set the first level details on the AgreementDTO
		agreement.getAdvisorQualityCodeDTO().setAqcDetailsWithTypeDTO( advisorQualityCodeDTO.getAqcDetailsWithTypeDTO());

		// load the applicable segment
		SegmentDTO segment = this.agreementManagement.getApplicableSegmentTypeForAgreementNo(agreement.getId(), advisorQualityCodeDTO);

		// set the segment details onto the DTO
		SegmentNameDTO segmentNameDTO = (segment != null) ? segment.getSegmentNameId() : null;
		// The segment name goes onto both the loaded DTO and the agreement's DTO. The loaded DTO,
		// together with the full segment, is what getEffectiveAQCValuesForAgreement receives next.
		advisorQualityCodeDTO.setSegment(segmentNameDTO);

		// setup the agreeement DTO
		agreement.getAdvisorQualityCodeDTO().setSegment(segmentNameDTO);

		// setup the effective values now
		List<EffectiveAQCDTO> effectiveAQCValues = this.agreementManagement.getEffectiveAQCValuesForAgreement( agreement.getId(), advisorQualityCodeDTO, segment);
		agreement.getAdvisorQualityCodeDTO().setEffectiveAQCValues(effectiveAQCValues);

		// Only the max upfront commission work sits inside the try. If the differential factor
		// manager lookup fails, the error is logged and the details, segment and effective values
		// set above stay in place, while the max values remain unset.
		try {
			Percentage maxUpfrontCommPercent = null;
			Date maxUpfrontCommPercentEndDate = null ;

			// Check if whether we have had a previous maintenance for this value
			IPropertyFLO<? extends Object> property = agreementManagement.getAgreementPropertyFLOOfKind(agreement.getId(), PropertyKindType.MaxUpfrontCommPercent);

			// A stored MaxUpfrontCommPercent property takes priority. The differential factor is
			// consulted only when there is no property value and a segment was found; otherwise
			// both values stay null and nothing is set below.
			if (property != null && property.getValue() != null) {
				// The property of this kind is treated as temporal with a BigDecimal value, and
				// its effective-to date becomes the end date.
				maxUpfrontCommPercentEndDate = ((TemporalPropertyFLO) property).getEffectiveTo();
				maxUpfrontCommPercent = new Percentage((BigDecimal) property.getValue());
			} else if (segmentNameDTO != null) {
				// Get the Risk AQC
				String aqcCode = null ;
				// Takes the first non-null effective value of type RISK. If there is none, aqcCode
				// stays null and is passed to the lookup as it is.
				if (effectiveAQCValues != null && !effectiveAQCValues.isEmpty()) {
					for (EffectiveAQCDTO effectiveAQCDTO : effectiveAQCValues) {
						if (effectiveAQCDTO != null && AQCType.RISK.equals(effectiveAQCDTO.getAqcType())) {
							aqcCode = effectiveAQCDTO.getValue();
							break;
						}
					}
				}
				// A non-null segmentNameDTO means segment was non-null, so
				// segment.getSegmentNameId() can be reached here. The lookup always uses the LLP
				// product.
				DifferentialFactorEntity differentialFactor = getDifferentialFactorEntityManager().findDiffFactorForProductSegmentNameAQC(AQCProductType.LLP, segment.getSegmentNameId().getId(), aqcCode);

				maxUpfrontCommPercent = new Percentage(differentialFactor.getMaxUpfrontCommPercent());
				maxUpfrontCommPercentEndDate = differentialFactor.getEndDate();
			}

			// Set the Max Upfront Comm Percent
			if (maxUpfrontCommPercent != null) {
				// The values go onto the RISK entry of the detail list loaded at the start, the
				// list earlier passed to setAqcDetailsWithTypeDTO on the agreement's DTO.
				List<AQCDetailsWithTypeDTO> aqcDetails = advisorQualityCodeDTO.getAqcDetailsWithTypeDTO();

				if (aqcDetails != null && !aqcDetails.isEmpty()) {
					for (AQCDetailsWithTypeDTO aqcDetailsWithTypeDTO : aqcDetails) {
						if (aqcDetailsWithTypeDTO != null && AQCType.RISK.equals(aqcDetailsWithTypeDTO.getAqcType())) {
							aqcDetailsWithTypeDTO.setMaxUpfrontCommPercent(maxUpfrontCommPercent);
							if (maxUpfrontCommPercentEndDate != null) {
								// Converted to a java.sql.Date holding the same millisecond value.
								// A null end date means the setter is never called.
								aqcDetailsWithTypeDTO.setMaxUpfrontCommPercentEndDate(new java.sql.Date(maxUpfrontCommPercentEndDate.getTime()));
							}
							// Only the first RISK entry is updated.
							break;
						}
					}
				}
			}
		} catch (NamingException e) {
			logger.error("An error occured while setting the Max Upfront Comm Percent" + e.getMessage());
		}
	}

	@Override
	public void buildCoreRequirements(AgreementVO agreementVO, AgreementDTO agreementDTO) throws DataNotFoundException {
		// Creates the empty section that build later fills; agreementVO is not read.
		agreementDTO.setAdvisorQualityCodeDTO(new AdvisorQualityCodeDTO());
	}

	@Override
	public void buildValidValues(IValidAgreementValuesFactory factory, AgreementDTO agreementDTO, ValidAgreementValuesDTO validAgreementValues) throws DataNotFoundException {

		// Each of the three categories is refreshed only when its per-agreement list exists. The
		// list's contents are replaced rather than the list itself, and the matching ForAll list
		// is cleared and refilled without its own null check.
		if ((validAgreementValues != null) && (validAgreementValues.getValidManualRisks() != null)) {

			ValidAQCValuesDTO validValues = factory.getValidValuesForManualAQCs(agreementDTO, AQCApplicableType.RISK);
			validAgreementValues.getValidManualRisks().clear();
			validAgreementValues.getValidManualRisks().addAll(validValues.getValidValuesForAgreement());
			validAgreementValues.getValidManualRisksForAll().clear();
			validAgreementValues.getValidManualRisksForAll().addAll(validValues.getValidValuesForAllAgreements());
		}

		if ((validAgreementValues != null) && (validAgreementValues.getValidManualInvests() != null)) {

			ValidAQCValuesDTO validValues = factory.getValidValuesForManualAQCs(agreementDTO, AQCApplicableType.INVEST);
			validAgreementValues.getValidManualInvests().clear();
			validAgreementValues.getValidManualInvests().addAll(validValues.getValidValuesForAgreement());
			validAgreementValues.getValidManualInvestsForAll().clear();
			validAgreementValues.getValidManualInvestsForAll().addAll(validValues.getValidValuesForAllAgreements());
		}

		if ((validAgreementValues != null) && (validAgreementValues.getValidManualShortTerm() != null)) {

			ValidAQCValuesDTO validValues = factory.getValidValuesForManualAQCs(agreementDTO, AQCApplicableType.SHORT_TERM);
			validAgreementValues.getValidManualShortTerm().clear();
			validAgreementValues.getValidManualShortTerm().addAll(validValues.getValidValuesForAgreement());
			validAgreementValues.getValidManualShortTermForAll().clear();
			validAgreementValues.getValidManualShortTermForAll().addAll(validValues.getValidValuesForAllAgreements());
		}

	}

	@Override
	public void copyAfterBuild(AgreementDTO source, AgreementDTO target) {

		// clear the target if the source has none
		if (source.getAdvisorQualityCodeDTO() == null) {
			target.setAdvisorQualityCodeDTO(null);
			return;
		}

		// clone
		AdvisorQualityCodeDTO clonedAQCDto = (AdvisorQualityCodeDTO) SerializationUtils.clone(source.getAdvisorQualityCodeDTO());
		// SerializationUtils.clone makes a deep copy by serializing, so later changes to the
		// source's section do not reach the target.
		target.setAdvisorQualityCodeDTO(clonedAQCDto);
	}


	private IDifferentialFactorEntityManager getDifferentialFactorEntityManager() throws NamingException {
		// Looked up through ServiceLocator on the first call; a NamingException from the lookup
		// ends up in build's catch.
		if (this.differentialFactorEntityManager == null) {
			this.differentialFactorEntityManager = (IDifferentialFactorEntityManager) ServiceLocator.lookupService(IDifferentialFactorEntityManager.class);
		}

		return this.differentialFactorEntityManager ;
	}

}
