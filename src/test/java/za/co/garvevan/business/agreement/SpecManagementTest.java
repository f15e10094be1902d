/*
 * Reads specification data through the SpecManagement bean and compares each answer with fixed
 * expected values: the lifecycle transitions of a status, the conformance type and allowed values
 * of property kinds, the property specs of an agreement specification, the role kinds of a product
 * kind, the agreement kinds that hold a request kind, and the product kind of each component kind.
 * Expected lists are compared with assertEquals, so their order matters as well as their content.
 */
package za.co.garvevan.business.agreement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.spec.ActualLifeCycleStatusDTO;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.ComponentKindType;
import za.co.garvevan.interfaces.agreements.ProductKindType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.ConformanceType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class SpecManagementTest {

	@Test
	public void readsTheSpecificationsOfAgreementsAndTheirProperties() throws Exception {
		ISpecManagment bean = SRSTestContainer.bean("SpecManagement", ISpecManagment.class);
		// The transitions from status id 109 come back as DTOs. Mapping them to names and
		// comparing with a list checks their order as well as their members.
		assertEquals(Arrays.asList("ClosedToBN", "Retired", "Terminated"),
				bean.getValidTransitionsForId(109).stream().map(ActualLifeCycleStatusDTO::getName).collect(Collectors.toList()));
		assertEquals(ConformanceType.STRING, bean.getPropertySpecForPropertyKind(PropertyKindType.SalesCategory).getConformanceTypeEnum());
		// Specification 5010 must include a property spec of kind ThirteenDigitConsCode; other
		// specs may be present too.
		assertTrue(bean.getPropertySpecsForAgreementSpecification(5010).stream()
				.anyMatch(spec -> spec.getPropertyKind() == PropertyKindType.ThirteenDigitConsCode));
		// The allowed values are requested typed as String and must come back in exactly this
		// order.
		assertEquals(Arrays.asList("Retired Active", "S Referenced", "Failed Kroll Check", "Debarred"),
				bean.getAllowedValuesForPropertyOfKind(PropertyKindType.StatusReason, String.class));
		assertTrue(bean.getRoleKindsForProductKind(ProductKindType.BROKERINTERMEDIARYAGREEMENT).contains(RoleKindType.HASHOME));
		assertTrue(bean.getAgreementKindsThatContainRequest(RequestKindType.MaintainIntermediaryAgreement).contains(AgreementKindType.BROKER));
	}

	@Test
	public void everyRoleKindOfAProductIsARoleKindType() throws Exception {
		List<RoleKindType> kinds = SRSTestContainer.bean("SpecManagement", ISpecManagment.class).getRoleKindsForProductKind(ProductKindType.BROKERINTERMEDIARYAGREEMENT);
		// containsAll requires both panel role kinds, and no entry of the list may be null. The
		// list itself is printed when the check fails.
		assertTrue(kinds.containsAll(Arrays.asList(RoleKindType.HASSALESPANEL, RoleKindType.HASSUPPORTPANEL)) && !kinds.contains(null), kinds.toString());
	}

	@Test
	public void eachComponentKindListsItsOwnProductKind() throws Exception {
		ISpecManagment bean = SRSTestContainer.bean("SpecManagement", ISpecManagment.class);
		// The four lookups are gathered into one list, so a single assertion shows the position of
		// any component kind that maps to the wrong product kind.
		assertEquals(Arrays.asList(ProductKindType.FIXEDDEDUCTIONSPRODUCT, ProductKindType.FIXEDEARNINGSPRODUCT, ProductKindType.PROVIDENTFUNDVALUESPRODUCT,
				ProductKindType.SECRETARIALALLOWANCEPRODUCT), Arrays.asList(bean.getProductKindForComponent(ComponentKindType.DEDUCTIONSCOMPONENT),
				bean.getProductKindForComponent(ComponentKindType.EARNINGSCOMPONENT), bean.getProductKindForComponent(ComponentKindType.PROVIDENTFUNDVALUESCOMPONENT),
				bean.getProductKindForComponent(ComponentKindType.SECRETARIALALLOWANCECOMPONENT)));
	}
}
