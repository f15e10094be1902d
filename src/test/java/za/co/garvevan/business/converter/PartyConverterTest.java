/*
 * Round-trip tests of the party converter. A person fetched through the party manager home is
 * converted to a DTO and then back into a new value object. A FAIS licence fetched for a fixture
 * agreement is copied onto an agent licence and back again. Each assertion compares against
 * constants from the shared test data.
 */
package za.co.garvevan.business.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static za.co.garvevan.business.TestWorld.*;

import java.sql.Date;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.party.PersonDTO;
import za.co.garvevan.party.process.partymanager.PartyManagerHome;
import za.co.garvevan.party.vo.AgentLicenceVO;
import za.co.garvevan.party.vo.PersonVO;

public class PartyConverterTest {

	private static IPartyConverter bean() throws Exception {
		return SRSTestContainer.bean("PartyConverter", IPartyConverter.class);
	}

	@Test
	public void convertsAPersonBothWays() throws Exception {
		// The party manager is found by a portable global JNDI name made of the application,
		// module, bean and interface names, and is then created through its home.
		PartyManagerHome parties = (PartyManagerHome) SRSTestContainer.context()
				.lookup("java:global/SRSBusinessEAR/SRSBusiness/PartyManagerBean!" + PartyManagerHome.class.getName());
		PersonDTO adviser = (PersonDTO) bean().convertPartyVOToPartyDTO(
				parties.create().getParty(new ApplicationContext(), new ObjectReference(1, 1611, ADVISER_OID), (short) 6));
		assertEquals(ADVISER_FIRST_NAME, adviser.getFirstName());
		assertEquals(ADVISER_LAST_NAME, adviser.getSurname());
		PersonVO person = (PersonVO) bean().createNewPartyVOFromDto(adviser);
		assertEquals(Date.valueOf(ADVISER_BIRTH_DATE).getTime(), person.getBirthDate().getTime());
	}

	@Test
	public void convertsAFaisLicenceBothWays() throws Exception {
		FAISLicenseDTO licence = SRSTestContainer.bean("AgreementManagement", IAgreementManagement.class).getFAISLicenceDTOForAgreementNumber(AGREEMENT_OID);
		// The licence number becomes the agent licence's external reference; converting back reads
		// it from there.
		AgentLicenceVO registration = bean().faisLicenseDTOToAgentLicenseVO(new AgentLicenceVO(), licence);
		assertEquals(ADVISER_FAIS_LICENCE, registration.getExternalReference());
		assertEquals(ADVISER_FAIS_LICENCE, bean().agentLicenseVOToFAISLicenseDTO(new FAISLicenseDTO(), registration).getLicenseNumber());
		// A null agent licence gives null, not the empty DTO that was passed in.
		assertNull(bean().agentLicenseVOToFAISLicenseDTO(new FAISLicenseDTO(), null), "no registration, no licence");
	}
}
