package za.co.garvevan.business.guicontrollers.agreement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.agreement.validator.IAgreementValidator;
import za.co.garvevan.business.security.ISecurityManagement;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.enums.PoolDrawOptionsEnum;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.PaymentSchedulerDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiariesDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.helpers.util.ComparatorUtil;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestDateType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;
import za.co.garvevan.interfaces.rating.ci.CIDateType;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.agreement.entity.DateRange;
import za.co.garvevan.persistence.agreement.entity.fastlane.TemporalPropertyFLO;
import za.co.garvevan.persistence.rating.ICICalculationDateEntityManager;
import za.co.garvevan.persistence.rating.IRatingEntityManager;
import za.co.garvevan.persistence.rating.entity.fastlane.CalculationDateFLO;
import za.co.garvevan.srs.util.DateUtil;

/**
 * Stateless bean that answers agreement-screen questions. These cover agency pool state, pool draw
 * history, SRS monthly dates and payment scheduler history, and it passes validation and
 * permission checks on to their managers.
 */
@Stateless
public class AgreementGUIController implements IAgreementGUIController {

	/**
     * agreement management reference
     */
    @EJB
    IAgreementManagement agreementManagement;  

    /**
     * agreement validator reference 
     */
    @EJB
    IAgreementValidator agreementValidator;


    
    /**
     * agreement entity manager reference
     */
    @EJB
    IAgreementEntityManager agreementEntityManager;
    
    /**
     * Rating entity manager reference
     */
    @EJB
    IRatingEntityManager ratingEntityManager;
    
    
    /**
     * {@link ICICalculationDateEntityManager} reference 
     */
    @EJB
    private ICICalculationDateEntityManager calculationDateEntityManager;

    
    /**
     * {@link ISecurityManagement} reference 
     */
    @EJB
    protected ISecurityManagement securityManagement;
    
    /**
     * Allows an override-into-pool rate request only when the current agreement carries a future
     * override rate. It is allowed when there is no previous agreement or no previous rate.
     * Otherwise it is allowed only when ComparatorUtil.compareObjects reports at least one
     * difference.
     */
    private boolean isSetOverrideIntoPoolRateRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO pervMaintAgree) {

        if (maintainAgreementDTO != null) {
            if (maintainAgreementDTO.getAgreementDTO() != null) {
                if (maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO() != null) {
                    if (maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                            .getFutureOverrideIntoAgencyPoolRate() != null) {

                        if (pervMaintAgree != null) {
                            if (pervMaintAgree.getAgreementDTO() != null) {
                                if (pervMaintAgree.getAgreementDTO().getAgencyPoolAccountDetailDTO() != null) {
                                    if (pervMaintAgree.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                            .getFutureOverrideIntoAgencyPoolRate() != null) {

                                        List<String> responseList = ComparatorUtil.compareObjects(maintainAgreementDTO
                                                .getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                                .getFutureOverrideIntoAgencyPoolRate(), pervMaintAgree.getAgreementDTO()
                                                .getAgencyPoolAccountDetailDTO().getFutureOverrideIntoAgencyPoolRate(),
                                                true);

                                        if (responseList.size() != 0)
                                            return true;
                                        else
                                            return false;
                                    }
                                }
                            }
                            // No previous override rate to compare against
                            return true;
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Allows an ad hoc pool draw request when the draw option is newly set or has changed. If the
     * option is unchanged, a percentage-of-balance draw is still allowed when the selected rate is
     * new or different. A specific rand amount draw is still allowed when the requested amount is
     * new or different. The previous agreement is read without a null check.
     */
    private boolean isAdhocAgencyPoolDrawRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintAgree) {

        if (maintainAgreementDTO != null) {
            if (maintainAgreementDTO.getAgreementDTO() != null) {
                if (maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO() != null) {
                    if (maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO().getPoolDrawOption() != null) {
                        String currentPooDrawOption =
                                maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                        .getPoolDrawOption();
                        String previousPooDrawOption =
                                previousMaintAgree.getAgreementDTO().getAgencyPoolAccountDetailDTO().getPoolDrawOption();

                        if (currentPooDrawOption == null)
                            return false;

                        if (previousPooDrawOption == null && currentPooDrawOption != null) {
                            return true;
                        }

                        // Options are compared as exact strings, so values that differ only in
                        // case count as a change.
                        if (currentPooDrawOption.compareTo(previousPooDrawOption) != 0) {
                            return true;
                        }

                        if (currentPooDrawOption != null && currentPooDrawOption.equals(PoolDrawOptionsEnum.PERCENTAGE_OF_BALANCE.getValue())) {
                            Percentage currentPooDrawRateSelected =
                                    maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                            .getPoolDrawRateSelected();
                            Percentage previousPooDrawRateSelected =
                                    previousMaintAgree.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                            .getPoolDrawRateSelected();

                            if (currentPooDrawRateSelected != null && previousPooDrawRateSelected == null) {
                                return true;
                            }

                            if (currentPooDrawRateSelected != null
                                    && currentPooDrawRateSelected.getValue().compareTo(
                                            previousPooDrawRateSelected.getValue()) != 0) {
                                return true;
                            }

                        }

                        if (currentPooDrawOption != null && currentPooDrawOption.equals(PoolDrawOptionsEnum.SPECIFIC_RAND_AMOUNT.getValue())) {
                            CurrencyAmount currentPaymentAmount =
                                    maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                            .getRequestedPaymentAmount();
                            CurrencyAmount previousPaymentAmount =
                                    previousMaintAgree.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                            .getRequestedPaymentAmount();

                            if (currentPaymentAmount != null && previousPaymentAmount == null) {
                                return true;
                            }

                            if (currentPaymentAmount != null
                                    && currentPaymentAmount.getValue().compareTo(previousPaymentAmount.getValue()) != 0) {
                                return true;
                            }

                        }

                    }

                }

            }
        }
        return false;
    }


    private boolean isStopAgencyPoolTransferRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintAgree) {

        if (maintainAgreementDTO != null) {
            if (maintainAgreementDTO.getAgreementDTO() != null) {
                if (maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO() != null) {
                    if (maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO().getStopIntoPoolTransfers() != null) {

                        Boolean currentValue =
                                maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                        .getStopIntoPoolTransfers();
                        Boolean previousValue =
                                previousMaintAgree.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                        .getStopIntoPoolTransfers();

                        // A stop flag that is unset or false on both sides is no change. Clearing
                        // a flag that was true does count as a change. For example, current FALSE
                        // with previous TRUE returns true, and current TRUE with previous null
                        // also returns true.
                        if (currentValue == null || currentValue.equals(Boolean.FALSE)) {
                            if (previousValue == null || previousValue.equals(Boolean.FALSE))
                                return false;
                        }

                        if (currentValue.equals(previousValue)) {
                            return false;
                        }

                        return true;

                    }

                }
            }
        }
        return false;
    }


    private boolean isCloseAgencyPoolRequestAllowed(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintAgree) {

        if (maintainAgreementDTO != null) {
            if (maintainAgreementDTO.getAgreementDTO() != null) {
                if (maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO() != null) {
                    if (maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO().getCloseAgencyPool() != null) {

                        Boolean currentValue =
                                maintainAgreementDTO.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                        .getCloseAgencyPool();
                        Boolean previousValue =
                                previousMaintAgree.getAgreementDTO().getAgencyPoolAccountDetailDTO()
                                        .getCloseAgencyPool();

                        // Same rule as the stop-transfer check. Both sides unset or false means no
                        // change, and any other difference, including clearing a true flag, allows
                        // the request.
                        if (currentValue == null || currentValue.equals(Boolean.FALSE)) {
                            if (previousValue == null || previousValue.equals(Boolean.FALSE))
                                return false;
                        }

                        if (currentValue.equals(previousValue)) {
                            return false;
                        }

                        return true;

                    }

                }
            }
        }
        return false;
    }
    
    /**
     * Allows a beneficiaries request only when the current agreement has a beneficiary details
     * list and its beneficiaries object is not equal to the previous one.
     */
    private boolean isMaintainProvidentBeneficiariesRequestAllowed(MaintainAgreementDTO cMaintainAgreement,
            MaintainAgreementDTO pMaintainAgreement) {
        if (cMaintainAgreement != null) {
            if (cMaintainAgreement.getAgreementDTO() != null) {
                if (cMaintainAgreement.getAgreementDTO().getProvidentFundBeneficiariesDTO() != null) {
                    if (cMaintainAgreement.getAgreementDTO().getProvidentFundBeneficiariesDTO()
                            .getProvidentFundBeneficiaryDetailsList() != null) {
                        ProvidentFundBeneficiariesDTO currentValue = cMaintainAgreement.getAgreementDTO()
                                .getProvidentFundBeneficiariesDTO();
                        ProvidentFundBeneficiariesDTO previousValue = pMaintainAgreement.getAgreementDTO()
                                .getProvidentFundBeneficiariesDTO();
                        if (currentValue == null && previousValue == null) {
                            return false;
                        }
                        if (!currentValue.equals(previousValue)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean hasPoolDraw(long agreementNo) {
        DateRange lastTaxDateRange = getLibertyTaxYearDateRange();
        List<IRequestEnquiryRow> requestList =
                this.agreementManagement.findRequests(agreementNo,
                          RequestKindType.AdhocAgencyPoolDraw,
                          lastTaxDateRange.getStartDate(), lastTaxDateRange.getEndDate(),
                          null, RequestStatusType.EXECUTED, RequestDateType.EXECUTED, 1, 4);
        // True only when at least two executed ad hoc agency pool draws fall inside the tax year
        // range returned by the rating entity manager. None or one draw gives false.
        if (requestList != null && requestList.size() >= 2)
            return true;
        else
            return false;
    }
    
    private DateRange getLibertyTaxYearDateRange() {

        GregorianCalendar gc = new GregorianCalendar();
        Date result = gc.getTime();
        DateRange range = ratingEntityManager.getTaxYearDates(result, 2);
        return range;
    }
    
    @Override
    public boolean hasAgencyPoolAccount(long agreementNo) {
        // The agreement number itself is the only entry in the lookup list.
        List<Long> rolePlayerIdList = new ArrayList<Long>();
        rolePlayerIdList.add(Long.valueOf(agreementNo));
        List<AgreementRoleDTO> agreementDetailList =
                (List<AgreementRoleDTO>) agreementEntityManager.findAgreementRolesOfTypeForAgreements(rolePlayerIdList,
                     RoleKindType.AGENCYPOOLACCOUNT,
                     AgreementRoleDTO.class,
                     true);
        // Any agency pool account role found for the agreement counts, whichever role it is.
        if (agreementDetailList != null && agreementDetailList.size() > 0) {
            return true;
        }
        return false;

    }
    
    @Override
    public boolean isAgencyPoolClosed(long agreementNo) {
        // An agreement with no close indicator property is treated as open.
        Boolean closeAgnecyPoolInd = (java.lang.Boolean) agreementEntityManager
                .getAgreementPropertyOfKind(PropertyKindType.CloseAgencyPoolInd, agreementNo);
        if (closeAgnecyPoolInd == null) {
            return false;
        } else {
            return closeAgnecyPoolInd.booleanValue();
        }
    }
    
    @Override
    public List<Date> getLibertyMonthDatesForCurrentYear(Date startDate, Date endDate, int rowCount, int indicator) {
        List<CalculationDateFLO> ciDates = this.calculationDateEntityManager.findFastLaneCalculationDatesForPeriod(CIDateType.SRS_MONTHLY, startDate, endDate );
        List<Date> responseList = new ArrayList<Date>();
        for (CalculationDateFLO datesFlo : ciDates) {
            if ( indicator == 0) {
                responseList.add(datesFlo.getFirstDayOf());
            }else if ( indicator == 1) {
                responseList.add(datesFlo.getLastDayOf());
            }
        }
        Collections.sort(responseList);
        if ((responseList).size() > rowCount) {
            return responseList.subList(0, rowCount - 1);
        } else {
            return responseList;
        }
    }

    @Override
    public boolean canUserTransferMaxPoolBalance(ISessionUserProfile userProfile) {
        // Permission is decided entirely by security management.
        return this.securityManagement.canUserTransferMaxPoolBalance(userProfile);
    }
    
    @Override
    public Date getNextLibertyMonthDates(int indicator) {
        Date startDate = new Date();
        Date endDate = new Date();
        Date returnDate = null;
        
        List<CalculationDateFLO> ciDates = this.calculationDateEntityManager.findFastLaneCalculationDatesForPeriod(CIDateType.SRS_MONTHLY, startDate, endDate);
        
        if (ciDates != null && ciDates.size() >= 1) {
            CalculationDateFLO flo = ciDates.get(0);
            if (flo.getFirstDayOf() != null && flo.getFirstDayOf().compareTo(startDate) < 0) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date());
                    c.add(Calendar.MONTH, 1);
                    startDate = c.getTime();
                    endDate = c.getTime();
                ciDates = this.calculationDateEntityManager.findFastLaneCalculationDatesForPeriod(CIDateType.SRS_MONTHLY,
                        startDate, endDate);
                if (ciDates != null && ciDates.size() == 1) {
                    flo = ciDates.get(0);
                } else 
                    return null;
                
            } else if (flo.getFirstDayOf() != null && flo.getFirstDayOf().compareTo(startDate) == 0) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date());
                    c.add(Calendar.DATE, 1);
                    startDate = c.getTime();
                    endDate = c.getTime();
                ciDates = this.calculationDateEntityManager.findFastLaneCalculationDatesForPeriod(CIDateType.SRS_MONTHLY,
                        startDate, endDate);
                if (ciDates != null && ciDates.size() == 1) {
                    flo = ciDates.get(0);
                } else 
                    return null;
                
            }
            if (indicator == 0) {
                returnDate = flo.getFirstDayOf();
            } else if (indicator == 1) {
                returnDate = flo.getLastDayOf();
            }

        }
        return returnDate;
        
    }
    
    public boolean stopOrderBrokerAgmntPrimary(long agreementId, long partyId) {
        return true;
    }
    
    public boolean isInforce(long agreementId, long partyId) {
        return true;
    }

    @Override
    public void validateSolohCatchUpAgreementTyping(AgreementDTO agreement) throws ValidationException {
        // Validation errors are raised by the validator as a ValidationException and not handled
        // here.
        this.agreementValidator.validateSolohCatchUpAgreementTyping(agreement);
    }

    
    @Override
    public List<PaymentSchedulerDTO> getPaySchedHistoryDataList(
            long agreementnumber, Date effectiveFromDate,
            Date effectiveToDate) {
        List<Long> agmNos = new ArrayList<>();
        agmNos.add(agreementnumber);
        List<AgreementRoleDTO> paySchedDNPRoleList = (List<AgreementRoleDTO>)agreementEntityManager.findAgreementRolesOfTypeForAgreements(agmNos, 
                    RoleKindType.PAYMENTSCHEDULER, AgreementRoleDTO.class, true);
        
        // An agreement with no payment scheduler role has no history, so an empty list is returned
        // rather than null.
        if (paySchedDNPRoleList == null || paySchedDNPRoleList.isEmpty()) {
            return new ArrayList<>();
        }
        // Only the first payment scheduler role is read, even if the lookup returns more than one.
        AgreementRoleDTO agreementRoleDTO = paySchedDNPRoleList.get(0);
        long actualRoleID = agreementRoleDTO.getRoleID();
        // Do-not-pay entries drive the history. Comment and requester entries only annotate a
        // do-not-pay entry whose effective from and to dates match it exactly.
        List<TemporalPropertyFLO> paySchedDNPTempProp = agreementEntityManager.getAgreementPropertyFLOListOfKind(PropertyKindType.PaySchedDoNotPay, actualRoleID, effectiveFromDate, effectiveToDate, false);
        List<TemporalPropertyFLO> paySchedCommentTempProp = agreementEntityManager.getAgreementPropertyFLOListOfKind(PropertyKindType.PaySchedComment, actualRoleID, effectiveFromDate, effectiveToDate, false);
        List<TemporalPropertyFLO> paySchedRequesterTempProp = agreementEntityManager.getAgreementPropertyFLOListOfKind(PropertyKindType.PaySchedRequester, actualRoleID, effectiveFromDate, effectiveToDate, false);
        List<PaymentSchedulerDTO> dtoList = new ArrayList<>();
        for (TemporalPropertyFLO dnpIndFlo : paySchedDNPTempProp) {
            PaymentSchedulerDTO dto = new PaymentSchedulerDTO();
            // A do-not-pay entry with no value produces no history row.
            if (dnpIndFlo.getValue() == null) {
                continue;
            }
            // The stored indicator must be an Integer or the cast fails. Any non-zero value means
            // do not pay, so 0 gives false and 1 or 2 give true.
            dto.setDoNotPay((Integer) dnpIndFlo.getValue() != 0);   
            dto.setHistoryEffectiveDate(dnpIndFlo.getEffectiveFrom());
            dto.setHistoryEndDate(dnpIndFlo.getEffectiveTo());
            for (TemporalPropertyFLO commentFlo : paySchedCommentTempProp) {
                // Two open-ended entries, with both effective-to dates null, count as matching. If
                // several comments match, the last one in the list wins.
                if (commentFlo.getEffectiveFrom() != null && 
                    commentFlo.getEffectiveFrom().compareTo(dnpIndFlo.getEffectiveFrom()) == 0 &&
                    ((commentFlo.getEffectiveTo() != null && dnpIndFlo.getEffectiveTo() != null && 
                    commentFlo.getEffectiveTo().compareTo(dnpIndFlo.getEffectiveTo()) == 0) ||
                    (commentFlo.getEffectiveTo() == null && dnpIndFlo.getEffectiveTo() == null)) && 
                    commentFlo.getValue() != null)
                 {
                    dto.setComments((String) commentFlo.getValue());
                }
            }
            for (TemporalPropertyFLO requestedByFlo : paySchedRequesterTempProp) {
                if (requestedByFlo.getEffectiveFrom() != null && 
                    requestedByFlo.getEffectiveFrom().compareTo(dnpIndFlo.getEffectiveFrom()) == 0 &&
                    ((requestedByFlo.getEffectiveTo() != null && dnpIndFlo.getEffectiveTo() != null && 
                    requestedByFlo.getEffectiveTo().compareTo(dnpIndFlo.getEffectiveTo()) == 0) ||
                    (requestedByFlo.getEffectiveTo() == null && dnpIndFlo.getEffectiveTo() == null))&& 
                    requestedByFlo.getValue() != null)
                 {
                    dto.setRequestedBy((String) requestedByFlo.getValue());
                }
            }
            dtoList.add(dto);
        }
        // The comparator sorts oldest first, so reversing it puts the newest effective date at the
        // top.
        Collections.sort(dtoList, Collections.reverseOrder(new HistoryDateComparator()));
        return dtoList;
    }
    
    /**
     * Orders history rows by effective date, oldest first, using DateUtil.compareDates.
     */
    private class HistoryDateComparator implements Comparator<PaymentSchedulerDTO> {

        @Override
        public int compare(PaymentSchedulerDTO o1, PaymentSchedulerDTO o2) {
            return DateUtil.compareDates(o1.getHistoryEffectiveDate(), o2.getHistoryEffectiveDate());
        }
        
    }
    
}
