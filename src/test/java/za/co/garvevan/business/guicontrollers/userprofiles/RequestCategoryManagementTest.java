/*
 * Reads a reference request category with its request kinds and checks that an unknown oid throws
 * DataNotFoundException. It then adds a category, finds it by name among all categories, renames
 * it and swaps one of its request kinds as another user, and reads it back to check both changes.
 */
package za.co.garvevan.business.guicontrollers.userprofiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.dto.userprofiles.RequestCategoryDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public class RequestCategoryManagementTest {

	private final IRequestCategoryManagement categories;

	public RequestCategoryManagementTest() throws Exception {
		categories = SRSTestContainer.bean("RequestCategoryManagement", IRequestCategoryManagement.class);
	}

	@Test
	public void findRequestCategoryGivesItsRequestKinds() throws Exception {
		RequestCategoryDTO found = categories.findRequestCategory(TestWorld.REQUEST_CATEGORY_OID);

		assertEquals(TestWorld.REQUEST_CATEGORY_NAME, found.getName());
		// The reference category holds the single request kind CreateAgreement.
		assertEquals(Arrays.asList(RequestKindType.CreateAgreement), found.getSelectedRequestKindsList());
		assertThrows(DataNotFoundException.class, () -> categories.findRequestCategory(55999L));
	}

	@Test
	public void aCategoryIsAddedThenRenamedWithOtherKinds() throws Exception {
		RequestCategoryDTO category = new RequestCategoryDTO();
		category.setName("Transfers 29");
		category.setSelectedRequestKindsList(new ArrayList<RequestKindType>(Arrays.asList(RequestKindType.BranchTransfer,
				RequestKindType.ProcessContractTransfer)));
		categories.addRequestCategory(category, TestWorld.USER_UACF_ID);
		// The add returns nothing the test uses, so the new category and its id are found by name.
		RequestCategoryDTO added = categories.findAllRequestCategories().stream().filter(c -> "Transfers 29".equals(c.getName())).findFirst().get();
		// createdBy is the user id passed to the add.
		assertEquals(TestWorld.USER_UACF_ID, added.getCreatedBy());

		RequestCategoryDTO stored = categories.findRequestCategory(added.getId());
		stored.setName("Book transfers 29");
		// The list from findRequestCategory is changed in place, which leaves BranchTransfer first
		// and ProcessBookLevelTransfer second, the order checked below.
		stored.getSelectedRequestKindsList().remove(RequestKindType.ProcessContractTransfer);
		stored.getSelectedRequestKindsList().add(RequestKindType.ProcessBookLevelTransfer);
		// The update runs as the manager, a different user from the one who added the category.
		categories.updateRequestCategory(stored, TestWorld.MANAGER_UACF_ID);

		RequestCategoryDTO updated = categories.findRequestCategory(added.getId());
		assertEquals("Book transfers 29", updated.getName());
		assertEquals(Arrays.asList(RequestKindType.BranchTransfer, RequestKindType.ProcessBookLevelTransfer), updated.getSelectedRequestKindsList());
	}
}
