/*
 * Exercises franchise template management through the container bean. The franchise group's
 * default rates are proposed, and a template built from them is validated, turned into template
 * objects and raised as a GUI request. Only an authorised request leaves a stored template.
 * Validation is then tried against a copy of the stored rates and against a factor above its
 * maximum. Rates are compared as strings of description, factor and schedule, so one assertion
 * checks order and values together.
 */
package za.co.garvevan.business.template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.dto.agreement.request.RaiseGuiRequestResultDTO;
import za.co.garvevan.dto.gui.templates.DistributionKindGroupRatesDTO;
import za.co.garvevan.dto.gui.templates.FranchiseTemplateDTO;
import za.co.garvevan.dto.gui.templates.MaintainFranchiseTemplateDTO;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.persistence.rating.entity.Description;

public class FranchiseTemplateManagementTest {

	/** The distribution kind group of franchise templates. */
	private static final int FRANCHISE = 1;

	/**
	 * Looks the bean up again on each call, so the test class keeps no bean of its own.
	 */
	private static IFranshiseTemplateManagement templates() throws Exception {
		return SRSTestContainer.bean("FranchiseTemplateManagement", IFranshiseTemplateManagement.class);
	}

	@Test
	public void proposesTheDefaultRatesOfTheGroupWithTheirNames() throws Exception {
		// The group's defaults are an upfront commission at factor 0.5 on schedule 1, then an
		// ongoing commission at 0.25 on schedule 2.
		assertEquals(List.of("Upfront Commission 0.5 1", "Ongoing Commission 0.25 2"), rates(templates().createDistributionKindGroupDTOsFromDKGDefaultValues(FRANCHISE)));
	}

	/**
	 * A new template, raised on its screen, is stored once authorised; another, declined, is not. A
	 * template of the same rates is refused, as are rates above their maximum.
	 */
	@Test
	public void storesANewTemplateForItsDistributionKindsAndRefusesItsDuplicate() throws Exception {
		// Gold keeps the default upfront factor 0.5 and is stored before Silver is raised.
		// Silver's 0.4 makes its rates differ from Gold's, so validating Silver inside raise does
		// not report a duplicate.
		RequestFlow.authorise(raise("Gold", 0.5f));
		RequestFlow.decline(raise("Silver", 0.4f));

		List<String> names = new ArrayList<String>();
		// Lists the valid templates of the group; the declined Silver must not be among them, and
		// Gold's rates are read back by its id.
		for (Description stored : templates().getValidDistributionKindGroupRatesByDKGKind(FRANCHISE)) {
			names.add(stored.getDescription());
			if (stored.getDescription().equals("Gold")) {
				assertEquals(List.of("Upfront Commission 0.5 1", "Ongoing Commission 0.25 2"),
						rates(templates().getDistributionKindGroupRatesByTemplateId(stored.getUniqId())));
			}
		}
		assertTrue(names.contains("Gold") && !names.contains("Silver"), names.toString());

		// The second template has no name and the default rates, which equal the stored Gold's, so
		// validation reports the duplicate as its only message.
		FranchiseTemplateDTO again = new FranchiseTemplateDTO();
		again.setDistributionKindGroupRatesDTOs(templates().createDistributionKindGroupDTOsFromDKGDefaultValues(FRANCHISE));
		assertEquals(List.of("A template Franchise Template already exists for the rates you have entered"),
				assertThrows(ValidationException.class, () -> templates().validateTemplateKindGroups(again)).getErrorMessages());
		// A factor of 2 makes the rates differ from Gold's, so the first message is now the check
		// of the upfront commission's maximum.
		again.getDistributionKindGroupRatesDTOs().get(0).setDistributionFactor(2f);
		assertTrue(assertThrows(ValidationException.class, () -> templates().validateTemplateKindGroups(again)).getErrorMessages().get(0)
				.startsWith("Factor 2.0 greater than the maximum value Upfront Commission"));
	}

	/**
	 * Raises, as the template screen does, the template of the group's default rates, with the
	 * upfront commission factor given, under the name.
	 */
	private static RaiseGuiRequestResultDTO raise(String name, float upfront) throws Exception {
		FranchiseTemplateDTO template = new FranchiseTemplateDTO();
		template.setTemplateName(name);
		template.setDistributionKindGroupRatesDTOs(templates().createDistributionKindGroupDTOsFromDKGDefaultValues(FRANCHISE));
		template.getDistributionKindGroupRatesDTOs().get(0).setDistributionFactor(upfront);
		// Validation runs before the objects are built, so a duplicate or an over-maximum rate
		// throws here and no request is raised.
		templates().validateTemplateKindGroups(template);
		MaintainFranchiseTemplateDTO maintain = new MaintainFranchiseTemplateDTO();
		maintain.setFranchiseTemplateDTO(templates().createTemplateObjects(template));
		// Guards the number of distribution versions that createTemplateObjects builds from the
		// two default rates before the request is raised.
		assertEquals(3, maintain.getFranchiseTemplateDTO().getDpeDistributionVersions().size());
		// Raised as a MaintainFranchiseTemplate GUI request carrying a
		// MaintainFranchiseTemplateDetails request; the caller then authorises or declines the
		// result through RequestFlow.
		return RequestFlow.raise(GuiRequestKindType.MaintainFranchiseTemplate, null, null, maintain, null, RequestKindType.MaintainFranchiseTemplateDetails);
	}

	private static List<String> rates(List<DistributionKindGroupRatesDTO> rates) {
		List<String> found = new ArrayList<String>();
		for (DistributionKindGroupRatesDTO rate : rates) {
			// For the default upfront rate this gives "Upfront Commission 0.5 1", with the float
			// factor printed as 0.5.
			found.add(rate.getDescription() + " " + rate.getDistributionFactor() + " " + rate.getDistributionSchedule());
		}
		return found;
	}
}
