/*
 * Checks party data before it is saved, terminated or reactivated: persons, employees,
 * organisations, hierarchy nodes, their roles, contact details and tax details. validate is the
 * main entry; it sends each DTO subtype to private detail checks that gather messages into lists,
 * adds the contact-preference check, and throws one ValidationException holding every message.
 * Many public checks (ID number, UACFID, roles, VAT, directives, medical aid) are also called on
 * their own and throw on the first or the collected failures. Lookups go to injected beans, JNDI
 * lookups and two lazily created remote managers whose instances this bean caches. Remote and
 * naming failures become CommunicationException, not validation messages.
 */
package za.co.garvevan.business.party.validator;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.validator.routines.EmailValidator;
import org.apache.log4j.Logger;

import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.common.IBusinessUtilitiesBean;
import za.co.garvevan.business.guicontrollers.contactdetail.IContactDetailsGUIController;
import za.co.garvevan.business.guicontrollers.hierarchy.IHierarchyGUIController;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.party.PartyManagement;
import za.co.garvevan.business.request.IRequestEnquiryManagement;
import za.co.garvevan.business.request.IRequestManagement;
import za.co.garvevan.business.security.ISecurityManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.domain.TimeDuration;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.common.MonthEndDates;
import za.co.garvevan.dto.common.SearchResultBaseDataDTO;
import za.co.garvevan.dto.contracting.ContractingSearchOptionsDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.databaseenum.CostCenterDBEnumDTO;
import za.co.garvevan.dto.databaseenum.PartyStatusDBEnumDTO;
import za.co.garvevan.dto.party.EmployeeDTO;
import za.co.garvevan.dto.party.HierarchyEmployeeLinkDTO;
import za.co.garvevan.dto.party.HierarchyNodeDTO;
import za.co.garvevan.dto.party.HierarchyNodeLinkDTO;
import za.co.garvevan.dto.party.OrganisationDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.dto.party.PersonDTO;
import za.co.garvevan.dto.party.contactdetail.AddressDTO;
import za.co.garvevan.dto.party.contactdetail.ContactDetailDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.EmailAddressDTO;
import za.co.garvevan.dto.party.contactdetail.PhysicalAddressDTO;
import za.co.garvevan.dto.party.contactdetail.PostalAddressDTO;
import za.co.garvevan.dto.party.contactdetail.TelDetailDTO;
import za.co.garvevan.dto.party.contactdetail.WebAddressDTO;
import za.co.garvevan.dto.party.contactdetail.search.AddressSearchType;
import za.co.garvevan.dto.party.contactdetail.search.SuburbSearchDTO;
import za.co.garvevan.dto.party.contactdetail.type.ContactDetailType;
import za.co.garvevan.dto.party.contactdetail.type.UsageType;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.dto.party.taxdetails.BBBEEDTO;
import za.co.garvevan.dto.party.taxdetails.DirectivesDTO;
import za.co.garvevan.dto.party.taxdetails.LabourBrokersDTO;
import za.co.garvevan.dto.party.taxdetails.TaxDetailsDTO;
import za.co.garvevan.dto.party.taxdetails.TrustCompDTO;
import za.co.garvevan.dto.party.taxdetails.VatDTO;
import za.co.garvevan.dto.userprofiles.ContextDTO;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.exceptions.security.InvalidUserIdException;
import za.co.garvevan.helpers.config.HelperConfigParameterTypes;
import za.co.garvevan.helpers.config.HelpersParameterFactory;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.helpers.persistence.TemporalityHelper;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.IAgreementDetailFLO;
import za.co.garvevan.interfaces.agreements.ISimpleAgreementHomeFLO;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.party.PARTY_ID_TYPE;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.party.PartyType;
import za.co.garvevan.interfaces.rating.SuburbSearchType;
import za.co.garvevan.interfaces.rating.ci.CIDateType;
import za.co.garvevan.interfaces.validators.party.PartyCompanyRegistrationValidator;
import za.co.garvevan.party.exceptions.InvalidDataException;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.exceptions.MissingDataException;
import za.co.garvevan.party.process.party.PartyInterface;
import za.co.garvevan.party.process.party.PartyInterfaceHome;
import za.co.garvevan.party.process.partyregistration.PartyRegistrationBPOLocal;
import za.co.garvevan.party.process.partyregistration.PartyRegistrationBPOLocalHome;
import za.co.garvevan.party.process.partyregistration.PartyRegistrationEJBLocal;
import za.co.garvevan.party.process.roleplayer.RolePlayerManager;
import za.co.garvevan.party.process.roleplayer.RolePlayerManagerHome;
import za.co.garvevan.party.util.HierarchyLookUp;
import za.co.garvevan.party.vo.IncomeTaxRegistrationVO;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.RolePlayerVO;
import za.co.garvevan.party.vo.VATRegistrationVO;
import za.co.garvevan.party.vo.namevalue.CountryCodeVO;
import za.co.garvevan.party.vo.namevalue.GenderVO;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.agreement.entity.DateRange;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementStatusFLO;
import za.co.garvevan.persistence.agreement.entity.fastlane.PAYERequestFLO;
import za.co.garvevan.persistence.rating.ICICalculationDateEntityManager;
import za.co.garvevan.persistence.rating.IRatingEntityManager;
import za.co.garvevan.persistence.rating.entity.fastlane.CalculationDateFLO;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.srs.util.party.PartyComponentUtil;

@Stateless
public class PartyValidator implements IPartyValidator {

    private final static String MANAGER_ERROR_MSG_ONE_OCCUR = "Only one Manager(Isrunby role) is allowed at one time period, please check start and end dates";
    /**
     * Passed to validateEmployeesForOneOccurance when two or more compliance-officer links are
     * checked for periods that overlap.
     */
    private final static String COMPLIENCE_OFFICER_ERROR_MSG_ONE_OCCUR = "Only one Complience Officer role is allowed at one time period, please check start and end dates";
    /**
     * Milliseconds in one day (1000*60*60*24 = 86,400,000); getRolePlayerManager creates its
     * remote manager again once this much time has passed since the last create.
     */
    private final static long DAY = 1000 * 60 * 60 * 24;
    /**
     * Anchored at both ends, so find() on it succeeds only when the whole string is digits; the
     * empty string also matches, which is why validateDirectivesDetail rejects a blank number
     * before using it.
     */
    private final static String REGEX_DIGITS_ONLY = "^[\\d]*$";

    /**
     * Handed to the isPartyAnIntermediary overload in validatePartyRoles when assistant and
     * personal-assistant links are checked; the two statuses are passed through as given.
     */
    private static AgreementStatusType[] agreementStatusesAllowedForPAs = new AgreementStatusType[]{AgreementStatusType.TERMINATED, AgreementStatusType.BROKER_TERMINATED};

    /**
     * Holds the System.currentTimeMillis() value of the last rolePlayerManager create; only
     * getRolePlayerManager reads or writes it.
     */
    private transient long monthEndLastUpdateTime;
    /**
     * Month-end window cached by getLibertyMonthEndDates and read by the start and end date checks
     * for hierarchy employees and for links to a new parent.
     */
    private transient MonthEndDates monthEndDates;

    /**
     * Used only to format dates as year-month-day inside error messages; it never parses input.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final Logger logger = Logger.getLogger(PartyValidator.class);

    @EJB
    private IBusinessUtilitiesBean businessUtilBean;

    @EJB
    private IPartyManagement partyMananger;

    @EJB
    private IRequestManagement requestManagement;

    @EJB
    private RolePlayerManagerHome rolePlayerManagerHome;

    @EJB
    IHierarchyGUIController hierarchyGUIController;
    @EJB
    private PartyInterfaceHome partyInterfaceHome;

    @EJB
    protected IAgreementManagement agreementManagement;

    @EJB
    protected IRatingEntityManager ratingEntityManager;

    @EJB
    private IAgreementEntityManager agreementEntityManager;

    @EJB
    protected ICICalculationDateEntityManager ciCalculationDateEntityManager;

    @EJB
    protected IRequestEnquiryManagement requestEnquiryManagement;

    private RolePlayerManager rolePlayerManager;
    private PartyInterface partyInterface;

    /**
     * Legal-form keys for which validateOrganisationDetails makes a registration number mandatory;
     * for other legal forms a registration number is only checked when one is supplied.
     */
    private static final int ORG_REG_TYPE_CC = 7;
    private static final int ORG_REG_TYPE_PTY_LTD = 4;


    /**
     * Returns the cached remote manager, creating it through its home on first use and again once
     * DAY has passed since the last create, so one bean instance never holds the same stub for
     * more than a day. Any create failure is wrapped in an unchecked CommunicationException.
     */
    private RolePlayerManager getRolePlayerManager() {
        if ((rolePlayerManager == null) || ((System.currentTimeMillis() - this.monthEndLastUpdateTime) >= DAY)) {
            try {
                this.rolePlayerManager = rolePlayerManagerHome.create();
                this.monthEndLastUpdateTime = System.currentTimeMillis();
            } catch (Exception exception) {
                throw new CommunicationException(exception);
            }
        }
        return this.rolePlayerManager;
    }

    /**
     * Creates the remote party interface once per bean instance and reuses it after that; unlike
     * getRolePlayerManager it has no time-based refresh. A create failure surfaces as
     * CommunicationException.
     */
    private PartyInterface getPartyInterface() {
        if (partyInterface == null) {
            try {
                this.partyInterface = partyInterfaceHome.create();
            } catch (Exception exception) {
                throw new CommunicationException(exception);
            }
        }

        return this.partyInterface;

    } // End of getPartyInterface


    /**
     * Month-end dates are fetched for today on first use and fetched again once today is past
     * the cached month end.
     */
    private MonthEndDates getLibertyMonthEndDates() {
        if (this.monthEndDates == null || DateUtil.getInstance().compareDatePart(new Date(), this.monthEndDates.getMonthEnd()) > 0) {
            try {
                this.monthEndDates = businessUtilBean.getLibertyMonthEndDates(
                        new Date());
            } catch (DataNotFoundException de) {
                throw new CommunicationException("Liberty Month end dates could not be found", de);
            }
        }
        return this.monthEndDates;
    } // End of getLibertyMonthEndDates

    /**
     * The organisation and person paths return message lists instead of throwing, so every problem
     * found is reported together in one ValidationException. A party that is neither kind gets
     * only the contact check.
     */
    @Override
	public void validate(PartyDTO party, PartyDTO partyBeforeImage, boolean includeContactDetailValidation,
						 boolean addingAgreement, AgreementKindType agreementKindBeingAdded) throws ValidationException {
        long time = System.currentTimeMillis();
        try {

            ArrayList<String> errors = new ArrayList<>();

            if (party instanceof OrganisationDTO) {
                OrganisationDTO org = (OrganisationDTO) party;
                // The before-image is handed on only when it is a hierarchy node; the node checks
                // use it to decide whether a changed cost centre must be checked again.
                OrganisationDTO beforeImage = (OrganisationDTO) partyBeforeImage;
                errors.addAll(validateOrganisationDetails(org, beforeImage instanceof HierarchyNodeDTO ? (HierarchyNodeDTO) beforeImage : null));
            } else if (party instanceof PersonDTO) {
                PersonDTO person = (PersonDTO) party;
                errors.addAll(validatePersonDetails(person, addingAgreement, agreementKindBeingAdded));
            }

            // The contact check throws rather than returning a list, so its messages are caught
            // here and merged with the detail messages instead of replacing them.
            try {
                //Contact Preference validation if they exist
                if (includeContactDetailValidation && ((party.getContactPreferences() != null) && (party.getContactPreferences().getContactPreferences() != null))) {
                    validateContactPreferenceDetailsAndAllContactDetails(party.getOid(), party.getContactPreferences().getContactPreferences(), addingAgreement);
                }
            } catch (ValidationException ex) {
                errors.addAll(ex.getErrorMessages());
            }
			if (errors.size() != 0)
				throw new ValidationException(errors);
		}
		catch(SystemException e) {
			// A SystemException from the detail or contact checks counts as a back-end failure and
			// is rethrown unchecked, so callers never see it as a validation message.
			throw new CommunicationException(e);
		}
		finally{
         // The elapsed time is logged at debug level whether validation passed, failed or threw.
         logger.debug("Time to validate party = "+(System.currentTimeMillis()  - time));
		}
	}

    /**
     * Only hierarchy nodes are checked: the party behind each parent link is fetched as a role
     * player and must have ACTIVE status. The first inactive parent throws at once, so later
     * parents are not reported; other party types pass with no check.
     */
    @Override
	public void validateReactivateRequirements(PartyDTO party) throws ValidationException{
        if (party instanceof HierarchyNodeDTO) {
        	HierarchyNodeDTO node = (HierarchyNodeDTO) party;
    		List<HierarchyNodeLinkDTO> links = node.getParents();
    		for(HierarchyNodeLinkDTO parent : links) {
        		ResultPartyDTO pty  = parent.getPartyLink();
                try {
                    //Check that the parent is an active party that is not end dated
        			RolePlayerVO vo = getRolePlayerManager().getRolePlayer(new ObjectReference(pty.getComponentOid(), pty.getTypeOid(), pty.getOid()), (short) 1);
        			// A parent without a status code is also treated as not active.
        			if(vo.getStatusCodeVO() == null || vo.getStatusCodeVO().getValue() != PartyStatusDBEnumDTO.PartyStatus.ACTIVE.getId()) {
            			throw new ValidationException("All node parents must be active to reactivate, The parent node["+pty.getName()+"] is currently in a "+(vo.getStatusCodeVO() != null ? vo.getStatusCodeVO().getName() : "null")+" status");
        			}
        		} catch (RemoteException e) {
        			throw new CommunicationException(e);
        		} catch (InvalidPartyRegException e) {
        			logger.error("Error occured getting the party status msg"+e.getMessage(), e);
        			throw new ValidationException("Error occured getting the party status msg"+e.getMessage());
        		}
    		}

        }
	}

    /**
     * Checks whether a party may be removed. Being an intermediary, or holding a WC user or WC
     * test user role, throws at once; all other problems are collected and thrown together at the
     * end. Two role sets are inspected: roles where the party is the role player, and roles where
     * it is the context.
     */
    @Override
	public void validateTerminationRequirements(PartyDTO party) throws ValidationException{
		// An intermediary is refused before any role lookups are made.
		if(partyMananger.isPartyAnIntermediary(party.getOid())) {
			throw new ValidationException("The party being deleted has agreements attached and therefore is not allowed to be removed.");
		}

		List<String> errors = new ArrayList<String>();
		// In the role-player pass, ISHOMETO links are not errors; their agreement oids are
		// collected for the hierarchy-node check further down.
		List<PartyManagement.RoleReference> rolesWhereRolePlayer = partyMananger.getActivePartyRolesWherePartyIsRolePlayer(party.getOid());
		List<Long> homeAgreements = new ArrayList<Long>();
		for(PartyManagement.RoleReference ref : rolesWhereRolePlayer) {
			if(ref.getRoleLinkType() == SRSType.INTERMEDIARY)
				throw new ValidationException("The party being deleted has agreements attached and therefore is not allowed to be removed.");
			else if(ref.getRoleLinkType() == SRSType.ISHOMETO)
				homeAgreements.add(ref.getRolePlayerLinked().getObjectOid());
			else if(ref.getRoleLinkType() == PartyRoleType.WEALTHCONNECTIONUSER.getType())
				throw new ValidationException("The party being deleted is a Wealth connection user, please remove this access before deleting.");
			else if(ref.getRoleLinkType() == PartyRoleType.WEALTHCONNECTIONTESTUSER.getType())
				throw new ValidationException("The party being deleted is a Wealth connection test user, please remove this access before deleting.");

			// Any role type outside this list blocks removal. ISHOMETO is in the list, so a home
			// link passes here and is judged only by the status of its agreements.
			if(ref.getRoleLinkType() != SRSType.EMPLOYEE && ref.getRoleLinkType() != SRSType.ISPARTOF && ref.getRoleLinkType() != SRSType.SYSTEMUSER &&
					ref.getRoleLinkType() != SRSType.REPORTSTO && ref.getRoleLinkType() != SRSType.ISRUNBY && ref.getRoleLinkType() != SRSType.ISADMINISTEREDBY &&
					ref.getRoleLinkType() != SRSType.ISHOMETO && ref.getRoleLinkType() != PartyRoleType.UNDERWRITING_SMS.getType() && 
					ref.getRoleLinkType() != PartyRoleType.UNDERWRITING_EMAIL.getType() && ref.getRoleLinkType() != PartyRoleType.DISBURSEMENT_SMS.getType() && 
					ref.getRoleLinkType() != PartyRoleType.DISBURSEMENT_EMAIL.getType() && ref.getRoleLinkType() != PartyRoleType.VALUE_SERVICES_SMS.getType() && 
					ref.getRoleLinkType() != PartyRoleType.VALUE_SERVICES_EMAIL.getType())
				errors.add("The party you want to delete has role type "+ref.getRoleLinkType()+" and can not be removed, please call support if you think this is incorrect.");
		}

		// Built with component 1 plus the party's type and oid, to fetch the roles where this
		// party is the context.
		ObjectReference partyRef = new ObjectReference(1L, party.getTypeOID(), party.getOid());
		List<PartyManagement.RoleReference> rolesWhereContext = partyMananger.getActivePartyRolesWherePartyIsContext(partyRef);
		for(PartyManagement.RoleReference ref : rolesWhereContext) {
			if(ref.getRoleLinkType() == SRSType.ISRUNBY) {
				// The name only feeds the message; if the linked party cannot be found, the error
				// is still added with "Unknown".
				String branchName = "Unknown";
				try {
					ResultPartyDTO branch = partyMananger.findPartyWithObjectOid(ref.getRolePlayerLinked().getObjectOid());
					branchName = branch.getName();
				}
				catch(DataNotFoundException e) {

				}
				errors.add("The party you want to delete is the Manager of "+branchName+", Please remove him/her from the position there before deleting");
			}
			if(ref.getRoleLinkType() == SRSType.ISADMINISTEREDBY) {
				String branchName = "Unknown";
				try {
					ResultPartyDTO branch = partyMananger.findPartyWithObjectOid(ref.getRolePlayerLinked().getObjectOid());
					branchName = branch.getName();
				}
				catch(DataNotFoundException e) {

				}
				errors.add("The party you want to delete is the Secretary of "+branchName+", Please remove him/her from the position there before deleting");
			}
			if(ref.getRoleLinkType() == SRSType.REPORTSTO) {
				String partyName = "Unknown";
				try {
					ResultPartyDTO pty = partyMananger.findPartyWithObjectOid(ref.getRolePlayerLinked().getObjectOid());
					partyName = pty.getName();
				}
				catch(DataNotFoundException e) {

				}
				errors.add("The party you want to delete is being reported to by party \""+partyName+"\", Please remove him/her from the position before deleting");
			}
			// For a hierarchy node, each ISPARTOF link in context points to a child. A child whose
			// status is set and is not TERMINATED adds one message and breaks out of the loop, so
			// later context roles are not examined. A child with no status code passes.
			if(ref.getRoleLinkType() == SRSType.ISPARTOF) {
				if(party instanceof HierarchyNodeDTO) {
					try {
						RolePlayerVO vo = getRolePlayerManager().getRolePlayer(ref.getRolePlayerLinked(), (short) 1);
						if(vo.getStatusCodeVO() != null && vo.getStatusCodeVO().getValue() != PartyStatusDBEnumDTO.PartyStatus.TERMINATED.getId()) {
		        	    	errors.add("The node you want to terminate has an active/pending termination children nodes, please terminate them before terminating this node");
		        	    	break;
		        	    }
					}
					catch(RemoteException e) {
						throw new CommunicationException(e);
					}
					catch(InvalidPartyRegException e) {
						logger.error("Error occured getting the party status for party id "+ref.getRolePlayerLinked().getObjectOid()+" msg:"+e.getMessage(), e);
						throw new ValidationException("Error occured getting the party status for party id "+ref.getRolePlayerLinked().getObjectOid()+" msg:"+e.getMessage());
					}
				}
			}
			if(ref.getRoleLinkType() != SRSType.EMPLOYEE && ref.getRoleLinkType() != SRSType.INTERMEDIARY && ref.getRoleLinkType() != SRSType.SYSTEMUSER &&
			   ref.getRoleLinkType() != SRSType.ISPARTOF &&	ref.getRoleLinkType() != SRSType.ISHOMETO && ref.getRoleLinkType() != SRSType.REPORTSTO)
				errors.add("The party you want to delete has role type "+ref.getRoleLinkType()+" and can not be removed, please call support if you think this is incorrect.");
		}

		// A compliance officer is recognised by job title name, compared ignoring case, not by a
		// role.
		if(party instanceof EmployeeDTO && ((EmployeeDTO)party).getJobTitle() != null && ((EmployeeDTO)party).getJobTitle().getName().equalsIgnoreCase("COMPLIANCE OFFICER")) {
			errors.add("The party you want to delete is a Compliance Officer, please change their job title to remove them");
		}

		// Only hierarchy nodes have their home agreements checked; the statuses are read through a
		// ServiceLocator lookup rather than the injected agreementEntityManager.
		if(party instanceof HierarchyNodeDTO) {
			String agreementError = "";
			if(homeAgreements.size() > 0) {
				try {
					IAgreementEntityManager manager = (IAgreementEntityManager)ServiceLocator.lookupService(IAgreementEntityManager.class);
					List<AgreementStatusFLO> statuses = manager.findAgreementsStatus(homeAgreements);

					for(AgreementStatusFLO flo : statuses) {
						// Any status other than DECLINED, TERMINATED, BROKER_TERMINATED or DEATH
						// counts as active; each active agreement number is appended followed by
						// ", ".
						if(flo.getStatusID() != AgreementStatusType.DECLINED.getSpecId() && flo.getStatusID() != AgreementStatusType.TERMINATED.getSpecId() && flo.getStatusID() != AgreementStatusType.BROKER_TERMINATED.getSpecId() && flo.getStatusID() != AgreementStatusType.DEATH.getSpecId()) {
							if(agreementError.equals("")) {
								agreementError = "The party being deleted is home to active agreements(";
							}
							agreementError = agreementError+flo.getAgreementNumber()+", ";
						}
					}
				}
				catch(NamingException e) {
					throw new CommunicationException(e);
				}
			}

			if(!agreementError.equals("")) {
				// Strips the final ", ". With active agreements 11 and 12, the message reads
				// "...home to active agreements(11, 12), Please remove the hashome link...".
				agreementError = agreementError.substring(0, agreementError.length()-2);
				agreementError = agreementError+"), Please remove the hashome link on the agreements before deleting this node";
				errors.add(agreementError);
			}
		}

		if(!errors.isEmpty())
			throw new ValidationException(errors);
	}

	/**
	 * Returns messages rather than throwing, one per offending fragment, so the same text can
	 * appear several times for one name. A null name gives no messages.
	 */
	private List<String> validatePersonName(String nameDescription, String name) {
		List<String> errors = new ArrayList<String>();

		if(name != null) {
			// split drops trailing empty strings, so the length is 0 only when every character is
			// a digit, as with "123", and such a name is rejected outright. The empty string
			// splits into one element and passes.
			if(name.split("[0-9]").length == 0) {
				errors.add("Invalid Characters in "+nameDescription+", Alphanumeric characters with (/-') allowed");
			}
			else {
				// Splitting on letters leaves the runs of non-letters between them. With digits
				// split away, each run may hold only '/', '-', space or apostrophe. For "Ab-Cd"
				// the run "-" passes; "Ab!c" leaves "!" and adds the message.
				String[] otherChars = name.split("[a-z,A-Z]");
				for(String otherChar : otherChars) {
					if(otherChar != null && !otherChar.trim().equals("") && otherChar.trim().split("[0-9]").length != 0) {
						String[] chars = otherChar.trim().split("[0-9]");
						for(String existingChars : chars) {
							for(int i=0;i<existingChars.length();i++) {
								char currentChar = existingChars.charAt(i);
								if(currentChar != '/' && currentChar != '-' && currentChar != ' ' && currentChar != '\'') {
									errors.add("Invalid Characters in "+nameDescription+", Alphanumeric characters with (/-') allowed");
									break;
								}
							}
						}
					}
				}
			}
		}

		return errors;
	}

    /**
     * Applies only to employees flagged as WC users or WC test users; all others pass. The simple
     * preconditions throw one at a time. Access then needs at least one dependency: a node manager
     * or administrator role, a personal-assistant role to an intermediary whose best agreement is
     * active, or an active agreement in context for an intermediary. Unless onlyCheckWCAccessRules
     * is set, the role may not end after the latest end date of those dependencies.
     */
    @Override
	public void validateWealthConnectionRole(EmployeeDTO employee, PartyRoleDTO wcRoleToValidate, boolean onlyCheckWCAccessRules) throws ValidationException {
		if(employee != null && (employee.isWealthConnectionUser() || employee.isWealthConnectionTestUser())) {
			PartyRoleDTO wcRole = wcRoleToValidate;
			if(wcRole == null) {
				throw new ValidationException("User is a WC user but the WC role sent to the validator was null, please contact support if this error continues");
			}
			DateUtil dateUtil = DateUtil.getInstance();
			if(employee.getOid() <= 0) {
				throw new ValidationException("Wealth Connection access can not be allocated to new parties, they have to be either PA's or intermediaries with active agreements");
			}
			if(employee.getSecurityId() == null || employee.getSecurityId().trim().equals("")) {
				throw new ValidationException("Wealth Connection access can not be allocated to parties that don't have UACFID's");
			}

			if(wcRole.getEffectiveFrom() == null) {
				throw new ValidationException("Start date of wealth connection role is required");
			}

			//date to date workings
			if(wcRole.getOid() <= 0 && dateUtil.compareDatePart(wcRole.getEffectiveFrom(), new Date()) > 0) {
				// Only new roles (oid <= 0) are refused for a future start, so an existing role
				// keeps the start it was saved with.
				throw new ValidationException("Start Date of wealth connection role can not be future dated");
			}

			// The single role is wrapped in a list so that the shared rules in validatePartyRoles
			// apply to it, including the ban on back-dating new roles.
			List<PartyRoleDTO> partyRoles = new ArrayList<PartyRoleDTO>(1);
			partyRoles.add(wcRole);
			//validate party roles, gets validated in main validate method but needs to be duplicated as this is sometimes called by it's self
			validatePartyRoles(partyRoles);

			// These are the roles where the employee is the context. ISADMINISTEREDBY and ISRUNBY
			// links mark a node employee and feed maxEffectiveDate; any failure fetching such a
			// role is reported as a generic validation error.
			List<PartyManagement.RoleReference> rolerefs = partyMananger.getActivePartyRolesWherePartyIsContext(new ObjectReference(ComponentEnum._PARTY, SRSType.PERSON, employee.getOid()));
			boolean isNodeEmployee = false;
			Date maxEffectiveDate = null;
			boolean firstDependency = true;
			for(PartyManagement.RoleReference ref : rolerefs) {
				if(ref.getRoleLinkType() == PartyRoleType.ISADMINISTEREDBY.getType() || ref.getRoleLinkType() == PartyRoleType.ISRUNBY.getType()) {
					isNodeEmployee = true;

					try {
						PartyRoleVO role = getRolePlayerManager().getPartyRole(new ApplicationContext(),new ObjectReference(ComponentEnum._PARTY,ref.getRoleLinkType(),ref.getRoleOID()));
						// maxEffectiveDate keeps the latest end date among the node roles and PA
						// roles the access depends on, and stays null once any of them is
						// open-ended.
						if(firstDependency || (maxEffectiveDate != null && (role.getEffectiveTo() == null || dateUtil.compareDatePart(role.getEffectiveTo(), maxEffectiveDate) > 0))) {
							maxEffectiveDate = role.getEffectiveTo();
							firstDependency = false;
						}
					}
					catch(Exception e) {
						logger.error("Error occured when getting the node roles for the party msg : "+e.getMessage(), e);
						throw new ValidationException("Error occured when getting the node roles for the party, please contact systems support");
					}
				}
			}

			boolean isPAtoActiveIntermediary = false;

			List<PartyRoleType> roleTypes = new ArrayList<PartyRoleType>(1);
			roleTypes.add(PartyRoleType.ISPERSONALASISSTANTTO);
			// For each personal-assistant role, an intermediary whose best agreement status
			// contains "active" counts as a dependency and feeds maxEffectiveDate the same way. An
			// intermediary with no agreement is logged and skipped.
			Collection<PartyRoleVO> roles = partyMananger.getPartyRolesVOsForPartyOID(new ApplicationContext(), employee.getOid(), roleTypes);
			if(roles.size() > 0) {
				for(PartyRoleVO role : roles) {
					long intermediaryPartyId = role.getRolePlayerAnchor();

					try {
						ResultAgreementDTO agmt = agreementManagement.findBestAgreementForParty(intermediaryPartyId);
						if(agmt != null && agmt.getAgreementStatus() != null && agmt.getAgreementStatus().toLowerCase().contains("active")) {
							isPAtoActiveIntermediary = true;

							if(firstDependency || (maxEffectiveDate != null && (role.getEffectiveTo() == null || dateUtil.compareDatePart(role.getEffectiveTo(), maxEffectiveDate) > 0))) {
								maxEffectiveDate = role.getEffectiveTo();
								firstDependency = false;
							}
						}
					}
					catch(DataNotFoundException e) {
						logger.error("Error occured while validating the wealth connection access, User is PA to intermediary but no agreements could be found for the intermediary", e);
					}
				}
			}

			//If the person is an intermediary, an agreement has to be selected in the context
			boolean activeAgreementAttached = false;
			ResultAgreementDTO activeAgmt = null;
			// For an intermediary, the best agreement is kept when it is active, and the role's
			// role player must be an agreement selected in context. A missing role player, or one
			// that is not an agreement, throws.
			if(partyMananger.isPartyAnIntermediary(employee.getOid())) {
				try {
					ResultAgreementDTO agmt = agreementManagement.findBestAgreementForParty(employee.getOid());
					if(agmt.getAgreementStatus().toLowerCase().contains("active")) {
						activeAgmt = agmt;
					}
				}
				catch(DataNotFoundException e) {
					logger.error("Error occured while validating the wealth connection access, User is intermediary but no agreements could be found", e);
					throw new ValidationException("Error occured while validating the wealth connection access, User is intermediary but no agreements could be found");
				}

				//Check that there is an agreement in context panel with the roles if an active agreementsis found. if not then any agreement will do
				if(wcRole.getRolePlayerReference() == null) {
					if(activeAgmt != null)
						throw new ValidationException("Please select agreement "+activeAgmt.getAgreementNumber()+" into the context as an active agreement broadcast is needed for wealth connection users that have active agreements");
					else
						throw new ValidationException("Please select agreement an agreement into the context as an agreement broadcast is needed");
				}

				if(!(wcRole.getRolePlayerReference() instanceof ResultAgreementDTO)) {
					logger.error("Error with Wealth connection role setup, an agreement must be set as the roleplayer. Code must be incorrect");
					throw new ValidationException("Error with Wealth connection role setup, an agreement must be set as the roleplayer. Please call support about this error");
				}

				ResultAgreementDTO agmtInContext = (ResultAgreementDTO)wcRole.getRolePlayerReference();
				if(agmtInContext.getAgreementStatus().toLowerCase().contains("active")) {
					activeAgreementAttached = true;
				}
			}

			// If the party has an active agreement, the agreement in context must also be active;
			// an inactive one in context is only enough when the party has no active agreement.
			if(!activeAgreementAttached && activeAgmt != null) {
			 	//Forces the selection of an active agreement, if there is one
				throw new ValidationException("Please select agreement "+activeAgmt.getAgreementNumber()+" into the context as an active agreement broadcast is needed for wealth connection users that have active agreements");
			}

			if(!isPAtoActiveIntermediary && !isNodeEmployee && !activeAgreementAttached) {
				throw new ValidationException("Wealth Connection access can only be given to PA's linked to active intermediaries, Node Employees or intermediaries with active agreements");
			}

			//The role may not end after the latest end date of the roles it depends on
			if (!onlyCheckWCAccessRules) {
				// Example: dependencies ending on days X and Y, with Y after X, leave
				// maxEffectiveDate at Y, so a role ending after Y, or with no end, is rejected.
				// When a dependency is open-ended, or the only qualifying dependency is the
				// agreement in context, maxEffectiveDate is null and any end passes.
				if (maxEffectiveDate != null && (wcRole.getEffectiveTo() == null || dateUtil.compareDatePart(wcRole.getEffectiveTo(), maxEffectiveDate) > 0)) {
					throw new ValidationException("Wealth Connection role must end on or before " + maxEffectiveDate + " due to the effective dates of the roles");
				}
			}
		}
	}

	/**
	 * Runs in two phases: first required fields and agreement-related dates, returning early if
	 * any fail; then format, uniqueness and age checks. The early return is what lets the second
	 * phase call length() on the first name without a null check. Nested checks that throw are
	 * caught and their messages merged.
	 */
	private List<String> validatePersonDetails(PersonDTO person, boolean addingAgreement, AgreementKindType agreementKindBeingAdded) {
		List<String> errors = new ArrayList<String>();
		DateUtil dateUtil = DateUtil.getInstance();

		if (person.getFirstName() == null) errors.add("First Name - is required");
		if (person.getSurname() == null) errors.add("Last Name - is required");
		if (person.getTitle() == null || person.getTitle().getKeyInt() < 1) {
			errors.add("Title - is required");
		}
		if (person.getIdentificationNumberType() == null) errors.add("ID Type - is required");
		if (person.getIdentificationNumber() == null || person.getIdentificationNumber().equals(""))
			errors.add("ID Number - is required");
		if (person.getDateOfBirth() == null) errors.add("Date of Birth - is required");
		if (person.getPassportCountry() == null && person.getIdentificationNumberType() != null
				&& person.getIdentificationNumberType() == PARTY_ID_TYPE.PASSPORT)
			errors.add("Passport Country - is required");

		if (person.getGender() == null) errors.add("Gender - is required");
		if (person.getRace() == null) errors.add("Race - is required");
		if (person.getMaritalStatus() == null) errors.add("Marital Status - is required");

		String pattern = "[a-zA-Z\\s'-]+";
		// The pattern allows only letters, whitespace, apostrophe and hyphen: "Ab'Cd-Ef" passes,
		// while "Ab2" is rejected.
		if (person.getKnowAsName() != null && person.getKnowAsName().length() != 0 && !person.getKnowAsName().matches(pattern)) {
			errors.add("Known As Name - Please capture Alphabetic Characters");
		} else if (person.getKnowAsName() == null || person.getKnowAsName().length() == 0) {
			// A null or empty known-as name is filled from the first name, changing the DTO in place.
			person.setKnowAsName(person.getFirstName());
		}


		// Tax Advisor validation
		if (person.isTaxAdvisor()) {

			if (person.getTaxAdvisorDTO() == null)
				errors.add("Tax Advisor details - is required");

			else {
				// A missing start date is reported with the same future-date message.
				if (person.getTaxAdvisorDTO().getEffectiveFrom() == null
						|| dateUtil.compareDatePart(person.getTaxAdvisorDTO().getEffectiveFrom(), new Date()) > 0)
					errors.add("Tax Advisor start date can not be future dated");

				if ((person.getTaxAdvisorDTO().getTaxLegalEntityName() != null)
						&& (person.getTaxAdvisorDTO().getTaxLegalEntityName().trim().length() > 70))
					errors.add("Tax Advisor Legal Entity Name can not be greater than 70 characters");

				if ((person.getTaxAdvisorDTO().getTaxPractitionerNumber() != null)
						&& (person.getTaxAdvisorDTO().getTaxPractitionerNumber().trim().length() > 20))
					errors.add("Tax Advisor Tax Practitioner Number can not be greater than 20 characters");
				// validate Tax Advisor Role
				List<PartyRoleDTO> roles = new ArrayList<PartyRoleDTO>();
				roles.add(person.getTaxAdvisorDTO());
				// The tax advisor record is itself a party role, so rules such as end after start
				// and no back-dating of new roles apply to it, and its messages are merged here.
				try {
					validatePartyRoles(roles);
				} catch (ValidationException e) {
					errors.addAll(e.getErrorMessages());
				}

			}
		}

		// Employee specific validation
		if (person instanceof EmployeeDTO) {
			EmployeeDTO emp = (EmployeeDTO) person;

			if (emp.getJobTitle() == null) errors.add("Job Title - is required");
			if (((EmployeeDTO) person).getJobStartDate() == null)
				errors.add("Job Title Start Date - is required");

			// Each WC role is checked with the end-date rule included (onlyCheckWCAccessRules
			// false), and its messages are merged rather than stopping the person check.
			if (emp.isWealthConnectionUser()) {
				try {
					validateWealthConnectionRole(emp, emp.getWealthConnectionRole(), false);
				} catch (ValidationException e) {
					errors.addAll(e.getErrorMessages());
				}
			}
			if (emp.isWealthConnectionTestUser()) {
				try {
					validateWealthConnectionRole(emp, emp.getWealthConnectionTestRole(), false);
				} catch (ValidationException e) {
					errors.addAll(e.getErrorMessages());
				}
			}
			// A party that is neither getting an agreement nor already an intermediary may not
			// carry contracted or tenure dates. Otherwise the code works out whether a tied
			// agreement is involved, and that decides whether a contracted date is required or
			// forbidden.
			if (!addingAgreement && !partyMananger.isPartyAnIntermediary(person.getOid())) {
				if (emp.getContractedDate() != null) {
					errors.add("Parties with no agreements don't need a contracted start date, please remove and save again");
				} else if (emp.getContractedDate() == null && emp.getTenureStartDate() != null) {
					errors.add("Tenure Start Date is only applicable if Contracted Start Date is entered. Please remove and save again.");

				}
			} else {
                AgreementKindType kind = null;
				boolean agmtAddedIsTied = false;
				try {
					// When an agreement is being added, its own kind is checked first; if it is
					// tied, the existing agreements are not scanned.
					if (addingAgreement)
						agmtAddedIsTied = agreementManagement.isTied(agreementKindBeingAdded.getKind());
				} catch (DataNotFoundException e1) {
					errors.add("Could not validate contracted start date due to an error: " + e1.getMessage());
					return errors;
				}

				// Scans the party's agreements for the first tied one, skipping DECLINED and
				// in-progress statuses; that agreement's kind decides tiedness. When no agreement
				// details are found, the party is treated as having none.
				if (!agmtAddedIsTied) {
					List<Long> agmts = partyMananger.findAllAgreementsLinkedToParty(person.getOid());
					try {
						List<IAgreementDetailFLO> flos = agreementManagement.findAgreementsSimpleDetail(agmts);
						for (IAgreementDetailFLO flo : flos) {
							boolean agmtIsTied = false;
							try {
								agmtIsTied = agreementManagement.isTied(flo.getKind().intValue());
							} catch (DataNotFoundException e1) {
								errors.add("Could not validate contracted start date due to an error: " + e1.getMessage());
								return errors;
							}

							if (flo.getStatusCode() == AgreementStatusType.DECLINED.getSpecId() || flo.getStatusCode() == AgreementStatusType.BROKER_IN_PROGRESS.getSpecId() || flo.getStatusCode() == AgreementStatusType.FRANCHISE_IN_PROGRESS.getSpecId() || flo.getStatusCode() == AgreementStatusType.IN_PROGRESS.getSpecId())
								continue;

							if (!agmtIsTied)
								continue;

							kind = AgreementKindType.getAgreementKindType(flo.getKind());
							break;
						}
					} catch (DataNotFoundException e) {
						//No agreements, allowed for now
					}
				}

				// With no tied existing agreement, the kind being added is used. Tiedness is then
				// worked out again from kind, so when kind stays null, agmtAddedIsTied keeps its
				// earlier value.
				if (kind == null && agreementKindBeingAdded != null) {
					//Use the kind of the agreement being added, this is when adding the first agreement
					kind = agreementKindBeingAdded;
				}

				// Agreement start date - mandatory when party has a tied agreement
				// Check if party is tied
				try {
					if (kind != null)
						agmtAddedIsTied = agreementManagement.isTied(kind.getKind());
				} catch (DataNotFoundException e1) {
					errors.add("Could not validate contracted start date due to an error: " + e1.getMessage());
					return errors;
				}
				// A tied agreement makes the contracted date required; without one, the contracted
				// date must be absent.
				if (agmtAddedIsTied && emp.getContractedDate() == null) {
					errors.add("Contracted Start Date is required when the party has a tied agreement");
				} else if ((emp.getContractedDate() != null) && !agmtAddedIsTied) {
					errors.add("Contracted Start Date is only applicable to a party with a tied agreement, please remove and save again");
				}
				// Tenure must fall strictly before contracted: with both on the same day,
				// compareTo returns 0 and the message is added. The else branch is only reached
				// with a contracted date set, so compareTo never runs on null.
				if (emp.getContractedDate() == null && emp.getTenureStartDate() != null) {
					errors.add("Tenure Start Date is only applicable if Contracted Start Date is entered. Please remove and save again (or) enter Contracted Start Date.");

				} else if ((emp.getTenureStartDate() != null) && emp.getContractedDate().compareTo(emp.getTenureStartDate()) <= 0) {
					errors.add("Tenure Start Date must be earlier than Contracted Start Date.");
				}

				if (emp.getIndustryStartDate() == null) {
					errors.add("Industry start date is required");
				} else if (emp.getIndustryStartDate().after(DateUtil.getInstance().getTodayDatePart())) {
					errors.add("Industry start date can not be in the future");
				}
			}
		}
		// Stops here, so the name, ID and age checks below only run on a person whose required
		// fields are all present.
		if (errors.size() != 0) return errors;

		if (person.getFirstName().length() > 30)
			errors.add("A First Name can not contain more than 30 characters");
		errors.addAll(validatePersonName("First Name", person.getFirstName()));
		if (person.getMiddleName() != null) {
			if (person.getMiddleName().length() > 255)
				errors.add("A Middle Name can not contain more than 255 characters");
			errors.addAll(validatePersonName("Middle Name", person.getMiddleName()));
		}
		if (person.getSurname() != null) {
			if (person.getSurname().length() > 50)
				errors.add("A Last Name can not contain more than 50 characters");
			errors.addAll(validatePersonName("Last Name", person.getSurname()));
		}

		try {
			//Check that if a UACFID has been entered then its unique and exists on TAM
			validateUACFIDUniqueAndExistsOnTam(person.getOid(), person.getSecurityId());
		} catch (ValidationException e) {
			errors.addAll(e.getErrorMessages());
		}

		if (person instanceof EmployeeDTO) {
			EmployeeDTO emp = (EmployeeDTO) person;
			// A job start date later than the current moment, time included, is rejected.
			if (emp.getJobStartDate() == null) {
				errors.add("Job title start date is required");
			} else if (emp.getJobStartDate().after(new Date())) {
				errors.add("Job title start date can not be in the future");
			}
			try {
				validateStanlibUACFID(emp.getStanlibUACFID(), emp.getOid());
			} catch (ValidationException e) {
				errors.addAll(e.getErrorMessages());
			}
		}
		// validateUPN runs only when validateIDNumber passes, because both share one try block and
		// the first throw skips the second.
		try {
			validateIDNumber(person);
			validateUPN(person);
		} catch (ValidationException e) {
			errors.addAll(e.getErrorMessages());
		}
		try {
			// Adding an agreement raises the minimum age from 16 to 18.
			validatePartyAgeBetween16And150(person.getDateOfBirth(), addingAgreement);
		} catch (ValidationException e) {
			errors.addAll(e.getErrorMessages());
		}

		return errors;
	}

    /**
     * A non-empty id must not belong to another party and must parse to a number from 1000000 to
     * 9999999, that is seven digits without a leading zero: "0123456" parses to 123456 and is
     * rejected, as is any non-numeric text. A lookup that finds no party means the id is free.
     */
    @Override
	public void validateStanlibUACFID(String id, long partyid) throws ValidationException {
		if (id != null && !id.equals("")) {
			try {
				ResultPartyDTO party = partyMananger.findPartyWithStanlibUACFID(id);

				// Uniqueness is checked before format, so an id already in use is reported even
				// when its format is also wrong.
				if (partyid != party.getPartyOid())
					throw new ValidationException("Stanlib UACFID(" + id + ") is already in use by " + party.getName());
			} catch (DataNotFoundException e) {
			}

			try {
				int idInt = Integer.parseInt(id);

				if (idInt > 9999999 || idInt < 1000000)
					throw new ValidationException("Stanlib UACFID must be a number between 1000000 and 9999999");

			} catch (NumberFormatException e1) {
				throw new ValidationException("Stanlib UACFID must be a number between 1000000 and 9999999");

			}
		}
	}

    /**
     * Builds two cut-off dates by shifting today's year while keeping day, month and time. With
     * today in year Y, a birth date after that instant in Y-16 (Y-18 when adding an agreement), or
     * before it in Y-150, fails; the cut-off instants themselves pass.
     */
    @Override
	public void validatePartyAgeBetween16And150(Date dob, boolean addingAgreement) throws ValidationException {
		int minAge = addingAgreement ? 18 : 16;

		if (dob == null) {
			throw new ValidationException("Birthdate is required");
		}
		Date todaysDate = new Date(System.currentTimeMillis());
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(todaysDate);

		int year = calendar.get(Calendar.YEAR);
		calendar.set(Calendar.YEAR, year - minAge);
		logger.debug("BirthDate: " + dob);
		logger.debug("Calendar: " + calendar.getTime() + "Year1: " + calendar.get(Calendar.YEAR));

		Date checkDate1 = calendar.getTime();

		calendar.set(Calendar.YEAR, year - 150);
		logger.debug("BirthDate: " + dob);
		logger.debug("Calendar: " + calendar.getTime() + "Year2: " + calendar.get(Calendar.YEAR));

		Date checkDate2 = calendar.getTime();

		if (dob.after(checkDate1) || dob.before(checkDate2)) {
			throw new ValidationException("Person Cannot be Younger than " + minAge + " yrs or Older than 150 yrs, Check DOB");
		}
	}

    /**
     * Blank ids pass. Otherwise the id is limited to 7 characters, must not be held by another
     * party (compared ignoring case), and must be known to the security management bean, whose
     * InvalidUserIdException becomes a validation error.
     */
    @Override
	public void validateUACFIDUniqueAndExistsOnTam(long partyOid, String uacfid) throws ValidationException {

		if (uacfid == null || uacfid.trim().equals("")) { // no uacfid
			return;
		}
		// The length limit applies before trimming, while the search below uses the trimmed value,
		// so surrounding spaces count toward the 7.
		if (uacfid.length() > 7) { // Checks that the UACFID is at most 7 characters
			throw new ValidationException("The UACFID(" + uacfid + ") is more than 7 characters");
		}
		// check that its a unique UACFID
		List<ResultPartyDTO> results;
		try {
			results = partyMananger.findPartyWithUacfID(uacfid.trim());
			for (ResultPartyDTO party : results) {
				if (party.getPartyOid() != partyOid && party.getUacfID().equalsIgnoreCase(uacfid)) {
					throw new ValidationException("The UACFID(" + uacfid + ") is already in use");
				}
			}
		} catch (DataNotFoundException e) {
		}

		try {
			// check that the UACFID exists on TAM
			InitialContext context = new InitialContext();

			// Security management is looked up through JNDI on every call; a lookup failure is a
			// back-end error, not a validation message.
			ISecurityManagement securityManagment = (ISecurityManagement) context.lookup("ejblocal:za.co.garvevan.business.security.ISecurityManagement");
			securityManagment.userExistsOnTam(uacfid);

		} catch (NamingException e) {

			throw new CommunicationException("Backend Error - Cannot find Security Management", e);
		} catch (InvalidUserIdException iue) {

			throw new ValidationException("User(" + uacfid + ") does not exist on TAM, please type in a valid UACFID");
		}

	}

    /**
     * Checks an identity number in three steps: required inputs and simple format rules; a
     * registration-service check that number, gender and birth date agree; and a uniqueness
     * search. Each step throws on its first problem. Service exceptions become ValidationException
     * carrying their message, and lookup or create failures become CommunicationException. A null
     * person passes.
     */
    @Override
	public void validateIDNumber(PersonDTO person) throws ValidationException {
		if (person != null) {
			try {
				PartyRegistrationBPOLocalHome home = (PartyRegistrationBPOLocalHome) new InitialContext().lookup("ejblocal:ejb/za/co/garvevan/party/process/partyregistration/PartyRegistrationBPOHome");
				PartyRegistrationBPOLocal regLocal = home.create();

				if (person.getDateOfBirth() == null)
					throw new ValidationException("Could not validate id as birthdate has not been selected");
				if (person.getIdentificationNumber() == null)
					throw new ValidationException("Could not validate id as id has not been input");
				if (person.getIdentificationNumberType() == null)
					throw new ValidationException("Could not validate id as id type has not been selected");
				if (person.getGender() == null)
					throw new ValidationException("Could not validate id as gender has not been selected");
				if (person.getIdentificationNumberType() == PARTY_ID_TYPE.ID) {
					// For type ID, the trimmed number may not exceed 13 characters and must be
					// digits only: any non-digit leaves a non-empty fragment after splitting on
					// digits.
					if (person.getIdentificationNumber().trim().length() > 13 || person.getIdentificationNumber().trim().split("[0-9]").length != 0)
						throw new ValidationException("ID number must be 13 numeric characters");
				} else if (person.getIdentificationNumberType() == PARTY_ID_TYPE.PASSPORT) {
					// A passport number of "unknown", in any letter case, is refused.
					if (person.getIdentificationNumber().trim().equalsIgnoreCase("unknown"))
						throw new ValidationException("Passport number can no longer be Unknown");
				}

				boolean correct = false;
				try {
					// The registration value object gets the number, its type key, 3L, and a
					// country code only when a passport country with a key is set; the birth date
					// and gender go alongside it.
					correct = regLocal.validatePartyRegistration(new ApplicationContext(), PartyComponentUtil.createRegistrationVO(
                            person.getIdentificationNumber(), person.getIdentificationNumberType().getKey(), 3L,
                            null, ((person.getPassportCountry() != null && person.getPassportCountry().getKey() != null) ? new CountryCodeVO(person.getPassportCountry().getKey(),
                            person.getPassportCountry().getName()) : null)), 
							person.getDateOfBirth(),
                            (new GenderVO((short) person.getGender().getKeyInt())));
				} catch (SystemException ex) {
					logger.error("Party id validation failed for party with id " + person.getOid() + " msg:" + ex.getMessage());
					throw ex;
				}
				// A SystemException from the registration check is logged and reported with its
				// own message by the handler below.
				if (!correct)
					throw new ValidationException("ID Number, Gender and Date of Birth Do Not Match");

				// so now check that the id number is unique, we only need to check is equal before here if it is a new type or new number
				PartyRegistrationEJBLocal origReg = null;
				// For an existing party, the stored registrations of the same type are fetched and
				// only the first one returned is used.
				if (person.getOid() > 0) {
					Collection<PartyRegistrationEJBLocal> regs = regLocal.getPartyRegistration(new ApplicationContext(), person.getOid(), person.getIdentificationNumberType().getKey());
					if (regs != null && regs.size() > 0)
						origReg = regs.iterator().next();
				}
				boolean typeChanged = origReg != null && origReg.getTypeOid() != person.getIdentificationNumberType().getKey() ? true : false;
				// When a stored registration of this type exists and its number equals the entered
				// one ignoring case, the number has not changed and the uniqueness search is
				// skipped.
				if (!typeChanged && (origReg != null && (origReg.getExternalReference() != null || person.getIdentificationNumber() == null) && (origReg.getExternalReference() == null || person.getIdentificationNumber() != null)
						&& origReg.getExternalReference().equalsIgnoreCase(person.getIdentificationNumber())))
					return;

				List<ResultPartyDTO> result = null;
				try {
					if (person.getIdentificationNumberType() == PARTY_ID_TYPE.ID) {
						// ID numbers are searched by their first ten characters plus "*", so
						// "1234567890123" searches "1234567890*" and any party sharing those ten
						// characters is a clash. Passports are searched by the full number.
						// Finding nothing ends the check.
						result = partyMananger.findPartyWithIdentityNumber(person.getIdentificationNumber().substring(0, 10) + "*");
					} else
						result = partyMananger.findPartyWithPassportNumber(person.getIdentificationNumber());
				} catch (DataNotFoundException e) {

					return;
				}

				if (result != null) {
					for (ResultPartyDTO p : result) {
						// Only a hit that belongs to a different party fails; the first such hit
						// throws and names that party.
						if (p.getPartyOid() != person.getOid()) {
							throw new ValidationException(person.getIdentificationNumberType().getDescription() + " number("
									+ (p.getIdNumber() != null ? p.getIdNumber() : person.getIdentificationNumber()) + ") has been used already for " + p.getName());
						}
					}
				}


			} catch (SystemException e) {
				throw new ValidationException(e.getMessage());
			} catch (InvalidDataException e) {
				throw new ValidationException(e.getMessage());
			} catch (MissingDataException e) {
				throw new ValidationException(e.getMessage());
			} catch (NamingException e) {
				throw new CommunicationException(e);
			} catch (CreateException e) {
				throw new CommunicationException(e);
			}

		}
	}

	/**
	 * Collects organisation messages without throwing. Business name rules follow
	 * validatePersonName but allow more punctuation. The registration number is required only for
	 * the two legal forms, yet is validated whenever present, together with its effective dates.
	 * Hierarchy nodes add their own checks.
	 */
	private List<String> validateOrganisationDetails(OrganisationDTO org, HierarchyNodeDTO beforeImge) {
		ArrayList<String> errors = new ArrayList<String>();

		if (org.getBusinessName() == null || org.getBusinessName().trim().equals(""))
			errors.add("A business name is required");
		else {
			// Too long, all digits and bad characters are exclusive checks, so only the first rule
			// that applies is reported.
			if (org.getBusinessName() != null && org.getBusinessName().length() > 65)
				errors.add("A business name can not contain more than 65 characters");
			else if (org.getBusinessName().split("[0-9]").length == 0)
				errors.add("Invalid Characters in Organisation name, Alphanumeric characters with (/().-@':\u00eb) allowed");
			else {
				// Runs between letters may hold only digits, '/', '(', ')', '.', '-', space, '@',
				// apostrophe, ':' or the e-with-diaeresis character. "Ab (Pty) Ltd." passes, while
				// "Ab & Cd" leaves " & " and adds the message, once per offending run.
				String[] otherChars = org.getBusinessName().split("[a-z,A-Z]");
				for (String otherChar : otherChars) {
					if (otherChar != null && !otherChar.trim().equals("") && otherChar.trim().split("[0-9]").length != 0) {
						String[] chars = otherChar.trim().split("[0-9]");
						for (String existingChars : chars) {
							for (int i = 0; i < existingChars.length(); i++) {
								char currentChar = existingChars.charAt(i);
								if (currentChar != '/' && currentChar != '(' && currentChar != ')' && currentChar != '.' && currentChar != '-' && currentChar != ' ' && currentChar != '@' && currentChar != '\'' && currentChar != ':' && currentChar != '\u00eb') {
									errors.add("Invalid Characters in Organisation name, Alphanumeric characters with (/().-@':\u00eb) allowed");
									break;
								}
							}
						}
					}
				}
			}
		}

		// The registration number is mandatory only for the legal forms keyed ORG_REG_TYPE_CC and
		// ORG_REG_TYPE_PTY_LTD.
		if (org.getLegalForm() != null && (org.getLegalForm().getKeyInt() == ORG_REG_TYPE_CC || org.getLegalForm().getKeyInt() == ORG_REG_TYPE_PTY_LTD)) {
			if (org.getRegistrationNumber() == null || org.getRegistrationNumber().length() == 0) {
				errors.add("Registration number is required");
			}
		}
		//Perform the correct validation on the reg no
		if(org.getRegistrationNumber() != null && org.getRegistrationNumber().length() != 0) {
			// Any supplied registration number is checked by PartyCompanyRegistrationValidator,
			// whose messages are merged, and then needs a from date that is not after any to date.
			PartyCompanyRegistrationValidator partyCompanyRegistrationValidator = new PartyCompanyRegistrationValidator();
			errors.addAll(partyCompanyRegistrationValidator.validateValue(org.getRegistrationNumber()));
			if(org.getRegDateFrom() == null) {
				errors.add("Registration effective from date is required");
			}
			else if(org.getRegDateTo() != null && org.getRegDateTo().before(org.getRegDateFrom())) {
				errors.add("Registration effective to date can not be before the effective from date");
			}
		}

		if (org instanceof HierarchyNodeDTO) {
			HierarchyNodeDTO node = (HierarchyNodeDTO) org;
			errors.addAll(validateAllHierarchyNodeDetails(node, beforeImge));
		}

		return errors;
	}

	private List<String> validateAllHierarchyNodeDetails(HierarchyNodeDTO node, HierarchyNodeDTO beforeImage) {
		List<String> errors = new ArrayList<String>();
		try {
			//if it is changed to terminated, then you can't remove it if it has agreements attached or employees etc
			if(node.getStatus() != null && node.getStatus().getKeyInt() == PartyStatusDBEnumDTO.PartyStatus.TERMINATED.getId()) {
				try {
					validateTerminationRequirements(node);
				}
				catch(ValidationException e) {
					errors.addAll(e.getErrorMessages());
					return errors;
				}
			}

			//Node can't start and end the same day
			if(node.getOid() > 0 && node.getEffectiveFrom() != null && node.getEffectiveTo() != null && node.getEffectiveFrom().compareTo(node.getEffectiveTo()) == 0)
				errors.add("A node can not start and end on the same day");

			// Check that External Reference/Party reference format counts
			long extRef = 0;
			// extRef stays 0 when the branch code is absent or not an integer, and 0 forces the
			// cost centre checks below.
			if (node.getBranchCode() != null) {
				try {
					 extRef = Integer.parseInt(node.getBranchCode());

				} catch (Exception e) {
				}
			}

			if (node.getType() == null || node.getType().getOid() == 0) {
				errors.add("A node requires a type selection");
			} else {
				if (node.getType().getOid() == SRSType.BRANCH) {
					if (node.getCostCenter() != null && node.getCostCenter().getName() != null && !node.getCostCenter().getName().trim().equals("")) {
						// Cost centre format and availability run only when a before-image has a
						// different cost centre name, or when extRef is 0. Example: an existing
						// branch with branch code "123" and an unchanged cost centre skips both; a
						// new branch with no branch code always runs them.
						try {
							// only do this incase we are updateting or legacy so only cost centre validation is done if the cost centre was changed
							if ((beforeImage != null && node != null && beforeImage.getCostCenter() != null && node.getCostCenter() != null && beforeImage.getCostCenter().getName() != null
									&& node.getCostCenter().getName() != null && !(beforeImage.getCostCenter().getName().equals(node.getCostCenter().getName())))
									|| (extRef == 0)) {
								validateCostCentreFormat(node.getCostCenter());
								validateCostCentreAvailability(node.getCostCenter());
							}
						}
						catch(ValidationException ex) {
							errors.addAll(ex.getErrorMessages());
						}
					} else {
						errors.add("Cost centre needs a value if type is Branch");
					}
				}

				if (node.getEffectiveFrom() != null && node.getEffectiveTo() != null && node.getEffectiveFrom().after(node.getEffectiveTo()))
					errors.add("Node end date can not be before node start date");

				if (node.getType() != null && node.getBusinessName() != null && !node.getBusinessName().equals("")) {
					// Name uniqueness is searched over a 100-year period of interest. An existing
					// node whose stored name equals the new one ignoring case skips the search, so
					// a change of letter case alone is never flagged.
					ApplicationContext appContext = new ApplicationContext();
			        TimeDuration duration = new TimeDuration();
			        duration.setYears(100);
			        appContext.setPeriodOfInterest(duration);
					try {
						boolean check = true;
						if(node.getOid() != 0) {
							ResultPartyDTO oldParty = partyMananger.findPartyWithObjectOid(node.getOid());
							if(oldParty.getName().equalsIgnoreCase(node.getBusinessName())) {
								check = false;
							}
						}

						if(check) {
							ContractingSearchOptionsDTO searchOptions = new ContractingSearchOptionsDTO();
							searchOptions.setRetrieveNumberOfRecords(1L);
							List<ResultPartyDTO> orgs = partyMananger.findPartyWithOrganisationNameAndOfType(appContext, node.getBusinessName(), node.getType().getOid(), null);

							if(orgs.size() != 0) {
								errors.add("Node with name("+node.getBusinessName()+") already exists for type chosen");
							}
						}
					}
					catch(DataNotFoundException e) {

					}
				}

				//find the first year end after today, a node can only end on it
				MonthEndDates dates = null;
				// Finds the first period-12 month end that lies after now. It starts from last
				// year's and moves one year ahead until the month end is after the current moment;
				// the leading argument 2 is passed as given. If last year's end is already past,
				// this year's is fetched, and so on.
				try {
					IBusinessUtilitiesBean bean = (IBusinessUtilitiesBean)new InitialContext().lookup("ejblocal:za.co.garvevan.business.common.IBusinessUtilitiesBean");

					Calendar cal = Calendar.getInstance();
					int year = cal.get(Calendar.YEAR);
					year--;
    				dates  = bean.getLibertyMonthEndDates(2, year, 12);
					Calendar endDate = Calendar.getInstance();
					endDate.setTime(dates.getMonthEnd());
					year++;
					while(!endDate.after(cal)) {
						dates = bean.getLibertyMonthEndDates(2, year, 12);
						endDate.setTime(dates.getMonthEnd());
						year++;
					}
				} catch (DataNotFoundException e) {
					System.err.println("Could not get the year end date");
					errors.add("Could not get the year end date, please contact support");
				} catch (NamingException e1) {
					e1.printStackTrace();
					throw new CommunicationException(e1);
				}

				// When the node has an end date, it is replaced with the year end found above. An
				// existing node that still has direct ISPARTOF descendants may not be ended.
				if(node.getEffectiveTo() != null) {
					if (dates != null)
						node.setEffectiveTo(dates.getMonthEnd());
					if(node.getOid() != 0 && getRolePlayerManager().parentHasDirectDecendants(node.getOid(), SRSType.ISPARTOF, new ApplicationContext())) {
						errors.add("Node(" + node.getBusinessName() + ") contains decendants, please move them to another node before ending");
					}
					else if(dates != null && node.getEffectiveTo().compareTo(dates.getMonthEnd()) != 0)
						errors.add("The end date of a node can only be "+dateFormat.format(dates.getMonthEnd()));
				}

				// Parent and employee messages are added whenever the node has a type, even if
				// earlier checks already failed.
				errors.addAll(validateParents(node));
				errors.addAll(validateEmployees(node));
			}
		} catch(SystemException e) {
			errors.add(e.getMessage());
		}catch (RemoteException e) {
			throw new CommunicationException(e);
		}

		return errors;

	}

	/**
	 * Throws when any branch already uses the cost centre name. An IllegalArgumentException from
	 * the lookup is taken to mean the cost centre is unknown, and the check passes.
	 */
	private void validateCostCentreAvailability(CostCenterDBEnumDTO newCostCenter) throws ValidationException {
		ArrayList<String> errors = new ArrayList<String>();

		if (newCostCenter != null && newCostCenter.getName() != null) {
			try {
				List<ISimpleAgreementHomeFLO> branch = partyMananger.findBranchFromCostCenter(newCostCenter.getName());
				if ((branch != null) && !branch.isEmpty()) {
						errors.add("Cost Center: " + newCostCenter.getName() + " is already in use");
				}
			} catch (IllegalArgumentException e) {
				return; // cost center doesn't exist thus should be fine.
			}
		}

		if (!errors.isEmpty()) {
			throw new ValidationException(errors);
		}
	}

    /**
     * Rejects a branch code already used by a different node of the same type, searching over a
     * 100-year period; only the first clash is reported. A node with no branch code, or a search
     * that finds nothing, passes.
     */
    @Override
	public void validateExternalReference(HierarchyNodeDTO node) throws ValidationException {
		ArrayList<String> errors = new ArrayList<String>();

		if(node != null && node.getBranchCode() != null) {
			try {
				ApplicationContext appContext = new ApplicationContext();
			    TimeDuration duration = new TimeDuration();
			    duration.setYears(100);
			    appContext.setPeriodOfInterest(duration);
				List<ResultPartyDTO> branchCodes = partyMananger.findHierarchyNodeWithExternalReference(appContext, node.getBranchCode(), null);
				for (ResultPartyDTO party : branchCodes) {
					if (party.getTypeOid() == node.getType().getOid() && party.getPartyOid() != node.getOid()) {
						errors.add("External Reference/Branch Code "+node.getBranchCode()+" already exists for "+node.getType().getName()+" "+party.getName());
						break;
					}
				}
			}
			catch(DataNotFoundException e) {

			}
		}

		if (!errors.isEmpty()) {
			throw new ValidationException(errors);
		}
	}

	/**
	 * Checks a node's employee links. Each link needs a type, a selected party with a UACFID, a
	 * start date, and dates inside both the node's start and the party's own effective period.
	 * Managers, compliance officers and supervisors then get overlap rules. All problems are
	 * collected and returned, except a supervisor without a subtype, which returns at once.
	 */
	private List<String> validateEmployees(HierarchyNodeDTO node) {
		List<String> errors = new ArrayList<String>();

		if (node.getLinkedEmployees() == null) {
			errors.add("Please add a Manager(Isrunby role) it is manadatory for FAIS");
		}

		int managersCount = 0;
		if (node.getLinkedEmployees() != null) {
			List<HierarchyEmployeeLinkDTO> emps = node.getLinkedEmployees();
			for (HierarchyEmployeeLinkDTO linkDTO : emps) {
				if (linkDTO.getHierarchyType() != null && linkDTO.getHierarchyType().getOid() == SRSType.ISRUNBY)
					managersCount++;
			}

			if (managersCount == 0) {
				errors.add("Please add a Manager(Isrunby role) it is manadatory for FAIS");
			}

			if (node.getLinkedEmployees().size() == 0) {
				errors.add("Please add a Manager(Isrunby role) it is manadatory for FAIS");
			}
		}

		if (node.getLinkedEmployees() != null && node.getLinkedEmployees().size() != 0) {
			List<HierarchyEmployeeLinkDTO> managers = new ArrayList<HierarchyEmployeeLinkDTO>();
			List<HierarchyEmployeeLinkDTO> complienceOfficers = new ArrayList<HierarchyEmployeeLinkDTO>();
			List<HierarchyEmployeeLinkDTO> supervisors = new ArrayList<HierarchyEmployeeLinkDTO>();
			for (HierarchyEmployeeLinkDTO emp : node.getLinkedEmployees()) {
				if (emp.getHierarchyType() == null || emp.getHierarchyType().getOid() == 0) {
					errors.add("An employee must have an associated type");
				} else {
					if (emp.getHierarchyType().getOid() == SRSType.ISRUNBY) {
						managers.add(emp);
					} else if (emp.getHierarchyType().getOid() == SRSType.ISCOMPLIENCEOFFICEROF) {
						complienceOfficers.add(emp);
					} else if (emp.getHierarchyType().getOid() == SRSType.ISSUPERVISEDBY) {
						supervisors.add(emp);
					}
				}

				// An employee may not start before the node; links with either date missing skip
				// this rule.
				if (emp.getEffectiveFrom() != null && node.getEffectiveFrom() != null && emp.getEffectiveFrom().before(node.getEffectiveFrom())) {
					errors.add("Employees can not start before the node starts");
				}

				// A party chosen by oid must still exist and have a UACFID; a typed UACFID with no
				// matching party, or no selection at all, is reported instead.
				if (emp.getSelectedParty() != null && emp.getSelectedParty().getPartyOid() != 0) {

					try {
						ResultPartyDTO party = partyMananger.findPartyWithObjectOid(emp.getSelectedParty().getPartyOid());
						if (party.getUacfID() == null || party.getUacfID().equals("")) {
							errors.add(party.getName() + " does not have a UACFID, please add one on party maintenance");
						}
					} catch (DataNotFoundException e) {
						errors.add("Could not find party " + emp.getSelectedParty().getName() + ", check that he/she has not been removed of the system");
					}

				} else if (emp.getSelectedParty() != null && emp.getSelectedParty().getUacfID() != null && !emp.getSelectedParty().getUacfID().equals("")) {
					errors.add("UACFID(" + emp.getSelectedParty().getUacfID() + ") does not match any current party");
				} else {
					errors.add("One employee's details have not been selected");
				}

				if (emp.getEffectiveFrom() == null) {
					errors.add("One of the employee's start date has not been selected");
				}

				if (emp.getEffectiveFrom() != null && emp.getEffectiveTo() != null && emp.getEffectiveFrom().after(emp.getEffectiveTo())) {
					errors.add("Employees can not have a start date(" + dateFormat.format(emp.getEffectiveFrom()) + ") greater than the start date(" + dateFormat.format(emp.getEffectiveTo()) + ")");
				}

				// A link may not start before the selected party's own effective-from date.
				if (emp.getSelectedParty() != null && emp.getSelectedParty().getEffectiveFrom() != null && emp.getEffectiveFrom() != null && emp.getSelectedParty().getEffectiveFrom().after(emp.getEffectiveFrom())) {
					errors.add(emp.getSelectedParty().getName() + " can not be linked with a start date " + dateFormat.format(emp.getEffectiveFrom()) + " as it was only effective from " + dateFormat.format(emp.getSelectedParty().getEffectiveFrom()));
				}

				// The selected party's end date caps the link. If the party ends on day X, a link
				// ending on X+1 or with no end adds the message, while a link ending on X passes.
				if (emp.getSelectedParty() != null && emp.getSelectedParty().getEffectiveTo() != null && ((emp.getEffectiveTo() != null && emp.getSelectedParty().getEffectiveTo().before(emp.getEffectiveTo())) || emp.getEffectiveTo() == null)) {
					errors.add(emp.getSelectedParty().getName() + " can not be linked with " + (emp.getEffectiveTo() == null ? "no end date" : "an end date " + dateFormat.format(emp.getEffectiveTo())) + " as it was only effective from " + dateFormat.format(emp.getSelectedParty().getEffectiveTo()));
				}

			}

			//Only allow max two managers
			boolean currentManagerFound = false;
			boolean currentComplienceOfficersFound = false;
			if ((node.getTypeOID() == SRSType.BRANCH || node.getTypeOID() == SRSType.UNIT) && managers.size() == 0) {
				errors.add("Please add a Manager(Isrunby role) it is manadatory for FAIS");
			}
			// Two manager links at most: the one-occurrence check and the rule below allow a
			// second link only alongside a current manager. Two links with none current adds the
			// future-manager message.
			if (managers.size() > 2) {
				errors.add("Only one future Manager(Isrunby role) is currently allowed");
			} else {
				TemporalityHelper tempHelper = TemporalityHelper.getInstance();
				// getCurrentObjects picks the links current on today's date; more than one current
				// manager is an error.
				List<HierarchyEmployeeLinkDTO> currentManagers = tempHelper.getCurrentObjects(new Date(), managers);
				if (currentManagers.size() > 1) {
					errors.add("Only one currently active Manager(Isrunby role) is currently allowed");
					currentManagerFound = true;
				} else if(currentManagers.size() == 1) {
					currentManagerFound = true;
				}
				if (managers.size() > 0) {
					String errorMsg = "Only one Manager(Isrunby role) is allowed at one time period, please check start and end dates";
					validateEmployeesForOneOccurance(errors, managers, tempHelper, errorMsg);
				}
				// Managers also get the month-window rules for new or changed dates.
				validateAllFieldsforEmployees(errors, managers, "Manager");
				if (!currentManagerFound && managers.size() == 2)
					errors.add("Only one future Manager(Isrunby role) is currently allowed");
			}

			// Compliance officers are checked only when there are two or more, so a single
			// compliance officer link skips the overlap and month-window rules.
			if(complienceOfficers.size() > 1) {
				TemporalityHelper tempHelper = TemporalityHelper.getInstance();
				List<HierarchyEmployeeLinkDTO> currentComplienceOfficers = tempHelper.getCurrentObjects(new Date(), complienceOfficers);
				if (currentComplienceOfficers.size() > 1) {
					errors.add("Only one currently active Complience Officer is currently allowed");
					currentComplienceOfficersFound = true;
				} else if(currentComplienceOfficers.size() == 1) {
					currentComplienceOfficersFound = true;
				}
				if (complienceOfficers.size() > 0) {
					String errorMsg = COMPLIENCE_OFFICER_ERROR_MSG_ONE_OCCUR;
					validateEmployeesForOneOccurance(errors, complienceOfficers, tempHelper, errorMsg);
				}
				validateAllFieldsforEmployees(errors, complienceOfficers, "Complience Officer");
				if (!currentComplienceOfficersFound && complienceOfficers.size() == 2)
					errors.add("Only one future Complience Officer is currently allowed");
			}
			if(supervisors.size() > 1){
				TemporalityHelper tempHelper = TemporalityHelper.getInstance();
				// Supervisors are grouped by subtype oid and overlap is checked within each group,
				// so two supervisors of different subtypes may be active together.
				Map<Long, List<HierarchyEmployeeLinkDTO>> currentSupervisorsMap = new HashMap<Long, List<HierarchyEmployeeLinkDTO>>();
				for(HierarchyEmployeeLinkDTO supervisor : supervisors){
					if(supervisor.getSubType() == null){
						errors.add("The subType is null. Please select a subtype for role of Supervisor.");
						return errors;
					}
					if(currentSupervisorsMap.containsKey(supervisor.getSubType().getOid())){
						List<HierarchyEmployeeLinkDTO> list = currentSupervisorsMap.get(supervisor.getSubType().getOid());
						list.add(supervisor);
					}else{
						List<HierarchyEmployeeLinkDTO> supervisorTypeList = new ArrayList<HierarchyEmployeeLinkDTO>();
						supervisorTypeList.add(supervisor);
						currentSupervisorsMap.put(supervisor.getSubType().getOid(), supervisorTypeList);
					}
				}
				Set<Long> subTypeOidSet = currentSupervisorsMap.keySet();
				for(Long subTypeOid:subTypeOidSet){
					if(!tempHelper.isOnlyOneActiveAtATimePeriod(currentSupervisorsMap.get(subTypeOid), false)){
						errors.add("Only one currently active Supervisor of Type " + currentSupervisorsMap.get(subTypeOid).get(0).getSubType().getName() + " is currently allowed");
					}
				}
			}
		}
		return errors;
	}

	/**
	 * Adds messages for links whose start or end date falls outside the current month window from
	 * getLibertyMonthEndDates. For an existing link, the stored role is fetched over a 100-year
	 * period, and a date unchanged since then skips its check, so old links are not forced into
	 * the current window.
	 */
	private void validateAllFieldsforEmployees(List<String> errors, List<HierarchyEmployeeLinkDTO> employees, String employeeTypeDescription) {
		for (HierarchyEmployeeLinkDTO employee : employees) {
			if (employee.getEffectiveFrom() == null) {
				errors.add("A " + employeeTypeDescription + " needs a start date");
			} else {
				boolean checkStart = true;
				boolean checkEnd = true;
				if (employee.getOid() != 0) {
					ObjectReference ref = new ObjectReference(ComponentEnum.PARTY.getValue(), employee.getHierarchyType().getOid(), employee.getOid());
					RolePlayerVO vo = null;
					try {
						ApplicationContext appContext = new ApplicationContext();
				     	TimeDuration duration = new TimeDuration();
				     	duration.setYears(100);
				     	appContext.setPeriodOfInterest(duration);
						try {
							vo = getRolePlayerManager().getPartyRole(appContext, ref);
						} catch (RemoteException e) {
							throw new CommunicationException("Could not get the party role msg: " + e.getMessage(), e);
						}
					} catch (InvalidPartyRegException e) {
						e.printStackTrace();
						errors.add("An error occured while tring to find previous roles: " + e.getMessage());
					} catch (MissingDataException e) {
						e.printStackTrace();
						errors.add("An error occured while tring to find previous roles: " + e.getMessage());
					}

					if (vo != null) {
						if (!TemporalityHelper.getInstance().datesChanged(vo.getEffectiveFrom(), employee.getEffectiveFrom())) {
							checkStart = false;
						}
						if (!TemporalityHelper.getInstance().datesChanged(vo.getEffectiveTo(), employee.getEffectiveTo())) {
							checkEnd = false;
						}
					}

				}
				//Validation for future and backdating
				if (checkStart && employee.getEffectiveFrom() != null && (employee.getEffectiveFrom().before(getLibertyMonthEndDates().getMonthStart()) || employee.getEffectiveFrom().after(getLibertyMonthEndDates().getMonthEnd()))) {
					// Reached when the date is before getMonthStart() or after getMonthEnd().
					// Dates equal to the month start or the month end are accepted.
					errors.add(employeeTypeDescription + " can only be start dated during the liberty month currently between " + dateFormat.format(getLibertyMonthEndDates().getMonthStart()) + " and " + dateFormat.format(getLibertyMonthEndDates().getMonthEnd()));
				}
				// The end window differs from the start window at its lower edge: an end date
				// equal to the month start is rejected because it is not after it, while a start
				// date equal to the month start passes. An end on the month end passes.
				if (checkEnd && employee.getEffectiveTo() != null && (!employee.getEffectiveTo().after(getLibertyMonthEndDates().getMonthStart()) || employee.getEffectiveTo().after(getLibertyMonthEndDates().getMonthEnd()))) {
					errors.add(employeeTypeDescription + " can only be end dated during the liberty month currently between " + dateFormat.format(getLibertyMonthEndDates().getMonthStart()) + " and " + dateFormat.format(getLibertyMonthEndDates().getMonthEnd()));
				}
			}
		}
	}

	/**
	 * Copies the links into a new list before the overlap check, then adds the supplied message
	 * once if the helper reports more than one active in some period.
	 */
	private void validateEmployeesForOneOccurance(List<String> errors, List<HierarchyEmployeeLinkDTO> employees, TemporalityHelper tempHelper, String errorMessage) {
		ArrayList<HierarchyEmployeeLinkDTO> allManagers = new ArrayList<HierarchyEmployeeLinkDTO>();
		allManagers.addAll(employees);
		if (!tempHelper.isOnlyOneActiveAtATimePeriod(allManagers, false)) {
			errors.add(errorMessage);
		}
	}

	/**
	 * Every node except a DIVISION needs one or two parent links, exactly one of them current
	 * today, without overlaps, and covering the node's whole life. Each link is then checked for
	 * party selection, dates, the linked party's period, parent type and, for new links, the
	 * status of the parent and its ancestors. Messages are collected and returned.
	 */
	private List<String> validateParents(HierarchyNodeDTO node) {
		List<String> errors = new ArrayList<String>();

		if (node.getType().getOid() != SRSType.DIVISION) {
			if (node.getParents() == null || node.getParents().size() == 0) {
				errors.add("A parent node must be selected");
			} else {
				// Allowed parent types for this node type are fetched once and reused for every
				// link.
				List<Long> allowableTypes = partyMananger.getAllowableHierarchyParentTypesForChildTypes(node.getType().getOid());
				if (node.getParents().size() > 2) {
					errors.add("Node cannot be linked to more than one parent and only one future dated parent is allowed");
				} else {
					TemporalityHelper helper = TemporalityHelper.getInstance();
					ResultPartyDTO currentParent = null;

					//Get the nodes current parent
					List<HierarchyNodeLinkDTO> currentParents = helper.getCurrentObjects(new Date(), node.getParents());
					if (currentParents.size() < 1) {
						errors.add("At least one parent node must be current");
					} else if (currentParents.size() > 1) {
						errors.add("There can only be one active parent at one time period, check start and end dates");
					} else {
						// For an existing node, the stored current parent is fetched so that a
						// link to a different parent can be spotted below; a new node has none.
						if (node.getOid() > 0) {
							try {
								currentParent = partyMananger.findParentOfHierarchyNode(node.getOid(), node.getTypeOID());
							} catch (DataNotFoundException e) {
								// parent does not exist yet, can be case for a new node being added.
							}
						}

						List<HierarchyNodeLinkDTO> allParents = new ArrayList<HierarchyNodeLinkDTO>(node.getParents());

						if (!helper.isOnlyOneActiveAtATimePeriod(allParents, true)) {
							errors.add("There can only be one active parent at one time period, check start and end dates. One parent should never be ended");
						}

						// maxEndDate tracks the latest parent end, and once any parent is
						// open-ended it stays null. Example: parents ending on X and then one
						// open-ended leave null; with a single parent ending on X, a node ending
						// after X or not at all gets the message at the end of this method.
						Date maxEndDate = null;
						boolean first = true;
						for (HierarchyNodeLinkDTO parent : node.getParents()) {
							if (first || (parent.getEffectiveTo() == null) || (parent.getEffectiveTo() != null && maxEndDate != null && parent.getEffectiveTo().after(maxEndDate))) {
								maxEndDate = parent.getEffectiveTo();
								first = false;
							}

							if (parent.getPartyLink() == null || parent.getPartyLink().getPartyOid() == 0) {
								errors.add("A parent node must be selected");
							}
							if (parent.getEffectiveFrom() == null) {
								errors.add("A start date for the parent node must be selected");
							}
							// A parent whose own end date is on or before today counts as removed.
							if (parent.getPartyLink() != null && parent.getPartyLink().getEffectiveTo() != null && !parent.getPartyLink().getEffectiveTo().after(TemporalityHelper.getInstance().getNewNOWDateWithNoTime())) {
								errors.add("Parent node " + parent.getPartyLink().getName() + " has been removed, please remove the link to it and add another parent");
							}

							//Check that all the parents are active
							if (parent.getId() <= 0 && parent.getPartyLink() != null) {
								long time = System.currentTimeMillis();
								try {
									RolePlayerVO vo = getRolePlayerManager().getRolePlayer(new ObjectReference(parent.getPartyLink().getComponentOid(), parent.getPartyLink().getTypeOid(), parent.getPartyLink().getOid()), (short) 1);
									// COMPANY parents are exempt from the ACTIVE rule.
									if (parent.getPartyLink().getTypeOid() != SRSType.COMPANY && (vo.getStatusCodeVO() == null || vo.getStatusCodeVO().getValue() != PartyStatusDBEnumDTO.PartyStatus.ACTIVE.getId())) {
										errors.add("All node parents must be active, The parent node[" + parent.getPartyLink().getName() + "] is currently in a " + (vo.getStatusCodeVO() != null ? vo.getStatusCodeVO().getName() : "null") + " status");
									}

									//Check all of the parents of the parent only company rep
									ResultPartyDTO parentOfParent = parent.getPartyLink();
									// Walks up the ancestors of the new parent one level per pass,
									// stopping at a COMPANY, when no parent is found, or after 10
									// levels; every non-company ancestor reached must be ACTIVE.
									int count = 0;
									do {
										if (parentOfParent == null)
											break;
										if (parentOfParent.getTypeOid() == SRSType.COMPANY)
											break;

										count++;
										try {
											parentOfParent = partyMananger.findParentOfHierarchyNode(parentOfParent.getOid(), parentOfParent.getTypeOid());
											vo = getRolePlayerManager().getRolePlayer(new ObjectReference(parentOfParent.getComponentOid(), parentOfParent.getTypeOid(), parentOfParent.getOid()), (short) 1);

											if (parentOfParent.getTypeOid() != SRSType.COMPANY && (vo.getStatusCodeVO() == null || vo.getStatusCodeVO().getValue() != PartyStatusDBEnumDTO.PartyStatus.ACTIVE.getId())) {
												errors.add("All node parents must be active, The parent node[" + parentOfParent.getName() + "(" + parentOfParent.getTypeName() + " " + parentOfParent.getExternalReference() + ")] is currently in a " + (vo.getStatusCodeVO() != null ? vo.getStatusCodeVO().getName() : "null") + " status");
											}
										} catch (DataNotFoundException e) {
											break;
										}
									} while (count < 10);
								} catch (RemoteException e) {
									throw new CommunicationException(e);
								} catch (InvalidPartyRegException e) {
									logger.error("Error occured getting the party status msg" + e.getMessage(), e);
									errors.add("Error occured getting the party status msg" + e.getMessage());
								}
								finally {
									logger.info("time to check all parent node statuses = " + (System.currentTimeMillis() - time));
								}
							}
							// Parent types outside the allowed list are reported with the list
							// itself, built as each oid followed by a comma. DIVISION parents and
							// untyped links are not type-checked.
							if (parent.getType() != null && parent.getType().getOid() != 0 && parent.getType().getOid() != SRSType.DIVISION) {
								boolean matched = false;
								String allowableTypesString = "";
								for (Long aType : allowableTypes) {
									allowableTypesString += aType + ",";
									if (parent.getType().getOid() == aType) {
										matched = true;
									}
								}
								if (!matched) {
									errors.add("Parent types must be of the following types : " + allowableTypesString);
								}
							}

							// The link may not start before the node itself starts.
							if (node.getEffectiveFrom() != null && parent.getEffectiveFrom() != null && (parent.getEffectiveFrom().before(node.getEffectiveFrom()))) {
								errors.add("Link between parent and child cannot be made effective prior to child start date.");

							}

							if (parent.getEffectiveFrom() != null && node.getEffectiveTo() != null && parent.getEffectiveFrom().after(node.getEffectiveTo())) {
								errors.add("Parent node end date cannot be before node start date");
							}

							if (parent.getEffectiveFrom() != null && parent.getEffectiveTo() != null && parent.getEffectiveFrom().after(parent.getEffectiveTo())) {
								errors.add("Parent nodes can not have a start date(" + dateFormat.format(parent.getEffectiveFrom()) + ") greater than the start date(" + dateFormat.format(parent.getEffectiveTo()) + ")");
							}

							if (parent.getPartyLink() != null && parent.getPartyLink().getEffectiveFrom() != null && parent.getEffectiveFrom() != null && parent.getPartyLink().getEffectiveFrom().after(parent.getEffectiveFrom())) {
								errors.add(parent.getPartyLink().getName() + " can not be linked with a start date " + dateFormat.format(parent.getEffectiveFrom()) + " as it was only effective from " + dateFormat.format(parent.getPartyLink().getEffectiveFrom()));
							}

							if (parent.getPartyLink() != null && parent.getPartyLink().getEffectiveTo() != null && ((parent.getEffectiveTo() != null && parent.getPartyLink().getEffectiveTo().before(parent.getEffectiveTo())) || parent.getEffectiveTo() == null)) {
								errors.add(parent.getPartyLink().getName() + " can not be linked with " + (parent.getEffectiveTo() == null ? " no end date " : dateFormat.format(parent.getEffectiveTo())) + "  as an end date  as it ends on the " + dateFormat.format(parent.getPartyLink().getEffectiveTo()));
							}

							//A link to a different parent may only start within the current Liberty month
							long parentOID = currentParent != null ? currentParent.getOid() : -100;
							long newParentOID = parent != null ? (parent.getPartyLink() != null ? parent.getPartyLink().getOid() : -200) : -200;

							if (newParentOID != parentOID) {
								// A link ending today is exempt from the window; any other link to
								// a different parent must start within the current month window,
								// both bounds included.
								if (parent.getEffectiveTo() == null || DateUtil.getInstance().compareDatePart(parent.getEffectiveTo(), new Date()) != 0) {
									if (parent.getEffectiveFrom() != null && (parent.getEffectiveFrom().before(getLibertyMonthEndDates().getMonthStart()) || parent.getEffectiveFrom().after(getLibertyMonthEndDates().getMonthEnd()))) {
										errors.add("The future dated parent node relationship can only be started and ended between " + dateFormat.format(getLibertyMonthEndDates().getMonthStart()) + " and " + dateFormat.format(getLibertyMonthEndDates().getMonthEnd()));
									}
								}
							}

						}

						if (maxEndDate != null && (node.getEffectiveTo() == null || (maxEndDate.compareTo(node.getEffectiveTo()) < 0))) { //One parent active at all times - effective to can be null
							errors.add("One active parent is required for all nodes at all times");
						}
					}
				}
			}
		}

		return errors;
	}

    /**
     * Same check with secure contact details included.
     */
    @Override
	public void validateContactPreferenceDetailsAndAllContactDetails(Long partyOid,
			List<ContactPreferenceDTO> contactPrefDetails, boolean createAgreement) throws ValidationException {
		validateContactPreferenceDetailsAndAllContactDetails(partyOid, contactPrefDetails, createAgreement, true);
	}

    /**
     * Checks every contact detail across all preferences. Usage-and-type pairs are tracked across
     * preferences to stop duplicate secure details and addresses; only email may be secure; each
     * preference with business addresses needs exactly one default. When an agreement is created
     * or the party is already an intermediary, business telephone, business cellphone, business
     * physical and postal addresses are mandatory, plus a home physical address only when creating
     * an agreement.
     */
    @Override
	public void validateContactPreferenceDetailsAndAllContactDetails(Long partyOid,
			List<ContactPreferenceDTO> contactPrefDetails, boolean createAgreement, boolean includeSecureContactDetailsValidation) throws ValidationException {
    	ArrayList<String> errors = new ArrayList<String>();

		boolean businessTelExists = false;
		boolean businessCellExists = false;
		boolean businessAddressExists = false;
		boolean residentialAddressExists = false;
		boolean postalAddressExists = false;

		HashMap<String, String> duplicateCheckMap = new HashMap<String, String>();
		if (contactPrefDetails != null) {
			for (ContactPreferenceDTO pref : contactPrefDetails) {
				// Secure contact details are only validated when requested
				if (!includeSecureContactDetailsValidation && pref.getType() == UsageType.SECURE) {
					continue;
				}

				if (pref.getType() == null) {
					errors.add("Please insert a usage type for all contact points");
				}

				boolean hasBusinessAddress = false;
				boolean hasDefault = false;
				boolean hasLinkedInAddress = false;

				for (ContactDetailDTO detail : pref.getContactDetails()) {
					// The key is usage and type concatenated as strings and is stored after the
					// check, so the second occurrence anywhere in the list is the one reported.
					// Details that are neither secure nor addresses are stored too but never
					// flagged.
					if (detail.getUsage() != null && detail.getType() != null && (detail.getUsage() == UsageType.SECURE || detail instanceof AddressDTO) &&
							duplicateCheckMap.get("" + detail.getUsage() + detail.getType()) != null) {
						errors.add("Only one " + detail.getUsage().getTypeName() + " " + detail.getType().getTypeName() + " is currently allowed");
					}

					if (detail.getUsage() != null && detail.getType() != null && detail.getUsage() == UsageType.SECURE && detail.getType() != ContactDetailType.EMAIL_ADDRESS) {
						errors.add(detail.getType().getTypeName() + " can not be secure, Only secure email addresses are currently allowed");
					}

					duplicateCheckMap.put("" + detail.getUsage() + detail.getType(), "" + detail.getUsage() + detail.getType());

					if (detail instanceof AddressDTO) {
						AddressDTO address = (AddressDTO) detail;
						if (address.getUsage() == UsageType.BUSINESS) {
							hasBusinessAddress = true;
							if (address.getType() == ContactDetailType.PHYSICAL_ADDRESS) {
								businessAddressExists = true;
							}
							if (address.isDefaultAddress() && hasDefault) {
								errors.add("Please select only one default business address");
							}
							if (address.isDefaultAddress()) {
								hasDefault = true;
							}
						} else if (address.getUsage() == UsageType.HOME) {
							if (address.getType() == ContactDetailType.PHYSICAL_ADDRESS) {
								residentialAddressExists = true;
							}
						}
						// A physical address flagged as postal also satisfies the postal
						// requirement, as does any postal address.
						if (address.getType() == ContactDetailType.POSTAL_ADDRESS || (address.getType() == ContactDetailType.PHYSICAL_ADDRESS && address.isPostal())) {
							postalAddressExists = true;
						}
						// validateAddress, validateTelDetail and validateWebAddress throw instead
						// of returning messages, so the first detail that fails ends this method
						// with only that helper's messages.
						validateAddress(address);
					} else if (detail instanceof TelDetailDTO) {
						TelDetailDTO tel = (TelDetailDTO) detail;
						validateTelDetail(tel);
						if (tel.getType() == ContactDetailType.TELEPHONE_NUMBER && tel.getUsage() == UsageType.BUSINESS) {
							businessTelExists = true;
						} else if (tel.getType() == ContactDetailType.CELLPHONE_NUMBER && tel.getUsage() == UsageType.BUSINESS) {
							businessCellExists = true;
						}
					} else if (detail instanceof WebAddressDTO) {
						validateWebAddress((WebAddressDTO) detail);
						if (detail.getType() == ContactDetailType.WEB_LINKED_IN) {
							// At most one WEB_LINKED_IN address per preference; the flag is reset
							// for each preference.
							if (hasLinkedInAddress)
								errors.add("Only one Linked-In address is allowed.");
							hasLinkedInAddress = true;
						}
					}
				}
				// hasBusinessAddress and hasDefault are reset for each preference, so the
				// one-default rule applies within a preference, not across them.
				if (hasBusinessAddress && !hasDefault) {
					errors.add("One default business address is required");
				}
			}
		}

		// The required-item rules use the flags gathered across all preferences; secure
		// preferences skipped above do not count toward them.
		if (createAgreement || partyMananger.isPartyAnIntermediary(partyOid)) {
			if (!businessTelExists) {
				errors.add("One Business Telephone number is required");
			}
			if (!businessCellExists) {
				errors.add("One Business Cellphone number is required");
			}
			if (!businessAddressExists) {
				errors.add("One Business Physical address is required");
			}
			if(createAgreement && !residentialAddressExists) {
				errors.add("One Home Physical address is required");
			}
			if (!postalAddressExists) {
				errors.add("One Postal address is required");
			}
		}

		if(errors.size() != 0) {
			throw new ValidationException(errors);
		}
	}

	/**
	 * Only WEB_LINKED_IN addresses are accepted; any other type raises IllegalArgumentException
	 * instead of a validation message. A missing address throws at once; otherwise scheme, domain
	 * and business-usage problems are collected together.
	 */
	private void validateWebAddress(WebAddressDTO detail) throws ValidationException {
		List<String> errors = new ArrayList<>();
		if (detail.getType() != ContactDetailType.WEB_LINKED_IN) {
			throw new IllegalArgumentException("Currently only LinkedIn web addresses are supported");
		}
		String webType = (detail.getType() == ContactDetailType.WEB_LINKED_IN ? "LinkedIn" : "Web");
		if (detail.getWebAddress() == null || detail.getWebAddress().length() == 0) {
			errors.add(webType + " address is required");
			throw new ValidationException(errors);
		}
		// Checked after lower-casing and trimming, so upper-case schemes and domains and
		// surrounding spaces pass both the scheme and domain checks.
		String webStr = detail.getWebAddress().toLowerCase().trim();
		if (!(webStr.startsWith("https://") || webStr.startsWith("http://"))) {
			errors.add(webType + " address is not a valid URL, must start with http or https");
		}
		if (detail.getType() == ContactDetailType.WEB_LINKED_IN) {
			if (!(webStr.contains("linkedin.com"))) {
				errors.add(webType + " address requires 'linkedin.com' to be in the URL");
			}
			if (detail.getUsage() != UsageType.BUSINESS) {
				errors.add(webType + " address is only allowed for business usage.");
			}
		}

		if(errors.size() != 0) {
			throw new ValidationException(errors);
		}
	}

    /**
     * Validates presence and lengths of fields for physical and postal addresses, then requires
     * suburb, postal code and city to match a row from the suburb search. An address already
     * ended, with an end date on or before today, skips that match. All messages are thrown
     * together.
     */
    @Override
	public void validateAddress(AddressDTO address) throws ValidationException {
		ArrayList<String> errors = new ArrayList<String>();

		IContactDetailsGUIController contactDetailsController = null;
		AddressSearchType searchType = AddressSearchType.BOTH;
		try {
			// The contact details controller is looked up through JNDI on every call.
			contactDetailsController = (IContactDetailsGUIController) new InitialContext().lookup("ejblocal:za.co.garvevan.business.guicontrollers.contactdetail.IContactDetailsGUIController");
		} catch (NamingException e) {
			throw new CommunicationException(e);
		}

		if (address instanceof PhysicalAddressDTO) {
			searchType = AddressSearchType.STREET;
			PhysicalAddressDTO physical = (PhysicalAddressDTO) address;

			// At least one of floor, building, house or unit must be non-blank.
			boolean unitIdCaptured = (physical.getFloorNumber() != null && !physical.getFloorNumber().trim().equals("")) ||
					                 (physical.getBuildingName() != null && !physical.getBuildingName().trim().equals("")) ||
					                 (physical.getHouseNumber() != null && !physical.getHouseNumber().trim().equals("")) ||
					                 (physical.getUnitNumber() != null && !physical.getUnitNumber().trim().equals(""));
			if(!unitIdCaptured)
				errors.add("Please capture either Unit Number, House Number, Floor Number or Building Name for a Physical Address");

			if (physical.getPostCode() == null || physical.getSuburb() == null || physical.getStreetName() == null) {
				errors.add("Streetname, suburb and postal code is required.");
			}
			if(physical.getFloorNumber() != null && physical.getFloorNumber().length() > 5) {
				errors.add("Floor number can only contain 5 characters maximum");
			}
			if(physical.getBuildingName() != null && physical.getBuildingName().length() > 25) {
				errors.add("Building name can only contain 25 characters maximum");
			}
			if(physical.getHouseNumber() != null && physical.getHouseNumber().length() > 5) {
				errors.add("House Number can only contain 5 characters maximum");
			}
			if(physical.getUnitNumber() != null && physical.getUnitNumber().length() > 5) {
				errors.add("Unit number can only contain 5 characters maximum");
			}
			if(physical.getStreetName() != null && physical.getStreetName().length() > 25) {
				errors.add("Street name can only contain 25 characters maximum");
			}
			if(physical.getSuburb() != null && physical.getSuburb().length() > 34) {
				errors.add("Suburb name can only contain 34 characters maximum");
			}
			if(physical.getCity() != null && physical.getCity().length() > 23) {
				errors.add("City can only contain 23 characters maximum");
			}
		} else if (address instanceof PostalAddressDTO) {
			// Postal addresses require box number, suburb and postal code; the message text is
			// shared with physical addresses.
			searchType = AddressSearchType.BOX;
			PostalAddressDTO postal = (PostalAddressDTO) address;
			if (postal.getPostCode() == null || postal.getSuburb() == null || postal.getBoxNumber() == null) {
				errors.add("Streetname, suburb and postal code is required.");
			}
			if (postal.getBoxNumber() != null && postal.getBoxNumber().length() > 10) {
				errors.add("Box number can only contain 10 characters maximum");
			}
			if (postal.getSuburb() != null && postal.getSuburb().length() > 35) {
				errors.add("Suburb name can only contain 35 characters maximum");
			}
			if (postal.getCity() != null && postal.getCity().length() > 35) {
				errors.add("City can only contain 35 characters maximum");
			}
		}

		boolean matched = false;
		if (address.getEffectiveTo() != null && !address.getEffectiveTo().after(TemporalityHelper.getInstance().getNewNOWDateWithNoTime())) {
			matched = true;
		} else {
			//Make sure the combination of address details matches whats in the suburb table, suburb dataset has city at present so city needs to be part of the checking
			List<SuburbSearchDTO> suburbs = contactDetailsController.findSuburb(SuburbSearchType.SUBURB_NAME, address.getSuburb(), searchType);
			// Suburbs are searched by name with the search type for the address kind. A match
			// needs equal suburb name and postal code ignoring case, and a city that is null on
			// both sides or equal ignoring case; an address with a city never matches a row
			// without one.
			for (SuburbSearchDTO suburb : suburbs) {
				if (suburb.getSuburbName().equalsIgnoreCase(address.getSuburb()) && suburb.getPostalCode().equalsIgnoreCase(address.getPostCode()) && ((suburb.getCity() == null && address.getCity() == null) || (suburb.getCity() != null && address.getCity() != null && suburb.getCity().equalsIgnoreCase(address.getCity())))) {
					matched = true;
				}
			}
		}
		if (!matched) {
			errors.add("Suburb, postal code and city for " + address.getUsage() + " " + address.getType() + " don't match. Please search for the correct combination.");
		}
		if(errors.size() != 0) {
			throw new ValidationException(errors);
		}
	}

	/**
	 * Email details, which are a kind of TelDetailDTO here, are checked with the commons
	 * EmailValidator; all other details need a code and a seven-digit number.
	 */
	private void validateTelDetail(TelDetailDTO telDetail) throws ValidationException {
		List<String> errors = new ArrayList<String>();

		if (telDetail instanceof EmailAddressDTO) {
			EmailAddressDTO email = (EmailAddressDTO) telDetail;
			if (!EmailValidator.getInstance().isValid(email.getEmailAddress())) {
				errors.add(email.getUsage() + " Email address is not a valid email");
			}
		} else {
			if (telDetail.getCode() == null || telDetail.getCode().equals("")) {
				errors.add("A telephone code is required");
			} else {
				// Splitting the code on digits leaves nothing for an all-digit code and "+" for a
				// code such as "+27", and both are accepted; "0-1" leaves an empty first fragment
				// and is rejected.
				String[] split = telDetail.getCode().split("[0-9]");
				if (split.length != 0 && !split[0].equals("+")) {
					errors.add("A telephone code can only contain numbers and a +");
				}
			}
			if (telDetail.getNumber() == null || telDetail.getNumber().equals("")) {
				errors.add("A telephone number is required");
			} else {
				// The number must be all digits and exactly 7 long after trimming: "1234567"
				// passes, "123456" fails the length rule and "12 3456" fails the digit rule.
				if (telDetail.getNumber().split("[0-9]").length != 0) {
					errors.add("A telephone number can only contain numbers");
				} else if (telDetail.getNumber().trim().length() != 7) {
					errors.add("A telephone number must be 7 numeric characters only");
				}
			}
		}

		if (errors.size() != 0) {
			throw new ValidationException(errors);
		}
	}

    /**
     * Decides whether an income tax number is required and, when one is given, checks its first
     * digit and validates it through the party interface with registration type 1042. A
     * SystemException becomes a validation message and a remote failure a CommunicationException.
     * A null taxDetail passes.
     */
    @Override
	public void validateTaxDetail(TaxDetailsDTO taxDetail, Long srsId) throws ValidationException {
    	String errMsg = "Invalid Income Tax Number";
    	boolean taxNoisNullValSkipped = false;
		if (taxDetail != null) {
			List<VatDTO> vatDetails = taxDetail.getVatDTOList();
			if (vatDetails != null) {
				for (VatDTO vatDTO : vatDetails) {
					// A VAT entry whose checked date is today makes the tax number optional.
					if ((vatDTO.getVatRegistrationCheckedDate() != null) && za.co.garvevan.srs.util.DateUtil.compareDates(vatDTO.getVatRegistrationCheckedDate(), new Date()) == 0) {
						taxNoisNullValSkipped = true;
						break;
					}
				}
			}
			
			// The person sole-proprietor check runs after the organisation one and overrides it: a
			// person sole proprietor always needs a number, whatever the VAT entries say.
			if(IsOrgASoleProprietor(srsId)){
				taxNoisNullValSkipped = true;
			}
			if(IsPersonASoleProprietor(srsId)){
				taxNoisNullValSkipped = false;
			}
			try {
				// Example: with no VAT entry checked today and no sole proprietor role, a blank
				// number reaches the else branch and "must be captured" is thrown. When the number
				// is optional, a blank one skips all checks but a supplied one is still validated.
				if(!taxNoisNullValSkipped || (taxDetail.getIncomeTaxNo() != null && !"".equals(taxDetail.getIncomeTaxNo().trim()))) {
					if (taxDetail.getIncomeTaxNo() != null && !"".equals(taxDetail.getIncomeTaxNo().trim())) {
						PartyType partyType = taxDetail.getPartyType();
						if(!validateIncomeTaxNoStartsWith(taxDetail.getIncomeTaxNo().trim(),partyType, srsId))
							throw new ValidationException("Invalid Income Tax No. - May only start with 0,1,2,3(Person) & 9(Organisation)- unless organisation is sole proprietor");
						boolean validIncomeTaxNo = false;
						try {
							IncomeTaxRegistrationVO incomeTaxRegistrationVO = new IncomeTaxRegistrationVO();
							incomeTaxRegistrationVO.setExternalReference(taxDetail.getIncomeTaxNo());
							incomeTaxRegistrationVO.setTypeOid(1042);
							validIncomeTaxNo = getPartyInterface().validatePartyRegistration(
									new ApplicationContext(), incomeTaxRegistrationVO,
									null, null);
						} catch(RemoteException e) {
							// A remote failure is raised as a communication error.
							throw new CommunicationException(e);
						}
						catch (InvalidDataException e) {
							throw new ValidationException(errMsg+"-"+e.getMessage());
						} catch (MissingDataException e) {
							throw new ValidationException(errMsg+"-"+e.getMessage());
						}
						if (!validIncomeTaxNo) {
							throw new ValidationException(errMsg);
						}
					} else {
						throw new ValidationException("Income Tax Reference number must be captured");
					}
				}
			} catch (SystemException e) {
				throw new ValidationException(e.getMessage());
			}
		}
	}

	/**
	 * @param srsId
	 * Will help to determine whether a person is an sole proprietor or not
	 * @return: Boolean
	 */
	private boolean IsPersonASoleProprietor(Long srsId) {
		try {
			// srsId is looked up as an agreement number. A found party that is not a PERSON is
			// never a sole proprietor; a null result still goes on to the role check.
			ResultPartyDTO partyDTO = partyMananger.findPartyIntermediaryWithAgreementNr(srsId);
			if (partyDTO != null && partyDTO.getTypeOid() != SRSType.PERSON){
				return false;
			}

			Collection<AgreementRoleDTO> agmtRoles = null;
			// Any ISSOLEPROPRIETOR role on the agreement makes the result true; lookup failures
			// are printed and give false.
			agmtRoles = agreementManagement.getAgreementRoleDTOForAgreement(srsId, RoleKindType.ISSOLEPROPRIETOR);
			if(agmtRoles != null && !agmtRoles.isEmpty()){
				return true;	
			}
			else
				return false;
		} catch (CommunicationException e1) {
			e1.printStackTrace();
			return false;
		} catch (DataNotFoundException e1) {
			e1.printStackTrace();
			return false;
		}
	}

	/**
	 * Same shape as IsPersonASoleProprietor for organisations, except that ISSOLEPROPRIETOR roles
	 * are found through agreementEntityManager with srsId as the role player id.
	 */
	private boolean IsOrgASoleProprietor(Long srsId) {
		try {
			List<AgreementRoleDTO> agreementDetailList = null;
			List<Long> rolePlayerIdList = null;
			ResultPartyDTO partyDTO = partyMananger.findPartyIntermediaryWithAgreementNr(srsId);
			if (partyDTO != null && partyDTO.getTypeOid() != SRSType.ORGANISATION) {
				return false;
			}

			rolePlayerIdList = new ArrayList<Long>();
			rolePlayerIdList.add(srsId);
			agreementDetailList = agreementEntityManager.findAgreementRolesOfTypeForRolePlayers(rolePlayerIdList, RoleKindType.ISSOLEPROPRIETOR, AgreementRoleDTO.class);
			if(agreementDetailList != null && !agreementDetailList.isEmpty()){
				return true;
			}
			else
				return false;
		} catch (CommunicationException e1) {
			e1.printStackTrace();
			return false;
		} catch (DataNotFoundException e1) {
			e1.printStackTrace();
			return false;
		}
	}

	/**
	 * @param incomeTaxNo
	 * Will help to validate whether the Income Tax No for a person or organisation stars with the correct
	 * expected numbers
	 * @return: Boolean
	 */
	private boolean validateIncomeTaxNoStartsWith(String incomeTaxNo, PartyType partyType, Long srsId) {
		// A null party type skips the prefix rule.
		if(partyType == null)
			return true;
		
		boolean valid = false;
		// A person's number must start with a digit from 0 to 3.
		if(partyType == PartyType.PERSON) {
			for(int i=0; i<=3; i++) {
				valid = (incomeTaxNo.startsWith(String.valueOf(i)) ? true:false);
				if(valid)
					return valid;
			}

			return valid;
		}
		else if (partyType == PartyType.ORGANISATION) {
			// An organisation whose lookup returns more than one agreement must use a number
			// starting with 9; otherwise 9 or 0 to 3 are accepted. So "1..." passes when one
			// agreement comes back and fails when two do. Party types other than PERSON and
			// ORGANISATION return false.
			List<AgreementStatusFLO> subCodesList = agreementManagement.findAllAgmtsThatBelongToAgmt(srsId);
			if (subCodesList.size() > 1){
				return  (incomeTaxNo.startsWith("9") ? true:false);
			}
			else if(incomeTaxNo.startsWith("9")){
				return  (incomeTaxNo.startsWith("9") ? true:false);
			}
			else {
				for(int i=0; i<=3; i++) {
					System.out.println("check sole proprietor:"+(incomeTaxNo+":"+String.valueOf(i)));
					valid = (incomeTaxNo.startsWith(String.valueOf(i)) ? true:false);
					if(valid)
						return valid;
					valid = false;
				}

				return valid;
			}
		}

		return valid;
	}


    /**
     * Each VAT entry needs a start date not after its end or checked date, and an end date after
     * today unless the entry was checked today. A given number must start with 4, and every entry
     * is then validated through the party interface with registration type 1041. The first failure
     * throws.
     */
    @Override
	public void validateVatDetail(List<VatDTO> vatdetails) throws ValidationException {
		ApplicationContext appContext = new ApplicationContext();
		VATRegistrationVO vatRegistrationVO = null;
		Date currentDate = new Date(System.currentTimeMillis());
		String errorMsg = "Invalid Vat Number";

		try {
			if (vatdetails == null || vatdetails.size() == 0)
				return;
			for (VatDTO vatDTO : vatdetails) {
				boolean hasUserEndedVatDetails = ((vatDTO.getVatRegistrationCheckedDate() != null) && za.co.garvevan.srs.util.DateUtil.compareDates(vatDTO.getVatRegistrationCheckedDate(), new Date()) == 0);
				if (vatDTO.getVatRegistrationStartDate() == null)
					throw new ValidationException("Please capture Vat Registration Start Date");

				if (vatDTO.getVatRegistrationEndDate() != null) {
					if (za.co.garvevan.srs.util.DateUtil.compareDates(vatDTO.getVatRegistrationStartDate(), vatDTO.getVatRegistrationEndDate()) > 0) {
						throw new ValidationException("Vat Registration Start Date cannot be after End date");
					}

					// compareDates below 1 means the end date is today or earlier, so an end date
					// of today is rejected unless the checked date is also today.
					if (za.co.garvevan.srs.util.DateUtil.compareDates(vatDTO.getVatRegistrationEndDate(), currentDate) < 1 && !hasUserEndedVatDetails) {
						throw new ValidationException("Vat Registration End Date cannot be before tommorow");
					}
				}

				if (vatDTO.getVatRegistrationCheckedDate() != null && za.co.garvevan.srs.util.DateUtil.compareDates(vatDTO.getVatRegistrationStartDate(), vatDTO.getVatRegistrationCheckedDate()) > 0)
					throw new ValidationException("Vat Registration Start Date cannot be after Checked date");

				//Check if vatRegistrationNo start with 4
				if (vatDTO.getVatRegistrationNo() != null && !vatDTO.getVatRegistrationNo().trim().equals("") && !vatDTO.getVatRegistrationNo().startsWith("4")) {
					throw new ValidationException("Invalid Vat No.! Vat Registration No. must start with '4'");
				}
				//Check if vatRegistrationNo valid
				boolean validVatNo = false;
				vatRegistrationVO = new VATRegistrationVO();
				vatRegistrationVO.setExternalReference(vatDTO.getVatRegistrationNo());
				vatRegistrationVO.setTypeOid(1041);
				// Each entry is sent for validation even when its number is blank; the party
				// interface decides, and a false result throws "Invalid Vat Number".
				validVatNo = getPartyInterface().validatePartyRegistration(
						appContext, vatRegistrationVO,
						null, null);

				if (!validVatNo) {
					throw new ValidationException(errorMsg);
				}
			}
		} catch (RemoteException e) {
			throw new CommunicationException(e.getMessage());
		} catch (InvalidDataException e) {
			throw new ValidationException(errorMsg+"-"+e.getMessage());
		} catch (MissingDataException e) {
			throw new ValidationException(errorMsg+"-"+e.getMessage());
		}
	}

	/**
	 * Checks tax directives against two tax-year ranges and the current production month from the
	 * CI calculation dates. Format rules come first, then start and end rules tied to the second
	 * range, then back-dating limits that depend on whether the year is open, whether the
	 * agreement started this month, the configured overlap days and existing PAYE requests. The
	 * first failing rule throws.
	 */
	@Override
	public void validateDirectivesDetail(long srsId, Date agreementStartDate, List<DirectivesDTO> directDetail)
			throws ValidationException {
		if (directDetail != null && directDetail.size() != 0) {

			// The first range is fetched for today with argument 2, the second from the first
			// range's start with argument 1; every directive must start within and end exactly on
			// the end of the second range.
			DateRange libertyTaxYearDateRange = ratingEntityManager.getTaxYearDates(new Date(), 2);
			DateRange sarsTaxYearDateRange = ratingEntityManager.getTaxYearDates(libertyTaxYearDateRange.getStartDate(), 1);
			DateUtil dtUtil = DateUtil.getInstance();

			for (DirectivesDTO directDTO : directDetail) {
				if (logger.isDebugEnabled()) {
					logger.debug(String.format("Input Directive directiveNr=%s,  startDte=%s,  endDte=%s,  percent=%s", 
							directDTO.getDirectiveNo(), directDTO.getStartDate(), directDTO.getEndDate(),
							directDTO.getPercentage() != null ? directDTO.getPercentage().getValue() : null));
				}
				//Check if StartDate and EndDate exists
				if (directDTO.getStartDate() == null || directDTO.getEndDate() == null)
					throw new ValidationException("Tax Directive Start and End date are required");
					
				//Check if DirectiveNo exists 
				if (directDTO.getDirectiveNo() == null || directDTO.getDirectiveNo().trim().length() == 0)
					throw new ValidationException("Tax Directive Nr is required.");
				
				// Matches only when the whole number is digits; the blank case is already rejected
				// above.
				if (!Pattern.compile(REGEX_DIGITS_ONLY).matcher(directDTO.getDirectiveNo()).find())
					throw new ValidationException("Tax Directive Nr may only contain numeric characters - '" + directDTO.getDirectiveNo() + "'");

				//Check if DirectiveNo length is between 4 and 15 inclusive.
				int nrLength = directDTO.getDirectiveNo().length();
				if (nrLength < 4 || nrLength > 15) {
					throw new ValidationException("Tax Directive Nr length should be between 4 and 15 digits.");
				}

				//Percentage is required and needs to be not 0
				if (directDTO.getPercentage() == null || !directDTO.getPercentage().isGreaterThanOrEqualTo(new Percentage(new BigDecimal("0.01")))) {
					throw new ValidationException("Tax Directive percentage is required and should be more than 0");
				}
				//Percentage may not exceed 100
				if (directDTO.getPercentage() != null && directDTO.getPercentage().isGreaterThan(new Percentage(BigDecimal.ONE))) {
					throw new ValidationException("Tax Directive percentage may not be more than 100");
				}
				//Check if StartDate is before EndDate
				if(dtUtil.compareDatePart(directDTO.getStartDate(), directDTO.getEndDate()) > 0 ) {
					throw new ValidationException("Tax Directive Start Date cannot be after End date");
				}
				
				//Start date may not be before the current SARS tax year start date
				if(dtUtil.compareDatePart(directDTO.getStartDate(), sarsTaxYearDateRange.getStartDate()) < 0) { 
					throw new ValidationException("Tax Directive start date may not start before the current SARS Tax Year start date("
							+ dateFormat.format(sarsTaxYearDateRange.getStartDate()) +")");
				}
				
				//Find the current production month
				List<CalculationDateFLO> calcList = ciCalculationDateEntityManager.findFastLaneCalculationDatesForPeriod(CIDateType.SRS_MONTHLY, new Date(), new Date());
				if (calcList == null || calcList.size() == 0) {
					throw new CommunicationException("Unable to identify current production month for " + new Date());
				}
				if (calcList.size() > 1) {
					logger.warn("Possible multiple overlap in CIDates for current date");
				}
				CalculationDateFLO ciDate = calcList.get(0);
				if (logger.isDebugEnabled()) {
					logger.debug("Found CI Date for this month  startdate=" +  ciDate.getFirstDayOf() + " -  sarsStartDate=" + sarsTaxYearDateRange.getStartDate());
				}
				// isYearOpen uses the deprecated Date month and year fields: it is true when the
				// production month starts in the second range's start year, in a month no later
				// than its start month. isYearClose is true when the production month ends on the
				// first range's end; in that month a start after the second range's end but not
				// after the first range's end is refused.
				boolean isYearOpen = (ciDate.getFirstDayOf().getMonth() <= sarsTaxYearDateRange.getStartDate().getMonth() && ciDate.getFirstDayOf().getYear() == sarsTaxYearDateRange.getStartDate().getYear());
				boolean isYearClose = (dtUtil.compareDatePart(libertyTaxYearDateRange.getEndDate(), ciDate.getLastDayOf()) == 0);
				
				//Start date must be on the SARS tax year start date
				if(isYearOpen && dtUtil.compareDatePart(directDTO.getStartDate(), sarsTaxYearDateRange.getStartDate()) != 0) { 
					throw new ValidationException("Tax Directive Start Date must be on the first day of the current tax year("
									+ dateFormat.format(sarsTaxYearDateRange.getStartDate()) +")");
				}
				
				//During the closing month - do not allow for loading into next tax year 
				if(isYearClose && dtUtil.compareDatePart(directDTO.getStartDate(), libertyTaxYearDateRange.getEndDate()) <=0 && dtUtil.compareDatePart(directDTO.getStartDate(), sarsTaxYearDateRange.getEndDate()) > 0) { 
					throw new ValidationException("Tax Directive must start on or before ("+ dateFormat.format(sarsTaxYearDateRange.getEndDate()) +") for the current tax year and may not be loaded for the next tax year.");
				}
				//End date must be on the SARS tax year end date
				if(dtUtil.compareDatePart(directDTO.getEndDate(), sarsTaxYearDateRange.getEndDate()) != 0) { 
					throw new ValidationException("Tax Directive End Date must be on the last day of the current tax year("
									+ dateFormat.format(sarsTaxYearDateRange.getEndDate()) +")");
				}
				
				//If start date is the tax year start and the tax year is open, then no further validations are necessary
				//Otherwise the start date's backdating is restricted - Exception if the directive is added at the same time as the agreement
				if(dtUtil.compareDatePart(directDTO.getStartDate(), sarsTaxYearDateRange.getStartDate()) == 0 && isYearOpen) {
					//Ignore validation when full year directive start date - since its for the year
					if (logger.isDebugEnabled()) {
						logger.debug("Ignore full year directives - " + srsId );
					}
					continue;
				}
				
				//Check for initial loading & agreements and add immediately after
				if (logger.isDebugEnabled()) {
					logger.debug("Check - Ignore full year directives (for agreements added in production month) - " + srsId + "  agmStart=" + agreementStartDate + 
							"  yearOpen=" + ciDate.getFirstDayOf() + "  yearClose=" + ciDate.getLastDayOf() + "  check1 (>=0)=" + dtUtil.compareDatePart(agreementStartDate, ciDate.getFirstDayOf()) + "  check2 (<=0)=" + dtUtil.compareDatePart(agreementStartDate, ciDate.getLastDayOf()));
				}				
				// When the agreement started inside the production month, back-dating is allowed
				// but the start must equal the second range's start, and no settlement checks
				// follow.
				if(agreementStartDate != null && dtUtil.compareDatePart(agreementStartDate, ciDate.getFirstDayOf()) >= 0 && dtUtil.compareDatePart(agreementStartDate, ciDate.getLastDayOf()) <=0 ) {
					logger.info("IGNORED - Ignore full year directives (for agreements added in production month) - " + srsId + "  agmStart=" + agreementStartDate + 
							"  monthOpen=" + ciDate.getFirstDayOf() + "  monthClose=" + ciDate.getLastDayOf());
					//Ignore validation when agreement is added this month ( effectively it is initial loading as well)
					//check that date is the start of the tax year (even though its initial loading as new agm and payes are not regarded)
					if(dtUtil.compareDatePart(directDTO.getStartDate(), sarsTaxYearDateRange.getStartDate()) != 0) { 
						throw new ValidationException("Tax Directive start date must be backdated to ("
								+ dateFormat.format(sarsTaxYearDateRange.getStartDate())+").  Backdating is only allowed when adding directives in the same month as a new agreement.");
					}
					continue;
				}
				
				//Validate half or mid year directive start date
				//check if the directive start date is not before the month end window in the previous production month
				Integer overlapDays = (getDirectiveStartDateOverlapDays() * -1);
				Date minStartDate = dtUtil.addDays(new Date(ciDate.getFirstDayOf().getTime()), overlapDays);
				
				if(dtUtil.compareDatePart(directDTO.getStartDate(), minStartDate) < 0 ){
					throw new ValidationException("Start date may not be backdated before ("
							+ dateFormat.format(minStartDate) +") in the previous production month.");
				}
				
				//check if the start date < last settlement in the prev production month
				if(dtUtil.compareDatePart(directDTO.getStartDate(), ciDate.getFirstDayOf()) < 0) {
					//get the last settlement( prior to the production month - ciDate.getFirstDayOf()) > the current directive start date 
					//and start date is < than the prev last settlement, the new start date must = last settlement date
					Date monthendDate = dtUtil.addDays(new Date(ciDate.getFirstDayOf().getTime()), -1);
					// Searched from the directive start to the day before the production month,
					// with argument 4; a request in that span dated after the start means the
					// start must move up to that request's date.
					PAYERequestFLO lastPayeRequestFlo = requestEnquiryManagement.findLastPAYERequestForTaxbasis(srsId, directDTO.getStartDate(), monthendDate, 4);
					
					if(logger.isDebugEnabled()) {
						logger.debug("Found last PAYE for previous period agm=" + srsId +" from " + directDTO.getStartDate() 
								+ " to " + monthendDate + " : Answer -  =" + (lastPayeRequestFlo == null ? "null": lastPayeRequestFlo.getPayeId() + " - " + lastPayeRequestFlo.getRequestedDate()));
					}
					if(lastPayeRequestFlo != null && dtUtil.compareDatePart(directDTO.getStartDate(), lastPayeRequestFlo.getRequestedDate()) < 0){
						throw new ValidationException("Please set the start date to (" + dateFormat.format(lastPayeRequestFlo.getRequestedDate()) + ") as this is the last settlement in the previous production month");
					}
				}
				
				//if none of the above, check that a settlement exists on/after the directive start date
				PAYERequestFLO firstPayeRequestFlo = requestEnquiryManagement.findFirstPAYERequestForTaxbasis(srsId, directDTO.getStartDate(), new Date(), 4);
				// Every directive reaching this point needs at least one PAYE request from its
				// start up to now, searched with argument 4.
				if(firstPayeRequestFlo == null) {
					throw new ValidationException("A settlement, using tax tables, could not be found since the start date ("
							+ dateFormat.format(minStartDate) +"). Either correct the start date or load a manual settlement before loading the directive.");
				}
			}
		}

	}

    /**
     * For each labour broker entry, an end date needs a start not after it. A certificate number
     * needs a certificate start date not after any certificate end; without a number, any
     * certificate date is an error. The first failure throws.
     */
    @Override
	public void validateLabourBrokerDetail(List<LabourBrokersDTO> lbDetail) throws ValidationException {
    	if (lbDetail != null && lbDetail.size() != 0) {
    		for (LabourBrokersDTO lbDTO : lbDetail) {
    			if (lbDTO.getStartDate() == null && lbDTO.getEndDate() != null) {
    				throw new ValidationException("Labour Broker Start Date is required");
    			} else if (lbDTO.getStartDate() != null && lbDTO.getEndDate() != null && za.co.garvevan.srs.util.DateUtil.compareDates(lbDTO.getStartDate(), lbDTO.getEndDate()) > 0) {
    				throw new ValidationException("Labour Broker Start Date cannot be after End date");
    			}
    			if (lbDTO.getExemptionCertNo() != null && !"".equals(lbDTO.getExemptionCertNo().trim())) {
    				if (lbDTO.getExemptionCertStartDate() == null) {
    					throw new ValidationException("Labour Broker Exemption Certificate Start Date is required");
    				} else if (lbDTO.getExemptionCertEndDate() != null && za.co.garvevan.srs.util.DateUtil.compareDates(lbDTO.getExemptionCertStartDate(), lbDTO.getExemptionCertEndDate()) > 0) {
    					throw new ValidationException("Labour Broker Exemption Certificate Start Date cannot be after End date");
    				}
    			} else if (!(lbDTO.getExemptionCertStartDate() == null && lbDTO.getExemptionCertEndDate() == null)) {
    				throw new ValidationException("Labour Broker Exemption Certificate Number is required");
    			}
    		}
    	}
	}

    /**
     * Each entry may use the trust dates or the company dates, not both: it is accepted only when
     * one pair is entirely null. Trust start set with no company dates passes; trust start and
     * company start both set throws. Within the used pair, an end date needs a start not after it.
     */
    @Override
	public void validateTrustCompDetail(List<TrustCompDTO> tcDetail) throws ValidationException {
		if (tcDetail != null && tcDetail.size() != 0) {
    		for (TrustCompDTO tcDTO : tcDetail) {
    			if ((tcDTO.getTrustStartDate() == null && tcDTO.getTrustEndDate() == null) || (tcDTO.getCompStartDate() == null && tcDTO.getCompEndDate() == null) ) {
    				if (tcDTO.getTrustEndDate() != null) {
    					if (tcDTO.getTrustStartDate() == null) {
    						throw new ValidationException("Personal Services Trust Start Date is required");
    					} else if (za.co.garvevan.srs.util.DateUtil.compareDates(tcDTO.getTrustStartDate(), tcDTO.getTrustEndDate()) > 0) {
    						throw new ValidationException("Personal Services Trust Start Date cannot be after End date");
    					}
    				}
    				if (tcDTO.getCompEndDate() != null) {
    					if (tcDTO.getCompStartDate() == null) {
    						throw new ValidationException("Personal Services Company Start Date is required");
    					} else if (za.co.garvevan.srs.util.DateUtil.compareDates(tcDTO.getCompStartDate(), tcDTO.getCompEndDate()) > 0) {
    						throw new ValidationException("Personal Services Company Start Date cannot be after End date");
    					}
    				}
    			} else {
    				throw new ValidationException("You cannot choose both Personal Services Trust and Personal Services Company");
    			}
    		}
    	}
	}

    /**
     * A BBBEE level of 0 or below requires ownership figures, the designated-group flag and
     * percentage, and the verification agency all unset. Otherwise an end date needs a start not
     * after it, ownership percentages may not exceed 100, and a designated-group percentage above
     * 0 requires the flag and may not exceed 100.
     */
    @Override
	public void validateBBBEEDetail(List<BBBEEDTO> beeDetail) throws ValidationException {
		if (beeDetail != null && beeDetail.size() != 0) {
    		for (BBBEEDTO beeDTO : beeDetail) {
    			// Validate linkage
    			if (beeDTO.getBeeLevel() <= 0 && 
    					( beeDTO.getBlackOwnership() > 0  
    				      || beeDTO.getBlackWomenOwnership() > 0
    				      || beeDTO.isDesignatedGroup()
    				      || beeDTO.getDesignatedGroupPerc() > 0
    				      || beeDTO.getBeeVerificationAgency() != null
    				    )) {
    				throw new ValidationException("BBBEE non compliant level requires all fields at reset (null/zero/false)");
    			}

    			// Validate dates
    			if (beeDTO.getEffectiveToDate() != null) {
    				if (beeDTO.getEffectiveFromDate() == null) {
    					throw new ValidationException("BBBEE Effective From Date is required");
    				} else if (za.co.garvevan.srs.util.DateUtil.compareDates(beeDTO.getEffectiveFromDate(), beeDTO.getEffectiveToDate()) > 0) {
    					throw new ValidationException("BBBEE Effective From Date cannot be after End date");
    				}
    			}
    			// Validate Ownership
    			if (beeDTO.getBlackOwnership() > 0 || beeDTO.getBlackWomenOwnership() > 0) {
    				if (beeDTO.getBlackOwnership() > 100.0) {
    					throw new ValidationException("BlackOwnership cannot be greater than 100%");
    				}
    				if (beeDTO.getBlackWomenOwnership() > 100.0) {
    					throw new ValidationException("BlackWomenOwnership cannot be greater than 100%");
    				}    				
    			}
    			// Validate DG
				if (!beeDTO.isDesignatedGroup()) {
					if (beeDTO.getDesignatedGroupPerc() > 0.0) {
						throw new ValidationException("Designated Group is false; cannot be greater than 0%");
					}
				} else if(beeDTO.getDesignatedGroupPerc() > 100) {
					throw new ValidationException("Designated Group % cannot be greater than 100%");
				}
    		}
    	}
	}

    /**
     * A blank name passes. Otherwise the name must be 10 characters: six non-digits equal to
     * "LLCOST" followed by four digits, so "LLCOST0123" passes.
     */
    @Override
	public void validateCostCentreFormat(CostCenterDBEnumDTO costCentre) throws ValidationException{
		if(costCentre.getName() != null && !costCentre.getName().equals("")) {
			ArrayList<String> errors = new ArrayList<String>();

			if(costCentre.getName().length() != 10) {
				errors.add("Cost centre must be 10 characters only");
			}
			else {
				String chars = costCentre.getName().substring(0, 6);
				String numbers = costCentre.getName().substring(6, 10);
				String[] charsplit = chars.split("[0-9]");
				// A digit among the first six either splits them into several parts or shortens
				// the single part: "LLC0ST" gives two parts and "LLCOS1" one part of length 5, and
				// both fail.
				if(charsplit.length != 1 || charsplit[0].length() != 6) {
					errors.add("The first six characters of a cost centre can not contain numbers");
				}

				if(numbers.split("[0-9]").length != 0) {
					errors.add("The last four characters of a cost centre must be numbers");
				}

				if(!chars.equals("LLCOST")) {
					errors.add("Only 'LLCOST' is allowed as the first six (6) characters of the cost centre");
				}
			}
			if(errors.size() != 0)
				throw new ValidationException(errors);
		}
	}

    /**
     * Validates a batch of roles being saved. Each role gets structural checks, type-specific
     * rules for ISASSISTEDBY, ISPERSONALASISSTANTTO, PARTNERTO and PARTNEROF, date rules and a
     * duplicate-link check. Roles grouped by party during the loop are then combined with stored
     * roles to enforce limits of five assistants and one partner. All messages are thrown
     * together; a null list passes.
     */
    @Override
	public void validatePartyRoles(List<PartyRoleDTO> partyRoles) throws ValidationException {
		if(partyRoles != null) {
			List<String> errors = new ArrayList<String>();

			DateUtil dateUtil = DateUtil.getInstance();

			HashMap<Long,List<PartyRoleDTO>> pARoleMap = new HashMap<Long,List<PartyRoleDTO>>();
			HashMap<Long,List<PartyRoleDTO>> partnerTORoleMap = new HashMap<Long,List<PartyRoleDTO>>();
			HashMap<Long,List<PartyRoleDTO>> partnerOFRoleMap = new HashMap<Long,List<PartyRoleDTO>>();
			HashMap<String,PartyRoleDTO> linkedToMap = new HashMap<String,PartyRoleDTO>();
			long isAssistedByCount =0;
			int partnerToCount =0;
			int partnerOfCount =0;
			int totalRoles =0;
			long partnerToByCount = 0;
			long partnerOfByCount = 0;

			for(PartyRoleDTO partyRole : partyRoles) {
				// A role without a type, or one needing a counterpart party but lacking it, skips
				// every further check.
				if(partyRole.getPartyRoleType() == null) {
					errors.add("Party Role Type is required");
					continue;
				}
				if(partyRole.getPartyRoleType().getRoleToContext() != null &&
						(partyRole.getRolePlayerReference() == null || partyRole.getRolePlayerReference().getOid() <= 0)) {
					errors.add("Missing party on role "+partyRole.getPartyRoleType().getDescription());
					continue;
				}

				// The concrete type depends on both the type code and the inverse flag.
				PartyRoleType partyRoleType = PartyRoleType.getPartyRoleType(partyRole.getType(), partyRole.isInverseRole());
				//check that only one role kind is allowed per intermediary.
				if((partyRoleType == PartyRoleType.PARTNEROF || partyRoleType == PartyRoleType.PARTNERTO) && isRoleToBeEnded(partyRole.getEffectiveTo())){
					// totalRoles counts not-yet-ended PARTNEROF and PARTNERTO roles together; a
					// second one is reported and skips the rest of its checks, while the first is
					// refused when its counterpart already has an active PARTNERTO link.
					if(++totalRoles > 1){
						errors.add("Please note : only one role kind is allowed per intermediary .");
						continue;
					}else{
						if(isAgmtRoleplayerIncontext(partyRole))
							errors.add("Please note : "+partyRole.getPartyRoleType() +" role can not be added.");
					}
				}
				if (partyRoleType == PartyRoleType.ISASSISTEDBY) {
					// Only roles with no end, or ending at or after the current moment, count
					// toward the limit of five and get the intermediary rules.
					if(partyRole.getEffectiveTo() == null || !partyRole.getEffectiveTo().before(new Date())){
						isAssistedByCount++;
						long partyid = partyRole.getMainRolePlayerID();
						if (!partyMananger.isPartyAnIntermediary(partyid)) {
							errors.add("The " + PartyRoleType.ISASSISTEDBY.getDescription() + " role roleplayer can only be linked to intermediaries, the party in context must be an intermediary");
						}
						if (isAssistedByCount > 5) {
							errors.add("The " + PartyRoleType.ISASSISTEDBY.getDescription() + " role can only be linked a max of 5 times to an intermediary");
						}
						// The counterpart may not be an intermediary, checked with the statuses in
						// agreementStatusesAllowedForPAs, nor a subtype of ORGANISATION.
						if (partyMananger.isPartyAnIntermediary(partyRole.getRolePlayerReference().getOid(), agreementStatusesAllowedForPAs)) {
							errors.add("The " + PartyRoleType.ISASSISTEDBY.getDescription() + " role context can not be linked to intermediaries, the party selected \"" + partyRole.getRolePlayerReference().getName() + "\" is an intermediary");
						}
						if (HierarchyLookUp.isSubType(partyRole.getRolePlayerReference().getTypeOid(), SRSType.ORGANISATION)) {
							errors.add("The " + PartyRoleType.ISASSISTEDBY.getDescription() + " role context can not be linked to organisations, the party selected \"" + partyRole.getRolePlayerReference().getName() + "\" is an organisation");
						}
					}

				}
				else if(partyRoleType == PartyRoleType.ISPERSONALASISSTANTTO) {
					long partyid = partyRole.getRolePlayerReference().getOid();
					if(partyRole.getEffectiveTo() == null || !partyRole.getEffectiveTo().before(new Date())) {
						if(!partyMananger.isPartyAnIntermediary(partyid))
							errors.add("The " + PartyRoleType.ISPERSONALASISSTANTTO.getDescription() + " role context can only be linked to intermediaries, "+partyRole.getRolePlayerReference().getName()+" is not an intermediary");

						if (partyMananger.isPartyAnIntermediary(partyRole.getMainRolePlayerID(), agreementStatusesAllowedForPAs)) {
							errors.add("The " + PartyRoleType.ISPERSONALASISSTANTTO.getDescription() + " role roleplayer cannot be a party with an intermediary agreement, the party in the context panel above is an intermediary");
						}
					}

					// Personal-assistant roles are grouped by intermediary, ended ones included,
					// for the five-assistant total after the loop.
					if(pARoleMap.get(partyid) == null) {
						pARoleMap.put(partyid, new ArrayList<PartyRoleDTO>());
					}
					pARoleMap.get(partyid).add(partyRole);
				}

				if(partyRoleType == PartyRoleType.PARTNERTO && isRoleToBeEnded(partyRole.getEffectiveTo())
						&& (partyRole.getEffectiveTo() == null || !partyRole.getEffectiveTo().before(new Date()))) {
					partnerToCount++;
					long partyid = partyRole.getMainRolePlayerID();
					if (!partyMananger.isPartyAnIntermediary(partyid)) {
						errors.add("The " + PartyRoleType.PARTNERTO.getDescription() + " role roleplayer can only be linked to intermediaries, the party in context must be an intermediary");
					}
					if (partnerToCount > 1) {
						errors.add("The " + PartyRoleType.PARTNERTO.getDescription() + " role can only be linked once to an intermediary");
					}
					if(!partyMananger.isPartyAnIntermediary(partyRole.getRolePlayerReference().getOid())){
						errors.add("The " + PartyRoleType.PARTNERTO.getDescription() + " role context must be linked to intermediaries, the party selected \"" + partyRole.getRolePlayerReference().getName() + "\" is not a intermediary");
					}
					if(HierarchyLookUp.isSubType(partyRole.getRolePlayerReference().getTypeOid(), SRSType.ORGANISATION)){
						errors.add("The " + PartyRoleType.PARTNERTO.getDescription() + " role context can not be linked to organisations, the party selected \"" + partyRole.getRolePlayerReference().getName() + "\" is an organisation");
					}
					// PARTNERTO roles are grouped in partnerOFRoleMap under the main role player
					// id.
					if(partnerOFRoleMap.get(partyid) == null) {
						partnerOFRoleMap.put(partyid, new ArrayList<PartyRoleDTO>());
					}
					partnerOFRoleMap.get(partyid).add(partyRole);
				}
				if(partyRoleType == PartyRoleType.PARTNEROF && isRoleToBeEnded(partyRole.getEffectiveTo())){
					partnerOfCount++;
					long partyid = partyRole.getRolePlayerReference().getOid();
					if(partyRole.getEffectiveTo() == null || !partyRole.getEffectiveTo().before(new Date())) {

						if(!partyMananger.isPartyAnIntermediary(partyid))
							errors.add("The " + PartyRoleType.PARTNEROF.getDescription() + " role roleplayer can only be linked to intermediaries, the party in context must be an intermediary");

						if(!partyMananger.isPartyAnIntermediary(partyRole.getRolePlayerReference().getOid()))
							errors.add("The " + PartyRoleType.PARTNEROF.getDescription() + " role context must be linked to intermediaries, the party selected \""+partyRole.getRolePlayerReference().getName()+"\" is not a intermediary");

						if (partnerOfCount > 1)
							errors.add("The " + PartyRoleType.PARTNEROF.getDescription() + " role can only be linked once to an intermediary");
					}

					// PARTNEROF roles are grouped in partnerTORoleMap under the counterpart oid.
					if(partnerTORoleMap.get(partyid) == null) {
						partnerTORoleMap.put(partyid, new ArrayList<PartyRoleDTO>());
					}
					partnerTORoleMap.get(partyid).add(partyRole);
				}

				// Start after end is compared on date parts only, so a role starting and ending on
				// the same day passes.
				if(partyRole.getEffectiveFrom() != null && partyRole.getEffectiveTo() != null && dateUtil.getDatePart(partyRole.getEffectiveFrom()).after(dateUtil.getDatePart(partyRole.getEffectiveTo())))
					errors.add("End date of a role must be after the start date");
				// A new role (oid <= 0) may not start before today; starting today is allowed.
				if(partyRole.getOid() <= 0 && partyRole.getEffectiveFrom() != null && dateUtil.compareDatePart(partyRole.getEffectiveFrom(), new Date()) < 0) {
					errors.add("A new role can not be back dated");
				}
				if(partyRole.getPartyRoleType() != null && partyRole.getPartyRoleType().getRoleToContext() != null &&
						partyRole.getRolePlayerReference().getOid() == partyRole.getMainRolePlayerID())
				{
					errors.add("Party references itself on role "+partyRoleType.getDescription()+", i.e "+partyRole.getRolePlayerReference().getName()+" "+partyRoleType.getDescription()+" "+partyRole.getRolePlayerReference().getName());
				}
				if(partyRole.getPartyRoleType() != null && partyRole.getPartyRoleType().getRoleToContext() != null
				   && (partyRole.getEffectiveTo() == null || !partyRole.getEffectiveTo().before(new Date()))) {
					// The key is the role type name followed by the counterpart oid, so a second
					// active role of the same type to the same party is reported.
					String key = partyRoleType.name()+String.valueOf(partyRole.getRolePlayerReference().getOid());
					if(linkedToMap.get(key) != null) {
						errors.add(partyRole.getRolePlayerReference().getName()+" has been linked more than once with the "+partyRoleType.getDescription()+" role");
					}
					else {
						linkedToMap.put(key, partyRole);
					}
				}
			}

			List<PartyRoleType> roleTypes = new ArrayList<PartyRoleType>(1);
			roleTypes.add(PartyRoleType.ISASSISTEDBY);
			// For each intermediary, stored active ISASSISTEDBY roles are mapped by id, ids
			// matching batch roles are removed so updates are not counted twice, and active batch
			// roles are added. Example: 4 stored and 2 in the batch, one of them updating a stored
			// role, gives 3 + 2 = 5, which is allowed; a sixth fails.
			for(Long partyId : pARoleMap.keySet()) {
				long assistedByCount = 0;
				Collection<PartyRoleVO> roles = partyMananger.getPartyRolesVOsForPartyOID(partyId, roleTypes);
				HashMap<Long, PartyRoleVO> isAssistedByRoleMap = new HashMap<Long, PartyRoleVO>();
				for(PartyRoleVO role : roles) {
					if(role.getEffectiveTo() == null || !role.getEffectiveTo().before(new Date())){
						isAssistedByRoleMap.put(role.getId(), role);
					}
				}
				SearchResultBaseDataDTO intermed = null;
				for(PartyRoleDTO dto : pARoleMap.get(partyId)) {
					intermed = dto.getRolePlayerReference();
					if(dto.getEffectiveTo() == null || !dto.getEffectiveTo().before(new Date())) {
						assistedByCount++;
					}
					isAssistedByRoleMap.remove(dto.getId());
				}

				assistedByCount = assistedByCount+(long)isAssistedByRoleMap.size();
				if(assistedByCount > 5) {
					errors.add("The "+PartyRoleType.ISPERSONALASISSTANTTO.getDescription()+" role can only be linked a max of 5 times to an intermediary"+(intermed != null ? intermed.getName()+" has now got "+assistedByCount+" assistants linked" : ""));
				}
			}

			List<PartyRoleType> rolePartner = new ArrayList<PartyRoleType>(1);
			rolePartner.add(PartyRoleType.PARTNERTO);
			// The same stored-plus-batch count is applied to partner roles, with a limit of one.
			for(Long partyId : partnerOFRoleMap.keySet()) {
				Collection<PartyRoleVO> roles = partyMananger.getPartyRolesVOsForPartyOID(partyId, rolePartner);
				HashMap<Long, PartyRoleVO> partnerOfRoleMap = new HashMap<Long, PartyRoleVO>();
				for(PartyRoleVO role : roles) {
					if(role.getEffectiveTo() == null || !role.getEffectiveTo().before(new Date())){
						partnerOfRoleMap.put(role.getId(), role);
					}
				}
				SearchResultBaseDataDTO intermed = null;
				for(PartyRoleDTO dto : partnerOFRoleMap.get(partyId)) {
					intermed = dto.getRolePlayerReference();
					if(dto.getEffectiveTo() == null || !dto.getEffectiveTo().before(new Date())) {
						partnerOfByCount++;
                        intermed = dto.getRolePlayerReference();
					}
					partnerOfRoleMap.remove(dto.getId());
				}
				partnerOfByCount = partnerOfByCount + partnerOfRoleMap.size();
				if(partnerOfByCount > 1) {
					errors.add("The "+PartyRoleType.PARTNEROF.getDescription()+" role can only be linked once to an intermediary "+(intermed != null ? intermed.getName()+" currently has got a partner linked" : " error"));
				}

			}
			List<PartyRoleType> rolePartnerOf = new ArrayList<PartyRoleType>(1);
			rolePartnerOf.add(PartyRoleType.PARTNEROF);
			for(Long partyId : partnerTORoleMap.keySet()) {
				Collection<PartyRoleVO> roles = partyMananger.getPartyRolesVOsForPartyOID(partyId, rolePartnerOf);
				HashMap<Long, PartyRoleVO> partnerToRoleMap = new HashMap<Long, PartyRoleVO>();
				for(PartyRoleVO role : roles) {
					if(role.getEffectiveTo() == null || !role.getEffectiveTo().before(new Date())){
						partnerToRoleMap.put(role.getId(), role);
					}
				}
				SearchResultBaseDataDTO intermed = null;
				for(PartyRoleDTO dto : partnerTORoleMap.get(partyId)) {
					intermed = dto.getRolePlayerReference();
					if(dto.getEffectiveTo() == null || !dto.getEffectiveTo().before(new Date())) {
						partnerToByCount++;
						intermed = dto.getRolePlayerReference();
					}
					partnerToRoleMap.remove(dto.getId());
				}
				partnerToByCount = partnerToByCount + partnerToRoleMap.size();
				if(partnerToByCount > 1) {
					errors.add("The "+PartyRoleType.PARTNERTO.getDescription()+" role can only be linked once to an intermediary "+(intermed != null ? intermed.getName()+" currently has got a partner linked" : " error"));
				}
			}
			if(errors.size() != 0) {
				throw new ValidationException(errors);
			}
		}
	}

	/**
	 * Returns true as soon as the role's counterpart has an active PARTNERTO link, checked first
	 * as role player and then as context.
	 */
	public boolean isAgmtRoleplayerIncontext(PartyRoleDTO partyRole){
		boolean bol = false;
		List<PartyManagement.RoleReference> rolesWhereRolePlayer = partyMananger.getActivePartyRolesWherePartyIsRolePlayer(partyRole.getRolePlayerReference().getOid());
		for(PartyManagement.RoleReference ref : rolesWhereRolePlayer) {
			if(ref.getRoleLinkType() == SRSType.PARTNERTO){
				bol = true;
				return bol;
			}
		}
		rolesWhereRolePlayer = partyMananger.getActivePartyRolesWherePartyIsContext(partyRole.getRolePlayerReference().getObjectReference());
		for(PartyManagement.RoleReference ref : rolesWhereRolePlayer) {
			if(ref.getRoleLinkType() == SRSType.PARTNERTO){
				bol = true;
				return bol;
			}
		}
		return bol;
	}

	/**
	 * Returns true for a null date or one not before the current moment, and false only for a date
	 * already past.
	 */
	public boolean isRoleToBeEnded( Date date){
		boolean bol = true;
		if(date != null ){
			if(date.before(new Date())){
				//date before past days
				bol = false;
			}
		}
		return bol;
	}

    /**
     * For an existing party, the party must be a PERSON and its medical aid history decides
     * whether dates are checked. Dependants must be 0 to 20. With medical aid or any history, the
     * effective date is required, not in the future, the start of its month-end period and, for
     * new or changed records, not before the tax-year start fetched with argument 2. Ending
     * medical aid needs a date no earlier than the earliest history entry.
     */
    @Override
	public void validateMedicalAidDetail(MedicalAidDetailDTO medicalAidDetailDTO)
			throws ValidationException {
		boolean pastMedicalAidExists = false;
		if (medicalAidDetailDTO.getPartyoid() > 0) {
			try {
				ResultPartyDTO party = partyMananger.findPartyWithObjectOid(medicalAidDetailDTO.getPartyoid());
				if (party.getTypeOid() != PartyType.PERSON.getType()) {
					throw new ValidationException("Parties must be persons to have medical aid detail");
				}
			} catch (DataNotFoundException e1) {
				throw new ValidationException("Could not find a party with oid " + medicalAidDetailDTO.getPartyoid());
			}
			List<MedicalAidDetailDTO> pastMedicalAidDetail = partyMananger.getMedicalAidHistoryForPartyOID(medicalAidDetailDTO.getPartyoid());
			pastMedicalAidExists = !(pastMedicalAidDetail == null || pastMedicalAidDetail.size() <= 0);
		}
		if (medicalAidDetailDTO.getNumberDependants() < 0) {
			throw new ValidationException("Number of Dependants can not be below zero");
		} else if (medicalAidDetailDTO.getNumberDependants() > 20) {
			throw new ValidationException("Number of Dependants can not be mor than 20");
		}

		boolean checkEffectiveDates = medicalAidDetailDTO.isHasMedicalAid() || pastMedicalAidExists;
		DateUtil util = DateUtil.getInstance();

		if (checkEffectiveDates) {
			if (medicalAidDetailDTO.getEffectiveDate() == null) {
				throw new ValidationException("Medical Aid Effective Date is required");
			}
			if (util.compareDatePart(medicalAidDetailDTO.getEffectiveDate(), new Date()) > 0) {
				throw new ValidationException("Medical Aid Effective Date can not be future dated");
			}
			// A negative registration oid, or a positive one whose effective date differs from the
			// current one, triggers the tax-year floor; unchanged records and oid 0 skip it.
			if ((medicalAidDetailDTO.getPartyRegitrationOID() < 0) || (medicalAidDetailDTO.getPartyRegitrationOID() > 0 && !medicalAidDetailDTO.getEffectiveDate().equals(medicalAidDetailDTO.getCurrentMedicalAidEffectiveDate()))) {
				DateRange dateRange = ratingEntityManager.getTaxYearDates(
						new Date(), 2);
				if (medicalAidDetailDTO.getEffectiveDate().before(dateRange.getStartDate())) {
					throw new ValidationException("Medical Aid Effective Date can not be before the Liberty Tax Year("+dateFormat.format(dateRange.getStartDate())+")");
				}
			}
			try {
				MonthEndDates monthEnddates = businessUtilBean
						.getLibertyMonthEndDates(medicalAidDetailDTO
								.getEffectiveDate());
				// The month-end period containing the effective date is fetched and the date must
				// equal its month start; a date two days into a period is rejected, and the
				// message names that period's start.
				if (util.compareDatePart(monthEnddates.getMonthStart(),
						medicalAidDetailDTO.getEffectiveDate()) != 0) {

					throw new ValidationException(
							"Effective Date must be from a Liberty month start date which should be "
									+ dateFormat.format(monthEnddates
											.getMonthStart())
									+ " for given date "
									+ dateFormat.format(medicalAidDetailDTO
											.getEffectiveDate()));
				}
			} catch (DataNotFoundException e) {

				throw new ValidationException(
						"Could not get a liberty mont end date for effective date "
								+ medicalAidDetailDTO.getEffectiveDate());
			}

			if (medicalAidDetailDTO.isHasMedicalAid() == false
					&& medicalAidDetailDTO.getPartyoid() > 0) {
				Date earliestDate = null;
				List<MedicalAidDetailDTO> historicalData = partyMananger
						.getMedicalAidHistoryForPartyOID(medicalAidDetailDTO
								.getPartyoid());
				// Keeps the earliest effective date in the history, replacing it whenever an entry
				// compares earlier on the date part.
				for (MedicalAidDetailDTO detail : historicalData) {
					if (earliestDate != null) {
						if (util.compareDatePart(detail.getEffectiveDate(),
								earliestDate) >= 0) {
							continue;
						}
					}

					earliestDate = detail.getEffectiveDate();
				}

				if (earliestDate != null) {
					if (util.compareDatePart(
							medicalAidDetailDTO.getEffectiveDate(),
							earliestDate) < 0) {
						throw new ValidationException(
								"Medical Aid Effective Date for ending medical aid must be greater than or equal to the earliest start date of the medical detail("
										+ dateFormat.format(earliestDate) + ")");
					}
				}
			}
		}
	}

	/**
	 * Requires the selected party to share an agreement with the context party: each of its
	 * agreements' BELONGSTO role-player oid is compared with the oids of the context's agreements.
	 * No agreements at all throws the "within" message; no match throws the "with" message.
	 * Communication failures are printed and rethrown.
	 */
	@Override
	public void validateBusinessOwner(ResultPartyDTO partyDTO,
			ContextDTO contextPartyDto) throws ValidationException {
		int count = 0;
		List<ResultAgreementDTO> allAgreementsList = contextPartyDto
				.getAllAgreementsList();
		List<Long> agreementDetailList = new ArrayList<Long>();
		List<ResultAgreementDTO> findAgreementWithParty = new ArrayList<>();
		try {
			findAgreementWithParty.addAll(agreementManagement
					.findAgreementWithParty(partyDTO.getOid()));
		} catch (CommunicationException e) {
			// A communication failure is printed and passed on to the caller.
			e.printStackTrace();
			throw e;
		} catch (DataNotFoundException e) {
			throw new ValidationException(partyDTO.getName() + " has no agreement within "
					+ contextPartyDto.getPartyContextDTO().getName()
					+ " - please confirm you have selected the correct person");
		}
		for (ResultAgreementDTO agreementDTO : findAgreementWithParty) {
			ObjectReference objReference;
			try {
				objReference = agreementManagement
						.getRolePlayerReferenceForAgreement(
								agreementDTO.getAgreementNumber(),
								RoleKindType.BELONGSTO.getKind());
				agreementDetailList.add(objReference.getObjectOid());
			} catch (CommunicationException e) {
				e.printStackTrace();
				throw e;
			} catch (DataNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Counts the party's agreements whose BELONGSTO role player oid appears among the
		// context's agreements; zero fails. An agreement without a BELONGSTO role is printed and
		// skipped.
		for (Long agreementRoleDTO : agreementDetailList) {

			for (ResultAgreementDTO dto : allAgreementsList) {
				if (dto.getOid() == agreementRoleDTO) {
					count++;
				}
			}
		}
		if (count == 0) {
			throw new ValidationException(partyDTO.getName() + " has no agreement with "
					+ contextPartyDto.getPartyContextDTO().getName()
					+ " -please confirm you have selected the correct person");
		}
	}

	/**
	 * Reads the overlap day count from the helper parameters on each call;
	 * validateDirectivesDetail negates it to step back from the production month start.
	 */
	protected Integer getDirectiveStartDateOverlapDays() {
		return (Integer) HelpersParameterFactory.getInstance().getParameter(
				HelperConfigParameterTypes.DIRECTIVE_STARTDATE_MONTHEND_OVERLAP_DAYS, Integer.class);
	}

	/**
	 * A blank UPN passes. Otherwise it must be a valid email address by the commons EmailValidator
	 * and pass validateUPNisUnique, or "already in use" is thrown.
	 */
	@Override
	public void validateUPN(PersonDTO personDTO) throws ValidationException {
		if (StringUtils.isBlank(personDTO.getUPN())) {
			return;
		}

		String upn = personDTO.getUPN();
		if(!EmailValidator.getInstance().isValid(upn)) {
			throw new ValidationException("'" + upn + "' is not a valid UPN. Should be a Valid Email Address");
		}

		if (!validateUPNisUnique(upn, personDTO.getOid())) { // Checks that we have a unique UPN
			throw new ValidationException("The UPN (" + upn + ") is already in use");
		}
	}

	/**
	 * A lookup that finds nothing, whether an empty list or a DataNotFoundException, returns true.
	 */
	private boolean validateUPNisUnique(String upn, long partyOid) {
		try {
			List<ResultPartyDTO> results = partyMananger.findPartyWithUPN(upn);
			if(CollectionUtils.isNotEmpty(results)) {
				return results.stream().anyMatch(person -> person.getOid() == partyOid);
			}
		} catch (DataNotFoundException e) {
			return true;
		}
		return true;
	}
}
