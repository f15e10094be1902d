package za.co.garvevan.srs.util.party;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.party.process.roleplayer.RolePlayerManager;
import za.co.garvevan.party.vo.EmployeeVO;
import za.co.garvevan.party.vo.NationalRegistrationVO;
import za.co.garvevan.party.vo.OrganisationVO;
import za.co.garvevan.party.vo.PartyNameVO;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.party.vo.PersonNameVO;
import za.co.garvevan.party.vo.PersonVO;
import za.co.garvevan.party.vo.TemporalVO;
import za.co.garvevan.party.vo.UnstructuredNameVO;
import za.co.garvevan.party.vo.namevalue.CountryCodeVO;
import za.co.garvevan.party.vo.namevalue.NameValueVO;
import za.co.garvevan.srs.type.SRSType;

/**
 * Reads and changes the details of a party value object by their meaning: the names (a person name
 * for persons, an unstructured name for organisations), the registrations (identity number,
 * company registration, Stanlib UACF id), the roles (through the role player manager) and the
 * organisation's hierarchy details. The UACF id of a person and the branch code of a hierarchy
 * node are the party's external reference. A change marks the party dirty.
 */
public class PartyVOAccessor {

	/** The role types that link employees to a hierarchy node. */
	private static final long[] EMPLOYEE_LINK_TYPES = { SRSType.ISRUNBY, SRSType.ISADMINISTEREDBY, SRSType.ISSUPERVISEDBY,
			SRSType.ISCOMPLIENCEOFFICEROF, SRSType.ISCOMANAGER };

	/** The registration types that identify a person, the preferred one first. */
	private static final long[] NATIONAL_REGISTRATION_TYPES = { SRSType.IDENTITYCARD, SRSType.PASSPORT, SRSType.NATIONALREGISTRATION };

	/** The authority that issues identity numbers. */
	private static final long NATIONAL_REGISTRATION_AUTHORITY = 3L;

	/** The country of an identity card that names none: the authority's, whose ID numbers are checked. */
	private static final String IDENTITY_CARD_COUNTRY = "ZA";

	/** The most parent links followed up to the channel. */
	private static final int MAX_HIERARCHY_DEPTH = 20;

	/** How much of a party the role player manager loads with each role. */
	private static final short ROLE_LOADING_OPTIONS = 1;

	private final RolePlayerManager rolePlayerManager;
	private final PartyVO party;
	private EmployeeVO employee;

	/**
	 * Works on an existing party.
	 * 
	 * @param rolePlayerManager
	 *            finds the roles of the party; may be null when no roles are read
	 */
	public PartyVOAccessor(RolePlayerManager rolePlayerManager, PartyVO party) {
		this.rolePlayerManager = rolePlayerManager;
		this.party = party;
	}

	/**
	 * Works on a new party of the given type: a person for SRSType.PERSON, otherwise an
	 * organisation.
	 */
	public PartyVOAccessor(long partyType) {
		this.rolePlayerManager = null;
		this.party = partyType == SRSType.PERSON ? new PersonVO() : new OrganisationVO();
		party.setObjectReference(new ObjectReference(ComponentEnum._PARTY, partyType, -1));
		party.setPartyNames(new ArrayList<PartyNameVO>());
		party.setPartyregistrations(new ArrayList<PartyRegistrationVO>());
	}

	public PartyVO getPartyVO() {
		return party;
	}

	public long getPartyType() {
		return party.getTypeOid();
	}

	public void setPartyType(long partyType) {
		party.setTypeOid(partyType);
	}

	/**
	 * Sets who made the change, on the party and on the names and registrations that this
	 * accessor creates.
	 */
	public void setCreatedBy(String createdBy) {
		party.setCreatedBy(createdBy);
	}

	/* ---------------- names ---------------- */

	public String getFirstName() {
		PersonNameVO name = getPersonName(false);
		return name == null ? null : name.getFirstName();
	}

	public void setFirstName(String firstName) {
		PersonNameVO name = getPersonName(true);
		if (!Objects.equals(name.getFirstName(), firstName)) {
			name.setFirstName(firstName);
			name.setInitials(initialsOf(firstName, name.getMiddleNames()));
			changed(name);
		}
	}

	public String getMiddleNames() {
		PersonNameVO name = getPersonName(false);
		return name == null ? null : name.getMiddleNames();
	}

	public void setMiddleName(String middleNames) {
		PersonNameVO name = getPersonName(true);
		if (!Objects.equals(name.getMiddleNames(), middleNames)) {
			name.setMiddleNames(middleNames);
			name.setInitials(initialsOf(name.getFirstName(), middleNames));
			changed(name);
		}
	}

	public String getLastName() {
		PersonNameVO name = getPersonName(false);
		return name == null ? null : name.getLastName();
	}

	public void setLastName(String lastName) {
		PersonNameVO name = getPersonName(true);
		if (!Objects.equals(name.getLastName(), lastName)) {
			name.setLastName(lastName);
			changed(name);
		}
	}

	public String getMaidenName() {
		PersonNameVO name = getPersonName(false);
		return name == null ? null : name.getMaidenName();
	}

	public void setMaidenName(String maidenName) {
		PersonNameVO name = getPersonName(true);
		if (!Objects.equals(name.getMaidenName(), maidenName)) {
			name.setMaidenName(maidenName);
			changed(name);
		}
	}

	/**
	 * @return the initials of the person's first and middle names
	 */
	public String getInitials() {
		PersonNameVO name = getPersonName(false);
		return name == null ? null : name.getInitials();
	}

	/**
	 * @return the name a person is known as, or the abbreviated name of an organisation
	 */
	public String getKnownAsName() {
		if (party instanceof PersonVO) {
			PersonNameVO name = getPersonName(false);
			return name == null ? null : name.getKnownAsName();
		}
		UnstructuredNameVO name = getOrganisationName(false);
		return name == null ? null : name.getAbbreviatedName();
	}

	public void setKnownAsName(String knownAsName) {
		if (party instanceof PersonVO) {
			PersonNameVO name = getPersonName(true);
			if (!Objects.equals(name.getKnownAsName(), knownAsName)) {
				name.setKnownAsName(knownAsName);
				changed(name);
			}
		} else {
			UnstructuredNameVO name = getOrganisationName(true);
			if (!Objects.equals(name.getAbbreviatedName(), knownAsName)) {
				name.setAbbreviatedName(knownAsName);
				changed(name);
			}
		}
	}

	/**
	 * @return the full name of an organisation
	 */
	public String getBusinessName() {
		UnstructuredNameVO name = getOrganisationName(false);
		return name == null ? null : name.getFullName();
	}

	public void setBusinessName(String businessName) {
		UnstructuredNameVO name = getOrganisationName(true);
		if (!Objects.equals(name.getFullName(), businessName)) {
			name.setFullName(businessName);
			changed(name);
		}
	}

	/**
	 * @return the key of the person's title, 0 when there is none
	 */
	public int getTitleID() {
		PersonNameVO name = getPersonName(false);
		return name == null ? 0 : valueOf(name.getPrefixTitleVO());
	}

	/* ---------------- person details ---------------- */

	public Date getBirthDate() {
		return party instanceof PersonVO ? ((PersonVO) party).getBirthDate() : null;
	}

	/**
	 * @return the key of the person's gender, 0 when unknown
	 */
	public int getGenderID() {
		return party instanceof PersonVO ? valueOf(((PersonVO) party).getGenderVO()) : 0;
	}

	/**
	 * @return the key of the person's marital status, 0 when unknown
	 */
	public int getMaritalStatusID() {
		return party instanceof PersonVO ? valueOf(((PersonVO) party).getMaritalStatusVO()) : 0;
	}

	/**
	 * @return the key of the person's ethnicity, 0 when unknown
	 */
	public int getRaceID() {
		return party instanceof PersonVO ? valueOf(((PersonVO) party).getEthnicityVO()) : 0;
	}

	/**
	 * @return the country code of the person's nationality, or null
	 */
	public String getNationalityID() {
		if (!(party instanceof PersonVO) || ((PersonVO) party).getNationalityVO() == null) {
			return null;
		}
		return ((PersonVO) party).getNationalityVO().getValue();
	}

	/**
	 * @return the UACF id of a person (the party's external reference)
	 */
	public String getUACFID() {
		return party.getExternalReference();
	}

	public void setUACFID(String uacfId) {
		setExternalReference(uacfId);
	}

	/**
	 * @return the branch code of a hierarchy node (the party's external reference)
	 */
	public String getExternalReference() {
		return party.getExternalReference();
	}

	public void setExternalReference(String externalReference) {
		if (!Objects.equals(party.getExternalReference(), externalReference)) {
			party.setExternalReference(externalReference);
			party.setDirty(true);
		}
	}

	/* ---------------- registrations ---------------- */

	/**
	 * @return the number of the person's current identity card, passport or national
	 *         registration, in that order of preference; null when there is none
	 */
	public String getPreferredNationalRegistrationID() {
		PartyRegistrationVO registration = getPreferredNationalRegistration();
		return registration == null ? null : registration.getExternalReference();
	}

	/**
	 * @return the type of the preferred national registration, 0 when there is none
	 */
	public long getPreferredNationalRegistrationType() {
		PartyRegistrationVO registration = getPreferredNationalRegistration();
		return registration == null ? 0 : registration.getTypeOid();
	}

	/**
	 * @return the current registration of the type in the party, else the latest ended one, or
	 *         null when the party has none of that type
	 */
	public PartyRegistrationVO getRegistrationVO(long registrationType, PartyVO partyVO) {
		PartyRegistrationVO found = null;
		if (partyVO == null || partyVO.getPartyregistrations() == null) {
			return null;
		}
		for (PartyRegistrationVO registration : partyVO.getPartyregistrations()) {
			if (registration.getTypeOid() != registrationType) {
				continue;
			}
			if (isCurrent(registration)) {
				return registration;
			}
			if (found == null || DateUtil.getInstance().compareDatePart(registration.getEffectiveTo(), found.getEffectiveTo()) > 0) {
				found = registration;
			}
		}
		return found;
	}

	/**
	 * Sets the person's identity number. A registration of another national type ends today, so
	 * the given one becomes the preferred one.
	 * 
	 * @param registrationType
	 *            identity card, passport or national registration (SRSType)
	 * @param countryCode
	 *            the issuing country; may be null (an identity card's is then South Africa)
	 */
	public void setIDNumber(String idNumber, long registrationType, CountryCodeVO countryCode) {
		if (countryCode == null && registrationType == SRSType.IDENTITYCARD) {
			countryCode = new CountryCodeVO(IDENTITY_CARD_COUNTRY, "South Africa");
		}
		for (PartyRegistrationVO registration : getRegistrations()) {
			if (registration.getTypeOid() != registrationType && PartyComponentUtil.isNationalRegistrationType(registration.getTypeOid())
					&& isCurrent(registration)) {
				registration.setEffectiveTo(DateUtil.getInstance().getTodayDatePart());
				changed(registration);
			}
		}
		PartyRegistrationVO registration = getRegistrationVO(registrationType, party);
		if (registration == null || !isCurrent(registration)) {
			registration = PartyComponentUtil.createRegistrationVO(idNumber, registrationType, NATIONAL_REGISTRATION_AUTHORITY,
					DateUtil.getInstance().getTodayDatePart(), countryCode);
			addRegistration(registration);
			return;
		}
		boolean countryChanged = registration instanceof NationalRegistrationVO
				&& !Objects.equals(countryOf(((NationalRegistrationVO) registration).getCountryCodeVO()), countryOf(countryCode));
		if (!Objects.equals(registration.getExternalReference(), idNumber) || countryChanged) {
			registration.setExternalReference(idNumber);
			if (registration instanceof NationalRegistrationVO) {
				((NationalRegistrationVO) registration).setCountryCodeVO(countryCode);
			}
			changed(registration);
		}
	}

	/**
	 * Sets the company registration of an organisation, with the period it holds for.
	 */
	public void setBusinessRegistration(String registrationNumber, Date effectiveFrom, Date effectiveTo) {
		PartyRegistrationVO registration = getRegistrationVO(SRSType.COMPANYREGISTRATION, party);
		if (registration == null) {
			if (registrationNumber == null) {
				return;
			}
			registration = PartyComponentUtil.createRegistrationVO(registrationNumber, SRSType.COMPANYREGISTRATION, 0L, effectiveFrom, null);
			registration.setEffectiveTo(effectiveTo);
			addRegistration(registration);
			return;
		}
		if (!Objects.equals(registration.getExternalReference(), registrationNumber)
				|| DateUtil.getInstance().compareDatePart(registration.getEffectiveFrom(), effectiveFrom) != 0
				|| DateUtil.getInstance().compareDatePart(registration.getEffectiveTo(), effectiveTo) != 0) {
			registration.setExternalReference(registrationNumber);
			registration.setEffectiveFrom(effectiveFrom);
			registration.setEffectiveTo(effectiveTo);
			changed(registration);
		}
	}

	/**
	 * @return the Stanlib UACF id of the person, or null
	 */
	public String getStanlibUACFID() {
		PartyRegistrationVO registration = getRegistrationVO(SRSType.STANLIBUACFID, party);
		return registration == null || !isCurrent(registration) ? null : registration.getExternalReference();
	}

	/**
	 * Sets the Stanlib UACF id of the person; null or blank ends the current one.
	 * 
	 * @throws LogicExecutionException
	 *             when the party is not a person
	 */
	public void setStanlibUACFID(String stanlibUacfId) throws LogicExecutionException {
		if (!(party instanceof PersonVO)) {
			throw new LogicExecutionException("Only a person can have a Stanlib UACF id, party " + party.getObjectOid() + " is not one", 0, 0);
		}
		String id = stanlibUacfId == null || stanlibUacfId.trim().length() == 0 ? null : stanlibUacfId.trim();
		PartyRegistrationVO registration = getRegistrationVO(SRSType.STANLIBUACFID, party);
		boolean current = registration != null && isCurrent(registration);
		if (id == null) {
			if (current) {
				registration.setEffectiveTo(DateUtil.getInstance().getTodayDatePart());
				changed(registration);
			}
		} else if (!current) {
			addRegistration(PartyComponentUtil.createRegistrationVO(id, SRSType.STANLIBUACFID, 0L, DateUtil.getInstance().getTodayDatePart(), null));
		} else if (!id.equals(registration.getExternalReference())) {
			registration.setExternalReference(id);
			changed(registration);
		}
	}

	/* ---------------- employee ---------------- */

	/**
	 * @return the current employee role of the person, or null when it has none
	 */
	public EmployeeVO getEmployee() {
		if (employee == null && party instanceof PersonVO) {
			for (PartyRoleVO role : getRoles(SRSType.EMPLOYEE)) {
				if (role instanceof EmployeeVO && isCurrent(role)) {
					employee = (EmployeeVO) role;
					break;
				}
			}
		}
		return employee;
	}

	public void setContractedDate(Date contractedDate) {
		EmployeeVO role = getOrCreateEmployee();
		if (DateUtil.getInstance().compareDatePart(role.getContractedDate(), contractedDate) != 0) {
			role.setContractedDate(contractedDate);
			role.setDirty(true);
		}
	}

	public void setTenureStartDate(Date tenureStartDate) {
		EmployeeVO role = getOrCreateEmployee();
		if (DateUtil.getInstance().compareDatePart(role.getTenureStartDate(), tenureStartDate) != 0) {
			role.setTenureStartDate(tenureStartDate);
			role.setDirty(true);
		}
	}

	public void setIndustryStartDate(Date industryStartDate) {
		EmployeeVO role = getOrCreateEmployee();
		if (DateUtil.getInstance().compareDatePart(role.getIndustryStartDate(), industryStartDate) != 0) {
			role.setIndustryStartDate(industryStartDate);
			role.setDirty(true);
		}
	}

	/* ---------------- organisation and hierarchy ---------------- */

	/**
	 * @return the external type of the organisation, 0 when unknown
	 */
	public int getExternalType() {
		return party instanceof OrganisationVO ? ((OrganisationVO) party).getExternalType() : 0;
	}

	public void setExternalType(int externalType) {
		OrganisationVO organisation = (OrganisationVO) party;
		if (organisation.getExternalType() != externalType) {
			organisation.setExternalType(externalType);
			party.setDirty(true);
		}
	}

	/**
	 * @return the branch category of the organisation, 0 when unknown
	 */
	public int getBranchCategory() {
		return party instanceof OrganisationVO ? ((OrganisationVO) party).getBranchCategory() : 0;
	}

	/**
	 * @return the cost centre of the organisation, 0 when it has none
	 */
	public long getCostCentre() {
		return party instanceof OrganisationVO ? ((OrganisationVO) party).getCostCentreID() : 0;
	}

	public void setCostCentre(long costCentre) {
		OrganisationVO organisation = (OrganisationVO) party;
		if (organisation.getCostCentreID() != costCentre) {
			organisation.setCostCentreID(costCentre);
			party.setDirty(true);
		}
	}

	/**
	 * Follows the current parent links (ISPARTOF) up to the division, the channel of a hierarchy
	 * node.
	 * 
	 * @return the oid of the division, the party itself for a division, or 0 when no division is
	 *         above the party
	 */
	public long getChannel() {
		if (party.getTypeOid() == SRSType.DIVISION) {
			return party.getObjectOid();
		}
		ObjectReference reference = party.getObjectReference();
		for (int depth = 0; depth < MAX_HIERARCHY_DEPTH && reference != null; depth++) {
			PartyRoleVO parentLink = null;
			for (PartyRoleVO role : getRoles(reference, SRSType.ISPARTOF)) {
				if (isCurrent(role)) {
					parentLink = role;
					break;
				}
			}
			if (parentLink == null || parentLink.getContextType() == SRSType.COMPANY) {
				return 0;
			}
			if (parentLink.getContextType() == SRSType.DIVISION) {
				return parentLink.getContextId();
			}
			reference = new ObjectReference(ComponentEnum._PARTY, parentLink.getContextType(), parentLink.getContextId());
		}
		return 0;
	}

	/**
	 * @return the roles that link employees to the node (run by, administered by, supervised by,
	 *         compliance officer of, co-manager), or null when roles can not be read
	 */
	public List<PartyRoleVO> getLinkedEmployeeRoles() {
		if (rolePlayerManager == null) {
			return null;
		}
		List<PartyRoleVO> roles = new ArrayList<PartyRoleVO>();
		for (long type : EMPLOYEE_LINK_TYPES) {
			roles.addAll(getRoles(type));
		}
		return roles;
	}

	/**
	 * @return the roles of the given type (such as ADDITIONALBRANCHOF) of the node, or null when
	 *         roles can not be read
	 */
	public List<PartyRoleVO> getNDPLBFsForTypeRoles(long roleType) {
		return rolePlayerManager == null ? null : getRoles(roleType);
	}

	/**
	 * @return the links of the node to its parents (ISPARTOF), or null when roles can not be read
	 */
	public List<PartyRoleVO> getLinkedParents() {
		return rolePlayerManager == null ? null : getRoles(SRSType.ISPARTOF);
	}

	/* ---------------- helpers ---------------- */

	private List<PartyRoleVO> getRoles(long roleType) {
		return getRoles(party.getObjectReference(), roleType);
	}

	private List<PartyRoleVO> getRoles(ObjectReference rolePlayer, long roleType) {
		if (rolePlayerManager == null || rolePlayer == null || rolePlayer.getObjectOid() <= 0) {
			return new ArrayList<PartyRoleVO>();
		}
		try {
			List<PartyRoleVO> roles = rolePlayerManager.getRolePlayersOfType(new ApplicationContext(), rolePlayer, roleType, ROLE_LOADING_OPTIONS);
			return roles == null ? new ArrayList<PartyRoleVO>() : roles;
		} catch (Exception e) {
			throw new CommunicationException("Unable to read the roles of type " + roleType + " of party " + rolePlayer.getObjectOid(), e);
		}
	}

	private EmployeeVO getOrCreateEmployee() {
		if (getEmployee() == null) {
			employee = new EmployeeVO();
			employee.setObjectReference(new ObjectReference(ComponentEnum._PARTY, SRSType.EMPLOYEE, -1));
			employee.setRolePlayerAnchor(party.getObjectOid());
			employee.setRootPartyAnchor(party.getObjectOid());
			employee.setComponentId(ComponentEnum._PARTY);
			employee.setDirty(true);
		}
		return employee;
	}

	private PartyRegistrationVO getPreferredNationalRegistration() {
		for (long type : NATIONAL_REGISTRATION_TYPES) {
			PartyRegistrationVO registration = getRegistrationVO(type, party);
			if (registration != null && isCurrent(registration)) {
				return registration;
			}
		}
		return null;
	}

	private Collection<PartyRegistrationVO> getRegistrations() {
		if (party.getPartyregistrations() == null) {
			party.setPartyregistrations(new ArrayList<PartyRegistrationVO>());
		}
		return party.getPartyregistrations();
	}

	private void addRegistration(PartyRegistrationVO registration) {
		registration.setPartyAnchor(party.getObjectOid());
		registration.setCreatedBy(party.getCreatedBy());
		getRegistrations().add(registration);
		party.setDirty(true);
	}

	/**
	 * @return the person name of the party, created as its default name when asked and missing
	 */
	private PersonNameVO getPersonName(boolean create) {
		return getName(PersonNameVO.class, create);
	}

	/**
	 * @return the unstructured name of the party, created as its default name when asked and
	 *         missing
	 */
	private UnstructuredNameVO getOrganisationName(boolean create) {
		return getName(UnstructuredNameVO.class, create);
	}

	private <N extends PartyNameVO> N getName(Class<N> type, boolean create) {
		if (type.isInstance(party.getDefaultPartyNameVO())) {
			return type.cast(party.getDefaultPartyNameVO());
		}
		if (party.getPartyNames() != null) {
			for (PartyNameVO name : party.getPartyNames()) {
				if (type.isInstance(name)) {
					return type.cast(name);
				}
			}
		}
		if (!create) {
			return null;
		}
		N name;
		try {
			name = type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Unable to create a " + type.getName(), e);
		}
		name.setCreatedBy(party.getCreatedBy());
		name.setEffectiveFrom(DateUtil.getInstance().getTodayDatePart());
		if (party.getPartyNames() == null) {
			party.setPartyNames(new ArrayList<PartyNameVO>());
		}
		party.getPartyNames().add(name);
		party.setDefaultPartyNameVO(name);
		changed(name);
		return name;
	}

	private void changed(TemporalVO detail) {
		detail.setDirty(true);
		party.setDirty(true);
	}

	private static boolean isCurrent(TemporalVO detail) {
		DateUtil dateUtil = DateUtil.getInstance();
		Date today = dateUtil.getTodayDatePart();
		boolean started = detail.getEffectiveFrom() == null || dateUtil.compareDatePart(detail.getEffectiveFrom(), today) <= 0;
		return started && dateUtil.compareDatePart(today, detail.getEffectiveTo()) < 0;
	}

	private static int valueOf(NameValueVO value) {
		return value == null ? 0 : value.getValue();
	}

	private static String countryOf(CountryCodeVO countryCode) {
		return countryCode == null ? null : countryCode.getValue();
	}

	/**
	 * @return the first letters of the names, in capitals: "John Peter" gives "JP"
	 */
	private static String initialsOf(String firstName, String middleNames) {
		StringBuilder initials = new StringBuilder();
		for (String names : new String[] { firstName, middleNames }) {
			if (names == null) {
				continue;
			}
			for (String name : names.trim().split("\\s+")) {
				if (name.length() > 0) {
					initials.append(Character.toUpperCase(name.charAt(0)));
				}
			}
		}
		return initials.length() == 0 ? null : initials.toString();
	}
}
