/*
 * Converts a hierarchy node and the parties linked to it into the broadcast object graph of the
 * xml.hierarchy types, for sending as one message. getLibertyHierarchyNodeBroadcast is the entry
 * point: it converts the node's own party, its parent, and its lists of runners, administrators,
 * supervisors and compliance officers through the party converters. Those converters walk down
 * into contact preferences, contact points, registrations, names, and organisation or person
 * details. Coded values are reduced to a LibertyEnumeration holding a name, and dates go through
 * getDateToXMLDate. The only shared state is the far-future end date fixed at class load, which
 * replaces any missing effective-to date.
 */
package za.co.garvevan.business.hierarchy.integration;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import za.co.garvevan.business.hierarchy.vo.HierarchyNodeVO;
import za.co.garvevan.business.hierarchy.vo.IHierarchyNodeVOHelper;
import za.co.garvevan.business.hierarchy.vo.SupervisorRoleNodeVO;
import za.co.garvevan.party.vo.ContactPointVO;
import za.co.garvevan.party.vo.ContactPreferenceVO;
import za.co.garvevan.party.vo.ElectronicAddressVO;
import za.co.garvevan.party.vo.FinancialAccountDetailVO;
import za.co.garvevan.party.vo.IncomeTaxRegistrationVO;
import za.co.garvevan.party.vo.NationalRegistrationVO;
import za.co.garvevan.party.vo.OrganisationVO;
import za.co.garvevan.party.vo.PartyNameVO;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.party.vo.PersonNameVO;
import za.co.garvevan.party.vo.PersonVO;
import za.co.garvevan.party.vo.PhysicalAddressVO;
import za.co.garvevan.party.vo.PostalAddressVO;
import za.co.garvevan.party.vo.TelephoneNumberVO;
import za.co.garvevan.party.vo.UnstructuredNameVO;
import za.co.garvevan.party.vo.VATRegistrationVO;
import za.co.garvevan.party.vo.namevalue.CountryCodeVO;
import za.co.garvevan.party.vo.namevalue.LegalFormVO;
import za.co.garvevan.party.vo.namevalue.PrefixTitleVO;
import za.co.garvevan.party.vo.namevalue.StatusCodeVO;
import za.co.garvevan.party.vo.namevalue.SuffixTitleVO;
import za.co.garvevan.xml.hierarchy.LibertyAddressVO;
import za.co.garvevan.xml.hierarchy.LibertyContactPointVO;
import za.co.garvevan.xml.hierarchy.LibertyContactPreferenceVO;
import za.co.garvevan.xml.hierarchy.LibertyElectronicAddressVO;
import za.co.garvevan.xml.hierarchy.LibertyEnumeration;
import za.co.garvevan.xml.hierarchy.LibertyFinancialAccountDetailVO;
import za.co.garvevan.xml.hierarchy.LibertyHierarchyNodeBroadcast;
import za.co.garvevan.xml.hierarchy.LibertyIdentityCardVO;
import za.co.garvevan.xml.hierarchy.LibertyIncomeTaxRegistrationVO;
import za.co.garvevan.xml.hierarchy.LibertyIsPartOfVO;
import za.co.garvevan.xml.hierarchy.LibertyOrganisationVO;
import za.co.garvevan.xml.hierarchy.LibertyPartyNameVO;
import za.co.garvevan.xml.hierarchy.LibertyPartyRegistrationVO;
import za.co.garvevan.xml.hierarchy.LibertyPartyVO;
import za.co.garvevan.xml.hierarchy.LibertyPersonNameVO;
import za.co.garvevan.xml.hierarchy.LibertyPersonVO;
import za.co.garvevan.xml.hierarchy.LibertyPhysicalAddressVO;
import za.co.garvevan.xml.hierarchy.LibertyPostalAddressVO;
import za.co.garvevan.xml.hierarchy.LibertyTelephoneNumberVO;
import za.co.garvevan.xml.hierarchy.LibertyUnstructuredNameVO;
import za.co.garvevan.xml.hierarchy.LibertyVATNumberVO;

/**
 * Holds only static methods and one constant, so callers use it without an instance; every
 * converter builds new output objects and sets nothing on its input.
 */
public class JAXBConverterHelper {

	private static final Date ABSOLUTE_LAST_DATE;

	static {
		// Computed once at class load, so a later change to the default time zone does not move
		// this instant; getDateToXMLDate still renders it in whatever zone is the default at call
		// time.
		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based, so 11 is December: this is 31 December 9999 at 00:00:00
		// in the JVM's default time zone at class load. The milliseconds field is cleared as well,
		// so the value does not depend on the current time.
		c.set(9999,11,31,0,0,0);
		c.set(Calendar.MILLISECOND, 0);
		ABSOLUTE_LAST_DATE = c.getTime();
	}
	
	/**
	 * Static method that creates a JAXB object representation for the HierarchyNodeVO object.
	 *
	 * @param hierarchyNodeDetailsVO The object to convert
	 * @return A JAXB conversion for broadcast
	 */
	public static LibertyHierarchyNodeBroadcast getLibertyHierarchyNodeBroadcast(HierarchyNodeVO hierarchyNodeDetailsVO) {
		// The node itself must be non-null, but each part of it is optional: a null party becomes
		// a null party element, and a null list adds nothing. Within the administrator, supervisor
		// and compliance-officer lists, a null element converts to null and is added as it stands,
		// because the party converters return null for null input.
		LibertyHierarchyNodeBroadcast ret = new LibertyHierarchyNodeBroadcast();

		ret.setPartyVO(getLibertyPartyVO(hierarchyNodeDetailsVO.getPartyVO()));
		ret.setCostCentre(hierarchyNodeDetailsVO.getCostCenter());

    	getHierarchyNodeVOHelper();
    	// The parent party gets a reduced form with identity, audit times and default name only;
    	// its contact details and registrations are not carried.
    	if(hierarchyNodeDetailsVO.getIsPartOf() != null){
        	PartyVO partyVO = hierarchyNodeDetailsVO.getIsPartOf();
        	ret.setIsPartOfVO(getLibertyIsPartOfVO(partyVO));
    	}
    	if(hierarchyNodeDetailsVO.getIsRunBy() != null){
    		for(PartyVO partyVO:hierarchyNodeDetailsVO.getIsRunBy())
    			ret.setIsRunBy(getLibertyPartyVO(partyVO));
    	}
    	if(hierarchyNodeDetailsVO.getIsAdministeredBy() != null){
    		for(PartyVO partyVO:hierarchyNodeDetailsVO.getIsAdministeredBy())
    			ret.getIsAdministeredBy().add(getLibertyPartyVO(partyVO));
    	}
    	if(hierarchyNodeDetailsVO.getIsSupervisedBy() != null){
    		// The loop variable's static type is SupervisorRoleNodeVO, so the compiler picks the
    		// overload that also copies the role's subtype.
    		for(SupervisorRoleNodeVO partyVO:hierarchyNodeDetailsVO.getIsSupervisedBy())
    			ret.getIsSupervisedBy().add(getLibertyPartyVO(partyVO));
    	}
    	
    	if(hierarchyNodeDetailsVO.getHasComplienceOfficer() != null){
    		for(PartyVO partyVO:hierarchyNodeDetailsVO.getHasComplienceOfficer())
    			ret.getHasComplienceOfficer().add(getLibertyPartyVO(partyVO));
    	}

		return ret;
	}

	/**
	 * Expects a non-null party, because the caller checks for null first. Unlike the full
	 * converter, it reads the oid from getObjectOid directly rather than through
	 * getObjectReference.
	 */
	private static LibertyIsPartOfVO getLibertyIsPartOfVO(PartyVO partyVO) {
		LibertyIsPartOfVO ret = new LibertyIsPartOfVO();
		ret.setCreationTime(getDateToXMLDate(partyVO.getCreationTime()));
		ret.setEffectiveFrom(getDateToXMLDate(partyVO.getEffectiveFrom()));
		ret.setEffectiveTo(getEffectiveToDate(partyVO.getEffectiveTo()));
		ret.setExternalReference(partyVO.getExternalReference());
		ret.setOid(partyVO.getObjectOid());
		ret.setPartyNameVO(getLibertyPartyNameVO(partyVO.getDefaultPartyNameVO()));
		ret.setReplacementTime(getDateToXMLDate(partyVO.getReplacementTime()));
		ret.setTypeOid(partyVO.getTypeOid());
		return ret;
	}

    /**
     * Looks up the local EJB binding named by the "ejblocal:" prefix plus the interface's fully
     * qualified class name. A NamingException on lookup is printed and yields null. The context is
     * closed in finally whether or not the lookup worked, and a failure while closing is only
     * printed.
     */
    private static IHierarchyNodeVOHelper getHierarchyNodeVOHelper(){
    	IHierarchyNodeVOHelper ret = null;
    	InitialContext ic = null;
    	try {
			ic = new InitialContext();
			ret =(IHierarchyNodeVOHelper)ic.lookup("ejblocal:"+IHierarchyNodeVOHelper.class.getName());
		} catch (NamingException e) {
			e.printStackTrace();
		} finally {
			if (ic != null) {
				try {
					ic.close();
				} catch (NamingException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
    }

	/**
	 * Returns null for a null party; otherwise getObjectReference must be non-null for the oid to
	 * be read. Contact preferences and registrations are held as untyped collections, so each
	 * element is type-checked, and nulls or elements of other types are skipped rather than
	 * failing.
	 */
	private static LibertyPartyVO getLibertyPartyVO(PartyVO party) {
		if (party == null) {
			return null;
		}
		LibertyPartyVO partyVODetails = new LibertyPartyVO();
		partyVODetails.setAuthorisedBy(party.getAuthorisedBy());

		if (party.getContactPreferences() != null) {
			for (Object obj : party.getContactPreferences()) {
				if (obj != null && obj instanceof ContactPreferenceVO) {
					ContactPreferenceVO pref = (ContactPreferenceVO) obj;
					LibertyContactPreferenceVO lcpvo = new LibertyContactPreferenceVO();
					lcpvo.setOid(pref.getObjectOid());
					lcpvo.setPreferredLanguage(getLanguagePreference(pref));
					lcpvo.setPreferredMedium(getPrefM(pref));
					lcpvo.setTypeOid(pref.getTypeOid());
					// Contact points go through the same type check, so a preference with a null
					// point list keeps an empty list in its output.
					if(pref.getContactPoints()!=null)
						for(Object obj1:pref.getContactPoints()){
							if(obj1!=null && obj1 instanceof ContactPointVO){
								ContactPointVO cnt = (ContactPointVO)obj1;
								LibertyContactPointVO lcptvo = getLibertyContactPointVO(cnt);
								lcpvo.getContactPointVO().add(lcptvo);
							}
						}
					partyVODetails.getContactPreferenceVO().add(lcpvo);
				}
			}
		}

		if (party.getPartyregistrations() != null) {
			for (Object obj : party.getPartyregistrations()) {
			    if(obj != null && obj instanceof za.co.garvevan.party.vo.PartyRegistrationVO){
			    	za.co.garvevan.party.vo.PartyRegistrationVO prvo = (za.co.garvevan.party.vo.PartyRegistrationVO)obj;
			    	partyVODetails.getPartyRegistrationVO().add(getLibertyPartyRegistrationVO(prvo));
			    }
			}
		}
		partyVODetails.setCreatedBy(party.getCreatedBy());
		partyVODetails.setCreationTime(getDateToXMLDate(party.getCreationTime()));
		partyVODetails.setEffectiveFrom(getDateToXMLDate(party.getEffectiveFrom()));
		partyVODetails.setEffectiveTo(getEffectiveToDate(party.getEffectiveTo()));
		partyVODetails.setExternalReference(party.getExternalReference());
		partyVODetails.setFinancialAccountDetailVO(getLibertyFinancialAccountDetailVO(party.getFinancialAccountDetailVO()));
		// Reads the oid through the object reference, so a party without one throws a
		// NullPointerException here.
		partyVODetails.setOid(party.getObjectReference().getObjectOid());
		// The organisation and person branches are separate instanceof checks; a party of neither
		// type gets neither section.
		if(party instanceof OrganisationVO){
			LibertyOrganisationVO orgVO = getLibertyOrganisationVO((OrganisationVO)party);
			partyVODetails.setOrganisationVO(orgVO);
		}
		partyVODetails.setPartyNameVO(getLibertyPartyNameVO(party.getDefaultPartyNameVO()));
		partyVODetails.setReplacementTime(getDateToXMLDate(party.getReplacementTime()));
		partyVODetails.setStatusCode(getStatusCode(party.getStatusCodeVO()));
		partyVODetails.setStatusReason(party.getStatusReason());
		partyVODetails.setTypeOid(party.getTypeOid());
		// Plain parties carry an empty subtype; only the supervisor overload fills it, from the
		// role.
		partyVODetails.setSubType("");
		// Each of the gender, marital status and ethnicity lookups calls getName on its value
		// object, so a person reaching this branch needs all three set.
		if(party instanceof PersonVO) {
			PersonVO personVO = (PersonVO) party;
			LibertyPersonVO libPersonVO = new LibertyPersonVO();
			libPersonVO.setBirthDate(getDateToXMLDate(personVO.getBirthDate()));
			libPersonVO.setDeathDate(getDateToXMLDate(personVO.getDeathDate()));
			libPersonVO.setGender(getGender(personVO));
			libPersonVO.setMaritalStatus(getMaritalStatus(personVO));
			libPersonVO.setEthnicity(getEthnicity(personVO));
			partyVODetails.setPersonVO(libPersonVO);
		}
		return partyVODetails;
	}

	/**
	 * Mirrors the plain party converter field for field, reading every value from the role's
	 * wrapped party, which must be non-null. The only difference is the subtype, taken from the
	 * role, so a change to one overload usually needs the same change in the other.
	 */
	private static LibertyPartyVO getLibertyPartyVO(SupervisorRoleNodeVO supervisorRoleNodeVO) {
		if (supervisorRoleNodeVO  == null) {
			return null;
		}
		LibertyPartyVO partyVODetails = new LibertyPartyVO();
		partyVODetails.setAuthorisedBy(supervisorRoleNodeVO.getPartyVO().getAuthorisedBy());

		if (supervisorRoleNodeVO.getPartyVO().getContactPreferences() != null) {
			for (Object obj : supervisorRoleNodeVO.getPartyVO().getContactPreferences()) {
				if (obj != null && obj instanceof ContactPreferenceVO) {
					ContactPreferenceVO pref = (ContactPreferenceVO) obj;
					LibertyContactPreferenceVO lcpvo = new LibertyContactPreferenceVO();
					lcpvo.setOid(pref.getObjectOid());
					lcpvo.setPreferredLanguage(getLanguagePreference(pref));
					lcpvo.setPreferredMedium(getPrefM(pref));
					lcpvo.setTypeOid(pref.getTypeOid());
					if(pref.getContactPoints()!=null)
						for(Object obj1:pref.getContactPoints()){
							if(obj1!=null && obj1 instanceof ContactPointVO){
								ContactPointVO cnt = (ContactPointVO)obj1;
								LibertyContactPointVO lcptvo = getLibertyContactPointVO(cnt);
								lcpvo.getContactPointVO().add(lcptvo);
							}
						}
					partyVODetails.getContactPreferenceVO().add(lcpvo);
				}
			}
		}

		if (supervisorRoleNodeVO.getPartyVO().getPartyregistrations() != null) {
			for (Object obj : supervisorRoleNodeVO.getPartyVO().getPartyregistrations()) {
			    if(obj != null && obj instanceof za.co.garvevan.party.vo.PartyRegistrationVO){
			    	za.co.garvevan.party.vo.PartyRegistrationVO prvo = (za.co.garvevan.party.vo.PartyRegistrationVO)obj;
			    	partyVODetails.getPartyRegistrationVO().add(getLibertyPartyRegistrationVO(prvo));
			    }
			}
		}
		partyVODetails.setCreatedBy(supervisorRoleNodeVO.getPartyVO().getCreatedBy());
		partyVODetails.setCreationTime(getDateToXMLDate(supervisorRoleNodeVO.getPartyVO().getCreationTime()));
		partyVODetails.setEffectiveFrom(getDateToXMLDate(supervisorRoleNodeVO.getPartyVO().getEffectiveFrom()));
		partyVODetails.setEffectiveTo(getEffectiveToDate(supervisorRoleNodeVO.getPartyVO().getEffectiveTo()));
		partyVODetails.setExternalReference(supervisorRoleNodeVO.getPartyVO().getExternalReference());
		partyVODetails.setFinancialAccountDetailVO(getLibertyFinancialAccountDetailVO(supervisorRoleNodeVO.getPartyVO().getFinancialAccountDetailVO()));
		partyVODetails.setOid(supervisorRoleNodeVO.getPartyVO().getObjectReference().getObjectOid());
		if(supervisorRoleNodeVO.getPartyVO() instanceof OrganisationVO){
			LibertyOrganisationVO orgVO = getLibertyOrganisationVO((OrganisationVO)supervisorRoleNodeVO.getPartyVO());
			partyVODetails.setOrganisationVO(orgVO);
		}
		partyVODetails.setPartyNameVO(getLibertyPartyNameVO(supervisorRoleNodeVO.getPartyVO().getDefaultPartyNameVO()));
		partyVODetails.setReplacementTime(getDateToXMLDate(supervisorRoleNodeVO.getPartyVO().getReplacementTime()));
		partyVODetails.setStatusCode(getStatusCode(supervisorRoleNodeVO.getPartyVO().getStatusCodeVO()));
		partyVODetails.setStatusReason(supervisorRoleNodeVO.getPartyVO().getStatusReason());
		partyVODetails.setTypeOid(supervisorRoleNodeVO.getPartyVO().getTypeOid());
		// Subtype comes from the supervisor role rather than the party, which is what
		// distinguishes this overload's output.
		partyVODetails.setSubType(supervisorRoleNodeVO.getSubType());
		if(supervisorRoleNodeVO.getPartyVO() instanceof PersonVO) {
		PersonVO personVO = (PersonVO) supervisorRoleNodeVO.getPartyVO();
		LibertyPersonVO libPersonVO = new LibertyPersonVO();
		libPersonVO.setBirthDate(getDateToXMLDate(personVO.getBirthDate()));
		libPersonVO.setDeathDate(getDateToXMLDate(personVO.getDeathDate()));
		libPersonVO.setGender(getGender(personVO));
		libPersonVO.setMaritalStatus(getMaritalStatus(personVO));
		libPersonVO.setEthnicity(getEthnicity(personVO));
		partyVODetails.setPersonVO(libPersonVO);
	}
		return partyVODetails;
	}

	/**
	 * Copies the audit and validity fields shared by all registrations, then offers the
	 * registration to three typed converters. Each returns null unless the runtime type matches,
	 * so a VAT registration fills only the VAT section and leaves identity card and income tax
	 * null.
	 */
	private static LibertyPartyRegistrationVO getLibertyPartyRegistrationVO(PartyRegistrationVO prvo) {
		if(prvo==null) {
			return null;
		}
		LibertyPartyRegistrationVO ret = new LibertyPartyRegistrationVO();
		ret.setAuthorisedBy(prvo.getAuthorisedBy());
		ret.setCreatedBy(prvo.getCreatedBy());
		ret.setCreationTime(getDateToXMLDate(prvo.getCreationTime()));
		ret.setEffectiveFrom(getDateToXMLDate(prvo.getEffectiveFrom()));
		ret.setEffectiveTo(getEffectiveToDate(prvo.getEffectiveTo()));
		ret.setEndDate(getDateToXMLDate(prvo.getEndDate()));
		ret.setExternalReference(prvo.getExternalReference());
		ret.setIssueDate(getDateToXMLDate(prvo.getIssueDate()));
		ret.setReplacementTime(getDateToXMLDate(prvo.getReplacementTime()));
		ret.setRequestDate(getDateToXMLDate(prvo.getRequestDate()));
		ret.setStatusCode(getStatusCode(prvo.getStatusCodeVO()));
		ret.setStatusReason(prvo.getStatusReason());
		ret.setTypeOid(prvo.getTypeOid());
		ret.setVATNumberVO(getLibertyVATNumberVO(prvo));
		ret.setIdentityCardVO(getLibertyIdentityCardVO(prvo));
		ret.setIncomeTaxRegistrationVO(getLibertyIncomeTaxRegistrationVO(prvo));
		return ret;
	}

	/**
	 * Expects a non-null organisation. An organisation without a legal form still yields an empty
	 * organisation element rather than null, so the output marks the party as an organisation
	 * either way.
	 */
	private static LibertyOrganisationVO getLibertyOrganisationVO(OrganisationVO organisation) {
		LibertyOrganisationVO orgVO = new LibertyOrganisationVO();
		if(organisation.getLegalFormVO() !=null){
			orgVO.setLegalForm(getLegalForm(organisation.getLegalFormVO()));
		}
		return orgVO;
	}

	/**
	 * Builds the fields common to all contact points, then adds the address, electronic or
	 * telephone section that matches the runtime type. The argument must be non-null, which both
	 * callers ensure through their instanceof check.
	 */
	private static LibertyContactPointVO getLibertyContactPointVO(ContactPointVO cnt) {
		LibertyContactPointVO lcptvo = new LibertyContactPointVO();
		if(cnt instanceof za.co.garvevan.party.vo.AddressVO){
			za.co.garvevan.party.vo.AddressVO addvo = (za.co.garvevan.party.vo.AddressVO)cnt;
			LibertyAddressVO ladvo = new LibertyAddressVO();
			ladvo.setAddressLine(addvo.getAddressLine());
			ladvo.setCity(addvo.getCity());
			// Every address must carry a country code object, since its code is read without a
			// null check.
			ladvo.setCountry(addvo.getCountryCodeVO().getCountryCode());
			if(addvo instanceof PhysicalAddressVO){
				PhysicalAddressVO padd = (PhysicalAddressVO)addvo;
				LibertyPhysicalAddressVO lpadd = new LibertyPhysicalAddressVO();
				lpadd.setBuildingName(padd.getBuildingName());
				lpadd.setFloorNumber(padd.getFloorNumber());
				lpadd.setHouseNumber(padd.getHouseNumber());
				lpadd.setStreet(padd.getStreet());
				lpadd.setUnitNumber(padd.getUnitNumber());
				ladvo.setPhysicalAddressVO(lpadd);
			}
			// This is a separate if, not an else-if, so an address type that is both physical and
			// postal would fill both sections.
			if(addvo instanceof PostalAddressVO){
				PostalAddressVO paddvo = (PostalAddressVO)addvo;
				LibertyPostalAddressVO lpaddvo = new LibertyPostalAddressVO();
				lpaddvo.setBoxNumber(paddvo.getBoxNumber());
				// The postal address type object must be set, because its name is read
				// unconditionally.
				lpaddvo.setPostalAddressType(getPostAddType(paddvo));
				ladvo.setPostalAddressVO(lpaddvo);
			}
			ladvo.setPostalCode(addvo.getPostalCode());
			ladvo.setRegion(addvo.getRegion());
			ladvo.setSubregion(addvo.getSubRegion());
			lcptvo.setAddressVO(ladvo);
		}
		lcptvo.setAuthorisedBy(cnt.getAuthorisedBy());
		lcptvo.setCreatedBy(cnt.getCreatedBy());
		lcptvo.setCreationTime(getDateToXMLDate(cnt.getCreationTime()));
		lcptvo.setEffectiveFrom(getDateToXMLDate(cnt.getEffectiveFrom()));
		lcptvo.setEffectiveTo(getEffectiveToDate(cnt.getEffectiveTo()));
		if(cnt instanceof ElectronicAddressVO){
			ElectronicAddressVO eavo = (ElectronicAddressVO)cnt;
			LibertyElectronicAddressVO leavo = new LibertyElectronicAddressVO();
			leavo.setCanReceiveAttachments(eavo.getCanRecvAttachments());
			leavo.setElectronicAddress(eavo.getElectronicAddress());
			leavo.setElectronicType(getElecType(eavo));
			lcptvo.setElectronicAddressVO(leavo);
		}
		lcptvo.setIsActive(cnt.getIsActive());
		lcptvo.setIsDefault(cnt.getIsDefault());
		lcptvo.setIsPostalAddress(cnt.getIsPostal());
		lcptvo.setOid(cnt.getObjectOid());
		lcptvo.setReplacementTime(getDateToXMLDate(cnt.getReplacementTime()));
		if(cnt instanceof TelephoneNumberVO){
			TelephoneNumberVO tel = (TelephoneNumberVO)cnt;
			LibertyTelephoneNumberVO ltelnvo = new LibertyTelephoneNumberVO();
			ltelnvo.setAreaCode(tel.getAreaCode());
			ltelnvo.setCountryPhoneCode(tel.getCountryPhoneCode());
			ltelnvo.setElectronicType(getElecType(tel));
			ltelnvo.setExtension(tel.getExtension());
			ltelnvo.setLocalNumber(tel.getLocalNumber());
			ltelnvo.setMobile(tel.getMobile());
			lcptvo.setTelephoneNumberVO(ltelnvo);
		}
    	return lcptvo;
	}

	/**
	 * Only national registrations produce an identity card element, and it carries just the
	 * country code.
	 */
	private static LibertyIdentityCardVO getLibertyIdentityCardVO(PartyRegistrationVO prvo) {
		if(prvo==null){
			return null;
		}
		LibertyIdentityCardVO licvo = null;
		if(prvo instanceof NationalRegistrationVO){
			licvo = new LibertyIdentityCardVO();
			licvo.setCountryCode(getCountryCode((NationalRegistrationVO)prvo));
		}
		return licvo;
	}

	/**
	 * Fills the VAT element only for VAT registrations; the tax status lookup it calls depends on
	 * this type check to make its cast hold.
	 */
	private static LibertyVATNumberVO getLibertyVATNumberVO(PartyRegistrationVO prvo) {
		if(prvo==null){
			return null;
		}
		LibertyVATNumberVO lvnvo = null;
		if(prvo instanceof VATRegistrationVO){
			lvnvo = new LibertyVATNumberVO();
			lvnvo.setCountryCode(getCountryCode((VATRegistrationVO)prvo));
			lvnvo.setTaxStatus(getTaxStat(prvo));
		}
		return lvnvo;
	}

	/**
	 * Same pattern as the VAT converter, for income tax registrations, using getTaxStatus, whose
	 * cast depends on this check.
	 */
	private static LibertyIncomeTaxRegistrationVO getLibertyIncomeTaxRegistrationVO(PartyRegistrationVO prvo) {
		if(prvo==null){
			return null;
		}
		LibertyIncomeTaxRegistrationVO litrvo = null;
		if(prvo instanceof IncomeTaxRegistrationVO){
			litrvo = new LibertyIncomeTaxRegistrationVO();
			litrvo.setCountryCode(getCountryCode((IncomeTaxRegistrationVO)prvo));
			litrvo.setTaxStatus(getTaxStatus(prvo));
		}
		return litrvo;
	}

	/**
	 * Only the external reference of the account is carried into the broadcast.
	 */
	private static LibertyFinancialAccountDetailVO getLibertyFinancialAccountDetailVO(FinancialAccountDetailVO finAccVO) {
		if (finAccVO == null) {
			return null;
		}
		LibertyFinancialAccountDetailVO lfadvo = new LibertyFinancialAccountDetailVO();
		lfadvo.setExternalReference(finAccVO.getExternalReference());
		return lfadvo;
	}

	/**
	 * Copies the audit and validity fields, then adds a structured part by runtime type. The
	 * unstructured check runs first; a name of any other subclass keeps only the common fields.
	 */
	private static LibertyPartyNameVO getLibertyPartyNameVO(PartyNameVO partyNameVO) {

		if (partyNameVO == null) {
			return null;
		}
		LibertyPartyNameVO ret = new LibertyPartyNameVO();
		ret.setAuthorisedBy(partyNameVO.getAuthorisedBy());
		ret.setCreatedBy(partyNameVO.getCreatedBy());
		ret.setCreationTime(getDateToXMLDate(partyNameVO.getCreationTime()));
		ret.setEffectiveFrom(getDateToXMLDate(partyNameVO.getEffectiveFrom()));
		ret.setEffectiveTo(getEffectiveToDate(partyNameVO.getEffectiveTo()));
		ret.setReplacementTime(getDateToXMLDate(partyNameVO.getReplacementTime()));
		ret.setTypeOid(partyNameVO.getTypeOid());
	    if (partyNameVO instanceof UnstructuredNameVO) {
	    	LibertyUnstructuredNameVO lunvo = new LibertyUnstructuredNameVO();
	    	lunvo.setAbbreviatedName(((UnstructuredNameVO)partyNameVO).getAbbreviatedName());
	    	lunvo.setFullName(((UnstructuredNameVO)partyNameVO).getFullName());
	    	ret.setUnstructuredNameVO(lunvo);
	    } else if (partyNameVO instanceof PersonNameVO) {
	    	LibertyPersonNameVO lpnvo = new LibertyPersonNameVO();
	    	lpnvo.setFirstName(((PersonNameVO)partyNameVO).getFirstName());
	    	lpnvo.setInitials(((PersonNameVO)partyNameVO).getInitials());
	    	lpnvo.setKnownAsName(((PersonNameVO)partyNameVO).getKnownAsName());
	    	lpnvo.setLastName(((PersonNameVO)partyNameVO).getLastName());
	    	lpnvo.setMiddleNames(((PersonNameVO)partyNameVO).getMiddleNames());
	    	// Prefix and suffix titles are optional: a null title object gives a null enumeration.
	    	lpnvo.setPrefixTitles(getPrefTitles(((PersonNameVO)partyNameVO).getPrefixTitleVO()));
	    	lpnvo.setSuffixTitles(getPrefSuff(((PersonNameVO)partyNameVO).getSuffixTitleVO()));
	    	ret.setPersonNameVO(lpnvo);
	    }
	    return ret;
	}

	/**
	 * The three overloads are null-safe on the registration, but each passes on its country code
	 * object, which must be non-null because the shared helper reads its code directly.
	 */
	private static LibertyEnumeration getCountryCode(NationalRegistrationVO nrvo) {
		if(nrvo == null){
			return null;
		}
		return getCountryCodeLibertyEnumeration(nrvo.getCountryCodeVO());
	}

	private static LibertyEnumeration getCountryCode(VATRegistrationVO vrvo) {
		if(vrvo==null){
			return null;
		}
		return getCountryCodeLibertyEnumeration(vrvo.getCountryCodeVO());
	}

	private static LibertyEnumeration getCountryCode(IncomeTaxRegistrationVO itrvo) {
		if(itrvo==null){
			return null;
		}
		return getCountryCodeLibertyEnumeration(itrvo.getCountryCodeVO());
	}

	private static LibertyEnumeration getCountryCodeLibertyEnumeration(CountryCodeVO countryCodeVO) {
		LibertyEnumeration lenum = new LibertyEnumeration();
		lenum.setValue(countryCodeVO.getCountryCode());
		return lenum;
	}

	/**
	 * Casts to VATRegistrationVO without checking, which holds because the only caller invokes it
	 * inside its VAT instanceof branch; the tax status object must also be non-null.
	 */
	private static LibertyEnumeration getTaxStat(PartyRegistrationVO prvo) {
		if(prvo==null){
			return null;
		}
		LibertyEnumeration lenum = new LibertyEnumeration();
		lenum.setValue(((VATRegistrationVO)prvo).getTaxStatusVO().getName());
		return lenum;
	}

	/**
	 * Casts to IncomeTaxRegistrationVO, relying on the caller's instanceof check in the same way
	 * as getTaxStat.
	 */
	private static LibertyEnumeration getTaxStatus(PartyRegistrationVO prvo) {
		if(prvo==null){
			return null;
		}
		LibertyEnumeration lenum = new LibertyEnumeration();
		lenum.setValue(((IncomeTaxRegistrationVO)prvo).getTaxStatusVO().getName());
		return lenum;
	}

	private static LibertyEnumeration getPostAddType(PostalAddressVO paddvo) {
		if(paddvo==null){
			return null;
		}
		LibertyEnumeration lenum = new LibertyEnumeration();
		lenum.setValue(paddvo.getPostalAddressTypeVO().getName());
		return lenum;
	}

	/**
	 * The two getElecType overloads are chosen by the argument's static type at compile time; both
	 * need a non-null electronic type object.
	 */
	private static LibertyEnumeration getElecType(TelephoneNumberVO tel) {
		if(tel ==null){
			return null;
		}
		LibertyEnumeration lenum = new LibertyEnumeration();
		lenum.setValue(tel.getElectronicTypeVO().getName());
		return lenum;
	}

	private static LibertyEnumeration getElecType(ElectronicAddressVO eavo) {
		if(eavo ==null){
			return null;
		}
		LibertyEnumeration lenum = new LibertyEnumeration();
		lenum.setValue(eavo.getElectronicTypeVO().getName());
		return lenum;
	}

	/**
	 * Unlike the other lookups, this takes the preference value itself and turns it into text with
	 * String.valueOf, instead of reading a name from a value object.
	 */
	private static LibertyEnumeration getLanguagePreference(ContactPreferenceVO pref) {
		if(pref ==null){
			return null;
		}
		LibertyEnumeration lenum = new LibertyEnumeration();
		lenum.setValue(String.valueOf(pref.getLanguagePreference()));
		return lenum;
	}

	/**
	 * Needs a non-null preferred medium object on every preference, because its name is read
	 * without a check.
	 */
	private static LibertyEnumeration getPrefM(ContactPreferenceVO pref) {
		if(pref ==null){
			return null;
		}
		LibertyEnumeration lenum = new LibertyEnumeration();
		lenum.setValue(pref.getPreferredMediumVO().getName());
		return lenum;
	}

	private static LibertyEnumeration getPrefTitles(PrefixTitleVO prefTitleVO) {
		if(prefTitleVO ==null){
			return null;
		}
		LibertyEnumeration lenum = new LibertyEnumeration();
		lenum.setValue(prefTitleVO.getName());
		return lenum;
	}

	/**
	 * A party or registration with no status object gets a null status element rather than an
	 * empty one.
	 */
	private static LibertyEnumeration getStatusCode(StatusCodeVO statusCodeVO) {
		if(statusCodeVO ==null){
			return null;
		}
		LibertyEnumeration lenums = new LibertyEnumeration();
		lenums.setValue(statusCodeVO.getName());
		return lenums;
	}

	private static LibertyEnumeration getLegalForm(LegalFormVO legalFormVO) {
		if(legalFormVO ==null){
			return null;
		}
		LibertyEnumeration lenum = new LibertyEnumeration();
		lenum.setValue(legalFormVO.getName());
		return lenum;
	}

	private static LibertyEnumeration getPrefSuff(SuffixTitleVO suffTitleVO) {
		if(suffTitleVO ==null){
			return null;
		}
		LibertyEnumeration lenum = new LibertyEnumeration();
		lenum.setValue(suffTitleVO.getName());
		return lenum;
	}

	/**
	 * Unlike getDateToXMLDate, a null input here is replaced by the far-future constant. For
	 * example, null becomes 31 December 9999 at midnight in the default zone, while a real date
	 * passes through unchanged.
	 */
	public static XMLGregorianCalendar getEffectiveToDate(Date date) {
		XMLGregorianCalendar ret = null;
		if (date == null) {
			date = ABSOLUTE_LAST_DATE;
		}
		ret = getDateToXMLDate(date);
		return ret;
	}

	/**
	 * The date is set on a default-zone Calendar, so the result carries that zone's offset and
	 * keeps millisecond precision. The cast assumes the default locale gives a GregorianCalendar.
	 * A new DatatypeFactory is obtained on each call, and if configuration fails the error is
	 * printed and null is returned.
	 */
	public static XMLGregorianCalendar getDateToXMLDate(Date d) {

		if (d == null) {
			return null;
		}
		XMLGregorianCalendar ret = null;

		Calendar c = Calendar.getInstance();
		c.setTime(d);
		try {
			ret = DatatypeFactory.newInstance().newXMLGregorianCalendar((GregorianCalendar) c);
		} catch (DatatypeConfigurationException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * The null check covers only the person, which the caller never passes as null; the gender
	 * object itself must be set.
	 */
	private static LibertyEnumeration getGender(za.co.garvevan.party.vo.PersonVO personVO) {
		if (personVO == null) {
			return null;
		}
		LibertyEnumeration lenum = new LibertyEnumeration();
		lenum.setValue(personVO.getGenderVO().getName());
		return lenum;
	}

	/**
	 * Same pattern as getGender, so a person without a marital status object fails here.
	 */
	private static LibertyEnumeration getMaritalStatus(za.co.garvevan.party.vo.PersonVO personVO) {
		if (personVO == null) {
			return null;
		}
		LibertyEnumeration lenum = new LibertyEnumeration();
		lenum.setValue(personVO.getMaritalStatusVO().getName());
		return lenum;
	}

	/**
	 * Same pattern again, for ethnicity, which must be set on any converted person.
	 */
	private static LibertyEnumeration getEthnicity(za.co.garvevan.party.vo.PersonVO personVO) {
		if (personVO == null) {
			return null;
		}
		LibertyEnumeration lenum = new LibertyEnumeration();
		lenum.setValue(personVO.getEthnicityVO().getName());
		return lenum;
	}


}
