/*
 * Tests the MI rating table bean of the test container: each test adds rows, finds them again in
 * the table's list and changes them, checking the DTO that the update returns. Node
 * characteristics and additional views get fixed oids from 30301, while the address classification
 * gets its oid on adding and has it read back before the update. Rows are picked from the lists by
 * find, which compares one key with equals and gives null when no row matches.
 */
package za.co.garvevan.business.request;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.dto.rating.AdditionalHierarchyViewDTO;
import za.co.garvevan.dto.rating.HierarchyAddressClassificationDTO;
import za.co.garvevan.dto.rating.HierarchyNodeCharacteristicsDTO;
import za.co.garvevan.persistence.rating.entity.AdditionalHierarchyViewEntity;
import za.co.garvevan.persistence.rating.entity.Description;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeAddressClassificationEntity;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeCharacteristicsEntity;

/**
 * The MI rating tables, with rows of oids 30301 and up added by the tests.
 */
class RequestRatingTableManagementTest {

	/** A node characteristic added, read with the id of its branch type by name, and changed. */
	@Test
	void maintainsHierarchyNodeCharacteristics() throws Exception {
		IRequestRatingTableManagement tables = tables();
		MiHierarchyNodeCharacteristicsEntity row = new MiHierarchyNodeCharacteristicsEntity();
		// The fixed oid lets the row be found in the list and sets a floor for
		// maxHierarchyNodeCharacteristics.
		row.setOid(30301L);
		// The name is given in lower case with a trailing space, yet the read gives id 2, the id
		// getBranchTypes maps to that name in capitals.
		row.setBranchType("liberty branch franchise ");
		row.setChannelGroup("Broker");
		tables.addHierarchyNodeCharacteristics(row, TestWorld.USER_UACF_ID);
		HierarchyNodeCharacteristicsDTO read = find(tables.getHierarchyNodeCharacteristics(), HierarchyNodeCharacteristicsDTO::getOid, 30301L);
		assertEquals(2L, read.getBranchType().getValue());
		// The same entity is changed and passed back; the update's result is cast to the DTO,
		// whose channel group is read through its description.
		row.setChannelGroup("Franchise");
		assertEquals("Franchise", ((HierarchyNodeCharacteristicsDTO) tables.updateHierarchyNodeCharacteristics(row)).getChannelGroup().getDescription());
		// At least, not equal, since other rows may carry higher oids.
		assertTrue(tables.maxHierarchyNodeCharacteristics() >= 30301L);
	}

	/** Views of levels 7 and 8: below level 7 lies the view of level 8, at level 7 its own. */
	@Test
	void maintainsAdditionalHierarchyViews() throws Exception {
		IRequestRatingTableManagement tables = tables();
		tables.addAdditionalHierarchy(view(30302L, 7), TestWorld.USER_UACF_ID);
		tables.addAdditionalHierarchy(view(30303L, 8), TestWorld.USER_UACF_ID);
		// The level goes in as a string; the flag decides whether views at that level itself are
		// included, false leaving them out.
		List<AdditionalHierarchyViewDTO> lower = tables.getLowerLevels("7", false);
		assertTrue(find(lower, AdditionalHierarchyViewDTO::getOid, 30303L) != null && find(lower, AdditionalHierarchyViewDTO::getOid, 30302L) == null);
		assertTrue(find(tables.getLowerLevels("7", true), AdditionalHierarchyViewDTO::getOid, 30302L) != null);
		// Branch type id 1, set by view, comes back on the DTO as a named type.
		assertEquals("Liberty Branch", find(tables.getAddtionalHierarchyViews(), AdditionalHierarchyViewDTO::getOid, 30302L).getBranchType().getName());
		// A fresh entity with oid 30302 stands for the changed row; only its description differs
		// from the one added.
		AdditionalHierarchyViewEntity changed = view(30302L, 7);
		changed.setDescription("Regional view");
		assertEquals("Regional view", ((AdditionalHierarchyViewDTO) tables.updateAdditionalHierarchy(changed)).getDescription());
		assertTrue(tables.maxHierarchyAdditionalHierarchyView() >= 30303L);
	}

	/** A suburb's classification added is found by its towns and province in any case, and changed. */
	@Test
	void maintainsAddressClassifications() throws Exception {
		IRequestRatingTableManagement tables = tables();
		MiHierarchyNodeAddressClassificationEntity row = new MiHierarchyNodeAddressClassificationEntity();
		row.setSuburb("Hatfield");
		row.setTown("Pretoria");
		row.setMainTown("Tshwane");
		row.setProvince("Gauteng");
		// The metro flag is stored as the short 1 and read back below as "Y".
		row.setMetro((short) 1);
		tables.addHierarchyAddressClassification(row, TestWorld.USER_UACF_ID);
		// Arguments go suburb, main town, town, province; the mixed case still matches, while
		// Arcadia was never added.
		assertTrue(tables.getSuburbByMainTownTownAndProvince("hatfield", "TSHWANE", "pretoria", "Gauteng"));
		assertFalse(tables.getSuburbByMainTownTownAndProvince("Arcadia", "Tshwane", "Pretoria", "Gauteng"));
		HierarchyAddressClassificationDTO read = find(tables.getHierarchyAddressClassification(), HierarchyAddressClassificationDTO::getSuburb, "Hatfield");
		assertEquals("Y", read.getMetro());
		// Not a copy: changed is the row object itself, given the oid the add assigned, since no
		// oid was set before adding.
		MiHierarchyNodeAddressClassificationEntity changed = row;
		changed.setOid(read.getOid());
		changed.setLibertyArea("Pretoria East");
		assertEquals("Pretoria East", ((HierarchyAddressClassificationDTO) tables.updateHierarchyAddress(changed)).getLibertyArea());
	}

	/** The branch types by id, and the descriptions of a kind (6: the frequencies). */
	@Test
	void readsBranchTypesAndDescriptions() throws Exception {
		assertEquals("Liberty Branch Franchise", tables().getBranchTypes().get(2L));
		assertTrue(find(tables().getDescriptionByKind(6), Description::getDescription, "Monthly") != null);
	}

	private static AdditionalHierarchyViewEntity view(long oid, int level) {
		AdditionalHierarchyViewEntity ret = new AdditionalHierarchyViewEntity();
		ret.setOid(oid);
		ret.setLevel(level);
		ret.setDescription("Level " + level);
		ret.setBranchType(1L);
		return ret;
	}

	/**
	 * Scans in list order and returns the first row whose key equals the value; value must not be
	 * null, as equals is called on it.
	 */
	private static <T, V> T find(List<T> rows, Function<T, V> key, V value) {
		for (T row : rows) {
			if (value.equals(key.apply(row))) {
				return row;
			}
		}
		return null;
	}

	/**
	 * Looked up by bean name on each call, so each test reads the container's current bean.
	 */
	private static IRequestRatingTableManagement tables() throws Exception {
		return SRSTestContainer.bean("RequestRatingTableManagement", IRequestRatingTableManagement.class);
	}
}
