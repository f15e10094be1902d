/*
 * Converts party, contact, agreement and licence value objects into XML binding objects for
 * outgoing broadcasts, and merges incoming FAIS licence categories back into DTOs.
 * getLibertyPartyVO is the main party path: it fills the party header, then hands off to helpers
 * for organisation or person details, registrations, the default name, contact preferences and
 * attached roles, and some of these query the injected party management bean for roles and linked
 * parties. Outgoing dates all pass through convertDateToXMLDate, and getEffectiveToDate swaps an
 * open end for a far-future date. Two further entry points build the representative registration
 * request and the fit-and-proper accreditation request; the bean's fields hold only constants and
 * injected references, so calls share no mutable state.
 */
package za.co.garvevan.business.broadcast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.common.enums.PropertyKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.business.agreement.AgreementManagement;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.dto.agreement.ProductAccreditationDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.party.contactdetail.type.UsageType;
import za.co.garvevan.dto.party.fais.FAISLicenseCategoryDTO;
import za.co.garvevan.exceptions.broadcast.PartyDetailsBroadcastException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.IAgreementDetailFLO;
import za.co.garvevan.interfaces.agreements.SupervisionType;
import za.co.garvevan.interfaces.common.ITypeFLO;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.party.vo.AddressVO;
import za.co.garvevan.party.vo.AgentLicenceVO;
import za.co.garvevan.party.vo.ContactPointVO;
import za.co.garvevan.party.vo.ContactPreferenceVO;
import za.co.garvevan.party.vo.ElectronicAddressVO;
import za.co.garvevan.party.vo.EmployeeVO;
import za.co.garvevan.party.vo.NationalRegistrationVO;
import za.co.garvevan.party.vo.OrganisationVO;
import za.co.garvevan.party.vo.PartyNameVO;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.party.vo.PersonNameVO;
import za.co.garvevan.party.vo.PersonVO;
import za.co.garvevan.party.vo.PhysicalAddressVO;
import za.co.garvevan.party.vo.PostalAddressVO;
import za.co.garvevan.party.vo.TaxAdvisorVO;
import za.co.garvevan.party.vo.TelephoneNumberVO;
import za.co.garvevan.party.vo.UnstructuredNameVO;
import za.co.garvevan.party.vo.fais.FAISLicenseCategoryVO;
import za.co.garvevan.party.vo.fais.supervision.FAISCategorySupervisionVO;
import za.co.garvevan.persistence.common.ICommonEntityManager;
import za.co.garvevan.srs.data.broadcast.FPBroadcastData;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.srs.util.party.PartyVOAccessor;
import za.co.garvevan.xml.astute.registration.request.ObjectFactory;
import za.co.garvevan.xml.astute.registration.request.RepresentativeType;
import za.co.garvevan.xml.astute.registration.request.Request;
import za.co.garvevan.xml.astute.reppublicationdelta.Category;
import za.co.garvevan.xml.bbp.fitprop.SetAccreditationReq;
import za.co.garvevan.xml.party.LibertyAttachedPartyRoleVO;
import za.co.garvevan.xml.party.LibertyLimitedAgreementDetailVO;
import za.co.garvevan.xml.party.LibertyLimitedPartyDetailVO;
import za.co.garvevan.xml.party.LibertyOrganisationVO;
import za.co.garvevan.xml.party.LibertyPartyNameVO;
import za.co.garvevan.xml.party.LibertyPartyRegistrationVO;
import za.co.garvevan.xml.party.LibertyPartyVO;
import za.co.garvevan.xml.party.LibertyPersonNameVO;
import za.co.garvevan.xml.party.LibertyPersonVO;
import za.co.garvevan.xml.party.LibertyTaxAdvisorVO;
import za.co.garvevan.xml.party.LibertyUnstructuredNameVO;
import za.co.garvevan.xml.party.LibertyWCStatus;
import za.co.garvevan.xml.partycontactdetails.LibertyAddressVO;
import za.co.garvevan.xml.partycontactdetails.LibertyContactPointVO;
import za.co.garvevan.xml.partycontactdetails.LibertyContactPreferenceVO;
import za.co.garvevan.xml.partycontactdetails.LibertyElectronicAddressVO;
import za.co.garvevan.xml.partycontactdetails.LibertyEnumeration;
import za.co.garvevan.xml.partycontactdetails.LibertyPhysicalAddressVO;
import za.co.garvevan.xml.partycontactdetails.LibertyPostalAddressVO;
import za.co.garvevan.xml.partycontactdetails.LibertyTelephoneNumberVO;

@Stateless
public class PartyXmlConverter implements IPartyXmlConverter {

    /**
     * Status and status-reason texts compared with the agreement's STATUS and STATUSREASON
     * property values when choosing the registration action and the debar block; matching is exact
     * and case-sensitive.
     */
    private final static String DEBARRED    = "Debarred";
    private final static String TERMINATED  = "Terminated";
    /**
     * Action strings written into the representative request; the TERMINATE broadcast action maps
     * to either of the first two depending on status, reason and the party's other agreements.
     */
    private final static String DELETE      = "Delete";    
    private final static String UPDATE      = "Update";    
    private final static String ADD         = "Add";    
    private static final Logger logger = Logger.getLogger(PartyXmlConverter.class.getName());

    /**
     * Selects which calendar fields convertDateToXMLDate copies: DATETIME keeps the full instant
     * and zone, DATE keeps only year, month and day, TIME keeps only hour, minute and second.
     */
    private enum DateTypeEnum {

        DATETIME, TIME, DATE
    };
    /**
     * Used for role lookups and single-party lookups during party conversion; partyEntityManager
     * below has the same interface and is used only to find agreements linked to a party.
     */
    @EJB
    private IPartyManagement partyManagement;
    @EJB
    protected ICommonEntityManager commonEntityManager;
    @EJB
    private IPartyManagement partyEntityManager;
    @EJB
    private IAgreementManagement agreementEntityManager;

    
    @Override
    public List<LibertyContactPreferenceVO> getBroadcastContactPreferenceVOs(Collection<ContactPreferenceVO> contactPreferences) throws PartyDetailsBroadcastException {
        if(contactPreferences == null || contactPreferences.isEmpty()){
            return Collections.EMPTY_LIST;
        }
        ArrayList<LibertyContactPreferenceVO> prefs = new ArrayList<LibertyContactPreferenceVO>();
        
        for(ContactPreferenceVO pref : contactPreferences){
            LibertyContactPreferenceVO  jaxPref = new LibertyContactPreferenceVO();
            // Both enumeration helpers return a wrapper whose value is an empty string, not null,
            // when the preference has no language or medium set.
            jaxPref.setLanguagePreference(getLanguagePreference(pref));
            jaxPref.setOid(pref.getObjectOid());
            jaxPref.setTypeOid(pref.getTypeOid());
            jaxPref.setPreferredMedium(getPreferredMedium(pref));
            
            // Contact point conversion throws on any date conversion failure, so one bad contact
            // point aborts the whole preference list and therefore the whole party conversion.
            jaxPref.setContactPointVO(getBroadcastContactPointVOs(pref.getContactPoints()));
            prefs.add(jaxPref);
        }        
        return prefs;
    }

    @Override
    public LibertyPartyVO getLibertyPartyVO(PartyVO partyVO) throws PartyDetailsBroadcastException {
        if(partyVO == null){
            return null;
        }
        
        LibertyPartyVO party = new LibertyPartyVO();
        party.setAuthorisedBy(partyVO.getAuthorisedBy());
        party.setCreatedBy(partyVO.getCreatedBy());
        try {
            party.setCreationTime(convertDateToXMLDate(partyVO.getCreationTime()));
        } catch (DatatypeConfigurationException e) {
            //Here it is fine is can't be set
        }
        try {
            party.setEffectiveFrom(convertDateToXMLDate(partyVO.getEffectiveFrom()));
        } catch (DatatypeConfigurationException e) {
            throw new PartyDetailsBroadcastException("Could not get the effective from date of the party");
        }
        try {
            // A null effective-to is sent as 31 December 9999 rather than left empty, so receivers
            // always get a bounded period.
            party.setEffectiveTo(getEffectiveToDate(partyVO.getEffectiveTo()));
        } catch (DatatypeConfigurationException e) {
            throw new PartyDetailsBroadcastException("Could not get the effective to date of the party");
        }
        party.setExternalReference(partyVO.getExternalReference());
        party.setPartyOID(partyVO.getObjectOid());
        try {
            party.setReplacementTime(convertDateToXMLDate(partyVO.getReplacementTime()));
        } catch (DatatypeConfigurationException e1) {
            //Here it is fine is can't be set
        }
        LibertyEnumeration statusCode = new LibertyEnumeration();
        // The status is wrapped even when absent, so the XML always carries a status element,
        // possibly with a null value.
        statusCode.setValue(partyVO.getStatusCodeVO() != null ? partyVO.getStatusCodeVO().getName() : null);
        party.setStatusCode(statusCode);
        party.setStatusReason(partyVO.getStatusReason());
        party.setTypeOid(partyVO.getTypeOid());
        
        // Exactly one of the organisation and person helpers returns a value, chosen by the
        // runtime subclass of the party; a party that is neither gets both as null.
        party.setOrganisationVO(getLibertyOrganisationVO(partyVO));
        party.setPersonVO(getLibertyPersonVO(partyVO));
        party.setPartyRegistrationVO(getPartyRegistrationList(partyVO));
        // Throws when the party has no default name, so a nameless party cannot be broadcast at
        // all.
        party.setPartyNameVO(getPartyNameVO(partyVO));
        party.setContactPreferenceVO(getBroadcastContactPreferenceVOs(partyVO.getContactPreferences()));
        party.setAttachedPartyRoleVO(getAttachedPartyRoles(partyVO));
        return party;
    }

    /**
     * Fetches the party's assistant, personal assistant, node manager, node secretary and
     * intermediary roles in one lookup and turns each into an attached-role element.
     * Effective-from failures abort the conversion, effective-to failures are ignored. Inverse
     * roles describe the other role player; direct roles describe the role's context, which is
     * either an agreement or another party depending on the component id.
     */
    private List<LibertyAttachedPartyRoleVO> getAttachedPartyRoles(PartyVO partyVO) throws PartyDetailsBroadcastException {
        List<LibertyAttachedPartyRoleVO> ret = new ArrayList<LibertyAttachedPartyRoleVO>();
        List<PartyRoleType> roleTypes = new ArrayList<PartyRoleType>(5);
        roleTypes.add(PartyRoleType.ISASSISTEDBY);
        roleTypes.add(PartyRoleType.ISPERSONALASISSTANTTO);
        roleTypes.add(PartyRoleType.NODEMANAGER);
        roleTypes.add(PartyRoleType.NODESECRETARY);
        roleTypes.add(PartyRoleType.INTERMEDIARY);
        Collection<PartyRoleVO> roles = partyManagement.getPartyRolesVOsForPartyOID(new ApplicationContext(), partyVO.getObjectOid(), roleTypes);
        if(roles != null){
            for(PartyRoleVO role : roles){
                LibertyAttachedPartyRoleVO partyRole = new LibertyAttachedPartyRoleVO();
                try {
                    partyRole.setEffectiveFrom(convertDateToXMLDate(role.getEffectiveFrom()));
                } catch (DatatypeConfigurationException e) {
                    throw new PartyDetailsBroadcastException("Could not get the effective from date of the party");
                }
                try {
                    partyRole.setEffectiveTo(getEffectiveToDate(role.getEffectiveTo()));
                } catch (DatatypeConfigurationException e) {
                    //Here it is fine is can't be set
                }
                partyRole.setOid(role.getObjectOid());
                partyRole.setRoleType(role.getTypeOid());
                // The flag passed along is true when the role player anchor is not this party,
                // meaning this party sits on the context side; the returned type's isInverseRole
                // then decides which side is looked up below.
                PartyRoleType roleType = PartyRoleType.getPartyRoleType(role.getTypeOid(), role.getRolePlayerAnchor() != partyVO.getObjectOid());
                partyRole.setRoleTypeInverse(roleType.isInverseRole());
                partyRole.setRoleTypeName(roleType.name());
                if(roleType.isInverseRole()){
                    partyRole.setLimitedPartyDetailVO(getLibertyLimitedPartyDetailVO(role.getRolePlayerAnchor(), partyRole));
                }else{
                    // For a party context this value is overwritten by
                    // getLibertyLimitedPartyDetailVO with the linked party's type oid when that
                    // party is found; the context type remains only for agreements or when the
                    // lookup fails.
                    partyRole.setRolePlayerLinkedToType(role.getContextType());
                    if(role.getComponentId() == ComponentEnum._AGREEMENT){
                        partyRole.setLimitedAgreementDetailVO(getLibertyLimitedAgreementDetailVO(role.getContextId()));
                    }else if(role.getComponentId() == ComponentEnum._PARTY){                
                        partyRole.setLimitedPartyDetailVO(getLibertyLimitedPartyDetailVO(role.getContextId(), partyRole));
                    }else{
                        // Roles from other components are still added to the result, carrying only
                        // dates, oid and type, with no linked detail.
                        logger.error("One role of the given types has an invalid component id, " + role.getComponentId());
                    }
                }
                ret.add(partyRole);
            }
        }
        return ret;
    }

    /**
     * Always returns a detail carrying the oid; the external reference is filled and the role's
     * linked type set as a side effect only when the lookup succeeds. Any exception, including a
     * missing party, is logged and swallowed so one stale role does not stop the broadcast.
     */
    private LibertyLimitedPartyDetailVO getLibertyLimitedPartyDetailVO(long partyOID, LibertyAttachedPartyRoleVO partyRole) {
        LibertyLimitedPartyDetailVO partyDetail = new LibertyLimitedPartyDetailVO();
        partyDetail.setPartyOID(partyOID);
        try{
            ResultPartyDTO party = partyManagement.findPartyWithObjectOid(partyOID);
            partyDetail.setPartyUACFID(party.getExternalReference());
            partyRole.setRolePlayerLinkedToType(party.getTypeOid());
        }catch(Exception e){
            logger.error("Could not find party with oid " + partyOID + ", party might be deleted but role still exists");
        }
        return partyDetail;
    }

    /**
     * Only the agreement oid is sent; no agreement lookup is done here.
     */
    private LibertyLimitedAgreementDetailVO getLibertyLimitedAgreementDetailVO(long agreementNumber) {
        LibertyLimitedAgreementDetailVO agmtDetail = new LibertyLimitedAgreementDetailVO();
        agmtDetail.setAgreementOID(agreementNumber);
        return agmtDetail;
    }

    /**
     * Keeps only identity card, passport and national registration entries, in their original
     * order; all other registration types are dropped, and a null collection gives an empty list.
     */
    private List<LibertyPartyRegistrationVO> getPartyRegistrationList(PartyVO party) throws PartyDetailsBroadcastException {
        List<LibertyPartyRegistrationVO> ret = new ArrayList<LibertyPartyRegistrationVO>();
        Collection<PartyRegistrationVO> registrations = party.getPartyregistrations();
        if(registrations != null){
            for(PartyRegistrationVO reg : registrations){
                if(reg.getTypeOid() == SRSType.IDENTITYCARD){
                    ret.add(getLibertyPartyRegistrationVO(reg));
                }else if(reg.getTypeOid() == SRSType.PASSPORT){
                    ret.add(getLibertyPartyRegistrationVO(reg));
                }else if(reg.getTypeOid() == SRSType.NATIONALREGISTRATION){
                    ret.add(getLibertyPartyRegistrationVO(reg));
                }
            }
        }
        return ret;
    }

    /**
     * Every date except replacement time is mandatory in the sense that a conversion failure is
     * rethrown; a null date simply converts to null without failing, except effective-to, which
     * becomes 31 December 9999.
     */
    private LibertyPartyRegistrationVO getLibertyPartyRegistrationVO(PartyRegistrationVO reg) throws PartyDetailsBroadcastException {
        LibertyPartyRegistrationVO libreg = new LibertyPartyRegistrationVO();
        libreg.setAuthorisedBy(reg.getAuthorisedBy());
        libreg.setCreatedBy(reg.getCreatedBy());
        try {
            libreg.setEffectiveFrom(convertDateToXMLDate(reg.getEffectiveFrom()));
        } catch (DatatypeConfigurationException e) {
            throw new PartyDetailsBroadcastException("Could not get the effective from date of the party registration");
        }
        try {
            libreg.setEffectiveTo(getEffectiveToDate(reg.getEffectiveTo()));
        } catch (DatatypeConfigurationException e) {
            throw new PartyDetailsBroadcastException("Could not get the effective to date of the party registration");
        }
        try {
            libreg.setEndDate(convertDateToXMLDate(reg.getEndDate()));
        } catch (DatatypeConfigurationException e) {
            throw new PartyDetailsBroadcastException("Could not get the end date of the party registration");
        }
        libreg.setExternalReference(reg.getExternalReference());
        try {
            libreg.setIssueDate(convertDateToXMLDate(reg.getIssueDate()));
        } catch (DatatypeConfigurationException e2) {
            throw new PartyDetailsBroadcastException("Could not get the date of issue of the party registration");
        }
        try {
            libreg.setReplacementTime(convertDateToXMLDate(reg.getReplacementTime()));
        } catch (DatatypeConfigurationException e) {
            //Here it is fine is can't be set
        }
        try {
            libreg.setRequestDate(convertDateToXMLDate(reg.getRequestDate()));
        } catch (DatatypeConfigurationException e1) {
            throw new PartyDetailsBroadcastException("Could not get the requested date of the party registration");
        }
        LibertyEnumeration statusCode = new LibertyEnumeration();
        statusCode.setValue(reg.getStatusCodeVO() != null ? reg.getStatusCodeVO().getName() : null);
        libreg.setStatusCode(statusCode);
        libreg.setStatusReason(reg.getStatusReason());
        libreg.setTypeOid(reg.getTypeOid());
        
        // Only national registrations carry an issuing country, and for them the country code
        // object must be present or this line throws NullPointerException.
        String countryCode = reg instanceof NationalRegistrationVO ? ((NationalRegistrationVO) reg).getCountryCodeVO().getValue() : null;
        libreg.setCountryCodeIssued(countryCode);
        return libreg;
    }

    /**
     * Copies the shared name fields, then adds an unstructured or person name sub-element
     * depending on the name's runtime class; a name of neither subclass is sent with only the
     * shared fields.
     */
    private LibertyPartyNameVO getPartyNameVO(PartyVO party) throws PartyDetailsBroadcastException {
        PartyNameVO partyName = party.getDefaultPartyNameVO();
        if(partyName == null){
            throw new PartyDetailsBroadcastException("Could not get the party name as the default party name was null");
        }        
        LibertyPartyNameVO partyNameVO = new LibertyPartyNameVO();
        partyNameVO.setAuthorisedBy(partyName.getAuthorisedBy());
        partyNameVO.setCreatedBy(partyName.getCreatedBy());
        try {
            partyNameVO.setCreationTime(convertDateToXMLDate(partyName.getCreationTime()));
        } catch (DatatypeConfigurationException e) {
            //Here it is fine is can't be set
        }
        try {
            partyNameVO.setEffectiveFrom(convertDateToXMLDate(partyName.getEffectiveFrom()));
        } catch (DatatypeConfigurationException e) {
            throw new PartyDetailsBroadcastException("Could not get the effective from date of the party name");
        }
        try {
            partyNameVO.setEffectiveTo(getEffectiveToDate(partyName.getEffectiveTo()));
        } catch (DatatypeConfigurationException e) {
            throw new PartyDetailsBroadcastException("Could not get the effective to date of the party name");
        }
        try {
            partyNameVO.setReplacementTime(convertDateToXMLDate(partyName.getReplacementTime()));
        } catch (DatatypeConfigurationException e) {
            //Here it is fine is can't be set
        }
        partyNameVO.setTypeOid(partyName.getTypeOid());        
        if(partyName instanceof UnstructuredNameVO){
            UnstructuredNameVO name = (UnstructuredNameVO) partyName;
            LibertyUnstructuredNameVO unsName = new LibertyUnstructuredNameVO();
            unsName.setAbbreviatedName(name.getAbbreviatedName());
            unsName.setFullName(name.getFullName());
            partyNameVO.setUnstructuredNameVO(unsName);
        }
        if(partyName instanceof PersonNameVO){
            PersonNameVO name = (PersonNameVO) partyName;
            LibertyPersonNameVO personNameVo = new LibertyPersonNameVO();
            personNameVo.setFirstName(name.getFirstName());
            personNameVo.setInitials(name.getInitials());
            personNameVo.setKnownAsName(name.getKnownAsName());
            personNameVo.setLastName(name.getLastName());
            personNameVo.setMiddleNames(name.getMiddleNames());
            LibertyEnumeration prefix = new LibertyEnumeration();
            // Prefix and suffix title wrappers are always created, holding null when the person
            // has no title.
            prefix.setValue(name.getPrefixTitleVO() != null ? name.getPrefixTitleVO().getName() : null);
            personNameVo.setPrefixTitles(prefix);
            LibertyEnumeration suffix = new LibertyEnumeration();
            suffix.setValue(name.getSuffixTitleVO() != null ? name.getSuffixTitleVO().getName() : null);
            personNameVo.setSuffixTitles(suffix);
            personNameVo.setMaidenName(name.getMaidenName());
            partyNameVO.setPersonNameVO(personNameVo);
        }
        return partyNameVO;
    }

    /**
     * Returns null for organisations. For persons it copies demographic fields, then makes one
     * role lookup for Wealth Connection user, Wealth Connection test user, tax advisor and
     * employee roles and derives the WC flags, tax advisor details and employment dates from the
     * result.
     */
    private LibertyPersonVO getLibertyPersonVO(PartyVO partyVO) throws PartyDetailsBroadcastException {
        if(partyVO instanceof PersonVO){
            PersonVO person = (PersonVO) partyVO;
            LibertyPersonVO ret = new LibertyPersonVO();            
            try {
                ret.setBirthDate(convertDateToXMLDate(person.getBirthDate()));
            } catch (DatatypeConfigurationException e) {
                // Birth date conversion failure is fatal, while a missing birth date just converts
                // to null; death date failures are ignored.
                throw new PartyDetailsBroadcastException("Could not parse the birthdate");
            }
            try {
                ret.setDeathDate(convertDateToXMLDate(person.getDeathDate()));
            } catch (DatatypeConfigurationException e) {
                //Here it is fine is can't be set
            }
            LibertyEnumeration ethnicity = new LibertyEnumeration();
            ethnicity.setValue(person.getEthnicityVO() != null ? person.getEthnicityVO().getName() : null);
            ret.setEthnicity(ethnicity);
            LibertyEnumeration gender = new LibertyEnumeration();
            gender.setValue(person.getGenderVO() != null ? person.getGenderVO().getName() : null);
            ret.setGender(gender);
            LibertyEnumeration maritalStatus = new LibertyEnumeration();
            maritalStatus.setValue(person.getMaritalStatusVO() != null ? person.getMaritalStatusVO().getName() : null);
            ret.setMaritalStatus(maritalStatus);
            // Nationality is sent as the string form of the nationality value, or null when none
            // is set.
            ret.setNationalityCode(person.getNationalityVO() != null ? String.valueOf(person.getNationalityVO().getValue()) : null);
            LibertyTaxAdvisorVO advisor = null;
            EmployeeVO emp = null;
            PartyRoleVO wcRole = null;
            PartyRoleVO wcTestRole = null;
            List<PartyRoleType> roleTypes = new ArrayList<PartyRoleType>();
            roleTypes.add(PartyRoleType.WEALTHCONNECTIONUSER);
            roleTypes.add(PartyRoleType.WEALTHCONNECTIONTESTUSER);
            roleTypes.add(PartyRoleType.TAXADVISOR);
            roleTypes.add(PartyRoleType.EMPLOYEE);
            
            // The loop below requires this lookup to return a collection; if several roles of one
            // type exist, the last one iterated wins.
            Collection<PartyRoleVO> roles = partyManagement.getPartyRolesVOsForPartyOID(new ApplicationContext(), person.getObjectOid(), roleTypes);
            
            for(PartyRoleVO role : roles){
                if(role.getTypeOid() == PartyRoleType.WEALTHCONNECTIONUSER.getType()){
                    wcRole = role;
                }else if(role.getTypeOid() == PartyRoleType.WEALTHCONNECTIONTESTUSER.getType()){
                    wcTestRole = role;
                }else if(role.getTypeOid() == PartyRoleType.TAXADVISOR.getType()){
                    // Tax advisor and employee roles are downcast by type oid, so the lookup must
                    // return TaxAdvisorVO and EmployeeVO instances for those types.
                    TaxAdvisorVO taxAdvisorRole = (TaxAdvisorVO) role;
                    advisor = getLibertyTaxAdvisorVO(taxAdvisorRole);                 
                }else if(role.getTypeOid() == PartyRoleType.EMPLOYEE.getType()){
                    emp = (EmployeeVO) role;
                }
            }
            // The flag is true exactly when a WC user role was found; dates are date-only and a
            // date conversion failure is logged while leaving that date unset.
            LibertyWCStatus wcUser = new LibertyWCStatus();
            wcUser.setValue(wcRole != null);
            if(wcRole != null){
                try {
                    wcUser.setEffectiveFrom(convertDateToXMLDate(wcRole.getEffectiveFrom(), DateTypeEnum.DATE));
                } catch (DatatypeConfigurationException e2) {
                    logger.error("Could not set effective from date on xml for WC user for date " + wcRole.getEffectiveFrom());
                }
                try {
                    wcUser.setEffectiveTo(getEffectiveToDate(wcRole.getEffectiveTo(), DateTypeEnum.DATE));
                } catch (DatatypeConfigurationException e1) {
                    logger.error("Could not set effective to date on xml for WC user for date " + wcRole.getEffectiveTo());
                }
            }
            ret.setWcUser(wcUser);
            LibertyWCStatus wcTestUser = new LibertyWCStatus();
            wcTestUser.setValue(wcTestRole != null);
            if(wcTestRole != null){
                try {
                    wcTestUser.setEffectiveFrom(convertDateToXMLDate(wcTestRole.getEffectiveFrom(), DateTypeEnum.DATE));
                } catch (DatatypeConfigurationException e2) {
                    logger.error("Could not set effective from date on xml for WC test user for date " + wcTestRole.getEffectiveFrom());
                }
                try {
                    wcTestUser.setEffectiveTo(getEffectiveToDate(wcTestRole.getEffectiveTo(), DateTypeEnum.DATE));
                } catch (DatatypeConfigurationException e1) {
                    logger.error("Could not set effective to date on xml for WC test user for date " + wcTestRole.getEffectiveTo());
                }
            }
            ret.setWcTestUser(wcTestUser);
            
            ret.setTaxAdvisorVO(advisor);
            
            // Contracted and industry start dates are sent only when strictly before the current
            // moment; a date in the future or equal to now is left out, while a conversion failure
            // aborts with an exception.
            if(emp != null){
                LibertyEnumeration jobTitle = new LibertyEnumeration();
                jobTitle.setValue(emp.getJobTitleVO() != null ? emp.getJobTitleVO().getName() : null);
                ret.setJobTitles(jobTitle);
                
                //contracted date
                if (emp.getContractedDate() != null && emp.getContractedDate().before(new Date())) {
                    try {
                        ret.setContractedDate(convertDateToXMLDate(emp.getContractedDate(), DateTypeEnum.DATE));
                    } catch (DatatypeConfigurationException e3) {
                        logger.error("Could not set the contracted date msg : " + e3.getMessage(), e3);
                        throw new PartyDetailsBroadcastException("Could not set the contracted date msg : " + e3.getMessage(), e3);
                    }
                }

                //industry start date
                if (emp.getIndustryStartDate() != null && emp.getIndustryStartDate().before(new Date())) {
                    try {
                        ret.setIndustryStartDate(convertDateToXMLDate(emp.getIndustryStartDate(), DateTypeEnum.DATE));
                    } catch (DatatypeConfigurationException e3) {
                        logger.error("Could not set the contracted date msg : " + e3.getMessage(), e3);
                        throw new PartyDetailsBroadcastException("Could not set the contracted date msg : " + e3.getMessage(), e3);
                    }
                }                
            }
            
            return ret;
        }
        return null;
    }
    
    /**
     * Maps only the legal entity name and practitioner number; a null role yields null, which
     * leaves the tax advisor element empty.
     */
    private LibertyTaxAdvisorVO getLibertyTaxAdvisorVO(TaxAdvisorVO taxAdvisor)  throws PartyDetailsBroadcastException {
        if(taxAdvisor == null){
            return null;                    
        }
        LibertyTaxAdvisorVO advisorDetails = new LibertyTaxAdvisorVO();
        advisorDetails.setLegalEntityName(taxAdvisor.getTaxLegalEntityName());
        advisorDetails.setTaxPractitionerNumber(taxAdvisor.getTaxPractitionerNumber());
        return advisorDetails;
    }
    

    /**
     * Only the legal form is mapped for organisations; non-organisation parties yield null.
     */
    private LibertyOrganisationVO getLibertyOrganisationVO(PartyVO partyVO) {
        if(partyVO instanceof OrganisationVO){
            LibertyOrganisationVO org = new LibertyOrganisationVO();
            LibertyEnumeration legalForm = new LibertyEnumeration();
            legalForm.setValue(((OrganisationVO)partyVO).getLegalFormVO() != null ? ((OrganisationVO)partyVO).getLegalFormVO().getName() : null);
            org.setLegalForm(legalForm);
            return org;
        }
        return null;
    }    
    

    /**
     * Each contact point becomes one XML contact point with shared audit fields and dates, all of
     * which must convert or the whole call fails. The type oid then picks which sub-element is
     * filled; points of any other type carry only the shared fields.
     */
    protected List<LibertyContactPointVO> getBroadcastContactPointVOs(Collection<ContactPointVO> contactPoints) throws PartyDetailsBroadcastException {        
        List<LibertyContactPointVO> contactPointsList = new ArrayList<LibertyContactPointVO>();
        if(contactPoints == null || contactPoints.isEmpty()){
            return contactPointsList;
        }
        
        for(ContactPointVO point : contactPoints){
            LibertyContactPointVO jaxPoint = new LibertyContactPointVO();
            jaxPoint.setAuthorisedBy(point.getAuthorisedBy());
            jaxPoint.setCreatedBy(point.getCreatedBy());
            try {
                jaxPoint.setCreationTime(convertDateToXMLDate(point.getCreationTime()));
            } catch (DatatypeConfigurationException e) {
                throw new PartyDetailsBroadcastException("Error occured whilst converting CreationTime date to XMLGregorianCalendar: " + e.getMessage(), e);
            }
            try {
                jaxPoint.setEffectiveFrom(convertDateToXMLDate(point.getEffectiveFrom()));
            } catch (DatatypeConfigurationException e) {
                throw new PartyDetailsBroadcastException("Error occured whilst converting EffectiveFrom date to type XMLGregorianCalendar: " + e.getMessage(), e);
            }
            try {
                jaxPoint.setEffectiveTo(getEffectiveToDate(point.getEffectiveTo()));
            } catch (DatatypeConfigurationException e) {
                throw new PartyDetailsBroadcastException("Error occured whilst converting EffectiveTo date to type XMLGregorianCalendar: " + e.getMessage(), e);
            }
            jaxPoint.setIsActive(point.getIsActive());
            jaxPoint.setIsDefault(point.getIsDefault());
            jaxPoint.setIsPostalAddress(point.getIsPostal());
            jaxPoint.setOid(point.getObjectOid());
            try {
                jaxPoint.setReplacementTime(convertDateToXMLDate(point.getReplacementTime()));
            } catch (DatatypeConfigurationException e) {
                throw new PartyDetailsBroadcastException("Error occured whilst converting ReplacementTime date to type XMLGregorianCalendar: " + e.getMessage(), e);
            }
            jaxPoint.setTypeOid(point.getTypeOid());
            // 1420 electronic address, 1410 telephone number, 1430/1431/1432 addresses (1431 postal, 1432 physical)
            if(point.getTypeOid() == 1420L){
                jaxPoint.setElectronicAddressVO(getLibertyElectronicAddressVO(point));
            }else if(point.getTypeOid() == 1410L){
                jaxPoint.setTelephoneNumberVO(getLibertyTelephoneNumberVO(point));
            }else if(point.getTypeOid() == 1430L
                    || point.getTypeOid() == 1432L 
                    || point.getTypeOid() == 1431L){
                // All three address types are cast to AddressVO and need a non-null country code;
                // 1430 gets only these shared address fields, while 1431 and 1432 also get their
                // postal or physical detail.
                AddressVO add = (AddressVO)point;
                LibertyAddressVO address = new LibertyAddressVO();
                address.setAddressLine(add.getAddressLine());
                address.setCity(add.getCity());
                address.setCountry(add.getCountryCodeVO().getName());
                address.setPostalCode(add.getPostalCode());
                address.setRegion(add.getRegion());
                address.setSubregion(add.getSubRegion());
                if(point.getTypeOid() == 1432L){
                    address.setPhysicalAddressVO(getLibertyPhysicalAddressVO(point));
                }else if(point.getTypeOid() == 1431L){
                    address.setPostalAddressVO(getLibertyPostalAddressVO(point));
                }
                jaxPoint.setAddressVO(address);
            }
            contactPointsList.add(jaxPoint);
        }
        return contactPointsList;
    }

    
    /**
     * The cast requires contact points of type 1420 to be ElectronicAddressVO instances with a
     * non-null electronic type, otherwise this throws.
     */
    private LibertyElectronicAddressVO getLibertyElectronicAddressVO(ContactPointVO cPointVO) {
        ElectronicAddressVO address = (ElectronicAddressVO)cPointVO;
        LibertyEnumeration lenum = new LibertyEnumeration();
        lenum.setValue(address.getElectronicTypeVO().getName());
        LibertyElectronicAddressVO electAdd = new LibertyElectronicAddressVO();
        electAdd.setCanReceiveAttachments(address.getCanRecvAttachments());
        electAdd.setElectronicAddress(address.getElectronicAddress());
        electAdd.setElectronicType(lenum);
        return electAdd;
    }

    /**
     * Contact points of type 1410 must be TelephoneNumberVO instances whose electronic type is
     * set.
     */
    private LibertyTelephoneNumberVO getLibertyTelephoneNumberVO(ContactPointVO cPointVO) {
        TelephoneNumberVO tel = (TelephoneNumberVO)cPointVO;
        LibertyEnumeration lenum = new LibertyEnumeration();
        lenum.setValue(tel.getElectronicTypeVO().getName());
        LibertyTelephoneNumberVO telNumber = new LibertyTelephoneNumberVO();
        telNumber.setAreaCode(tel.getAreaCode());
        telNumber.setCountryPhoneCode(tel.getCountryPhoneCode());
        telNumber.setElectronicType(lenum);
        telNumber.setExtension(tel.getExtension());
        telNumber.setLocalNumber(tel.getLocalNumber());
        telNumber.setMobile(tel.getMobile());
        return telNumber;
    }

    private LibertyPhysicalAddressVO getLibertyPhysicalAddressVO(ContactPointVO cPointVO) {
        PhysicalAddressVO pysAdd = (PhysicalAddressVO) cPointVO;
        LibertyPhysicalAddressVO pyAdd = new LibertyPhysicalAddressVO();
        pyAdd.setBuildingName(pysAdd.getBuildingName());
        pyAdd.setFloorNumber(pysAdd.getFloorNumber());
        pyAdd.setHouseNumber(pysAdd.getHouseNumber());
        pyAdd.setStreet(pysAdd.getStreet());
        pyAdd.setUnitNumber(pysAdd.getUnitNumber());
        return pyAdd;
    }

    /**
     * The postal address type must be present, since its name is read without a null check.
     */
    private LibertyPostalAddressVO getLibertyPostalAddressVO(ContactPointVO cPointVO) {
        PostalAddressVO postalVo = (PostalAddressVO) cPointVO;
        LibertyEnumeration lenum = new LibertyEnumeration();
        lenum.setValue(postalVo.getPostalAddressTypeVO().getName());
        LibertyPostalAddressVO postAdd = new LibertyPostalAddressVO();
        postAdd.setBoxNumber(postalVo.getBoxNumber());
        postAdd.setPostalAddressType(lenum);
        return postAdd;
    }

    private LibertyEnumeration getPreferredMedium(ContactPreferenceVO pref) {
        if(pref == null){
            return null;
        }
        LibertyEnumeration prefMed = new LibertyEnumeration();
        prefMed.setValue(pref.getPreferredMediumVO() != null ? pref.getPreferredMediumVO().getName() : "");
        return prefMed;
    }

    private LibertyEnumeration getLanguagePreference(ContactPreferenceVO pref) {
        if(pref == null){
            return null;
        }
        LibertyEnumeration langPref = new LibertyEnumeration();
        langPref.setValue(pref.getLanguagePreferenceVO() != null ? pref.getLanguagePreferenceVO().getName() : "");
        return langPref;
    }
    
    private XMLGregorianCalendar getEffectiveToDate(Date date) throws DatatypeConfigurationException {
        return getEffectiveToDate(date, DateTypeEnum.DATETIME);
    }

    /**
     * Open end dates become 31 December 9999, so an empty effective-to is never sent; the chosen
     * date type then controls whether time is included, for example the WC flags send only
     * 9999-12-31.
     */
    private XMLGregorianCalendar getEffectiveToDate(Date date, DateTypeEnum dateType) throws DatatypeConfigurationException {
        XMLGregorianCalendar ret = null;
        if(date == null){
            Calendar c = Calendar.getInstance();
            // Calendar months are zero-based, so 11 is December. An open end date is sent as 31
            // December 9999 at midnight in the default zone.
            c.set(9999, 11, 31, 0, 0, 0);
            c.set(Calendar.MILLISECOND, 0);
            date = c.getTime();
        }
        ret = convertDateToXMLDate(date, dateType);
        return ret;
    }

    /**
     * This will convert a date in java format to an XMLGregorianCalendar
     */
    @Override
    public XMLGregorianCalendar convertDateToXMLDate(Date d) throws DatatypeConfigurationException {
        return convertDateToXMLDate(d, DateTypeEnum.DATETIME);
    }

    /**
     * This will convert a date in java format to an XMLGregorianCalendar
     */
    private XMLGregorianCalendar convertDateToXMLDate(Date d, DateTypeEnum datetype) throws DatatypeConfigurationException {
        // Callers depend on this null return to leave optional XML dates empty without a try/catch
        // branch being taken.
        if(d == null){
            return null;
        }
        XMLGregorianCalendar ret = null;
        // The default Calendar instance must be a GregorianCalendar for the DATETIME cast to
        // succeed. DatatypeFactory.newInstance can throw DatatypeConfigurationException, which is
        // why every caller wraps these conversions.
        Calendar c = Calendar.getInstance();
        c.setTime(d);   
        if(datetype == DateTypeEnum.DATETIME){
            ret = DatatypeFactory.newInstance().newXMLGregorianCalendar((GregorianCalendar)c);
        }else if(datetype == DateTypeEnum.DATE){
            // Time and zone fields stay undefined, so the value serialises as a plain date; the
            // month is shifted because Calendar months start at zero, for example 15 March gives
            // MONTH 2 and an XML month of 3.
            ret = DatatypeFactory.newInstance().newXMLGregorianCalendar();
            ret.setYear(c.get(Calendar.YEAR));
            ret.setMonth(c.get(Calendar.MONTH) + 1);
            ret.setDay(c.get(Calendar.DAY_OF_MONTH));
        }else if(datetype == DateTypeEnum.TIME){
            ret = DatatypeFactory.newInstance().newXMLGregorianCalendar();
            ret.setHour(c.get(Calendar.HOUR));
            ret.setMinute(c.get(Calendar.MINUTE));
            ret.setSecond(c.get(Calendar.SECOND));
        }
        return ret;
    }

   /**
    * Converts a list of <code>Category</code> objects to a list of <code>FAISLicenseCategoryDTO</code> objects.
    * @return <code>List<FAISLicenseCategoryDTO></code> object
    */
  @Override
  public List<FAISLicenseCategoryDTO> convertJAXBCategoryToFAISCategoryDTO(List<Category> categories, Collection<FAISLicenseCategoryDTO> currentCategoryList)
   {
       if(categories != null && categories.size() != 0){
           if(currentCategoryList == null){
               currentCategoryList = new ArrayList<FAISLicenseCategoryDTO>(0);
           }
           ArrayList<FAISLicenseCategoryDTO> response = new ArrayList<FAISLicenseCategoryDTO>(currentCategoryList.size() + categories.size());
           HashMap<String, FAISLicenseCategoryDTO> currentCategories = new HashMap<String, FAISLicenseCategoryDTO>();
           if(currentCategoryList != null && currentCategoryList.size() > 0) {
               for(FAISLicenseCategoryDTO cat : currentCategoryList){
                   // Current categories whose type cannot be resolved are not indexed, so an
                   // incoming category with the same key is treated as new.
                   ITypeFLO typeflo = commonEntityManager.getType(cat.getTypeOid());
                   if(typeflo != null) {
                       currentCategories.put(typeflo.getName(),cat );
                   }
               }
           }
           FAISLicenseCategoryDTO currentCategory;
           for(Category cat : categories){
               String key = "" + cat.getCategoryNo() + "." + cat.getSubCategoryNo();
               currentCategory = currentCategories.get(key);
               if(currentCategory == null){
                   // New categories are stamped with the current time for creation and
                   // effective-from, and skipped entirely when no type matches the key.
                   currentCategory = new FAISLicenseCategoryDTO();
                   currentCategory.setCreationTime(new Date());
                   currentCategory.setEffectiveFrom(new Date());
                   ITypeFLO typeflo = commonEntityManager.getType(key);
                   if(typeflo != null) {
                       currentCategory.setTypeOid(typeflo.getOid());
                   }else{
                       logger.info("No type could be found for the category of value " + key);
                       continue;
                   }
               }
               // effectiveDate collects the later of the advice and intermediary start dates; for
               // advice active on 2010-01-01 and intermediary on 2012-06-01 it ends as 2012-06-01.
               Date effectiveDate = null;
               if(cat.getAdviceDateActive() != null) {
                   currentCategory.setAdvisor(true);
                   currentCategory.setAdvisor_StartDate(cat.getAdviceDateActive().toGregorianCalendar().getTime());
                   if(effectiveDate == null || currentCategory.getAdvisor_StartDate().compareTo(effectiveDate) > 0){
                       effectiveDate = currentCategory.getAdvisor_StartDate();
                   }                   
               }else{
                   //This field may be nullified - might not come in on the category
                   currentCategory.setAdvisor(false);
                   currentCategory.setAdvisor_StartDate(null);
               }
               if(cat.getIntermediaryDateActive() != null) {
                   currentCategory.setIntermediary(true);
                   currentCategory.setIntermediary_StartDate(cat.getIntermediaryDateActive().toGregorianCalendar().getTime());
                   if(effectiveDate == null || currentCategory.getIntermediary_StartDate().compareTo(effectiveDate) > 0){
                       effectiveDate = currentCategory.getIntermediary_StartDate();
                   }                    
               }else{
                   //This field may be nullified - might not come in on the category
                   currentCategory.setIntermediary(false);
                   currentCategory.setIntermediary_StartDate(null);
               }
               // The category start date is set only once; an existing start is kept, otherwise
               // the latest activity date is used, or now when neither role date was supplied.
               if(currentCategory.getCategory_StartDate() == null){
                   currentCategory.setCategory_StartDate(effectiveDate != null ? effectiveDate : new Date());
               }
               response.add(currentCategory);
           }          
           return response;
       }
       return new ArrayList<FAISLicenseCategoryDTO>(0);
   }

 /**
     * This will populate a request object
     * @return Request  
     */
    @Override
    public Request populateRequestObject(AgreementVO agreementVO, PartyVO partyVO, 
            String faisLicenseNumber, ArrayList<PartyRegistrationVO> partyRegistrations, 
            AgreementManagement.Broadcast_Action broadcastAction) throws PartyDetailsBroadcastException {
        Request fillRequestObject = null;
        fillRequestObject = fillRepRegistrationRequestObject(agreementVO, partyVO, faisLicenseNumber, partyRegistrations, broadcastAction);
        return fillRequestObject;
    }
    
    /**
     * This will populate a request object
     * @return Request  
     */

    private Request fillRepRegistrationRequestObject(AgreementVO agreementVO, PartyVO partyVO, 
            String faisLicenseNumber, ArrayList<PartyRegistrationVO> partyRegistrations, 
            AgreementManagement.Broadcast_Action broadcastAction) throws PartyDetailsBroadcastException {
        
        // Counts the party's tied agreements that are active, or retired with the status text
        // "Retired Active"; because && binds tighter than ||, the condition reads ACTIVE or
        // (RETIRED and "Retired Active"). With no such agreement the party counts as fully
        // terminated, which later allows the Delete action. A lookup exception is only printed,
        // leaving the flag false.
        List<Long> allAgreementsLinkedToParty = partyEntityManager.findAllAgreementsLinkedToParty(partyVO.getObjectOid());
        boolean allAgmtsTerminated = false;
        try {
            List<IAgreementDetailFLO> allAgreementsStatuses = agreementEntityManager.findAgreementsSimpleDetail(allAgreementsLinkedToParty);
            int index = 0; 
            for (IAgreementDetailFLO iAgreementDetailFLO : allAgreementsStatuses) {
                if (agreementEntityManager.isTiedAgreement(iAgreementDetailFLO.getKind().intValue())) {
                    if (iAgreementDetailFLO.getStatusCode().longValue() == AgreementStatusType.ACTIVE.getSpecId() || 
                        iAgreementDetailFLO.getStatusCode().longValue() == AgreementStatusType.RETIRED.getSpecId() && 
                        "Retired Active".equalsIgnoreCase(iAgreementDetailFLO.getStatus())) {
                        index++;
                    }
                }
            }
            if (index == 0) {
                allAgmtsTerminated = true;
            }
        } catch (CommunicationException e2) {
            e2.printStackTrace();
        } catch (DataNotFoundException e2) {
            e2.printStackTrace();
        }
        
        PersonVO personVO = null;
        OrganisationVO organisationVO = null;
        // Any party that is not a person must be an OrganisationVO, or this cast throws
        // ClassCastException.
        if (partyVO instanceof PersonVO) {
            personVO = (PersonVO) partyVO;
        } else {
            organisationVO = (OrganisationVO) partyVO;
        }
        
        // This is the root object
        RepresentativeType representativeType = new RepresentativeType();
        int index = 0;
        // creating and setting categories
        RepresentativeType.Categories categories = new RepresentativeType.Categories();
        // Each registration is treated as an agent licence, since the cast below is unconditional.
        // A non-null additional reference sets the medical accreditation number, later licences
        // overriding earlier ones, and an empty string is used when none is found.
        for (PartyRegistrationVO registrationVO : partyRegistrations) {
            if (registrationVO instanceof AgentLicenceVO) {
                AgentLicenceVO agentLicenceVO = (AgentLicenceVO) registrationVO;
                logger.info("[Medical Accreditation] additionalExternalReference : " + agentLicenceVO.getAdditionalExternalReference());
                if (agentLicenceVO.getAdditionalExternalReference() != null)  {
                    logger.info("[Medical Accreditation] additionalExternalReference : " + agentLicenceVO.getAdditionalExternalReference());
                            representativeType.setMedicalAccreditationNo(agentLicenceVO.getAdditionalExternalReference());
                } 
            }

            if(representativeType.getMedicalAccreditationNo() == null) {
                representativeType.setMedicalAccreditationNo("");
            }
            
            Collection<FAISLicenseCategoryVO> licenseCategoryVOs = 
                ((AgentLicenceVO) registrationVO).getFAISLicenseCategoryVOs();
            // Each licence category becomes one request category; all categories of all licences
            // collect into the same shared categories list.
            for (FAISLicenseCategoryVO categoryVO : licenseCategoryVOs) {
                RepresentativeType.Categories.Category createRepresentativeTypeCategoriesCategory = new ObjectFactory().createRepresentativeTypeCategoriesCategory();

                logger.info(" FAISLicenseCategoryVO" + categoryVO.getTypeOid());
                try {
                    // Both dates are date-only and null when unset; a conversion failure is logged
                    // and the category is still sent.
                    createRepresentativeTypeCategoriesCategory.setAdviceDate(convertDateToXMLDate(categoryVO.getAdvisor_StartDate(), DateTypeEnum.DATE));
                    createRepresentativeTypeCategoriesCategory.setIntermediaryDateActive(convertDateToXMLDate(categoryVO.getIntermediary_StartDate(), DateTypeEnum.DATE));
                } catch (DatatypeConfigurationException e1) {
                    logger.error("FSP Registration Date Error ", e1);
                }
                ITypeFLO typeflo = commonEntityManager.getType(categoryVO.getTypeOid());
                if(typeflo == null){
                    logger.error("FSP Registration Category Error. Could not find type with oid " + categoryVO.getTypeOid() + " so ignoring");
                    continue;
                }
                // The type name must have the form number.number, for example "1.3" gives category
                // 1 and sub-category 3; a name with more than two parts overflows the array, and
                // one without a dot leaves the sub-category null so parseInt throws.
                String categoryID = typeflo.getName();
                String[] categoryIDs = new String[2];
                StringTokenizer stringTokenizer = new StringTokenizer(categoryID, ".");
                int i = 0;
                while (stringTokenizer.hasMoreElements()) {
                    String element = (String) stringTokenizer.nextElement();
                    categoryIDs[i] = element;
                    i++;
                }

                createRepresentativeTypeCategoriesCategory.setCategoryNo(Integer.parseInt(categoryIDs[0]));
                createRepresentativeTypeCategoriesCategory.setSubCategoryNo(Integer.parseInt(categoryIDs[1]));
                // The clock is read once per category so all supervision windows are tested
                // against the same instant.
                long currentTimeMillis = System.currentTimeMillis();
                Collection<FAISCategorySupervisionVO> faisCategorySupervisionVOs = categoryVO.getFaisCategorySupervisionVOs();
                for (FAISCategorySupervisionVO supervisionVO : faisCategorySupervisionVOs) {
                    try {
                        // The first supervision with a bounded period that includes now sets the
                        // supervision date to its start, and the loop stops; open-ended
                        // supervisions are never chosen, and with no match the date stays unset.
                        if (supervisionVO.getEffectiveTo() != null && 
                                supervisionVO.getEffectiveFrom().getTime() <= currentTimeMillis &&
                                supervisionVO.getEffectiveTo().getTime() >= currentTimeMillis) {
                            createRepresentativeTypeCategoriesCategory.setSusDateActive(convertDateToXMLDate(supervisionVO.getEffectiveFrom(), DateTypeEnum.DATE));
                            break;
                        }
                    } catch (DatatypeConfigurationException e) {
                        logger.info("FSP Registration Date Error " + supervisionVO.getEffectiveFrom(), e);
                    }
                    logger.info(" FAISCategorySupervisionVO" + supervisionVO.getEffectiveFrom());
                }
                categories.getCategory().add(createRepresentativeTypeCategoriesCategory);
            }
            index++;
            representativeType.setCategories(categories);
        }

        
        // setting action
        String status = null;
        String statusReason = null;
        try {
            // Both properties must exist on the agreement, or the build fails with
            // PartyDetailsBroadcastException before any action is chosen.
            status = agreementVO.getPropertyOfKind(PropertyKindEnumeration.STATUS.getValue()).getValue().toString();
            statusReason = agreementVO.getPropertyOfKind(PropertyKindEnumeration.STATUSREASON.getValue()).getValue().toString();
        } catch (KindNotFoundException e) {
            logger.error("FSB Registration Kind Not Found", e);
            throw new PartyDetailsBroadcastException("FSB Registration Kind Not Found", e);
        }
        // Broadcast_Action constants are compared first, so a null action falls through them to
        // the last branch and becomes Update. For TERMINATE with status Terminated, a debarment is
        // sent as Update, and otherwise Delete only when no tied agreement is still active;
        // TERMINATE with any other status leaves the action unset.
        if (AgreementManagement.Broadcast_Action.ADD.equals(broadcastAction)) {    
            representativeType.setAction(ADD);
        } else if (AgreementManagement.Broadcast_Action.UPDATE.equals(broadcastAction)) {
            representativeType.setAction(UPDATE);
        } else if (AgreementManagement.Broadcast_Action.TERMINATE.equals(broadcastAction)) {
            if (status.equals(TERMINATED)) {
                if (statusReason.equals(DEBARRED)) { 
                    representativeType.setAction(UPDATE);
                } else if (allAgmtsTerminated) {
                    representativeType.setAction(DELETE);
                } else {
                    representativeType.setAction(UPDATE);
                }
            }
        } else if (broadcastAction == null || broadcastAction.getActionString() == null) {
            representativeType.setAction(UPDATE);
        }
                 
        // setting remove or debar
        RepresentativeType.DebarOrRemove debarOrRemove = new RepresentativeType.DebarOrRemove();
        // A terminated agreement gets a debar block dated by the agreement end date: debarred gets
        // Y with the reason text, others get N and "Not Debarred" and are attached straight away.
        // The debarred block is attached later, and only for persons.
        if (status.equals(TERMINATED)) {
            if (statusReason.equals(DEBARRED)) {
                debarOrRemove.setDebarred("Y");   
                try {
                    debarOrRemove.setActionDate(convertDateToXMLDate(agreementVO.getEndDate(), DateTypeEnum.DATE));
                } catch (DatatypeConfigurationException e) {
                    logger.info("FSP Registration Date Error " + agreementVO.getEndDate(), e);
                }
                debarOrRemove.setReason(statusReason);
            } else {
                debarOrRemove.setDebarred("N");
                try {
                    debarOrRemove.setActionDate(convertDateToXMLDate(agreementVO.getEndDate(), DateTypeEnum.DATE));
                } catch (DatatypeConfigurationException e) {
                    logger.info("FSP Registration Date Error " + agreementVO.getEndDate(), e);
                }
                debarOrRemove.setReason("Not Debarred");
                representativeType.setDebarOrRemove(debarOrRemove);
            }
        } else {
            debarOrRemove.setDebarred("N");
        }
        
        // adding either a representative or person
        if (partyVO instanceof PersonVO) {
            if (debarOrRemove.getDebarred().equalsIgnoreCase("Y")) {
                representativeType.setDebarOrRemove(debarOrRemove);
            }
            // Names come from the first entry of the person's party names, which must be an
            // ArrayList whose first element is a PersonNameVO with a prefix title set, or these
            // lines throw.
            representativeType.setFirstName(((PersonNameVO) ((ArrayList) personVO.getPartyNames()).get(0)).getFirstName());
            representativeType.setTitle(((PersonNameVO) ((ArrayList) personVO.getPartyNames()).get(0)).getPrefixTitleVO().getName());
            representativeType.setRepName(((PersonNameVO) ((ArrayList) personVO.getPartyNames()).get(0)).getLastName());
            representativeType.setInitials(((PersonNameVO) ((ArrayList) personVO.getPartyNames()).get(0)).getInitials());
        } else if (partyVO instanceof OrganisationVO) {
            // Organisations use the business name for both first name and representative name,
            // with an empty title and no initials.
            PartyVOAccessor partyVOAccessor = new PartyVOAccessor(null, partyVO);
            representativeType.setFirstName(partyVOAccessor.getBusinessName());
            representativeType.setTitle("");                
            representativeType.setRepName(partyVOAccessor.getBusinessName());
        }

        // The last registration in the list wins, and non-national registrations set null;
        // populatePhysicalAddress later overwrites this with the address country code whenever a
        // business physical address exists.
        for (PartyRegistrationVO registrationVO : partyRegistrations) {
            String countryName = registrationVO instanceof NationalRegistrationVO ?
                ((NationalRegistrationVO)registrationVO).getCountryCodeVO().getName() : null;
            representativeType.setCountryOfRegistration(countryName);
        }
        
        // Representative type is N for persons and J for all other parties; only persons get birth
        // and appointment dates, the latter taken from the agreement start date.
        if (partyVO instanceof PersonVO) {
            representativeType.setRepType("N");
            try {
                representativeType.setDateOfBirth(convertDateToXMLDate(personVO.getBirthDate(), DateTypeEnum.DATE));
                representativeType.setDateOfAppointment(convertDateToXMLDate(agreementVO.getStartDate(), DateTypeEnum.DATE));
            } catch (DatatypeConfigurationException e) {
                logger.info("FSP Registration Date Error " + personVO.getBirthDate(), e);
            }
        } else {
            representativeType.setRepType("J");
        }
        
        // setting the ID / passport / reg No.
        RepresentativeType.IDReferenceNo iDReferenceNo = new RepresentativeType.IDReferenceNo();
        Collection<PartyRegistrationVO> partyregistrations = partyVO.getPartyregistrations();
        boolean foundIDRef = false;
        if (partyregistrations != null) {
            // The switch's break leaves only the switch, so the foundIDRef check at the loop top
            // stops the scan after the first ID, passport or registration-number entry; passports
            // also fill the passport number.
            for (PartyRegistrationVO registrationVO : partyregistrations) {
                if (foundIDRef) {
                    break;
                }
                switch ((int)registrationVO.getTypeOid()) {   
                  case 1021 : iDReferenceNo.setContent(registrationVO.getExternalReference());
                              iDReferenceNo.setIDType("ID");
                              foundIDRef = true;
                              break;

                  case 1022 : iDReferenceNo.setContent(registrationVO.getExternalReference());
                              iDReferenceNo.setIDType("Passport");
                              representativeType.setPassportNo(registrationVO.getExternalReference());
                              foundIDRef = true;
                              break;
                  case 1030 : iDReferenceNo.setContent(registrationVO.getExternalReference());
                          iDReferenceNo.setIDType("RegNo");
                          foundIDRef = true;
                          break;
                }
            }
        }
        
        // Without any of these three registration types the request cannot be built and an
        // exception is thrown.
        if (iDReferenceNo.getContent() == null) {
            throw new PartyDetailsBroadcastException("The IDNo / PassportNo / RegNo is compulsory");
        }
        representativeType.setIDReferenceNo(iDReferenceNo);
        
        // setting the physical address tree
        RepresentativeType.PhysicalAddress physicalAddress = new RepresentativeType.PhysicalAddress();
        // getting address from existing address types
        List defaultPhysicalAddress = new ArrayList();
            // Collects every physical address under business-usage contact preferences. Each
            // populatePhysicalAddress call overwrites the same address object, so the last
            // business physical address found decides the lines, city, zip and country.
            Collection contactPreferences = partyVO.getContactPreferences();
            if (contactPreferences != null) {
                for (Iterator iter = contactPreferences.iterator(); iter.hasNext();) {
                    ContactPreferenceVO element = (ContactPreferenceVO) iter.next();
                    UsageType usageType = UsageType.getUsageType(element.getTypeOid());
                    if (usageType == UsageType.BUSINESS) {
                        Collection contactPointsA = element.getContactPoints();
                        for (Iterator iterator = contactPointsA.iterator(); iterator.hasNext();) {
                            ContactPointVO contactPointVO = (ContactPointVO) iterator.next();
                            if (contactPointVO instanceof PhysicalAddressVO) {
                                PhysicalAddressVO physicalAddressVO = (PhysicalAddressVO) contactPointVO;
                                
                                defaultPhysicalAddress.add(physicalAddressVO);
                                populatePhysicalAddress(representativeType, physicalAddress, physicalAddressVO);
                            }
                        }
                    }
                }   
        }
        
        // Replays the collected addresses in the same order, so the outcome matches the first
        // pass: the last address still wins.
        if (defaultPhysicalAddress != null) {
            for (Iterator iter = defaultPhysicalAddress.iterator(); iter.hasNext();) {
                PhysicalAddressVO physicalAddressVO = (PhysicalAddressVO) iter.next();
                populatePhysicalAddress( representativeType, physicalAddress, physicalAddressVO);
            }
        }
        representativeType.setPhysicalAddress(physicalAddress);

        // setting qualifications
        RepresentativeType.Qualifications qualifications = new RepresentativeType.Qualifications();
        RepresentativeType.Qualifications.Qualification qualification = new RepresentativeType.Qualifications.Qualification();
        // A single qualification with code "101" is always sent; its year is the birth year plus
        // 17, for example a 1980 birth gives 1997, or 0 when the birth date is unknown, including
        // for organisations.
        qualification.setContent("");
        qualification.setQualificationCode("101");
        if (personVO != null && personVO.getBirthDate() != null) {
            qualification.setYearObtained(getYear(personVO.getBirthDate(), 17));
        } else {
            qualification.setYearObtained(0);
        }
        qualifications.getQualification().add(qualification);
        representativeType.setQualifications(qualifications);
        
        // The request wraps exactly one representative under the FSP reference given as
        // faisLicenseNumber; the carrier code element is created empty.
        Request.Representatives representatives = new Request.Representatives();
        representatives.setFSPReferenceNumber(faisLicenseNumber);
        representatives.getRepresentative().add(representativeType);
        Request request = new Request();
        request.setRepresentatives(representatives );
        Request.CarrierCode carrierCode = new Request.CarrierCode();
        request.setCarrierCode(carrierCode );
        return request;
    }

    /**
     * Adds the given number of years to the date in the default calendar and returns the resulting
     * year.
     */
    private int getYear(Date birthDate, int years) {
        PersonVO personVO = null;
        Calendar date = Calendar.getInstance();
        date.setTime(birthDate);
        date.add(Calendar.YEAR, years);
        int intYr = date.get(Calendar.YEAR);
        return intYr;
    }
    
    private void populatePhysicalAddress(
        RepresentativeType representativeType, 
        RepresentativeType.PhysicalAddress physicalAddress, PhysicalAddressVO physicalAddressVO) {
        String line1 = "" + 
            (physicalAddressVO.getUnitNumber()     != null ? "Unit " + physicalAddressVO.getUnitNumber() + ", ": "") +
            (physicalAddressVO.getFloorNumber()    != null ? "Floor Number " + physicalAddressVO.getFloorNumber() + ", ": "")+
            (physicalAddressVO.getBuildingName()   != null ? physicalAddressVO.getBuildingName() + ", ": "") +
            (physicalAddressVO.getHouseNumber()    != null ? physicalAddressVO.getHouseNumber() + ", ": "") +
            (physicalAddressVO.getStreet()         != null ? physicalAddressVO.getStreet() + "" : "");

        physicalAddress.setLine1(line1);
        String line2 = null;
        if (physicalAddressVO.getRegion() != null) {
            line2 = "" +            
                (physicalAddressVO.getSubRegion() != null ? physicalAddressVO.getSubRegion() + ", ": "") +
                (physicalAddressVO.getRegion()    != null ? physicalAddressVO.getRegion() + "" : "");
        } else {
            line2 = "" +
                (physicalAddressVO.getSubRegion()     != null ? physicalAddressVO.getSubRegion() + "" : "");
        }
        physicalAddress.setLine2(line2);
        physicalAddress.setCity(physicalAddressVO.getCity());
        physicalAddress.setZip(physicalAddressVO.getPostalCode());
        // Requires a country code on the address; its value replaces any country set from
        // registrations.
        representativeType.setCountryOfRegistration(physicalAddressVO.getCountryCodeVO().getValue());
    }
    
    /**
     * This will map the XML request for BBP SRS broadcast
     */

    @Override
    public SetAccreditationReq createBBPFitAndProperXML(
            long partyoid, 
            List<FPBroadcastData> broadcastDataList) {
        // mapping request
        SetAccreditationReq accreditationReq = new SetAccreditationReq();
        SetAccreditationReq.Request request = new SetAccreditationReq.Request();
        request.setReqSystem("SRS");
        request.setConsultantPartyID(String.valueOf(partyoid));
        // mapping agreement from agreement list
        for (FPBroadcastData broadcastData : broadcastDataList) {
            SetAccreditationReq.Request.Agreement agreement = new SetAccreditationReq.Request.Agreement();
            agreement.setAgreementNr("");
            if (broadcastData.getAgreementNumber() != null) {
                agreement.setAgreementNr(String.valueOf(broadcastData.getAgreementNumber()));
            }
            agreement.setThirteenDigitCode("");
            if (broadcastData.getThirteenDigitCode() != null) {    
                agreement.setThirteenDigitCode(String.valueOf(broadcastData.getThirteenDigitCode()));
            }
            agreement.setStatus(broadcastData.getAgreementStatus());
            agreement.setBppUser(broadcastData.isBbpUser());
            // mapping Category
            
            for (FPBroadcastData.Category broadcastCategory: broadcastData.getCategories()) {
                // Each product adds one product record, and the category's own attributes come
                // from the first product only; a category with no products is sent with just an
                // empty approved-products element.
                boolean categoryAttrInitialised = false;
                SetAccreditationReq.Request.Agreement.Category category = new SetAccreditationReq.Request.Agreement.Category();
                // mapping approved products records
                SetAccreditationReq.Request.Agreement.Category.ApprovedProducts approvedProducts = new SetAccreditationReq.Request.Agreement.Category.ApprovedProducts();
                for (ProductAccreditationDTO product : broadcastCategory.getProducts()) {
                    SetAccreditationReq.Request.Agreement.Category.ApprovedProducts.ProductRecord productRecord = new SetAccreditationReq.Request.Agreement.Category.ApprovedProducts.ProductRecord();
                    // map product data
                    productRecord.setProductType(product.getProductID());
                    productRecord.setAccredited(product.isAccredited());
                    approvedProducts.getProductRecord().add(productRecord);
                    if (!categoryAttrInitialised) {
                        setCategoryData(category, product, broadcastCategory);
                        //category data is taken from the first product only
                        categoryAttrInitialised = true;
                    }
                }
                category.setApprovedProducts(approvedProducts);
                agreement.getCategory().add(category);
            }
            request.getAgreement().add(agreement);
        }
        accreditationReq.setRequest(request);
        return accreditationReq;
    }

    /**
     * This method will populate the category on the user defined object request
     * XML as determined by BBP request XML structure the XML builder API will use
     */
    private void setCategoryData(
            SetAccreditationReq.Request.Agreement.Category category, 
            ProductAccreditationDTO product,
            FPBroadcastData.Category broadcastCategory) {
        if (broadcastCategory.getNumber() != null) {
            category.setNumber(String.valueOf(broadcastCategory.getNumber()));
        }
        if (product.getCurrentSupervision() != null && product.getCurrentSupervision().name() != null) {
            category.setSupervisiontype(product.getCurrentSupervision().name()); 
        }
        if (product.getSupervisorPartyOid() != null) {
            category.setSupervisorPartyID("" + product.getSupervisorPartyOid());
        }
        if (product.getCurrentSupervision() != SupervisionType.NONE) {
            try {
                // A null supervision start converts to null without an exception, so the today
                // fallback applies only when the XML factory itself fails.
                category.setStartDate(convertDateToXMLDate(product.getSupervisionStartDate(), DateTypeEnum.DATE));
            } catch (DatatypeConfigurationException e) {
                logger.error("supervision.setStartDate --> Could not create XML date from date = " + product.getSupervisionStartDate());
                try {
                    category.setStartDate(convertDateToXMLDate(new Date(), DateTypeEnum.DATE));
                } catch(DatatypeConfigurationException e1) {
                    logger.error("supervision.setStartDate --> Could not create XML date from date = " + new Date());
                }
            }
            if (product.getSupervisionEndDate() != null) {
                try {
                    category.setEndDate(convertDateToXMLDate(product.getSupervisionEndDate(), DateTypeEnum.DATE));
                } catch (DatatypeConfigurationException e) {
                    logger.error("supervision.setStartDate --> Could not create XML date from date = " + product.getSupervisionEndDate());
                }
            }
            // An absent or failed end date is replaced by DateUtil's maximum date, so a supervised
            // category always carries an end date.
            if (category.getEndDate() == null) {
                try {
                    category.setEndDate(convertDateToXMLDate(DateUtil.getInstance().getMaxDatePart(), DateTypeEnum.DATE));
                } catch (DatatypeConfigurationException e) {
                    logger.error("supervision.setStartDate --> Could not create XML date from date = " + DateUtil.getInstance().getMaxDatePart());
                }
            }
        }
    }
}
