/*
 * Stateless bean of business-rule checks on agreement data: role sets and single roles,
 * thirteen-digit consultant codes, pays-to settings, manual AQC overrides, FAIS licence and
 * supervision periods, waivers, incentives, medical aid tax credit links, agreement codes, and
 * sole proprietor, manpower, employee number and LBF rules. Many public methods gather messages
 * and throw one ValidationException holding all of them, while others stop at the first broken
 * rule. Role checks are layered: a set-level method runs validateAgreementRole on each role, then
 * the private validateAgreementRolesOfKind once per kind present, which dispatches to overlap
 * checks built on TemporalityHelper. The selectedSalesCategory field, written by
 * validateSalesCategory, must be set before GetsAdminServicesFrom roles are validated.
 */
package za.co.garvevan.business.agreement.validator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.enums.PropertyKindEnumeration;
import za.co.garvevan.agreement.common.enums.RequestKindEnumeration;
import za.co.garvevan.agreement.common.enums.RequestStatusEnumeration;
import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.agreement.process.AgreementBPO;
import za.co.garvevan.agreement.process.AgreementBPOHome;
import za.co.garvevan.business.agreement.IAgreementCodesManagement;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.common.IBusinessUtilitiesBean;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.dto.advancedPractice.AdvancedPracticeDTO;
import za.co.garvevan.dto.advancedPractice.AdvancedPracticeManagerDTO;
import za.co.garvevan.dto.advancedPractice.AdvancedPracticeMemberDTO;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementHomeRoleDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.ConsultantFinanceIncentiveDTO;
import za.co.garvevan.dto.agreement.EstablishAllowanceDTO;
import za.co.garvevan.dto.agreement.GEPIncentiveDTO;
import za.co.garvevan.dto.agreement.IncentiveDetailDTO;
import za.co.garvevan.dto.agreement.PBSIncentiveDTO;
import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.RequestDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiariesDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiaryDetailsDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.dto.common.MonthEndDates;
import za.co.garvevan.dto.contracting.ContractingSearchOptionsDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.databaseenum.FAISSupervisionTypeDBEnumDTO;
import za.co.garvevan.dto.databaseenum.PartyStatusDBEnumDTO;
import za.co.garvevan.dto.party.HierarchyNodeDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.aqcdetail.AQCDTO;
import za.co.garvevan.dto.party.aqcdetail.AQCDetailsWithTypeDTO;
import za.co.garvevan.dto.party.aqcdetail.AQCValueDTO;
import za.co.garvevan.dto.party.aqcdetail.AdvisorQualityCodeDTO;
import za.co.garvevan.dto.party.aqcdetail.ValidManualAQCValuesDTO;
import za.co.garvevan.dto.party.fais.FAISLicenseCategoryDTO;
import za.co.garvevan.dto.party.fais.supervision.FAISCategorySupervisionDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.ftx.domain.bpo.FtxBPOHome;
import za.co.garvevan.helpers.persistence.TemporalityHelper;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.helpers.util.StringUtil;
import za.co.garvevan.interfaces.agreements.AgreementStatusReasonType;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.IAgreementDetailFLO;
import za.co.garvevan.interfaces.agreements.IPropertyFLO;
import za.co.garvevan.interfaces.agreements.ProductKindType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.SupervisionType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.common.ITypeFLO;
import za.co.garvevan.interfaces.rating.difffactor.AQCType;
import za.co.garvevan.interfaces.salesCategory.SalesCategoryType;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.process.roleplayer.RolePlayerManager;
import za.co.garvevan.party.process.roleplayer.RolePlayerManagerHome;
import za.co.garvevan.party.vo.RolePlayerVO;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.agreement.IEmployeeNumberDetailsEntityManager;
import za.co.garvevan.persistence.agreement.IRequestEntityManager;
import za.co.garvevan.persistence.agreement.entity.DateRange;
import za.co.garvevan.persistence.agreement.entity.EmployeeNumberDetailsEntity;
import za.co.garvevan.persistence.agreement.entity.fastlane.TemporalPropertyFLO;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.rating.IIncludeInManpowerEntityManager;
import za.co.garvevan.persistence.rating.IProductToChannelMappingManager;
import za.co.garvevan.persistence.rating.IRatingEntityManager;
import za.co.garvevan.persistence.rating.ISalesCategoriesMapEntityManager;
import za.co.garvevan.persistence.rating.entity.IncludeInManpowerReportingEntity;
import za.co.garvevan.persistence.rating.entity.fastlane.ProductChannelMappingFLO;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.srs.util.BigDecimalUtil;

@Stateless
public class AgreementValidator<E> implements IAgreementValidator {
    /**
     * Looked up only in the HasHome branch of validateAgreementRole, where the channel mapping
     * supplies the external reference quoted in error messages.
     */
    @EJB
    protected IProductToChannelMappingManager productChannelMapper;
    /**
     * Party lookups: practice names, the division and parents of hierarchy nodes, supervisor
     * parties, the intermediary party of an agreement and LBF branch relations.
     */
    @EJB
    protected IPartyManagement partyManager;
    /**
     * Source of the current business month start and end dates that bound role start and end dates
     * and the manual production club status end date.
     */
    @EJB
    protected IBusinessUtilitiesBean businessUtils;
    /**
     * Role filtering by kind and type, subtype lists, role and agreement lookups, and request
     * history used by the role and incentive checks.
     */
    @EJB
    protected IAgreementManagement agreementManager;
    /**
     * Home used to create an AgreementBPO on each call of the private
     * validateAgreementRolesOfKind.
     */
    @EJB
    protected AgreementBPOHome agreementBPOHome;
    /**
     * Finds existing agreement code records so consultant codes and fund codes can be checked for
     * reuse on other agreements.
     */
    @EJB
    protected IAgreementCodesManagement codesManagement;
    /**
     * Searches requests for pending or executed thirteen-digit consultant code properties in
     * validateThirteenDigitCode.
     */
    @EJB
    protected IRequestEntityManager requestEntityManager;
    /**
     * Home for RolePlayerManager, which supplies the status of a chosen home node and of each of
     * its parents.
     */
    @EJB
    protected RolePlayerManagerHome rolePlayerManagerHome;
    /**
     * Reads agreement properties (sales category, status reason, tax credits), simple agreement
     * details and roles filtered by kind.
     */
    @EJB
    protected IAgreementEntityManager agreementEntityManager;
    /**
     * Lists every agreement number linked to a party, for the debarment and medical aid checks.
     */
    @EJB
    protected IPartyEntityManager partyEntityManager;
    @EJB
    protected FtxBPOHome ftxBPOHome;

    /**
     * Supplies the tax-year date range used to bound the medical aid tax credit history lookups.
     */
    @EJB
    protected IRatingEntityManager ratingEntityManager;

    /**
     * Holds the configured party-name fragments and their include-in-manpower flags used by the
     * manpower reporting checks.
     */
    @EJB
    protected IIncludeInManpowerEntityManager manpowerReportingEntityManager;

    /**
     * Finds existing employee number records that validateEmployeeNumber treats as a clash.
     */
    @EJB
    protected IEmployeeNumberDetailsEntityManager employeeNumberDetailsEntityManager;

    /**
     * Gives the configured sales category names and the division external references for an
     * agreement kind.
     */
    @EJB
    protected ISalesCategoriesMapEntityManager salesCategoriesMapEntityManager;

    /**
     * Pattern of day, full month name and year, used only to render dates inside error messages.
     */
    private final SimpleDateFormat formatter = new SimpleDateFormat("dd MMMMMMMMMMM yyyy");
    /**
     * Shared DateUtil instance; most comparisons go through compareDatePart, which looks only at
     * the date part, so time of day does not affect them.
     */
    private DateUtil dateUtil = DateUtil.getInstance();

    /**
     * Checked by matches(), so the whole code must be exactly 13 characters from the class;
     * together with the numeric pattern below, only 13 digits pass.
     */
    private static final String REGEX_CONSULTANT_CODE = "[\\d+]{13}";
    /**
     * With matches() the whole string must be between 1 and 13 digits, so letters, spaces or a
     * 14-digit code fail here with the "must be numeric" message.
     */
    private static final String REGEX_CONSULTANT_CODE_NUMERIC = "^[0-9]{1,13}";

    private static final Logger logger = Logger.getLogger(AgreementValidator.class);
    /**
     * Written by validateSalesCategory and trimmed and compared in validateAgreementRole for
     * GetsAdminServicesFrom roles; it starts empty and keeps the last value set on this instance.
     */
    String selectedSalesCategory = "";

    /**
     * Compared, ignoring case, with the fit-and-proper segment value in validateScriptedAdvisor.
     */
    private static final String SCRIPTED_ADVISOR = "Scripted Advisor";

    /**
     * Checks the practice as a whole, gathering every message before one throw; only when nothing
     * was found does it go on to validateAdvPracRoles for the per-role agreement checks. Creating
     * a new practice in the terminated state is the one rule that stops at once.
     */
    @Override
    public void validateAdvancedPracticeAgreementRoles(AdvancedPracticeDTO advancedPracticeDTO,
                                                       Collection<AgreementRoleDTO> curAndFutureRoles,
                                                       Collection<AgreementRoleDTO> pastRoles) throws ValidationException {
        PartyStatusDBEnumDTO practiceStatus = advancedPracticeDTO.getStatus();
        String practiceName = advancedPracticeDTO.getBusinessName();
        ArrayList<String> errors = new ArrayList<String>();

        // An oid of 0 marks a practice not yet saved; such a practice may not start in the
        // terminated state, and that message is thrown alone without running the other checks.
        if(advancedPracticeDTO.getOid() == 0L){
            if(practiceStatus.getName().equals(PartyStatusDBEnumDTO.PartyStatus.TERMINATED.getName())){
                errors.add("Please note that you cannot create a practice in Terminated state ");
                if (!errors.isEmpty()) {
                    throw new ValidationException(errors);
                }
            }
        }
        // Fewer current and future roles than past roles while Active means roles were taken off
        // the screen rather than end-dated; for example 3 past roles and 2 current ones add this
        // message.
        if (curAndFutureRoles != null && pastRoles != null ) {
            if(curAndFutureRoles.size() < pastRoles.size() && practiceStatus.getName().equals(PartyStatusDBEnumDTO.PartyStatus.ACTIVE.getName())){
                errors.add("Please note that you can only  remove the roles from the practice by inserting end dates " +
                        "to the roles and selecting terminated option.");
            }
        }
        // The same count comparison for a Terminated practice gets its own message, since
        // termination is meant to end the roles itself.
        if (curAndFutureRoles != null && pastRoles != null ) {
            if(curAndFutureRoles.size() < pastRoles.size() && practiceStatus.getName().equals(PartyStatusDBEnumDTO.PartyStatus.TERMINATED.getName())){
                errors.add("When terminated option is selected you do not need to insert the roles end dates or remove them from the screen.");
            }
        }
        // An agreement number equal to zero means no agreement was chosen for the role; the
        // comparison goes through BigDecimal, so 0 and 0L both match.
        for (AgreementRoleDTO role : curAndFutureRoles) {
            if(BigDecimalUtil.isEqual(BigDecimal.ZERO, new BigDecimal(role.getAgreementNumber()))) {
                errors.add("Please note, agreement number is required");
            }
        }

        // The name-uniqueness and start-date checks run only when the past-role list is present
        // and empty.
        if (pastRoles != null ) {
            if(pastRoles.size() <= 0){
                ContractingSearchOptionsDTO searchOptions = new ContractingSearchOptionsDTO();
                searchOptions.setRetrieveNumberOfRecords(1L);
                List<ResultPartyDTO> orgs = null;
                try {
                    // Any organisation of the advanced practice type with this business name
                    // counts as a clash; a DataNotFoundException means the name is free and leaves
                    // the list null.
                    orgs = partyManager.findPartyWithOrganisationNameAndOfType(
                            new ApplicationContext(), practiceName, SRSType.ADVANCEDPRACTICE, null);
                } catch (CommunicationException e) {
                    errors.add("Communication Error " + e.getMessage());
                } catch (DataNotFoundException e) {
                    orgs = null;
                }
                if(!(orgs == null || orgs.size() == 0)){
                    errors.add("Practice with name(" + practiceName + ") already exists, Please try another name");
                }
                // compareDatePart above zero means the practice start lies after today, which is
                // rejected.
                if(DateUtil.getInstance().
                        compareDatePart(advancedPracticeDTO.getEffectiveFrom(),new Date()) > 0){
                    errors.add("Please ensure that the Practice [ " + advancedPracticeDTO.getName() + " ] " +
                            " start date is current or before .");
                }
            }
        }
        // For a Terminated practice each current or future role that already carries an end date
        // must end today; roles with no end date add no message here.
        if(practiceStatus.getName().equals(PartyStatusDBEnumDTO.PartyStatus.TERMINATED.getName())){
            List<Long> agmts = new ArrayList<Long>();
            Date curdate = new Date();
            for (AgreementRoleDTO role : curAndFutureRoles) {
                AgreementRoleDTO agreementRoleDTO = role;
                if(role.getEffectiveTo() == null){
                }
                if(role.getEffectiveTo() != null){
                    if(DateUtil.getInstance().
                            compareDatePart(role.getEffectiveTo(),new Date()) != 0){
                        errors.add("Please insert current date as the effective to date for this role : " +
                                role.getAgreementNumber());
                    }
                }
            }
        }

        // The remaining structure rules (role start dates, manager count, end dates and share
        // total) apply only to an Active practice.
        if(practiceStatus.getName().equals(PartyStatusDBEnumDTO.PartyStatus.ACTIVE.getName())){
            for (AgreementRoleDTO role : curAndFutureRoles) {
                // For a practice not yet saved, every role start must fall on the same day as the
                // practice start.
                if(advancedPracticeDTO.getOid() == 0L){
                    if (role.getEffectiveFrom() != null) {
                        if(DateUtil.getInstance().
                                compareDatePart(role.getEffectiveFrom(), advancedPracticeDTO.getEffectiveFrom()) != 0){
                            errors.add("Please ensure that the start date for this role [ " + role.getAgreementNumber() + " ] " +
                                    " to be equal to Practice start date ");
                        }
                    }
                }
                // For a saved practice, a newly added role (role id 0) must start on or after the
                // practice start and no later than today; a role starting tomorrow or before the
                // practice started adds a message.
                if(advancedPracticeDTO.getOid() != 0L){
                    if(role.getRoleID() == 0L){
                        if (role.getEffectiveFrom() != null) {
                            if(DateUtil.getInstance().
                                    compareDatePart(role.getEffectiveFrom(), new Date()) > 0 ||
                                    DateUtil.getInstance().compareDatePart(role.getEffectiveFrom(), advancedPracticeDTO.getEffectiveFrom()) < 0 ) {
                                errors.add("Please ensure that the start date for this role [ " + role.getAgreementNumber() + " ] " +
                                        " is greater than or equal to the Practice start date or less than or equal to the current date.");
                            }
                        }
                    }
                }
            }

            // Counts only manager roles without an end date, since ended managers no longer count
            // toward the practice.
            int managerCounter = 0;
            for (AgreementRoleDTO role : curAndFutureRoles) {
                if(role.getKind() == RoleKindEnumeration._ISADVANCEDPRACTICEMANAGEROF && role.getEffectiveTo() == null){
                    managerCounter = managerCounter +1;
                }
            }
            // One to four open managers are allowed; 0 gives the "at least one" message and 5
            // gives the "not more than four" message.
            if(managerCounter <1 || managerCounter> 4){
                String errorMessage = (managerCounter <1) ? ("Please note that atleast one manager is required for a practice") :
                        (managerCounter > 4) ? ("Please note that not more than four managers can exist within a practice") : "";
                errors.add(errorMessage);
            }
            // Shares are only totalled when the manager count is valid, so a count message is not
            // followed by a share message.
            if(managerCounter >= BigDecimalUtil.ONE.intValue() && managerCounter <= 4) {
                BigDecimal managerSharePercentageShare = new BigDecimal(0);
                Percentage managerSharePercentage = new Percentage();

                for (AgreementRoleDTO role : curAndFutureRoles) {
                    if(role.getKind() == RoleKindEnumeration._ISADVANCEDPRACTICEMANAGEROF){
                        if(role.getEffectiveTo() == null ){
                            // A manager with no practice share counts as zero; only managers
                            // without an end date add to the total.
                            BigDecimal bigDecimalPerShare = (null != ((AdvancedPracticeManagerDTO)role).getPracticeShare()) ?
                                    ((AdvancedPracticeManagerDTO)role).getPracticeShare().getValue() :
                                    new BigDecimal(0);
                            managerSharePercentageShare = BigDecimalUtil.add(managerSharePercentageShare, bigDecimalPerShare);
                        }

                        // Ended manager roles, and below ended member or other roles, must end on
                        // today's date.
                        if(role.getEffectiveTo() != null){
                            if(DateUtil.getInstance().
                                    compareDatePart(role.getEffectiveTo(),new Date()) != 0){
                                errors.add("Please ensure that the end date for this role "+role.getAgreementNumber() +
                                        "  must be current date  ");
                            }
                        }
                    }else{
                        if(role.getEffectiveTo() != null){
                            if(DateUtil.getInstance().
                                    compareDatePart(role.getEffectiveTo(),new Date()) != 0){
                                errors.add("Please ensure that the end date for this role "+role.getAgreementNumber() +
                                        " must be current date  ");
                            }
                        }
                    }

                }

                // The summed shares must equal 100% exactly; two open managers at 60% and 40% add
                // nothing, while 50% and 40% give the "less than 100%" message with the total
                // shown to two decimals.
                managerSharePercentage.setValue(managerSharePercentageShare);

                if(managerSharePercentage.isGreaterThan(Percentage.ONE_HUNDRED_PERCENT)){
                    errors.add("Total sum of [ " + managerSharePercentage.toString(2) + " ] Manager share percentage is greater than 100%");
                }
                if(managerSharePercentage.isLessThan(Percentage.ONE_HUNDRED_PERCENT)){
                    errors.add("Total sum of [ " + managerSharePercentage.toString(2) + " ] Manager share percentage is less than 100%");
                }
            }
        }

        // For each role not yet saved (role id 0) its agreement is looked up once for manager
        // roles and once for member roles; any role found means the agreement is already linked to
        // another practice.
        for (AgreementRoleDTO role : curAndFutureRoles) {
            List<Long> agmts = new ArrayList<Long>();
            List<RoleKindType> roleKidsList = new ArrayList<RoleKindType>();
            roleKidsList.add(RoleKindType.ISADVANCEDPRACTICEMANAGEROF);
            roleKidsList.add(RoleKindType.ISADVANCEDPRACTICEMEMBEROF);
            for (RoleKindType type : roleKidsList) {
                if(BigDecimalUtil.isEqual(BigDecimal.ZERO, new BigDecimal(role.getRoleID()))) {
                    agmts.add(role.getAgreementNumber());
                    Collection<AgreementRoleDTO> agmRoles_ = null;
                    try{
                        agmRoles_= agreementManager.findAgreementRolesForAgreementsOfType(agmts,type,true,true);
                    }catch (DataNotFoundException e){
                        errors.add("Data not found for this agreement number list [ "+agmts+" ]");
                    }
                    agmts.clear();
                    // The kind of each role found picks the message, so an agreement that is
                    // already a manager elsewhere is reported as a manager.
                    if (agmRoles_ != null && agmRoles_.size() > 0){
                        for (AgreementRoleDTO roleDTO : agmRoles_) {
                            if(roleDTO.getAgreementRoleKind()==RoleKindType.ISADVANCEDPRACTICEMANAGEROF.getKind()){
                                errors.add(" Agreement no# "+role.getAgreementNumber()+" is already linked to another Practice as a Manager !"
                                );
                            }else if(roleDTO.getAgreementRoleKind()==RoleKindType.ISADVANCEDPRACTICEMEMBEROF.getKind()){
                                errors.add(" Agreement "+role.getAgreementNumber()+" is already linked to another Practice as a Member !");
                            }
                        }
                    }
                }
            }

        }

        // All practice-level messages are thrown together, and the per-role checks below run only
        // when there were none.
        if (!errors.isEmpty()) {
            throw new ValidationException(errors);
        }
        // Zero agreement number and kind and a null start date are passed because, when every role
        // is a manager or member role, validateAdvPracRoles takes these values from each role.
        validateAdvPracRoles(0L,0L,null,curAndFutureRoles,pastRoles);
    }

    /**
     * Runs in one of two modes chosen by isAdvancedPracticeRoles: when every role is a practice
     * manager or member, it checks each role's own agreement (status, kind, duplicate use);
     * otherwise it applies the usual HasHome rule with the given agreement values. Both modes then
     * run the per-role and per-kind checks and throw all messages together.
     */
    public void validateAdvPracRoles(long agreementNumber, long agreementKind, Date agreementStartDate,
                                     Collection<AgreementRoleDTO> currentAndFutureRoles,
                                     Collection<AgreementRoleDTO> pastRoles) throws ValidationException {
        ArrayList<String> errors = new ArrayList<String>();

        // A null past-role list becomes an empty list so the kind checks can combine current and
        // past roles without null checks.
        if(pastRoles == null ){
            pastRoles = new ArrayList<AgreementRoleDTO>(0);
        }
        // An empty role collection also gives true, since no role breaks the all-practice-roles
        // test.
        boolean isAdvancedPracticeRoles = isAdvancedPracticeRoles(currentAndFutureRoles);

        for (AgreementRoleDTO role : currentAndFutureRoles) {
            if (!isAdvancedPracticeRoles) {
                break;
            } else {
                long statusCode = getIsAgreementActive(role.getAgreementNumber()); // check if the agreement is in active
                // state and agreementKindType is "Agent Intermediary Agreement". If not the
                // agreement is not consider valid as advanced practice advisor.
                StringBuffer bufferError = new StringBuffer("");
                // A status code of 0 (agreement not found) counts as not active; otherwise the
                // status type's description is compared, ignoring case, with ACTIVE's name.
                boolean status = (statusCode != 0) ? AgreementStatusType.getRequestStatusTypeForSpecId(statusCode)
                        .getDescription().equalsIgnoreCase(AgreementStatusType.ACTIVE.toString()) : false;
                // An inactive agreement is only reported for a role not yet saved (role id 0), so
                // roles already stored are not rejected for a later status change.
                if (!status ) {
                    if(role.getRoleID() == 0){
                        bufferError.append("Agreement [ " + role.getAgreementNumber() + " ] is invalid since it's in " +
                                "" + AgreementStatusType.getRequestStatusTypeForSpecId(statusCode).getDescription() + " state ");
                    }
                }
                List<Long> agmtNumbers = new ArrayList<Long>(1);
                agmtNumbers.add(role.getAgreementNumber());
                // getAgreementKind returns 0 when the agreement is not found, and 0 cannot equal
                // the agent intermediary kind.
                Long kindType = getAgreementKind(agmtNumbers);
                // When both problems apply to a new role, the kind problem is appended to the
                // status sentence; otherwise it forms a separate message.
                if (kindType.intValue() != ProductKindType.AGENTINTERMEDIARYAGREEMENT.getKind()) {
                    if (!status && role.getRoleID() == 0) {
                        bufferError.append(" and it's not an AgentIntermediaryAgreement  type.");
                    } else {
                        bufferError.append(role.getRoleKindDescription() +
                                " role kind can only be created for AgentIntermediaryAgreement only. " +
                                "[Agreement # " + role.getAgreementNumber() + " is not valid ]");
                    }
                }
                // Each role adds at most one combined message, built in bufferError.
                if (bufferError.length() > 0) {
                    errors.add(bufferError.toString());
                }
                bufferError = new StringBuffer("");
            }
        }
        // Counts how often each agreement number appears; agreementChecked keeps one message per
        // number. For numbers 11, 22, 11 the first role reaches a count of 2 at the third entry
        // and reports 11, and the third role finds 11 already reported.
        if(isAdvancedPracticeRoles){
            int numberOfOcarences = 0;
            List<Long> agreementChecked = new ArrayList<Long>();
            for (AgreementRoleDTO role : currentAndFutureRoles) {
                numberOfOcarences = 0;
                for (AgreementRoleDTO roleDTO : currentAndFutureRoles) {
                    if (role.getAgreementNumber().intValue() == roleDTO.getAgreementNumber().intValue()) {
                        numberOfOcarences = numberOfOcarences + 1;
                    }
                    if (numberOfOcarences > 1 && !agreementChecked.contains(role.getAgreementNumber())) {
                        errors.add("Please note that agreement number [ " + roleDTO.getAgreementNumber() +
                                " ] can only be used once as an agreementRole");
                        numberOfOcarences = 0;
                        agreementChecked.add(role.getAgreementNumber());
                    }
                }
            }
        }
        // Only ordinary agreements need a currently active HasHome role; advanced practice role
        // sets have none.
        if (!isAdvancedPracticeRoles) {
            List<AgreementRoleDTO> current = TemporalityHelper.getInstance().getCurrentObjects(new Date(),
                    currentAndFutureRoles);
            List<AgreementRoleDTO> currentHomeRoles = agreementManager.getRolesOfKind(current,
                    RoleKindEnumeration._HASHOME);
            if (currentHomeRoles.size() == 0) {
                if(!isAdvancedPracticeRoles){
                    errors.add("An agreement must have one currently active HasHome relationship");
                }
            }
        }

        // In practice mode each role is checked against its own agreement number and start date;
        // otherwise against the agreement being saved.
        for (AgreementRoleDTO role : currentAndFutureRoles) {
            if (!isAdvancedPracticeRoles) {
                errors.addAll(validateAgreementRole(agreementNumber, agreementKind, agreementStartDate, role,
                        role.getKind()));
            }else{
                errors.addAll(validateAgreementRole(role.getAgreementNumber(), role.getKind(), role.getEffectiveFrom(),
                        role, role.getKind()));
            }


        }
        // Kind-level overlap checks run once for each role kind returned by getRoleKindSelections
        // for this role set.
        Collection<Long> kindsSelected = agreementManager.getRoleKindSelections(currentAndFutureRoles);
        for (Long roleKind : kindsSelected) {
            errors.addAll(validateAgreementRolesOfKind(agreementNumber, agreementKind, agreementStartDate,
                    currentAndFutureRoles, pastRoles, roleKind, false));
        }
        if (!errors.isEmpty()) {
            throw new ValidationException(errors);
        }

    }

    /**
     * Stores the sales category that the GetsAdminServicesFrom role validation is checked against.
     */
    @Override
    public void validateSalesCategory(String salesCategory) throws ValidationException {
        // No check is made at this point; the value is only read later by validateAgreementRole,
        // and stays on this bean instance until the next call replaces it.
        selectedSalesCategory = salesCategory;
    }


    /**
     * Checks a full role set for one agreement, throwing every message together: a currently
     * active HasHome role is required, each role goes through validateAgreementRole, then each
     * selected kind goes through the overlap checks. Only a missing agreement start date stops at
     * once.
     */
    @Override
    public void validateAgreementRoles(long agreementNumber, long agreementKind, Date agreementStartDate,
                                       Collection<AgreementRoleDTO> currentAndFutureRoles,
                                       Collection<AgreementRoleDTO> pastRoles) throws ValidationException {
        ArrayList<String> errors = new ArrayList<String>();

        if(pastRoles == null ){
            pastRoles = new ArrayList<AgreementRoleDTO>(0);
        }


        // Later steps compare role dates with the agreement start, so a missing start date is
        // thrown on its own before anything else.
        if (agreementStartDate == null) {
            errors.add("Agreement start date is undefined, Roles can only be added to an "
                    + "agreement that has a start date");
            throw new ValidationException(errors);
        }
        // A null role collection skips every role check, so the method then returns without a
        // message.
        if (currentAndFutureRoles != null) {
            List<AgreementRoleDTO> current = TemporalityHelper.getInstance().getCurrentObjects(new Date(),
                    currentAndFutureRoles);
            List<AgreementRoleDTO> currentHomeRoles = agreementManager.getRolesOfKind(current,
                    RoleKindEnumeration._HASHOME);



            // "Current" means active today according to TemporalityHelper, so a home role that
            // only starts in the future does not satisfy this rule.
            if (currentHomeRoles.size() == 0) {
                errors.add("An agreement must have one currently active HasHome relationship");
            }
            for (AgreementRoleDTO role : currentAndFutureRoles) {
                errors.addAll(validateAgreementRole(agreementNumber, agreementKind, agreementStartDate, role,
                        role.getKind()));
            }
            Collection<Long> kindsSelected = agreementManager.getRoleKindSelections(currentAndFutureRoles);
            for (Long roleKind : kindsSelected) {
                errors.addAll(validateAgreementRolesOfKind(agreementNumber, agreementKind, agreementStartDate,
                        currentAndFutureRoles, pastRoles, roleKind, false));
            }
        }
        if (!errors.isEmpty()) {
            throw new ValidationException(errors);
        }
    }


    /**
     * Public entry for a single kind; passing true makes the private overload also run
     * validateAgreementRole on every role before the kind check, and all messages are thrown
     * together.
     */
    @Override
    public void validateAgreementRolesOfKind(long agreementNumber, long agreementKind, Date agreementStartDate,
                                             Collection<AgreementRoleDTO> currentAndFutureRoles,
                                             Collection<AgreementRoleDTO> pastRoles, Long kind)
            throws ValidationException {

        List<String> errors = new ArrayList<String>();

        errors.addAll(validateAgreementRolesOfKind(agreementNumber, agreementKind, agreementStartDate,
                currentAndFutureRoles, pastRoles, kind, true));

        if (!errors.isEmpty()) {
            throw new ValidationException(errors);
        }

    }

    /**
     * Kind-level checks for one role kind; when isInternal is true each role also gets the
     * single-role checks first. Servicing, supervision and business stakeholder kinds are checked
     * per subtype, other kinds through validateHasHomeAndOtherKinds outside practice mode; the
     * gathered messages are returned, not thrown.
     */
    private List<String> validateAgreementRolesOfKind(long agreementNumber, long agreementKind, Date agreementStartDate,
                                                      Collection<AgreementRoleDTO> currentAndFutureRoles,
                                                      Collection<AgreementRoleDTO> pastRoles, Long kind,
                                                      Boolean isInternal)
            throws ValidationException {
        boolean isAdvancedPracticeRoles = isAdvancedPracticeRoles(currentAndFutureRoles);
        List<String> errors = new ArrayList<String>();
        List<AgreementRoleDTO> agmtRoles = agreementManager.getRolesOfKind(currentAndFutureRoles, kind);
        if (isInternal) {
            for (AgreementRoleDTO role : currentAndFutureRoles) {
                errors.addAll(validateAgreementRole(agreementNumber, agreementKind, agreementStartDate, role,
                        role.getKind()));
            }
        }
        // The remote business object is created before the dispatch on kind; a RemoteException or
        // CreateException is rethrown as CommunicationException.
        AgreementBPO agreementBPO = null;
        try {
            agreementBPO = agreementBPOHome.create();
        } catch (RemoteException e1) {
            throw new CommunicationException(e1);
        } catch (CreateException e1) {
            throw new CommunicationException(e1);
        }
        List<AgreementRoleDTO> currentAndFutureRolesOfKind = null;
        List<AgreementRoleDTO> pastRolesOfKind = null;
        if (kind.longValue() == RoleKindType.ISSERVICEDBY.getKind()) {
            // Each servicing subtype may have only one active role at a time; if the subtype list
            // cannot be loaded, getServicingTypes throws with the messages gathered so far.
            List<TypeVO> servicingSubTypes = getServicingTypes(errors);
            errors.addAll(validateRolesOfKindByType(currentAndFutureRoles, pastRoles, kind,
                    currentAndFutureRolesOfKind, servicingSubTypes));
        } else if (kind.longValue() == RoleKindType.SUPERVISEDBY.getKind()) {
            // Supervision roles are checked per FAIS licence subtype, so an agreement may have one
            // active supervisor for each category.
            List<TypeVO> supervisorSubTypes = getCategoryTypes(errors);
            errors.addAll(validateRolesOfKindByType(currentAndFutureRoles, pastRoles, kind,
                    currentAndFutureRolesOfKind, supervisorSubTypes));
        } else if (kind.longValue() == RoleKindType.HASBUSINESSSTAKEHOLDER.getKind()) {
            // Business stakeholder roles also compare role players: an overlap is only reported
            // when the same role player occurs twice.
            List<TypeVO> businessStakeholderSubTypes = getBusinessStakeHolderTypeList(errors);
            errors.addAll(validateRolesOfKindTypeAndRolePlayerRef(currentAndFutureRoles, pastRoles, kind,
                    currentAndFutureRolesOfKind, businessStakeholderSubTypes));
        } else {
            if(!isAdvancedPracticeRoles){
                errors.addAll(validateHasHomeAndOtherKinds(agreementStartDate, currentAndFutureRoles, pastRoles,
                        kind, errors));
            }
        }

        if (currentAndFutureRolesOfKind != null) {
            if(!isAdvancedPracticeRoles){
                errors.addAll(validateInAssociationWithRole(agreementNumber, kind, errors, agreementBPO,
                        currentAndFutureRolesOfKind));
            }
        }
        return errors;
    }

    /**
     * For each stakeholder subtype the current, future and past roles of that type are combined;
     * when TemporalityHelper finds overlapping roles, a message is added only once a role player
     * oid repeats among the current and future roles. The oid map is shared across subtypes, so a
     * player seen under an earlier type also counts.
     */
    private Collection<? extends String> validateRolesOfKindTypeAndRolePlayerRef(
            Collection<AgreementRoleDTO> currentAndFutureRoles,
            Collection<AgreementRoleDTO> pastRoles, Long kind,
            List<AgreementRoleDTO> currentAndFutureRolesOfKind, List<TypeVO> businessStakeholderSubTypes) {

        HashMap<Long, Long> partyOids = new HashMap<Long, Long>();
        List<String> errors = new ArrayList<String>();
        for (TypeVO type : businessStakeholderSubTypes) {
            currentAndFutureRolesOfKind = agreementManager.getRolesOfKindAndType(
                    currentAndFutureRoles, kind, type.getOid());
            List<AgreementRoleDTO> pastRolesOfKind = agreementManager.getRolesOfKindAndType(
                    pastRoles, kind, type.getOid());
            List<AgreementRoleDTO> allRoles = new ArrayList<AgreementRoleDTO>(currentAndFutureRolesOfKind);
            allRoles.addAll(pastRolesOfKind);

            // The false flag is the one validateHasHomeAndOtherKinds calls mustBeActiveAtAllTimes,
            // so gaps between roles are accepted and only overlaps fail.
            if (!TemporalityHelper.getInstance().isOnlyOneActiveAtATimePeriod(allRoles,
                    false)) {
                for (AgreementRoleDTO agreementRoleDTO : currentAndFutureRolesOfKind) {

                    // The first time an oid is seen it is recorded; a second sighting means two
                    // roles point at the same party.
                    if (!partyOids.containsKey(agreementRoleDTO.getRolePlayerReference().getOid())) {

                        partyOids.put(agreementRoleDTO.getRolePlayerReference().getOid(), agreementRoleDTO
                                .getRolePlayerReference().getOid());

                    } else {
                        errors.add("There must only be one currently active role of kind "
                                + RoleKindType.getRoleKindTypeForKind(kind.intValue())
                                + " and type "
                                + type.getDescription()
                                + ", an end date of an existing role must be the same as the start date of the new role");
                        // One message per subtype is enough, so the scan of that subtype stops at
                        // the first repeat.
                        break;
                    }
                }

            }
        }
        return errors;
    }


    /**
     * A missing stakeholder type list adds a message to the caller's list and throws that whole
     * list, stopping the kind checks.
     */
    private List<TypeVO> getBusinessStakeHolderTypeList(List<String> errors) throws ValidationException {
        try {
            List<TypeVO> businessStakeHolderSubTypes = agreementManager.getBusinessStakeHolderTypeList();
            return businessStakeHolderSubTypes;
        } catch (DataNotFoundException e) {
            logger.info(e);
            errors.add("Business Stakeholder sub types could not be found, "
                    + "please contact support");
            throw new ValidationException(errors);
        }
    }


    /**
     * Same pattern as the stakeholder list: a DataNotFoundException adds a message and throws the
     * caller's list.
     */
    private List<TypeVO> getServicingTypes(List<String> errors) throws ValidationException {
        try {
            List<TypeVO> servicingSubTypes = agreementManager.getServicingTypeList();
            return servicingSubTypes;
        } catch (DataNotFoundException e) {
            e.printStackTrace();
            errors.add("Servicing sub types could not be found, " + "please contact support");
            throw new ValidationException(errors);
        }

    }


    /**
     * Loads the FAIS licence subtypes used to group supervision roles; a missing list is thrown as
     * a validation failure.
     */
    private List<TypeVO> getCategoryTypes(List<String> errors) throws ValidationException {
        try {
            List<TypeVO> supervisorSubTypes = agreementManager.getFaisLicenseSubTypeList();
            return supervisorSubTypes;
        } catch (DataNotFoundException e) {
            logger.info(e);
            errors.add("Fais Categories sub types could not be found, " + "please contact support");
            throw new ValidationException(errors);
        }

    }

    private List<String> validateInAssociationWithRole(long agreementNumber, Long kind, List<String> errors,
                                                       AgreementBPO agreementBPO,
                                                       List<AgreementRoleDTO> currentAndFutureRolesOfKind) {
        for (AgreementRoleDTO role : currentAndFutureRolesOfKind) {
            ObjectReference from = new ObjectReference();
            from.setObjectOid(agreementNumber);
            from.setComponentOid(ComponentEnum._AGREEMENT);
            AgreementObjectReference to = new AgreementObjectReference();
            to.setComponentOid(role.getRolePlayerReference().getComponentOid());
            to.setObjectOid(role.getRolePlayerReference().getOid());
            to.setTypeOid(role.getRolePlayerReference().getTypeOid());
            try {
                if (agreementBPO.isRolePlayerParentOf(new ApplicationContext(), to, from, kind.intValue(), 10)) {
                    if (kind != null && (kind.intValue() != RoleKindType.INASSOCIATIONWITH.getKind())) {
                        errors.add("Agreement No '" + role.getRolePlayerReference().getOid()
                                + "' is already part of parent hierarchy for kind "
                                + RoleKindType.getRoleKindTypeForKind(kind.intValue()).getDescription()
                                + " linking to agreement " + agreementNumber);
                    }
                }
            } catch (RemoteException e) {
                throw new CommunicationException(e);
            }
        }
        return errors;
    }


    /**
     * Runs only the kind-level checks for SupervisedBy roles, without the per-role checks, using
     * the agreement kind from getAgreementKind (0 when the agreement is not found).
     */
    public void validateSupervisorRoles(Long agreementNumber, Date agreementStartDate,
                                        Collection<AgreementRoleDTO> currentAndFutureRoles,
                                        Collection<AgreementRoleDTO> pastRoles) throws ValidationException {

        ArrayList<String> errors = new ArrayList<String>();

        Long roleKind = new Long(RoleKindType.SUPERVISEDBY.getKind());

        List<Long> agmtNos = new ArrayList<Long>();
        agmtNos.add(agreementNumber);

        Long agreementKind = getAgreementKind(agmtNos);


        // false means validateAgreementRole is not run on each role, so only overlaps per FAIS
        // category are checked.
        errors.addAll(validateAgreementRolesOfKind(agreementNumber.longValue(),
                agreementKind.longValue(), agreementStartDate, currentAndFutureRoles,
                pastRoles, roleKind, false));
        if (!errors.isEmpty()) {
            throw new ValidationException(errors);
        }
    }


    /**
     * Combines current, future and past roles of one kind and checks their periods with
     * TemporalityHelper. For HasHome there must also be a home role starting on or after the
     * agreement start, each newly added home must be active along its parent chain, and home roles
     * may not leave gaps; other kinds may have gaps but no overlaps.
     */
    private List<String> validateHasHomeAndOtherKinds(Date agreementStartDate,
                                                      Collection<AgreementRoleDTO> currentAndFutureRoles,
                                                      Collection<AgreementRoleDTO> pastRoles, Long kind,
                                                      List<String> errors)
            throws ValidationException {
        boolean mustBeActiveAtAllTimes = false;
        List<AgreementRoleDTO> currentAndFutureRolesOfKind = agreementManager.getRolesOfKind(currentAndFutureRoles,
                kind);
        List<AgreementRoleDTO> pastRolesOfKind = agreementManager.getRolesOfKind(pastRoles, kind);
        List<AgreementRoleDTO> allRoles = new ArrayList<AgreementRoleDTO>(currentAndFutureRolesOfKind);
        allRoles.addAll(pastRolesOfKind);
        // A single RolePlayerManager is created here and reused for every new home role, so each
        // status check does not create its own.
        if (kind.longValue() == RoleKindType.HASHOME.getKind()) {
            RolePlayerManager roleManager;
            try {
                roleManager = rolePlayerManagerHome.create();
            } catch (RemoteException e1) {
                throw new CommunicationException(e1);
            } catch (CreateException e1) {
                throw new CommunicationException(e1);
            }
            if (currentAndFutureRolesOfKind != null) {
                boolean found = false;
                boolean homeRolesExist = false;
                for (AgreementRoleDTO role : allRoles) {
                    // A role counts as found when it starts on or after the agreement start and is
                    // not closed on the same day it started; a role that starts and ends on one
                    // day does not satisfy the rule.
                    if (role.getEffectiveFrom() != null
                            && dateUtil.compareDatePart(role.getEffectiveFrom(), agreementStartDate) >= 0
                            && (role.getEffectiveTo() == null || dateUtil.compareDatePart(role.getEffectiveFrom(),
                            role.getEffectiveTo()) != 0)) {
                        found = true;
                    }
                    // Any role already stored (role id above 0) also satisfies the rule, so
                    // existing agreements with older home roles are not rejected.
                    if(role.getRoleID() > 0L){
                        homeRolesExist = true;
                    }
                    // Only homes being added now are checked for active status;
                    // validateHomeChosenIsActive throws on the first inactive node instead of
                    // adding a message.
                    if(role.getRoleID() <= 0L){
                        if (role.getRolePlayerReference() != null && role.getRolePlayerReference().getOid() > 0) {
                            ResultPartyDTO home = (ResultPartyDTO) ((ResultPartyDTO) role.getRolePlayerReference());
                            validateHomeChosenIsActive(home, roleManager);
                        }
                    }
                }

                if (!found && !homeRolesExist) {
                    errors.add("There must always be one home role that starts on the agreement "
                            + "start date which is " + formatter.format(agreementStartDate));
                }
            }
            // Home roles use the stricter check: exactly one home must be active at every point in
            // time, with no gaps.
            mustBeActiveAtAllTimes = true;

            if (!TemporalityHelper.getInstance().isOnlyOneActiveAtATimePeriod(allRoles, mustBeActiveAtAllTimes)) {
                errors
                        .add("There must always be only one Home role at a time period \u2013 please check start and end dates. End date of an existing role must be the same as the start date of the new role and one role must never be ended");
            }
        } else {
            // Other kinds only need no overlaps: a new role may start on the day the previous one
            // ends.
            if (!TemporalityHelper.getInstance().isOnlyOneActiveAtATimePeriod(allRoles, mustBeActiveAtAllTimes)) {
                errors.add("There must only be one currently active role of kind "
                        + RoleKindType.getRoleKindTypeForKind(kind.intValue())
                        + ", an end date of an existing role must be the same as the start date of the new role");
            }
        }
        return errors;
    }


    /**
     * For each subtype, the current, future and past roles of that kind and type are combined and
     * must not overlap; each failing subtype adds one message naming the kind and the subtype
     * description.
     */
    private List<String> validateRolesOfKindByType(Collection<AgreementRoleDTO> currentAndFutureRoles,
                                                   Collection<AgreementRoleDTO> pastRoles, Long kind,
                                                   List<AgreementRoleDTO> currentAndFutureRolesOfKind,
                                                   List<TypeVO> subTypes) throws ValidationException {
        List<String> errors = new ArrayList<String>();

        for (TypeVO type : subTypes) {
            currentAndFutureRolesOfKind = agreementManager.getRolesOfKindAndType(currentAndFutureRoles,
                    kind, type.getOid());
            List<AgreementRoleDTO> pastRolesOfKind = agreementManager.getRolesOfKindAndType(pastRoles,
                    kind, type.getOid());
            List<AgreementRoleDTO> allRoles = new ArrayList<AgreementRoleDTO>(currentAndFutureRolesOfKind);
            allRoles.addAll(pastRolesOfKind);
            if (!TemporalityHelper.getInstance().isOnlyOneActiveAtATimePeriod(allRoles, false)) {
                errors.add("There must only be one currently active role of kind "
                        + RoleKindType.getRoleKindTypeForKind(kind.intValue()) + " and type "
                        + type.getDescription()
                        + ", an end date of an existing role must be the same as the start date of the new role");
            }
        }
        return errors;
    }

    /**
     * Checks one role and returns its messages; a missing month-end table, a missing role kind or
     * a new role without a start date throw at once. Common rules cover the role player,
     * self-reference, start after the agreement start, the business month window and start before
     * end; then per-kind rules cover the GetsAdminServicesFrom sales categories, HasHome channel
     * and consultant code, servicing and supervision parties, association links and practice
     * links.
     */
    private List<String> validateAgreementRole(long agreementNumber, long agreementKind, Date agreementStartDate,
                                               AgreementRoleDTO role, Long roleKind) throws ValidationException {
        List<String> errors = new ArrayList<String>();
        MonthEndDates monthEnds = null;
        // The business month start and end are loaded on every call, even for roles that do not
        // use them, so a missing table fails the whole validation.
        try {
            monthEnds = businessUtils.getLibertyMonthEndDates(new Date());
        } catch (DataNotFoundException e1) {
            errors.add("The liberty month end dates could not be found on the database, Please contact support");
            throw new ValidationException(errors);
        }
        if (role.getKind() <= 0) {
            errors.add("Please select a role kind, all roles need a role kind");
            throw new ValidationException(errors);
        }
        // An oid below 1 means no role player was picked; the message names the role kind.
        if (role.getRolePlayerReference() == null || role.getRolePlayerReference().getOid() < 1) {
            errors.add("Please select a role player for role "
                    + RoleKindType.getRoleKindTypeForKind(role.getKind().intValue()).getDescription());
        }
        // A role whose player is the agreement itself would link the agreement to itself, so it is
        // rejected.
        if (role.getRolePlayerReference() != null && role.getRolePlayerReference().getOid() == agreementNumber) {
            errors.add("Agreement references itself on role kind "
                    + RoleKindType.getRoleKindTypeForKind(role.getKind().intValue()).getDescription());
        }

        // GetsAdminServicesFrom roles need the sales category of this agreement and of the role
        // player agreement, read as stored properties.
        if (role.getRoleKindDescription().toString().equalsIgnoreCase(
                RoleKindType.GETSADMINSERVICESFROM.getDescription().toString())) {
            IPropertyFLO rolePlayerSalesCategory = agreementEntityManager.getAgreementPropertyFLOOfKind(PropertyKindType.SalesCategory, role.getRolePlayerID());
            IPropertyFLO actualSalesCategory = agreementEntityManager.getAgreementPropertyFLOOfKind(PropertyKindType.SalesCategory, agreementNumber);
            boolean brokerage = false, ecmBrokerage = false, libertyServiceProvider = false;
            List<String> list = new ArrayList<String>();
            // All three categories must be configured; each one missing from the configured list
            // adds its own "not found" message.
            list = salesCategoriesMapEntityManager.getAllSalesCategories();
            for (String salesCategory : list) {
                if (SalesCategoryType.BROKERAGE.getTypeName().equalsIgnoreCase(salesCategory)) {
                    brokerage = true;
                }
                if (SalesCategoryType.ECM_BROKERAGE.getTypeName().equalsIgnoreCase(salesCategory)) {
                    ecmBrokerage = true;
                }
                if (SalesCategoryType.LIBERTY_SERVICE_PROVIDER.getTypeName().equalsIgnoreCase(salesCategory)) {
                    libertyServiceProvider = true;
                }
            }
            if (!brokerage) {
                errors.add("Sales Category " + SalesCategoryType.BROKERAGE.getTypeName() + " not found.");
            }
            if (!ecmBrokerage) {
                errors.add("Sales Category " + SalesCategoryType.ECM_BROKERAGE.getTypeName() + " not found.");
            }
            if (!libertyServiceProvider) {
                errors.add("Sales Category " + SalesCategoryType.LIBERTY_SERVICE_PROVIDER.getTypeName() + " not found.");
            }
            boolean validSalesCategory = false;
            // The selected category is checked first and wins when it is one of the three
            // brokerage categories; otherwise the stored property decides. For example, with an
            // empty selection and a stored value equal to BROKERAGE's type name, trimmed and
            // compared ignoring case, the category is valid.
            if (selectedSalesCategory != null) {
                selectedSalesCategory = selectedSalesCategory.trim();
            }
            if (selectedSalesCategory.equalsIgnoreCase(SalesCategoryType.BROKERAGE
                    .getTypeName())
                    || selectedSalesCategory.equalsIgnoreCase(SalesCategoryType.ECM_BROKERAGE_STOP_ORDER_BROKER
                    .getTypeName())) {
                validSalesCategory = true;
            } else if (selectedSalesCategory.equalsIgnoreCase(SalesCategoryType.ECM_BROKERAGE.getTypeName())) {
                validSalesCategory = true;
            } else if (null != actualSalesCategory
                    && (actualSalesCategory.getValue().toString().trim().equalsIgnoreCase(SalesCategoryType.BROKERAGE
                    .getTypeName()) || actualSalesCategory.getValue().toString().trim()
                    .equalsIgnoreCase(SalesCategoryType.ECM_BROKERAGE_STOP_ORDER_BROKER.getTypeName()))) {
                validSalesCategory = true;
            } else if (null != actualSalesCategory
                    && actualSalesCategory.getValue().toString().trim().equalsIgnoreCase(
                    SalesCategoryType.ECM_BROKERAGE.getTypeName())) {
                validSalesCategory = true;
            }
            if (!validSalesCategory) {
                errors.add("Only agreements having sales category \u201c" + SalesCategoryType.BROKERAGE.getTypeName() +
                        ",\u201d \u201c" + SalesCategoryType.ECM_BROKERAGE.getTypeName() + "\u201d  or \u201c" +
                        SalesCategoryType.ECM_BROKERAGE_STOP_ORDER_BROKER.getTypeName() + "\u201d can have an LSP.");
            }
            // The role player agreement must carry the service-provider category itself; a missing
            // property is treated the same as a wrong value.
            if (rolePlayerSalesCategory == null
                    || !rolePlayerSalesCategory.getValue().toString().equalsIgnoreCase(
                    SalesCategoryType.LIBERTY_SERVICE_PROVIDER.getTypeName())) {
                errors.add("Only agreements having sales category \u201c" +
                        SalesCategoryType.LIBERTY_SERVICE_PROVIDER.getTypeName() + "\u201d can be selected on " +
                        RoleKindType.GETSADMINSERVICESFROM.getDescription() + " role.");
            }
        }

        // Later date checks need the start date, so a new role without one throws immediately with
        // everything gathered so far.
        if (role.getRoleID() <= 0 && role.getEffectiveFrom() == null) {
            errors.add("All agreement roles require a start date");
            throw new ValidationException(errors);
        }
        // Only new roles must start on or after the agreement start; stored roles keep their
        // historic dates.
        if (role.getRoleID() <= 0 && dateUtil.compareDatePart(role.getEffectiveFrom(), agreementStartDate) < 0) {
            errors.add("All agreement roles must start after or on the same day as the agreement start date");
        }
        // Month-window rules apply only to agreements that already have a number, and sales or
        // support panel roles are exempt.
        if (agreementNumber > 0) {
            if (role.getKind().longValue() != RoleKindEnumeration._HASSALESPANEL
                    && role.getKind().longValue() != RoleKindEnumeration._HASSUPPORTPANEL) {
                // With the business month running from its start to its end, a role may not start
                // after the month end or end before the month start, so changes stay within the
                // open period.
                if (role.getEffectiveFrom() != null
                        && dateUtil.getDatePart(role.getEffectiveFrom()).after(monthEnds.getMonthEnd())) {
                    errors.add("All agreement roles can not be started after the liberty month end which is "
                            + formatter.format(monthEnds.getMonthEnd()));
                }
                if (role.getEffectiveTo() != null
                        && dateUtil.getDatePart(role.getEffectiveTo()).before(monthEnds.getMonthStart())) {
                    errors.add("All agreement roles can not be ended before the liberty month start which is "
                            + formatter.format(monthEnds.getMonthStart()));
                } else if (role.getKind().longValue() != RoleKindEnumeration.ISSUPERVISEDBY.getValue()) {
                    // The month-end limit on end dates is skipped for SupervisedBy roles, so a
                    // supervisor's end date may lie in a later month; it is only reached when the
                    // end is not before the month start.
                    if (role.getEffectiveTo() != null
                            && dateUtil.getDatePart(role.getEffectiveTo()).after(monthEnds.getMonthEnd())) {
                        errors.add("All agreement roles can not be ended after the liberty month end which is "
                                + formatter.format(monthEnds.getMonthEnd()));
                    }
                }
            }
        }
        // Compares date parts only, so a role may start and end on the same day.
        if (role.getEffectiveFrom() != null && role.getEffectiveTo() != null
                && dateUtil.getDatePart(role.getEffectiveFrom()).after(dateUtil.getDatePart(role.getEffectiveTo()))) {
            errors.add("End date of a role must be after the start date");
        }
        // A newly added home must sit under the division mapped to the agreement kind: the first
        // division reference for the kind is compared, ignoring case, with the division of the
        // chosen node.
        if (role.getKind().longValue() == RoleKindEnumeration._HASHOME) {
            if (role.getRoleID() <= 0 && role.getRolePlayerReference() != null
                    && role.getRolePlayerReference().getOid() > 0) {
                int agrementKind = (int) agreementKind;
                String divisionExtRef = null;
                List<String> divisionExtReferenceList = salesCategoriesMapEntityManager
                        .getDivisionExtReference(agrementKind);
                if (divisionExtReferenceList.size() > 0)
                    divisionExtRef = divisionExtReferenceList.get(0);
                ProductChannelMappingFLO productChannelMapping = productChannelMapper
                        .getChannelForProduct(agreementKind);
                // With no division mapped for the agreement kind, the home passes without a
                // division check.
                if (divisionExtRef != null) {
                    try {
                        ResultPartyDTO channel = partyManager.getDivisionForHierarchyNode(role
                                .getRolePlayerReference().getOid(), role.getRolePlayerReference().getTypeOid());
                        if (!channel.getExternalReference().equalsIgnoreCase(divisionExtRef)) {
                            List<ResultPartyDTO> parties = partyManager.findHierarchyNodeWithExternalReference(
                                    divisionExtRef, null);
                            // No node with that reference throws DataNotFoundException into the
                            // catch below, which reports it; more than one node adds a message and
                            // the mapping message then quotes the first node's name.
                            if (parties.size() == 0) {
                                throw new DataNotFoundException();
                            } else if (parties.size() > 1) {
                                errors.add("More than one hierarchy node with external reference "
                                        + productChannelMapping.getChannelExternalReference()
                                        + " found, Please contact support");
                            }
                            errors.add("Agreement must be mapped to branches or units under the "
                                    + parties.get(0).getName() + " Channel");
                        }

                    } catch (DataNotFoundException e) {
                        errors.add("Could not find hierarchy node with external reference "
                                + productChannelMapping.getChannelExternalReference() + ", Please contact support");
                    }
                }
            }
            // Home roles carrying a consultant code have it checked by validateThirteenDigitCode,
            // which throws at once rather than adding a message.
            if (role instanceof AgreementHomeRoleDTO) {
                validateThirteenDigitCode(((AgreementHomeRoleDTO) role).getConsultantCode(), agreementNumber);
            }
        } else if (role.getKind().longValue() == RoleKindEnumeration._ISSERVICEDBY
                && role.getRolePlayerReference() != null && role.getRolePlayerReference().getOid() > 0) {
            // Only role players given as agreement search results are checked; their division must
            // be the broker consultant kind.
            if (role.getRolePlayerReference() instanceof ResultAgreementDTO) {
                if (((ResultAgreementDTO) role.getRolePlayerReference()).getAgreementDivision() == null
                        || ((ResultAgreementDTO) role.getRolePlayerReference()).getAgreementDivision() != ProductKindType.BROKERCONSULTANTINTERMEDIARYAGREEMENT) {
                    errors
                            .add("An agreement can only be serviced by(isServicedBy) a Broker Consultant Agreement");
                }
            }
        } else if (role.getKind().longValue() == RoleKindEnumeration.ISSUPERVISEDBY.getValue()
                && role.getRolePlayerReference() != null && role.getRolePlayerReference().getOid() > 0) {
            // A SupervisedBy player must be a party with a non-empty UACF ID; lookup failures are
            // reported as messages.
            ResultPartyDTO party = null;
            try {
                party = partyManager.findPartyWithObjectOid(role.getRolePlayerReference().getOid());
            } catch (CommunicationException e) {
                errors.add("The validation for role with Supervisor had a comminication problem the oid is = "
                        + role.getRolePlayerReference().getOid());
            } catch (DataNotFoundException e) {
                errors.add("The role with Supervisor did not find a valid party with oid = "
                        + role.getRolePlayerReference().getOid());
            }
            if (party != null) {
                if (party.getUacfID() == null) {
                    errors.add("Supervisor role must be a party with a valid UACFID");
                } else if (party.getUacfID().length() == 0) {
                    errors.add("Supervisor role must be a party with a valid UACFID");
                }
            }
            // The supervisor may not be linked to the same agreement number the role is on; a
            // party with no agreements passes.
            try {
                List<ResultAgreementDTO> findAgreementWithParty = agreementManager.findAgreementWithParty(role
                        .getRolePlayerReference().getOid());
                for (ResultAgreementDTO agreementDTO : findAgreementWithParty) {
                    if (agreementDTO.getAgreementNumber().equals(role.getAgreementNumber())) {
                        errors
                                .add("You may not link "
                                        + party.getUacfID()
                                        + " as Supervisor to agreement selected in context due to rule restrictions");
                    }
                }
            } catch (CommunicationException e) {
                errors
                        .add("The validation for role with Supervisor had a comminication problem the oid is = "
                                + role.getRolePlayerReference().getOid());
            } catch (DataNotFoundException e) {
                logger.info("No agreement found for party oid " + role.getRolePlayerReference().getOid());
                // agreement not found so should be ok
            }
        } else if (role.getKind() == RoleKindEnumeration._INASSOCIATIONWITH) {
            // Both sides of an InAssociationWith role must be agent intermediary agreements when
            // the role player is an agreement search result.
            if (role.getRolePlayerReference() instanceof ResultAgreementDTO) {
                if (((ResultAgreementDTO) role.getRolePlayerReference()).getAgreementDivision() == null
                        || ((ResultAgreementDTO) role.getRolePlayerReference()).getAgreementDivision() != ProductKindType.AGENTINTERMEDIARYAGREEMENT) {
                    errors.add(RoleKindType.INASSOCIATIONWITH
                            + " role kind can only be created between AgentIntermediaryAgreement only.");
                }
            }
            // Rejects the role when this agreement is already the role player of an
            // InAssociationWith role; the first role found is quoted.
            List<Long> rolePlayerIdList = new ArrayList<Long>();
            rolePlayerIdList.add(((Long) agreementNumber));
            List<AgreementRoleDTO> agreementDetailList = agreementEntityManager.findAgreementRolesOfTypeForRolePlayers(
                    rolePlayerIdList, RoleKindType.INASSOCIATIONWITH, AgreementRoleDTO.class);
            if (agreementDetailList != null && !agreementDetailList.isEmpty()) {
                AgreementRoleDTO agreementRoleDTO = agreementDetailList.get(0);
                errors.add("Agreement No '" + agreementRoleDTO.getAgreementNumber()
                        + "' is already part of parent hierarchy for kind "
                        + RoleKindType.getRoleKindTypeForKind(role.getKind().intValue()).getDescription()
                        + " linking to agreement " + agreementRoleDTO.getRolePlayerID());
            }
            // Rejects the role when the chosen role player agreement already has its own
            // InAssociationWith role; the first role found is quoted.
            rolePlayerIdList = new ArrayList<Long>();
            rolePlayerIdList.add(role.getRolePlayerID());
            agreementDetailList = agreementEntityManager.findAgreementRolesOfTypeForAgreements(rolePlayerIdList,
                    RoleKindType.INASSOCIATIONWITH, AgreementRoleDTO.class, true);
            if (agreementDetailList != null && !agreementDetailList.isEmpty()) {
                AgreementRoleDTO agreementRoleDTO = agreementDetailList.get(0);
                errors.add("Agreement No '" + agreementRoleDTO.getRolePlayerID()
                        + "' is already part of parent hierarchy for kind "
                        + RoleKindType.getRoleKindTypeForKind(role.getKind().intValue()).getDescription()
                        + " linking to agreement " + agreementRoleDTO.getAgreementNumber());
            }

        } else if (role.getKind() == RoleKindEnumeration._ISADVANCEDPRACTICEMANAGEROF ||
                role.getKind() == RoleKindEnumeration._ISADVANCEDPRACTICEMEMBEROF) {

            // Practice roles look up existing manager and member roles on the role's own
            // agreement.
            List<Long> agmtNumbers = new ArrayList<Long>(1);
            agmtNumbers.add(role.getAgreementNumber());
            List<Long> rolePlayerIdList = new ArrayList<Long>();
            rolePlayerIdList.add(((Long) role.getRolePlayerID()));

            List<AdvancedPracticeMemberDTO> managerAgmtRoles = agreementEntityManager
                    .findAgreementRolesOfTypeForAgreements(agmtNumbers, RoleKindType.ISADVANCEDPRACTICEMANAGEROF,
                            AdvancedPracticeMemberDTO.class, true);
            if (managerAgmtRoles != null && !managerAgmtRoles.isEmpty()) {
                for (AdvancedPracticeMemberDTO agreementRoleDTO : managerAgmtRoles) {
                    if (role.getAgreementNumber().intValue() == agreementRoleDTO.getAgreementNumber().intValue()) {
                        // A matching stored role is reported only when the role's player reference
                        // oid is below 1.
                        if (role.getRolePlayerReference() != null && (new Long(role.getRolePlayerReference().getOid())).intValue() < 1) {
                            errors.add("Agreement No '" + agreementRoleDTO.getAgreementNumber() + "' is already a manager in a another practice ");
                        }
                    }
                }
            }
            List<AdvancedPracticeMemberDTO> memberAgmtRoles = agreementEntityManager.findAgreementRolesOfTypeForAgreements(
                    agmtNumbers, RoleKindType.ISADVANCEDPRACTICEMEMBEROF,
                    AdvancedPracticeMemberDTO.class, true);
            if (memberAgmtRoles != null && !memberAgmtRoles.isEmpty()) {
                for (AdvancedPracticeMemberDTO agreementRoleDTO : memberAgmtRoles) {
                    if (role.getAgreementNumber().intValue() == agreementRoleDTO.getAgreementNumber().intValue()) {
                        if (role.getRolePlayerReference() != null && (new Long(role.getRolePlayerReference().getOid())).intValue() < 1) {
                            errors.add("Agreement No '" + agreementRoleDTO.getAgreementNumber() + "' is already a member in a another practice ");
                        }
                    }
                }
            }
        }
        else if (role.getKind() == RoleKindEnumeration._BELONGSTO) {
            List<Long> rolePlayerIdList = new ArrayList<Long>();
            rolePlayerIdList.add(((Long) role.getRolePlayerID()));
            List<AgreementRoleDTO> agreementDetailList = agreementEntityManager.findAgreementRolesOfTypeForRolePlayers(
                    rolePlayerIdList, RoleKindType.ISSOLEPROPRIETOR, AgreementRoleDTO.class);
            if (agreementDetailList != null && !agreementDetailList.isEmpty()) {
                rolePlayerIdList = new ArrayList<Long>();
                rolePlayerIdList.add(((Long) role.getRolePlayerID()));
                agreementDetailList = agreementEntityManager.findAgreementRolesOfTypeForRolePlayers(
                        rolePlayerIdList, RoleKindType.BELONGSTO, AgreementRoleDTO.class);
            }
        }
        return errors;
    }


    @Override
    public void validateHomeChosenIsActive(ResultPartyDTO chosenHome) throws ValidationException {
        // Passing null makes the private overload create its own RolePlayerManager.
        validateHomeChosenIsActive(chosenHome, null);
    }

    /**
     * The chosen home must be Active, then each parent up the hierarchy up to 10 levels is fetched
     * and must also be Active until a COMPANY node is reached. A missing parent ends the walk
     * without error, and the elapsed time is logged even when a check throws.
     */
    private void validateHomeChosenIsActive(ResultPartyDTO chosenHome, RolePlayerManager roleManager)
            throws ValidationException {
        long time = System.currentTimeMillis();
        // Callers that check several homes pass a manager in so only one remote instance is
        // created.
        if (roleManager == null) {
            try {
                roleManager = rolePlayerManagerHome.create();
            } catch (RemoteException e1) {
                throw new CommunicationException(e1);
            } catch (CreateException e1) {
                throw new CommunicationException(e1);
            }
        }

        try {
            RolePlayerVO vo = roleManager.getRolePlayer(new ObjectReference(chosenHome.getComponentOid(), chosenHome
                    .getTypeOid(), chosenHome.getOid()), Short.valueOf((short) 1));
            // A missing status counts as not active and goes to the else branch, where the message
            // shows "null".
            if (vo.getStatusCodeVO() != null
                    && vo.getStatusCodeVO().getValue() == PartyStatusDBEnumDTO.PartyStatus.ACTIVE.getId()) {
                ResultPartyDTO parentOfParent = chosenHome;
                int count = 0;
                // Stops at a COMPANY node, at a missing parent or after 10 steps. For unit,
                // branch, company the first step checks the branch and the second reaches the
                // company, which ends the loop with no status check.
                while (parentOfParent != null && parentOfParent.getTypeOid() != SRSType.COMPANY && count < 10) {
                    count++;
                    try {
                        parentOfParent = partyManager.findParentOfHierarchyNode(parentOfParent.getOid(), parentOfParent
                                .getTypeOid());
                        vo = roleManager.getRolePlayer(new ObjectReference(parentOfParent.getComponentOid(),
                                parentOfParent.getTypeOid(), parentOfParent.getOid()), Short.valueOf((short) 1));
                        // The status of a COMPANY node is not checked, only that of the nodes
                        // below it.
                        if (parentOfParent.getTypeOid() != SRSType.COMPANY) {
                            if (vo.getStatusCodeVO() == null
                                    || vo.getStatusCodeVO().getValue() != PartyStatusDBEnumDTO.PartyStatus.ACTIVE
                                    .getId()) {
                                throw new ValidationException(
                                        "All parents of the selected home must be active, The parent node["
                                                + parentOfParent.getName() + "(" + parentOfParent.getTypeName() + " "
                                                + parentOfParent.getExternalReference() + ")] is currently in a "
                                                + ((vo.getStatusCodeVO() != null) ? vo.getStatusCodeVO().getName() : "null")
                                                + " status");
                            }
                        }
                    } catch (DataNotFoundException e) {
                        // No parent found means the top of the hierarchy was reached, so the walk
                        // ends without error.
                        parentOfParent = null;
                    }
                }
            } else {
                throw new ValidationException("All Homes chosen must be of an active status, party["
                        + chosenHome.getName()
                        + "] is currently in a "
                        + ((vo.getStatusCodeVO() != null) ? vo.getStatusCodeVO().getName() : "null")
                        + " status");
            }
        } catch (RemoteException e) {
            throw new CommunicationException(e);
        } catch (InvalidPartyRegException e) {
            throw new ValidationException("Error occured getting the party status msg" + e.getMessage());
        } finally {
            logger.info("time to check all home node statuses = " + (System.currentTimeMillis() - time));
        }
    }


    /**
     * Checks in order: present, 1 to 13 digits, exactly 13 characters, not owned by another
     * agreement, and not on another request awaiting authorisation or executed for an in-progress
     * agreement. Each rule throws its own single message. For example "12345" passes the digit
     * test but fails the length test.
     */
    @Override
    public void validateThirteenDigitCode(String thirteenDigitCode, long agreementNumber) throws ValidationException {
        if (thirteenDigitCode == null) {
            throw new ValidationException("Thirteen digit Consultant codes are required");
        }
        if (!thirteenDigitCode.matches(REGEX_CONSULTANT_CODE_NUMERIC)) {
            throw new ValidationException("Thirteen digit Consultant code [" + thirteenDigitCode
                    + "] must be numeric");
        }
        if (!thirteenDigitCode.matches(REGEX_CONSULTANT_CODE)) {
            throw new ValidationException("Thirteen digit Consultant code [" + thirteenDigitCode
                    + "] must be 13 characters long");
        }
        AgreementCodesDTO codes = null;
        try {
            // Thirteen digits always fit in a long, since the largest long has 19 digits.
            long code = Long.parseLong(thirteenDigitCode);
            codes = codesManagement.findAgreementCodesWithConsultantCode(code);
        } catch (NumberFormatException e) {
            throw new ValidationException("Thirteen digit Consultant code [" + thirteenDigitCode + "] is not a number");
        } catch (DataNotFoundException e) {
            // should be ok
        }
        // A code already stored on this same agreement is allowed, so re-saving an agreement does
        // not clash with itself.
        if (codes != null && codes.getObjectId().longValue() != agreementNumber) {
            throw new ValidationException("Thirteen digit Consultant code [" + thirteenDigitCode
                    + "] has been used on agreement " + codes.getObjectId());
        }

        // Now check if there are pending request properties with these codes
        if (requestEntityManager.stringPropertyExistsOnRequest(RequestStatusType.REQUIRES_AUTHORISATION,
                PropertyKindEnumeration._MAINTAINTHIRTEENDIGITCONSCODE, thirteenDigitCode, agreementNumber)) {
            // The agreement number is passed to the request search together with the code, for
            // pending requests that still need authorisation.
            throw new ValidationException("Thirteen digit Consultant code [" + thirteenDigitCode
                    + "] has already been used on another request");
        }

        // Check for an in progress agreement with the same 13 digit code
        if (requestEntityManager.stringPropertyExistsOnRequestForInProgressAgreement(RequestStatusType.EXECUTED,
                PropertyKindEnumeration._MAINTAINTHIRTEENDIGITCONSCODE, thirteenDigitCode, agreementNumber)) {
            // Covers agreements still being set up, whose code sits on an executed request rather
            // than in the stored agreement codes.
            throw new ValidationException("Thirteen digit Consultant code [" + thirteenDigitCode
                    + "] has already been used on another request");
        }

        return;
    }


    /*
     * (non-Javadoc)
     *
     * @see za.co.garvevan.business.agreement.IAgreementValidator#validatePaysToDTO(java.lang.Long,
     * za.co.garvevan.dto.agreement.properties.PaysToDTO)
     */
    @Override
    public void validatePaysToDTO(Long existingAgreementId, PaysToDTO paysTo) throws ValidationException {
        // An absent pays-to setting is valid. For organisation pay-to, the organisation agreement
        // must be chosen, differ from this agreement, exist, and have an open current account role
        // and an open payment scheduler role; each failure throws a message key rather than text.
        // A null pay-to type is rejected last.
        if (paysTo == null) {
            // paysTo is optional
            return;
        }
        if (paysTo.getPayto() != null && paysTo.getPayto().equals(PaysToDTO.PayToType.ORGANISATION)) {
            // Paysto is set to be the organisation, check the required
            // conditions
            if (paysTo.getOrgAgreementNumber() == null || paysTo.getOrgAgreementNumber() == 0) {
                // A number of 0 counts the same as none selected.
                throw new ValidationException("PaysToValidator.orgNotSelected");
            } else if (existingAgreementId != null
                    && paysTo.getOrgAgreementNumber().longValue() == existingAgreementId.longValue()) {
                throw new ValidationException("PaysToValidator.orgSelectedSameAsAgreement");
            }

            // A communication failure inside doesAgreementExist also returns false, so it is
            // reported as a missing organisation.
            if (!doesAgreementExist(paysTo.getOrgAgreementNumber())) {
                throw new ValidationException("PaysToValidator.orgDoesNotExist");
            }

            validateOrgCurrentAccount(paysTo.getOrgAgreementNumber());

            validateOrgPaymentScheduler(paysTo.getOrgAgreementNumber());
        }

        // The payTo type is required
        if (paysTo.getPayto() == null) {
            throw new ValidationException("PaysTo type is required");
        }
    }

    /**
     * A null DTO is valid. The order matters: all or none of the four non-short-term types must
     * have maintainable manual AQCs, each must have an end date and value, end dates must be
     * within a year and after the start, all four end dates must match, and each value must be
     * supported by every linked agreement.
     */
    @Override
    public void validateMaintainAQCDetails(AdvisorQualityCodeDTO advisorQualityCodeDTO, final Long partyOid,
                                           final ValidManualAQCValuesDTO validManualAQCValuesDTO)
            throws ValidationException {
        if (advisorQualityCodeDTO == null) {
            return;
        }

        if (!validateForAllManualOverriden(advisorQualityCodeDTO)) {
            throw new ValidationException("Please override Manual AQCs for all 4 types of AQCs(RISK,INV,ELM RISK & ELM INV)!");
        }
        // The call matters for its exceptions: it throws when a maintainable manual AQC lacks an
        // end date or value.
        if (!isManualEndDatesEntered(advisorQualityCodeDTO)) {}
        // Relies on the previous call having already rejected missing end dates, so the date
        // comparisons here get a value.
        validateForManualEndDates(advisorQualityCodeDTO);
        if (!isAllManualEndDatesEqual(advisorQualityCodeDTO)) {
            throw new ValidationException("Please ensure the manual AQC end dates are the same for all AQC types");
        }

        validateManualAQCForAllAgreements(advisorQualityCodeDTO, validManualAQCValuesDTO);
    }

    private void validateMaxUpfrontCommission(AdvisorQualityCodeDTO advisorQualityCodeDTO) throws ValidationException {
        if (advisorQualityCodeDTO != null) {
            if (advisorQualityCodeDTO.getAqcDetailsWithTypeDTO() != null
                    && !advisorQualityCodeDTO.getAqcDetailsWithTypeDTO().isEmpty()) {
                List<String> errors = new ArrayList<String>();
                for (AQCDetailsWithTypeDTO dto : advisorQualityCodeDTO.getAqcDetailsWithTypeDTO()) {
                    if (dto != null && dto.getMaxUpfrontCommPercent() != null) {
                        if (dto.getMaxUpfrontCommPercent().isGreaterThan(new Percentage(new BigDecimal(1.00)))
                                || dto.getMaxUpfrontCommPercent().isLessThan(new Percentage(new BigDecimal(0.01)))) {
                            errors.add("Max. Ufront Commission Percentage value should be between 1 and 100");
                        }
                    }
                    if (dto != null && dto.getMaxUpfrontCommPercent() != null) {
                        String strPercentage = dto.getMaxUpfrontCommPercent().toString().replace("%", "");
                        String[] split = strPercentage.split("\\.");

                        if (Integer.parseInt(split[1]) > 0) {
                            errors.add("Max. Ufront Commission Percentage value should be a fixed number");
                        }
                    }

                    if (dto != null && dto.getMaxUpfrontCommPercent() != null
                            && dto.getMaxUpfrontCommPercentEndDate() == null) {
                        errors.add("Max. Ufront Commission Percentage End Date is required");
                    }
                    if (dto != null && dto.getMaxUpfrontCommPercentEndDate() != null
                            && dto.getMaxUpfrontCommPercentEndDate().before(new Date())) {
                        errors.add("Max. Ufront Commission Percentage End Date should be greater than current date");
                    }
                    if (dto != null
                            && dto.getMaxUpfrontCommPercentEndDate() != null
                            && (DateUtil.getInstance().getDifferenceInMonths(new Date(),
                            dto.getMaxUpfrontCommPercentEndDate()) > 6)
                            && !(DateUtil.getInstance().getMaxDatePart().equals(dto.getMaxUpfrontCommPercentEndDate()))) {
                        errors.add("Max. Ufront Commission Percentage End Date should not be greater than 6 months");
                    }
                    if (!errors.isEmpty()) {
                        throw new ValidationException(errors);
                    }
                }
            }
        }
    }

    /**
     * For each maintainable manual AQC with an end date after today, its value must appear in the
     * list of values valid for all linked agreements, the invest list for invest types and the
     * risk list for risk types. Types that are neither are not checked, and all messages are
     * thrown together.
     */
    private void validateManualAQCForAllAgreements(AdvisorQualityCodeDTO advisorQualityCodeDTO,
                                                   ValidManualAQCValuesDTO validManualAQCValuesDTO) throws ValidationException {
        if (advisorQualityCodeDTO == null || validManualAQCValuesDTO == null) {
            return;
        }
        List<AQCValueDTO> invList = validManualAQCValuesDTO.getValidManualInvAQCValuesForAll();
        List<AQCValueDTO> riskList = validManualAQCValuesDTO.getValidManualRiskAQCValuesForAll();
        List<String> messages = new ArrayList<String>();
        for (AQCDetailsWithTypeDTO detailsWithTypeDTO : advisorQualityCodeDTO.getAqcDetailsWithTypeDTO()) {
            List<AQCDTO> manualAQCDtos = detailsWithTypeDTO.getManualAQCDTOs();
            if (manualAQCDtos != null) {
                for (AQCDTO aqcdto : manualAQCDtos) {
                    if (aqcdto.isMaintainable() && aqcdto.getEndDate() != null) {
                        if (DateUtil.getInstance().compareDatePart(aqcdto.getEndDate(), new Date()) > 0) {
                            if (detailsWithTypeDTO.getAqcType().isInvest()) {
                                // contains relies on the equals of AQCValueDTO to match the chosen
                                // value against the permitted ones.
                                if (!invList.contains(aqcdto.getAqcValueDTO())) {
                                    messages
                                            .add(detailsWithTypeDTO.getAqcType().getPretty()
                                                    + " may not be set to the value "
                                                    + aqcdto.getAqcValueDTO().getText()
                                                    + " as at least one of the agreements linked to this intermediary does not support it.");
                                }
                            } else if (detailsWithTypeDTO.getAqcType().isRisk()) {
                                if (!riskList.contains(aqcdto.getAqcValueDTO())) {
                                    messages
                                            .add(detailsWithTypeDTO.getAqcType().getPretty()
                                                    + " may not be set to the value "
                                                    + aqcdto.getAqcValueDTO().getText()
                                                    + " as at least one of the agreements linked to this intermediary does not support it.");
                                }
                            }
                        }
                    }
                }
            }
        }
        if (messages.size() > 0) {
            throw new ValidationException(messages);
        }
    }

    /**
     * Collects the first maintainable manual AQC end date of each non-short-term type. None means
     * no overrides and passes; a count other than 4 fails, for example three types with dates and
     * one without; four dates must share one date part.
     */
    private boolean isAllManualEndDatesEqual(AdvisorQualityCodeDTO advisorQualityCodeDTO) {
        List<Date> manualAQCEndDates = new ArrayList<Date>();
        if (advisorQualityCodeDTO == null) {
            return true;
        }
        for (AQCDetailsWithTypeDTO detailsWithTypeDTO : advisorQualityCodeDTO.getAqcDetailsWithTypeDTO()) {
            if (detailsWithTypeDTO.getAqcType() == AQCType.SHORT_TERM) {
                continue;
            }
            List<AQCDTO> manualAQCDtos = detailsWithTypeDTO.getManualAQCDTOs();
            if (manualAQCDtos != null) {
                for (AQCDTO aqcdto : manualAQCDtos) {
                    if (aqcdto.isMaintainable() && aqcdto.getEndDate() != null) {
                        manualAQCEndDates.add(aqcdto.getEndDate());
                        break;
                    }
                }
            }
        }
        if (manualAQCEndDates.size() == 0) {
            return true;
        } else if (manualAQCEndDates.size() != 4) {
            return false;
        }
        Date dt1 = manualAQCEndDates.get(0);
        Date dt2 = manualAQCEndDates.get(1);
        Date dt3 = manualAQCEndDates.get(2);
        Date dt4 = manualAQCEndDates.get(3);
        return (DateUtil.getInstance().compareDatePart(dt1, dt2) == 0
                && DateUtil.getInstance().compareDatePart(dt1, dt3) == 0
                && DateUtil.getInstance().compareDatePart(dt1, dt4) == 0);
    }

    /**
     * Counts the non-short-term AQC types that have at least one maintainable manual AQC; each
     * type counts once because of the break. 0 or 4 passes, while 2, for example, means only some
     * types were overridden.
     */
    private boolean validateForAllManualOverriden(AdvisorQualityCodeDTO advisorQualityCodeDTO) {
        int count = 0;
        if (advisorQualityCodeDTO == null) {
            return true;
        }
        for (AQCDetailsWithTypeDTO detailsWithTypeDTO : advisorQualityCodeDTO.getAqcDetailsWithTypeDTO()) {
            List<AQCDTO> manualAQCDtos = detailsWithTypeDTO.getManualAQCDTOs();
            if (manualAQCDtos != null) {
                for (AQCDTO aqcdto : manualAQCDtos) {
                    if (aqcdto.isMaintainable()) {
                        if (detailsWithTypeDTO.getAqcType() != AQCType.SHORT_TERM) {
                            count++;
                            break;
                        }
                    }
                }
            }
        }
        if (count == 0 || count == 4) {
            return true;
        }
        return false;
    }

    /**
     * Throws on the first maintainable manual AQC with no end date, or with no value or value
     * text; a null or empty detail list passes.
     */
    private boolean isManualEndDatesEntered(AdvisorQualityCodeDTO advisorQualityCodeDTO) throws ValidationException {
        List<AQCDetailsWithTypeDTO> list = advisorQualityCodeDTO.getAqcDetailsWithTypeDTO();
        if (list == null || list.size() == 0) {
            return true;
        }
        for (AQCDetailsWithTypeDTO detailsWithTypeDTO : advisorQualityCodeDTO.getAqcDetailsWithTypeDTO()) {
            List<AQCDTO> manualAQCDtos = detailsWithTypeDTO.getManualAQCDTOs();
            if (manualAQCDtos != null) {
                for (AQCDTO aqcdto : manualAQCDtos) {
                    if(logger.isDebugEnabled()){
                        logger.debug("AQC maint=" + aqcdto.isMaintainable() + "  endDate=" + aqcdto.getEndDate() +
                                "  val=" + aqcdto.getAqcValueDTO());
                    }
                    if (aqcdto.isMaintainable()) {
                        if (aqcdto.getEndDate() == null) {
                            throw new ValidationException("Please enter an End Date for Manual AQC!");
                        } else if (aqcdto.getAqcValueDTO() == null || aqcdto.getAqcValueDTO().getText() == null) {
                            throw new ValidationException("A value is required when providing an End Date for Manual AQC!");
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Each maintainable manual AQC end date must be no later than the same day one calendar year
     * from now and no earlier than its start date. If today is the 10th, the 10th of the same
     * month next year passes and the 11th fails.
     */
    private void validateForManualEndDates(AdvisorQualityCodeDTO advisorQualityCodeDTO) throws ValidationException {
        List<AQCDetailsWithTypeDTO> list = advisorQualityCodeDTO.getAqcDetailsWithTypeDTO();
        if (list == null || list.size() == 0) {
            return;
        }
        for (AQCDetailsWithTypeDTO detailsWithTypeDTO : advisorQualityCodeDTO.getAqcDetailsWithTypeDTO()) {
            List<AQCDTO> manualAQCDtos = detailsWithTypeDTO.getManualAQCDTOs();
            if (manualAQCDtos != null) {
                for (AQCDTO aqcdto : manualAQCDtos) {
                    if (aqcdto.isMaintainable()) {
                        Date endDate = aqcdto.getEndDate();
                        Date startDt = aqcdto.getStartDate();
                        Calendar cal = Calendar.getInstance();
                        int year = cal.get(Calendar.YEAR);
                        // Only the year is moved forward, so the limit keeps today's month, day
                        // and time of day.
                        cal.set(Calendar.YEAR, (year + 1));
                        if (DateUtil.getInstance().compareDatePart(endDate, cal.getTime()) > 0) {
                            throw new ValidationException("End date cannot be set more than 1 year into the future!");
                        } else if (DateUtil.getInstance().compareDatePart(startDt, endDate) > 0) {
                            throw new ValidationException("End date cannot be before Start Date for Manual AQCs!");
                        }
                    }
                }
            }
        }
    }

    /**
     * Validates that the specified organisation agreement has an Active "Has Current Account" relation to a bank
     * account.
     *
     * @param agreementNumber The specified organisation agreement.
     */
    private void validateOrgCurrentAccount(Long agreementNumber) throws ValidationException {
        // Both org checks treat a null number as a caller error, raising IllegalArgumentException
        // rather than a validation message.
        if (agreementNumber == null) {
            throw new IllegalArgumentException("Agreement id not specified for current account validation");
        }
        Collection<AgreementRoleDTO> roles = null;
        // No current account roles at all gives the same message key as having only ended ones.
        try {
            roles = agreementManager.getAgreementRoleDTOForAgreement(agreementNumber, RoleKindType.CURRENTACCOUNT);
        } catch (DataNotFoundException e) {
            throw new ValidationException("PaysToValidator.noValidOrgCurrentAccount");
        }
        boolean valid = false;
        // The first role with no end date, or an end date after this instant, passes; an end dated
        // today at midnight is already past and does not count.
        for (AgreementRoleDTO role : roles) {

            // If the role end date is null, or an end date in the future then the
            // role is valid:
            if (role.getEffectiveTo() == null) {
                valid = true;
                break;
            } else if (role.getEffectiveTo().after(new Date())) {
                valid = true;
                break;
            }
        }
        if (!valid) {
            throw new ValidationException("PaysToValidator.noValidOrgCurrentAccount");
        }
    }

    /**
     * Validates that the specified organisation agreement has an Active "Has Payment Schedule" relation to a payment
     * schedule.
     *
     * @param agreementNumber The specified organisation agreement.
     */
    private void validateOrgPaymentScheduler(Long agreementNumber) throws ValidationException {
        if (agreementNumber == null) {
            throw new IllegalArgumentException("Agreement id not specified for current account validation");
        }
        Collection<AgreementRoleDTO> roles = null;
        try {
            // Same rule as the current account check but for payment scheduler roles and with its
            // own message key.
            roles = agreementManager.getAgreementRoleDTOForAgreement(agreementNumber, RoleKindType.PAYMENTSCHEDULER);
        } catch (DataNotFoundException e) {
            throw new ValidationException("PaysToValidator.noValidOrgPaymentScheduler");
        }
        boolean valid = false;
        for (AgreementRoleDTO role : roles) {
            // If the role end date is null, or an end date in the future then the
            // role is valid:
            if (role.getEffectiveTo() == null) {
                valid = true;
                break;
            } else if (role.getEffectiveTo().after(new Date())) {
                valid = true;
                break;
            }
        }
        if (!valid) {
            throw new ValidationException("PaysToValidator.noValidOrgPaymentScheduler");
        }
    }

    /**
     * Validate if the specified agreement can be found in the database i.e. the agreement number is a valid live
     * agreement number.
     *
     * @param agreementNo The specified agreement number.
     * @return True if the agreement number is a valid live agreement number else returns false (also false if an
     * exception error occurs).
     */
    private boolean doesAgreementExist(long agreementNo) {
        // The lookup's result is ignored; returning normally means the agreement exists.
        try {
            agreementManager.findAgreementWithSRSAgreementNr(agreementNo);
            return true;
        } catch (CommunicationException e) {
            logger.fatal("CommunicationException while searching for Agreements");
            // don't bother throwing any errors here, throw the relevant exception
            // when validation happens
            return false;
        } catch (DataNotFoundException e) {
            return false;
        }
    }

    /**
     * The supervision end must come exactly 4 months after the start for Direct and 20 months for
     * Ongoing, and the experience date (start plus totalMonthsOfExperience) may not fall after
     * that limit. For Discretionary only an end before the start fails, and any other type needs
     * end equal to start. Missing end date or type throws at once.
     */
    public void supervisionDateValidator(FAISCategorySupervisionDTO supervisionDTO, long totalMonthsOfExperience)
            throws ValidationException {

        ArrayList<String> errors = new ArrayList<String>();
        Date effectiveDateFrom = supervisionDTO.getEffectiveFrom();

        if (supervisionDTO.getEffectiveTo() == null) {
            throw new ValidationException("Please input end date");
        } else {
            Date thisDate = new Date();
        }

        Date effectiveDateTo = supervisionDTO.getEffectiveTo();
        FAISSupervisionTypeDBEnumDTO enumDTO = supervisionDTO.getSupervisionTypeDBEnumDTO();

        if (enumDTO == null) {
            throw new ValidationException("Please select Supervision type");
        }
        Calendar lengthOfSupervisionCal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        Calendar experienceCal = Calendar.getInstance();
        Calendar cal4 = Calendar.getInstance();

        lengthOfSupervisionCal.setTime(effectiveDateFrom);
        cal2.setTime(effectiveDateFrom);
        experienceCal.setTime(effectiveDateFrom);
        cal4.setTime(effectiveDateFrom);
        // Adds the prior experience months to the supervision start; for Direct, 5 months of
        // experience puts this date past start plus 4 months and throws the "more" message.
        experienceCal.add(Calendar.MONTH, (int) totalMonthsOfExperience);
        DateUtil dateUtil = DateUtil.getInstance();

        String priorExpIsMore = "Total experience is more than the " + enumDTO.getName()
                + " type of supervision for this category";
        String priorExpIsLess = "Total experience is less than the " + enumDTO.getName()
                + " type of supervision for this category. Please select appropriate category.";

        if (enumDTO.getKeyInt() == SupervisionType.DIRECT.getSupervisionoid().intValue()) {
            lengthOfSupervisionCal.add(Calendar.MONTH, 4);
            if (dateUtil.getDatePart(experienceCal.getTime()).after(
                    dateUtil.getDatePart(lengthOfSupervisionCal.getTime()))) {
                throw new ValidationException(priorExpIsMore);
            }
            // The message is prepared before the date comparison and thrown only if the end date
            // misses the exact length below.
            errors
                    .add("The Start Date and the End Date should have exactly 4 months difference for Direct Type of Supervision");
        } else if (enumDTO.getKeyInt() == SupervisionType.ONGOING.getSupervisionoid().intValue()) {
            lengthOfSupervisionCal.add(Calendar.MONTH, 20);
            if (dateUtil.getDatePart(experienceCal.getTime()).after(
                    dateUtil.getDatePart(lengthOfSupervisionCal.getTime()))) {
                throw new ValidationException(priorExpIsMore);
            }
            errors
                    .add("The Start Date and the End Date should have exactly 20 months difference for Ongoing type of Supervision");
        } else {
            errors.add("End date can not be less than start date.");
        }

        // The limit date after the end fails for every type, and below, a limit before the end
        // fails for every type except Discretionary. For Direct starting on the 15th of a month,
        // only an end on the 15th four months later passes.
        if (dateUtil.getDatePart(lengthOfSupervisionCal.getTime()).after(dateUtil.getDatePart(effectiveDateTo))) {
            throw new ValidationException(errors);
        } else if (enumDTO.getKeyInt() != SupervisionType.DISCRETIONARY.getSupervisionoid().intValue()) {
            if (dateUtil.getDatePart(lengthOfSupervisionCal.getTime()).before(dateUtil.getDatePart(effectiveDateTo))) {
                throw new ValidationException(errors);
            }
        }
    }

    /**
     * The supervision start must lie on or after the category start, and experience at the start
     * (months from category start to supervision start) picks the rules. Direct allows up to 4
     * months and fixes the start and end; Ongoing needs 4 to 24 months and a fixed start;
     * Discretionary needs more than 24 months. Every failure throws a single message.
     */
    public void validateSupervisionTypeDates(FAISCategorySupervisionDTO supervisionDTO, Date categoryStartDate,
                                             Date previousEndDate, String categoryID, Date agreementStartDate)
            throws ValidationException {

        List<String> errors = new ArrayList<String>();

        DateUtil dateUtil = DateUtil.getInstance();

        if (supervisionDTO.getEffectiveFrom() == null) {
            throw new ValidationException("Please input supervision start date for category " + categoryID);
        } else if (supervisionDTO.getEffectiveTo() == null) {
            throw new ValidationException("Please input supervision end date for category " + categoryID);
        }
        // Dates are reduced to their date part so comparisons ignore time of day.
        Date agreementDate = dateUtil.getDatePart(agreementStartDate);
        Date effectiveFrom = dateUtil.getDatePart(supervisionDTO.getEffectiveFrom());
        Date effectiveTo = dateUtil.getDatePart(supervisionDTO.getEffectiveTo());
        Date catStartDate = dateUtil.getDatePart(categoryStartDate);
        int priorExperience = 0;
        if (effectiveTo.before(effectiveFrom)) {
            throw new ValidationException("The end date can not be before start date for category " + categoryID);
        }
        Calendar lengthOfSupervisionCal = Calendar.getInstance();
        lengthOfSupervisionCal.setTime(categoryStartDate);
        Calendar extraDaysAdjusted = Calendar.getInstance();

        // When the agreement started after the category, the months between them count as prior
        // experience and the expected start moves to the agreement start; otherwise it is the
        // category start.
        if (agreementDate != null && agreementDate.after(catStartDate)) {
            priorExperience = (int) dateUtil.getDifferenceInMonths(catStartDate, agreementDate);
            extraDaysAdjusted.setTime(agreementDate);
        } else {
            extraDaysAdjusted.setTime(categoryStartDate);
        }
        if (catStartDate.after(effectiveFrom)) {
            throw new ValidationException("the supervision date can not be before category start date for category "
                    + categoryID);
        }
        // Months from category start to supervision start, as computed by DateUtil, decide which
        // type is allowed.
        long totalExperienceOnStartDate = dateUtil.getDifferenceInMonths(catStartDate, effectiveFrom);

        FAISSupervisionTypeDBEnumDTO enumDTO = supervisionDTO.getSupervisionTypeDBEnumDTO();

        if (enumDTO == null) {
            throw new ValidationException("Please select supervision type");
        }

        final String totalExpIsMore = "Total experience is more/(would be more) than the " + enumDTO.getName()
                + " type of supervision for this category on start date";

        String totalExpIsLess = "Total experience is less than the " + enumDTO.getName()
                + " type of supervision for category " + categoryID
                + " on start date. Please select appropriate supervision type.";

        // A Direct period with exactly 4 months of experience at start falls into neither branch
        // and passes without date checks.
        if (enumDTO.getKeyInt() == SupervisionType.DIRECT.getSupervisionoid().intValue()) {

            if (totalExperienceOnStartDate > 4) {
                throw new ValidationException(totalExpIsMore);
            } else if (totalExperienceOnStartDate < 4 && totalExperienceOnStartDate >= 0) {
                lengthOfSupervisionCal.add(Calendar.MONTH, 4);

                // With under 4 months of experience the start must fall exactly on the expected
                // start date, earlier and later dates being rejected with the same message.
                if (dateUtil.getDatePart(extraDaysAdjusted.getTime()).after(effectiveFrom)) {
                    throw new ValidationException("The start date should be "
                            + dateUtil.dateFormat("dd-MMM-yyyy", extraDaysAdjusted.getTime()) + " for category "
                            + categoryID + " for " + SupervisionType.DIRECT.getType() + " type");
                } else if (dateUtil.getDatePart(extraDaysAdjusted.getTime()).before(dateUtil.getDatePart(effectiveFrom))) {
                    throw new ValidationException("The start date should be "
                            + dateUtil.dateFormat("dd-MMM-yyyy", extraDaysAdjusted.getTime()) + " for category "
                            + categoryID + " for " + SupervisionType.DIRECT.getType() + " type");
                }

                // The end must lie exactly 4 months after the category start, whatever the
                // supervision start was; the message shows the category start plus 4 months.
                if (dateUtil.getNumberOfMonthsBetweenDates(dateUtil.getDatePart(categoryStartDate), dateUtil
                        .getDatePart(effectiveTo)) > 4
                        || dateUtil.getNumberOfMonthsBetweenDates(dateUtil.getDatePart(categoryStartDate), dateUtil
                        .getDatePart(effectiveTo)) < 4) {
                    throw new ValidationException("The end date should be "
                            + dateUtil.dateFormat("dd-MMM-yyyy", lengthOfSupervisionCal.getTime()) + " for category "
                            + categoryID + " for " + SupervisionType.DIRECT.getType() + " type");
                }
            }
        } else if (enumDTO.getKeyInt() == SupervisionType.ONGOING.getSupervisionoid().intValue()) {

            lengthOfSupervisionCal.add(Calendar.MONTH, 24);
            // The expected start moves forward so that 4 months of experience are reached; with an
            // agreement starting 1 month after the category, the start must be 3 months after the
            // agreement start.
            if (priorExperience <= 4) {
                extraDaysAdjusted.add(Calendar.MONTH, (4 - priorExperience));
            }
            // Experience at the start must be between 4 and 24 months inclusive, and the start
            // must then match the expected date exactly.
            if (totalExperienceOnStartDate > 24) {
                throw new ValidationException(totalExpIsMore);
            } else if (totalExperienceOnStartDate < 4) {
                throw new ValidationException(totalExpIsLess);
            }
            if (totalExperienceOnStartDate >= 4 && totalExperienceOnStartDate <= 24) {
                if (dateUtil.getDatePart(extraDaysAdjusted.getTime()).after(dateUtil.getDatePart(effectiveFrom))) {
                    throw new ValidationException("The start date should be "
                            + dateUtil.dateFormat("dd-MMM-yyyy", extraDaysAdjusted.getTime()) + " for category"
                            + categoryID + " for " + SupervisionType.ONGOING.getType() + " type");
                } else if (dateUtil.getDatePart(extraDaysAdjusted.getTime()).before(dateUtil.getDatePart(effectiveFrom))) {
                    throw new ValidationException("The start date should be "
                            + dateUtil.dateFormat("dd-MMM-yyyy", extraDaysAdjusted.getTime()) + " for category"
                            + categoryID + " for " + SupervisionType.ONGOING.getType() + " type");
                }
            }
        } else if (enumDTO.getKeyInt() == SupervisionType.DISCRETIONARY.getSupervisionoid().intValue()) {
            // Discretionary supervision needs more than 24 months of experience, so exactly 24
            // fails.
            if (totalExperienceOnStartDate <= 24) {
                throw new ValidationException(totalExpIsLess);
            }

        }
    }


    /**
     * No two entries may share a Direct or Ongoing type name. Each entry is taken out of a working
     * copy and compared only with the entries still in it, so each pair is compared once; for
     * Direct, Ongoing, Direct the first Direct meets the later one and throws. Names are trimmed
     * and compared ignoring case.
     */
    private void validateDuplicateSupervision(List<FAISCategorySupervisionDTO> supervisionDTOs)
            throws ValidationException {

        List<FAISCategorySupervisionDTO> currentSupervisionDTOs = new ArrayList<FAISCategorySupervisionDTO>();
        for (FAISCategorySupervisionDTO supervisionDTO : supervisionDTOs) {
            currentSupervisionDTOs.add(supervisionDTO);
        }

        for (FAISCategorySupervisionDTO currentSupervisionDTO : supervisionDTOs) {
            FAISSupervisionTypeDBEnumDTO supervisionTypeDBEnumDTO = currentSupervisionDTO
                    .getSupervisionTypeDBEnumDTO();
            if (currentSupervisionDTOs.contains(currentSupervisionDTO)) {
                synchronized (currentSupervisionDTOs) {
                    currentSupervisionDTOs.remove(currentSupervisionDTO);
                }
            }
            if (supervisionTypeDBEnumDTO == null) {
                throw new ValidationException("Please select Supervision type");
            }
            for (FAISCategorySupervisionDTO supervisionDTO : currentSupervisionDTOs) {
                if (supervisionTypeDBEnumDTO.getKeyInt() == SupervisionType.DIRECT.getSupervisionoid().intValue()
                        || supervisionTypeDBEnumDTO.getKeyInt() == SupervisionType.ONGOING.getSupervisionoid()
                        .intValue()) {
                    if (supervisionDTO.getSupervisionTypeDBEnumDTO() == null) {
                        throw new ValidationException("Please select Supervision type");
                    }
                    if (supervisionDTO.getSupervisionTypeDBEnumDTO().getName().trim().equalsIgnoreCase(
                            supervisionTypeDBEnumDTO.getName().trim())) {
                        throw new ValidationException("Supervision type "
                                + supervisionTypeDBEnumDTO.getName().trim() + " has already been selected");

                    }
                }

            }
        }

    }

    /**
     * @param faisDetails
     * @throws ValidationException Validate the required details necessary for FAIS details of the agreement.
     */
    @Override
    public void validateFAISLicenceDetails(FAISLicenseDTO faisDetails, Long belongsToAgmtNo, boolean isTied)
            throws ValidationException {
        // Requires at least one licence category. Each category's type must be found, dates may
        // not lie in the future, and advice or intermediary must be picked with the matching start
        // date; FSP rules follow. Messages are thrown together, except a missing category type,
        // which throws at once.
        List<String> errors = new ArrayList<String>();
        Collection<FAISLicenseCategoryDTO> faisLicenseCategoryDTOs = faisDetails.getFaisLicenseCategoryDTOs();
        // today is the date part of now, so any date later today still counts as not in the
        // future.
        Date today = DateUtil.getInstance().getDatePart(new Date());
        if (faisLicenseCategoryDTOs != null && faisLicenseCategoryDTOs.size() > 0) {

            if (faisDetails.getEffectiveFrom() != null) {
                if (DateUtil.getInstance().getDatePart(faisDetails.getEffectiveFrom()).after(today)) {
                    errors.add("Fais license start date - can not be in future");
                }
            }

            for (FAISLicenseCategoryDTO faisLicenseCategoryDTO : faisLicenseCategoryDTOs) {
                ITypeFLO typeVO = null;
                try {
                    typeVO = agreementManager.getType(faisLicenseCategoryDTO.getTypeOid());

                } catch (DataNotFoundException e) {
                    throw new ValidationException("No Record Found for this category ID of type "
                            + faisLicenseCategoryDTO.getTypeOid());
                }
                String descrption = typeVO.getDescription();

                // Date and advice rules apply only to categories with a type oid above 0; the
                // medical accreditation and start-date rules below apply to every category.
                if (faisLicenseCategoryDTO.getTypeOid() > 0) {
                    if (faisLicenseCategoryDTO.getCategory_StartDate() == null) {
                        errors.add("Category effective Date for " + descrption + " - is required");
                    }
                    if (faisLicenseCategoryDTO.getCategory_StartDate() != null) {
                        if (DateUtil.getInstance().getDatePart(faisLicenseCategoryDTO.getCategory_StartDate()).after(
                                today)) {
                            errors.add("Category effective Date for " + descrption + " - can not be in future");
                        }
                    }
                    if (faisLicenseCategoryDTO.getAdvisor_StartDate() != null) {
                        if (DateUtil.getInstance().getDatePart(faisLicenseCategoryDTO.getAdvisor_StartDate()).after(
                                today)) {
                            errors.add("Advisor start date for " + descrption + " - can not be in future");
                        }
                    }
                    if (faisLicenseCategoryDTO.getIntermediary_StartDate() != null) {
                        if (DateUtil.getInstance().getDatePart(faisLicenseCategoryDTO.getIntermediary_StartDate())
                                .after(today)) {
                            errors.add("Intermediary start date for " + descrption + " - can not be in future");
                        }
                    }
                    if (!(faisLicenseCategoryDTO.isAdvisor()) && !(faisLicenseCategoryDTO.isIntermediary())) {
                        errors.add("Please select either Advice or Intermediary ");
                    }

                }
                // Only the category whose type name is "1.16" requires a medical accreditation
                // number.
                if ((typeVO.getName().equalsIgnoreCase("1.16"))) {
                    if (faisDetails.getMedicalAccreditation() == null) {
                        errors.add("Medical Accreditation Number \u2013 is required.");
                    }
                }
                if (faisLicenseCategoryDTO.isAdvisor()) {
                    if (faisLicenseCategoryDTO.getAdvisor_StartDate() == null) {
                        errors.add("Advisor Start Datefor category " + descrption + " - is required");
                    }
                }
                if (faisLicenseCategoryDTO.isIntermediary()) {
                    if (faisLicenseCategoryDTO.getIntermediary_StartDate() == null) {
                        errors.add("Intermediary Start Date for category " + descrption + " - is required");
                    }
                }
            }
            // An agreement that is not FSP, has no BelongsTo agreement and is not tied must have
            // the FSP indicator ticked.
            if (!faisDetails.isFsp() && belongsToAgmtNo == null && !isTied) {
                errors.add("FSP indicator must be ticked for agreement without a belongsto role");
            }
            if (faisDetails.isFsp()) {
                if (faisDetails.getLicenseNumber() == null) {
                    errors.add("FAIS Licence Number -is required");
                } else {
                    if (null != faisDetails.getLicenseNumber()) {
                        try {
                            // The licence number must parse as a long after trimming, so spaces
                            // around it are accepted and letters are not.
                            Long.parseLong(faisDetails.getLicenseNumber().trim());
                        } catch (NumberFormatException nfe) {
                            errors.add("FAIS License Number must be numerical");
                        }
                    }
                }
            }

            if (!(errors.size() == 0)) {
                throw new ValidationException(errors);
            }

        } else {
            // An empty or null category list is thrown as its own single message.
            errors.add("At least one sub-category must be selected; " + "One Sub Category \u2013 is required.");
            throw new ValidationException(errors);
        }

    }


    /**
     * The duplicate check runs first; then each entry is checked by validateSupervisionTypeDates
     * in list order, and each entry must start on or before the end of the entry before it. If
     * Direct ends on the 10th, Ongoing may start on the 10th but not the 11th.
     */
    @Override
    public void validateSupervision(List<FAISCategorySupervisionDTO> supervisionDTOs,
                                    Date categoryStartDate, String categoryID, Date agreementStartDate)
            throws ValidationException {
        Date thisStartDate = null;
        Date previousEndDate = null;
        DateUtil dateUtil = DateUtil.getInstance();
        ArrayList<String> errors = new ArrayList<String>();
        validateDuplicateSupervision(supervisionDTOs);
        // Checked after the duplicate scan, which passes an empty list, so an empty list reaches
        // this message.
        if (supervisionDTOs.size() < 1) {
            throw new ValidationException("Please provide supervision type for category " + categoryID);
        }
        for (FAISCategorySupervisionDTO supervisionDTO : supervisionDTOs) {
            validateSupervisionTypeDates(supervisionDTO, categoryStartDate, previousEndDate, categoryID,
                    agreementStartDate);
            thisStartDate = supervisionDTO.getEffectiveFrom();
            if (previousEndDate != null
                    && dateUtil.getDatePart(previousEndDate).before(dateUtil.getDatePart(thisStartDate))) {
                errors.add(supervisionDTO.getSupervisionTypeDBEnumDTO().getName()
                        + " type should have start date, after the end date of previous type");
                throw new ValidationException(errors);
            }
            previousEndDate = supervisionDTO.getEffectiveTo();
        }
    }

    /**
     * Checks the status reason of every agreement linked to the party; an agreement that is Debarred, failed the
     * Kroll check or is S-Referenced makes the party invalid for creating new agreements.
     *
     * @param partyOID of the party that has to be validated.
     * @throws ValidationException if the status reason of any of the agreements of the party is invalid for
     *                             creating new agreements
     * @throws CommunicationException
     */
    @Override
    public void validateAgreementsForDebarment(long partyOID) throws ValidationException, CommunicationException {
        // A null list means no linked agreements, which passes.
        List<Long> allAgmtsLinkedToParty = partyEntityManager.findAllAgreementsLinkedToParty(partyOID);
        if (allAgmtsLinkedToParty == null) {
            logger.info("No Agreement for Party with oid found " + partyOID);
            return;
        }
        for (Long agmtNo : allAgmtsLinkedToParty) {
            IPropertyFLO agreementsWithStatusReason = agreementEntityManager.getAgreementPropertyFLOOfKind(
                    PropertyKindType.StatusReason, agmtNo);
            // A missing status reason becomes an empty string, which matches none of the three
            // listed reason descriptions.
            String statusReasonValue = agreementsWithStatusReason == null ? "" : (String) agreementsWithStatusReason.getValue();
            // Reasons are compared ignoring case with the three listed AgreementStatusReasonType
            // descriptions, and the first match stops the loop with a single message.
            if (statusReasonValue.equalsIgnoreCase(AgreementStatusReasonType.DEBARRED.getDescription())
                    || statusReasonValue.equalsIgnoreCase(AgreementStatusReasonType.FAILED_KROLL_CHECK.getDescription())
                    || statusReasonValue.equalsIgnoreCase(AgreementStatusReasonType.S_REFERENCED.getDescription())) {

                StringBuilder builder = new StringBuilder();
                builder.append("Fit and Proper Validation one of the agreements is Debarred / Failed Kroll checking " +
                        "/S-Referenced");
                builder.append("\n");
                builder.append("Cannot add new agreement for party with partyoid number  : " + partyOID);

                throw new ValidationException(builder.toString());
            }
        }
    }

    /**
     * Linear search by oid; null means the id is not in the given list.
     */
    public TypeVO getFaisCategory(long typeID, List<TypeVO> faisCategories) {

        for (TypeVO type : faisCategories) {
            if (type.getOid() == typeID) {
                return type;
            }
        }
        return null;

    }

    /**
     * Validates that every waiver that is switched on has an end date, and that this end date lies after today
     * and is not the maximum date.
     */
    @Override
    public void validateWaiverDates(AgreementDTO agreementDTO) throws ValidationException {
        ArrayList<String> errors = new ArrayList<String>();
        // Each switched-on waiver is checked twice: first that its end date lies after today, then
        // that an end date exists and is not the maximum date. A waiver ending today gets the
        // first message; one with no end date gets only the second.
        TemporalPropertyDTO<Boolean> fitPropWaiverAdviceCheck = agreementDTO.getFitPropWaiverAdviceCheck();
        if (fitPropWaiverAdviceCheck != null && fitPropWaiverAdviceCheck.getValue() != null
                && fitPropWaiverAdviceCheck.getValue()) {
            if (fitPropWaiverAdviceCheck.getEffectiveTo() != null) {
                if (dateUtil.compareDatePart(fitPropWaiverAdviceCheck.getEffectiveTo(), new Date()) <= 0) {
                    errors.add("Advice Check Waiver must have end date greater than today");
                }
            }
        }
        // The maximum date part stands for an open end here, so it fails the same way as a missing
        // end date.
        if (fitPropWaiverAdviceCheck != null && fitPropWaiverAdviceCheck.getValue() != null
                && fitPropWaiverAdviceCheck.getValue()) {
            if (fitPropWaiverAdviceCheck.getEffectiveTo() != null) {
                if (dateUtil.compareDatePart(fitPropWaiverAdviceCheck.getEffectiveTo(), dateUtil.getMaxDatePart()) == 0) {
                    errors.add("Advice Check Waiver must have an end date");
                }
            } else {
                errors.add("Advice Check Waiver must have an end date");
            }
        }
        TemporalPropertyDTO<Boolean> fitPropWaiverCPDCheck = agreementDTO.getFitPropWaiverCPDCheck();
        if (fitPropWaiverCPDCheck != null && fitPropWaiverCPDCheck.getValue() != null
                && fitPropWaiverCPDCheck.getValue()) {
            if (fitPropWaiverCPDCheck.getEffectiveTo() != null) {
                if (dateUtil.compareDatePart(fitPropWaiverCPDCheck.getEffectiveTo(), new Date()) <= 0) {
                    errors.add("CPD Check Waiver must have end date greater than today");
                }
            }
        }
        if (fitPropWaiverCPDCheck != null && fitPropWaiverCPDCheck.getValue() != null
                && fitPropWaiverCPDCheck.getValue()) {
            if (fitPropWaiverCPDCheck.getEffectiveTo() != null) {
                if (dateUtil.compareDatePart(fitPropWaiverCPDCheck.getEffectiveTo(), dateUtil.getMaxDatePart()) == 0) {
                    errors.add("CPD Check Waiver must have an end date");
                }
            } else {
                errors.add("CPD Check Waiver must have an end date");
            }
        }
        TemporalPropertyDTO<Boolean> fitPropWaiverFAISAdviserCheck = agreementDTO.getFitPropWaiverFAISAdviserCheck();
        if (fitPropWaiverFAISAdviserCheck != null && fitPropWaiverFAISAdviserCheck.getValue() != null
                && fitPropWaiverFAISAdviserCheck.getValue()) {
            if (fitPropWaiverFAISAdviserCheck.getEffectiveTo() != null) {
                if (dateUtil.compareDatePart(fitPropWaiverFAISAdviserCheck.getEffectiveTo(), new Date()) <= 0) {
                    errors.add("FAIS Advisor Check Waiver must have end date greater than today");
                }
            }
        }
        if (fitPropWaiverFAISAdviserCheck != null && fitPropWaiverFAISAdviserCheck.getValue() != null
                && fitPropWaiverFAISAdviserCheck.getValue()) {
            if (fitPropWaiverFAISAdviserCheck.getEffectiveTo() != null) {
                if (dateUtil.compareDatePart(fitPropWaiverFAISAdviserCheck.getEffectiveTo(), dateUtil.getMaxDatePart()) == 0) {
                    errors.add("FAIS Advisor Check Waiver must have an end date");
                }
            } else {
                errors.add("FAIS Advisor Check Waiver must have an end date");
            }
        }
        TemporalPropertyDTO<Boolean> fitPropWaiverFAISFSPCheck = agreementDTO.getFitPropWaiverFAISFSPCheck();
        if (fitPropWaiverFAISFSPCheck != null && fitPropWaiverFAISFSPCheck.getValue() != null
                && fitPropWaiverFAISFSPCheck.getValue()) {
            if (fitPropWaiverFAISFSPCheck.getEffectiveTo() != null) {
                if (dateUtil.compareDatePart(fitPropWaiverFAISFSPCheck.getEffectiveTo(), new Date()) <= 0) {
                    errors.add("FAIS FSP Check Waiver must have end date greater than today");
                }
            }
        }
        if (fitPropWaiverFAISFSPCheck != null && fitPropWaiverFAISFSPCheck.getValue() != null
                && fitPropWaiverFAISFSPCheck.getValue()) {
            if (fitPropWaiverFAISFSPCheck.getEffectiveTo() != null) {
                if (dateUtil.compareDatePart(fitPropWaiverFAISFSPCheck.getEffectiveTo(), dateUtil.getMaxDatePart()) == 0) {
                    errors.add("FAIS FSP Check Waiver must have an end date");
                }
            } else {
                errors.add("FAIS FSP Check Waiver must have an end date");
            }
        }
        TemporalPropertyDTO<Boolean> fitPropWaiverIntermediaryServiceCheck = agreementDTO
                .getFitPropWaiverIntermediaryServiceCheck();
        if (fitPropWaiverIntermediaryServiceCheck != null && fitPropWaiverIntermediaryServiceCheck.getValue() != null
                && fitPropWaiverIntermediaryServiceCheck.getValue()) {
            if (fitPropWaiverIntermediaryServiceCheck.getEffectiveTo() != null) {
                if (dateUtil.compareDatePart(fitPropWaiverIntermediaryServiceCheck.getEffectiveTo(), new Date()) <= 0) {
                    errors.add("Intermediary Service Check Waiver must have end date greater than today");
                }
            }
        }
        if (fitPropWaiverIntermediaryServiceCheck != null && fitPropWaiverIntermediaryServiceCheck.getValue() != null
                && fitPropWaiverIntermediaryServiceCheck.getValue()) {
            if (fitPropWaiverIntermediaryServiceCheck.getEffectiveTo() != null) {
                if (dateUtil.compareDatePart(fitPropWaiverIntermediaryServiceCheck.getEffectiveTo(), dateUtil
                        .getMaxDatePart()) == 0) {
                    errors.add("Intermediary Service Check Waiver must have an end date");
                }
            } else {
                errors.add("Intermediary Service Check Waiver must have an end date");
            }

        }
        TemporalPropertyDTO<Boolean> fitPropWaiverProductAccreditationCheck = agreementDTO
                .getFitPropWaiverProductAccreditationCheck();
        if (fitPropWaiverProductAccreditationCheck != null
                && fitPropWaiverProductAccreditationCheck.getValue() != null
                && fitPropWaiverProductAccreditationCheck.getValue()) {
            if (fitPropWaiverProductAccreditationCheck.getEffectiveTo() != null) {
                if (dateUtil.compareDatePart(fitPropWaiverProductAccreditationCheck.getEffectiveTo(), new Date()) <= 0) {
                    errors.add("Product Accreditation Check Waiver must have end date greater than today");
                }
            }
        }
        if (fitPropWaiverProductAccreditationCheck != null
                && fitPropWaiverProductAccreditationCheck.getValue() != null
                && fitPropWaiverProductAccreditationCheck.getValue()) {
            if (fitPropWaiverProductAccreditationCheck.getEffectiveTo() != null) {
                if (dateUtil.compareDatePart(fitPropWaiverProductAccreditationCheck.getEffectiveTo(), dateUtil
                        .getMaxDatePart()) == 0) {
                    errors.add("Product Accreditation Check Waiver must have an end date");
                }
            } else {
                errors.add("Product Accreditation Check Waiver must have an end date");
            }
        }
        // The (boolean) cast unboxes the Boolean, so the test is the same as for the other
        // waivers.
        TemporalPropertyDTO<Boolean> fitPropWaiverRECheck = agreementDTO.getFitPropWaiverRECheck();
        if (fitPropWaiverRECheck != null && fitPropWaiverRECheck.getValue() != null
                && (boolean) fitPropWaiverRECheck.getValue()) {
            if (fitPropWaiverRECheck.getEffectiveTo() != null) {
                if (dateUtil.compareDatePart(fitPropWaiverRECheck.getEffectiveTo(), new Date()) <= 0) {
                    errors.add("RE Check Waiver must have end date greater than today");
                }
            }
        }
        if (fitPropWaiverRECheck != null && fitPropWaiverRECheck.getValue() != null
                && (boolean) fitPropWaiverRECheck.getValue()) {
            if (fitPropWaiverRECheck.getEffectiveTo() != null) {
                if (dateUtil.compareDatePart(fitPropWaiverRECheck.getEffectiveTo(), dateUtil.getMaxDatePart()) == 0) {
                    errors.add("RE Check Check Waiver must have an end date");
                }
            } else {
                errors.add("RE Check Check Waiver must have an end date");
            }
        }
        // Messages for every waiver are thrown together.
        if (errors.size() > 0) {
            throw new ValidationException(errors);
        }
    }

    @Override
    public void validateIncentiveDetails(List<IncentiveDetailDTO> incentives, Date agreementStartDate,
                                         String currentAgreementStatus) throws ValidationException {

        List<String> errors = new ArrayList<String>();
        // Null or empty input has nothing to check.
        if (incentives == null || incentives.size() == 0) {
            return;
        }
        // Each message is prefixed with the incentive's product kind description and " --> ", so
        // one list can carry problems from several incentives.
        for (IncentiveDetailDTO incentive : incentives) {
            List<String> issues = validateIncentiveDetailWithListReturn(incentive, agreementStartDate,
                    currentAgreementStatus);
            for (String error : issues) {
                errors.add(incentive.getIncentiveProductKindType().getDescription() + " --> " + error);
            }
        }

        if (errors.size() != 0) {
            throw new ValidationException(errors);
        }

    }

    @Override
    public void validateIncentiveDetail(IncentiveDetailDTO incentive, Date agreementStartDate,
                                        String currentAgreementStatus) throws ValidationException {

        // Same checks as the list version but without the product kind prefix on messages.
        List<String> errors = validateIncentiveDetailWithListReturn(incentive, agreementStartDate,
                currentAgreementStatus);
        if (errors.size() != 0) {
            throw new ValidationException(errors);
        }

    }

    /**
     * Builds the messages for one incentive: shared start and end date rules, then rules for the
     * PBS, establishment allowance, GEP and consultant finance incentive types. A null incentive
     * returns no messages; a null agreement start returns that single message.
     */
    private List<String> validateIncentiveDetailWithListReturn(IncentiveDetailDTO incentive,
                                                               Date agreementStartDate, String currentAgreementStatus) {
        List<String> errors = new ArrayList<String>();
        if (incentive == null)
            return errors;
        if (agreementStartDate == null) {
            errors.add("Agreement start date can not be null for incentive validation");
            return errors;
        }

        if (incentive.getStartDate() == null) {
            errors.add("Incentive Start Date is required");
        } else {
            // An incentive may not start before the agreement; only date parts are compared.
            if (dateUtil.compareDatePart(incentive.getStartDate(), agreementStartDate) < 0) {
                errors.add("Incentive Start Date cannot be prior to agreement start date");
            }
            if (incentive.getEndDate() != null) {
                if (dateUtil.compareDatePart(incentive.getStartDate(), incentive.getEndDate()) > 0) {
                    errors.add("Incentive End Date cannot be prior to the Incentive Start date");
                }
            }
        }

        if (incentive instanceof PBSIncentiveDTO) {
            PBSIncentiveDTO pbs = ((PBSIncentiveDTO) incentive);
            if (pbs.getPbsValidationAmt() == null) {
                errors.add("PBS Validation Amount is required");
            }
        }

        if (incentive instanceof EstablishAllowanceDTO) {
            // The helper adds to the same list and returns it.
            errors = validateForEstablishmentAllowance(incentive, agreementStartDate, errors);
        }

        if (incentive instanceof GEPIncentiveDTO) {
            GEPIncentiveDTO gep = ((GEPIncentiveDTO) incentive);
            // GEP may run at most 24 months, checked both on the entered month count and on the
            // span between start and end.
            if (gep.getGepMonths() > 24) {
                errors.add("Months can not be greater than 24");
            }
            if (gep.getEndDate() == null) {
                errors.add("End Date cannot be null");
            } else {
                Calendar cal1 = Calendar.getInstance();
                Calendar cal2 = Calendar.getInstance();
                cal1.setTime(gep.getStartDate());
                cal2.setTime(gep.getEndDate());
                // Counts whole months between start and end, starting at -1; for a start on the
                // 1st of month M and an end on the 1st of M+3 the loop adds three months and ends
                // with 2. Calendar.before compares full timestamps, so times of day take part.
                int monthCount = -1;
                while (cal1.before(cal2)) {
                    cal1.add(Calendar.MONTH, 1);
                    monthCount++;
                }
                if (monthCount > 24) {
                    errors.add("End Date cannot be more than 24 months from the Start Date");
                }
                // The entered month count must equal the counted value from the loop above.
                if (gep.getGepMonths() != monthCount) {
                    errors
                            .add("No of months and End Date does not correspond, According to the End Date, Months should be "
                                    + monthCount);
                }

                // The end date must fall on the 1st of a month.
                int dayOfMonth = cal2.get(Calendar.DAY_OF_MONTH);
                if (dayOfMonth != 1)
                    errors.add("End Date must be on the first day of the month");
            }
            // Only a GEP not yet saved (id 0 or below) requires the agreement status text to equal
            // "Active", ignoring case; saved ones may stay on agreements whose status has changed.
            if (gep.getId() <= 0) {
                if (!(currentAgreementStatus.equalsIgnoreCase("Active"))) {
                    errors
                            .add("GEP can only be added to an Active Agreement, Please check the Status of this Agreement.");
                }
            }
            if (gep.getGepAmount() == null || gep.getGepAmount().longValue() == 0) {
                errors.add("GEP Amount cannot be null or 0");
            }
        }

        // Consultant finance advance specific logic
        if (incentive instanceof ConsultantFinanceIncentiveDTO) {
            ConsultantFinanceIncentiveDTO cons = ((ConsultantFinanceIncentiveDTO) incentive);


            // The advance end date is required and may not come before the incentive start.
            if (cons.getIncentiveAdvanceEndDate() == null) {
                errors.add("Incentive Advance End Date is required");
            } else if (cons.getStartDate() != null) {
                if (dateUtil.compareDatePart(cons.getStartDate(), cons.getIncentiveAdvanceEndDate()) > 0) {
                    errors.add("Incentive Advance End Date cannot be prior to the Incentive Start date");
                }
            }

            if (cons.getStartDate() != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(cons.getStartDate());
                // When the start differs from its stored check value, it must be on the 1st of a
                // month; a start on another day that differs from the check value is treated as an
                // attempt to move an agreement-start-based start date.
                if (cal.get(Calendar.DAY_OF_MONTH) != 1
                        && cons.getIncentiveAdvanceStartDateCheck() != null
                        && (dateUtil.compareDatePart(cons.getStartDate(), cons
                        .getIncentiveAdvanceStartDateCheck()) != 0)) {
                    errors.add("If the Start Date is the Agreement Start Date then it cannot be changed");
                } else {
                    if (cons.getIncentiveAdvanceEndDateCheck() != null) {
                        cal.setTime(cons.getIncentiveAdvanceEndDateCheck());
                        // The latest allowed start is one month before the end check date; with
                        // the end check on the last day of month M, a start on the 1st of M is
                        // rejected.
                        cal.add(Calendar.MONTH, -1);
                        Date maxRangeStartDate = cal.getTime();
                        if (dateUtil.compareDatePart(cons.getStartDate(), maxRangeStartDate) > 0) {
                            errors
                                    .add("Start Date should be less than or equal to the preceding month of "
                                            + formatter.format(cons.getIncentiveAdvanceEndDateCheck()));
                        } else {
                            if (cons.getIncentiveAdvanceStartDateCheck() != null
                                    && dateUtil.compareDatePart(cons.getStartDate(), cons
                                    .getIncentiveAdvanceStartDateCheck()) != 0) {
                                cal.setTime(cons.getStartDate());
                                if (cal.get(Calendar.DATE) != 1) {
                                    errors.add("Start Date should be on the 1st day of the month");
                                }
                            }
                        }
                    }
                }
            }

            // The advance end may not lie after the end check date, and when it lies before it, it
            // must be the last day of its month; the 30th of a 31-day month fails, while an end
            // equal to the check date passes.
            if (cons.getIncentiveAdvanceEndDate() != null) {
                if (dateUtil.compareDatePart(cons.getIncentiveAdvanceEndDate(), cons
                        .getIncentiveAdvanceEndDateCheck()) > 0) {
                    errors.add("End Date should less than or equal to "
                            + formatter.format(cons.getIncentiveAdvanceEndDateCheck()));
                }
                if (dateUtil.compareDatePart(cons.getIncentiveAdvanceEndDate(), cons
                        .getIncentiveAdvanceEndDateCheck()) < 0) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(cons.getIncentiveAdvanceEndDate());
                    if (cal.getActualMaximum(Calendar.DATE) != cal.get(Calendar.DATE)) {
                        errors.add("End Date should be on the last day of the month");
                    }
                }
            }

            // The override is held as a fraction: 0.4 is the 40% cap, so 0.4 passes, 0.45 fails,
            // and any negative value fails.
            if (cons.getOverrideVariablePercentage() != null) {
                if (cons.getOverrideVariablePercentage().getValue() != null) {
                    if (cons.getOverrideVariablePercentage().getValue().signum() < 0) {
                        errors.add("Override Variable Percentage can not be negative");
                    } else if (cons.getOverrideVariablePercentage().getValue().compareTo(new BigDecimal("0.4")) > 0) {
                        errors.add("Override Variable Percentage can not be greater than 40%");
                    }
                }
            }
        }
        return errors;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * za.co.garvevan.business.agreement.IAgreementValidator#validateMedicalAidCreditIndicator(za.co.garvevan.dto.agreement
     * .AgreementDTO)
     */
    @Override
    public void validateMedicalAidCreditIndicator(final AgreementDTO agreementDTO) throws ValidationException
    {
        // Checks a change to the "Linked to Medical Aid" tax credit flag. The stored flag (1 means
        // on) is compared with the new one, and nothing is checked when they match. Turning it off
        // needs an end date and, when ending before the stored start, a fully-on history; turning
        // it on needs an allowed status, a start not before the agreement start, and no open or
        // overlapping link on any agreement of the same party.
        boolean currentlyHasTaxCredits = false;
        final TemporalPropertyFLO taxCreditProperty;

        if (agreementDTO.getId() > 0) {
            agreementEntityManager.getAgreementPropertyFLOOfKind(
                    PropertyKindType.HasMedicalAidTaxCredits, agreementDTO.getId());
            // Only saved agreements (id above 0) can have a stored flag; new agreements start as
            // not linked.
            taxCreditProperty = (TemporalPropertyFLO) agreementEntityManager.getAgreementPropertyFLOOfKind(
                    PropertyKindType.HasMedicalAidTaxCredits, agreementDTO.getId());
            if (taxCreditProperty != null && taxCreditProperty.getValue() != null) {
                currentlyHasTaxCredits = (1 == (((Number) taxCreditProperty.getValue()).intValue()));
                if(logger.isDebugEnabled()){
                    logger.debug("taxCreditProperty = " + taxCreditProperty.getValue() + "  - " +
                        currentlyHasTaxCredits + "  " + taxCreditProperty.getEffectiveFrom());
                }
            }
        } else {
            taxCreditProperty = null;
        }

        boolean newHastaxCreditsValue = false;
        // A missing new value counts as off.
        if (agreementDTO.getHasMedicalAidCredits() != null &&
                agreementDTO.getHasMedicalAidCredits().getValue() != null) {
            newHastaxCreditsValue = (Boolean) agreementDTO.getHasMedicalAidCredits().getValue();
        }
        final DateUtil dateUtil = DateUtil.getInstance();

        // && binds tighter than ||, so the checks run when the status is neither Terminated nor
        // Death, or when the flag is being turned off; a terminated agreement with the flag on
        // falls to the final else.
        if (agreementDTO.getCurrentStatus().getSpecId() != AgreementStatusType.TERMINATED.getSpecId() &&
                agreementDTO.getCurrentStatus().getSpecId() != AgreementStatusType.DEATH.getSpecId() ||
                newHastaxCreditsValue == false) {

            // Every rule below applies only when the flag changes, so re-saving with the same
            // value is not rechecked.
            if (currentlyHasTaxCredits != newHastaxCreditsValue) {

                // The tax-year dates bound which property history is read in both history lookups
                // below.
                final DateRange libertyTaxDates = ratingEntityManager.getTaxYearDates(new Date(), 2);

                if (newHastaxCreditsValue && agreementDTO.getHasMedicalAidCredits().getEffectiveFrom() == null) {
                    throw new ValidationException("'Linked to Medical Aid' date is required");
                }

                if (!newHastaxCreditsValue && agreementDTO.getHasMedicalAidCredits().getEffectiveTo() == null) {
                    throw new ValidationException("'Linked to Medical Aid' end date is required");
                }

                // Ending the link on a date before the stored start is allowed only when every
                // entry in the history window is on.
                if (!newHastaxCreditsValue && taxCreditProperty != null) {
                    if (dateUtil.compareDatePart(agreementDTO.getHasMedicalAidCredits().getEffectiveTo(), taxCreditProperty.getEffectiveFrom()) < 0)
                    {
                        Date effFrom = taxCreditProperty.getEffectiveFrom();
                        final List<TemporalPropertyFLO> propFloList = agreementEntityManager.getAgreementPropertyFLOListOfKind(
                                PropertyKindType.HasMedicalAidTaxCredits, agreementDTO.getId(),
                                new Date(), libertyTaxDates.getStartDate());
                        // An empty history leaves isAllTrue false, so ending the link before its
                        // start is then rejected.
                        boolean isAllTrue = false;
                        for (TemporalPropertyFLO f : propFloList) {
                            final Integer propVal = (Integer)f.getValue();
                            if (propVal != 1) {
                                isAllTrue = false;
                                break;
                            } else {
                                isAllTrue = true;
                                if (dateUtil.compareDatePart(effFrom, f.getEffectiveFrom()) < 0) {
                                    effFrom = f.getEffectiveFrom();
                                }
                            }
                        }
                        if (isAllTrue == false) {
                            throw new ValidationException("'Linked to Medical Aid' can not be ended before the start date " +
                                    dateUtil.getNewDateFormat_DisplayShort().format(taxCreditProperty.getEffectiveFrom()));
                        }

                        if (dateUtil.compareDatePart(effFrom, taxCreditProperty.getEffectiveFrom()) < 0)
                            throw new ValidationException("'Linked to Medical Aid' can not be ended before the start date " +
                                    dateUtil.getNewDateFormat_DisplayShort().format(effFrom));
                    }
                }

                if (newHastaxCreditsValue) {
                    // Validate the agreement status
                    if (agreementDTO.getCurrentStatus().getSpecId() != AgreementStatusType.ACTIVE.getSpecId() &&
                            agreementDTO.getCurrentStatus().getSpecId() != AgreementStatusType.CLOSED_TO_BN.getSpecId() &&
                            agreementDTO.getCurrentStatus().getSpecId() != AgreementStatusType.RETIRED.getSpecId() &&
                            (agreementDTO.getId() != 0L || agreementDTO.getCurrentStatus().getSpecId() != AgreementStatusType.IN_PROGRESS.getSpecId())) {
                        // Allowed statuses are Active, ClosedToNB and Retired, plus In Progress
                        // for an agreement not yet saved (id 0); an existing In Progress agreement
                        // is rejected.
                        throw new ValidationException("Agreement must be Either Active, ClosedToNB or Retired to be Linked to Medical Aid");
                    }

                    // A missing agreement start date is rejected the same way as a link that
                    // starts before the agreement.
                    if (agreementDTO.getStartDate() == null || dateUtil.compareDatePart(agreementDTO.getStartDate(),
                            agreementDTO.getHasMedicalAidCredits().getEffectiveFrom()) > 0) {
                        throw new ValidationException("'Linked to Medical Aid' may not start before the agreement start date");
                    }

                    if (agreementDTO.getPartyOid() != null && agreementDTO.getPartyOid() > 0) {
                        Date activeStart = null;
                        Date activeEnd = null;
                        // Every agreement of the party, this one included, is scanned for tax
                        // credit history in the tax-year window, so a party can hold at most one
                        // link at a time.
                        for (Long agreement : partyEntityManager.findAllAgreementsLinkedToParty(agreementDTO.getPartyOid())) {
                            final List<TemporalPropertyFLO> propFloList = agreementEntityManager.getAgreementPropertyFLOListOfKind(
                                    PropertyKindType.HasMedicalAidTaxCredits, agreement, new Date(), libertyTaxDates.getStartDate());
                            boolean hasMedicalCredits = false;
                            if(logger.isDebugEnabled()){
                                logger.debug("  -- propFloList= " + propFloList.size() + "  ,taxStartDate=" +
                                    libertyTaxDates.getStartDate() + "  ,effectiveDate=" + new Date() );
                            }

                            for (TemporalPropertyFLO f : propFloList) {
                                Integer propVal = (Integer)f.getValue();
                                if(logger.isDebugEnabled()){
                                    logger.debug("  -- hasMedicalCredits " + " oid=" + f.getOid() + "  ,value=" +
                                        f.getValue() + "  ,effFrom=" + f.getEffectiveFrom() + "  ,effTo" + f.getEffectiveTo());
                                }

                                if (propVal != null && propVal == 1) {
                                    // An on entry with no end date blocks a new link on any
                                    // agreement of the party, including this one.
                                    if (f.getEffectiveTo() == null) {
                                        throw new ValidationException("'Linked to Medical Aid' may only be active on one agreement.  It is currently set on agreement " + agreement);
                                    } else if (agreement.longValue() != agreementDTO.getId() &&
                                            dateUtil.compareDatePart(f.getEffectiveTo(),
                                                    agreementDTO.getHasMedicalAidCredits().getEffectiveFrom()) > 0) {
                                        // Another agreement's link must end on or before the new
                                        // start; if it ended on day D, a start on D passes and D
                                        // minus one day fails.
                                        throw new ValidationException("'Linked to Medical Aid' period overlaps agreement " +
                                                agreement + " and may only start after " + dateUtil.getNewDateFormat_DisplayShort().format(f.getEffectiveTo()));
                                    } else if (agreement.longValue() == agreementDTO.getId() &&
                                            dateUtil.compareDatePart(f.getEffectiveTo(),
                                                    agreementDTO.getHasMedicalAidCredits().getEffectiveFrom()) > 0) {
                                        // A past link on this same agreement must also end on or
                                        // before the new start.
                                        throw new ValidationException("'Linked to Medical Aid' period overlaps current agreement " +
                                                agreement + " and may only start on " + dateUtil.getNewDateFormat_DisplayShort().format(f.getEffectiveTo()));
                                    } else {
                                        hasMedicalCredits = true;
                                    }
                                } else if (propVal != null && propVal == 0) {
                                    if (agreement.longValue() == agreementDTO.getId()) {
                                    } else {
                                    }
                                }
                            }
                        }
                    }
                } else
                {
                    if (agreementDTO.getId()>0) {
                    }
                }
            }
        } else {
            throw new ValidationException("'Linked to Medical Aid' must be disabled for Terminated agreements");
        }
    }


    private int getAge(Date birth, Date requested)
    {
        final Calendar cBirth = new GregorianCalendar();
        final Calendar cRequested = new GregorianCalendar();

        cBirth.setTime(birth);
        cRequested.setTime(requested);

        int age = cRequested.get(Calendar.YEAR) - cBirth.get(Calendar.YEAR);
        if (cBirth.get(Calendar.MONTH) > cRequested.get(Calendar.MONTH)) {
            age--;
        } else if (cBirth.get(Calendar.MONTH) == cRequested.get(Calendar.MONTH) &&
                cBirth.get(Calendar.DAY_OF_MONTH) > cRequested.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }

        return age;
    }


    /**
     * Applies only when a manual production club status value is set: the agreement status must be
     * Active, ClosedToNB or Retired with a Retired Active reason, and the status needs an end date
     * no later than the business year end from the month-end lookup.
     */
    @Override
    public void validateManualProductionClubStatusProperty( AgreementDTO agreementDTO) throws ValidationException {
        if (agreementDTO.getManualProductionClubStatus() != null) {
            Integer currentValue = null;
            if (agreementDTO.getId() > 0) {
                currentValue = (Integer) agreementEntityManager.getAgreementPropertyOfKind(
                        PropertyKindType.ManualProductionClubStatus, agreementDTO.getId());
            }

            if (agreementDTO.getManualProductionClubStatus().getValue() != null)
            {
                final String status = (agreementDTO.getCurrentStatus().getName());
                // "active" must match the whole status name, ignoring case, while "closedtonb" and
                // "retired" only need to appear within it.
                if (status != null && !status.toLowerCase().equals("active") &&
                        !status.toLowerCase().contains("closedtonb") && !status.toLowerCase().contains("retired"))
                {
                    throw new ValidationException("Agreement Status must be Active, ClosedToNB, or Retired Active " +
                            "to have a value set on the Manual Production Club Status");
                } else if (status != null && status.toLowerCase().contains("retired")) {
                    final String statusReason = agreementDTO.getStatusReason();
                    // A Retired status passes only with a reason containing "retired active",
                    // ignoring case; a null reason is not rejected here.
                    if (statusReason != null && !statusReason.toLowerCase().contains("retired active")) {
                        throw new ValidationException("Agreement Status must be Active, ClosedToNB, or Retired Active " +
                                "to have a value set on the Manual Production Club Status");
                    }
                }

                if (agreementDTO.getManualProductionClubStatus().getEffectiveTo() == null) {
                    throw new ValidationException("Manual production club status must have an end date");
                }

                final MonthEndDates monthEndDates;
                try {

                    monthEndDates = businessUtils.getLibertyMonthEndDates(new Date());
                } catch (DataNotFoundException e1) {
                    throw new ValidationException("Could not find the liberty month end date, " +
                            "please contact support if this error persists");
                }

                // The year for the year-end lookup comes from the current business month start
                // rather than from today.
                GregorianCalendar cal = new GregorianCalendar();
                cal.setTime(monthEndDates.getMonthStart());
                final MonthEndDates yearEndDates;
                try {
                    yearEndDates = businessUtils.getLibertyMonthEndDates(2, cal.get(Calendar.YEAR), 12);
                } catch (DataNotFoundException e) {
                    throw new ValidationException("Could not find the liberty year end date, " +
                            "please contact support if this error persists");
                }
                final Date lastDayOfYear = yearEndDates.getMonthEnd();

                // An end date on the year-end date passes, and one day later fails.
                if (dateUtil.compareDatePart(agreementDTO.getManualProductionClubStatus().getEffectiveTo(),
                        lastDayOfYear) > 0) {
                    throw new ValidationException("Manual production club status end date must not be after " +
                            "the liberty year end date which is currently " + formatter.format(lastDayOfYear));
                }
            }
        }
    }


    @Override
    public void validateProvidentFundDetails(ProvidentFundDetailDTO providentFundDetail, long agreementNo,
                                             String currentProvidentFundNumber) throws ValidationException {
        // A null detail has nothing to check.
        if (providentFundDetail == null) {
            return;
        }
        if (providentFundDetail.valuesTrueOrExist()) {

            // Benefits need the adviser's provident fund number first; an all-space number counts
            // as missing.
            if (currentProvidentFundNumber == null || currentProvidentFundNumber.trim().equals("")) {
                throw new ValidationException(
                        "Please capture the adviser\u2019s Provident Fund Number before adding benefits");
            }
        }
        if (providentFundDetail.valuesTrueOrExist() && providentFundDetail.getOverrideRate() != null) {
            // An override rate needs a reason; null is treated as empty.
            if (StringUtil.nullToEmpty(providentFundDetail.getPfOverrideReason()).isEmpty()) {
                throw new ValidationException("Please capture the override reason");
            }
        }
    }


    /*
     * (non-Javadoc)
     *
     * @see za.co.garvevan.business.agreement.IAgreementValidator#validateAgreementCodes(za.co.garvevan.dto.agreement
     * .AgreementCodesDTO)
     */
    @Override
    public void validateAgreementCodes(AgreementCodesDTO agreementCodes, long agreementNumber, long agreementPartyID)
            throws ValidationException {
        // Null codes have nothing to check.
        if (agreementCodes == null) {
            return;
        }

        // All three reuse checks run only when a provident fund number is given and the party id
        // is above 0.
        if (agreementCodes.getProvidentFundNumber() != null && !agreementCodes.getProvidentFundNumber().equals("")
                && agreementPartyID > 0) {
            List<AgreementCodesDTO> codes = codesManagement
                    .findAllAgreementCodesWithProvidentFundNumber(agreementCodes.getProvidentFundNumber());
            for (AgreementCodesDTO code : codes) {
                // A code stored on a different agreement is allowed when that agreement belongs to
                // the same party; a different party throws at once with its name and id.
                if (code.getObjectId().longValue() != agreementNumber) {
                    // see if we can get the party for this code and then append this to the error message
                    try {
                        ResultPartyDTO party = partyManager.findPartyIntermediaryWithAgreementNr(code.getObjectId());
                        // When the other agreement's party cannot be found, the clash is logged
                        // and skipped rather than reported.
                        if (party.getPartyOid() != agreementPartyID) {
                            throw new ValidationException("Provident Fund Number "
                                    + agreementCodes.getProvidentFundNumber()
                                    + " can not be used as its already used on party " + party.getName()
                                    + " with party id " + party.getPartyOid());
                        }
                    } catch (DataNotFoundException e) {
                        // just display the original message here
                        logger.warn("Could not find party for agreement " + code.getObjectId(), e);
                    }
                }
            }

            // Same reuse rule for the risk fund code as for the provident fund number.
            List<AgreementCodesDTO> rskcodes = codesManagement.findAllAgreementCodesWithRiskFundCode(agreementCodes
                    .getRiskFundCode());
            for (AgreementCodesDTO code : rskcodes) {
                if (code.getObjectId().longValue() != agreementNumber) {
                    // see if we can get the party for this code and then append this to the error message
                    try {
                        ResultPartyDTO party = partyManager.findPartyIntermediaryWithAgreementNr(code.getObjectId());
                        if (party.getPartyOid() != agreementPartyID) {
                            throw new ValidationException("Risk Fund Code " + agreementCodes.getRiskFundCode()
                                    + " can not be used as its already used on party " + party.getName()
                                    + " with party id " + party.getPartyOid());
                        }
                    } catch (DataNotFoundException e) {
                        // just display the original message here
                        logger.warn("Could not find party for agreement " + code.getObjectId(), e);
                    }
                }
            }

            // Same reuse rule for the offshore unit trust code.
            List<AgreementCodesDTO> stcodes = codesManagement.findAllAgreementCodesWithStanlibOffshoreUnitTrustCode(agreementCodes
                    .getStanlibOffshoreUnitTrustCode());
            for (AgreementCodesDTO code : stcodes) {
                if (code.getObjectId().longValue() != agreementNumber) {
                    // see if we can get the party for this code and then append this to the error message
                    try {
                        ResultPartyDTO party = partyManager.findPartyIntermediaryWithAgreementNr(code.getObjectId());
                        if (party.getPartyOid() != agreementPartyID) {
                            throw new ValidationException("Stanlib Offshore Unit Trust Code " + agreementCodes.getStanlibOffshoreUnitTrustCode()
                                    + " can not be used as its already used on party " + party.getName()
                                    + " with party id " + party.getPartyOid());
                        }
                    } catch (DataNotFoundException e) {
                        // just display the original message here
                        logger.warn("Could not find party for agreement " + code.getObjectId(), e);
                    }
                }
            }
        }
    }

    /**
     * Takes the kind of the first agreement found for the given numbers, 0 when none is found;
     * callers pass a single number.
     */
    private Long getAgreementKind(List<Long> agreementNumber) {
        Long agreementKind = new Long(0);
        List<IAgreementDetailFLO> agreementDetails = agreementEntityManager.findAgreementsSimpleDetail(agreementNumber);
        if (!agreementDetails.isEmpty()) {
            agreementKind = agreementDetails.iterator().next().getKind();
        }
        return agreementKind;
    }

    /**
     * True only when every role is a practice manager or member role; an empty collection gives
     * true.
     */
    private boolean isAdvancedPracticeRoles(Collection<AgreementRoleDTO> roles) {
        for (AgreementRoleDTO roleDTO : roles) {
            if(roleDTO.getKind() != RoleKindEnumeration._ISADVANCEDPRACTICEMANAGEROF &&
                    roleDTO.getKind() != RoleKindEnumeration._ISADVANCEDPRACTICEMEMBEROF) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the raw status code of the agreement, or 0 when no detail is found, which callers
     * treat as not active.
     */
    private long getIsAgreementActive(Long agreemetNumber) {
        ArrayList<Long> agmtNumbers = new ArrayList<Long>(1);
        agmtNumbers.add(agreemetNumber);
        List<IAgreementDetailFLO> agmtDetails = agreementEntityManager.findAgreementsSimpleDetail(agmtNumbers);
        long statuscode = 0;
        long agmtKind = 0;
        if (agmtDetails != null && agmtDetails.size() > 0) {
            IAgreementDetailFLO agreementDetailFLO = agmtDetails.get(0);

            statuscode = agreementDetailFLO.getStatusCode();
            agmtKind = agreementDetailFLO.getKind();
        }

        return statuscode;
    }

    /**
     * Adds messages for an establishment allowance: the agreement may not have started more than
     * two months ago, the amount must be above zero, an ended incentive cannot be changed, and an
     * allowance already fully earned cannot be changed. A DataNotFoundException from the request
     * or property lookups ends the checks and returns the messages so far.
     */
    private List<String> validateForEstablishmentAllowance(IncentiveDetailDTO incentive, Date agreementStartDate,
                                                           List<String> errors) {
        try {
            final EstablishAllowanceDTO establish = ((EstablishAllowanceDTO) incentive);
            Calendar cal = Calendar.getInstance();
            // The cutoff is now minus two months; an agreement starting on an earlier day adds the
            // message, while one starting on that day passes.
            cal.add(Calendar.MONTH, -2);

            // If Agreement start date is prior to 2 months from now an error is added
            if (dateUtil.compareDatePart(agreementStartDate, cal.getTime()) < 0) {
                errors.add("Agreement Start date is prior to 2 months from now."
                        + "Incentive cannot be added");
            }
            if (establish.getEstablishAllowanceAmt() == null) {
                errors.add("A valid Establishment Amount is required");
            } else if (BigDecimalUtil.isLessThanOrEqual(establish.getEstablishAllowanceAmt(), BigDecimal.ZERO)) {
                errors.add("Establishment Amount should be greater than ZERO");

            }
            // Any end date on the allowance blocks changes.
            if (establish.getEndDate() != null) {
                errors.add("Establishment Allowance Incentive has been ended. Cannot be Modified!");
            }

            // If Establishment Allowance Amount = Establishment Allowance Earned Amount an error is added

            ApplicationContext aTx = new ApplicationContext();
            aTx.setCustomProperty("REQUEST_PROPCONVERSION_REQUIRED", Boolean.FALSE);

            // The incentive id is used to find executed allowance calculation requests, and after
            // sorting the newest one is taken.
            List<RequestDTO> reqDTOs = agreementManager.getRequestsForAgreementStatusAndKinds(aTx, incentive
                    .getId(),
                    new RequestKindEnumeration[]{RequestKindEnumeration.CALCULATEESTABLISHMENTALLOWANCE},
                    new RequestStatusEnumeration[]{RequestStatusEnumeration.EXECUTED});
            if (reqDTOs != null && reqDTOs.size() > 0) {
                Collections.sort(reqDTOs, new DateComparator());
                RequestDTO latestReqDTO = reqDTOs.get(0);

                // The newest executed payment request under that calculation holds the earned
                // amount.
                List<RequestDTO> subReqDTOs = agreementManager.getRequestsForAgreementStatusAndKinds(aTx,
                        latestReqDTO.getId(), new RequestKindEnumeration[]{RequestKindEnumeration.CALCULATEESTABLISHMENTALLOWANCEPAYMENT},
                        new RequestStatusEnumeration[]{RequestStatusEnumeration.EXECUTED});
                if (subReqDTOs != null && subReqDTOs.size() > 0) {
                    Collections.sort(subReqDTOs, new DateComparator());

                    RequestDTO subReqDTO = subReqDTOs.get(0);
                    BigDecimal totalIncentiveAmt = agreementEntityManager.getCurrencyAmountPropertyValueForAKind(
                            incentive.getId(), PropertyKindType.Amount.getPropertyKind());
                    BigDecimal establishEarnedAmt = agreementEntityManager.getCurrencyAmountPropertyValueForAKind(
                            subReqDTO.getId(), PropertyKindType.EstablishAllowanceEarned.getPropertyKind());
                    // The allowance amount equal to the earned amount means it is fully paid or
                    // recovered, so the incentive may not change.
                    if (BigDecimalUtil.isEqual(totalIncentiveAmt, establishEarnedAmt)) {
                        errors
                                .add("Modification of Incentive is not allowed as "
                                        + "Establishment Allowance has already been paid /Recovered as per Rule");
                    }
                }

            }
        } catch (DataNotFoundException e) {
            // Do nothing it is ok
        }
        return errors;
    }

    /**
     * Orders requests by executed date, the latest first.
     */
    public class DateComparator implements Comparator<RequestDTO> {

        /*
         * (non-Javadoc)
         *
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        @Override
        public int compare(RequestDTO o1, RequestDTO o2) {
            // The arguments are swapped compared with an ascending comparison, so after
            // Collections.sort the newest executed date is at index 0.
            return za.co.garvevan.srs.util.DateUtil.compareDates(o2.getExecutedDate(), o1.getExecutedDate());
        }

    }

    /**
     * Sole proprietor setup: the agreement's party must be a person; neither this agreement nor
     * the agreement it belongs to may already have a sole proprietor link unless this agreement's
     * status is Terminated, Death or Broker Terminated; it must belong to an organisation
     * agreement, and no other agreement may belong to that one. A DataNotFoundException turns into
     * a single message.
     */
    @Override
    public void validateSoleProprietorRules(AgreementDTO agreementDTO)
            throws ValidationException {
        List<AgreementRoleDTO> agreementDetailList = null;
        List<Long> rolePlayerIdList = null;
        long agmtNo = agreementDTO.getId();
        Collection<AgreementRoleDTO> agmtRoles = null;
        // The status is compared as text with the toString of the status types in
        // validateActualOrRoleplayerIsSoleProprietor, for both agreements checked.
        String currStatus = agreementDTO.getCurrentStatus().toString();
        ResultPartyDTO partyDTO = null;
        try {
            partyDTO = partyManager.findPartyIntermediaryWithAgreementNr(agmtNo);
            // A party that is not found (null) passes the person test.
            if (partyDTO != null && partyDTO.getTypeOid() != SRSType.PERSON) {
                throw new ValidationException("Sole Proprietor validation failed:Party must be a Person");
            }
            //Validate whether actual Agreement or RolePlaye as 'IsSoleproprietor' role is invalid.
            validateActualOrRoleplayerIsSoleProprietor(currStatus, agmtNo, false);
            agmtRoles = agreementManager.getAgreementRoleDTOForAgreement(agmtNo, RoleKindType.BELONGSTO);

            if (agmtRoles == null || agmtRoles.isEmpty()) {
                throw new ValidationException("Sole Proprietor validation failed:Agreement doesn't have an active BelongsTo role");
            }
            Iterator<AgreementRoleDTO> iter = agmtRoles.iterator();
            // Only the first BelongsTo role is used to find the organisation agreement.
            AgreementRoleDTO agmtRole = iter.next();
            long rolePlayerAgmtId = agmtRole.getRolePlayerID();

            ResultPartyDTO rolePlayerPartyDTO = partyManager.findPartyIntermediaryWithAgreementNr(rolePlayerAgmtId);
            if (rolePlayerPartyDTO != null && rolePlayerPartyDTO.getTypeOid() != SRSType.ORGANISATION) {
                throw new ValidationException("Sole Proprietor validation failed: Agreement "
                        + "must belong to an Organisation");
            }

            //Validate whether Roleplayer as 'IsSoleproprietor' role is invalid.
            validateActualOrRoleplayerIsSoleProprietor(currStatus, rolePlayerAgmtId, true);

            rolePlayerIdList = new ArrayList<Long>();
            rolePlayerIdList.add(((Long) rolePlayerAgmtId));
            // Finds every agreement that belongs to the same organisation agreement; more than one
            // means the organisation is shared.
            agreementDetailList = agreementEntityManager.findAgreementRolesOfTypeForRolePlayers(rolePlayerIdList,
                    RoleKindType.BELONGSTO, AgreementRoleDTO.class);
            //Verify that Roleplayer Agreement has more than one agreement with "Belongs To" role to it

            if (agreementDetailList != null && !agreementDetailList.isEmpty()) {
                if (agreementDetailList.size() > 1) {
                    throw new ValidationException("Sole Proprietor validation failed:More than one "
                            + "agreement has 'Belongs To' role to the Roleplayer agreement - " + rolePlayerAgmtId);
                }
            }
        } catch (DataNotFoundException dnfe) {
            throw new ValidationException("Data not found Exception caused while Validating Sole Proprietor");
        }

    }

    /**
     * Checks that the Scripted Advisor checkbox, the fit-and-proper segment and the sales category
     * agree. All three set, or all three unset, add nothing. With segment and category set but the
     * box unticked, the box is reported; with only the segment set and the box unticked, both box
     * and category are reported. The check is skipped when the segment, the checkbox or its value
     * is missing.
     */
    @Override
    public void validateScriptedAdvisor(final AgreementDTO agreementDTO) throws ValidationException {
        final List<String> errors = new ArrayList<String>();
        TemporalPropertyDTO<Boolean> scriptedAdvisorCheck = agreementDTO.getScriptedAdvisorCheck();
        // The segment property value is cast to String; a null value skips the whole check.
        String segment = (String) agreementDTO.getFitPropsegmentProperty().getValue();
        if (segment != null && scriptedAdvisorCheck != null && scriptedAdvisorCheck.getValue() != null) {
            if (segment.equalsIgnoreCase(SCRIPTED_ADVISOR)) {
                if (agreementDTO.getSalesCategory().equalsIgnoreCase(SalesCategoryType.SCRIPTED_ADVISOR.getTypeName())) {
                    if (!scriptedAdvisorCheck.getValue().booleanValue()) {
                        errors
                                .add("For Scripted Advisor the CheckBox, Fit and Proper Segment," +
                                        " and Sales Category must be aligned, Checkbox not checked");
                    }
                } else {
                    if (scriptedAdvisorCheck.getValue().booleanValue()) {
                        errors
                                .add("For Scripted Advisor the CheckBox, Fit and Proper Segment," +
                                        " and Sales Category must be aligned, Sales Category not correct");
                    } else {
                        errors
                                .add("For Scripted Advisor the CheckBox, Fit and Proper Segment, " +
                                        "and Sales Category must be aligned, Checkbox not checked");
                        errors
                                .add("For Scripted Advisor the CheckBox, Fit and Proper Segment, " +
                                        "and Sales Category must be aligned, Sales Category not correct");
                    }
                }
            } else {
                // Segment not Scripted Advisor but category is: a ticked box reports the segment,
                // an unticked box reports box and segment.
                if (agreementDTO.getSalesCategory().equalsIgnoreCase(SalesCategoryType.SCRIPTED_ADVISOR.getTypeName())) {
                    if (scriptedAdvisorCheck.getValue().booleanValue()) {
                        errors
                                .add("For Scripted Advisor the CheckBox, Fit and Proper Segment, " +
                                        "and Sales Category must be aligned, Segment Category not correct");
                    } else {
                        errors
                                .add("For Scripted Advisor the CheckBox, Fit and Proper Segment, " +
                                        "and Sales Category must be aligned, Checkbox not checked");
                        errors
                                .add("For Scripted Advisor the CheckBox, Fit and Proper Segment, " +
                                        "and Sales Category must be aligned, Segment Category not correct");
                    }
                } else {
                    // Neither segment nor category set: only a ticked box is wrong, reporting
                    // segment and category.
                    if (scriptedAdvisorCheck.getValue().booleanValue()) {
                        errors
                                .add("For Scripted Advisor the CheckBox, Fit and Proper Segment, " +
                                        "and Sales Category must be aligned, Segment Category not correct");
                        errors
                                .add("For Scripted Advisor the CheckBox, Fit and Proper Segment, " +
                                        "and Sales Category must be aligned, Sales Category not correct");
                    }
                }
            }
        }
        if (errors.size() > 0) {
            throw new ValidationException(errors);
        }
    }


    /**
     * Checks one agreement for an existing sole proprietor link, first as the agreement holding
     * the role and then as its role player; either link throws unless the given status is
     * Terminated, Death or Broker Terminated. The flag only changes the message wording.
     */
    private void validateActualOrRoleplayerIsSoleProprietor(String currStatus, long agmtNo,
                                                            boolean isBelongsToRoleplayer) throws ValidationException, DataNotFoundException {
        String str = "'Belongs To' Roleplayer";
        List<AgreementRoleDTO> agreementDetailList = null;
        List<Long> rolePlayerIdList = null;
        Collection<AgreementRoleDTO> agmtRoles = null;


        //Verify Actual and roleplayer agreements Is there an 'IsSoleProprietor' role on Agreement or Roleplayer
        agmtRoles = agreementManager.getAgreementRoleDTOForAgreement(agmtNo, RoleKindType.ISSOLEPROPRIETOR);
        if (agmtRoles != null && !agmtRoles.isEmpty()) {
            if (!currStatus.equals(AgreementStatusType.TERMINATED.toString()) &&
                    !currStatus.equals(AgreementStatusType.DEATH.toString()) &&
                    !currStatus.equals(AgreementStatusType.BROKER_TERMINATED.toString())) {
                throw new ValidationException("Sole Proprietor validation failed:" +
                        (isBelongsToRoleplayer ? str : " ") + " Agreement has an existing SoleProprietor Role");
            }
        }

        rolePlayerIdList = new ArrayList<Long>();
        rolePlayerIdList.add(((Long) agmtNo));
        // The same agreement number as role player finds links pointing at it from other
        // agreements; the first one is quoted.
        agreementDetailList = agreementEntityManager.findAgreementRolesOfTypeForRolePlayers(rolePlayerIdList,
                RoleKindType.ISSOLEPROPRIETOR, AgreementRoleDTO.class);
        if (agreementDetailList != null && !agreementDetailList.isEmpty()) {
            AgreementRoleDTO agreementRoleDTO = agreementDetailList.get(0);
            if (!currStatus.equals(AgreementStatusType.TERMINATED.toString()) &&
                    !currStatus.equals(AgreementStatusType.DEATH.toString()) &&
                    !currStatus.equals(AgreementStatusType.BROKER_TERMINATED.toString())) {
                throw new ValidationException("Agreement No '" + agreementRoleDTO.getAgreementNumber()
                        + "' already has a role: " + RoleKindType.ISSOLEPROPRIETOR.getDescription()
                        + " mapped to " + (isBelongsToRoleplayer ? str : " ") + "agreement "
                        + agreementRoleDTO.getRolePlayerID());
            }
        }
    }


    /**
     * An agreement may only be included in manpower reporting when its party is a person,
     * recognised by the type description "Person" or the PERSON type oid. When included, the first
     * configured party-name fragment found in the party name, ignoring case, decides: its flag
     * must also be true.
     */
    @Override
    public void validateIncludeInManpowerReportingRulesAddAgmt(AgreementDTO agreementDTO, PartyDTO partyContext)
            throws ValidationException {
        List<IncludeInManpowerReportingEntity> manpowerValidations = null;
        boolean isPerson = false;

        if (null != partyContext && null != partyContext.getTypeDescription()
                && partyContext.getTypeDescription().equalsIgnoreCase("Person")) {
            isPerson = true;
        }

        if (null != partyContext && partyContext.getTypeOID() == SRSType.PERSON) {
            isPerson = true;
        }

        // A null party also counts as not a person, so the flag must then be off.
        if (!isPerson) {
            if (agreementDTO.getIncludeInManpowerReporting()) {
                throw new ValidationException("Cannot Set the Include in Manpower Value to true for an Organisation.");
            }
        }

        if (null != partyContext && agreementDTO.getIncludeInManpowerReporting()) {
            manpowerValidations = manpowerReportingEntityManager.getIncludeInManpowerReporting();
            for (IncludeInManpowerReportingEntity manpowerEntity : manpowerValidations) {
                // Matching is by substring; a fragment "TRUST" with include false rejects a party
                // named "X Trust", and the first matching fragment with include true ends the
                // scan.
                if (partyContext.getName().toUpperCase().contains(manpowerEntity.getSrsPartyName().toUpperCase())) {
                    if (agreementDTO.getIncludeInManpowerReporting().booleanValue()
                            != manpowerEntity.getIncludeInManpower().booleanValue()) {
                        throw new ValidationException("Agreement is Non Natural Person and cannot be " +
                                "included in Manpower Reporting. Please untick");
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same rules as the add-agreement check, but the party comes from the stored agreement; a
     * lookup failure becomes a single message and a null party skips the checks.
     */
    @Override
    public void validateIncludeInManpowerReportingRulesMaintainAgmt(AgreementDTO agreementDTO)
            throws ValidationException {
        long agmtNo = agreementDTO.getId();
        List<IncludeInManpowerReportingEntity> manpowerValidations = null;
        ResultPartyDTO partyDTO = null;
        try {
            partyDTO = partyManager.findPartyIntermediaryWithAgreementNr(agmtNo);
        } catch (DataNotFoundException dnfe) {
            throw new ValidationException("Data not found Exception caused while Validating Include in Manpower Reporting");
        }
        if (partyDTO != null && partyDTO.getTypeOid() != SRSType.PERSON) {
            if (agreementDTO.getIncludeInManpowerReporting()) {
                throw new ValidationException("Cannot Set the Value to true for an Organisation.");
            }
        }

        if (partyDTO != null && agreementDTO.getIncludeInManpowerReporting()) {
            manpowerValidations = manpowerReportingEntityManager.getIncludeInManpowerReporting();
            for (IncludeInManpowerReportingEntity manpowerEntity : manpowerValidations) {
                if (partyDTO.getName().toUpperCase().contains(manpowerEntity.getSrsPartyName().toUpperCase())) {
                    if (agreementDTO.getIncludeInManpowerReporting().booleanValue()
                            != manpowerEntity.getIncludeInManpower().booleanValue()) {
                        throw new ValidationException("Agreement is Non Natural Person and cannot be " +
                                "included in Manpower Reporting. Please untick");
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Only the organisation rule: an agreement whose party is not a person may not be included in
     * manpower reporting.
     */
    @Override
    public void validateSolohCatchUpAgreementTyping(AgreementDTO agreementDTO)
            throws ValidationException {
        long agmtNo = agreementDTO.getId();
        List<IncludeInManpowerReportingEntity> manpowerValidations = null;
        ResultPartyDTO partyDTO = null;
        try {
            partyDTO = partyManager.findPartyIntermediaryWithAgreementNr(agmtNo);
        } catch (DataNotFoundException dnfe) {
            throw new ValidationException("Data not found Exception caused while Validating Include in Manpower Reporting");
        }
        if (partyDTO != null && partyDTO.getTypeOid() != SRSType.PERSON) {
            if (agreementDTO.getIncludeInManpowerReporting()) {
                throw new ValidationException("Include In Manpower Reporting Cannot be set for an Organisation.");
            }
        }
    }

    /**
     * An empty employee number skips the checks. For saved agreements the party is loaded first,
     * the number must parse as an int, and records already holding the same number are looked up.
     */
    @Override
    public void validateEmployeeNumber(AgreementDTO agreementDTO)
            throws ValidationException {
        long agmtNo = agreementDTO.getId();
        ResultPartyDTO partyDTO = null;
        ResultPartyDTO tempPartyDTO = null;
        List<EmployeeNumberDetailsEntity> employeeNumberValidations = null;
        if (!agreementDTO.getEmployeeNumber().equals("")) {
            if (agmtNo != 0) {
                try {
                    partyDTO = partyManager.findPartyIntermediaryWithAgreementNr(agmtNo);
                } catch (DataNotFoundException dnfe) {
                    throw new ValidationException("Data not found Exception caused while Validating Employee Number");
                }
            }
            int employeeNumber;
            try {
                // Any parse failure, including a value too large for an int, gives the "only
                // Numeric" message.
                employeeNumber = Integer.parseInt(agreementDTO.getEmployeeNumber());
            } catch (Exception e) {
                throw new ValidationException("Employee Number can only be Numeric");
            }

            employeeNumberValidations = employeeNumberDetailsEntityManager.getEmployeeNumberDetails(691L,
                    employeeNumber);

            for (EmployeeNumberDetailsEntity employeeEntity : employeeNumberValidations) {
                try {
                    tempPartyDTO = partyManager.findPartyIntermediaryWithAgreementNr(employeeEntity.getAgreementId());
                } catch (DataNotFoundException dnfe) {
                    throw new ValidationException("Data not found Exception caused while Validating Employee Number");
                }
                if (null != partyDTO && null != tempPartyDTO && partyDTO.getPartyOid() != tempPartyDTO.getPartyOid()) {
                    throw new ValidationException("Employee Number was already captured for different agreement.");
                } else if (null != tempPartyDTO) {
                    throw new ValidationException("Employee Number was already captured for different agreement.");
                }
            }
        }
    }

    /**
     * Requires a home role list, and for the LBF sales category each home role's party must be
     * found and count as an LBF main branch, meaning no AdditionalBranchOf relations and external
     * type key 2. Once a main branch is found, earlier messages are cleared and an LBF
     * remuneration category is required.
     */
    @Override
    public void validateLBFHomeRole(final AgreementDTO agreementDTO) throws ValidationException {
        List<String> errors = new ArrayList<String>();
        if (agreementDTO.getCurrentAndFutureHomeRoles() == null) {
            errors.add("Please capture an LBF Home Role");
            throw new ValidationException(errors);
        }
        List<AgreementHomeRoleDTO> currentAndFutureHomeRoles = agreementDTO.getCurrentAndFutureHomeRoles();
        boolean isLBFMB = false;

        // The sales category must equal the LBF category text exactly, ignoring case; other
        // categories only need a home role list.
        if (agreementDTO.getSalesCategory().equalsIgnoreCase("Liberty Branch Franchise (LBF)")) {
            HierarchyNodeDTO hierarchyHomePartyDto = null;
            for (AgreementHomeRoleDTO agreementHomeRoleDTO : currentAndFutureHomeRoles) {
                Long countlbfrelations = null;
                if (agreementHomeRoleDTO.getRolePlayerID() != 0) {
                    PartyDTO homePartyDTo = null;
                    try {
                        homePartyDTo = partyManager.getPartyDTOWithObjectOid(agreementHomeRoleDTO.getRolePlayerID());
                    } catch (CommunicationException e) {
                        logger.error(e);
                    } catch (DataNotFoundException e) {
                        logger.error(e);
                    }
                    if (homePartyDTo == null) {
                        errors.add("The home party for role player " + agreementHomeRoleDTO.getRolePlayerID()
                                + " could not be found");
                        throw new ValidationException(errors);
                    }

                    hierarchyHomePartyDto = (HierarchyNodeDTO) homePartyDTo;
                    // Counts AdditionalBranchOf relations for the home node and its external type;
                    // zero means no branch relation to another node.
                    countlbfrelations = partyManager.findLBFNDPRelations(SRSType.ADDITIONALBRANCHOF, hierarchyHomePartyDto.getExternalType().getKeyInt(), agreementHomeRoleDTO.getRolePlayerID());
                }
                // isLBFMB is not reset between roles, so once one home qualifies later roles are
                // treated as qualifying too.
                if (countlbfrelations != null && countlbfrelations == 0l
                        && hierarchyHomePartyDto.getExternalType().getKeyInt() == 2) {
                    isLBFMB = true;
                }

                if (isLBFMB) {
                    // Clearing drops "not an LBF main branch" messages from earlier roles; for
                    // roles A (not main) then B (main), only a missing remuneration category can
                    // remain.
                    errors.clear();
                    if (agreementDTO.getLBFRemunerationCategory() == null || agreementDTO.getLBFRemunerationCategory().length() == 0) {
                        errors.add("Please capture LBF Remuneration Category as you have selected the Sales Category : \"Liberty Branch Franchise (LBF)\"");
                    }
                } else {
                    errors.add("Home branch chosen is not an LBF main branch");
                }
            }
        }
        if (errors.size() > 0) {
            throw new ValidationException(errors);
        }

    }

    @Override
    public void validateLBFRemuration(final AgreementDTO agreementDTO) throws ValidationException {
        // For the LBF sales category, a null, "None" (ignoring case) or empty remuneration
        // category is rejected.
        if (agreementDTO.getSalesCategory().equalsIgnoreCase("Liberty Branch Franchise (LBF)")) {
            if (agreementDTO.getLBFRemunerationCategory() == null) {
                List<String> errorMessages = new ArrayList<String>();
                errorMessages.add("Please select a valid LBF Remuneration Category");
                throw new ValidationException(errorMessages);
            }
            if (agreementDTO.getLBFRemunerationCategory().equalsIgnoreCase("None") || agreementDTO.getLBFRemunerationCategory().length() == 0) {
                List<String> errorMessages = new ArrayList<String>();
                errorMessages.add("Please select a valid LBF Remuneration Category");
                throw new ValidationException(errorMessages);
            }
        }

    }

    @Override
    public boolean isAgreementInForce(long agreementNumber) throws ValidationException {
        return false;
    }


    @Override
    public Map<Long, Long> getPrimaryAgreementMap(final long partyOid) throws ValidationException {
        return partyManager.getPrimaryAgreementMapForPartyOid(partyOid);
    }

    /**
     * Null entries are skipped. Percentages are fractions, and the total must equal exactly 1.
     * Shares of 0.6 and 0.4 total 1.0 and pass.
     */
    @Override
    public void validateProvidentBeneficiaries(final ProvidentFundBeneficiariesDTO providentFundBeneficiariesDTO)
            throws ValidationException {
        if ((providentFundBeneficiariesDTO != null) && (providentFundBeneficiariesDTO.getProvidentFundBeneficiaryDetailsList() != null) &&
                !providentFundBeneficiariesDTO.getProvidentFundBeneficiaryDetailsList().isEmpty()) {
            BigDecimal totalPercentage = BigDecimal.ZERO;
            for (ProvidentFundBeneficiaryDetailsDTO providentFundBeneficiary : providentFundBeneficiariesDTO.getProvidentFundBeneficiaryDetailsList()) {
                if ((providentFundBeneficiary != null)) {
                    // Entries are summed as BigDecimal.
                    totalPercentage = totalPercentage.add(providentFundBeneficiary.getPercentage().getValue());
                }
            }

            // compareTo ignores scale, so 1.00 passes as 1, while 0.999 fails.
            if (totalPercentage.compareTo(BigDecimal.ONE) != 0) {
                throw new ValidationException("Please make sure the total percentage for all Beneficiaris adds up to 100%");
            }
        }
    }

    /**
     * The new-to-industry subsidy may be shortened but not extended: an entered end date may not
     * come after the subsidy start plus subsidyMonths, nor before the start. A missing end date
     * passes.
     */
    @Override
    public void validateNewToIndustry(AgreementDTO agreementDTO, int subsidyMonths)
            throws ValidationException {

        DateUtil dateUtil = DateUtil.getInstance();

        Date originalStartDate = agreementDTO.getSubsidyNewIndustryStartDate();

        Calendar cal = Calendar.getInstance();
        cal.setTime(originalStartDate);
        // Calendar month addition clamps the day: a start on the 31st plus one month in a 30-day
        // month gives the 30th.
        cal.add(Calendar.MONTH, subsidyMonths);
        Date originalEndDate = cal.getTime();

        Date newEndDate = agreementDTO.getSubsidyNewIndustryEndDate();

        if (newEndDate != null) {
            // With a start on the 15th and 12 subsidy months, an end on the 15th a year later
            // passes and the 16th fails.
            if (dateUtil.compareDatePart(newEndDate, originalEndDate) > 0) {
                throw new ValidationException("Subsidy End Date cannot be greater " +
                        "than the original end date period");
            }

            if (dateUtil.compareDatePart(originalStartDate, newEndDate) > 0) {
                throw new ValidationException("Subsidy End Date cannot be prior to the Subsidy Start date");
            }
        }
    }


}
