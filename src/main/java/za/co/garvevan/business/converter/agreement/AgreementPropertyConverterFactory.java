/*
 * Maps each agreement property kind to a new converter that moves that property between a property
 * DTO and the DTO holding it. The factory is built once with the entity managers and spec service
 * that some converters need, and hands these to those converters when it creates them. Every call
 * returns a fresh converter, so nothing is cached; callers share only the injected managers. A
 * kind with no case gives null, so callers must check the result before using it.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.business.agreement.ISpecManagment;
import za.co.garvevan.business.converter.IPropertyConverter;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.persistence.rating.ICostCenterEntityManager;
import za.co.garvevan.persistence.rating.IDescriptionEntityManager;
import za.co.garvevan.persistence.rating.IPreauthLimitCategoryEntityManager;
import za.co.garvevan.persistence.rating.IRatingEntityManager;

public class AgreementPropertyConverterFactory {

    /**
     * Passed to the BBF group and template converters, the only two cases that receive it.
     */
    IDescriptionEntityManager descriptionManager;

    ICostCenterEntityManager costCenterManager;

    /**
     * Given only to the pre-authorisation limit category converter.
     */
    IPreauthLimitCategoryEntityManager preauthLimitCategoryManager;

    /**
     * Given only to the status converter.
     */
    ISpecManagment specManagement;

    /**
     * Given to both the manual and the calculated production club status converters.
     */
    IRatingEntityManager ratingEntityManager;

    /**
     * Stores the dependencies as given, without null checks; a null is kept as it is and handed to
     * whichever converters take that dependency.
     */
    public AgreementPropertyConverterFactory(IDescriptionEntityManager descriptionManager,
                                             ICostCenterEntityManager costCenterManager,
                                             IPreauthLimitCategoryEntityManager preauthLimitCategoryManager,
                                             ISpecManagment specManagement,
                                             IRatingEntityManager ratingEntityManager) {
        this.descriptionManager = descriptionManager;
        this.costCenterManager = costCenterManager;
        this.preauthLimitCategoryManager = preauthLimitCategoryManager;
        this.specManagement = specManagement;
        this.ratingEntityManager = ratingEntityManager;
    }

    /**
     * Returns a raw IPropertyConverter because the cases produce converters with different value
     * and target types; callers fix the generic types when they assign or cast the result.
     */
    @SuppressWarnings ("unchecked")
    public IPropertyConverter getPropertyConverterForPropertyKind(PropertyKindType propertyKind) {

        // Switching on a null kind throws NullPointerException before any case is tried.
        switch (propertyKind) {

        case BBFGroup:
            return new BBFGroupPropertyConverter(descriptionManager);

        case BrokerConsultantProductionClubStatus:
            return new BCProdClubStatusPropertyConverter();

        case DedicatedSBFCConsultantType:
            return new DedicatedSBFCConsTypePropertyConverter();

        case DirectManPower:
            return new DirectManpowerPropertyConverter();

        // The early debits indicator and the early debit reason are separate kinds, each with its
        // own converter.
        case EarlyDebitsIndicator:
            return new EarlyDebitsIndicatorPropertyConverter();

        case EarlyDebitReason:
            return new EarlyDebitsReasonPropertyConverter();

        case Entity:
            return new EntityPropertyConverter();

        case ManPower:
            return new ManpowerPropertyConverter();

        case LibertyTenure:
            return new LibertyTenurePropertyConverter();

        case MonthlyGuaranteedAmount:
            return new MonthlyGuaranteedAmountPropertyConverter();

        case Network:
            return new NetworkPropertyConverter();

        case PrimaryCompanyContractedTo:
            return new PrimaryCompanyContractedToPropertyConverter();

        // ProductionClubStatus, ManualProductionClubStatus and CalculatedProductionClubStatus are
        // three distinct kinds with separate converters; of these, only the manual and calculated
        // ones receive the rating entity manager.
        case ProductionClubStatus:
            return new ProdClubStatusPropertyConverter();

        case Segment:
            return new SegmentPropertyConverter();

        case Status:
            return new StatusPropertyConverter(specManagement);

        case StatusReason:
            return new StatusReasonPropertyConverter();

        case SupportType:
            return new SupportTypePropertyConverter();

        case ThirteenDigitConsCode:
            return new ThirteenDigitConsCodePropertyConverter();

        case Template:
            return new TemplatePropertyConverter(descriptionManager);

        case KROLLCheckDone:
            return new KrollCheckPropertyConverter();

        case FitPropSegment:
            return new FitPropSegmentPropertyConverter();

        // Each fit-and-proper waiver check has its own converter. A new waiver kind needs its own
        // case here, or the lookup falls through to default and returns null.
        case FitPropWaiverCPDCheck:
            return new FitPropWaiverCPDCheckPropertyConverter();

        case FitPropWaiverFAISAdviserCheck:
            return new FitPropWaiverFAISAdviserCheckPropertyConverter();

        case FitPropWaiverFAISFSPCheck:
            return new FitPropWaiverFAISFSPCheckPropertyConverter();

        case FitPropWaiverProductAccreditationCheck:
            return new FitPropWaiverProductAccreditationCheckPropertyConverter();

        case FitPropWaiverRECheck:
            return new FitPropWaiverRECheckPropertyConverter();

        case FitPropWaiverAdviceCheck:
            return new FitPropWaiverAdvicePropertyConverter();
        	
        case FitPropWaiverIntermediaryServiceCheck:
        	return new FitPropWaiverIntermediaryServicePropertyConverter();	

        case HasMedicalAidTaxCredits:
            return new HasMedicalAidCreditsPropertyConverter();

        case PreAuthorisationLimitCategory:
            return new PreauthLimitCategoryPropertyConverter(preauthLimitCategoryManager);

        case PreAuthorisationLimitAmount:
            return new PreauthLimitAmountPropertyConverter();

        // The kinds from here to MyBankingNumber each map to a converter that takes no
        // dependencies.
        case BankConsultantCode:
            return new BankConsultantCodePropertyConverter();

        case CompassCode:
            return new CompassCodePropertyConverter();

        case lcbQuantum:
            return new LCBQuantumCodePropertyConverter();

        case LibertyActiveCode:
            return new LibertyActiveCodePropertyConverter();

        case Medscheme:
            return new MedschemeCodePropertyConverter();

        case ProvidentFundNumber:
            return new ProvidentFundNumberPropertyConverter();

        case StandardBankBondAccountNumber:
            return new SBBondAccountNumberPropertyConverter();

        case StanlibLinkedBusinessCode:
            return new StanlibLinkedBusinessCodePropertyConverter();

        case StanlibUnitTrustCode:
            return new StanlinkUnitTrustCodePropertyConverter();

        case MastheadMembershipNumber:
            return new MastheadMembershipNumberPropertyConverter();

        case DoNotCalculateInterest:
            return new DoNotCalculateInterestPropertyConverter();

        case MyBankingNumber:
            return new MyBankingNumPropertyConverter();

        case ManualProductionClubStatus:
            return new ManualProductionClubStatusPropertyConverter(ratingEntityManager);

        case CalculatedProductionClubStatus:
            return new CalculatedProductionClubStatusPropertyConverter(ratingEntityManager);

        case IsProvidentFundMember:
            return new ProvidentFundMemberPropertyConverter();

        case HasGroupLifeBenefit:
            return new GroupLifeBenefitPropertyConverter();

        case HasIPPDisabilityBenefit:
            return new IPPDisabilityBenefitPropertyConverter();

        case HasIPPPlusDisabilityBenefit:
            return new IPPPlusDisabilityBenefitPropertyConverter();

        case HasDreadDiseaseBenefit:
            return new DreadDiseaseBenefitPropertyConverter();

        case HasSpouseDeathBenefit:
            return new SpouseDeathBenefitPropertyConverter();

        case HasFamilyBenefit:
            return new FamilyBenefitPropertyConverter();

        case IsOnePercentBondMember:
            return new OnePercentBondMemberPropertyConverter();

        // Annual pensionable earnings and the approved group life case below return converters
        // whose target is ProvidentFundDetailDTO, not AgreementDTO. The raw return type hides
        // this, so the caller must pass the matching target DTO.
        case AnnualPensionableEarnings:
            return new AnnualPensionableEarningsPropertyConverter();

        case HasApprovedGroupLifeBenefit:
            return new ApprovedGroupLifeBenefitPropertyConverter();

        case HasUnapprovedGroupLifeBenefit:
            return new UnApprovedGroupLifeBenefitPropertyConverter();

        // From here on several converter classes drop the PropertyConverter suffix, but they are
        // returned through the same raw interface as the rest.
        case StopStatementDistribution:
            return new StopStatementDistributionConverter();

        case ScriptedAdvisorCheck:
            return new ScriptedAdvisorCheckConverter();

        case CorpAddendumSigned:
            return new CorpAddendumSignedConverter();

        case HoldCorpCommission:
            return new HoldCorpCommissionPropertyConverter();

        case IncludeInManpowerReporting:
            return new IncludeInManpowerReportingConverter();

        case EmployeeNumber:
            return new EmployeeNumberConverter();

        case SalesCategory:
            return new SalesCategoryConverter();

        case LbfRemunerationCategory:
            return new LBFRemunerationCategoryConverter();

        case RiskFundCode:
            return new RiskFundCodePropertyConverter();

        case StanlibOffshoreUnitTrustCode:
            return new StanlibOffshoreUnitTrustCodePropertyConverter();

        case SuretyDetails:
            return new SuretyDetailsConverter();
          
        case PersonalServicesCompany:
            	return new PersonalServicesCompanyConverter();
          
        case PersonalServicesTrust:
        	        return new PersonalServiceTrustConverter();
      case OrganisationMidsix:
    	  return new OrganisationMidSixConverter();

      // The PF override rate, reason, start date and end date are four separate kinds, each with
      // its own converter, so each field is read and written independently.
      case PFOverrideRate:
    	  return new PfOverrideRatePropertyConverter();
        
      case PFOverrideReason:
    	  return new PfOverrideReasonPropertyConverter();

	 case PFOverrideStartDate:
		return new PfOverrideStartDatePropertyConverter();
		 
	 case PFOverrideEndDate:
		return new PfOverrideEndDatePropertyConverter();


       // The four SubsidyNewIndustry kinds likewise each map to their own converter.
       case SubsidyNewIndustryType:
	   	  return new SubsidyNewIndustryTypePropertyConverter();

    	case SubsidyNewIndustryAmount:
	    	  return new SubsidyNewIndustryAmountConverter();

	    case SubsidyNewIndustryStartDate:
	    	  return new SubsidyNewIndustryStartDateConverter();

	    case SubsidyNewIndustryEndDate:
	    	  return new SubsidyNewIndustryEndDateConverter();

      // Any PropertyKindType constant without a case above returns null rather than throwing, so a
      // missing mapping shows up only as a null at the caller.
      default:
            return null;
        }
    }

}
