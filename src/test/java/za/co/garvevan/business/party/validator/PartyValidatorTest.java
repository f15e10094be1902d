/*
 * Exercises the party validator bean against the stored test parties and against DTOs built in
 * memory. The validator and the parties are fetched from the test container on each use. errors()
 * runs a validation that must fail and returns its messages, which are compared as whole lists. A
 * validation called on its own, outside assertThrows, must pass, because any exception fails the
 * test. The tests cover name characters, identity numbers, UACF ids, external references, cost
 * centres, contact details and addresses, tax, VAT and BBBEE details, node termination and Wealth
 * Connection roles.
 */
package za.co.garvevan.business.party.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static za.co.garvevan.business.TestWorld.*;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.database.enums.DatabaseEnumHelper;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.databaseenum.CostCenterDBEnumDTO;
import za.co.garvevan.dto.databaseenum.PrefixTitleDBEnumDTO;
import za.co.garvevan.dto.party.EmployeeDTO;
import za.co.garvevan.dto.party.HierarchyNodeDTO;
import za.co.garvevan.dto.party.OrganisationDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.dto.party.PersonDTO;
import za.co.garvevan.dto.party.contactdetail.AddressDTO;
import za.co.garvevan.dto.party.contactdetail.ContactDetailDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceDTO;
import za.co.garvevan.dto.party.contactdetail.PhysicalAddressDTO;
import za.co.garvevan.dto.party.contactdetail.PostalAddressDTO;
import za.co.garvevan.dto.party.contactdetail.TelDetailDTO;
import za.co.garvevan.dto.party.contactdetail.type.ContactDetailType;
import za.co.garvevan.dto.party.contactdetail.type.UsageType;
import za.co.garvevan.dto.party.taxdetails.BBBEEDTO;
import za.co.garvevan.dto.party.taxdetails.TaxDetailsDTO;
import za.co.garvevan.dto.party.taxdetails.VatDTO;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.party.PartyType;
import za.co.garvevan.srs.type.SRSType;

public class PartyValidatorTest {

	/**
	 * A fresh container lookup on every call, so the tests hold no validator between calls.
	 */
	private static IPartyValidator validator() throws Exception {
		return SRSTestContainer.bean("PartyValidator", IPartyValidator.class);
	}

	/**
	 * Each call loads a new DTO. A test can then change one copy and still validate it against an
	 * unchanged before image.
	 */
	private static PartyDTO party(long oid) throws Exception {
		return SRSTestContainer.bean("PartyManagement", IPartyManagement.class).getPartyDTOWithObjectOid(oid);
	}

	/**
	 * Fails the test if the validation passes or throws another type. The list is compared whole,
	 * so the count and order of messages both matter.
	 */
	private static List<String> errors(Executable validation) {
		return assertThrows(ValidationException.class, validation).getErrorMessages();
	}

	@Test
	public void acceptsAStoredPersonWithATitleAndRefusesInvalidNameCharacters() throws Exception {
		PersonDTO consultant = (PersonDTO) party(CONSULTANT_OID);
		// The title is the database enum with key 1. The consultant is then validated against a
		// second, untouched copy of itself as the before image.
		consultant.setTitle(DatabaseEnumHelper.getDatabaseEnumUsingKey(PrefixTitleDBEnumDTO.class, 1));
		validator().validate(consultant, party(CONSULTANT_OID), false, false, null);

		// an organisation that is no hierarchy node, against its before image
		OrganisationDTO organisation = new OrganisationDTO();
		organisation.setBusinessName("Mokoena Holdings");
		// A blank OrganisationDTO serves as the before image of a new organisation that has only a
		// business name.
		validator().validate(organisation, new OrganisationDTO(), false, false, null);

		// The ampersand is neither alphanumeric nor one of / - ', so it yields exactly one error.
		// This time the before image is null.
		consultant.setFirstName("Th&bo");
		assertEquals(List.of("Invalid Characters in First Name, Alphanumeric characters with (/-') allowed"),
				errors(() -> validator().validate(consultant, null, false, false, null)));
	}

	@Test
	public void checksIdentityNumbersUacfIdsAndReferencesAgainstTheStoredParties() throws Exception {
		PersonDTO newPerson = (PersonDTO) party(CONSULTANT_OID);
		// Setting oid 0 makes the copy look like a new person, so its identity number clashes with
		// the stored consultant who already holds it.
		newPerson.setOid(0);
		assertEquals(List.of("ID number(" + CONSULTANT_ID_NUMBER + ") has been used already for Thabo Mokoena"), errors(() -> validator().validateIDNumber(newPerson)));
		// The adviser's UACF id is offered for the consultant, so the uniqueness check refuses it
		// before any TAM lookup message appears.
		assertEquals(List.of("The UACFID(" + ADVISER_UACF_ID + ") is already in use"),
				errors(() -> validator().validateUACFIDUniqueAndExistsOnTam(CONSULTANT_OID, ADVISER_UACF_ID)));
		// An id that is unknown to TAM fails the existence check instead.
		assertEquals(List.of("User(NOBODY) does not exist on TAM, please type in a valid UACFID"),
				errors(() -> validator().validateUACFIDUniqueAndExistsOnTam(CONSULTANT_OID, "NOBODY")));
		// A party keeping its own UACF id passes both checks.
		validator().validateUACFIDUniqueAndExistsOnTam(USER_OID, USER_UACF_ID);
		// A birth date of today is below 16 years, so the check must throw. Only the failure is
		// asserted, not its messages.
		errors(() -> validator().validatePartyAgeBetween16And150(new Date(), false));
		// Only the failure is asserted for this id and the consultant, not the messages.
		errors(() -> validator().validateStanlibUACFID("0123456", CONSULTANT_OID));

		HierarchyNodeDTO newBranch = new HierarchyNodeDTO();
		// The node has no oid, so it counts as new, and its branch code collides with the stored
		// branch's external reference.
		newBranch.setBranchCode(BRANCH_CODE);
		newBranch.setType(new IDValueDTO("Branch", SRSType.BRANCH));
		assertEquals(List.of("External Reference/Branch Code " + BRANCH_CODE + " already exists for Branch " + BRANCH_NAME),
				errors(() -> validator().validateExternalReference(newBranch)));

		CostCenterDBEnumDTO costCentre = new CostCenterDBEnumDTO();
		// Ten characters whose last four are digits pass the format check.
		costCentre.setName("LLCOST0123");
		validator().validateCostCentreFormat(costCentre);
		// An X among the last four characters breaks the numeric rule.
		costCentre.setName("LLCOSTX123");
		assertEquals(List.of("The last four characters of a cost centre must be numbers"), errors(() -> validator().validateCostCentreFormat(costCentre)));
	}

	@Test
	public void requiresTheBusinessContactDetailsOfAnIntermediaryWithAddressesFromTheSuburbs() throws Exception {
		// Both addresses share the suburb Arcadia and the city Pretoria. The office uses postal
		// code 0083 and the box uses 0007, which pass here as valid combinations for their address
		// types.
		PhysicalAddressDTO office = address(new PhysicalAddressDTO(), ContactDetailType.PHYSICAL_ADDRESS, "0083");
		office.setHouseNumber("18");
		office.setStreetName("Church Street");
		office.setDefaultAddress(true);
		PostalAddressDTO box = address(new PostalAddressDTO(), ContactDetailType.POSTAL_ADDRESS, "0007");
		box.setBoxNumber("1234");
		ContactPreferenceDTO business = new ContactPreferenceDTO();
		business.setType(UsageType.BUSINESS);
		// A complete business preference with a physical address, a postal address, a telephone
		// and a cellphone passes for the adviser.
		business.setContactDetails(Arrays.<ContactDetailDTO> asList(office, box, phone(ContactDetailType.TELEPHONE_NUMBER), phone(ContactDetailType.CELLPHONE_NUMBER)));
		validator().validateContactPreferenceDetailsAndAllContactDetails(ADVISER_OID, List.of(business), false);

		// With only the physical address left, three errors come back in a fixed order: telephone,
		// cellphone, then postal address.
		business.setContactDetails(Arrays.<ContactDetailDTO> asList(office));
		assertEquals(List.of("One Business Telephone number is required", "One Business Cellphone number is required", "One Postal address is required"),
				errors(() -> validator().validateContactPreferenceDetailsAndAllContactDetails(ADVISER_OID, List.of(business), false)));
		// The box now carries the physical address's code 0083. For a postal address that code
		// does not match Arcadia and Pretoria, so validateAddress rejects it.
		box.setPostCode("0083");
		assertEquals(List.of("Suburb, postal code and city for BUSINESS POSTAL_ADDRESS don't match. Please search for the correct combination."),
				errors(() -> validator().validateAddress(box)));
	}

	@Test
	public void checksTaxVatAndBbbeeDetails() throws Exception {
		TaxDetailsDTO tax = new TaxDetailsDTO();
		tax.setPartyType(PartyType.PERSON);
		// This number passes. Changing only its last digit, from 2 to 9, makes it invalid.
		tax.setIncomeTaxNo("0123456782");
		validator().validateTaxDetail(tax, AGREEMENT_OID);
		tax.setIncomeTaxNo("0123456789");
		assertEquals(List.of("Invalid Income Tax Number"), errors(() -> validator().validateTaxDetail(tax, AGREEMENT_OID)));
		// A number that starts with 9 also fails for a person. Only the failure is asserted here.
		tax.setIncomeTaxNo("9123456785");
		errors(() -> validator().validateTaxDetail(tax, AGREEMENT_OID));

		// A VAT entry with no registration start date gives a single error.
		assertEquals(List.of("Please capture Vat Registration Start Date"), errors(() -> validator().validateVatDetail(List.of(new VatDTO()))));
		BBBEEDTO nonCompliant = new BBBEEDTO();
		// Black ownership of 30 is the only field set. The message shows that the validator treats
		// this entry as the non-compliant level, where every field must be reset.
		nonCompliant.setBlackOwnership(30);
		assertEquals(List.of("BBBEE non compliant level requires all fields at reset (null/zero/false)"),
				errors(() -> validator().validateBBBEEDetail(List.of(nonCompliant))));
	}

	@Test
	public void refusesToTerminateANodeWithActiveChildrenOrAWealthConnectionTestUser() throws Exception {
		HierarchyNodeDTO subRegion = new HierarchyNodeDTO();
		subRegion.setOid(SUB_REGION_OID);
		subRegion.setTypeOID(SRSType.SUBREGION);
		// The sub-region node has no active or pending children, so it may be terminated.
		validator().validateTerminationRequirements(subRegion);

		HierarchyNodeDTO region = new HierarchyNodeDTO();
		region.setOid(REGION_OID);
		region.setTypeOID(SRSType.REGION);
		// The region has an active or pending child, so termination is refused.
		assertEquals(List.of("The node you want to terminate has an active/pending termination children nodes, please terminate them before terminating this node"),
				errors(() -> validator().validateTerminationRequirements(region)));
		// The check also takes a stored party. The assistant is refused because of Wealth
		// Connection test-user access.
		assertEquals(List.of("The party being deleted is a Wealth connection test user, please remove this access before deleting."),
				errors(() -> validator().validateTerminationRequirements(party(ASSISTANT_OID))));
	}

	/** The branch manager runs her branch without end, so her Wealth Connection access may be open-ended too. */
	@Test
	public void acceptsAnOpenEndedWealthConnectionRoleOfABranchManager() throws Exception {
		// The manager is built in memory with the stored manager's oid and UACF id and is marked
		// as a Wealth Connection user.
		EmployeeDTO manager = new EmployeeDTO();
		manager.setOid(MANAGER_OID);
		manager.setSecurityId(MANAGER_UACF_ID);
		manager.setWealthConnectionUser(true);
		PartyRoleDTO access = new PartyRoleDTO();
		access.setType(PartyRoleType.WEALTHCONNECTIONUSER.getType());
		// Only an effective-from date is set, with no end date, which makes the role open-ended.
		access.setEffectiveFrom(new Date());
		validator().validateWealthConnectionRole(manager, access, false);
	}

	/**
	 * The generic return type gives the caller back the concrete address type, so setters such as
	 * setHouseNumber can be called afterwards.
	 */
	private static <T extends AddressDTO> T address(T address, ContactDetailType type, String postCode) {
		address.setType(type);
		address.setUsage(UsageType.BUSINESS);
		address.setSuburb("Arcadia");
		address.setCity("Pretoria");
		address.setPostCode(postCode);
		return address;
	}

	/**
	 * All phones share the same business dialling code and number and differ only in their type.
	 */
	private static TelDetailDTO phone(ContactDetailType type) {
		TelDetailDTO phone = new TelDetailDTO();
		phone.setType(type);
		phone.setUsage(UsageType.BUSINESS);
		phone.setCode("012");
		phone.setNumber("3456789");
		return phone;
	}
}
