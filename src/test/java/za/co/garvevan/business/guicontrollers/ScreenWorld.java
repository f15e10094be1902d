package za.co.garvevan.business.guicontrollers;

import za.co.garvevan.dto.databaseenum.PrefixTitleDBEnumDTO;
import za.co.garvevan.database.enums.DatabaseEnumHelper;
import za.co.garvevan.interfaces.party.PARTY_ID_TYPE;
import java.util.stream.Collectors;
import za.co.garvevan.dto.party.contactdetail.type.UsageType;
import za.co.garvevan.dto.party.contactdetail.PhysicalAddressDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.ContactDetailDTO;
import za.co.garvevan.dto.party.PersonDTO;
import za.co.garvevan.business.party.IPartyManagement;
import org.apache.commons.lang.SerializationUtils;
import java.util.ArrayList;
import java.util.List;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.request.IRequestEnquiryManagement;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.agreement.request.RequestEnquirySearchDTO;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;

/**
 * The rows of the section "other screens" of srs-test-data.sql: a Retail division with the
 * Western Cape region and its Cape Town and Bellville branches, the Cape Town servicing panel, its
 * consultant and an adviser it services, with their broker agreements.
 */
public final class ScreenWorld {

	/** The Retail division (under the company). */
	public static final long DIVISION_OID = 55001;
	/** The Western Cape region (under the division). */
	public static final long REGION_OID = 55002;
	/** The Cape Town branch (code 29001, cost centre 55006, a Liberty branch), run by the manager, home of both agreements. */
	public static final long BRANCH_OID = 55003;
	/** The Cape Town branch's code. */
	public static final String BRANCH_CODE = "29001";
	/** The Bellville branch (code 29002) in the same region. */
	public static final long OTHER_BRANCH_OID = 55004;
	/** The Cape Town servicing panel (MCC code MCC01, primary servicing). */
	public static final long PANEL_OID = 55005;
	/** The panel's servicing consultant, Lerato Khumalo. */
	public static final long CONSULTANT_OID = 55011;
	/** The adviser, Johan Botha (UACF id JOBOTHA), serviced by the panel. */
	public static final long ADVISER_OID = 55012;
	/** The Cape Town branch manager, Nomsa Dlamini. */
	public static final long MANAGER_OID = 55013;
	/** The adviser's broker agreement. */
	public static final long AGREEMENT_OID = 55201;
	/** The adviser's agreement's consultant code. */
	public static final long CONSULTANT_CODE = 2001234560001L;
	/** The consultant's broker agreement. */
	public static final long CONSULTANT_AGREEMENT_OID = 55202;
	/** The consultant's agreement's consultant code. */
	public static final long CONSULTANT_AGREEMENT_CODE = 3001234560001L;

	private ScreenWorld() {
	}

	/**
	 * The newest request of the kind that waits for authorisation, as the request enquiry finds it
	 * (0 when none waits).
	 */
	public static long waitingRequest(RequestKindType requestKind) throws Exception {
		RequestEnquirySearchDTO search = new RequestEnquirySearchDTO();
		search.setRequestKindList(java.util.Arrays.asList(requestKind));
		search.setRequestStatus(RequestStatusType.REQUIRES_AUTHORISATION);
		List<IRequestEnquiryRow> rows = SRSTestContainer.bean("RequestEnquiryManagement", IRequestEnquiryManagement.class).findRequests(search).getResultList();
		return rows.stream().mapToLong(IRequestEnquiryRow::getRequestId).max().orElse(0);
	}

	/**
	 * Authorises, as the branch manager, the request raised by a GUI request, and gives the
	 * request's status then.
	 */
	public static String authorise(long requestOid) throws Exception {
		SRSTestContainer.callAs(TestWorld.MANAGER_UACF_ID, () -> {
			RequestFlow.guiRequests().authoriseRequestForGuiRequest(new ApplicationContext(), RequestFlow.user(TestWorld.MANAGER_UACF_ID), requestOid);
			return null;
		});
		return RequestFlow.request(requestOid).getCurrentStatus();
	}

	/**
	 * A new person (oid 0, no UACF id) with the ID number and names, born on the adviser's birthday,
	 * Mr, with the adviser's contact details and his street address as home address, as a screen that
	 * adds a person holds it.
	 */
	public static PersonDTO newPerson(String idNumber, String firstName, String surname) throws Exception {
		PersonDTO person = (PersonDTO) SRSTestContainer.bean("PartyManagement", IPartyManagement.class).getPartyDTOWithObjectOid(ADVISER_OID);
		person.setOid(0);
		person.setSecurityId(null);
		person.setIdentificationNumber(idNumber);
		person.setIdentificationNumberType(PARTY_ID_TYPE.ID);
		person.setTitle((PrefixTitleDBEnumDTO) DatabaseEnumHelper.getDatabaseEnumUsingKey(PrefixTitleDBEnumDTO.class, 1));
		person.setFirstName(firstName);
		person.setSurname(surname);
		ContactPreferenceDTO home = new ContactPreferenceDTO();
		home.setType(UsageType.HOME);
		home.setContactDetails(new ArrayList<ContactDetailDTO>());
		for (ContactDetailDTO detail : person.getNonSecureContactDetails().stream().flatMap(p -> p.getContactDetails().stream())
				.collect(Collectors.toList())) {
			if (detail instanceof PhysicalAddressDTO) {
				PhysicalAddressDTO address = (PhysicalAddressDTO) SerializationUtils.clone(detail);
				address.setUsage(UsageType.HOME);
				address.setDefaultAddress(false);
				home.getContactDetails().add(address);
			}
		}
		person.getContactPreferences().getContactPreferences().add(home);
		person.setContactPreferences(person.getContactPreferences());
		return person;
	}

	/**
	 * Declines, as the branch manager, the request raised by a GUI request, and gives the request's
	 * status then.
	 */
	public static String decline(long requestOid) throws Exception {
		SRSTestContainer.callAs(TestWorld.MANAGER_UACF_ID, () -> {
			RequestFlow.guiRequests().declineRequestForGuiRequest(new ApplicationContext(), RequestFlow.user(TestWorld.MANAGER_UACF_ID), requestOid);
			return null;
		});
		return RequestFlow.request(requestOid).getCurrentStatus();
	}
}
