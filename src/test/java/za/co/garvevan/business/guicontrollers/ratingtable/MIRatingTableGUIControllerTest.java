/*
 * Exercises the MI rating-table screen controller taken from the test container: its fixed lists,
 * and the storing and listing of additional hierarchy views, node characteristics and suburb
 * address classifications through insertOrUpdateRatingRequest and getTableData. The last test uses
 * the request path instead: raiseMIRatingRequest runs as a user through SRSTestContainer.callAs,
 * and ScreenWorld declines or authorises the waiting MaintainMITableData request before the table
 * is checked. The tests share the controller and whatever rows the container's store already
 * holds, so sizes are checked with >= or against a second listing of the same table, not as exact
 * counts.
 */
package za.co.garvevan.business.guicontrollers.ratingtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.guicontrollers.ScreenWorld;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.dto.rating.AdditionalHierarchyViewDTO;
import za.co.garvevan.dto.rating.BranchTypeDTO;
import za.co.garvevan.dto.rating.HierarchyAddressClassificationDTO;
import za.co.garvevan.dto.rating.HierarchyNodeCharacteristicsDTO;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.salesCategory.SalesCategoryType;
import za.co.garvevan.interfaces.rating.IGuiRatingRow;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;

public class MIRatingTableGUIControllerTest {

	/**
	 * A new controller lookup for each test, because JUnit Jupiter builds a fresh test instance
	 * for every test method by default.
	 */
	private final IMIRatingTableGUIController mi;

	public MIRatingTableGUIControllerTest() throws Exception {
		mi = SRSTestContainer.bean("MIRatingTableGUIController", IMIRatingTableGUIController.class);
	}

	/** A new classification of the suburb in Cape Town, Western Cape. */
	private static HierarchyAddressClassificationDTO classification(String suburb) {
		HierarchyAddressClassificationDTO row = new HierarchyAddressClassificationDTO();
		row.setOid(0L);
		row.setSuburb(suburb);
		row.setTown("Cape Town");
		row.setMainTown("Cape Town");
		row.setProvince("Western Cape");
		return row;
	}

	@Test
	public void theScreensListsComeFromTheDescriptionsBranchTypesAndKinds() {
		assertEquals("Broker", mi.getMIDivisions().get(0).getDescription());
		assertEquals("Independent", mi.getChannelGroups().get(0).getDescription());
		assertEquals("Retail", mi.getSuperDivisions().get(0).getDescription());
		// The branch type of value 2 is the one the node-characteristics test below stores by
		// value.
		assertTrue(mi.geBranchTypes().stream().anyMatch(t -> t.getValue() == 2 && "Liberty Branch Franchise".equals(t.getName())));
		assertEquals(3, mi.getOrganisationTypes().size());
		// List equality compares order, so each kind list must hold the full enum values in
		// declaration order.
		assertEquals(Arrays.asList(AgreementKindType.values()), mi.getAgreementKinds());
		assertEquals(Arrays.asList(RoleKindType.values()), mi.getRoleKinds());
		assertEquals(Arrays.asList(SalesCategoryType.values()), mi.getSalesCatgories());
	}

	@Test
	public void additionalHierarchyViewsAreStoredAndListedByLevel() {
		// Each triple is level, description and lower level used; the insert of a new view is
		// expected to return null, while the update further down returns the stored row.
		for (String[] view : new String[][] { { "1", "Division view", "2" }, { "2", "Region view", "3" } }) {
			AdditionalHierarchyViewDTO row = new AdditionalHierarchyViewDTO();
			row.setLevel(view[0]);
			row.setDescription(view[1]);
			row.setUsesLowerLevel(view[2]);
			assertNull(mi.insertOrUpdateRatingRequest(row, TestWorld.USER_UACF_ID));
		}
		// At least two, not exactly two, since earlier runs or reference data may already hold
		// views.
		List<? extends IGuiRatingRow> views = mi.getTableData("AdditionalMIHierarchyViews");
		assertTrue(views.size() >= 2);
		assertTrue(mi.getLevels().containsAll(Arrays.asList("1", "2")));
		// The boolean decides what getLowerLevels lists: with false, the result for level 1 holds
		// the value "3"; with true, it holds the level-1 view's description, which the result for
		// level 2 does not.
		assertTrue(mi.getLowerLevels("1", false).contains("3"));
		assertTrue(mi.getLowerLevels("1", true).contains("Division view"));
		assertTrue(!mi.getLowerLevels("2", true).contains("Division view"));

		// getTableData returns rows only as IGuiRatingRow, so each is cast to pick the region view
		// by its description.
		AdditionalHierarchyViewDTO region = (AdditionalHierarchyViewDTO) views.stream()
				.filter(v -> "Region view".equals(((AdditionalHierarchyViewDTO) v).getDescription())).findFirst().get();
		region.setDescription("Regional view");
		// Changing a row that has been stored goes down the update path, which returns the stored
		// row rather than null.
		assertEquals("Regional view", ((AdditionalHierarchyViewDTO) mi.insertOrUpdateRatingRequest(region, TestWorld.USER_UACF_ID)).getDescription());
	}

	@Test
	public void nodeCharacteristicsAreStoredWithTheirBranchType() {
		HierarchyNodeCharacteristicsDTO row = new HierarchyNodeCharacteristicsDTO();
		BranchTypeDTO franchise = new BranchTypeDTO();
		franchise.setName("Liberty Branch Franchise");
		franchise.setValue(2L);
		row.setBranchType(franchise);
		// The division comes from the controller's own list, so it matches a stored division,
		// whose first entry is "Broker".
		row.setMiDivision(mi.getMIDivisions().get(0));
		mi.insertOrUpdateRatingRequest(row, TestWorld.USER_UACF_ID);

		// The lookup matches on row.getOid(), so it relies on the insert having set the oid on the
		// row passed in; findFirst().get() fails the test otherwise.
		HierarchyNodeCharacteristicsDTO stored = mi.getAllLists().stream().filter(c -> c.getOid().equals(row.getOid())).findFirst().get();
		assertEquals(2L, stored.getBranchType().getValue());
		assertEquals("Broker", stored.getMiDivision().getDescription());
		// Both calls list the same table, so their sizes must agree.
		assertTrue(mi.getHierarchNodeCharacteristics().size() == mi.getTableData("MIHierarchyNodeCharacteristics").size());
	}

	@Test
	public void addressClassificationsAreStoredOnceASuburbAndListedByField() throws Exception {
		HierarchyAddressClassificationDTO row = classification("Gardens");
		row.setProvinceCode("WC");
		row.setLibertyArea("Peninsula");
		mi.insertOrUpdateRatingRequest(row, TestWorld.USER_UACF_ID);

		List<HierarchyAddressClassificationDTO> all = mi.getAllClassificationLists();
		assertTrue(all.stream().anyMatch(c -> "Gardens".equals(c.getSuburb())));
		assertTrue(mi.getTableData("HierarchyNodeAddressClassification").size() == all.size());
		// Each field getter maps the rows passed to it, here one row, to that field's values
		// rather than reading the stored table.
		assertEquals(Arrays.asList("Cape Town"), mi.getTowns(Arrays.asList(row)));
		assertEquals(Arrays.asList("Cape Town"), mi.getMainTowns(Arrays.asList(row)));
		assertEquals(Arrays.asList("Western Cape"), mi.getProvinces(Arrays.asList(row)));
		assertEquals(Arrays.asList("WC"), mi.getProvinceCodes(Arrays.asList(row)));
		assertEquals(Arrays.asList("Peninsula"), mi.getLibertyAreas(Arrays.asList(row)));

		ArrayList<String> errors = new ArrayList<String>();
		// Gardens is now stored, so validating the same suburb as new appends one error; a suburb
		// not yet stored appends none.
		mi.validateNewHierarchyNodeAddress(row, errors);
		assertEquals(1, errors.size());
		row.setSuburb("Tamboerskloof");
		// validateNewHierarchyNodeAddress appends to the list given, so it is emptied before the
		// second check.
		errors.clear();
		mi.validateNewHierarchyNodeAddress(row, errors);
		assertTrue(errors.isEmpty());
	}

	/**
	 * A new suburb's classification, once authorised, is in the table; one declined is not.
	 */
	@Test
	public void aNewSuburbClassificationIsRaisedAsARequestAndStoredWhenAuthorised() throws Exception {
		ISessionUserProfile user = RequestFlow.user(TestWorld.USER_UACF_ID);
		RequestKindType[] kinds = { RequestKindType.MaintainMITableData };
		for (String suburb : Arrays.asList("Sea Point", "Green Point")) {
			// Two separate requests are raised, and each raise is expected to return true.
			assertTrue(SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> mi.raiseMIRatingRequest(classification(suburb), null, user, kinds)));
		}
		// The assertions below need this first waiting request to be the Green Point one and the
		// next to be the Sea Point one.
		long declined = ScreenWorld.waitingRequest(RequestKindType.MaintainMITableData);
		assertEquals(RequestStatusType.DECLINED.getPsdDescription(), ScreenWorld.decline(declined));
		assertEquals(RequestStatusType.EXECUTED.getPsdDescription(), ScreenWorld.authorise(ScreenWorld.waitingRequest(RequestKindType.MaintainMITableData)));
		assertTrue(mi.getAllClassificationLists().stream().anyMatch(c -> "Sea Point".equals(c.getSuburb())));
		assertFalse(mi.getAllClassificationLists().stream().anyMatch(c -> "Green Point".equals(c.getSuburb())));

		// the suburb is now known in that town; an unchanged row is no request
		HierarchyAddressClassificationDTO row = classification("Sea Point");
		// assertThrows needs callAs to pass the controller's ValidationException on as it is; the
		// second call gives the row as its own original.
		assertThrows(ValidationException.class, () -> SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> mi.raiseMIRatingRequest(row, null, user, kinds)));
		assertThrows(ValidationException.class, () -> SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> mi.raiseMIRatingRequest(row, row, user, kinds)));
	}
}
