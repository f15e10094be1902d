/*
 * Tests of the segment screen controller, which adds and renames segment names and adds segments
 * set against an agreement kind, a party or an agreement. Each test creates its own name and adds
 * a segment. It then checks the controller's lookups, or counts rows in the party and agreement
 * role tables through RequestFlow.count. A segment is ended by setting its end-date flag to the
 * string "true" before updating; "false" keeps it open and creates a new version.
 */
package za.co.garvevan.business.guicontrollers.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.guicontrollers.ScreenWorld;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.business.guicontrollers.userprofiles.ISegmentManagement;
import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.dto.rating.SegmentNameDTO;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.rating.difffactor.SegmentContextType;

/**
 * The segment screen (SegmentGUIController over SegmentNameManagement and SegmentManagement).
 */
public class SegmentGUIControllerTest {

	/**
	 * Appended to role queries so that only roles with no end date, or an end date still ahead,
	 * are counted.
	 */
	private static final String ACTIVE_ROLE = " AND (ENDDATE IS NULL OR ENDDATE > CURRENT_TIMESTAMP)";

	/**
	 * Set in the constructor; with the default JUnit lifecycle each test method gets a new
	 * instance, and so a new lookup.
	 */
	private final ISegmentNameGUIController gui;

	public SegmentGUIControllerTest() throws Exception {
		gui = SRSTestContainer.bean("SegmentGUIController", ISegmentNameGUIController.class);
	}

	private SegmentNameDTO name(String name) {
		// Sends a name DTO with a null id; the returned DTO carries the id the controller
		// assigned, which later lookups use.
		return gui.addSegmentName(new SegmentNameDTO(null, name));
	}

	private SegmentDTO segment(SegmentNameDTO name, SegmentContextType type, long contextId, String riskAqc) {
		SegmentDTO segment = new SegmentDTO();
		segment.setSegmentNameId(name);
		segment.setSegmentType(type);
		segment.setSegmentContextId(contextId);
		segment.setRiskAqc(riskAqc);
		return segment;
	}

	@Test
	public void segmentNamesAreAddedFoundAndRenamed() throws Exception {
		SegmentNameDTO gold = name("Gold");

		assertNotNull(gold.getId());
		assertEquals("Gold", gui.findSegmentNamePerID(gold.getId()).getSegmentName());
		gold.setSegmentName("Platinum");
		gui.updateSegmentName(gold);
		assertEquals("Platinum", gui.findSegmentNamePerID(gold.getId()).getSegmentName());
		assertTrue(gui.findAllSegmentNamesList().stream().anyMatch(n -> n.getId().equals(gold.getId()) && "Platinum".equals(n.getSegmentName())));
	}

	@Test
	public void aSegmentOfAnAgreementKindIsVersionedOnUpdate() throws Exception {
		SegmentNameDTO silver = name("Silver");
		// The segment is set against agreement kind 2929, with risk AQC A, which is read back by
		// the new segment's id.
		SegmentDTO added = gui.addSegment(segment(silver, SegmentContextType.AGREEMENT_KIND, 2929, "A"));

		assertEquals("Silver", added.getSegmentNameId().getSegmentName());
		assertEquals("A", gui.findSegmentPerID(added.getId()).getRiskAqc());
		added.setInvAqc("B");
		// The string "false" keeps the segment open, so the update makes a new version instead of
		// ending it.
		added.setEndDateActive("false");
		SegmentDTO updated = gui.updateSegment(added);

		// Both versions share the anchor id; the new version has its own id and is the only one
		// listed as active, carrying the updated inv AQC.
		assertEquals(added.getSegmentAnchorId(), updated.getSegmentAnchorId());
		List<SegmentDTO> active = gui.findAllSegmentsForSegmentNameList(silver.getId());
		assertEquals(1, active.size());
		assertEquals(updated.getId(), active.get(0).getId());
		assertEquals("B", active.get(0).getInvAqc());
		ISegmentManagement segments = SRSTestContainer.bean("SegmentManagement", ISegmentManagement.class);
		// Listing all segments, active or not, gives two rows for the anchor: the original and the
		// updated version.
		assertTrue(segments.findAllSegments().stream().filter(s -> s.getSegmentAnchorId().equals(added.getSegmentAnchorId())).count() == 2);
	}

	@Test
	public void aPartySegmentLinksTheDivisionUntilItEnds() throws Exception {
		SegmentNameDTO bronze = name("Bronze");
		SegmentDTO added = gui.addSegment(segment(bronze, SegmentContextType.PARTY, ScreenWorld.DIVISION_OID, "C"));
		// Counts current party roles of type 1012 that link the division to the segment anchor;
		// both the effective end and the replacement time must still lie in the future.
		String roles = "SELECT COUNT(*) FROM PARTY.PARTY_ROLE WHERE TYPE_OID = 1012 AND ROLE_PLAYER_ANCHOR = ? AND CONTEXT_ID = ?"
				+ " AND EFFECTIVE_TO > CURRENT_DATE AND REPLACEMENT_TIME > CURRENT_TIMESTAMP";
		assertEquals(1, RequestFlow.count(roles, ScreenWorld.DIVISION_OID, added.getSegmentAnchorId()));

		// One active segment a context; a party context must be a division.
		assertThrows(ValidationException.class, () -> gui.addSegment(segment(bronze, SegmentContextType.PARTY, ScreenWorld.DIVISION_OID, "D")));
		// Both rejected adds raise ValidationException instead of returning a DTO, so the counts
		// above stay unchanged.
		assertThrows(ValidationException.class, () -> gui.addSegment(segment(bronze, SegmentContextType.PARTY, ScreenWorld.BRANCH_OID, "D")));

		// Ending the segment removes the division's current role, and the name then has no active
		// segment.
		added.setEndDateActive("true");
		gui.updateSegment(added);
		assertEquals(0, RequestFlow.count(roles, ScreenWorld.DIVISION_OID, added.getSegmentAnchorId()));
		assertTrue(gui.findAllSegmentsForSegmentNameList(bronze.getId()).isEmpty());
	}

	@Test
	public void anAgreementSegmentGivesTheAgreementASegmentRoleUntilItEnds() throws Exception {
		SegmentDTO added = gui.addSegment(segment(name("Copper"), SegmentContextType.AGREEMENT, ScreenWorld.AGREEMENT_OID, "E"));
		// Counts active agreement roles of kind 2114 that tie the agreement to the segment anchor.
		String roles = "SELECT COUNT(*) FROM AGREEMENT.AGREEMENTROLE WHERE STRUCTUREDACT_ID = ? AND KIND = 2114 AND ROLEPLAYER_ID = ?" + ACTIVE_ROLE;
		assertEquals(1, RequestFlow.count(roles, ScreenWorld.AGREEMENT_OID, added.getSegmentAnchorId()));

		added.setEndDateActive("true");
		gui.updateSegment(added);
		assertEquals(0, RequestFlow.count(roles, ScreenWorld.AGREEMENT_OID, added.getSegmentAnchorId()));
		// An add against agreement id 55999 is refused with ValidationException.
		assertThrows(ValidationException.class, () -> gui.addSegment(segment(name("Tin"), SegmentContextType.AGREEMENT, 55999, "E")));
	}
}
