/*
 * Converts party data in both directions between the party component's value objects (VOs) and the
 * DTOs that callers work with. It covers persons, employees, organisations, hierarchy nodes and
 * advanced practices, along with party roles, contact preferences, tax and BBBEE registrations,
 * medical aid, FAIS licences and explicit agreements. The bean keeps no state of its own between
 * calls and uses its injected managers only for lookups, such as finding a role player by oid or
 * loading the roles linked to a party. Most VO-to-DTO methods build a new DTO. Several DTO-to-VO
 * methods instead update a VO passed in, so that its oids, versions and dirty flags survive, and
 * create a VO only when none is given. convertPartyVOToPartyDTO reads through a PartyVOAccessor
 * and calls the role and link converters here for nested data, while the convertPartyVOFromDto
 * overloads write through an accessor and report date changes in a ConverterResponse.
 */
package za.co.garvevan.business.converter;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.client.vo.PropertyVO;
import za.co.garvevan.agreement.client.vo.TemporalPropertyVO;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.database.enums.DatabaseEnumHelper;
import za.co.garvevan.dto.advancedPractice.AdvancedPracticeDTO;
import za.co.garvevan.dto.advancedPractice.AdvancedPracticeManagerDTO;
import za.co.garvevan.dto.advancedPractice.AdvancedPracticeMemberDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.agreementprivileges.AgreementPrivilegesDataDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.common.SearchResultBaseDataDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.databaseenum.BranchCategoryEnumDTO;
import za.co.garvevan.dto.databaseenum.CostCenterDBEnumDTO;
import za.co.garvevan.dto.databaseenum.CountryCodeDBEnumDTO;
import za.co.garvevan.dto.databaseenum.EthnicityDBEnumDTO;
import za.co.garvevan.dto.databaseenum.FAISSupervisionTypeDBEnumDTO;
import za.co.garvevan.dto.databaseenum.GenderDBEnumDTO;
import za.co.garvevan.dto.databaseenum.JobTitleDBEnumDTO;
import za.co.garvevan.dto.databaseenum.LanguagePreferenceDBEnumDTO;
import za.co.garvevan.dto.databaseenum.LegalFormDBEnumDTO;
import za.co.garvevan.dto.databaseenum.MaritalStatusDBEnumDTO;
import za.co.garvevan.dto.databaseenum.OrganisationExternalTypeEnumDTO;
import za.co.garvevan.dto.databaseenum.PartyStatusDBEnumDTO;
import za.co.garvevan.dto.databaseenum.PostalAddressTypeDBEnumDTO;
import za.co.garvevan.dto.databaseenum.PrefixTitleDBEnumDTO;
import za.co.garvevan.dto.hierarchy.MIReportingDTO;
import za.co.garvevan.dto.hierarchy.MiHierarchyNodeCharacteristicsDTO;
import za.co.garvevan.dto.party.EmployeeDTO;
import za.co.garvevan.dto.party.HierarchyEmployeeLinkDTO;
import za.co.garvevan.dto.party.HierarchyLBFNDPLinkDTO;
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
import za.co.garvevan.dto.party.contactdetail.type.ContactDetailType;
import za.co.garvevan.dto.party.contactdetail.type.ElectronicType;
import za.co.garvevan.dto.party.contactdetail.type.UsageType;
import za.co.garvevan.dto.party.fais.FAISLicenseCategoryDTO;
import za.co.garvevan.dto.party.fais.supervision.FAISCategorySupervisionDTO;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.dto.party.taxdetails.BBBEEDTO;
import za.co.garvevan.dto.party.taxdetails.DirectivesDTO;
import za.co.garvevan.dto.party.taxdetails.LabourBrokersDTO;
import za.co.garvevan.dto.party.taxdetails.TaxAdvisorDTO;
import za.co.garvevan.dto.party.taxdetails.TaxDetailsDTO;
import za.co.garvevan.dto.party.taxdetails.TrustCompDTO;
import za.co.garvevan.dto.party.taxdetails.VatDTO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleRolePlayerFLO;
import za.co.garvevan.dto.rating.DescriptionDTO;
import za.co.garvevan.dto.userprofiles.ExplicitAgreementDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.persistence.TemporalityHelper;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.party.PARTY_ID_TYPE;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.party.PartyStatusType;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.process.partymanager.PartyManager;
import za.co.garvevan.party.process.partymanager.PartyManagerHome;
import za.co.garvevan.party.process.roleplayer.RolePlayerManager;
import za.co.garvevan.party.process.roleplayer.RolePlayerManagerHome;
import za.co.garvevan.party.vo.AddressVO;
import za.co.garvevan.party.vo.AgentLicenceVO;
import za.co.garvevan.party.vo.ContactPointVO;
import za.co.garvevan.party.vo.ContactPreferenceVO;
import za.co.garvevan.party.vo.DirectiveVO;
import za.co.garvevan.party.vo.ElectronicAddressVO;
import za.co.garvevan.party.vo.EmployeeVO;
import za.co.garvevan.party.vo.ExplicitAgreementVO;
import za.co.garvevan.party.vo.IncomeTaxRegistrationVO;
import za.co.garvevan.party.vo.NationalRegistrationVO;
import za.co.garvevan.party.vo.OrganisationVO;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.party.vo.PersonNameVO;
import za.co.garvevan.party.vo.PersonVO;
import za.co.garvevan.party.vo.PhysicalAddressVO;
import za.co.garvevan.party.vo.PostalAddressVO;
import za.co.garvevan.party.vo.TaxAdvisorVO;
import za.co.garvevan.party.vo.TelephoneNumberVO;
import za.co.garvevan.party.vo.VATRegistrationVO;
import za.co.garvevan.party.vo.bbbee.BBBEEDetailVO;
import za.co.garvevan.party.vo.bbbee.BBBEEVO;
import za.co.garvevan.party.vo.fais.FAISLicenseCategoryVO;
import za.co.garvevan.party.vo.fais.supervision.FAISCategorySupervisionVO;
import za.co.garvevan.party.vo.medicalaid.MedicalAidDetailVO;
import za.co.garvevan.party.vo.medicalaid.MedicalAidVO;
import za.co.garvevan.party.vo.namevalue.CountryCodeVO;
import za.co.garvevan.party.vo.namevalue.ElectronicTypeVO;
import za.co.garvevan.party.vo.namevalue.EthnicityVO;
import za.co.garvevan.party.vo.namevalue.GenderVO;
import za.co.garvevan.party.vo.namevalue.JobTitleVO;
import za.co.garvevan.party.vo.namevalue.LanguagePreferenceVO;
import za.co.garvevan.party.vo.namevalue.LegalFormVO;
import za.co.garvevan.party.vo.namevalue.MaritalStatusVO;
import za.co.garvevan.party.vo.namevalue.PostalAddressTypeVO;
import za.co.garvevan.party.vo.namevalue.PrefixTitleVO;
import za.co.garvevan.party.vo.namevalue.StatusCodeVO;
import za.co.garvevan.persistence.rating.IDescriptionEntityManager;
import za.co.garvevan.persistence.rating.IMiHierarchyNodeAddressClassificationEntityManager;
import za.co.garvevan.persistence.rating.IMiHierarchyNodeCharacteristicsEntityManager;
import za.co.garvevan.persistence.rating.IRatingEntityManager;
import za.co.garvevan.persistence.rating.entity.Description;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeCharacteristicsEntity;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.srs.util.party.PartyVOAccessor;

/**
 * Stateless session bean whose references are all injected by the container. The two
 * IPartyManagement fields, partyManager and partyManagement, are separate injections of the same
 * interface, and different methods use one or the other for the same kinds of lookup.
 */
@Stateless
public class PartyConverter implements IPartyConverter {
	/**
	 * Home interface that getPartyVOWithObjectOid uses to create a remote PartyManager for each
	 * call. It has default access, unlike the other references.
	 */
	@EJB
	PartyManagerHome partyManagerHome;
	@EJB
	private IPartyManagement partyManager;
	/**
	 * Home interface for the remote role-player manager. getRolePlayerManager creates a fresh
	 * manager from it each time a PartyVOAccessor needs to read a party's linked roles and
	 * registrations.
	 */
	@EJB
	private RolePlayerManagerHome rolePlayerManagerHome;
	@EJB
	private IPartyManagement partyManagement;
	/**
	 * Used to resolve agreement role players by agreement number and to load the manager and
	 * member agreement roles of an advanced practice.
	 */
	@EJB
	private IAgreementManagement agreementManagement;
	/**
	 * Supplies the full list of medical aids that getMedicalAidValue searches by party oid.
	 */
	@EJB
	private IRatingEntityManager ratingEntityManager;
	/**
	 * Finds MI hierarchy node characteristics by branch type for buildMIReportingDTO and its
	 * protected wrapper.
	 */
	@EJB
	private IMiHierarchyNodeCharacteristicsEntityManager characteristicsEntityManager;
	@EJB
	private IMiHierarchyNodeAddressClassificationEntityManager classificationEntityManager;

	@EJB
	private IDescriptionEntityManager descriptionEntityManager;

	private static final Logger logger = Logger.getLogger(PartyConverter.class);

	/**
	 * Copies a PartyRoleDTO into the given VO, or into a new one when result is null, and returns
	 * that VO. In a normal role the DTO's main role player anchors the role and its role player
	 * reference becomes the context. In an inverse role the two are swapped, and the context
	 * details come from a party lookup by the main role player id, so a missing party surfaces as
	 * DataNotFoundException. When a caller passes an existing VO for a TaxAdvisorDTO, it must be a
	 * TaxAdvisorVO, because the tax advisor step at the end casts result to that class.
	 */
	@Override
	public PartyRoleVO convertPartyRoleDTOToPartyRoleVO(PartyRoleDTO partyRole,PartyRoleVO result) throws CommunicationException, DataNotFoundException {

		// Tax advisor roles carry extra fields, so they need a TaxAdvisorVO
		if (partyRole instanceof TaxAdvisorDTO && result == null) {

			result = new TaxAdvisorVO();

		}

		// This point is reached for every role that is not a tax advisor, and for any reused VO.
		// The null check keeps a TaxAdvisorVO that was created just above.
		if (result == null) {
			result = new PartyRoleVO();
		}

		result.setId(partyRole.getId());

		// The DTO's oid and id are two separate keys: oid becomes the VO's object oid, and id is
		// copied to id.
		result.setObjectOid(partyRole.getOid());
		// createdBy is held as text on the VO, so the numeric party id is written as its decimal
		// string; a creator id of 4711 becomes "4711".
		result.setCreatedBy(String.valueOf(partyRole.getCreatedByPartyID()));
		result.setTypeOid(partyRole.getType());
		result.setVersion(partyRole.getVersion());
		result.setSubType(partyRole.getSubtype());
		result.setSubTypeId(partyRole.getSubTypeId());
		// A role with no creation time is stamped with the current time, so the VO never leaves
		// this method with a null creation time.
		if (partyRole.getCreationTime() == null) {
			result.setCreationTime(new Timestamp(new Date().getTime()));
		} else {
			result.setCreationTime(new Timestamp(partyRole.getCreationTime()
					.getTime()));
		}
		result.setEffectiveFrom(partyRole.getEffectiveFrom());
		result.setEffectiveTo(partyRole.getEffectiveTo());

		// Normal direction: the main role player plays the role, and the referenced object (its
		// component, oid and type) is the context the role is played in.
		if (!partyRole.isInverseRole()) {

			result.setRolePlayerAnchor(partyRole.getMainRolePlayerID());
			result.setRootPartyAnchor(partyRole.getMainRolePlayerID());
			result.setComponentId(partyRole.getRolePlayerReference()
					.getComponentOid());
			result.setContextId(partyRole.getRolePlayerReference().getOid());
			result.setContextType(partyRole.getRolePlayerReference()
					.getTypeOid());

		} else {

			// Get the party that we have to link to
			ResultPartyDTO partyLinkedTo = partyManagement
					.findPartyWithObjectOid(partyRole.getMainRolePlayerID()
							.longValue());

			// Set the link
			result.setRolePlayerAnchor(partyRole.getRolePlayerReference()
					.getOid());
			// Inverse direction: the referenced party becomes both the player and the root anchor.
			// The looked-up main role player supplies the component, oid and type of the context.
			result.setRootPartyAnchor(partyRole.getRolePlayerReference()
					.getOid());

			// Get the details of the party that the role needs to be linked to
			// from the party DTO
			result.setComponentId(partyLinkedTo.getComponentOid());
			result.setContextId(partyLinkedTo.getOid());
			result.setContextType(partyLinkedTo.getTypeOid());

		}

		// Tax advisor roles carry two more fields. The cast of result holds when the VO was
		// created above, or when the caller passed a TaxAdvisorVO.
		if (partyRole instanceof TaxAdvisorDTO) {
			TaxAdvisorDTO taxAdvisorDTO = (TaxAdvisorDTO) partyRole;
			TaxAdvisorVO existingTaxAdvisorVO = (TaxAdvisorVO) result;
			existingTaxAdvisorVO.setTaxLegalEntityName(taxAdvisorDTO
					.getTaxLegalEntityName());
			existingTaxAdvisorVO.setTaxPractitionerNumber(taxAdvisorDTO
					.getTaxPractitionerNumber());

		}

		return result;

	}

	/**
	 * Builds a PartyRoleDTO, or a TaxAdvisorDTO for a TaxAdvisorVO, from a role VO. With
	 * invertRole false, the VO's player becomes the main role player and its context becomes the
	 * role player reference; that reference can be swapped for a full party or agreement record
	 * when fillInExtraRolePlayerReferenceDetails is set. With invertRole true, the DTO is marked
	 * inverse, the context becomes the main role player, and the player party is always looked up.
	 * When a lookup finds nothing, a warning is logged and the minimal reference built from the VO
	 * is kept, so callers still get a usable DTO.
	 */
	@Override
	public PartyRoleDTO convertPartyRoleVoToPartyRoleDTO(PartyRoleVO vo,
			boolean fillInExtraRolePlayerReferenceDetails, boolean invertRole) {

		PartyRoleDTO result = new PartyRoleDTO();

		if (vo instanceof TaxAdvisorVO) {
			result = new TaxAdvisorDTO();
		}

		result.setCreationTime(vo.getCreationTime());
		result.setEffectiveFrom(vo.getEffectiveFrom());
		result.setEffectiveTo(vo.getEffectiveTo());
		result.setId(vo.getId());
		result.setOid(vo.getObjectOid());
		result.setType(vo.getTypeOid());
		result.setVersion(vo.getVersion());
		result.setSubTypeId(vo.getSubType());
		// The VO keeps createdBy as text. A null or non-numeric value is swallowed here and leaves
		// the DTO's created-by id at its default value.
		try {
			result.setCreatedByPartyID(Long.parseLong(vo.getCreatedBy()));
		} catch (Exception e) {
			// If this fails then what ever
		}

		if (!invertRole) {
			result.setMainRolePlayerID(vo.getRolePlayerAnchor());
			// Minimal reference built from the VO's own context fields, with a blank name. It is
			// what the DTO ends up with unless a lookup below replaces it.
			SearchResultBaseDataDTO roleReference = new SearchResultBaseDataDTO();
			roleReference.setComponentOid(vo.getComponentId());
			roleReference.setName("");
			roleReference.setOid(vo.getContextId());
			roleReference.setTypeOid(vo.getContextType());

			// Only look up the full role player reference when asked to
			if (fillInExtraRolePlayerReferenceDetails
					&& (vo.getComponentId() == ComponentEnum._PARTY || vo
							.getComponentId() == ComponentEnum._AGREEMENT)) {
				if (vo.getComponentId() == ComponentEnum._PARTY) {
					try {
						roleReference = partyManagement
								.findPartyWithObjectOid(vo.getContextId());
					} catch (DataNotFoundException e) {
						logger
								.warn("Method convertPartyRoleVoToPartyRoleDTO: Could not find a party with oid "
										+ vo.getContextId());
						// Oh well, break through even though we do not manage
						// to find it.
					}
				} else if (vo.getComponentId() == ComponentEnum._AGREEMENT) {
					try {
						// For agreement contexts the context id is passed to the agreement-number
						// lookup, which returns the search result that replaces the reference.
						roleReference = agreementManagement
								.findAgreementWithSRSAgreementNr(vo
										.getContextId());
					} catch (DataNotFoundException e) {
						logger
								.warn("Method convertPartyRoleVoToPartyRoleDTO: Could not find an agreement with id "
										+ vo.getContextId());
						// Oh well, break through even though we do not manage
						// to find it.
					}
				}
			}

			result.setRolePlayerReference(roleReference);
		} else {

			// An inverse DTO describes the role from the context's side: the context id becomes
			// the main role player, and the reference points at the party that actually plays the
			// role.
			result.setInverseRole(true);
			result.setMainRolePlayerID(vo.getContextId());
			// This minimal party reference is kept only when the lookup that follows throws
			// DataNotFoundException.
			SearchResultBaseDataDTO roleReference = new SearchResultBaseDataDTO();
			roleReference.setComponentOid(ComponentEnum._PARTY);
			roleReference.setName("");
			roleReference.setOid(vo.getRolePlayerAnchor());
			try {
				roleReference = partyManagement
						.findPartyWithObjectOid(vo.getRolePlayerAnchor());
			} catch (DataNotFoundException e) {
				logger
						.warn("Method convertPartyRoleVoToPartyRoleDTO: Could not find a party with oid "
								+ vo.getRolePlayerAnchor());
				// Oh well, break through even though we do not manage to find
				// it.
			}
			result.setRolePlayerReference(roleReference);

		}

		// The cast of result holds because a TaxAdvisorDTO was created at the start for exactly
		// this VO class.
		if (vo instanceof TaxAdvisorVO) {
			TaxAdvisorVO advisorVO = (TaxAdvisorVO) vo;
			TaxAdvisorDTO advisorDTO = (TaxAdvisorDTO) result;
			advisorDTO.setTaxPractitionerNumber(advisorVO
					.getTaxPractitionerNumber());
			advisorDTO.setTaxLegalEntityName(advisorVO.getTaxLegalEntityName());
		}

		return result;

	}

	/**
	 * Creates a new remote RolePlayerManager on every call. Remote and create failures are wrapped
	 * in CommunicationException, which needs no throws clause here, so callers do not have to
	 * handle checked remote exceptions.
	 */
	private RolePlayerManager getRolePlayerManager() {
		try {
			return rolePlayerManagerHome.create();
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (CreateException e) {
			throw new CommunicationException(e);
		}
	}

	/**
	 * Builds the most specific PartyDTO for a party VO, reading names, registrations and linked
	 * roles through a PartyVOAccessor that is backed by a fresh role-player manager. A PersonVO
	 * becomes an EmployeeDTO when the accessor finds an employee role, and a PersonDTO otherwise.
	 * An OrganisationVO becomes a HierarchyNodeDTO when its party type matches a hierarchy type,
	 * an AdvancedPracticeDTO when its type is ADVANCEDPRACTICE, and an OrganisationDTO otherwise.
	 * The fields every party shares are filled at the end, where an effective-to equal to the
	 * temporal max date is returned as null. The VO must be a PersonVO or an OrganisationVO,
	 * because that shared step assumes a result exists.
	 */
	@Override
	public PartyDTO convertPartyVOToPartyDTO(
			PartyVO partyVOWithRegistrationDetails) {
		PartyDTO result = null;
		PartyVOAccessor partyVOAccessor = new PartyVOAccessor(
				getRolePlayerManager(), partyVOWithRegistrationDetails);
		if (partyVOWithRegistrationDetails instanceof PersonVO) {
			EmployeeVO empVo = partyVOAccessor.getEmployee();
			PersonVO vo = (PersonVO) partyVOWithRegistrationDetails;
			// The employee role alone decides between the two DTO classes. EmployeeDTO is a
			// PersonDTO, so the person fields filled below apply to both.
			if (empVo != null) {
				// Employees is a type of PersonDTO
				result = new EmployeeDTO();

				((EmployeeDTO) result).setEmployeeNumber(empVo
						.getExternalReference());
				// A job title value of zero or below means no title, and the DTO's title is left
				// unset; a positive value is turned into its database enum.
				if (empVo.getJobTitleVO() != null
						&& empVo.getJobTitleVO().getValue() > 0) {
					((EmployeeDTO) result)
							.setJobTitle((JobTitleDBEnumDTO) (DatabaseEnumHelper
									.getDatabaseEnumUsingKey(
											JobTitleDBEnumDTO.class, empVo
													.getJobTitleVO().getValue())));
				}
				((EmployeeDTO) result).setJobStartDate(empVo.getEffectiveFrom());
				((EmployeeDTO) result).setEmployeeRoleID(empVo.getObjectOid());
				((EmployeeDTO) result).setStanlibUACFID(partyVOAccessor.getStanlibUACFID());
				((EmployeeDTO) result).setContractedDate(empVo.getContractedDate());
				((EmployeeDTO) result).setTenureStartDate(empVo.getTenureStartDate());
				((EmployeeDTO) result).setIndustryStartDate(empVo.getIndustryStartDate());

				// Each role query below passes a one-element type list, so it returns roles of
				// that single type only.
				List<PartyRoleType> roleTypeList = new ArrayList<PartyRoleType>(
						1);

				/*
				 * First determine whether this employee has a Wealthconnection
				 * role, and if so set the role on the wealth connection role
				 * dto.
				 */
				roleTypeList.add(PartyRoleType.WEALTHCONNECTIONUSER);
				Collection<PartyRoleVO> wcRoles = partyManagement
						.getPartyRolesVOsForPartyOID(vo.getObjectOid(),
								roleTypeList);
				// Several roles of this type are tolerated: a warning is logged, and the first one
				// the collection's iterator gives is converted with full reference lookup.
				if (wcRoles.size() > 1) {
					logger
							.warn("More than one Wealth connection Role was retrieved for party with Oid "
									+ vo.getObjectOid());
				}
				if (wcRoles.size() > 0) {
					((EmployeeDTO) result)
							.setWealthConnectionRole(convertPartyRoleVoToPartyRoleDTO(
									wcRoles.iterator().next(), true, false));
				}

				// A fresh list is built for the next query so that it asks for the test-user role
				// type alone, not both types.
				roleTypeList = new ArrayList<PartyRoleType>(1);

				/*
				 * Then determine whether this employee has a Wealthconnection
				 * test role, and if so set it on the wealth connection test
				 * role dto.
				 */
				roleTypeList.add(PartyRoleType.WEALTHCONNECTIONTESTUSER);
				Collection<PartyRoleVO> wcTestRoles = partyManagement
						.getPartyRolesVOsForPartyOID(vo.getObjectOid(),
								roleTypeList);
				if (wcTestRoles.size() > 1) {
					logger
							.warn("More than one Wealth connection Test Role was retrieved for party with Oid "
									+ vo.getObjectOid());
				}
				if (wcTestRoles.size() > 0) {
					((EmployeeDTO) result)
							.setWealthConnectionTestRole(convertPartyRoleVoToPartyRoleDTO(
									wcTestRoles.iterator().next(), true, false));
				}

			} else {
				// Only person
				if (result == null) {
					// Reached only for a person with no employee role, where result is still null.
					result = new PersonDTO();
				}
			}

			// Populate person
			((PersonDTO) result).setFirstName(partyVOAccessor.getFirstName());
			((PersonDTO) result).setKnowAsName(partyVOAccessor
					.getKnownAsName());
			((PersonDTO) result).setMiddleName(partyVOAccessor
					.getMiddleNames());
			((PersonDTO) result).setSurname(partyVOAccessor.getLastName());
			((PersonDTO) result).setMaidenName(partyVOAccessor.getMaidenName());
			((PersonDTO) result).setInitials(partyVOAccessor.getInitials());
			// A missing language preference, or one with value zero, leaves the DTO's language
			// unset.
			if (vo.getLanguagePreferenceVO() != null
					&& vo.getLanguagePreferenceVO().getValue() != 0) {
				((PersonDTO) result)
						.setLanguagePreference((LanguagePreferenceDBEnumDTO) (DatabaseEnumHelper
								.getDatabaseEnumUsingKey(
										LanguagePreferenceDBEnumDTO.class, vo
												.getLanguagePreferenceVO()
												.getValue())));
			}

			// The title, gender, marital status and race ids are mapped only when positive; zero
			// means that no value is recorded.
			if (partyVOAccessor.getTitleID() > 0) {
				((PersonDTO) result)
						.setTitle((PrefixTitleDBEnumDTO) (DatabaseEnumHelper
								.getDatabaseEnumUsingKey(
										PrefixTitleDBEnumDTO.class,
										partyVOAccessor.getTitleID())));
			}

			((PersonDTO) result).setDateOfBirth(partyVOAccessor.getBirthDate());
			if (partyVOAccessor.getGenderID() > 0) {
				((PersonDTO) result)
						.setGender((GenderDBEnumDTO) (DatabaseEnumHelper
								.getDatabaseEnumUsingKey(GenderDBEnumDTO.class,
										partyVOAccessor.getGenderID())));
			}

			// Get the preferred national registration
			((PersonDTO) result).setIdentificationNumber(partyVOAccessor
					.getPreferredNationalRegistrationID());

			// Get national registration type
			try {
				((PersonDTO) result).setIdentificationNumberType(PARTY_ID_TYPE
						.getTypeUsingKey((int) partyVOAccessor
								.getPreferredNationalRegistrationType()));
			} catch (Exception e) {
				// Mapping the registration type number to PARTY_ID_TYPE can throw for a number it
				// does not know. The error is logged with the party oid and the type is cleared,
				// so one bad code does not stop the rest of the conversion.
				logger.error("A problem occured when getting the id type for party " + ((PartyDTO) result).getOid() +
						" using type number " + partyVOAccessor.getPreferredNationalRegistrationType() + " msg:" + e.getMessage());
				((PersonDTO) result).setIdentificationNumberType(null);
			}

			// Get preferred national passport regirstration

			PartyRegistrationVO reg = partyVOAccessor.getRegistrationVO(
					partyVOAccessor.getPreferredNationalRegistrationType(),
					vo);
			// The passport country comes from the preferred national registration, and only when
			// that registration is a NationalRegistrationVO carrying a country code.
			if ((reg != null) && (reg instanceof NationalRegistrationVO)) {
				CountryCodeVO c = ((NationalRegistrationVO) reg)
						.getCountryCodeVO();
				if (c != null) {
					((PersonDTO) result)
							.setPassportCountry((CountryCodeDBEnumDTO) (DatabaseEnumHelper
									.getDatabaseEnumUsingKey(
											CountryCodeDBEnumDTO.class, c
													.getValue())));
				}
			}

			if (partyVOAccessor.getMaritalStatusID() > 0) {
				((PersonDTO) result)
						.setMaritalStatus((MaritalStatusDBEnumDTO) (DatabaseEnumHelper
								.getDatabaseEnumUsingKey(
										MaritalStatusDBEnumDTO.class,
										partyVOAccessor.getMaritalStatusID())));
			}
			if (partyVOAccessor.getRaceID() > 0) {
				((PersonDTO) result).setRace((EthnicityDBEnumDTO) (DatabaseEnumHelper
						.getDatabaseEnumUsingKey(EthnicityDBEnumDTO.class,
								partyVOAccessor.getRaceID())));
			}

			// Nationality is keyed by a string id, so both null and the empty string mean that no
			// nationality is set.
			if (partyVOAccessor.getNationalityID() != null
					&& !"".equals(partyVOAccessor.getNationalityID())) {
				((PersonDTO) result)
						.setNationality((CountryCodeDBEnumDTO) (DatabaseEnumHelper
								.getDatabaseEnumUsingKey(
										CountryCodeDBEnumDTO.class,
										partyVOAccessor.getNationalityID())));
			}
			 ((PersonDTO) result).setSecurityId(partyVOAccessor.getUACFID());
			((PersonDTO) result).setTypeDescription("");
			((PersonDTO) result).setVersion(partyVOWithRegistrationDetails
					.getVersion());
			((PersonDTO) result).setUPN(vo.getUPN());
			// Get all the tax adviser roles

			List<PartyRoleType> roleTypeList = new ArrayList<PartyRoleType>(1);
			// Only the first tax advisor role is used. The cast to TaxAdvisorDTO relies on that
			// role VO being a TaxAdvisorVO, for which the role converter builds a TaxAdvisorDTO.
			roleTypeList.add(PartyRoleType.TAXADVISOR);
			Collection<PartyRoleVO> taxRoles = partyManagement
					.getPartyRolesVOsForPartyOID(vo.getObjectOid(),
							roleTypeList);
			if (taxRoles.size() > 1) {
				logger
						.warn("More than one TaxAdvisor Role was retrieved for party with Oid "
								+ vo.getObjectOid());
			}
			if (taxRoles.size() > 0) {
				((PersonDTO) result)
						.setTaxAdvisorDTO((TaxAdvisorDTO) convertPartyRoleVoToPartyRoleDTO(
								taxRoles.iterator().next(), true, false));
			}
		} else if (partyVOWithRegistrationDetails instanceof OrganisationVO) {
			// The party type decides the DTO class: it is compared with each hierarchy type oid,
			// and a match turns the organisation into a HierarchyNodeDTO.
			long type = partyVOAccessor.getPartyType();
			List<IDValueDTO> companyTypes = null;
			try {
				// When no hierarchy types are found, an empty list skips the loop, and the party
				// is treated as an ordinary organisation unless it is an advanced practice.
				companyTypes = partyManager.getHierarchyTypeList();
			} catch (DataNotFoundException e) {
				companyTypes = Collections.emptyList();
			}

			for (IDValueDTO value : companyTypes) {
				if (type == value.getOid()) {
					// I have found a matching node so I create a hierarchy node
					// dto
					result = new HierarchyNodeDTO();

					HierarchyNodeDTO node = (HierarchyNodeDTO) result;
					String knownAsName = partyVOAccessor.getKnownAsName();
					node.setBranchCode(partyVOAccessor.getExternalReference());

					// Add the channel to the party node
					long channel = partyVOAccessor.getChannel();
					// A channel id of zero means there is no channel. A channel oid that cannot be
					// found is left as null, and the rest of the node is still built.
					if (channel != 0) {
						try {
							node.setChannel(partyManager
									.findPartyWithObjectOid(channel));
						} catch (DataNotFoundException e) {
							// Do not set it at all
							node.setChannel(null);
						}
					}

					int externalType = partyVOAccessor.getExternalType();
					node
							.setExternalType((OrganisationExternalTypeEnumDTO) (DatabaseEnumHelper
									.getDatabaseEnumUsingKey(OrganisationExternalTypeEnumDTO.class,
											externalType)));
					// The known-as name, branch category and external type feed
					// buildMIReportingDTO, which adds the matching MI characteristics and the
					// category enum.
					int branchCategory = partyVOAccessor.getBranchCategory();
					ContactDetailDTO vContactDetailDTO = null;

					// Build the MiReporting DTO Object here by using the
					// passed properties
					MIReportingDTO miReportingDTO = buildMIReportingDTO(
							knownAsName, branchCategory, externalType);
					node.setMiReportingDTO(miReportingDTO);
					long costCentreId = partyVOAccessor.getCostCentre();
					// A cost centre of zero means none. The id is narrowed to int for the enum
					// lookup, and any failure in that lookup prints the stack trace and leaves the
					// cost centre null.
					if (costCentreId != 0) {
						try {
							node
									.setCostCenter((CostCenterDBEnumDTO) (DatabaseEnumHelper
											.getDatabaseEnumUsingKey(
													CostCenterDBEnumDTO.class,
													(int) costCentreId)));
						} catch (Exception e) {
							e.printStackTrace();
							node.setCostCenter(null);
						}
					}
					// Set the termination date
					node.setTerminationDate(((OrganisationVO) partyVOWithRegistrationDetails)
							.getTerminationDate());

					// Every linked employee role goes through createEmployeeLinkFromRoleVo, which
					// throws for role types other than its five supported ones, so the accessor
					// has to return only those.
					List<PartyRoleVO> roles = partyVOAccessor
							.getLinkedEmployeeRoles();
					if (roles != null) {
						List<HierarchyEmployeeLinkDTO> employees = new ArrayList<HierarchyEmployeeLinkDTO>(
								roles.size());
						for (PartyRoleVO role : roles) {

							employees.add(createEmployeeLinkFromRoleVo(role));

						}
						node.setLinkedEmployees(employees);
					}

					/*
					 * Get the linked LBFNDPs for the party.
					 */

					List<PartyRoleVO> lbfndproles = partyVOAccessor
							.getNDPLBFsForTypeRoles(SRSType.ADDITIONALBRANCHOF);
					// Additional-branch roles, of type ADDITIONALBRANCHOF, become
					// HierarchyLBFNDPLinkDTOs, each holding the node it links to.
					if (lbfndproles != null) {
						List<HierarchyLBFNDPLinkDTO> lbfndps = new ArrayList<HierarchyLBFNDPLinkDTO>(
								lbfndproles.size());
						for (PartyRoleVO role : lbfndproles) {

							lbfndps.add(createLBFNDPLinkFromRoleVo(role));

						}
						node.setLinkedLBFNDP(lbfndps);
					}
					

					// Set the parents

					List<PartyRoleVO> parentRoles = partyVOAccessor
							.getLinkedParents();

					if (parentRoles != null) {
						List<HierarchyNodeLinkDTO> nodes = new ArrayList<HierarchyNodeLinkDTO>(
								parentRoles.size());
						for (PartyRoleVO role : parentRoles) {
							// Parent roles whose context type is COMPANY are skipped. The
							// remaining ones must be ISPARTOF roles, because
							// createHierarchyNodeLinkDTOFromRoleVo throws IllegalArgumentException
							// for any other type.
							if (role.getContextType() != SRSType.COMPANY) {
								nodes
										.add(createHierarchyNodeLinkDTOFromRoleVo(role));
							}
						}
						node.setParents(nodes);
					}

					node.setType(value);

					// Only the first matching hierarchy type is used; the break stops the search
					// there.
					break;
				}
			}
			// This check runs after the hierarchy loop, so an ADVANCEDPRACTICE type replaces any
			// node the loop created.
			if (type == SRSType.ADVANCEDPRACTICE) {
				result = new AdvancedPracticeDTO();
				AdvancedPracticeDTO advancedPracticeDTO = (AdvancedPracticeDTO) result;
				// Both queries take active roles in which the practice is the role player, one for
				// managers and one for members; each role's context id is the oid of an agreement.
				List<PartyRoleRolePlayerFLO> managers = partyManager.findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerType(partyVOAccessor.getPartyVO().getObjectOid(),PartyRoleType.HASADVANCEDPRACTICEMANAGER.getType(), true);
				List<PartyRoleRolePlayerFLO> members = partyManager.findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerType(partyVOAccessor.getPartyVO().getObjectOid(),PartyRoleType.HASADVANCEDPRACTICEMEMBER.getType(), true);
				// The same id list is filled with the manager agreement ids and queried, then
				// cleared and refilled with the member agreement ids for the second query.
				List<Long> agmts = new ArrayList<Long>();
				for(PartyRoleRolePlayerFLO manager : managers){
					agmts.add(manager.getContextId());
				}
				try {
					Collection<AgreementRoleDTO> managerAgmtRoles = agreementManagement.findAgreementRolesForAgreementsOfType(agmts, RoleKindType.ISADVANCEDPRACTICEMANAGEROF, true, true);
					
					agmts.clear();
					for(PartyRoleRolePlayerFLO member : members){
						agmts.add(member.getContextId());
					}
					
					Collection<AgreementRoleDTO> memberAgmtRoles = agreementManagement.findAgreementRolesForAgreementsOfType(agmts, RoleKindType.ISADVANCEDPRACTICEMEMBEROF, true, true);
					
					List<AdvancedPracticeManagerDTO> managerList = new ArrayList<AdvancedPracticeManagerDTO>();
					// The casts rely on the agreement manager returning the manager and member DTO
					// subclasses for these two role kinds.
					for(AgreementRoleDTO roleDTO : managerAgmtRoles){
						managerList.add((AdvancedPracticeManagerDTO)roleDTO);
					}
					
					List<AdvancedPracticeMemberDTO> memberList = new ArrayList<AdvancedPracticeMemberDTO>();
					for(AgreementRoleDTO roleDTO : memberAgmtRoles){
						memberList.add((AdvancedPracticeMemberDTO)roleDTO);
					}
					
					advancedPracticeDTO.setAdvancedPracticeManagerDTOlist(managerList);
					advancedPracticeDTO.setAdvancedPracticeMemberDTOList(memberList);
					

					
				} catch (DataNotFoundException e) {
					// When no agreement roles are found, the stack trace is printed and the
					// manager and member lists on the DTO stay unset.
					e.printStackTrace();
				}
				
			}

			// Organisation as type
			if (result == null) {
				// Fallback when the organisation is neither a hierarchy node nor an advanced
				// practice.
				result = new OrganisationDTO();
			}

			// The organisation fields below apply to every organisation DTO subclass created
			// above, because all of them are OrganisationDTOs.
			OrganisationVO orgVO = (OrganisationVO) partyVOWithRegistrationDetails;
			LegalFormVO legalVO = orgVO.getLegalFormVO();
			((OrganisationDTO) result).setBusinessName(partyVOAccessor
					.getBusinessName());
			((OrganisationDTO) result).setKnownAsName(partyVOAccessor
					.getKnownAsName());
			// The registration number and dates come from the company registration. An end date
			// equal to the temporal max date marks an open-ended registration and is returned as
			// null.
			PartyRegistrationVO regVo = partyVOAccessor.getRegistrationVO(
					SRSType.COMPANYREGISTRATION,
					partyVOWithRegistrationDetails);
			if (regVo != null) {
				((OrganisationDTO) result).setRegistrationNumber(regVo
						.getExternalReference());
				((OrganisationDTO) result).setRegDateFrom(regVo
						.getEffectiveFrom());

				((OrganisationDTO) result)
						.setRegDateTo(TemporalityHelper.getInstance().isMaxDate(
								regVo.getEffectiveTo()) ? null : regVo
								.getEffectiveTo());
			}
			// A missing legal form leaves the DTO's legal form unset.
			if (legalVO != null) {
				((OrganisationDTO) result)
						.setLegalForm((LegalFormDBEnumDTO) (DatabaseEnumHelper
								.getDatabaseEnumUsingKey(
										LegalFormDBEnumDTO.class, legalVO
												.getValue())));
			}
		}
		// From the party version.

		((PartyDTO) result).setEffectiveFrom(partyVOWithRegistrationDetails
				.getEffectiveFrom());
		((PartyDTO) result).setEffectiveTo(partyVOWithRegistrationDetails
				.getEffectiveTo() != null
				&& TemporalityHelper.getInstance().isMaxDate(
						partyVOWithRegistrationDetails.getEffectiveTo()) ? null
				: partyVOWithRegistrationDetails.getEffectiveTo());
		((PartyDTO) result).setOid(partyVOWithRegistrationDetails
				.getObjectOid());
		((PartyDTO) result).setId(partyVOWithRegistrationDetails.getId());
		((PartyDTO) result).setVersion(partyVOWithRegistrationDetails
				.getVersion());
		((PartyDTO) result).setTypeOID(partyVOWithRegistrationDetails
				.getTypeOid());
		// A missing status code leaves the DTO's status unset, while a present one is mapped by
		// its value to the status enum.
		if (partyVOWithRegistrationDetails.getStatusCodeVO() != null) {
			((PartyDTO) result).setStatus((PartyStatusDBEnumDTO)(DatabaseEnumHelper
					.getDatabaseEnumUsingKey(PartyStatusDBEnumDTO.class,
							partyVOWithRegistrationDetails.getStatusCodeVO()
									.getValue())));
		}
		((PartyDTO) result).setCreationTime(partyVOWithRegistrationDetails
				.getCreationTime());
		// A null or non-numeric createdBy on the VO is ignored, and the DTO keeps its default
		// creator id.
		try {
			((PartyDTO) result).setCreatedByPartyID(Long
					.parseLong(partyVOWithRegistrationDetails.getCreatedBy()));
		} catch (Exception e) {
			// Continue as if nothing happened.
		}
		return (PartyDTO) result;
	}
	
	/**
	 * Copies the five descriptive fields of one Description into a new DTO; the source must not be
	 * null.
	 */
	private DescriptionDTO convertDescriptionToDescriptionDTO(Description describtion){
		
		DescriptionDTO descriptionDTO= new DescriptionDTO();
		descriptionDTO.setDescription(describtion.getDescription());
		descriptionDTO.setDescriptionKind(describtion.getDescriptionKind());
		descriptionDTO.setName(describtion.getName());
		descriptionDTO.setReference(describtion.getReference());
		descriptionDTO.setUniqId(describtion.getUniqId());
		
		return descriptionDTO;
	}

	/**
	 * Converts Descriptions to descriptionDTOs
	 * @param List<Descriptions>
	 * @return List<DescriptionDTOs>
	 */
	
	public List<DescriptionDTO> converDescriptionToDescriptionDTO(List<Description> descriptions){
		// Applies the same five-field copy to each element, keeping the input order. A null list
		// fails as soon as it is iterated.
		List<DescriptionDTO> descriptionDTOs = new ArrayList();
		
		for(Description des : descriptions){
			DescriptionDTO descriptionDTO= new DescriptionDTO();
			descriptionDTO.setDescription(des.getDescription());
			descriptionDTO.setDescriptionKind(des.getDescriptionKind());
			descriptionDTO.setName(des.getName());
			descriptionDTO.setReference(des.getReference());
			descriptionDTO.setUniqId(des.getUniqId());
			descriptionDTOs.add(descriptionDTO);
			
		}
		
		return descriptionDTOs;
	}
	
	
	/**
	 * Builds the MI reporting details for a hierarchy node. Characteristics come from the first
	 * entity found for the external type, or stay an empty DTO when there is none. In both cases
	 * the branch type is then overwritten with the external type as text, so 12 becomes "12". The
	 * report name is the known-as name, and the branch category is mapped to its database enum.
	 */
	private  MIReportingDTO buildMIReportingDTO(String knownAsName, int branchCategory, int externalType){
		
		
		MIReportingDTO miReportingDTO = new MIReportingDTO ();
		List<MiHierarchyNodeCharacteristicsEntity> nodeCharacteristics = characteristicsEntityManager.findByBranchType(externalType);
		MiHierarchyNodeCharacteristicsDTO hierarchyNodeCharacteristicsDTO = new MiHierarchyNodeCharacteristicsDTO();
		// buildHierarchyNodeCharacteristicsDTO reads element zero, so it is called only when the
		// list is not empty.
		if(nodeCharacteristics.size() != 0){
				hierarchyNodeCharacteristicsDTO = buildHierarchyNodeCharacteristicsDTO(nodeCharacteristics);
		}
		
		miReportingDTO.setMiHierarchyNodeCharacteristicsDTO(hierarchyNodeCharacteristicsDTO);
		// The branch type is set on the same DTO object that is stored again two lines below, so
		// the external type value always wins over the entity's branch type.
		miReportingDTO.getMiHierarchyNodeCharacteristicsDTO().setBranchType(externalType + "");
		miReportingDTO.setReportFriendlyName(knownAsName);
		miReportingDTO.setMiHierarchyNodeCharacteristicsDTO(hierarchyNodeCharacteristicsDTO);
		miReportingDTO.setBranchCategory((BranchCategoryEnumDTO) (DatabaseEnumHelper
				.getDatabaseEnumUsingKey(BranchCategoryEnumDTO.class,
						branchCategory)));
	
		
			
		
		
		
		return miReportingDTO;
	}

	/**
	 * Turns each contact preference VO into a ContactPreferenceDTO that holds one ContactDetailDTO
	 * per contact point. Physical and postal addresses share the AddressVO fields. Electronic
	 * addresses become web addresses for the LINKED_IN electronic type and email addresses
	 * otherwise, and telephone numbers become TelDetailDTOs. Any other point type throws
	 * UnsupportedOperationException. A null input returns an empty list.
	 */
	@Override
	public List<ContactPreferenceDTO> createPartyContactDetailsFromVo(
			Collection<ContactPreferenceVO> contactPreferenceVOs) {

		List<ContactPreferenceDTO> contactPreferenceDetails = new ArrayList<ContactPreferenceDTO>();

		if (contactPreferenceVOs != null) {

			for (ContactPreferenceVO pref : contactPreferenceVOs) {
				ContactPreferenceDTO prefDTO = new ContactPreferenceDTO();
				// The DTO is added to the list before it is filled. The list holds the same
				// object, so the setters that follow still show in the result.
				contactPreferenceDetails.add(prefDTO);
				prefDTO.setLanguagePreference(pref.getLanguagePreference());
				prefDTO.setOid(pref.getObjectOid());
				prefDTO.setRolePlayerAnchor(pref.getRolePlayerAnchor());
				// The preference's type oid is mapped to a UsageType, and that same usage is later
				// stamped on each of its contact details.
				prefDTO.setType(UsageType.getUsageType(pref.getTypeOid()));

				Collection<ContactPointVO> contactPoints = pref
						.getContactPoints();
				if (contactPoints != null) {

					// result is reassigned in every branch that does not throw, so a value from
					// the previous point never carries over.
					Object result = null;
					List<ContactDetailDTO> contactDetails = new ArrayList<ContactDetailDTO>();
					prefDTO.setContactDetails(contactDetails);

					for (ContactPointVO point : contactPoints) {

						if (point.getTypeOid() == SRSType.PHYSICALADDRESS
								|| point.getTypeOid() == SRSType.POSTALADDRESS) {

							if (point.getTypeOid() == SRSType.PHYSICALADDRESS) {
								PhysicalAddressVO vo = (PhysicalAddressVO) point;
								result = new PhysicalAddressDTO();
								PhysicalAddressDTO physical = (PhysicalAddressDTO) result;
								physical.setBuildingName(vo.getBuildingName());
								physical.setFloorNumber(vo.getFloorNumber());
								physical.setHouseNumber(vo.getHouseNumber());
								physical.setStreetName(vo.getStreet());
								physical.setUnitNumber(vo.getUnitNumber());
							} else if (point.getTypeOid() == SRSType.POSTALADDRESS) {
								PostalAddressVO vo = (PostalAddressVO) point;
								result = new PostalAddressDTO();
								PostalAddressDTO postal = (PostalAddressDTO) result;
								postal.setBoxNumber(vo.getBoxNumber());
								// The box type is looked up from the VO's postal address type
								// value and stored as its database enum.
								postal
										.setBoxType((PostalAddressTypeDBEnumDTO) (DatabaseEnumHelper
												.getDatabaseEnumUsingKey(
														PostalAddressTypeDBEnumDTO.class,
														vo
																.getPostalAddressTypeVO()
																.getValue())));
							}

							// The fields common to both address kinds are copied through the
							// AddressVO and AddressDTO supertypes, whichever concrete pair was
							// built above.
							AddressVO vo = (AddressVO) point;
							AddressDTO address = (AddressDTO) result;

							address.setCity(vo.getCity());
							address.setPostCode(vo.getPostalCode());
							address.setSuburb(vo.getSubRegion());
							address.setDefaultAddress(vo.getIsDefault());
							address.setAddressLine(vo.getAddressLine());
							address.setPostal(vo.getIsPostal());
						} else if (point.getTypeOid() == SRSType.ELECTRONICADDRESS
								|| point.getTypeOid() == SRSType.TELEPHONENUMBER) {

							if (point.getTypeOid() == SRSType.ELECTRONICADDRESS) {
								ElectronicAddressVO vo = (ElectronicAddressVO) point;
								// An electronic address is a web address only for the LINKED_IN
								// electronic type id; every other electronic type is treated as an
								// email address.
								if (vo.getElectronicTypeVO().getValue() == ElectronicType.LINKED_IN
										.getTypeID()) {
									// Web Address
									result = new WebAddressDTO();
									WebAddressDTO email = (WebAddressDTO) result;
									email.setWebAddress(vo
											.getElectronicAddress());
									email.setType(ContactDetailType.WEB_LINKED_IN);

								} else {

									// Email Address
									result = new EmailAddressDTO();
									EmailAddressDTO email = (EmailAddressDTO) result;
									email.setEmailAddress(vo
											.getElectronicAddress());

								}

							} else if (point.getTypeOid() == SRSType.TELEPHONENUMBER) {
								TelephoneNumberVO vo = (TelephoneNumberVO) point;
								result = new TelDetailDTO();
								TelDetailDTO tel = (TelDetailDTO) result;
								tel.setCode(vo.getAreaCode());
								tel.setNumber(vo.getLocalNumber());
								// When the telephone VO has no electronic type, 0 is passed to the
								// contact detail type lookup together with the point type and the
								// mobile flag.
								int electronicType = 0;
								if (vo.getElectronicTypeVO() != null) {
									electronicType = vo.getElectronicTypeVO()
											.getValue();
								}
								tel.setType(ContactDetailType
										.getContactDetailType(point
												.getTypeOid(), electronicType,
												vo.getMobile()));
							}

						} else {
							throw new UnsupportedOperationException(
									"Can not convert type " + point.getTypeOid()
											+ " into a DTO as there is no object match");
						}
						// A created-by text that does not parse leaves 0. The DTO's id below is
						// taken from the point's component oid, and its usage from the owning
						// preference's type.
						long createdbyId = 0;
						try {
							createdbyId = Long.parseLong(point.getCreatedBy());
						} catch (Exception e) {
							// Do nothing
						}
						((ContactDetailDTO) result)
								.setCreatedByPartyID(createdbyId);
						((ContactDetailDTO) result).setEffectiveFrom(point
								.getEffectiveFrom());
						((ContactDetailDTO) result).setEffectiveTo(point
								.getEffectiveTo());
						((ContactDetailDTO) result).setId(point
								.getComponentOid());
						((ContactDetailDTO) result).setOid(point.getObjectOid());
						((ContactDetailDTO) result).setUsage(UsageType
								.getUsageType(pref.getTypeOid()));
						((ContactDetailDTO) result).setVersion(point
								.getVersion());

						contactDetails.add(((ContactDetailDTO) result));

					}
				}
			}

		}

		return contactPreferenceDetails;

	}

	/**
	 * Merges edited contact preference DTOs into the party's current preference VOs and returns
	 * the collection to save. Existing preferences and points are indexed by object oid. Each DTO
	 * takes its match out of the index, or a new VO is created for partyID when there is no match.
	 * Matched points are updated in place, new points are added to their preference, and any
	 * original point that no DTO mentions is inactivated with an end date of today. With a null
	 * currentPreferences every preference and point is treated as new, and a null DTO list returns
	 * null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Collection<ContactPreferenceVO> createContactPreferenceVOsFromDTOs(
			List<ContactPreferenceDTO> contactPrefDetails, long partyID,
			Collection<ContactPreferenceVO> currentPreferences) {

		Collection<ContactPreferenceVO> prefs = null;
		boolean allAdd; // True when there are no current preferences, so
		// everything gets added
		if (contactPrefDetails != null) {
			// Loop through the current contacts that we have and add these
			if (currentPreferences != null) {
				// The caller's own collection is returned and extended in place, not a copy, so
				// existing preferences that are updated in place stay in it.
				prefs = currentPreferences;
				allAdd = false;
			} else {
				prefs = new ArrayList<ContactPreferenceVO>();
				allAdd = true;
			}

			// Indexes of the original preferences and points, keyed by object oid. A point is
			// removed from its index when a DTO claims it, so whatever is left at the end is what
			// the DTOs dropped.
			HashMap<Long, ContactPointVO> origContactPoints = new HashMap<Long, ContactPointVO>();
			HashMap<Long, ContactPreferenceVO> origPrefs = new HashMap<Long, ContactPreferenceVO>();

			HashMap<Long, Collection<ContactPointVO>> origContactPointsLists = new HashMap<Long, Collection<ContactPointVO>>();

			if (currentPreferences != null) {
				for (ContactPreferenceVO origPref : currentPreferences) {
					origPrefs.put(origPref.getObjectOid(), origPref);

					// Every current preference must have a non-null contact point collection,
					// because it is iterated here without a check.
					for (Object origPoint : origPref.getContactPoints()) {
						ContactPointVO vo = (ContactPointVO) origPoint;
						origContactPoints.put(vo.getObjectOid(), vo);
						origContactPointsLists.put(vo.getObjectOid(), origPref
								.getContactPoints());
					}

				}
			}

			for (ContactPreferenceDTO prefDTO : contactPrefDetails) {
				ContactPreferenceVO pref = null;

				// First find a pref that we can use. Here I know that I will be
				// doing potentially a lot of looping but the above code I
				// believe will cut back a lot on the number of searches that we
				// have to deal with
				if (prefDTO.getOid() != 0) {
					// Removing the preference from the index rather than just reading it means two
					// DTOs with the same oid cannot share one VO; the second one gets a new VO.
					ContactPreferenceVO oldPref = origPrefs.remove(prefDTO
							.getOid());
					if (oldPref != null) {
						pref = oldPref;
					}
				}
				if (pref == null) {
					pref = new ContactPreferenceVO();
					pref.setLanguagePreference((short) 0);
					pref.setRolePlayerAnchor(partyID);
					pref.setContactPoints(new ArrayList<ContactPointVO>());
				}

				// The language preference is unboxed and narrowed to the VO's short, then the type
				// id is set, both overwriting the placeholder values given to a new VO.
				pref.setLanguagePreference((short) (int) prefDTO
						.getLanguagePreference());
				pref.setTypeOid(prefDTO.getType().getTypeID());

				// Check Current details
				List<ContactDetailDTO> typeList = prefDTO.getContactDetails();

				// A preference DTO without details changes only the language and type of a matched
				// VO. A new preference without details is never added to the result.
				if ((typeList != null) && (typeList.size() != 0)) {
					// Check all current contacts and move any that are not
					// there...first move everyones details
					for (ContactDetailDTO detail : typeList) {
						Object result = null;

						// Contact details so let us find a matching contact
						// details DTO by
						// looking through the VO list
						ContactPointVO oldPoint = origContactPoints.remove(
								detail.getOid());
						
						
						// A point moved to another preference ends its old record: the original is
						// inactivated and flagged dirty, and oldPoint is cleared so a new VO is
						// built below and saved with oid -1.
						if (detail.isMovedToNewPreference()) {
							if(oldPoint != null){
							// Inactivate the old point and add a new one
							oldPoint.setIsActive(false);
							oldPoint.setRelIsDirty(true);
							oldPoint = null;
							}
						}
		

						// Each branch reuses the claimed point when there is one, or creates a
						// fresh VO. A reused point is cast to the class that matches the DTO kind,
						// so an oid must not move between, say, a postal and a physical address.
						if (detail instanceof AddressDTO) {
							// Address specific stuff
							if (detail instanceof PhysicalAddressDTO) {
								// Physical Address type
								PhysicalAddressVO address = new PhysicalAddressVO();
								if (oldPoint != null) {
									address = (PhysicalAddressVO) oldPoint;
								}

								result = address;
								PhysicalAddressDTO dto = (PhysicalAddressDTO) detail;
								address.setBuildingName(dto.getBuildingName());
								address.setBuildingName(dto.getBuildingName());
								address.setFloorNumber(dto.getFloorNumber());
								address.setHouseNumber(dto.getHouseNumber());
								address.setStreet(dto.getStreetName());
								address.setUnitNumber(dto.getUnitNumber());
								address.setIsPostal(dto.isPostal());
								address.setLongitude(dto.getLongitude());
								address.setLatitude(dto.getLatitude());
							} else if (detail instanceof PostalAddressDTO) {
								// Postal Address type
								PostalAddressVO postal = new PostalAddressVO();
								if (oldPoint != null) {
									postal = (PostalAddressVO) oldPoint;
								}
								result = postal;
								PostalAddressDTO dto = (PostalAddressDTO) detail;
								postal.setBoxNumber(dto.getBoxNumber());
								// The DTO's box type key is narrowed to short for the VO, and
								// postal addresses are always flagged as postal.
								postal
										.setPostalAddressTypeVO(new PostalAddressTypeVO(
												(short) dto.getBoxType()
														.getKeyInt()));
								// Add box postal is to true
								((ContactPointVO) result).setIsPostal(true);
							}

							// The shared address fields are copied only when one of the two
							// address branches produced a VO.
							if (result != null) {
								// Populate the address details
								AddressDTO addDTO = (AddressDTO) detail;
								AddressVO addVo = (AddressVO) result;
								addVo.setSubRegion(addDTO.getSuburb());
								addVo.setPostalCode(addDTO.getPostCode());
								addVo.setCity(addDTO.getCity());
								addVo.setIsDefault(addDTO.isDefaultAddress());
								addVo.setAddressLine(addDTO.getAddressLine());
							}

						} else if (detail instanceof TelDetailDTO) {
							// Tel specific stuff

							if (detail instanceof EmailAddressDTO) {
								// Email address
								ElectronicAddressVO email = new ElectronicAddressVO();
								if (oldPoint != null) {
									email = (ElectronicAddressVO) oldPoint;
								}
								result = email;
								EmailAddressDTO dto = (EmailAddressDTO) detail;
								email.setElectronicAddress(dto.getEmailAddress());
								email
										.setElectronicTypeVO(new ElectronicTypeVO(
												(short) dto.getType()
														.getElectronicTypeID()));
								email.getElectronicTypeVO().setName(
										dto.getType().getTypeName());
							} else if (detail instanceof TelDetailDTO) {
								// Tel address
								TelephoneNumberVO tel = new TelephoneNumberVO();
								if (oldPoint != null) {
									tel = (TelephoneNumberVO) oldPoint;
								}
								result = tel;
								TelDetailDTO dto = (TelDetailDTO) detail;
								tel.setAreaCode(dto.getCode());
								tel.setLocalNumber(dto.getNumber());
								// Only CELLPHONE_NUMBER sets the mobile flag. Other types leave
								// the flag of a reused point as it was.
								if (detail.getType() == ContactDetailType.CELLPHONE_NUMBER) {
									tel.setMobile(true);
								}
								// Without a DTO type, the electronic type is left unchanged and a
								// message goes to standard error; the point is still saved.
								if (dto.getType() != null) {
									tel
											.setElectronicTypeVO(new ElectronicTypeVO(
													(short) dto.getType()
															.getElectronicTypeID()));
									tel.getElectronicTypeVO().setName(
											dto.getType().getTypeName());
								} else {
									System.err.println("tel "
											+ dto.getNumber()
											+ " does not have a type");
								}

							}

						} else if (detail instanceof WebAddressDTO) {
							// Web address
							ElectronicAddressVO webAddr = new ElectronicAddressVO();
							if (oldPoint != null) {
								webAddr = (ElectronicAddressVO) oldPoint;
							}
							result = webAddr;
							WebAddressDTO dto = (WebAddressDTO) detail;
							webAddr.setElectronicAddress(dto.getWebAddress());
							webAddr
									.setElectronicTypeVO(new ElectronicTypeVO(
											(short) dto.getType()
													.getElectronicTypeID()));
							webAddr.getElectronicTypeVO().setName(
									dto.getType().getTypeName());
						} else {
							// A detail DTO of any other class stops the whole merge with
							// UnsupportedOperationException.
							throw new UnsupportedOperationException(
									"Can not convert dto object of class "
											+ detail.getClass().getName()
											+ " as it is not supported as yet");
						}

						// Set the other details based upon the details that we
						// have

						// A point moved to a new preference is saved as a new
						// record
						if (!detail.isMovedToNewPreference()) {
							((ContactPointVO) result)
									.setObjectOid(detail.getOid());
						} else {
							((ContactPointVO) result).setObjectOid(-1);
						}
						// The dirty flag is read before createdBy is set and restored afterwards,
						// so setting the creator does not on its own mark the point as changed.
						boolean dirty = ((ContactPointVO) result).isDirty();
						((ContactPointVO) result).setCreatedBy(String
								.valueOf(detail.getCreatedByPartyID()));
						((ContactPointVO) result).setDirty(dirty);
						((ContactPointVO) result).setEffectiveFrom(detail
								.getEffectiveFrom());
						((ContactPointVO) result).setEffectiveTo(detail
								.getEffectiveTo());
						// A point whose end date is already in the past is saved as inactive, and
						// every other point as active; an end date of yesterday deactivates the
						// point, and one of tomorrow keeps it active.
						if (((ContactPointVO) result).getEffectiveTo() != null
								&& ((ContactPointVO) result).getEffectiveTo()
										.before(new Date())) {
							((ContactPointVO) result).setIsActive(false);
						} else {
							((ContactPointVO) result).setIsActive(true);
						}

						((ContactPointVO) result).setTypeOid(detail.getType()
								.getTypeID());
						((ContactPointVO) result).setVersion(detail
								.getVersion());

						// Only new points are added, or all of them when there
						// were no current preferences
						if (((ContactPointVO) result).getObjectOid() <= 0
								|| allAdd) {
							// No old records so go add
							if (pref.getContactPoints() == null) {
								// A preference that reached here without a point list gets an
								// empty one before the point is added.
								pref.setContactPoints(new ArrayList<ContactPointVO>());
							}
							pref.getContactPoints().add(
									((ContactPointVO) result));
						}
					}
					// Only new preferences are added, or all of them when
					// there were no current preferences
					if (pref.getObjectOid() <= 0 || allAdd) {
						// New
						prefs.add(pref);
					}
				}
			}

			// Inactivate all unused records
			for (Long key : origContactPoints.keySet()) {
				// Points still in the index were not sent back in any DTO. They are inactivated
				// with today as their end date but stay in their preference's collection, so
				// saving the preferences also saves their closure.
				ContactPointVO vo = origContactPoints.get(key);
				vo.setIsActive(false);
				vo.setEffectiveTo(new Date());
			}

		}

		return prefs;

	}

	/**
	 * Turns an employee-to-node role of one of five supported types into a
	 * HierarchyEmployeeLinkDTO, and throws UnsupportedOperationException for any other type. An
	 * end date equal to the temporal max date is returned as null. The linked party is looked up
	 * by context id as of the role's effective-from date, and is left null when it is not found.
	 */
	@Override
	public HierarchyEmployeeLinkDTO createEmployeeLinkFromRoleVo(
			PartyRoleVO role) {
		if ((role.getTypeOid() != SRSType.ISRUNBY)
				&& (role.getTypeOid() != SRSType.ISADMINISTEREDBY)
				&& (role.getTypeOid() != SRSType.ISSUPERVISEDBY)
				&& (role.getTypeOid() != SRSType.ISCOMPLIENCEOFFICEROF)
				&& (role.getTypeOid() != SRSType.ISCOMANAGER))
		{

			throw new UnsupportedOperationException(
					"Can only convert ISRUNBY/ISADMINISTEREDBY/ISSUPERVISOROF/ISCOMPLIENCEOFFICEROF/ISCOMANAGER types to HierarchyEmployeeLinkDTO");
		} else {

			HierarchyEmployeeLinkDTO employeeLink = new HierarchyEmployeeLinkDTO();
			employeeLink.setId(role.getId());
			employeeLink.setOid(role.getObjectOid());
			employeeLink
					.setEffectiveTo(role.getEffectiveTo() != null
							&& TemporalityHelper.getInstance().isMaxDate(
									role.getEffectiveTo()) ? null : role
							.getEffectiveTo());
			employeeLink.setEffectiveFrom(role.getEffectiveFrom());
			// The hierarchy role type and the subtype are both resolved through the party manager
			// from the role's type oid and subtype value.
			employeeLink.setHierarchyType(partyManager
					.getEmployeeHierarchyRoleType(role.getTypeOid()));
			employeeLink.setSubType(partyManager.getSubTypeForCategories(role
					.getSubType()));

			// Find the party with the matching oid
			try {
				// The lookup context carries the role's start date, so the party is returned as it
				// was when the link began.
				ApplicationContext appContext = new ApplicationContext();
				appContext.setEffectiveDate(role.getEffectiveFrom());
				employeeLink.setSelectedParty(partyManager
						.findPartyWithObjectOid(appContext, role
								.getContextId()));
			} catch (DataNotFoundException e) {
				employeeLink.setSelectedParty(null);
			}

			return employeeLink;

		}

	}

	/**
	 * Turns an ADDITIONALBRANCHOF role into a HierarchyLBFNDPLinkDTO and throws
	 * UnsupportedOperationException for any other type. The end date, the hierarchy type and the
	 * linked party are filled in the same way as for employee links.
	 */
	public HierarchyLBFNDPLinkDTO createLBFNDPLinkFromRoleVo(
			PartyRoleVO role) {
		if ((role.getTypeOid() != SRSType.ADDITIONALBRANCHOF))
		{

			throw new UnsupportedOperationException(
					"Can only convert ADDITIONALBRANCHOF  types to HierarchyLBFNDPLinkDTO");
		} else {

			HierarchyLBFNDPLinkDTO lbfNDPLink = new HierarchyLBFNDPLinkDTO();
			lbfNDPLink.setId(role.getId());
			lbfNDPLink.setOid(role.getObjectOid());
			lbfNDPLink
					.setEffectiveTo(role.getEffectiveTo() != null
							&& TemporalityHelper.getInstance().isMaxDate(
									role.getEffectiveTo()) ? null : role
							.getEffectiveTo());
			lbfNDPLink.setEffectiveFrom(role.getEffectiveFrom());
			lbfNDPLink.setHierarchyType(partyManager
					.getSIMSHierarchyRoleType(role.getTypeOid()));

			// Find the party with the matching oid
			try {
				ApplicationContext appContext = new ApplicationContext();
				appContext.setEffectiveDate(role.getEffectiveFrom());
				// The linked party is loaded as a full PartyDTO and cast to HierarchyNodeDTO, so
				// the context must be a party that converts to a hierarchy node.
				PartyDTO partyDto  = partyManager.getPartyDTOWithObjectOid(role.getContextId());
				lbfNDPLink.setSelectedParty((HierarchyNodeDTO)partyDto);
						
			} catch (DataNotFoundException e) {
				lbfNDPLink.setSelectedParty(null);
			}

			return lbfNDPLink;

		}

	}

	/**
	 * Inverse of createEmployeeLinkFromRoleVo: builds a party-component role with partyID as both
	 * player and root anchor and the selected party as context. The DTO must have a hierarchy type
	 * and a selected party. The subtype is copied only when present.
	 */
	@Override
	public PartyRoleVO createPartyRoleFromHierarchyEmployeeLinkDTO(
			HierarchyEmployeeLinkDTO dto, long partyID) {

		PartyRoleVO role = new PartyRoleVO();
		role.setComponentId(ComponentEnum.PARTY.getValue());
		role.setEffectiveFrom(dto.getEffectiveFrom());
		role.setEffectiveTo(dto.getEffectiveTo());
		role.setTypeOid(dto.getHierarchyType().getOid());
		role.setContextId(dto.getSelectedParty().getPartyOid());
		role.setContextType(dto.getSelectedParty().getTypeOid());
		role.setRolePlayerAnchor(partyID);
		role.setRootPartyAnchor(partyID);
		role.setObjectOid(dto.getOid());
		role.setId(dto.getId());
		if (dto.getSubType() != null) {
			role.setSubType(dto.getSubType().getOid());
		}

		return role;

	}

	/**
	 * Inverse of createLBFNDPLinkFromRoleVo: partyID anchors the role, and the selected node's oid
	 * and type oid become the context, so the DTO must carry a selected node with a type.
	 */
	@Override
	public PartyRoleVO createPartyRoleFromHierarchyLBFNDPLinkDTO(
			HierarchyLBFNDPLinkDTO dto, long partyID,long contextType) {

		PartyRoleVO role = new PartyRoleVO();
		role.setComponentId(ComponentEnum.PARTY.getValue());
		role.setEffectiveFrom(dto.getEffectiveFrom());
		role.setEffectiveTo(dto.getEffectiveTo());
		role.setTypeOid(dto.getHierarchyType().getOid());
		role.setContextId(dto.getSelectedParty().getOid());
		role.setContextType(dto.getSelectedParty().getType().getOid());
		role.setRolePlayerAnchor(partyID);
		role.setRootPartyAnchor(partyID);
		role.setObjectOid(dto.getOid());
		role.setId(dto.getId());

		return role;

	}

	/**
	 * Only ISPARTOF roles are converted; a null role or any other type throws
	 * IllegalArgumentException. The parent party is looked up as of the role's start date and is
	 * left null when not found. The link type comes from the role's context type, and a max-date
	 * end becomes null.
	 */
	@Override
	public HierarchyNodeLinkDTO createHierarchyNodeLinkDTOFromRoleVo(
			PartyRoleVO role) throws IllegalArgumentException {
		if (role != null && role.getTypeOid() == SRSType.ISPARTOF) {
			HierarchyNodeLinkDTO nodeLink = new HierarchyNodeLinkDTO();
			nodeLink
					.setEffectiveTo(role.getEffectiveTo() != null
							&& TemporalityHelper.getInstance().isMaxDate(
									role.getEffectiveTo()) ? null : role
							.getEffectiveTo());
			nodeLink.setEffectiveFrom(role.getEffectiveFrom());

			// Find the party link
			try {
				ApplicationContext appContext = new ApplicationContext();
				appContext.setEffectiveDate(role.getEffectiveFrom());
				nodeLink.setPartyLink(partyManager.findPartyWithObjectOid(
						appContext, role.getContextId()));
			} catch (DataNotFoundException e) {
				nodeLink.setPartyLink(null);
			}

			// Find the node link

			nodeLink.setType(partyManager.getHierarchyType(role
					.getContextType()));
			// The id and oid of the role itself are kept so that
			// createPartyRoleFromHierarchyNodeLinkDTO can write back to the same record.
			nodeLink.setId(role.getId());
			nodeLink.setOid(role.getObjectOid());

			return nodeLink;

		} else {
			throw new IllegalArgumentException(
					"Can only convert ISPARTOF types to HierarchyNodeLinkDTOs");
		}
	}

	/**
	 * Inverse of createHierarchyNodeLinkDTOFromRoleVo: always builds an ISPARTOF role from partyID
	 * to the linked party, with the link type's oid as context type.
	 */
	@Override
	public PartyRoleVO createPartyRoleFromHierarchyNodeLinkDTO(
			HierarchyNodeLinkDTO dto, long partyID) {

		PartyRoleVO role = new PartyRoleVO();

		role.setEffectiveFrom(dto.getEffectiveFrom());
		role.setEffectiveTo(dto.getEffectiveTo());
		role.setContextType(dto.getType().getOid());
		role.setContextId(dto.getPartyLink().getPartyOid());
		role.setTypeOid(SRSType.ISPARTOF);
		role.setRolePlayerAnchor(partyID);
		role.setRootPartyAnchor(partyID);
		role.setComponentId(ComponentEnum.PARTY.getValue());
		role.setObjectOid(dto.getOid());
		role.setId(dto.getId());

		return role;

	}

	/**
	 * Fills an employee role VO from the DTO, creating the VO when none is given, and returns it.
	 */
	@Override
	public EmployeeVO creatEmployeeVOFromEmployeeDTOUsingExistingVO(
			EmployeeDTO dto, long partyID, EmployeeVO existingEmployeeVo) {
		if (existingEmployeeVo == null) {
			existingEmployeeVo = new EmployeeVO();
		}
		// The context is fixed to the COMPANY type with context id 5 for every employee role
		// written here.
		existingEmployeeVo.setContextType(SRSType.COMPANY);
		existingEmployeeVo.setContextId(5);
		JobTitleVO jobTitleVO = null;

		if (dto.getJobTitle() != null) {
			jobTitleVO = new JobTitleVO((short) dto.getJobTitle().getKeyInt());
			jobTitleVO.setName(dto.getJobTitle().getName());
			existingEmployeeVo.setJobTitleVO(jobTitleVO);
		} else {
			existingEmployeeVo.setJobTitleVO(null);
		}

		// The job description is always cleared, and a null job title clears the title as well.
		existingEmployeeVo.setJobDescription(null);
		existingEmployeeVo.setExternalReference(dto.getEmployeeNumber());
		existingEmployeeVo.setTypeOid(SRSType.EMPLOYEE);
		existingEmployeeVo.setRolePlayerAnchor(partyID);
		existingEmployeeVo.setRootPartyAnchor(partyID);
		existingEmployeeVo.setComponentId(ComponentEnum.PARTY.getValue());
		existingEmployeeVo.setObjectOid(dto.getEmployeeRoleID());
		existingEmployeeVo.setContractedDate(dto.getContractedDate());
		existingEmployeeVo.setTenureStartDate(dto.getTenureStartDate());
		existingEmployeeVo.setIndustryStartDate(dto.getIndustryStartDate());

		// The dirty flag is saved before the dates are set and restored after them, so changing
		// only the job start or end date does not mark the VO dirty.
		boolean dirty = existingEmployeeVo.isDirty();
		existingEmployeeVo.setEffectiveFrom(dto.getJobStartDate());
		existingEmployeeVo.setEffectiveTo(dto.getEffectiveTo());
		existingEmployeeVo.setDirty(dirty);

		return existingEmployeeVo;

	}

	/**
	 * Chooses the party type from the DTO class. Persons get PERSON. Organisations get
	 * ORGANISATION, refined to the node's hierarchy type for a HierarchyNodeDTO or to
	 * ADVANCEDPRACTICE for an AdvancedPracticeDTO. Any other class throws
	 * UnsupportedOperationException.
	 */
	@Override
	public PartyVO createNewPartyVOFromDto(PartyDTO partyDTO) {
		long type = 0L;

		if (partyDTO instanceof PersonDTO) {
			type = SRSType.PERSON;
		} else if (partyDTO instanceof OrganisationDTO) {

			type = SRSType.ORGANISATION;
			if (partyDTO instanceof HierarchyNodeDTO) {
				type = ((HierarchyNodeDTO) partyDTO).getType().getOid();
			} else if (partyDTO instanceof AdvancedPracticeDTO) {
				type = SRSType.ADVANCEDPRACTICE;
			}
		} else {
			throw new UnsupportedOperationException("Unsupported dto type "
					+ partyDTO.getClass().getName());
		}

		// A new accessor of the chosen type starts an empty VO, which the shared conversion fills
		// and returns.
		PartyVOAccessor accessor = new PartyVOAccessor(type);

		return convertPartyVOFromDto(partyDTO, accessor).getVo();
	}

	/**
	 * Wraps an existing VO in an accessor backed by a fresh role-player manager, so the shared
	 * conversion can update it in place.
	 */
	@Override
	public ConverterResponse convertPartyVOFromDto(PartyDTO partyDTO,
			PartyVO partyVo) {
		PartyVOAccessor accessor = new PartyVOAccessor(getRolePlayerManager(),
				partyVo);
		return convertPartyVOFromDto(partyDTO, accessor);
	}

	/**
	 * Delegates with excludeRegistrationNumbers false, so the identification number is written
	 * when the DTO has one.
	 */
	@Override
	public ConverterResponse convertPartyVOFromDto(PartyDTO partyDTO,
			PartyVOAccessor accessor) {

		/*
		 * We need to set the following:
		 * 
		 * Dates Status Type Creation time Created By Version
		 */
		return convertPartyVOFromDto(partyDTO, accessor, false);
	}

	/**
	 * Includes the ability to exclude registration numbers from a vo being
	 * created. This one does not catch mapping exceptions so it is up to the
	 * calling method to do that
	 * 
	 * @param partyDTO
	 * @param accessor
	 * @param excludeRegistrationNumbers
	 * @return
	 */
	@Override
	public ConverterResponse convertPartyVOFromDto(PartyDTO partyDTO,
			PartyVOAccessor accessor, boolean excludeRegistrationNumbers) {
		// Writes a person's or an organisation's details into the accessor's VO, then sets the
		// status and dates that all parties share. The returned ConverterResponse says whether the
		// effective dates changed and whether they were the only change. A DTO of any other class
		// skips both branches and then needs a non-null accessor for the shared step.
		if (partyDTO instanceof PersonDTO) {
			// A null accessor starts a new person VO.
			if (accessor == null) {
				accessor = new PartyVOAccessor(SRSType.PERSON);
			}

			accessor.setCreatedBy(String.valueOf(partyDTO.getCreatedByPartyID()));
			accessor.setPartyType(SRSType.PERSON);
			PersonDTO person = (PersonDTO) partyDTO;
			// Add main registration details
			if (!excludeRegistrationNumbers
					&& (person.getIdentificationNumber() != null && person
							.getIdentificationNumberType() != null)) {

				// The identification number is written only when exclusion is off and both the
				// number and its type are set. The passport country is attached only when it has a
				// key.
				accessor
						.setIDNumber(
								person.getIdentificationNumber(),
								person.getIdentificationNumberType().getKey(),
								((person.getPassportCountry() != null) && (person
										.getPassportCountry().getKey() != null)) ? new CountryCodeVO(
										person.getPassportCountry().getKey(),
										person.getPassportCountry().getName())
										: null);
			}
			;

			PersonVO personVO = (PersonVO) accessor.getPartyVO();

			accessor.setKnownAsName(person.getKnowAsName());
			accessor.setLastName(person.getSurname());
			accessor.setFirstName(person.getFirstName());
			accessor.setMiddleName(person.getMiddleName());
			accessor.setMaidenName(person.getMaidenName());
			// The title is written to the default party name, and cleared there when the DTO has
			// none. If there is no default name, the title is left alone.
			if (person.getTitle() != null
					&& personVO.getDefaultPartyNameVO() != null) {
				PrefixTitleVO prefixTitleVO = new PrefixTitleVO((short) person
						.getTitle().getKeyInt());
				prefixTitleVO.setName(person.getTitle().getName());
				((PersonNameVO) personVO.getDefaultPartyNameVO())
						.setPrefixTitleVO(prefixTitleVO);
			} else if (personVO.getDefaultPartyNameVO() != null) {
				((PersonNameVO) personVO.getDefaultPartyNameVO())
						.setPrefixTitleVO(null);
			}

			// Each optional field below is either replaced by its VO form or set to null, so
			// clearing a value in the DTO clears it on the VO.
			if (person.getDateOfBirth() != null) {
				personVO.setBirthDate(person.getDateOfBirth());
			} else {
				personVO.setBirthDate(null);
			}

			if (person.getGender() != null) {
				GenderVO gender = new GenderVO((short) person.getGender()
						.getKeyInt());
				gender.setName(person.getGender().getName());
				personVO.setGenderVO(gender);
			} else {
				personVO.setGenderVO(null);
			}

			if (person.getMaritalStatus() != null) {
				MaritalStatusVO marital = new MaritalStatusVO((short) person
						.getMaritalStatus().getKeyInt());
				marital.setName(person.getMaritalStatus().getName());
				personVO.setMaritalStatusVO(marital);
			} else {
				personVO.setMaritalStatusVO(null);
			}

			if (person.getRace() != null) {
				EthnicityVO race = new EthnicityVO((short) person.getRace()
						.getKeyInt());
				race.setName(person.getRace().getName());
				personVO.setEthnicityVO(race);
			} else {
				personVO.setEthnicityVO(null);
			}

			if (person.getNationality() != null) {
				CountryCodeVO nationality = new CountryCodeVO();
				nationality.setName(person.getNationality().getName());
				nationality.setValue(person.getNationality().getKey());
				personVO.setNationalityVO(nationality);
			} else {
				personVO.setNationalityVO(null);
			}

			// A blank UPN, such as an empty or all-space string, is stored as null.
			personVO.setUPN(StringUtils.isBlank(person.getUPN()) ? null
					: person.getUPN());
			// Unlike the fields above, a missing language preference leaves the VO's existing
			// value untouched.
			if (person.getLanguagePreference() != null) {

				LanguagePreferenceVO pref = new LanguagePreferenceVO((short) person
						.getLanguagePreference().getKeyInt());
				pref.setName(person.getLanguagePreference().getName());
				personVO.setLanguagePreferenceVO(pref);
				}
			
			accessor.setUACFID(person.getSecurityId());
			// For employees, a LogicExecutionException while setting the second UACF id is logged
			// and the conversion goes on; the dates that follow are still written.
			if (person instanceof EmployeeDTO) {
				EmployeeDTO emp = (EmployeeDTO) person;
				try{
				accessor.setStanlibUACFID(emp.getStanlibUACFID());
				}catch(LogicExecutionException ae){
					logger.error("An error occured when trying to set the stanlib id, not required so continuing msg:" +
							ae.getMessage(),ae);
				}
				accessor.setContractedDate(emp.getContractedDate());
				accessor.setTenureStartDate(emp.getTenureStartDate());
				accessor.setIndustryStartDate(emp.getIndustryStartDate());
			} 

		} else if (partyDTO instanceof OrganisationDTO) {
			// A null accessor starts a new organisation VO.
			if (accessor == null) {
				accessor = new PartyVOAccessor(SRSType.ORGANISATION);
			}

			accessor.setCreatedBy(String.valueOf(partyDTO.getCreatedByPartyID()));

			OrganisationDTO org = (OrganisationDTO) partyDTO;
			accessor.setBusinessName(org.getBusinessName());
			// The type set here is ADVANCEDPRACTICE or ORGANISATION, and a hierarchy node
			// overrides it below with its own type oid.
			if (partyDTO instanceof AdvancedPracticeDTO) {
				accessor.setPartyType(SRSType.ADVANCEDPRACTICE);
			} else {
				accessor.setPartyType(SRSType.ORGANISATION);
			}
			// Add main registration details

			accessor.setBusinessRegistration(org.getRegistrationNumber(), org
					.getRegDateFrom(), org.getRegDateTo());
			OrganisationVO orgVO = (OrganisationVO) accessor.getPartyVO();

			// A missing legal form leaves the VO's current legal form in place.
			if (org.getLegalForm() != null) {
				LegalFormVO formVO = new LegalFormVO();
				formVO.setName(org.getLegalForm().getName());
				formVO.setValue((short) org.getLegalForm().getKeyInt());
				orgVO.setLegalFormVO(formVO);
			}

			// Hierarchy nodes also carry a branch code, an external type and a cost centre; the
			// last two are written only when set. The termination date is always copied.
			if (partyDTO instanceof HierarchyNodeDTO) {
				HierarchyNodeDTO node = (HierarchyNodeDTO) partyDTO;

				accessor.setPartyType(node.getType().getOid());
				accessor.setExternalReference(node.getBranchCode());

				// The keys of the external type and cost centre enums are stored as ints through
				// the accessor.
				if (node.getExternalType() != null) {
					accessor.setExternalType(node.getExternalType().getKeyInt());
				}

				if (node.getCostCenter() != null) {
					accessor.setCostCentre(node.getCostCenter().getKeyInt());
				}

				((OrganisationVO) accessor.getPartyVO())
						.setTerminationDate(node.getTerminationDate());
			}

		}

		// The status is replaced with the DTO's status, or cleared to null when the DTO has none.
		PartyVO vo = accessor.getPartyVO();
		if (partyDTO.getStatus() != null) {
			StatusCodeVO status = new StatusCodeVO((short) partyDTO.getStatus()
					.getKeyInt());
			status.setName(partyDTO.getStatus().getName());
			vo.setStatusCodeVO(status);
		} else {
			vo.setStatusCodeVO(null);
		}

		ConverterResponse ret = new ConverterResponse();

		/*
		 * Determine whether the party vo is dirty, if it is then set the change
		 * status to true
		 */
		boolean voChanged = vo.isDirty();
		// voChanged is read after all the field setters above, so it tells whether any of them
		// changed the VO. The dates are compared before they are copied, and
		// onlyeffectiveDatesChanged means that the dates moved while nothing else did.
		if (TemporalityHelper.getInstance().datesChanged(
				vo.getEffectiveFrom(), partyDTO.getEffectiveFrom())) {

			ret.effectiveFromChanged = true;
		}

		if (TemporalityHelper.getInstance().datesChanged(vo.getEffectiveTo(),
				partyDTO.getEffectiveTo())) {
			ret.effectiveToChanged = true;
		}

		if (!voChanged && (ret.effectiveToChanged || ret.effectiveFromChanged)) {
			ret.onlyeffectiveDatesChanged = true;
		}

		/*
		 * Populate the new details
		 */
		boolean dirty = vo.isDirty();
		// createdBy is set without changing the dirty flag, which is saved before and restored
		// after, in the same way as for contact points.
		vo.setCreatedBy(String.valueOf(partyDTO.getCreatedByPartyID()));
		vo.setDirty(dirty);
		// The dates are copied only after the comparisons above; copying them first would make
		// both change flags false.
		vo.setEffectiveFrom(partyDTO.getEffectiveFrom());
		vo.setEffectiveTo(partyDTO.getEffectiveTo());
		ret.vo = vo;
		return ret;

	}

	/**
	 * Sorts a party's registrations into one TaxDetailsDTO. An income tax registration supplies
	 * the tax number and its directives: type 1051 directives become DirectivesDTOs and type 1052
	 * ones become LabourBrokersDTOs. Registrations of type 1041 become VAT entries, and those of
	 * type 1096 become BBBEE entries when they have detail. The VAT list is sorted by VatDTO's
	 * natural order, and flags from the agreement are then added.
	 */
	@Override
	public TaxDetailsDTO convertPartyRegVOToTaxDetailsDTO(
			AgreementVO agreementVO, Collection partyRegistrationsColl)
			throws DataNotFoundException {

		TaxDetailsDTO taxDetailsDTO = new TaxDetailsDTO();
		List<DirectivesDTO> directiveDTOList = new ArrayList<DirectivesDTO>();
		List<LabourBrokersDTO> labourBrokerList = new ArrayList<LabourBrokersDTO>();
		List<VatDTO> vatDTOList = new ArrayList<VatDTO>();
		List<BBBEEDTO> bbbeeDTOList = new ArrayList<BBBEEDTO>();

		// The collection is raw, so every element is cast to PartyRegistrationVO.
		Iterator iter = partyRegistrationsColl.iterator();
		while (iter.hasNext()) {
			PartyRegistrationVO partyRegistrationVO = (PartyRegistrationVO) iter
					.next();

			// Income tax is recognised by class and the others by type oid. With several income
			// tax registrations, the tax number of the last one wins, while the directives of all
			// of them are collected.
			if (partyRegistrationVO instanceof IncomeTaxRegistrationVO) {
				IncomeTaxRegistrationVO incomeTaxRegistrationVO = (IncomeTaxRegistrationVO) partyRegistrationVO;
				taxDetailsDTO.setIncomeTaxNo(incomeTaxRegistrationVO
						.getExternalReference());

				Collection directives = incomeTaxRegistrationVO.getDirectives();
				if (directives != null) {

					Iterator j = directives.iterator();

					while (j.hasNext()) {
						DirectiveVO directiveVO = (DirectiveVO) j.next();
						// Directives whose type is neither 1051 nor 1052 are skipped.
						if (directiveVO.getTypeOid() == 1051L) {
							DirectivesDTO directivesDTO = new DirectivesDTO();
							directivesDTO.setOid(directiveVO.getObjectOid());
							directivesDTO.setDirectiveNo(directiveVO
									.getExternalReference());
							directivesDTO.setPercentage(directiveVO
									.getPercentage());
							directivesDTO.setStartDate(directiveVO
									.getEffectiveFrom());
							directivesDTO.setEndDate(directiveVO
									.getEffectiveTo());

							directiveDTOList.add(directivesDTO);
						} else if (directiveVO.getTypeOid() == 1052L) {
							LabourBrokersDTO labourBrokersDTO = new LabourBrokersDTO();
							labourBrokersDTO.setOid(directiveVO.getObjectOid());
							labourBrokersDTO.setExemptionCertNo(directiveVO
									.getExternalReference());
							labourBrokersDTO.setExemptionCertStartDate(directiveVO
									.getEffectiveFrom());
							labourBrokersDTO.setExemptionCertEndDate(directiveVO
									.getEffectiveTo());

							labourBrokerList.add(labourBrokersDTO);
						}

					}
				}
			} else if (partyRegistrationVO.getTypeOid() == 1041L) {
				// A registration of type 1041 is cast to VATRegistrationVO, so that type must
				// always come with that class.
				VATRegistrationVO vatRegistrationVO = (VATRegistrationVO) partyRegistrationVO;
				VatDTO vatDTO = new VatDTO();
				vatDTO.setOid(vatRegistrationVO.getObjectOid());
				vatDTO.setVatRegistrationNo(vatRegistrationVO
						.getExternalReference());
				vatDTO.setVatRegistrationStartDate(vatRegistrationVO
						.getEffectiveFrom());
				vatDTO.setVatRegistrationEndDate(vatRegistrationVO
						.getEffectiveTo());
				vatDTO.setVatRegistrationCheckedDate(vatRegistrationVO
						.getDateLastChecked());

				vatDTOList.add(vatDTO);
			} else if (partyRegistrationVO.getTypeOid() == 1096L) {

				// BBBEE registrations without detail are left out of the list.
				BBBEEVO bbbeeVO = (BBBEEVO) partyRegistrationVO;
				if (bbbeeVO.getBBBEEDetail() != null)
					bbbeeDTOList.add(convertBBBEEVOToBBBEEDTO(bbbeeVO));
			}
	
		}
		// VatDTO must be Comparable for this sort.
		Collections.sort(vatDTOList);
		taxDetailsDTO.setDirectivesDTOList(directiveDTOList);
		taxDetailsDTO.setLabourBrokersDTOList(labourBrokerList);
		taxDetailsDTO.setVatDTOList(vatDTOList);
		taxDetailsDTO.setBBBEEDTOList(bbbeeDTOList);

		taxDetailsDTO = populateTaxDetailsDTOWithDataFromAgreementVO(
				taxDetailsDTO, agreementVO);
		return taxDetailsDTO;
	}

	/**
	 * Adds tax details held as boolean agreement properties. A property counts only when its value
	 * is true and it is temporal. The trust and company flags share one TrustCompDTO, which is
	 * added only when at least one of its four dates is set. A labour-broker flag fills the first
	 * existing broker entry, or a new one when the list is empty, with the property's dates. A
	 * missing property kind is turned into DataNotFoundException.
	 */
	private TaxDetailsDTO populateTaxDetailsDTOWithDataFromAgreementVO(
			TaxDetailsDTO taxDetailsDTO, AgreementVO agreementVO)
			throws DataNotFoundException {
		List<TrustCompDTO> trustCompList = new ArrayList<TrustCompDTO>();
		LabourBrokersDTO labourBrokersDTO = null;
		List<LabourBrokersDTO> labBrokerList = taxDetailsDTO
				.getLabourBrokersDTOList();
		if (labBrokerList == null) {
			labBrokerList = new ArrayList<LabourBrokersDTO>();
		}

		try {
			TrustCompDTO trustCompDTO = new TrustCompDTO();
			// PersonalServicesTrust
			PropertyVO personalServiceTrustProp = agreementVO
					.getPropertyOfKind(PropertyKindType.PersonalServicesTrust
							.getPropertyKind());
			// The property value is cast to Boolean; a null value simply skips the step.
			Boolean personalServiceTrustVal = (Boolean) personalServiceTrustProp
					.getValue();

			if ((personalServiceTrustVal != null)
					&& (personalServiceTrustVal)
					&& (personalServiceTrustProp instanceof TemporalPropertyVO)) {
				TemporalPropertyVO tempPropVO = (TemporalPropertyVO) personalServiceTrustProp;
				trustCompDTO.setOid(tempPropVO.getSpecification()
						.getObjectOid());
				trustCompDTO.setTrustStartDate(tempPropVO.getTemporalValue()
						.getEffectiveFrom());
				trustCompDTO.setTrustEndDate(tempPropVO.getTemporalValue()
						.getEffectiveTo());
			}

			// PersonalServicesCompany
			PropertyVO personalServiceCompProp = agreementVO
					.getPropertyOfKind(PropertyKindType.PersonalServicesCompany
							.getPropertyKind());
			Boolean personalServiceCompVal = (Boolean) personalServiceCompProp
					.getValue();

			if ((personalServiceCompVal != null)
					&& (personalServiceCompVal)
					&& (personalServiceCompProp instanceof TemporalPropertyVO)) {
				TemporalPropertyVO tempPropVO = (TemporalPropertyVO) personalServiceCompProp;
				trustCompDTO.setOid(tempPropVO.getSpecification()
						.getObjectOid());
				trustCompDTO.setCompStartDate(tempPropVO.getTemporalValue()
						.getEffectiveFrom());
				trustCompDTO.setCompEndDate(tempPropVO.getTemporalValue()
						.getEffectiveTo());
			}

			// When both flags are set, the shared entry keeps the company property's specification
			// oid, because that one is written last.
			if (((trustCompDTO.getTrustStartDate()) != null)
					|| (trustCompDTO.getTrustEndDate()) != null
					|| (trustCompDTO.getCompStartDate()) != null
					|| (trustCompDTO.getCompEndDate()) != null) {
				trustCompList.add(trustCompDTO);
			}
			taxDetailsDTO.setTrustCompDTOList(trustCompList);

			// LabourBroker
			PropertyVO labourBrokerProp = agreementVO
					.getPropertyOfKind(PropertyKindType.LabourBroker
							.getPropertyKind());
			Boolean labourBrokerPropVal = (Boolean) labourBrokerProp.getValue();

			if ((labourBrokerPropVal != null) && (labourBrokerPropVal)
					&& (labourBrokerProp instanceof TemporalPropertyVO)) {
				// The list was taken from the DTO, or is a new local list when the DTO had none;
				// in the second case it is stored on the DTO only when an entry is added.
				if (labBrokerList.size() == 0) {
					labourBrokersDTO = new LabourBrokersDTO();
					labBrokerList.add(labourBrokersDTO);
					taxDetailsDTO.setLabourBrokersDTOList(labBrokerList);
				} else {
					labourBrokersDTO = (LabourBrokersDTO) labBrokerList.get(0);
				}
				TemporalPropertyVO tempPropVO = (TemporalPropertyVO) labourBrokerProp;
				labourBrokersDTO.setOid(tempPropVO.getSpecification()
						.getObjectOid());
				labourBrokersDTO.setStartDate(tempPropVO.getTemporalValue()
						.getEffectiveFrom());
				labourBrokersDTO.setEndDate(tempPropVO.getTemporalValue()
						.getEffectiveTo());
			}

		} catch (KindNotFoundException e) {
			// The message carries the agreement's object oid, so the failing agreement can be
			// identified.
			throw new DataNotFoundException("Property Kind not found for Agreement"
							+ agreementVO.getObjectReference().getObjectOid());

		}

		return taxDetailsDTO;
	}

	/**
	 * Builds a new income tax registration for the party with type oid 1042, authority anchor 2,
	 * the given request date and an effective-from of now. A null DTO returns null.
	 */
	@Override
	public IncomeTaxRegistrationVO createIncomeTaxRegistrationVOFromTaxDetailsDTO(
			TaxDetailsDTO taxDetailsDTO, long partyOid, java.sql.Date requestDate) {

		if (taxDetailsDTO == null) {
			return null;
		}

		IncomeTaxRegistrationVO incomeTaxRegistrationVO = new IncomeTaxRegistrationVO();

		incomeTaxRegistrationVO.setTypeOid(1042L);
		incomeTaxRegistrationVO.setRequestDate(requestDate);
		incomeTaxRegistrationVO.setPartyAnchor(partyOid);
		incomeTaxRegistrationVO
				.setRegAuthorityAnchor(2L);
		incomeTaxRegistrationVO.setExternalReference(taxDetailsDTO
				.getIncomeTaxNo());

		incomeTaxRegistrationVO.setEffectiveFrom(new Date());

		return incomeTaxRegistrationVO;
	}

	/**
	 * Only the first VAT entry is used, and only when its number is not blank; otherwise the
	 * result is null. The VO has type oid 1041 and authority anchor 2 and copies the entry's
	 * dates.
	 */
	@Override
	public VATRegistrationVO createVATRegistrationVOFromTaxDetailsDTO(
			TaxDetailsDTO taxDetailsDTO, long partyOid, java.sql.Date requestDate) {

		if (taxDetailsDTO == null) {
			return null;
		}

		VATRegistrationVO vatRegistrationVO = null;

		List<VatDTO> vatdetails = taxDetailsDTO.getVatDTOList();
		if (vatdetails == null || vatdetails.size() == 0)
			return null;

		// Later VAT entries are ignored; they are never written back through this method.
		VatDTO vatDTO = vatdetails.get(0);
		if (vatDTO.getVatRegistrationNo() != null
				&& !"".equals(vatDTO.getVatRegistrationNo().trim())) {
			vatRegistrationVO = new VATRegistrationVO();
			vatRegistrationVO.setTypeOid(1041L);
			vatRegistrationVO.setRequestDate(requestDate);
			vatRegistrationVO.setPartyAnchor(partyOid);
			vatRegistrationVO
					.setRegAuthorityAnchor(2L);
			vatRegistrationVO.setExternalReference(vatDTO
					.getVatRegistrationNo());
			vatRegistrationVO.setEffectiveFrom(vatDTO
					.getVatRegistrationStartDate());
			vatRegistrationVO.setEffectiveTo(vatDTO
					.getVatRegistrationEndDate());
			vatRegistrationVO.setDateLastChecked(vatDTO
					.getVatRegistrationCheckedDate());
		}

		return vatRegistrationVO;
	}

	/**
	 * Copies a BBBEE registration and its detail into a DTO with hasBBBEE true. A null VO, or one
	 * without detail, gives an empty DTO with hasBBBEE false.
	 */
	@Override
	public BBBEEDTO convertBBBEEVOToBBBEEDTO(BBBEEVO bbbeeVO) {

		BBBEEDTO bbbeeDTO = new BBBEEDTO();
		BBBEEDetailVO bbbeeDetailVO = bbbeeVO != null ? bbbeeVO.getBBBEEDetail() : null;

		if (bbbeeVO != null && bbbeeDetailVO != null) {

			bbbeeDTO.setPartyoid(bbbeeVO.getPartyAnchor());
			bbbeeDTO.setPartyRegitrationOID(bbbeeVO.getObjectOid());
			bbbeeDTO.setPartyRegitrationVersion(bbbeeVO.getVersion());
			bbbeeDTO.setHasBBBEE(true);
			bbbeeDTO.setBBBEEOid(bbbeeDetailVO.getObjectOid());
			bbbeeDTO.setBBBEEVersion(bbbeeDetailVO.getVersion());
			bbbeeDTO.setSpend(bbbeeDetailVO.getSpend());
			bbbeeDTO.setBeeLevel(bbbeeDetailVO.getBeeLevel());
			bbbeeDTO.setCompanySize(bbbeeDetailVO.getCompanySize());
			bbbeeDTO.setBlackOwnership(bbbeeDetailVO.getBlackOwnership());
			bbbeeDTO.setBlackWomenOwnership(bbbeeDetailVO
					.getBlackWomenOwnership());
			bbbeeDTO.setDesignatedGroup(bbbeeDetailVO.isDesignatedGroup());
			bbbeeDTO.setDesignatedGroupPerc(bbbeeDetailVO
					.getDesignatedGroupPerc());
			bbbeeDTO.setBeeVerificationAgency(bbbeeDetailVO
					.getBeeVerificationAgency());
			bbbeeDTO.setEffectiveFromDate(bbbeeDetailVO.getEffectiveFrom());
			bbbeeDTO.setEffectiveToDate(bbbeeDetailVO.getEffectiveTo());
			
		}

		// This also covers a null VO, because bbbeeDetailVO is null in that case.
		if (bbbeeDetailVO == null) {
			bbbeeDTO.setHasBBBEE(false);
		}
		return bbbeeDTO;
	}

	/**
	 * Writes the first BBBEE entry into a BBBEEVO. With no BBBEE and no current VO the result is
	 * null. With BBBEE and no current VO, a new VO is created at version 1 with the entry's end
	 * date. With no BBBEE and a current VO, that VO is ended at the entry's end date. Every
	 * non-null result gets the entry's start date, or today when it has none, and its detail
	 * defaults to the temporal max end date.
	 */
	@Override
	public BBBEEVO convertBBBEEVOFromTaxDetailsDTO(TaxDetailsDTO taxDetailsDTO,
			BBBEEVO currentBBBEEVO) {

		if (taxDetailsDTO == null) {
			return null;
		}

		List<BBBEEDTO> beedetailRecords = taxDetailsDTO.getBBBEEDTOList();

		if (beedetailRecords == null || beedetailRecords.size() <= 0) {
			return null;
		} else {
			// Only the first entry in the list is used; later ones are ignored.
			BBBEEDTO beedetails = beedetailRecords.get(0);

			// The remaining case, a current VO with BBBEE, falls through all three branches and
			// only has its values updated below.
			if (taxDetailsDTO != null
					&& beedetails.isHasBBBEE() == false
					&& currentBBBEEVO == null) {
				return null;
			} else if (currentBBBEEVO == null
					&& beedetails.isHasBBBEE() == true) {
				currentBBBEEVO = new BBBEEVO();
				currentBBBEEVO.setVersion(1);
				currentBBBEEVO.setCreationTime(new Timestamp(new Date()
						.getTime()));
				currentBBBEEVO.setEffectiveTo(beedetails.getEffectiveToDate());

			} else if (currentBBBEEVO != null
					&& beedetails.isHasBBBEE() == false) {
				currentBBBEEVO.setEffectiveTo(beedetails.getEffectiveToDate());
			}

			// An entry without a start date starts today, and both the registration and its detail
			// get the same start.
			currentBBBEEVO
					.setEffectiveFrom(beedetails.getEffectiveFromDate() != null ? beedetails
							.getEffectiveFromDate()
							: new Date());

			// A detail is created at version 1 when the VO has none. Its oid and version are then
			// taken from the DTO, replacing that initial version.
			BBBEEDetailVO bbbeeDetail = currentBBBEEVO.getBBBEEDetail();
			if (bbbeeDetail == null) {
				bbbeeDetail = new BBBEEDetailVO();
				currentBBBEEVO.setBBBEEDetail(bbbeeDetail);
				bbbeeDetail.setVersion(1);
				bbbeeDetail.setCreationTime(new Timestamp(new Date().getTime()));

			}

			bbbeeDetail
					.setEffectiveFrom(beedetails.getEffectiveFromDate() != null ? beedetails
							.getEffectiveFromDate()
							: new Date());
			bbbeeDetail
					.setEffectiveTo(beedetails.getEffectiveToDate() != null ? beedetails
							.getEffectiveToDate()
							: DateUtil.getInstance().getMaxDatePart());

			// The detail's oid, version and creator come from the DTO, so a DTO read from an
			// existing record writes back to that same detail.
			bbbeeDetail.setOid(beedetails.getBBBEEOid());
			bbbeeDetail.setVersion(beedetails.getBBBEEVersion());
			bbbeeDetail.setCreatedBy(beedetails.getCreatedBy());
			bbbeeDetail.setSpend(beedetails.getSpend());
			bbbeeDetail.setBeeLevel(beedetails.getBeeLevel());
			bbbeeDetail.setCompanySize(beedetails.getCompanySize());
			bbbeeDetail.setBlackOwnership(beedetails.getBlackOwnership());
			bbbeeDetail.setBlackWomenOwnership(beedetails
					.getBlackWomenOwnership());
			bbbeeDetail.setDesignatedGroup(beedetails.isDesignatedGroup());
			bbbeeDetail.setDesignatedGroupPerc(beedetails
					.getDesignatedGroupPerc());
			bbbeeDetail.setBeeVerificationAgency(beedetails
					.getBeeVerificationAgency());
			
			return currentBBBEEVO;

		}

	}

	/**
	 * Returns a directive VO of type 1051 for the last entry with a non-blank directive number, or
	 * null when there is no such entry or the list is empty.
	 */
	@Override
	public DirectiveVO createTaxDirectiveVOFromTaxDetailsDTO(
			TaxDetailsDTO taxDetailsDTO) {

		if (taxDetailsDTO == null) {
			return null;
		}

		DirectiveVO taxDirectiveVO = null;
		List<DirectivesDTO> directdetails = taxDetailsDTO
				.getDirectivesDTOList();

		if (directdetails == null || directdetails.size() == 0)
			return null;

		// Each qualifying entry replaces the previous VO, so with two valid directives only the
		// second one is returned.
		for (DirectivesDTO directDTO : directdetails) {
			if (directDTO.getDirectiveNo() != null
					&& !"".equals(directDTO.getDirectiveNo().trim())) {
				taxDirectiveVO = new DirectiveVO();
				taxDirectiveVO.setExternalReference(directDTO.getDirectiveNo());
				taxDirectiveVO.setPercentage(directDTO.getPercentage());
				taxDirectiveVO.setEffectiveFrom(directDTO.getStartDate());
				taxDirectiveVO.setEffectiveTo(directDTO.getEndDate());
				taxDirectiveVO.setTypeOid(1051L);

			}
		}

		return taxDirectiveVO;
	}

	/**
	 * Builds a type 1052 directive VO from the exemption certificate number and dates, with a
	 * percentage of zero. A null DTO returns null.
	 */
	@Override
	public DirectiveVO createTaxExemptCertificateVOFromLabourBrokersDTO(
			LabourBrokersDTO labourBrokersDTO) {

		if (labourBrokersDTO == null) {
			return null;
		}

		DirectiveVO taxEmeptCertVO = new DirectiveVO();
		taxEmeptCertVO.setExternalReference(labourBrokersDTO
				.getExemptionCertNo());
		taxEmeptCertVO.setEffectiveFrom(labourBrokersDTO
				.getExemptionCertStartDate());
		taxEmeptCertVO.setEffectiveTo(labourBrokersDTO
				.getExemptionCertEndDate());
		taxEmeptCertVO.setTypeOid(1052L);
		// Exemption certificates carry no percentage of their own, so zero is stored.
		taxEmeptCertVO.setPercentage(new Percentage(new BigDecimal(0)));

		return taxEmeptCertVO;
	}

	/**
	 * Converts an AgentLicenceVO to FAISLicenseDTO
	 * 
	 * @param faisLicenseDTO
	 * @param agentLicenseVO
	 * @return
	 */
	@Override
	public FAISLicenseDTO agentLicenseVOToFAISLicenseDTO(
			FAISLicenseDTO faisLicenseDTO, AgentLicenceVO agentLicenseVO) {

		// A null licence gives null. Otherwise the DTO passed in, which must not be null, is
		// filled in place and returned, with every category and its supervisions copied.
		if (agentLicenseVO == null) {
			faisLicenseDTO = null;
			return faisLicenseDTO;
		}

		faisLicenseDTO.setEffectiveFrom(agentLicenseVO.getEffectiveFrom());
		Collection<FAISLicenseCategoryVO> faisLicenseCategoryVOs = agentLicenseVO
				.getFAISLicenseCategoryVOs();
		// The licence's category collection must not be null, because its size is read here.
		Collection<FAISLicenseCategoryDTO> faisLicenseCategoryDTOs = new ArrayList<FAISLicenseCategoryDTO>(
				faisLicenseCategoryVOs.size());
		for (FAISLicenseCategoryVO faisLicenseCategoryVO : faisLicenseCategoryVOs) {
			FAISLicenseCategoryDTO faisLicenseCategoryDTO = new FAISLicenseCategoryDTO();
			faisLicenseCategoryDTO.setAdvisor(faisLicenseCategoryVO
					.isAdvisor());
			faisLicenseCategoryDTO
					.setAdvisor_StartDate(faisLicenseCategoryVO
							.getAdvisor_StartDate());
			faisLicenseCategoryDTO
					.setCategory_StartDate(faisLicenseCategoryVO
							.getCategory_StartDate());
			faisLicenseCategoryDTO.setTypeOid(faisLicenseCategoryVO
					.getTypeOid());
			faisLicenseCategoryDTO.setCreationTime(faisLicenseCategoryVO
					.getCreationTime());
			faisLicenseCategoryDTO.setEffectiveFrom(faisLicenseCategoryVO
					.getEffectiveFrom());
			faisLicenseCategoryDTO.setEffectiveTo(faisLicenseCategoryVO
					.getEffectiveTo());
			faisLicenseCategoryDTO
					.setFaisCategorySupervisionDTO(supervisionVoTosupervisionDTO(faisLicenseCategoryVO
							.getFaisCategorySupervisionVOs()));
			faisLicenseCategoryDTO.setIntermediary(faisLicenseCategoryVO
					.isIntermediary());
			faisLicenseCategoryDTO.setOid(faisLicenseCategoryVO.getOid());
			faisLicenseCategoryDTO
					.setIntermediary_StartDate(faisLicenseCategoryVO
							.getIntermediary_StartDate());
			faisLicenseCategoryDTO
					.setPartyRegistrationAnchor(faisLicenseCategoryVO
							.getPartyRegistrationAnchor());
			faisLicenseCategoryDTO.setVersion((int) faisLicenseCategoryVO
					.getVersion());
			faisLicenseCategoryDTO
					.setPriorExperinceTotalMonths(faisLicenseCategoryVO
							.getPriorExperinceTotalMonths());
			faisLicenseCategoryDTOs.add(faisLicenseCategoryDTO);
		}

		faisLicenseDTO.setLicenseNumber(agentLicenseVO.getExternalReference());
		faisLicenseDTO.setOid(agentLicenseVO.getObjectOid());
		faisLicenseDTO.setFsbUpdated(agentLicenseVO.isUpdatedByExternalSystem());
		// A licence reference of "REP", in any letter case, marks a representative rather than an
		// FSP; any other reference, including null, sets fsp true.
		if (agentLicenseVO.getExternalReference() != null
				&& agentLicenseVO.getExternalReference()
						.equalsIgnoreCase("REP")) {
			faisLicenseDTO.setFsp(false);
		} else {
			faisLicenseDTO.setFsp(true);
		}

		// The licence status is looked up from the VO's status code value, so the VO must carry a
		// status code.
		faisLicenseDTO.setFaisLicenseStatus(PartyStatusType
				.getStatusWithCode(agentLicenseVO.getStatusCodeVO()
						.getValue()));
		faisLicenseDTO.setVersion(agentLicenseVO.getVersion());
		faisLicenseDTO.setFaisLicenseCategoryDTOs(faisLicenseCategoryDTOs);
		faisLicenseDTO.setMedicalAccreditation(agentLicenseVO
				.getAdditionalExternalReference());

		return faisLicenseDTO;
	}
	
	/**
	 * Converts an faisLicenseDTO to  AgentLicenseVO
	 * 
	 * @param agentLicenseVO
	 * @param faisLicenceDTO
	 * @return
	 */
	@Override
	public AgentLicenceVO faisLicenseDTOToAgentLicenseVO(
			AgentLicenceVO agentLicenseVO, FAISLicenseDTO faisLicenceDTO) {

		// A null DTO gives null. Otherwise the given VO, which must not be null, is updated and
		// returned. Categories are matched to the VO's existing ones by oid written as text. A DTO
		// with no match gets a new VO, and any existing category missing from the DTO is dropped,
		// because a new collection replaces the old one.
		if (faisLicenceDTO == null) {
			agentLicenseVO = null;
			return agentLicenseVO;
		}

		agentLicenseVO.setEffectiveFrom(faisLicenceDTO.getEffectiveFrom());
		Collection<FAISLicenseCategoryDTO> faisLicenseCategoryDTOs = faisLicenceDTO
				.getFaisLicenseCategoryDTOs();
		Collection<FAISLicenseCategoryVO> faisLicenseCategoryVOs = new ArrayList<FAISLicenseCategoryVO>(
				faisLicenseCategoryDTOs.size());

		// Index the existing category VOs by oid so they are updated in place
		// rather than replaced

		HashMap<String, FAISLicenseCategoryVO> existingFaisLicenseCategoryVOs = new HashMap<String, FAISLicenseCategoryVO>();
		// Existing categories are indexed by oid as text, so each DTO category updates its own VO
		// and keeps that VO's supervisions for merging.
		if (agentLicenseVO.getFAISLicenseCategoryVOs() != null) {
			for (FAISLicenseCategoryVO categoryVO : (Collection<FAISLicenseCategoryVO>) agentLicenseVO
					.getFAISLicenseCategoryVOs()) {
				existingFaisLicenseCategoryVOs.put(categoryVO.getOid() + "",
						categoryVO);
			}
		}

		for (FAISLicenseCategoryDTO faisLicenseCategoryDTO : faisLicenseCategoryDTOs) {
			// The new VO is immediately replaced by the map lookup; a miss gives null, which is
			// handled two steps below.
			FAISLicenseCategoryVO faisLicenseCategoryVO = new FAISLicenseCategoryVO();
			faisLicenseCategoryVO = existingFaisLicenseCategoryVOs
					.get(faisLicenseCategoryDTO.getOid() + "");

			if (logger.isDebugEnabled()) {
				logger.debug("FAIS licence CAT "
						+ faisLicenseCategoryDTO.getTypeOid() + " ,catStart="
						+ faisLicenseCategoryDTO.getCategory_StartDate()
						+ " ,oid=" + faisLicenseCategoryDTO.getOid());
			}

			if (faisLicenseCategoryVO == null) {
				faisLicenseCategoryVO = new FAISLicenseCategoryVO();
			}
			faisLicenseCategoryVO.setAdvisor(faisLicenseCategoryDTO
					.isAdvisor());
			faisLicenseCategoryVO
					.setAdvisor_StartDate(faisLicenseCategoryDTO
							.getAdvisor_StartDate());
			faisLicenseCategoryVO
					.setCategory_StartDate(faisLicenseCategoryDTO
							.getCategory_StartDate());
			faisLicenseCategoryVO.setTypeOid(faisLicenseCategoryDTO
					.getTypeOid());
			// A DTO category without a creation time is stamped with now on the DTO itself, before
			// it is turned into a Timestamp for the VO.
			if (faisLicenseCategoryDTO.getCreationTime() == null) {
				faisLicenseCategoryDTO.setCreationTime(new Date());
			}
			faisLicenseCategoryVO.setCreationTime(new Timestamp(
					faisLicenseCategoryDTO.getCreationTime().getTime()));
			faisLicenseCategoryVO.setEffectiveFrom(faisLicenseCategoryDTO
					.getEffectiveFrom());
			faisLicenseCategoryVO.setEffectiveTo(faisLicenseCategoryDTO
					.getEffectiveTo());
			// Supervisions are merged against the matched VO's existing supervisions, which are
			// read before any of them is replaced.
			faisLicenseCategoryVO
					.setFaisCategorySupervisionVOs(supervisionDTOTosupervisionVO(
							faisLicenseCategoryDTO
									.getFaisCategorySupervisionDTO(),
							faisLicenseCategoryVO
									.getFaisCategorySupervisionVOs()));
			faisLicenseCategoryVO.setIntermediary(faisLicenseCategoryDTO
					.isIntermediary());
			faisLicenseCategoryVO.setOid(faisLicenseCategoryDTO.getOid());
			faisLicenseCategoryVO
					.setIntermediary_StartDate(faisLicenseCategoryDTO
							.getIntermediary_StartDate());
			faisLicenseCategoryVO
					.setPartyRegistrationAnchor(faisLicenseCategoryDTO
							.getPartyRegistrationAnchor());
			faisLicenseCategoryVO.setVersion(faisLicenseCategoryDTO
					.getVersion());
			faisLicenseCategoryVO
					.setPriorExperinceTotalMonths(faisLicenseCategoryDTO
							.getPriorExperinceTotalMonths());
			faisLicenseCategoryVOs.add(faisLicenseCategoryVO);
		}

		// A non-FSP licence stores "REP" as its reference, which agentLicenseVOToFAISLicenseDTO
		// reads back as fsp false.
		if (faisLicenceDTO.isFsp()) {

			agentLicenseVO.setExternalReference(faisLicenceDTO
					.getLicenseNumber());
		} else {
			agentLicenseVO.setExternalReference("REP");
		}

		agentLicenseVO.setVersion(faisLicenceDTO.getVersion());
		agentLicenseVO.setObjectOid(faisLicenceDTO.getOid());
		agentLicenseVO.setFAISLicenseCategoryVOs(faisLicenseCategoryVOs);
		agentLicenseVO.setUpdatedByExternalSystem(faisLicenceDTO
				.isFsbUpdated());
		agentLicenseVO.setAdditionalExternalReference(faisLicenceDTO
				.getMedicalAccreditation());
		// A missing licence status is stored as status code 0.
		agentLicenseVO.setStatusCodeVO(new StatusCodeVO(
				(faisLicenceDTO.getFaisLicenseStatus() != null) ? ((short) (int) faisLicenceDTO
						.getFaisLicenseStatus().getStatusCode())
						: ((short) 0)));

		return agentLicenseVO;
	}

	/**
	 * Copies each supervision VO into a DTO, mapping the supervision id to its type enum. A null
	 * or empty input gives an empty list.
	 */
	public Collection<FAISCategorySupervisionDTO> supervisionVoTosupervisionDTO(
			Collection<FAISCategorySupervisionVO> faisCategorySupervisionVOs) {
		Collection<FAISCategorySupervisionDTO> faisCategorySupervisionDTOs = new ArrayList<FAISCategorySupervisionDTO>();
		if (faisCategorySupervisionVOs != null
				&& faisCategorySupervisionVOs.size() > 0) {
			for (FAISCategorySupervisionVO faisCategorySupervisionVO : faisCategorySupervisionVOs) {
				FAISCategorySupervisionDTO faisCategorySupervisionDTO = new FAISCategorySupervisionDTO();
				faisCategorySupervisionDTO
						.setCreatedBy(faisCategorySupervisionVO.getCreatedBy());
				faisCategorySupervisionDTO
						.setCreationTime(faisCategorySupervisionVO
								.getCreationTime());
				faisCategorySupervisionDTO
						.setEffectiveFrom(faisCategorySupervisionVO
								.getEffectiveFrom());
				faisCategorySupervisionDTO
						.setEffectiveTo(faisCategorySupervisionVO
								.getEffectiveTo());
				faisCategorySupervisionDTO
						.setFaisCategoryid(faisCategorySupervisionVO
								.getFaisCategoryid());
				faisCategorySupervisionDTO
						.setOid(faisCategorySupervisionVO.getOId());
				// The supervision id is narrowed to int for the enum key lookup.
				faisCategorySupervisionDTO
						.setSupervisionTypeDBEnumDTO((FAISSupervisionTypeDBEnumDTO) (DatabaseEnumHelper
								.getDatabaseEnumUsingKey(
										FAISSupervisionTypeDBEnumDTO.class,
										(int) faisCategorySupervisionVO
												.getSupervisionID())));
				faisCategorySupervisionDTO
						.setVersion((int) faisCategorySupervisionVO
								.getVersion());
				faisCategorySupervisionDTOs.add(faisCategorySupervisionDTO);

			}

		}

		return faisCategorySupervisionDTOs;

	}

	/**
	 * Builds a new supervision collection from the DTOs, reusing existing VOs matched by oid as
	 * text. Existing VOs that no DTO mentions are left out. A null or empty DTO collection gives
	 * an empty list.
	 */
	public Collection<FAISCategorySupervisionVO> supervisionDTOTosupervisionVO(
			Collection<FAISCategorySupervisionDTO> faisCategorySupervisionDTOs,
			Collection<FAISCategorySupervisionVO> supervisionVOs) {

		Collection<FAISCategorySupervisionVO> faisCategorySupervisionVOs = new ArrayList<FAISCategorySupervisionVO>();
		
		// Index the existing supervision VOs by oid so they are updated in
		// place rather than replaced
		HashMap<String,FAISCategorySupervisionVO> existingFAISCategorySupervisionVOs = new HashMap<String, FAISCategorySupervisionVO>();
		// Existing VOs are indexed by oid as text, so a DTO with oid 0 matches an existing VO
		// whose oid is also 0.
		if(supervisionVOs != null){
			for (FAISCategorySupervisionVO supervisionVO :supervisionVOs) {
				existingFAISCategorySupervisionVOs.put(supervisionVO.getOId() + "",supervisionVO);
			}
		}
		
		if (faisCategorySupervisionDTOs != null
				&& faisCategorySupervisionDTOs.size() > 0) {
			for (FAISCategorySupervisionDTO faisCategorySupervisionDTO : faisCategorySupervisionDTOs) {
				if(logger.isDebugEnabled()){
					logger.debug("  --FAIS supervision CAT faisCatId="+faisCategorySupervisionDTO.getFaisCategoryid()+" ,supStart="+faisCategorySupervisionDTO.getEffectiveFrom() +" ,supEnd="+faisCategorySupervisionDTO.getEffectiveTo()+" ,oid="+faisCategorySupervisionDTO.getOid());
				}
			
			FAISCategorySupervisionVO faisCategorySupervisionVO = existingFAISCategorySupervisionVOs.get(faisCategorySupervisionDTO.getOid() + "");
			if(faisCategorySupervisionVO == null){
				faisCategorySupervisionVO = new FAISCategorySupervisionVO();
			}
			faisCategorySupervisionVO.setCreatedBy(faisCategorySupervisionDTO
					.getCreatedBy());
			// The creation time and effective-from must be present, because both are converted
			// without a null check.
			faisCategorySupervisionVO
					.setCreationTime(new Timestamp(
							faisCategorySupervisionDTO.getCreationTime()
									.getTime()));
			faisCategorySupervisionVO
					.setEffectiveFrom(new java.sql.Date(
							faisCategorySupervisionDTO.getEffectiveFrom()
									.getTime()));
			
			// A null effective-to leaves a reused VO's end date as it was, and a new VO's end date
			// unset.
			if(faisCategorySupervisionDTO.getEffectiveTo()!=null){
			faisCategorySupervisionVO
					.setEffectiveTo(new java.sql.Date(
							faisCategorySupervisionDTO.getEffectiveTo()
									.getTime()));
			}

			faisCategorySupervisionVO
					.setFaisCategoryid(faisCategorySupervisionDTO
							.getFaisCategoryid());
			faisCategorySupervisionVO.setOId(faisCategorySupervisionDTO
					.getOid());
			// The supervision type key is a string and is parsed as a long id, so a non-numeric
			// key throws NumberFormatException.
			faisCategorySupervisionVO.setSupervisionID(Long
					.parseLong(faisCategorySupervisionDTO
							.getSupervisionTypeDBEnumDTO().getKey()));
			faisCategorySupervisionVO.setVersion(faisCategorySupervisionDTO
					.getVersion());
			faisCategorySupervisionVOs.add(faisCategorySupervisionVO);
			}
	
		}

		return faisCategorySupervisionVOs;
	}

	/**
	 * Copies a medical aid registration and its detail into a DTO. A null VO gives a DTO with
	 * hasMedicalAid false and nothing else set. The VO must have a medical aid detail, because its
	 * fields are read without a check.
	 */
	@Override
	public MedicalAidDetailDTO convertMedicalAidVOToMedicalAidDTO(
			MedicalAidVO medicalAidVO) {
		MedicalAidDetailDTO medicalAidDetailDTO = new MedicalAidDetailDTO();
		if (medicalAidVO == null) {
			medicalAidDetailDTO.setHasMedicalAid(false);
			return medicalAidDetailDTO;
		}
		medicalAidDetailDTO.setPartyoid(medicalAidVO.getPartyAnchor());
		medicalAidDetailDTO.setPartyRegitrationOID(medicalAidVO.getObjectOid());
		medicalAidDetailDTO.setPartyRegitrationVersion(medicalAidVO
				.getVersion());
		medicalAidDetailDTO.setMedicalAidNumber(medicalAidVO
				.getExternalReference());
		medicalAidDetailDTO.setHasMedicalAid(true);
		medicalAidDetailDTO.setMedicalAidprovider( getMedicalAidValue(medicalAidVO.getRegAuthorityAnchor()));
		MedicalAidDetailVO detail = medicalAidVO.getMedicalAidDetail();
		// The provider is already resolved at this point by searching the medical aid list for the
		// registration's authority anchor.
		medicalAidDetailDTO.setMedicalAidOid(detail.getObjectOid());
		medicalAidDetailDTO.setMedicalAidVersion(detail.getVersion());
		medicalAidDetailDTO.setPrimaryMember(detail.isPrimaryMember());
		medicalAidDetailDTO.setNumberDependants(detail.getNumberDependants());
		medicalAidDetailDTO.setCurrentContribution(detail
				.getCurrentContribution());
		medicalAidDetailDTO.setEffectiveDate(detail.getEffectiveFrom());
		medicalAidDetailDTO.setEffectiveToDate(detail.getEffectiveTo());
		return medicalAidDetailDTO;
	}

	/**
	 * Searches the full medical aid list for the given party oid, loading the list again on each
	 * call.
	 */
	private IDValueDTO getMedicalAidValue(long partyoid) {
		List<IDValueDTO> medicalAids = ratingEntityManager.getAllMedicalAids();
		for (IDValueDTO medicalAidDetail : medicalAids) {
			if (medicalAidDetail.getOid() == partyoid) {
				return medicalAidDetail;
			}
		}
		// No match gives an "Unknown" entry that carries the oid, so callers always get a provider
		// value.
		return new IDValueDTO("Unknown",partyoid);
	}

	/**
	 * Writes a medical aid DTO into a registration VO. A null DTO, or one without medical aid when
	 * there is no current VO, gives null. A new VO at version 1 is created for a new medical aid.
	 * An existing VO whose DTO has no medical aid is ended: both the VO and its detail get the
	 * DTO's effective date as their end date.
	 */
	@Override
	public MedicalAidVO convertMedicalAidDetailDTOToMedicalAidVO(
			MedicalAidDetailDTO medicalAidDto, MedicalAidVO currentMedicalAidVO) {
		if (medicalAidDto == null) {
			return null;
		}
		// Of the four combinations of current VO and hasMedicalAid, only no VO with no medical aid
		// returns null here.
		if ((medicalAidDto != null && !medicalAidDto.isHasMedicalAid())
				&& currentMedicalAidVO == null) {
			return null;
		} else if (currentMedicalAidVO == null) {
			if (medicalAidDto.isHasMedicalAid()) {
				currentMedicalAidVO = new MedicalAidVO();
				currentMedicalAidVO.setVersion(1);
				currentMedicalAidVO.setCreationTime(new Timestamp(new Date()
						.getTime()));
			}

		} else if (currentMedicalAidVO != null
				&& !medicalAidDto.isHasMedicalAid()) {
			currentMedicalAidVO.setEffectiveTo(medicalAidDto
					.getEffectiveDate());
		}
		currentMedicalAidVO
				.setEffectiveFrom(medicalAidDto.getEffectiveDate() != null ? medicalAidDto
						.getEffectiveDate()
						: new Date());
		currentMedicalAidVO.setExternalReference(medicalAidDto
				.getMedicalAidNumber());
		// A DTO without a provider stores 0 as the authority anchor.
		currentMedicalAidVO.setRegAuthorityAnchor((medicalAidDto != null && medicalAidDto.getMedicalAidprovider()!=null) ? medicalAidDto
				.getMedicalAidprovider().getOid() : 0);

		MedicalAidDetailVO medicalAidDetail = currentMedicalAidVO
				.getMedicalAidDetail();
		if (medicalAidDetail == null) {
			medicalAidDetail = new MedicalAidDetailVO();
			currentMedicalAidVO.setMedicalAidDetail(medicalAidDetail);
			medicalAidDetail.setVersion(1);
			medicalAidDetail.setCreationTime(new Timestamp(new Date().getTime()));
		}
		medicalAidDetail
				.setEffectiveFrom(medicalAidDto.getEffectiveDate() != null ? medicalAidDto
						.getEffectiveDate()
						: new Date());
		medicalAidDetail.setNumberDependants(medicalAidDto
				.getNumberDependants());
		medicalAidDetail.setPrimaryMember(medicalAidDto.isPrimaryMember());
		medicalAidDetail.setCurrentContribution(medicalAidDto
				.getCurrentContribution());

		// The detail is ended together with its registration, using the same date.
		if (currentMedicalAidVO != null && !medicalAidDto.isHasMedicalAid()) {
			medicalAidDetail.setEffectiveTo(medicalAidDto.getEffectiveDate());
		}
		return currentMedicalAidVO;

	}

	/**
	 * Result of convertPartyVOFromDto: the updated VO plus flags that say which effective dates
	 * changed. The outer class sets the fields directly, and the class is an inner class, so each
	 * instance belongs to a converter instance.
	 */
	public class ConverterResponse {

		/**
		 * True when the DTO's effective-to differs from the VO's before the copy, according to
		 * TemporalityHelper.datesChanged.
		 */
		private boolean effectiveToChanged;
		private boolean effectiveFromChanged;
		/**
		 * True only when at least one date changed and the VO was not dirty from any other field.
		 */
		private boolean onlyeffectiveDatesChanged;

		private PartyVO vo;

		public PartyVO getVo() {
			return vo;
		}

		public boolean isOnlyeffectiveDatesChanged() {
			return onlyeffectiveDatesChanged;
		}

		public boolean isEffectiveFromChanged() {
			return effectiveFromChanged;
		}

		public boolean isEffectiveToChanged() {
			return effectiveToChanged;
		}

	}

	/**
	 * Fetches a party through a newly created remote PartyManager, using component oid 1 and the
	 * fixed argument 7. A null result or an InvalidPartyRegException becomes
	 * DataNotFoundException, and remote or create failures become CommunicationException.
	 */
	protected PartyVO getPartyVOWithObjectOid(long partyOid)
			throws CommunicationException, DataNotFoundException {
		ObjectReference obj = new ObjectReference();
		// The party is addressed by an ObjectReference that combines the component oid with the
		// party's object oid.
		obj.setComponentOid(1L);
		obj.setObjectOid(partyOid);

		try {
			PartyManager partyManager = partyManagerHome.create();
			try {
				PartyVO partyVO = partyManager.getParty(
						new ApplicationContext(), obj, (short) 7);
				if (partyVO == null) {
					throw new DataNotFoundException();
				}
				return partyVO;

			} catch (InvalidPartyRegException e) {
				logger.debug("Unable to find party for object oid = "
						+ partyOid);
				throw new DataNotFoundException();
			}
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (CreateException e) {
			throw new CommunicationException(e);
		}
	}

	/**
	 * Thin wrapper around the branch-type lookup that buildMIReportingDTO also uses.
	 */
	protected List<MiHierarchyNodeCharacteristicsEntity> getMiHierarchyNodeCharacteristicsEntityByBranchType(
			int branchType) {
		return characteristicsEntityManager.findByBranchType(branchType);
	}

	/**
	 * Copies six fields from the first characteristics entity only. The list must not be empty,
	 * which is why buildMIReportingDTO checks its size first.
	 */
	private MiHierarchyNodeCharacteristicsDTO buildHierarchyNodeCharacteristicsDTO(
			List<MiHierarchyNodeCharacteristicsEntity> characteristicsEntities) {
		MiHierarchyNodeCharacteristicsDTO characteristicsDTO = new MiHierarchyNodeCharacteristicsDTO();

		characteristicsDTO.setBranchType(characteristicsEntities.get(0)
				.getBranchType());
		characteristicsDTO.setBranchTypeEnumid(characteristicsEntities.get(0)
				.getBranchTypeEnumid());
		characteristicsDTO.setChannelGroup(characteristicsEntities.get(0)
				.getChannelGroup());
		characteristicsDTO.setMiDivision(characteristicsEntities.get(0)
				.getMiDivision());
		characteristicsDTO.setOid(characteristicsEntities.get(0).getOid());
		characteristicsDTO.setSuperDivision(characteristicsEntities.get(0)
				.getSuperDivision());

		return characteristicsDTO;
	}

	/**
	 * Builds explicit agreement VOs from privilege DTOs. With checkForNew, each DTO whose party
	 * profile oid is zero or below becomes a new VO with oid 0, creator as authoriser, and
	 * creation and replacement times of now. Otherwise each DTO is matched to old agreements by
	 * oid, and every match yields a VO that keeps the old record's agreement, creator, start and
	 * player, takes the DTO's end date and relationship, and raises the version by one. DTOs
	 * without a match produce nothing.
	 */
	@Override
	public Collection<ExplicitAgreementVO> createExplictiAgreementVOsFromDTOs(
			List<AgreementPrivilegesDataDTO> agreementPrivilegeDTOs,
			long partyID, List<ExplicitAgreementDTO> oldExplicitAgreements,
			boolean checkForNew) {
		Collection<ExplicitAgreementVO> newVOS = new ArrayList<ExplicitAgreementVO>();
		// One timestamp is shared by every VO built in this call, so all of them get the same
		// creation and replacement time.
		Timestamp currentTimestamp = new Timestamp(new java.util.Date(
				System.currentTimeMillis()).getTime());

		// The two modes are separate: new records and updates to existing ones are never produced
		// in the same call.
		if (checkForNew) {

			for (AgreementPrivilegesDataDTO dataDTO : agreementPrivilegeDTOs) {
				if (dataDTO.getPartyProfileOid() <= 0) {
					long oid = 0;
					ExplicitAgreementVO explicitAgreementVO = new ExplicitAgreementVO();
					Long explicitAgreementID = dataDTO
							.getExplicitAgreementID();
					if (explicitAgreementID == null) {
						explicitAgreementID = 0l;
					}
					explicitAgreementVO.setAgreementId(explicitAgreementID);
					explicitAgreementVO.setCreatedBy(String.valueOf(dataDTO
							.getCreatedByPartyID()));
					explicitAgreementVO.setCreationTime(currentTimestamp);
					explicitAgreementVO.setAuthorisedBy(String.valueOf(dataDTO
							.getCreatedByPartyID()));
					explicitAgreementVO.setEffectiveFrom(dataDTO
							.getEffectiveFrom());
					explicitAgreementVO.setEffectiveTo(dataDTO
							.getEffectiveTo());
					explicitAgreementVO.setPartyRoleAnchor(dataDTO
							.getMainRolePlayerID());
					explicitAgreementVO.setRelationship(dataDTO
							.getRelationshipId());
					explicitAgreementVO.setReplacementTime(currentTimestamp);
					explicitAgreementVO.setVersion(dataDTO.getVersion());
					explicitAgreementVO.setObjectOid(oid);
					explicitAgreementVO.setTypeOid(dataDTO
							.getPartyProfileOid());
					newVOS.add(explicitAgreementVO);
				}

			}

			return newVOS;

		} else {
			// Nested loop over both lists. If several old agreements share a DTO's oid, each of
			// them produces its own VO.
			for (AgreementPrivilegesDataDTO dataDTO : agreementPrivilegeDTOs) {
				for (ExplicitAgreementDTO dto : oldExplicitAgreements) {
					if (dataDTO.getOid() == dto.getOid()) {

						// The version is raised by one from the old record, so version 3 is saved
						// as 4.
						int version = dto.getVersion();
						version = version + 1;
						ExplicitAgreementVO explicitAgreementVO = new ExplicitAgreementVO();
						explicitAgreementVO.setAgreementId(dto
								.getAgreementOID());
						explicitAgreementVO.setCreatedBy(dto.getCreatedBy());
						explicitAgreementVO
								.setCreationTime(dto.getCreationTime());
						explicitAgreementVO.setEffectiveFrom(dto
								.getEffectiveFrom());
						explicitAgreementVO.setEffectiveTo(dataDTO
								.getEffectiveTo());
						explicitAgreementVO.setPartyRoleAnchor(dto
								.getMainRolePlayerID());
						explicitAgreementVO.setRelationship(dataDTO
								.getRelationshipId());
						explicitAgreementVO.setReplacementTime(currentTimestamp);
						explicitAgreementVO.setVersion(version);
						explicitAgreementVO.setObjectOid(dto.getOid());
						newVOS.add(explicitAgreementVO);
					}
				}

			}

			return newVOS;
		}

	}
}
