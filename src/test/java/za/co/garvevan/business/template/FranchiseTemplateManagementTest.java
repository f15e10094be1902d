package za.co.garvevan.business.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.gui.templates.DistributionKindGroupRatesDTO;
import za.co.garvevan.dto.gui.templates.FranchiseTemplateDTO;
import za.co.garvevan.dto.gui.templates.MaintainFranchiseTemplateDTO;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.persistence.rating.entity.Description;

public class FranchiseTemplateManagementTest {

	/** The distribution kind group of franchise templates. */
	private static final int FRANCHISE = 1;

	private static IFranshiseTemplateManagement templates() throws Exception {
		return SRSTestContainer.bean("FranchiseTemplateManagement", IFranshiseTemplateManagement.class);
	}

	@Test
	public void proposesTheDefaultRatesOfTheGroupWithTheirNames() throws Exception {
		assertEquals(List.of("Upfront Commission 0.5 1", "Ongoing Commission 0.25 2"), rates(templates().createDistributionKindGroupDTOsFromDKGDefaultValues(FRANCHISE)));
	}

	@Test
	public void storesANewTemplateForItsDistributionKindsAndRefusesItsDuplicate() throws Exception {
		FranchiseTemplateDTO template = new FranchiseTemplateDTO();
		template.setTemplateName("Gold");
		template.setDistributionKindGroupRatesDTOs(templates().createDistributionKindGroupDTOsFromDKGDefaultValues(FRANCHISE));
		templates().validateTemplateKindGroups(template);

		template = templates().createTemplateObjects(template);
		assertEquals("Franchise Template", template.getTemplateDescription().getName());
		assertEquals(3, template.getDpeDistributionVersions().size());
		MaintainFranchiseTemplateDTO maintain = new MaintainFranchiseTemplateDTO();
		maintain.setFranchiseTemplateDTO(template);
		templates().persistFranchiseTemplateDTO(maintain);

		int templateId = template.getTemplateDescription().getUniqId();
		assertEquals(List.of("Upfront Commission 0.5 1", "Ongoing Commission 0.25 2"), rates(templates().getDistributionKindGroupRatesByTemplateId(templateId)));
		List<String> names = new ArrayList<String>();
		for (Description stored : templates().getValidDistributionKindGroupRatesByDKGKind(FRANCHISE)) {
			names.add(stored.getDescription());
		}
		assertTrue(names.contains("Gold"), names.toString());

		FranchiseTemplateDTO again = new FranchiseTemplateDTO();
		again.setDistributionKindGroupRatesDTOs(templates().createDistributionKindGroupDTOsFromDKGDefaultValues(FRANCHISE));
		assertEquals(List.of("A template Franchise Template already exists for the rates you have entered"),
				assertThrows(ValidationException.class, () -> templates().validateTemplateKindGroups(again)).getErrorMessages());
		again.getDistributionKindGroupRatesDTOs().get(0).setDistributionFactor(2f);
		assertTrue(assertThrows(ValidationException.class, () -> templates().validateTemplateKindGroups(again)).getErrorMessages().get(0)
				.startsWith("Factor 2.0 greater than the maximum value Upfront Commission"));
	}

	private static List<String> rates(List<DistributionKindGroupRatesDTO> rates) {
		List<String> found = new ArrayList<String>();
		for (DistributionKindGroupRatesDTO rate : rates) {
			found.add(rate.getDescription() + " " + rate.getDistributionFactor() + " " + rate.getDistributionSchedule());
		}
		return found;
	}
}
