/*
 * Builds a contribution-certificate business card for an intermediary from a numeric code.
 * getAdvisorDetails first resolves the code to an agreement number, either directly or through a
 * consultant-code lookup. It then finds the active intermediary party role on that agreement and
 * loads the party once as a value object, which it also converts to a DTO. From these it fills the
 * card's agreement, name, address, contact and registration sections. Hard data problems end the
 * call with ValidationException, while softer ones are gathered in a warning list returned beside
 * the card. Helpers truncate values to field widths, pick addresses from contact preferences, map
 * nature-of-person codes to descriptions and fetch parties through a PartyManager created from the
 * home.
 */
package za.co.garvevan.business.webservicecontrollers.tax;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.converter.IPartyConverter;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.databaseenum.CountryCodeDBEnumDTO;
import za.co.garvevan.dto.databaseenum.LegalFormDBEnumDTO;
import za.co.garvevan.dto.databaseenum.PrefixTitleDBEnumDTO;
import za.co.garvevan.dto.party.OrganisationDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.PersonDTO;
import za.co.garvevan.dto.party.contactdetail.ContactDetailDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceWrapperDTO;
import za.co.garvevan.dto.party.contactdetail.EmailAddressDTO;
import za.co.garvevan.dto.party.contactdetail.TelDetailDTO;
import za.co.garvevan.dto.party.contactdetail.type.ContactDetailType;
import za.co.garvevan.dto.party.contactdetail.type.UsageType;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleContextFLO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.AgreementStatusReasonType;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.IPropertyFLO;
import za.co.garvevan.interfaces.agreements.LibertyFAISLicenseMapping;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.party.PARTY_ID_TYPE;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.services.ServiceSearchType;
import za.co.garvevan.interfaces.validators.party.PartyCompanyRegistrationValidator;
import za.co.garvevan.interfaces.validators.party.PartyIDNumberValidator;
import za.co.garvevan.interfaces.validators.party.PartyTaxRegistrationValidator;
import za.co.garvevan.party.domain.enumeration.LegalFormEnumeration;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.process.partymanager.PartyManager;
import za.co.garvevan.party.process.partymanager.PartyManagerHome;
import za.co.garvevan.party.vo.AddressVO;
import za.co.garvevan.party.vo.ContactPreferenceVO;
import za.co.garvevan.party.vo.IncomeTaxRegistrationVO;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.party.vo.PhysicalAddressVO;
import za.co.garvevan.party.vo.PostalAddressVO;
import za.co.garvevan.persistence.agreement.IAgreementCodesEntityManager;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.webservice.ha.tax.contribution.ContributionCertificateBusinessCardDTO;
import za.co.garvevan.webservice.ha.tax.contribution.ContributionCertificateBusinessCardJXBO;
import za.co.garvevan.webservice.ha.tax.contribution.ContributionCertificateBusinessCardResponseJXBO;

/*
 * Main webservice controller. (Stateless bean)
 */
@Stateless(name = "ContributionCertificateWebServiceController")
public class ContributionCertificateWebServiceController implements IContributionCertificateWebServiceController {
    /**
     * Used for per-step debug timings, the total service time, and warnings or info about data
     * that is rejected or left off the card.
     */
    private static final Logger logger = Logger.getLogger(ContributionCertificateWebServiceController.class);

    /** For party specific functions */
    @EJB  IPartyManagement partyManagementBean;
    /**
     * Each party lookup creates a new PartyManager from this home, and creation failures surface
     * as CommunicationException.
     */
    @EJB  PartyManagerHome partyManagerHome;
    /** Converter to change party values object into a dto */
    @EJB  IPartyConverter partyConverter;
    /**
     * Resolves a consultant code to its agreement codes record, whose object id is used as the
     * agreement number.
     */
    @EJB IAgreementCodesEntityManager agreementCodesEntityManager;
    /**
     * Supplies the active intermediary party roles for an agreement, and the party oid is taken
     * from them.
     */
    @EJB IPartyEntityManager partyEntityManager;
    /**
     * Reads the agreement itself, its status-reason property and its FAIS licence.
     */
    @EJB IAgreementManagement agreementManagementBean;
    /**
     * Reads agreement properties such as the personal-services flags, and the belongs-to role used
     * for the licence fallback.
     */
    @EJB IAgreementEntityManager agreementEntityManager;
    
    /**
     * Standalone check of the passport pattern also used in getAdvisorDetails. The sample "AAAAa1"
     * has six letters and digits, so it prints true.
     */
    public static void main(String args[]) {
        Pattern p = Pattern.compile("^[a-zA-Z0-9]{6,20}$");
        String val = "AAAAa1";
        System.out.println("Check val="+val+" - "+(p.matcher(val).find()));
    }
    
    /**
     * Returns the card plus warnings for one agreement, or throws ValidationException when the
     * code, agreement, party, status, licence, name or registration data is unacceptable. Steps
     * run in a fixed order: resolve the agreement number, find the party, check the agreement
     * status, then build each card section. Earlier failures therefore stop the call before any
     * section is built.
     */
    @Override
    public ContributionCertificateBusinessCardDTO getAdvisorDetails(ServiceSearchType searchType, String code) throws ValidationException {
    	final long startTime = System.currentTimeMillis();
    	long stepTime = startTime;
    	List<String> warningList = new ArrayList<String>();
    	long idNr = 0;

    	try {
    		// The whole code must parse as a long. For example, "00123" becomes 123, but " 123" or
    		// a null code is rejected with the message that quotes the input.
    		idNr = Long.parseLong(code);
    	} catch (NumberFormatException e) {
    		throw new ValidationException("Passed code should be a valid number, got \""+code+"\"");
    	}

    	// Stays 0 for any search type other than the two handled below, and the role lookup then
    	// runs with 0.
    	long agreementNumber = 0;
    	// stepTime is reset after each timed step, so every debug line shows only that step's
    	// elapsed milliseconds.
    	if(logger.isDebugEnabled()) {
    		logger.debug("  -- Initialisation complete - "+(System.currentTimeMillis()-stepTime));
    		stepTime = System.currentTimeMillis();
    	}

    	// For a consultant code, the code is looked up and the agreement number is the found
    	// record's object id. For SRSID, the code is itself the agreement number.
    	if(searchType.equals(ServiceSearchType.THIRTEENDIGITCONSULTANTCODE)) {
    		AgreementCodesDTO codesDTO;
    		try {
    			codesDTO = agreementCodesEntityManager.findAgreementCodesWithConsultantCode(idNr);
    		} catch (DataNotFoundException e) {
    			throw new ValidationException("Consultant code was not found");
    		}
    		agreementNumber = codesDTO.getObjectId();
    	} else if(searchType.equals(ServiceSearchType.SRSID)) {
    		agreementNumber = idNr;
    	}

    	if(logger.isDebugEnabled()) {
    		logger.debug("  -- Search systemcodes - "+(System.currentTimeMillis()-stepTime));
    		stepTime = System.currentTimeMillis();
    	}

    	Long partyOid = null;
    	// An empty role list skips all card building and ends at the final "Agreement not found"
    	// exception.
    	List<PartyRoleContextFLO> partyRoleContextList = partyEntityManager.findActivePartyRolesWithContextRoleType(agreementNumber, PartyRoleType.INTERMEDIARY); 
    	if(!partyRoleContextList.isEmpty()) {
    		// Each iteration overwrites partyOid, so when several roles are returned the last
    		// one's link oid is used.
    		for(Iterator<PartyRoleContextFLO> itPartyRoleContextFLO=partyRoleContextList.iterator(); itPartyRoleContextFLO.hasNext(); ) {
    			PartyRoleContextFLO contextFLO = itPartyRoleContextFLO.next();
    			partyOid = contextFLO.getLinkOid();
    		}

    		if(logger.isDebugEnabled()) {
    			logger.debug("  -- Search intermediary - "+(System.currentTimeMillis()-stepTime));
    			stepTime = System.currentTimeMillis();
    		}

    		PartyDTO partyDto = null;
    		PartyVO partyVo = null;
    		try {
    			// The value object is kept because the address section and the tax registration
    			// are read from it later. The DTO serves the name, registration and contact
    			// sections.
    			partyVo = getPartyVOWithObjectOid(partyOid);

    			PartyDTO dto = partyConverter.convertPartyVOToPartyDTO(partyVo);
    			// Contact preferences are set on the DTO from the value object's preferences, and
    			// the business contact loop further down reads them from the DTO.
    			dto.setContactPreferences(new ContactPreferenceWrapperDTO(
    					partyConverter.createPartyContactDetailsFromVo(partyVo.getContactPreferences())));
    			partyDto = dto;
    		} catch(CommunicationException e) {
    			// Communication failures are logged and rethrown unchanged, whereas a missing
    			// party becomes a ValidationException.
    			logger.error("Internal error when calling contoller", e);
    			throw e;
    		} catch(DataNotFoundException e) {
    			throw new ValidationException("Party not found");
    		}

    		if(logger.isDebugEnabled()) {
    			logger.debug("  -- Retrieve partyDto - "+(System.currentTimeMillis()-stepTime));
    			stepTime = System.currentTimeMillis();
    		}

    		// XML Building
    		ContributionCertificateBusinessCardJXBO cardObj = new ContributionCertificateBusinessCardJXBO();
    		ContributionCertificateBusinessCardJXBO.Agreement agreementObj = new ContributionCertificateBusinessCardJXBO.Agreement();
    		ContributionCertificateBusinessCardJXBO.Party partyObj = new ContributionCertificateBusinessCardJXBO.Party();

    		cardObj.setAgreement(agreementObj);
    		cardObj.setParty(partyObj);

    		// This is the resolved agreement number, so a consultant-code search still puts the
    		// agreement number on the card, not the consultant code.
    		agreementObj.setAgreementId(agreementNumber);
    		
    		/* Read agreement */
    		ResultAgreementDTO resultAgreementDto = null;
    		try {
    			resultAgreementDto = agreementManagementBean.findAgreementWithSRSAgreementNr(agreementNumber);
    		} catch (DataNotFoundException e1) {
    			throw new ValidationException("Unable to find agreement");
    		}
    		// Branch name is cut to at most 50 characters.
    		agreementObj.setBranchName(getMaxLength(resultAgreementDto.getBranchName(), 50));

    		AgreementStatusType statusType = resultAgreementDto.getAgreementStatusType();
    		String reasonType = null;
    		// The status-reason property is read only for retired agreements, because only that
    		// case uses it below.
    		if(statusType.isRetired()) {
    			IPropertyFLO propFlo = agreementManagementBean.getAgreementPropertyFLOOfKind(agreementNumber, PropertyKindType.StatusReason);
    			reasonType = (String) propFlo.getValue();
    		}
    		// Only three statuses pass: active, isClosedToNB, or retired with a reason equal,
    		// ignoring case, to the RETIRED_ACTIVE description. A retired agreement with any other
    		// reason, or any other status, is rejected with the status description.
    		if(!statusType.isActive() && 
    				!statusType.isClosedToNB() &&  
    				!(statusType.isRetired() && reasonType.equalsIgnoreCase(AgreementStatusReasonType.RETIRED_ACTIVE.getDescription()))) {
    			throw new ValidationException("Agreement is not active, current status is "+statusType.getDescription());
    		}
    		// When the agreement kind maps to a licence number, the FA registration number is the
    		// formatted consultant code, a slash, and that number. Otherwise the licence is looked
    		// up through the agreement's belongs-to role. A belongs-to value of 0 means the
    		// agreement's own number is used for that lookup.
    		LibertyFAISLicenseMapping faisLicence = AgreementKindType.getAgreementKindType(resultAgreementDto.getAgreementDivision().getKind()).getFaisLicence();
    		if (faisLicence != null && faisLicence.getLicenceNumber() != null) {            		
    			agreementObj.setFARegistrationNumber(resultAgreementDto.getConsultantCodeFormatted()+"/"+faisLicence.getLicenceNumber());
    		} else {
    			try {
    				long belongsTo = agreementEntityManager.findBelongsToRoleForAgreement(agreementNumber);
    				FAISLicenseDTO faisDto = agreementManagementBean.getFAISLicenceDTOForAgreementNumber(belongsTo==0 ? agreementNumber : belongsTo);
    				String lic = faisDto==null ? null : faisDto.getLicenseNumber();
    				// With no licence number found, a warning is logged and the agreement number
    				// is used after the slash instead, so the card still gets a value.
    				if(lic==null || lic.length()==0) {
    					logger.warn("  Unable to retrieve FAIS licence number for agreement "+resultAgreementDto.getConsultantCodeFormatted());
    					lic = "" + resultAgreementDto.getAgreementNumber();
    				}
    				agreementObj.setFARegistrationNumber(resultAgreementDto.getConsultantCodeFormatted()+"/"+(lic == null ? "" : lic));
    			} catch(DataNotFoundException e) {
    				throw new ValidationException("Unable to retrieve FAIS licence number for agreement");
    			}
    		}

    		ContributionCertificateBusinessCardJXBO.Party.PartyName partyNameObj = new ContributionCertificateBusinessCardJXBO.Party.PartyName();
    		partyObj.setPartyName(partyNameObj);

    		// Organisations start as nature "02", whose description comes from the legal form.
    		if(partyDto instanceof OrganisationDTO) {
    			OrganisationDTO orgDto = (OrganisationDTO) partyDto;
    			partyNameObj.setOrganisationName(orgDto.getBusinessName());
    			cardObj.setNatureOfPerson("02");
    			cardObj.setNatureOfPersonDescription(populateNatureOfPersonDescription(cardObj.getNatureOfPerson(),orgDto.getLegalForm(),statusType,null, null));

    			// Either personal-services property equal to 1 switches the nature to "03". For
    			// example, a null company flag and a trust flag of 1 give "03" and
    			// INTERVIVOS_TRUST. A null property counts as not set.
    			Integer pscCompany = (Integer) agreementEntityManager.getAgreementPropertyOfKind(PropertyKindType.PersonalServicesCompany, agreementNumber);
    			Integer pscTrust = (Integer) agreementEntityManager.getAgreementPropertyOfKind(PropertyKindType.PersonalServicesTrust, agreementNumber);
    			if((pscCompany != null && pscCompany.intValue()==1) || (pscTrust != null && pscTrust.intValue()==1)) {
    				cardObj.setNatureOfPerson("03");
    				cardObj.setNatureOfPersonDescription(populateNatureOfPersonDescription(cardObj.getNatureOfPerson(),orgDto.getLegalForm(),statusType,null, null));
    			}

    		} else if(partyDto instanceof PersonDTO) {
    			PersonDTO personDto = (PersonDTO) partyDto;

    			ContributionCertificateBusinessCardJXBO.Party.PartyName.PersonName personNameObj = new ContributionCertificateBusinessCardJXBO.Party.PartyName.PersonName();
    			partyNameObj.setPersonName(personNameObj);

    			// Date of birth is formatted with DateUtil's new date format, and only when it is
    			// present.
    			if(personDto.getDateOfBirth()!=null) {
    				partyObj.setDateOfBirth(DateUtil.getInstance().getNewDateFormat().format(personDto.getDateOfBirth()));
    			}

    			// Each name field is cut to its card width: 30 for initials, 20 for title and 120
    			// for surname.
    			personNameObj.setInitials(getMaxLength(personDto.getInitials(), 30));
    			personNameObj.setTitle(getMaxLength(personDto.getTitle(), 20));
    			personNameObj.setSurname(getMaxLength(personDto.getSurname(), 120));
    			// First and middle names are trimmed, joined by a space, trimmed again and reduced
    			// to the first two words. For example, first "A B" and middle "C" give "A B C",
    			// then "A B". A missing first name with middle "C" gives "C".
    			String name = (personDto.getFirstName()!=null) ? personDto.getFirstName().trim() : "";
    			name = name + " " + ((personDto.getMiddleName()!=null) ? personDto.getMiddleName().trim() : "");
    			name = name.trim();
    			name = getFirstTwoNames(name);
    			personNameObj.setName(getMaxLength(name, 90));
    			cardObj.setNatureOfPerson("01");
    			// The description is set before the name checks below, but a failed check throws
    			// and discards the card anyway.
    			cardObj.setNatureOfPersonDescription(populateNatureOfPersonDescription(cardObj.getNatureOfPerson(),null,statusType, personDto.getIdentificationNumberType(), personDto.getPassportCountry()));
    			// These checks use the joined name and the raw surname and initials, not the
    			// truncated values. A one-character name only adds a warning.
    			if(name.length()==0) {
    				throw new ValidationException("Name is mandatory for person");
    			} else if(name.length()==1) {
    				warningList.add("Name is only one character long");
    			}
    			if(personDto.getSurname()==null || personDto.getSurname().length()==0) {
    				throw new ValidationException("Surname is mandatory for person");
    			}
    			if(personDto.getInitials()==null || personDto.getInitials().length()==0) {
    				throw new ValidationException("Initials is mandatory for person");
    			}
    		}

    		ContributionCertificateBusinessCardJXBO.Party.AddressDetails addressObj = new ContributionCertificateBusinessCardJXBO.Party.AddressDetails();
    		partyObj.setAddressDetails(addressObj);
    		// Addresses come from the value object's contact preferences, not from the DTO.
    		populateAddress(addressObj,partyVo);
    		ContributionCertificateBusinessCardJXBO.Party.ContactDetails contactObj = new ContributionCertificateBusinessCardJXBO.Party.ContactDetails();
    		partyObj.setContactDetails(contactObj);

    		/* Read contact Details */
    		List<ContactPreferenceDTO> contactList = partyDto.getContactPreferences().getContactPreferences();
    		for(ContactPreferenceDTO contactDto : contactList) {
    			if (contactDto.getType()!=UsageType.BUSINESS) {
    				continue;
    			}

    			for (ContactDetailDTO contactDetailDto : contactDto.getContactDetails()) {
    				if (contactDetailDto.getType()==ContactDetailType.EMAIL_ADDRESS) {
    					EmailAddressDTO emailDto = (EmailAddressDTO) contactDetailDto;
    					String emailStr = emailDto.getEmailAddress();
    					// Blank addresses and addresses without "@" are skipped. Otherwise the
    					// address is split at the first "@": "x@y" gives name "x" (at most 60
    					// characters) and destination "y" (at most 40).
    					if(emailStr!=null && emailStr.trim().length()>0 && emailStr.contains("@")) {
    						int emailI = emailStr.indexOf("@");
    						contactObj.setEmailName(getMaxLength(emailStr.substring(0, emailI), 60));
    						contactObj.setEmailDestination(getMaxLength(emailStr.substring(emailI+1, emailStr.length()), 40));
    					}
    				}

    				if(contactDetailDto.getType()==ContactDetailType.TELEPHONE_NUMBER ||
    						contactDetailDto.getType()==ContactDetailType.CELLPHONE_NUMBER) {
    					TelDetailDTO telDto = (TelDetailDTO) contactDetailDto;
    					if(telDto.getType()==ContactDetailType.TELEPHONE_NUMBER) {
    						// The number is the dialling code, or nothing when it is null,
    						// followed by the number, cut to 30 characters. For example, code
    						// "021" and number "5551234" give "0215551234".
    						contactObj.setTelephoneNumber(getMaxLength(
    								(telDto.getCode()!=null ? telDto.getCode() : "") + telDto.getNumber(), 30));
    					} else if(telDto.getType()==ContactDetailType.CELLPHONE_NUMBER) {
    						contactObj.setCellphoneNumber(getMaxLength(
    								(telDto.getCode()!=null ? telDto.getCode() : "") + telDto.getNumber(), 30));
    					}
    				}

    			}
    		}

    		ContributionCertificateBusinessCardJXBO.Party.RegistrationDetails registrationObj = new ContributionCertificateBusinessCardJXBO.Party.RegistrationDetails();
    		partyObj.setRegistrationDetails(registrationObj);
    		// A missing registration number, or one with validator messages, forces the
    		// description to OTHER_CO and sends an empty number. The card is still returned.
    		if(partyDto instanceof OrganisationDTO) {
    			String companyRegistration = ((OrganisationDTO)partyDto).getRegistrationNumber();
    			if(companyRegistration==null || companyRegistration.length()==0 || (new PartyCompanyRegistrationValidator()).validateValue(companyRegistration).size()>0) {
    				cardObj.setNatureOfPersonDescription("OTHER_CO");
    				companyRegistration = "";
    			}

    			registrationObj.setCompanyRegistrationNumber(companyRegistration);
    		} else if(partyDto instanceof PersonDTO) {
    			PersonDTO personDto = (PersonDTO)partyDto;
    			// For an ID number the validator needs the gender. Without a gender only a warning
    			// is added, and no identity section is set.
    			if(personDto.getIdentificationNumberType()==PARTY_ID_TYPE.ID) {
    				if(personDto.getGender()==null) {
    					warningList.add("ID Number failed modulus check as gender was not specified.");
    				} else {
    					List<String> validationMessage = (new PartyIDNumberValidator()).validateValue(new PartyIDNumberValidator.PartyIDNumberValidatorDTO(
    						personDto.getIdentificationNumber(), 
    						personDto.getDateOfBirth(), 
    						personDto.getGender().getKeyInt(), 
    						personDto.getGender().getName())
    					);
    					// A failed check is only logged. The identity section, with country "ZAF",
    					// appears only when the validator returns no messages.
    					if(!validationMessage.isEmpty()) {
    						logger.warn("ID Number failed modulus check for agreement "+agreementNumber+"  ,msg="+validationMessage);
    					} else {
    						/* ID exists */
    						ContributionCertificateBusinessCardJXBO.Party.RegistrationDetails.Identity idObj = new ContributionCertificateBusinessCardJXBO.Party.RegistrationDetails.Identity();
    						registrationObj.setIdentity(idObj);

    						idObj.setCountryIssued("ZAF");
    						idObj.setNumber(personDto.getIdentificationNumber());
    					}
    				}
    			} else if(personDto.getIdentificationNumberType()==PARTY_ID_TYPE.PASSPORT) {
    				// A passport must have a country, must be 6 to 20 ASCII letters or digits, and
    				// must not be issued by ZAF. For example, "AB12345" passes the pattern but
    				// "AB-123" throws. The ZAF case adds a warning and also throws.
    				if(personDto.getPassportCountry()==null) {
    					logger.warn("No passport country for agreement "+agreementNumber+" for passport "+personDto.getIdentificationNumber());
    					throw new ValidationException("No passport country for agreement "+agreementNumber+" for passport "+personDto.getIdentificationNumber());
    				}

    				Pattern p = Pattern.compile("^[a-zA-Z0-9]{6,20}$");
    				if(!p.matcher(personDto.getIdentificationNumber()).matches()) { 
    					logger.warn("Pasport is invalid for agreement "+agreementNumber+" and passport "+personDto.getIdentificationNumber());
    					throw new ValidationException("Pasport is invalid for agreement "+agreementNumber+" and passport "+personDto.getIdentificationNumber());
    				}
    				if(personDto.getPassportCountry().getSarsCode().equalsIgnoreCase("ZAF")) {
    					warningList.add("Passport for ZAF (South Africa) is not allowed");
    					throw new ValidationException("Passport for ZAF (South Africa) is not allowed");
    				}

    				ContributionCertificateBusinessCardJXBO.Party.RegistrationDetails.Passport passportObj = new ContributionCertificateBusinessCardJXBO.Party.RegistrationDetails.Passport();
    				registrationObj.setPassport(passportObj);

    				// Country issued is the passport country's SARS code, and the number is capped
    				// at 20 characters.
    				passportObj.setCountryIssued(personDto.getPassportCountry().getSarsCode());
    				passportObj.setNumber(getMaxLength(personDto.getIdentificationNumber(), 20));
    			}

    			// When neither an identity nor a passport section was set, as with a failed ID
    			// check or a missing gender, a date of birth becomes mandatory.
    			if(registrationObj.getIdentity()==null && registrationObj.getPassport()==null) {
    				if(personDto.getDateOfBirth() == null) {
    					warningList.add("Date of birth is required when other registration details are not present");
    					throw new ValidationException("Date of birth is required when other registration details are not present");
    				}
    			}

    			// The tax number comes from the value object's registrations. It is put on the
    			// card only when the validator returns no messages and it starts with 0, 1, 2 or
    			// 3. A valid number starting with 9, for example, is logged and left off.
    			String taxNr = getTaxRegistration(partyVo.getPartyregistrations());
    			if(taxNr!=null) {
    				List<String> result = new PartyTaxRegistrationValidator().validateValue(taxNr);
    				if(result.isEmpty() && (taxNr.startsWith("0") || taxNr.startsWith("1") || taxNr.startsWith("2") || taxNr.startsWith("3") )) {
    					registrationObj.setIncomeTaxNumber(taxNr);
    				} else {
    					logger.info("Tax number failed check, taxnr='"+taxNr+"' ,msg="+result);
    				}
    			}
    		}

    		// Logs the whole call's duration from startTime, at info level regardless of the debug
    		// setting.
    		logger.info("  -- Service took - "+(System.currentTimeMillis()-startTime));


    		ContributionCertificateBusinessCardDTO dto = new ContributionCertificateBusinessCardDTO();
    		dto.setBusinessCardObject(cardObj);
    		dto.setWarningMessageList(warningList);

    		return dto;
    	}

    	// Reached only when no active intermediary role was found for the agreement number.
    	throw new ValidationException("Agreement not found");
    }

    /**
     * Maps a nature-of-person code to a description, defaulting to OTHER_CO. Code "01" gives
     * INDIVIDUAL, or INDIVIDUAL_ESTATE when the status is DEATH. Code "02" with a legal form maps
     * the form's key to a company description. Code "03" gives INTERVIVOS_TRUST.
     */
    private String populateNatureOfPersonDescription(String natureOfPerson, LegalFormDBEnumDTO legalForm, AgreementStatusType statusType, PARTY_ID_TYPE partyIDType, CountryCodeDBEnumDTO countryCode) {
    	String desc = "OTHER_CO";
    	if(natureOfPerson == "01") {
    		desc = "INDIVIDUAL";
    		if(statusType.equals(AgreementStatusType.DEATH)) {
    			desc = "INDIVIDUAL_ESTATE";
    		}

    		// This runs after the DEATH check, so a deceased holder of a non-ZAF passport ends as
    		// FOREIGN_INDIVIDUAL. A passport with no country stays INDIVIDUAL.
    		if (partyIDType==PARTY_ID_TYPE.PASSPORT){
                if (countryCode!=null && !countryCode.getSarsCode().equalsIgnoreCase("ZAF"))
                        {
                            desc = "FOREIGN_INDIVIDUAL";
                        }
    		}

    	} else if(natureOfPerson=="02" && legalForm!=null) {
			/*
			 * CLOSE_CORPORATION - CC / CC in liquidation;
             * PUBLIC_CO - Pty / Ltd / Pty Ltd;
             * PRIVATE_CO - Pvt / Pvt Ltd;
             * OTHER_CO - all other than above.
			 */
			 
    		if(legalForm.getKeyInt()==LegalFormEnumeration.CC.getValue() || legalForm.getKeyInt()==LegalFormEnumeration.CC_IN_LIQDTN.getValue()) {
    			desc = "CLOSE_CORPORATION";
    		}
    		if(legalForm.getKeyInt()==LegalFormEnumeration.PTY.getValue() || legalForm.getKeyInt()==LegalFormEnumeration.LTD.getValue() || legalForm.getKeyInt()==LegalFormEnumeration.PTY_LTD.getValue()) {
    			desc = "PUBLIC_CO";
    		}
    		if(legalForm.getKeyInt()==LegalFormEnumeration.PVT.getValue() || legalForm.getKeyInt()==LegalFormEnumeration.PVT_LTD.getValue()) {
    			desc = "PRIVATE_CO";
    		}
    	} else if(natureOfPerson=="03") {
    		desc = "INTERVIVOS_TRUST";
    	}

    	return desc;
    }


    /**
     * Splits on single spaces and skips the empty pieces that runs of spaces produce. It keeps at
     * most two words, joined by one space. For example, "  A   B  C" gives "A B", and an empty
     * string gives "".
     */
    public String getFirstTwoNames(String name) {
    	String newName = "";
    	int count = 0;
    	for(String s : name.split(" ")) {
    		s = s.trim();
    		if(s.length()==0) {
    			continue;
    		}
    		newName += s;
    		newName += " ";
    		if(++count >= 2)
    			break;
    	}
    	return newName.trim();
    }

    /**
     * A null party leaves both address sections unset. All preferences and their contact points
     * are scanned, and for each usage and address kind the last match overwrites earlier ones.
     */
    public void populateAddress(ContributionCertificateBusinessCardJXBO.Party.AddressDetails addressObj, PartyVO party) {
    	if(party==null) { 
    		return;
    	}

    	Collection prefs = party.getContactPreferences();

    	Address physicalBusinessAddress = null;
    	Address postalBusinessAddress = null;
    	Address physicalHomeAddress = null;
    	Address postalHomeAddress = null;

    	if(prefs != null) {
    		Iterator itPrefs = prefs.iterator();
    		while(itPrefs.hasNext()) {
    			ContactPreferenceVO pref = (ContactPreferenceVO)itPrefs.next();
    			Iterator itContactPoints = pref.getContactPoints().iterator();

    			while(itContactPoints.hasNext()) {

    				Object contactPoint = itContactPoints.next();
    				if(contactPoint instanceof PostalAddressVO) {
    					if(pref.getTypeOid() == SRSType.BUSINESS)
    						postalBusinessAddress = buildAddress((AddressVO)contactPoint);
    					if(pref.getTypeOid() == SRSType.HOME)
    						postalHomeAddress = buildAddress((AddressVO)contactPoint);
    				}
    				if(contactPoint instanceof PhysicalAddressVO) {
    					if(pref.getTypeOid() == SRSType.BUSINESS)
    						physicalBusinessAddress = buildAddress((AddressVO)contactPoint);
    					if(pref.getTypeOid() == SRSType.HOME)
    						physicalHomeAddress = buildAddress((AddressVO)contactPoint);
    				}
    			}
    		}
    	}

    	Address physicalAddress = null;

    	// Only a valid business physical address feeds the physical section, and
    	// populatePhysicalAddress may still decline to set it.
    	if(physicalBusinessAddress!=null && physicalBusinessAddress.isValid()) {
    		physicalAddress = physicalBusinessAddress;
    		populatePhysicalAddress(addressObj, physicalAddress);
    	}

    	// Postal address falls back to the physical business address, then to the default address
    	Address postalAddress = null;
    	if(postalBusinessAddress!=null && postalBusinessAddress.isValid()) {
    		postalAddress = postalBusinessAddress;
    	}
    	else if(physicalBusinessAddress!=null && physicalBusinessAddress.isValid()) {
    		postalAddress = physicalBusinessAddress;
    	} else {
    		// Default Liberty address
    		postalAddress = Address.getLibertyAddress();
    	}
    	if(postalAddress!=null) { 
    		// Test if postal and physical address are the same
    		boolean isSameFlag = false;
    		// The flag is true only when both addresses wrap value objects with the same object
    		// oid, as when the postal address fell back to the physical business address. With no
    		// physical address it stays false.
    		if(postalAddress!=null && physicalAddress!=null && postalAddress.getAddressVO().getObjectOid() == physicalAddress.getAddressVO().getObjectOid()) {
    			isSameFlag = true;
    		}
    		populatePostalAddress(addressObj, postalAddress, isSameFlag);
    	}
    }

    /**
     * Postal lines are cut to 35 characters and the postal code to 10. A null sameAsPhysical
     * leaves the flag unset, otherwise it becomes "Y" or "N".
     */
    private void populatePostalAddress(ContributionCertificateBusinessCardJXBO.Party.AddressDetails addressObj, Address postalAddress, Boolean sameAsPhysical) {
    	ContributionCertificateBusinessCardJXBO.Party.AddressDetails.PostalAddress addr = new ContributionCertificateBusinessCardJXBO.Party.AddressDetails.PostalAddress();
    	addressObj.setPostalAddress(addr);

    	addr.setLine1(getMaxLength(postalAddress.getAddressLine1(), 35));
    	addr.setLine2(getMaxLength(postalAddress.getAddressLine2(), 35));
    	addr.setLine3(getMaxLength(postalAddress.getAddressLine3(), 35));
    	addr.setLine4(getMaxLength(postalAddress.getAddressLine4(), 35));
    	addr.setPostalCode(getMaxLength(postalAddress.getPostalCode(), 10));
        if (sameAsPhysical != null) {
            addr.setIsSameAsPhysical(sameAsPhysical.booleanValue() ? "Y" : "N");
        }
    }

    /**
     * The cast holds because the physical address was built from a PhysicalAddressVO. Any failed
     * check below returns early and leaves the physical section unset.
     */
    private void populatePhysicalAddress(ContributionCertificateBusinessCardJXBO.Party.AddressDetails addressObj, Address physicalAddress) {
    	PhysicalAddressVO pa = (PhysicalAddressVO) physicalAddress.getAddressVO();

    	// Unit and house numbers, when non-blank after trimming, may contain only ASCII letters
    	// and digits. For example, "12A" passes but "12/3" rejects the whole section.
    	Pattern p = Pattern.compile("^[a-zA-Z0-9]*$");
    	String streetNr = (pa.getUnitNumber() == null ? null : pa.getUnitNumber().trim());
    	String houseNr = (pa.getHouseNumber() == null ? null : pa.getHouseNumber().trim());

    	if(streetNr!=null && streetNr.length()>0 && !p.matcher(streetNr).matches()) { 
    		logger.info("Invalid Unit Nr = '"+streetNr+"'");
    		return; // Physical address not populated, unit number must be alphanumeric
    	}
    	if(houseNr!=null && houseNr.length()>0 && !p.matcher(houseNr).matches()) { 
    		logger.info("Invalid houseNr = '"+houseNr+"'");
    		return; // Physical address not populated, house number must be alphanumeric
    	}
    	// A street with neither a suburb nor a city after trimming is rejected. With no street
    	// this check does not apply.
    	if(pa.getStreet()!=null && ( 
    		   ((pa.getSubRegion()==null || pa.getSubRegion().trim().length()==0) && 
    		    (pa.getCity()==null || pa.getCity().trim().length()==0) )
    			)) {
    		logger.info("City/Suburb required, postal address rejected");
    		return;
    	}

    	ContributionCertificateBusinessCardJXBO.Party.AddressDetails.PhysicalAddress addr = 
                new ContributionCertificateBusinessCardJXBO.Party.AddressDetails.PhysicalAddress();
    	addressObj.setPhysicalAddress(addr);

    	// The untrimmed unit and house numbers are what get stored, each capped at 5 characters.
    	addr.setUnitNumber(getMaxLength(pa.getUnitNumber(), 5));
    	addr.setComplex(getMaxLength(pa.getBuildingName(), 25));
    	addr.setStreetNumber(getMaxLength(pa.getHouseNumber(), 5));
    	addr.setStreetName(getMaxLength(pa.getStreet(), 25));
    	addr.setSuburb(getMaxLength(pa.getSubRegion(), 34));
    	addr.setCity(getMaxLength(pa.getCity(), 23));
    	addr.setPostalCode(getMaxLength(pa.getPostalCode(), 10));
    }

    /**
     * Passes null through and returns the first maxLength characters of longer values. For
     * example, "abcdef" with 4 gives "abcd", and "abc" with 4 is returned as is.
     */
    public String getMaxLength(String value, int maxLength) {
    	if(value==null)
    		return null;

    	if(value.length()<=maxLength) {
    		return value;
    	}

    	return value.substring(0, maxLength);
    }

    /**
     * Same truncation applied to the title's toString form, returning null for a null title.
     */
    private String getMaxLength(PrefixTitleDBEnumDTO title, int maxLength) {
    	String stitle = title == null ? null : title.toString();
    	if(stitle==null)
    		return null;

    	if(stitle.length()<=maxLength) {
    		return stitle;
    	}

    	return stitle.substring(0, maxLength);
    }

    /**
     * Wraps the value object in an Address and calls parse before returning it, so callers receive
     * an already parsed address.
     */
    public Address buildAddress(AddressVO addressVO) {
    	Address result = new Address();

    	result.setAddressVO(addressVO);
    	result.parse();

    	return result;
    }

    /**
     * Returns the external reference of the first income-tax registration whose type is
     * INCOMETAXREGISTRATION. An empty collection, or no such registration, gives null.
     */
    protected String getTaxRegistration(Collection<PartyRegistrationVO> registrationList) {
    	for (PartyRegistrationVO reg : registrationList) {
    		if(reg instanceof IncomeTaxRegistrationVO) {
    			IncomeTaxRegistrationVO tax = (IncomeTaxRegistrationVO)reg;
    			if(tax.getTypeOid() == SRSType.INCOMETAXREGISTRATION) {
    				return tax.getExternalReference();
    			}
    		}
    	}
    	return null;
    }

    /**
     * Makes two getParty calls for the same oid with different request values. The first result is
     * converted to the DTO and the second supplies its contact preferences. Either result being
     * null, or an InvalidPartyRegException, becomes DataNotFoundException, and remote or create
     * failures become CommunicationException.
     */
    @Override
    public PartyDTO getPartyDTOWithObjectOid(long partyOid) throws CommunicationException, DataNotFoundException {
    	ObjectReference obj = new ObjectReference();
    	obj.setComponentOid(1L);
    	obj.setObjectOid(partyOid);
    	try {
    		PartyManager partyManager = partyManagerHome.create();
    		try {
    			PartyVO partyVOWithRegDetails = partyManager.getParty(new ApplicationContext(), obj, (short) 6);
    			PartyVO partyVOWithContactDetails = partyManager.getParty(new ApplicationContext(), obj, (short) 5);

    			if(partyVOWithRegDetails == null || partyVOWithContactDetails == null) {
    				throw new DataNotFoundException();
    			}

    			PartyDTO dto = partyConverter.convertPartyVOToPartyDTO(partyVOWithRegDetails);
    			dto.setContactPreferences(new ContactPreferenceWrapperDTO(
    					partyConverter.createPartyContactDetailsFromVo(partyVOWithContactDetails.getContactPreferences())));
    			return dto;

    		} catch (InvalidPartyRegException e) {
    			logger.debug("Unable to find party for object oid = "+partyOid);
    			throw new DataNotFoundException();
    		}
    	} catch (RemoteException e) {
    		throw new CommunicationException(e);
    	} catch (CreateException e) {
    		throw new CommunicationException(e);
    	}
    }

    /**
     * Makes one getParty call and returns the value object itself. It maps failures to exceptions
     * the same way as getPartyDTOWithObjectOid, and getAdvisorDetails uses this variant.
     */
    protected PartyVO getPartyVOWithObjectOid(long partyOid) throws CommunicationException, DataNotFoundException {
    	ObjectReference obj = new ObjectReference();
    	obj.setComponentOid(1L);
    	obj.setObjectOid(partyOid);

    	try {
    		PartyManager partyManager = partyManagerHome.create();
    		try {
    			PartyVO partyVO = partyManager.getParty(new ApplicationContext(), obj, (short) 2);

    			if(partyVO == null) {
    				throw new DataNotFoundException();
    			}

    			return partyVO;

    		} catch (InvalidPartyRegException e) {
    			logger.debug("Unable to find party for object oid = "+partyOid);
    			throw new DataNotFoundException();
    		}
    	} catch (RemoteException e) {
    		throw new CommunicationException(e);
    	} catch (CreateException e) {
    		throw new CommunicationException(e);
    	}

    }

    /**
     * Builds a response Error carrying the given code and message.
     */
    private ContributionCertificateBusinessCardResponseJXBO.Error generateErrorReply(String code, String message) {
    	ContributionCertificateBusinessCardResponseJXBO.Error error = 
        new ContributionCertificateBusinessCardResponseJXBO.Error();
    	error.setCode(code);
    	error.setMessage(message);
    	return error;
    }
}
