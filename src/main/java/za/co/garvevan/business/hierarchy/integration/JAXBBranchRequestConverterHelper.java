/*
 * Converts a hierarchy node value object, and the parties attached to it, into the JAXB broadcast
 * mapping types so the node can be sent as XML. getLibertyHierarchyNodeBroadcast is the entry
 * point. It maps the node's own party and cost centre, then passes each related party list through
 * the party converters, which descend into contact preferences, contact points, registrations,
 * names and organisation details. Small helpers wrap name-value objects into LibertyEnumeration
 * holders, and two date helpers turn java.util.Date values into XMLGregorianCalendar, filling a
 * missing effective-to date with a fixed far-future date. Every method is static and the only
 * shared state is that read-only constant, so calls need no particular order.
 */
package za.co.garvevan.business.hierarchy.integration;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import za.co.garvevan.business.hierarchy.vo.HierarchyNodeVO;
import za.co.garvevan.business.hierarchy.vo.SupervisorRoleNodeVO;
import za.co.garvevan.party.vo.AddressVO;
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
import za.co.garvevan.party.vo.PhysicalAddressVO;
import za.co.garvevan.party.vo.PostalAddressVO;
import za.co.garvevan.party.vo.TelephoneNumberVO;
import za.co.garvevan.party.vo.UnstructuredNameVO;
import za.co.garvevan.party.vo.VATRegistrationVO;
import za.co.garvevan.party.vo.namevalue.LegalFormVO;
import za.co.garvevan.party.vo.namevalue.PrefixTitleVO;
import za.co.garvevan.party.vo.namevalue.StatusCodeVO;
import za.co.garvevan.party.vo.namevalue.SuffixTitleVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyAddressVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyContactPointVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyContactPreferenceVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyElectronicAddressVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyEnumeration;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyFinancialAccountDetailVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyHierarchyNodeBroadcast;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyIdentityCardVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyIncomeTaxRegistrationVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyIsPartOfVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyOrganisationVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyPartyNameVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyPartyRegistrationVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyPartyVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyPersonNameVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyPhysicalAddressVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyPostalAddressVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyTelephoneNumberVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyUnstructuredNameVO;
import za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping.LibertyVATNumberVO;

public class JAXBBranchRequestConverterHelper {

    // Used as the effective-to date when none is set
    private static final Date ABSOLUTE_LAST_DATE;
    static {
        // Calendar months are zero-based, so month 11 is December. The constant is 31 December
        // 9999 at midnight in the JVM's default time zone, fixed once when the class loads.
        Calendar c = Calendar.getInstance();
        c.set(9999, 11, 31, 0, 0, 0);
        // set(year, month, day, hour, minute, second) keeps the milliseconds that getInstance()
        // picked up from the current time, so they are cleared here to make the constant exact to
        // the second.
        c.set(Calendar.MILLISECOND, 0);
        ABSOLUTE_LAST_DATE = c.getTime();
    }

    /**
     * Builds the broadcast for one node, which must not be null. Each related party collection is
     * optional and is skipped when null. A null entry inside the administered, supervised or
     * compliance lists is added as a null element, because the party converters return null for
     * null input.
     */
    @SuppressWarnings("rawtypes")
    public static LibertyHierarchyNodeBroadcast getLibertyHierarchyNodeBroadcast(HierarchyNodeVO node) {

        LibertyHierarchyNodeBroadcast ret = new LibertyHierarchyNodeBroadcast();
        ret.setPartyVO(getLibertyPartyVO(node.getPartyVO()));
        ret.setCostCentre(node.getCostCenter());
        // The parent party uses the reduced mapping in getLibertyIsPartOfVO, not the full party
        // conversion.
        if (node.getIsPartOf() != null) {
            PartyVO partyVO = node.getIsPartOf();
            ret.setIsPartOfVO(getLibertyIsPartOfVO(partyVO));
        }

        if (node.getIsRunBy() != null) {
            for (PartyVO partyVO : node.getIsRunBy()) {
                ret.setIsRunBy(getLibertyPartyVO(partyVO));
            }
        }

        if (node.getIsAdministeredBy() != null) {
            for (PartyVO partyVO : node.getIsAdministeredBy()) {
                // The getter is used as the broadcast's live list, as JAXB-generated getters for
                // repeated elements are, so add fills the outgoing element in place.
                ret.getIsAdministeredBy().add(getLibertyPartyVO(partyVO));
            }
        }

        if (node.getIsSupervisedBy() != null) {
            // The loop variable is typed SupervisorRoleNodeVO, so Java picks the overload taking
            // that exact type. That overload reads the wrapped party and also copies the role's
            // sub-type.
            for (SupervisorRoleNodeVO partyVO : node.getIsSupervisedBy()) {
                ret.getIsSupervisedBy().add(getLibertyPartyVO(partyVO));
            }
        }

        if (node.getHasComplienceOfficer() != null) {
            for (PartyVO partyVO : node.getHasComplienceOfficer()) {
                ret.getHasComplienceOfficer().add(getLibertyPartyVO(partyVO));
            }
        }
        return ret;
    }

    /**
     * Maps only the parent's identity, validity dates and default name; contact preferences,
     * registrations and status are not carried. There is no null check, so callers must test
     * getIsPartOf() first, as the entry point does. The oid comes from getObjectOid(), whereas the
     * full party conversion reads it through getObjectReference().
     */
    @SuppressWarnings("rawtypes")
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
     * Full conversion of one party. A null party gives null, so callers can add the result
     * straight into a list field.
     */
    private static LibertyPartyVO getLibertyPartyVO(PartyVO party) {

        if (party == null) {
            return null;
        }

        LibertyPartyVO partyVODetails = new LibertyPartyVO();
        partyVODetails.setAuthorisedBy(party.getAuthorisedBy());
        // The collections are raw, so elements are read as Object and filtered with instanceof,
        // and elements of any other type are skipped. Each preference's contact points are
        // converted and attached before the preference itself is added.
        if (party.getContactPreferences() != null) {
            for (Object obj : party.getContactPreferences()) {
                if (obj != null && obj instanceof ContactPreferenceVO) {
                    ContactPreferenceVO pref = (ContactPreferenceVO) obj;
                    LibertyContactPreferenceVO lcpvo = new LibertyContactPreferenceVO();
                    lcpvo.setOid(pref.getObjectOid());
                    lcpvo.setPreferredLanguage(getLanguagePreference(pref));
                    lcpvo.setPreferredMedium(getPrefM(pref));
                    lcpvo.setTypeOid(pref.getTypeOid());
                    if (pref.getContactPoints() != null) {
                        for (Object obj1 : pref.getContactPoints()) {
                            if (obj1 != null && obj1 instanceof ContactPointVO) {
                                ContactPointVO cnt = (ContactPointVO) obj1;
                                LibertyContactPointVO lcptvo = getLibertyContactPointVO(cnt);
                                lcpvo.getContactPointVO().add(lcptvo);
                            }
                        }
                    }
                    // A preference is still added when it has no contact points; its contact point
                    // list is then left empty.
                    partyVODetails.getContactPreferenceVO().add(lcpvo);
                }
            }
        }
        if (party.getPartyregistrations() != null) {
            for (Object obj : party.getPartyregistrations()) {
                if (obj != null && obj instanceof PartyRegistrationVO) {
                    PartyRegistrationVO prvo = (PartyRegistrationVO) obj;
                    partyVODetails.getPartyRegistrationVO().add(getLibertyPartyRegistrationVO(prvo));
                }
            }
        }
        partyVODetails.setCreatedBy(party.getCreatedBy());
        partyVODetails.setCreationTime(getDateToXMLDate(party.getCreationTime()));
        partyVODetails.setEffectiveFrom(getDateToXMLDate(party.getEffectiveFrom()));
        // The effective-to value goes through getEffectiveToDate, so a party with no end of
        // validity is sent with the 9999-12-31 constant rather than an empty value.
        partyVODetails.setEffectiveTo(getEffectiveToDate(party.getEffectiveTo()));
        partyVODetails.setExternalReference(party.getExternalReference());
        // A missing financial account detail stays null in the output.
        partyVODetails.setFinancialAccountDetailVO(getLibertyFinancialAccountDetailVO(party.getFinancialAccountDetailVO()));
        // getObjectReference() is dereferenced without a check, so every party converted here must
        // carry an object reference.
        partyVODetails.setOid(party.getObjectReference().getObjectOid());
        // Only organisations get an organisation sub-element; for any other party type it stays
        // unset.
        if (party instanceof OrganisationVO) {
            LibertyOrganisationVO orgVO = getLibertyOrganisationVO((OrganisationVO) party);
            partyVODetails.setOrganisationVO(orgVO);
        }
        partyVODetails.setPartyNameVO(getLibertyPartyNameVO(party.getDefaultPartyNameVO()));
        partyVODetails.setReplacementTime(getDateToXMLDate(party.getReplacementTime()));
        partyVODetails.setStatusCode(getStatusCode(party.getStatusCodeVO()));
        partyVODetails.setStatusReason(party.getStatusReason());
        partyVODetails.setTypeOid(party.getTypeOid());
        return partyVODetails;
    }

    /**
     * Applies the same mapping as the PartyVO overload to the party wrapped by the supervisor
     * role, then adds the sub-type. getPartyVO() is called afresh for each field and is not
     * null-checked, so the role must wrap a party. A change to the party mapping has to be made in
     * both overloads to keep the two outputs alike.
     */
    private static LibertyPartyVO getLibertyPartyVO(SupervisorRoleNodeVO supervisorRoleNodeVO) {

        if (supervisorRoleNodeVO == null) {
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
                    if (pref.getContactPoints() != null) {
                        for (Object obj1 : pref.getContactPoints()) {
                            if (obj1 != null && obj1 instanceof ContactPointVO) {
                                ContactPointVO cnt = (ContactPointVO) obj1;
                                LibertyContactPointVO lcptvo = getLibertyContactPointVO(cnt);
                                lcpvo.getContactPointVO().add(lcptvo);
                            }
                        }
                    }
                    partyVODetails.getContactPreferenceVO().add(lcpvo);
                }
            }
        }
        if (supervisorRoleNodeVO.getPartyVO().getPartyregistrations() != null) {
            for (Object obj : supervisorRoleNodeVO.getPartyVO().getPartyregistrations()) {
                if (obj != null && obj instanceof PartyRegistrationVO) {
                    PartyRegistrationVO prvo = (PartyRegistrationVO) obj;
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
        if (supervisorRoleNodeVO.getPartyVO() instanceof OrganisationVO) {
            LibertyOrganisationVO orgVO = getLibertyOrganisationVO((OrganisationVO) supervisorRoleNodeVO.getPartyVO());
            partyVODetails.setOrganisationVO(orgVO);
        }
        partyVODetails.setPartyNameVO(getLibertyPartyNameVO(supervisorRoleNodeVO.getPartyVO().getDefaultPartyNameVO()));
        partyVODetails.setReplacementTime(getDateToXMLDate(supervisorRoleNodeVO.getPartyVO().getReplacementTime()));
        partyVODetails.setStatusCode(getStatusCode(supervisorRoleNodeVO.getPartyVO().getStatusCodeVO()));
        partyVODetails.setStatusReason(supervisorRoleNodeVO.getPartyVO().getStatusReason());
        partyVODetails.setTypeOid(supervisorRoleNodeVO.getPartyVO().getTypeOid());
        // The sub-type is the only value taken from the role itself rather than from its party.
        partyVODetails.setSubType(supervisorRoleNodeVO.getSubType());
        return partyVODetails;
    }

    /**
     * Copies the audit and validity fields common to every registration, then attaches the
     * subtype-specific elements.
     */
    private static LibertyPartyRegistrationVO getLibertyPartyRegistrationVO(PartyRegistrationVO prvo) {

        if (prvo == null) {
            return null;
        }

        LibertyPartyRegistrationVO ret = new LibertyPartyRegistrationVO();
        ret.setAuthorisedBy(prvo.getAuthorisedBy());
        ret.setCreatedBy(prvo.getCreatedBy());
        ret.setCreationTime(getDateToXMLDate(prvo.getCreationTime()));
        ret.setEffectiveFrom(getDateToXMLDate(prvo.getEffectiveFrom()));
        ret.setEffectiveTo(getEffectiveToDate(prvo.getEffectiveTo()));
        // The end date uses the plain conversion, so a null end date stays null, whereas a null
        // effective-to date becomes 9999-12-31.
        ret.setEndDate(getDateToXMLDate(prvo.getEndDate()));
        ret.setExternalReference(prvo.getExternalReference());
        ret.setIssueDate(getDateToXMLDate(prvo.getIssueDate()));
        ret.setReplacementTime(getDateToXMLDate(prvo.getReplacementTime()));
        ret.setRequestDate(getDateToXMLDate(prvo.getRequestDate()));
        ret.setStatusCode(getStatusCode(prvo.getStatusCodeVO()));
        ret.setStatusReason(prvo.getStatusReason());
        ret.setTypeOid(prvo.getTypeOid());
        // Each of these three helpers returns null unless prvo is an instance of its matching
        // registration subclass. For example, a VATRegistrationVO fills only the VAT element and
        // leaves the identity card and income tax elements null.
        ret.setVATNumberVO(getLibertyVATNumberVO(prvo));
        ret.setIdentityCardVO(getLibertyIdentityCardVO(prvo));
        ret.setIncomeTaxRegistrationVO(getLibertyIncomeTaxRegistrationVO(prvo));
        return ret;
    }

    /**
     * Carries only the legal form; a missing legal form leaves it unset. The organisation argument
     * itself is not null-checked.
     */
    private static LibertyOrganisationVO getLibertyOrganisationVO(OrganisationVO organisation) {

        LibertyOrganisationVO orgVO = new LibertyOrganisationVO();
        if (organisation.getLegalFormVO() != null) {
            orgVO.setLegalForm(getLegalForm(organisation.getLegalFormVO()));
        }
        return orgVO;
    }

    /**
     * The address, electronic and telephone checks are separate ifs rather than an else chain.
     * Each element is set only when cnt is an instance of that type, and the others stay null. The
     * audit, validity and flag fields are copied for every contact point whatever its type.
     */
    private static LibertyContactPointVO getLibertyContactPointVO(ContactPointVO cnt) {

        LibertyContactPointVO lcptvo = new LibertyContactPointVO();
        if (cnt instanceof AddressVO) {
            AddressVO addvo = (AddressVO) cnt;
            LibertyAddressVO ladvo = new LibertyAddressVO();
            ladvo.setAddressLine(addvo.getAddressLine());
            ladvo.setCity(addvo.getCity());
            // The country is read through the address's country VO, which must be present for
            // every address, and is sent as its getCountryCode() value.
            ladvo.setCountry(addvo.getCountryCodeVO().getCountryCode());
            if (addvo instanceof PhysicalAddressVO) {
                PhysicalAddressVO padd = (PhysicalAddressVO) addvo;
                LibertyPhysicalAddressVO lpadd = new LibertyPhysicalAddressVO();
                lpadd.setBuildingName(padd.getBuildingName());
                lpadd.setFloorNumber(padd.getFloorNumber());
                lpadd.setHouseNumber(padd.getHouseNumber());
                lpadd.setStreet(padd.getStreet());
                lpadd.setUnitNumber(padd.getUnitNumber());
                ladvo.setPhysicalAddressVO(lpadd);
            }
            // The physical and postal checks are independent of each other as well, so each
            // sub-element depends only on its own instanceof test.
            if (addvo instanceof PostalAddressVO) {
                PostalAddressVO paddvo = (PostalAddressVO) addvo;
                LibertyPostalAddressVO lpaddvo = new LibertyPostalAddressVO();
                lpaddvo.setBoxNumber(paddvo.getBoxNumber());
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
        if (cnt instanceof ElectronicAddressVO) {
            ElectronicAddressVO eavo = (ElectronicAddressVO) cnt;
            LibertyElectronicAddressVO leavo = new LibertyElectronicAddressVO();
            leavo.setCanReceiveAttachments(eavo.getCanRecvAttachments());
            leavo.setElectronicAddress(eavo.getElectronicAddress());
            // The overload taking ElectronicAddressVO is chosen here from the static type of eavo.
            leavo.setElectronicType(getElecType(eavo));
            lcptvo.setElectronicAddressVO(leavo);
        }
        lcptvo.setIsActive(cnt.getIsActive());
        lcptvo.setIsDefault(cnt.getIsDefault());
        lcptvo.setIsPostalAddress(cnt.getIsPostal());
        lcptvo.setOid(cnt.getObjectOid());
        lcptvo.setReplacementTime(getDateToXMLDate(cnt.getReplacementTime()));
        if (cnt instanceof TelephoneNumberVO) {
            TelephoneNumberVO tel = (TelephoneNumberVO) cnt;
            LibertyTelephoneNumberVO ltelnvo = new LibertyTelephoneNumberVO();
            ltelnvo.setAreaCode(tel.getAreaCode());
            ltelnvo.setCountryPhoneCode(tel.getCountryPhoneCode());
            // The overload taking TelephoneNumberVO is chosen here. Both overloads store
            // getElectronicTypeVO().getName().
            ltelnvo.setElectronicType(getElecType(tel));
            ltelnvo.setExtension(tel.getExtension());
            ltelnvo.setLocalNumber(tel.getLocalNumber());
            ltelnvo.setMobile(tel.getMobile());
            lcptvo.setTelephoneNumberVO(ltelnvo);
        }
        return lcptvo !=null?lcptvo:null;
    }

    /**
     * Gives an identity card element only for a NationalRegistrationVO, with the country sent as
     * the country VO's name.
     */
    private static LibertyIdentityCardVO getLibertyIdentityCardVO(PartyRegistrationVO prvo) {
        if (prvo == null) {
            return null;
        }

        LibertyIdentityCardVO licvo = null;
        if (prvo instanceof NationalRegistrationVO) {
            licvo = new LibertyIdentityCardVO();
            licvo.setCountryCode(getCntryCde(prvo));
        }

        return licvo;
    }

    /**
     * Gives a VAT element only for a VATRegistrationVO, carrying the names of its country and tax
     * status VOs.
     */
    private static LibertyVATNumberVO getLibertyVATNumberVO(PartyRegistrationVO prvo) {
        if (prvo == null) {
            return null;
        }

        LibertyVATNumberVO lvnvo = null;
        if (prvo instanceof VATRegistrationVO) {
            lvnvo = new LibertyVATNumberVO();
            lvnvo.setCountryCode(getCountryCode(prvo));
            lvnvo.setTaxStatus(getTaxStat(prvo));
        }

        return lvnvo;
    }

    /**
     * Gives an income tax element only for an IncomeTaxRegistrationVO. Its country is taken
     * through getCountryCd, which reads getCountryCode() rather than getName(). Income tax and VAT
     * registrations therefore carry the country in different forms.
     */
    private static LibertyIncomeTaxRegistrationVO getLibertyIncomeTaxRegistrationVO(PartyRegistrationVO prvo) {
        if (prvo == null) {
            return null;
        }

        LibertyIncomeTaxRegistrationVO litrvo = null;
        if (prvo instanceof IncomeTaxRegistrationVO) {
            litrvo = new LibertyIncomeTaxRegistrationVO();
            litrvo.setCountryCode(getCountryCd(prvo));
            litrvo.setTaxStatus(getTaxStatus(prvo));
        }
        return litrvo;
    }

    /**
     * Only the external reference of the account detail is copied; a null detail gives null.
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
     * Copies the audit and validity fields common to all names, then adds one detail element.
     * UnstructuredNameVO is tested first and fills only the unstructured element. PersonNameVO
     * fills only the person element, and any other name subclass gets neither.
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
            lunvo.setAbbreviatedName(((UnstructuredNameVO) partyNameVO).getAbbreviatedName());
            lunvo.setFullName(((UnstructuredNameVO) partyNameVO).getFullName());
            ret.setUnstructuredNameVO(lunvo);
        } else if (partyNameVO instanceof PersonNameVO) {
            LibertyPersonNameVO lpnvo = new LibertyPersonNameVO();
            lpnvo.setFirstName(((PersonNameVO) partyNameVO).getFirstName());
            lpnvo.setInitials(((PersonNameVO) partyNameVO).getInitials());
            lpnvo.setKnownAsName(((PersonNameVO) partyNameVO).getKnownAsName());
            lpnvo.setLastName(((PersonNameVO) partyNameVO).getLastName());
            lpnvo.setMiddleNames(((PersonNameVO) partyNameVO).getMiddleNames());
            // Prefix and suffix titles are single name-value objects. Each is wrapped as one
            // enumeration, or left null when absent.
            lpnvo.setPrefixTitles(getPrefTitles(((PersonNameVO) partyNameVO).getPrefixTitleVO()));
            lpnvo.setSuffixTitles(getPrefSuff(((PersonNameVO) partyNameVO).getSuffixTitleVO()));
            ret.setPersonNameVO(lpnvo);
        }
        return ret;
    }

    /**
     * These registration helpers cast prvo to a fixed subclass without checking it, so they may be
     * called only after the matching instanceof test, as the three registration element helpers
     * do. The null guard covers prvo itself, not the country or tax status VO that is read from
     * it.
     */
    private static LibertyEnumeration getCntryCde(PartyRegistrationVO prvo) {
        if (prvo == null) {
            return null;
        }
        LibertyEnumeration lenum = new LibertyEnumeration();
        lenum.setValue(((NationalRegistrationVO) prvo).getCountryCodeVO().getName());
        return lenum;
    }

    private static LibertyEnumeration getCountryCode(PartyRegistrationVO prvo) {
        if (prvo == null) {
            return null;
        }
        LibertyEnumeration lenum = new LibertyEnumeration();
        lenum.setValue(((VATRegistrationVO) prvo).getCountryCodeVO().getName());
        return lenum;
    }

    private static LibertyEnumeration getTaxStat(PartyRegistrationVO prvo) {
        if (prvo == null) {
            return null;
        }
        LibertyEnumeration lenum = new LibertyEnumeration();
        lenum.setValue(((VATRegistrationVO) prvo).getTaxStatusVO().getName());
        return lenum;
    }

    private static LibertyEnumeration getTaxStatus(PartyRegistrationVO prvo) {
        if (prvo == null) {
            return null;
        }
        LibertyEnumeration lenum = new LibertyEnumeration();
        lenum.setValue(((IncomeTaxRegistrationVO) prvo).getTaxStatusVO().getName());
        return lenum;
    }

    private static LibertyEnumeration getCountryCd(PartyRegistrationVO prvo) {
        if (prvo == null) {
            return null;
        }
        LibertyEnumeration lenum = new LibertyEnumeration();
        // This reads the country VO's getCountryCode(), while getCntryCde and getCountryCode above
        // read getName().
        lenum.setValue(((IncomeTaxRegistrationVO) prvo).getCountryCodeVO().getCountryCode());
        return lenum;
    }

    /**
     * The postal address type VO must be present, because its name is read without a check.
     */
    private static LibertyEnumeration getPostAddType(PostalAddressVO paddvo) {
        if (paddvo == null) {
            return null;
        }
        LibertyEnumeration lenum = new LibertyEnumeration();
        lenum.setValue(paddvo.getPostalAddressTypeVO().getName());
        return lenum;
    }

    /**
     * Two overloads share this name and are chosen by the argument's static type; each requires a
     * non-null electronic type VO.
     */
    private static LibertyEnumeration getElecType(TelephoneNumberVO tel) {
        if (tel == null) {
            return null;
        }
        LibertyEnumeration lenum = new LibertyEnumeration();
        lenum.setValue(tel.getElectronicTypeVO().getName());
        return lenum;
    }

    private static LibertyEnumeration getElecType(ElectronicAddressVO eavo) {
        if (eavo == null) {
            return null;
        }
        LibertyEnumeration lenum = new LibertyEnumeration();
        lenum.setValue(eavo.getElectronicTypeVO().getName());
        return lenum;
    }

    /**
     * The other enumeration helpers store a VO's getName(). This one instead stores the
     * String.valueOf text of getLanguagePreference().
     */
    private static LibertyEnumeration getLanguagePreference(ContactPreferenceVO pref) {
        if (pref == null) {
            return null;
        }

        LibertyEnumeration lenum = new LibertyEnumeration();
        lenum.setValue(String.valueOf(pref.getLanguagePreference()));

        return lenum;
    }

    /**
     * The preferred medium VO must be present, because its name is read without a check.
     */
    private static LibertyEnumeration getPrefM(ContactPreferenceVO pref) {
        if (pref == null) {
            return null;
        }

        LibertyEnumeration lenum = new LibertyEnumeration();
        lenum.setValue(pref.getPreferredMediumVO().getName());

        return lenum;
    }

    private static LibertyEnumeration getPrefTitles(PrefixTitleVO prefTitleVO) {
        if (prefTitleVO == null) {
            return null;
        }


        LibertyEnumeration lenum = new LibertyEnumeration();
        lenum.setValue(prefTitleVO.getName());

        return lenum;
    }

    /**
     * A null status code gives a null enumeration, so parties and registrations without a status
     * leave the element unset.
     */
    private static LibertyEnumeration getStatusCode(StatusCodeVO statusCodeVO) {
        if (statusCodeVO == null) {
            return null;
        }

        LibertyEnumeration lenums = new LibertyEnumeration();
        lenums.setValue(statusCodeVO.getName());

        return lenums;
    }

    /**
     * The null check duplicates the caller's test in getLibertyOrganisationVO, so the helper also
     * stays usable on its own.
     */
    private static LibertyEnumeration getLegalForm(LegalFormVO legalFormVO) {
        if (legalFormVO == null) {
            return null;
        }

        LibertyEnumeration lenum = new LibertyEnumeration();
        lenum.setValue(legalFormVO.getName());

        return lenum;
    }

    private static LibertyEnumeration getPrefSuff(SuffixTitleVO suffTitleVO) {
        if (suffTitleVO == null) {
            return null;
        }

        LibertyEnumeration lenum = new LibertyEnumeration();

        lenum.setValue(suffTitleVO.getName());

        return lenum;
    }

    /**
     * A null input does not give null here: the missing date becomes the 9999-12-31 constant, so
     * open-ended validity is sent as that date. For example, effectiveTo null becomes
     * 9999-12-31T00:00:00 with the default zone's offset. The result can still be null if
     * getDateToXMLDate fails.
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
     * Null maps to null. The date is placed in a calendar from Calendar.getInstance() and cast to
     * GregorianCalendar. The XML value therefore keeps the default time zone offset along with
     * date, time and milliseconds. A new DatatypeFactory is created on every call.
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
}
