/*
 * Checks that broadcasting for a segment's context sends each agreement the segment covers. A
 * party context on the branch leads to broadcasts of all three agreements, each found in a file
 * written for agreementbusiness since the test began. An AGREEMENT_KIND context of 19 throws
 * DataNotFoundException.
 */
package za.co.garvevan.business.broadcast.aqc;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static za.co.garvevan.business.broadcast.BroadcastWorld.*;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.rating.difffactor.SegmentContextType;

public class SegmentChangeBroadcastHelperTest {

	@Test
	public void theAgreementsOfTheSegmentsContextAreBroadcastAgain() throws Exception {
		ISegmentChangeBroadcastHelper helper = SRSTestContainer.bean("SegmentChangeBroadcastHelper", ISegmentChangeBroadcastHelper.class);
		long start = System.currentTimeMillis();

		// Both calls run through callAs as the test user's UACF ID.
		SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> {
			helper.broadcastForAgreements(segment(SegmentContextType.PARTY, BRANCH_OID));
			assertThrows(DataNotFoundException.class, () -> helper.broadcastForAgreements(segment(SegmentContextType.AGREEMENT_KIND, 19)));
			return null;
		});

		// Each of the three agreements must appear as a long element in some file written since
		// start.
		for (long agreement : new long[] { FSP_AGREEMENT, REP_AGREEMENT, TIED_AGREEMENT }) {
			assertNotNull(written("agreementbusiness", start, "<long>" + agreement + "</long>"), "broadcast of " + agreement);
		}
	}

	private static SegmentDTO segment(SegmentContextType type, long context) {
		SegmentDTO segment = new SegmentDTO();
		segment.setSegmentType(type);
		segment.setSegmentContextId(context);
		return segment;
	}
}
