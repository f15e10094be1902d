/*
 * Checks two build paths of the AgreementDTOBuilder bean on the same fixture agreement. The core
 * build fills the agreement's payment details. A build with the MAINTAIN_PAYSTO profile fills the
 * pays-to choices of the valid-values DTO it is handed. The agreement is loaded a second time for
 * the profile build, so that build starts from an object the core build never touched.
 */
package za.co.garvevan.business.agreement.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static za.co.garvevan.business.TestWorld.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;

public class AgreementDTOBuilderTest {

	@Test
	public void buildsTheAgreementAndTheValidValuesOfAProfile() throws Exception {
		IAgreementDTOBuilder builder = SRSTestContainer.bean("AgreementDTOBuilder", IAgreementDTOBuilder.class);
		IAgreementManagement agreements = SRSTestContainer.bean("AgreementManagement", IAgreementManagement.class);
		AgreementDTO agreement = agreements.getAgreementWithObjectOID(ZWANE_AGREEMENT);
		// The VO and the DTO of the same agreement are passed together, and the result is read
		// from the DTO afterwards.
		builder.buildAgreementCore(agreements.getAgreementVOWithObjectOID(ZWANE_AGREEMENT), agreement);
		assertEquals(PaysToDTO.PayToType.OWN_ACCOUNT, agreement.getPaymentDetails().getPayto(), "it has a current account");

		ValidAgreementValuesDTO valid = new ValidAgreementValuesDTO();
		// The choices list starts empty, so the two entries counted afterwards all come from the
		// profile build.
		valid.setValidPaysToChoices(new ArrayList<PaysToDTO>());
		AgreementDTO before = new AgreementDTO();
		builder.buildAgreementDTO(agreements.getAgreementWithObjectOID(ZWANE_AGREEMENT), before, valid, AgreementDTOBuildProfile.MAINTAIN_PAYSTO);
		assertEquals(2, valid.getValidPaysToChoices().size(), "own account or an organisation");
	}
}
