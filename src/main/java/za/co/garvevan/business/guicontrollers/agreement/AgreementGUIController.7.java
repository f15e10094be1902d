package za.co.garvevan.business.guicontrollers.agreement;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import org.apache.log4j.Logger;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.enums.PropertyKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.agreement.process.AgreementManagerBPO;
import za.co.garvevan.agreement.process.AgreementManagerBPOHome;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.agreement.validator.IAgreementValidator;
import za.co.garvevan.business.common.IBusinessUtilitiesBean;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.proxy.context.IContextProxy;
import za.co.garvevan.business.request.IRequestEnquiryManagement;
import za.co.garvevan.business.template.IFranshiseTemplateManagement;
import za.co.garvevan.business.userprofiles.IProfileManagement;
import za.co.garvevan.common.context.ComponentContext;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.IncentiveDetailDTO;
import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.maintainagreement.AgreementRoleGridDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundRequestDetailDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryResultDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquirySearchDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.common.MonthEndDates;
import za.co.garvevan.dto.common.TimePeriod;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.gui.templates.DistributionKindGroupRatesDTO;
import za.co.garvevan.dto.party.fais.FAISLicenseCategoryDTO;
import za.co.garvevan.dto.party.fais.supervision.FAISCategorySupervisionDTO;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.QueryTimeoutException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.IAgreementDetailFLO;
import za.co.garvevan.interfaces.agreements.IAgreementDetailWithMyBankNumFLO;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.common.ITypeFLO;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;
import za.co.garvevan.interfaces.rating.description.DescriptionKindType;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.party.entity.fastlane.PartyProfileFLO;
import za.co.garvevan.persistence.rating.IDescriptionEntityManager;
import za.co.garvevan.persistence.rating.IRatingEntityManager;
import za.co.garvevan.persistence.rating.entity.Description;

/**
 * Stateless bean that the agreement screens call. Most methods pass straight through to the
 * injected managers and validators, so their rules and exceptions are those of the delegate.
 */
@Stateless
public class AgreementGUIController implements IAgreementGUIController {

    private static Logger logger = Logger.getLogger(AgreementGUIController.class.getName());

    @EJB
    IAgreementManagement agreementManagement;

    @EJB
    IPartyManagement partyManagement;

    @EJB
    IDescriptionEntityManager descriptionManager;

    @EJB
    IAgreementValidator agreementValidator;

    @EJB
    IAgreementEntityManager agreementEntityManager;

    @EJB
    private IProfileManagement profileManagement;

    @EJB
    protected IContextProxy contextProxy;

    @EJB
    IFranshiseTemplateManagement franchiseTemplateManagement;

    @EJB
    IRatingEntityManager ratingEntityManager;

    @EJB
    IBusinessUtilitiesBean businessUtilitiesBean;

    @EJB
    IRequestEnquiryManagement requestEnquiryManagement;

    @EJB
    AgreementManagerBPOHome agreementManagerBPOHome;

    /** Agreement kinds for which medical aid credits apply. */
    static final Set<AgreementKindType> ALLOW_MEDICAL_AGREEMENT_KINDS = new HashSet<AgreementKindType>(Arrays.asList(new AgreementKindType[] {
            AgreementKindType.AGENT, AgreementKindType.FRANCHISE, AgreementKindType.FRANCHISE_MANAGER }));

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasPartyBankingDetails(long partyOid) {
        // Banking details count as present when the lookup does not throw. Only
        // DataNotFoundException means "none". Any other exception reaches the caller.
        try {
            partyManagement.getBankingDetailsBratlinkWithObjectOid(partyOid);
            return true;
        } catch (DataNotFoundException e) {
            return false;
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateSupervision(List<FAISCategorySupervisionDTO> supervisionDTOs, Date categoryStartDate, String categoryID, Date agreementStartDate)
            throws ValidationException {
        agreementValidator.validateSupervision(supervisionDTOs, categoryStartDate, categoryID, agreementStartDate);
    }

    /** {@inheritDoc} */
    @Override
    public long getBelongsToAgreement(long agreementNumber) throws DataNotFoundException {

        // Returns the object oid of the role player in the BELONGSTO role for the agreement.
        ObjectReference ref = agreementManagement.getRolePlayerReferenceForAgreement(agreementNumber, RoleKindType.BELONGSTO.getKind());

        return ref.getObjectOid();
    }

    /** {@inheritDoc} */
    @Override
    public IAgreementDetailFLO getAgreementsSimpleDetail(long agreementNumber) throws CommunicationException, DataNotFoundException {
        // This wraps a single agreement number in the bulk lookup. Only the first result is
        // returned.
        ArrayList<Long> agreementNumbers = new ArrayList<Long>();
        agreementNumbers.add(Long.valueOf(agreementNumber));

        List<IAgreementDetailFLO> flos = agreementManagement.findAgreementsSimpleDetail(agreementNumbers);
        // An empty or null result is turned into DataNotFoundException, so this method never
        // returns null.
        if(flos==null || flos.size()==0){
            throw new DataNotFoundException("Could not find agreement with agreement number "+agreementNumber);    
        }
        return flos.get(0);
    }

    /** {@inheritDoc} */
    @Override
    public List<TypeVO> getAllAllowedFaisLicenseCategoriesUsingFSPLicenceDetail(FAISLicenseDTO fspLicence) {
        // If the category lookup fails, allCategories stays null. Every FSP category then resolves
        // to null below.
        List<TypeVO> allCategories = null;
        try {
            allCategories = getFaisLicenseSubTypeList();
        } catch (DataNotFoundException e) {

        }
        // There are three outcomes. With a licence that has categories, one entry comes back per
        // licence category, in licence order, and it is null when no matching type exists. With no
        // licence, all categories come back. With a licence but no category list, the result is
        // null.
        if (fspLicence != null && fspLicence.getFaisLicenseCategoryDTOs() != null) {
            List<TypeVO> fspCategories = new ArrayList<TypeVO>();

            for (FAISLicenseCategoryDTO categoryDTO : fspLicence.getFaisLicenseCategoryDTOs()) {
                fspCategories.add(getSupervisorType(categoryDTO.getTypeOid(), allCategories));
            }

            return fspCategories;
        } else if (fspLicence == null) {
            return allCategories;
        } else {
            return null;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void validateFAISLicenceDetails(FAISLicenseDTO faisDetails, Long belongsToAgmtNo, boolean isTied) throws ValidationException {
        agreementValidator.validateFAISLicenceDetails(faisDetails, belongsToAgmtNo, isTied);
    }

    /** {@inheritDoc} */
    @Override
    public FAISLicenseDTO getFSPLicenceDetails(int agreementKind, Long repBelongsTO) throws DataNotFoundException {
        return agreementManagement.getFSPFAISLicence(agreementKind, repBelongsTO);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isTied(int agreementKind) throws DataNotFoundException {
        return agreementManagement.isTied(agreementKind);
    }

    /** {@inheritDoc} */
    @Override
    public List<IDValueDTO> getSubTypeList(long type) throws DataNotFoundException {
        List<IDValueDTO> typeListForCategories = partyManagement.getTypeListForCategories(type);
        return typeListForCategories;

    }

    /** {@inheritDoc} */
    @Override
    public List<TypeVO> getFaisLicenseSubTypeList() throws DataNotFoundException {
        return agreementManagement.getFaisLicenseSubTypeList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setUpOtherPartyGridRoleData(AgreementRoleGridDTO gridRow) {
        // If the party cannot be found, the row's agreement party is left unchanged and no error
        // is raised.
        try {
            ResultPartyDTO agreementParty = partyManagement.findPartyWithObjectOid(gridRow.getRole().getRolePlayerReference().getOid());
            gridRow.setAgreementParty(agreementParty);
        } catch (DataNotFoundException e) {
            /*
             * Should never happen if there is a roleplayer reference on this
             * role
             */
        }
    }

    /** {@inheritDoc} */
    @Override
    public ITypeFLO getType(long typeOid) throws DataNotFoundException {
        return agreementManagement.getType(typeOid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TypeVO getSupervisorType(long typeID, List<TypeVO> faisLicenseSubTypeList) {

        // A linear search on oid that returns the first match. It gives null when the list is null
        // or nothing matches.
        if (faisLicenseSubTypeList != null) {
            for (TypeVO type : faisLicenseSubTypeList) {
                if (type.getOid() == typeID) {
                    return type;
                }
            }
        }
        return null;

    }

    /** {@inheritDoc} */
    @Override
    public void validateAllAgreementForDebarment(long partyOid) throws ValidationException, CommunicationException, DataNotFoundException {
        agreementValidator.validateAgreementsForDebarment(partyOid);
    }

    /** {@inheritDoc} */
    @Override
    public List<PartyProfileFLO> findUserWithUACFID(String uacfid) {
        return profileManagement.findUserFastLaneWithUacfStartingWith(uacfid);
    }

    /** {@inheritDoc} */
    @Override
    public void validateWaiverDates(AgreementDTO agreementDTO) throws ValidationException {
        agreementValidator.validateWaiverDates(agreementDTO);
    }

    /** {@inheritDoc} */
    @Override
    public ResultPartyDTO findPartyWithObjectOid(long objectOid) throws CommunicationException, DataNotFoundException {
        return partyManagement.findPartyWithObjectOid(objectOid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateAgreementRolesOfKind(long agreementNumber, long agreementKind, Date agreementStartDate,
            Collection<AgreementRoleDTO> currentAndFutureRoles, Collection<AgreementRoleDTO> pastRoles, Long agreementRoleKind) throws ValidationException {
        agreementValidator.validateAgreementRolesOfKind(agreementNumber, agreementKind, agreementStartDate, currentAndFutureRoles, pastRoles,
                agreementRoleKind);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TimePeriod getCurrentHonestyAndIntegrityTimePeriod() throws CommunicationException {
        return agreementManagement.getCurrentHonestyAndIntegrityTimePeriod();
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public List<IAgreementDetailWithMyBankNumFLO> findMyBankingNumbersForAgreements(List<Long> agreementNumbers) {
        return agreementEntityManager.findMyBankingNumbersForAgreements(agreementNumbers);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<IAgreementDetailWithMyBankNumFLO> findAgreementsForMyBankingNumbers(List<Long> myBankingNos) {
        return agreementEntityManager.findAgreementsForMyBankingNumbers(myBankingNos);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateIncentiveDetails(List<IncentiveDetailDTO> incentives, Date agreementStartDate, String currentAgreementStatus)
            throws ValidationException {
        agreementValidator.validateIncentiveDetails(incentives, agreementStartDate, currentAgreementStatus);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateIncentiveDetail(IncentiveDetailDTO incentive, Date agreementStartDate, String currentAgreementStatus) throws ValidationException {
        agreementValidator.validateIncentiveDetail(incentive, agreementStartDate, currentAgreementStatus);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ComponentContext getSRSContext() {
        return contextProxy.getSRSContext();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<DistributionKindGroupRatesDTO> findDistributionKindGroupDTOTemplateID(int templateID) {
        return franchiseTemplateManagement.getDistributionKindGroupRatesByTemplateId(templateID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Description getTemplateDescriptionByTemplateID(int templateID) {

        return descriptionManager.findValueByUniqueID(templateID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Description> getValidDistributionKindGroupRatesByDKGKind(int dkgKind) {
        return  franchiseTemplateManagement.getValidDistributionKindGroupRatesByDKGKind(dkgKind);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<Description>  getScheduleDescriptions(){
        return  franchiseTemplateManagement.getDescriptionByKind(DescriptionKindType.DISTRIBUTION_SCHEDULE_KIND.getKind());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateMedicalAidCreditIndicator(AgreementDTO agreementDTO) throws ValidationException {
        agreementValidator.validateMedicalAidCreditIndicator(agreementDTO);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<IDValueDTO> getAllProductionClubStatusValues() {
        return ratingEntityManager.getAllProductionClubStatus();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateManualProductionClubStatusProperty(AgreementDTO agreementDTO) throws ValidationException {
        agreementValidator.validateManualProductionClubStatusProperty(agreementDTO);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Date getLibertyYearEndDate(Date currentDate) throws DataNotFoundException {
        // The year is taken from the start of the business month that holds currentDate, not from
        // currentDate itself. For example, a date early in January whose business month began in
        // late December gives the year end of the earlier year.
        MonthEndDates monthEndDates = businessUtilitiesBean.getLibertyMonthEndDates(currentDate);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(monthEndDates.getMonthStart());
        // Month end type 2, month 12 of the year the current month starts in
        MonthEndDates yearEndDates = businessUtilitiesBean.getLibertyMonthEndDates(2, cal.get(GregorianCalendar.YEAR), 12);
        return yearEndDates.getMonthEnd();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateProvidentFundDetails(ProvidentFundDetailDTO providentFundDetail, long agreementNo, String currentProvidentFundNumber)
            throws ValidationException {
        agreementValidator.validateProvidentFundDetails(providentFundDetail, agreementNo, currentProvidentFundNumber);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isShowMedicalAidWarningOnAdd(AgreementDTO agreementDTO, MedicalAidDetailDTO medicalAidDetailDTO) {

        if (!ALLOW_MEDICAL_AGREEMENT_KINDS.contains(AgreementKindType.getAgreementKindType(agreementDTO.getKind()))) {
            return false;
        }

        return medicalAidDetailDTO != null && medicalAidDetailDTO.isHasMedicalAid() && agreementDTO.getHasMedicalAidCredits() != null
                && (agreementDTO.getHasMedicalAidCredits().getValue() == null || !((Boolean) agreementDTO.getHasMedicalAidCredits().getValue()));

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isMedicalLinkChanged(AgreementDTO currentAgreement, AgreementDTO previousAgreement) {

        if (!ALLOW_MEDICAL_AGREEMENT_KINDS.contains(AgreementKindType.getAgreementKindType(currentAgreement.getKind()))) {
            return false;
        }

        // New agreements (id of zero or less) never count as changed.
        if (currentAgreement != null && currentAgreement.getId() > 0) {
            boolean currentActive = (currentAgreement.getHasMedicalAidCredits() != null && currentAgreement.getHasMedicalAidCredits().getValue() != null)
                    && ((Boolean) currentAgreement.getHasMedicalAidCredits().getValue());
            boolean previousActive = (previousAgreement != null && previousAgreement.getHasMedicalAidCredits() != null && previousAgreement
                    .getHasMedicalAidCredits().getValue() != null)
                    && ((Boolean) previousAgreement.getHasMedicalAidCredits().getValue());

            return currentActive != previousActive;

        } else {
            return false;
        }

    }

    /**
     * Finds the most recent EXECUTED request of one kind for one agreement and loads the full
     * RequestVO for it. It returns null when the enquiry gives no rows.
     */
    private RequestVO findLatestRequestOfKindForAgreement(long agreementNumber, RequestKindType requestKind) throws RequestException,
            QueryTimeoutException {
        RequestEnquirySearchDTO searchDetails = new RequestEnquirySearchDTO();
        List<Long> agreementIDs = new ArrayList<Long>(1);
        agreementIDs.add(agreementNumber);
        searchDetails.setAgreementIdList(agreementIDs);
        List<RequestKindType> requestKinds = new ArrayList<RequestKindType>(1);
        requestKinds.add(requestKind);
        searchDetails.setRequestKindList(requestKinds);
        searchDetails.setRequestStatus(RequestStatusType.EXECUTED);
        RequestEnquiryResultDTO resultDto = requestEnquiryManagement.findRequests(searchDetails);
        IRequestEnquiryRow latest = null;
        if (resultDto != null && resultDto.getResultList() != null) {
            for (IRequestEnquiryRow row : resultDto.getResultList()) {
                // Latest means the greatest executed date. When two rows share the same date, the
                // higher request id wins, so the pick does not depend on the order of the rows.
                if (latest == null || row.getExecutedDate().after(latest.getExecutedDate())
                        || (row.getExecutedDate().compareTo(latest.getExecutedDate()) == 0 && row.getRequestId() > latest.getRequestId())) {
                    latest = row;
                }
            }
        }
        if (latest != null) {
            AgreementManagerBPO bpo;
            try {
                // Failures to create the remote bean are rethrown as CommunicationException, so
                // callers only have to deal with that one type.
                bpo = agreementManagerBPOHome.create();
            } catch (RemoteException e) {
                throw new CommunicationException(e);
            } catch (CreateException e) {
                throw new CommunicationException(e);
            }

            try {
                // Only the request id is used to look the request up. The two -1 arguments are
                // passed as they stand.
                return bpo.getRequest(new ApplicationContext(), new AgreementObjectReference(-1l, -1l, latest.getRequestId()));
            } catch (OnlyActualNotFoundException e) {
                // The enquiry reported this id, but the lookup found nothing. This is rethrown as
                // a communication failure, not a "not found".
                throw new CommunicationException("Request id " + latest.getRequestId() + " found for agreement " + agreementNumber
                        + " but this RequestVO could not be found", e);
            } catch (RemoteException e) {
                throw new CommunicationException(e);
            }
        }
        return null;
    }

    /**
     * Reads the latest executed provident fund calculation request for the agreement and copies
     * its snapshot properties into a DTO. It returns null when no executed request exists. It also
     * returns null, after a warning in the log, for any exception raised along the way, including
     * a bad cast or a short list, so callers cannot tell "none" from "failed".
     */
    @Override
    public ProvidentFundRequestDetailDTO getLatestProvidentFundRequestDetail(long agreementNumber) {
        try {
            RequestVO request = findLatestRequestOfKindForAgreement(agreementNumber, RequestKindType.CalculateProvidentFundValues);
            if (request == null) {
                return null;
            } else {
                ProvidentFundRequestDetailDTO ret = new ProvidentFundRequestDetailDTO();
                ret.setRequestedDate(request.getRequestedDate());
                CurrencyAmount pensionableearnings = ((CurrencyAmount) getPropertyFromRequest(request,
                        PropertyKindEnumeration._ANNUALPENSIONABLEEARNINGSSNAPSHOT));
                ret.setAnnualPensionableEarnings(pensionableearnings != null ? pensionableearnings.getValue() : null);
                ret.setAqcGroup(((String) getPropertyFromRequest(request, PropertyKindEnumeration._RISKAQCGROUP)));
                ret.setAqcScore(((String) getPropertyFromRequest(request, PropertyKindEnumeration._RISKAQCVALUE)));
                ret.setCalcEnd(((Date) getPropertyFromRequest(request, PropertyKindEnumeration._CALCULATIONPERIODENDDATE)));
                ret.setCalcStart(((Date) getPropertyFromRequest(request, PropertyKindEnumeration._CALCULATIONPERIODSTARTDATE)));
                BigDecimal contribRate = ((BigDecimal) getPropertyFromRequest(request, PropertyKindEnumeration._PROVIDENTFUNDCONTRIBUTIONRATE));
                // The rate falls back to zero percent when the property is absent. Every other
                // scalar here is simply left null.
                ret.setCalculationRate(new Percentage(contribRate != null ? contribRate : BigDecimal.ZERO));
                ret.setContributionAmount(((BigDecimal) getPropertyFromRequest(request, PropertyKindEnumeration._PROVIDENTFUNDCONTRIBUTIONAMOUNT)));
                CurrencyAmount monthlyPensionableEarnings = ((CurrencyAmount) getPropertyFromRequest(request,
                        PropertyKindEnumeration._MONTHLYPENSIONABLEEARNINGS));
                ret.setMonthlyPensionableEarnings(monthlyPensionableEarnings != null ? monthlyPensionableEarnings.getValue() : null);
                ret.setOnePercentBondMemberEarnings(((BigDecimal) getPropertyFromRequest(request, PropertyKindEnumeration._ONEPERCENTBONDMEMBEREARNINGAMOUNT)));
                ret.setProductionClubStatus(((String) getPropertyFromRequest(request, PropertyKindEnumeration._PRODUCTIONCLUBSTATUSSNAPSHOT)));

                // The five benefit lists are parallel and are read by the same index. Each must
                // hold at least as many entries as the benefit type names, or get() throws and the
                // whole result becomes null through the catch below. A missing list of names does
                // the same.
                List<String> kindList = ((List<String>) getPropertyFromRequest(request, PropertyKindEnumeration._BENEFITTYPENAMES));
                List<BigDecimal> benefitRates = ((List<BigDecimal>) getPropertyFromRequest(request, PropertyKindEnumeration._RISKBENEFITRATE));
                List<BigDecimal> benefitAmounts = ((List<BigDecimal>) getPropertyFromRequest(request, PropertyKindEnumeration._RISKBENEFITAMOUNT));
                List<BigDecimal> benefitPremiums = ((List<BigDecimal>) getPropertyFromRequest(request, PropertyKindEnumeration._RISKBENEFITPREMIUM));
                List<BigDecimal> baseAmounts = ((List<BigDecimal>) getPropertyFromRequest(request, PropertyKindEnumeration._RISKBENEFITBASE));
                int counter = 0;
                for (String kind : kindList) {
                    ret.addBenefitDetail(kind, benefitAmounts.get(counter), benefitRates.get(counter), baseAmounts.get(counter), benefitPremiums.get(counter));
                    counter++;
                }
                return ret;
            }
        } catch (Exception e) {
            /*
             * Indicates failure to find the agreement or some other problem
             * retrieving the request from request control
             */
            logger.warn(e.getMessage(), e);
            return null;
        }
    }
}
