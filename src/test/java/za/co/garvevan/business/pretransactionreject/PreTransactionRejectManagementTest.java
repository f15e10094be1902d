package za.co.garvevan.business.pretransactionreject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.pretransactionreject.PreTransactionRejectSearchDTO;
import za.co.garvevan.dto.pretransactionreject.RejectElementDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;

/**
 * The pre-transaction rejects of the test data's section "requests": three rejects of variable earnings
 * (kind 64) for component SRS27, two for an unknown agreement (error 2701), one unreadable (2702,
 * a technical error).
 */
class PreTransactionRejectManagementTest {

	private static final short KIND = 64;

	/** The searches by request kind, error code, period, technical flag, component and policy (30203 aside). */
	@Test
	void findsRejects() throws Exception {
		IPreTransactionRejectManagement rejects = rejects();
		assertTrue(oids(rejects.findByRequestKind(KIND)).containsAll(Arrays.asList(30202L, 30201L)));
		assertEquals(Arrays.asList(30202L, 30201L), oids(rejects.findByErrorCode((short) 2701)));
		assertEquals(Arrays.asList(30202L), oids(rejects.findByRejectTimestamp(Timestamp.valueOf("2020-02-02 09:00:00"),
				Timestamp.valueOf("2020-02-02 11:00:00"))));
		PreTransactionRejectSearchDTO search = new PreTransactionRejectSearchDTO();
		search.setRequestKind(KIND);
		search.setTechnicalFlag("N");
		search.setComponentId("SRS27");
		assertEquals(Arrays.asList(30202L, 30201L), oids(rejects.findByTimestampRequestKindAndTechnicalFlag(search, true)));
		search.setContractSchemeNumber("P2701");
		assertEquals(Arrays.asList(30201L), oids(rejects.findByTimestampRequestKindTechnicalFlagAndContractSchemeNumber(search, false)));
		RejectElementDTO found = rejects.searchRejectedElement(search).get(0);
		assertEquals("No agreement holds the policy", found.getErrorCode().getGuimessage());
		assertEquals(30001L, found.getSrsAgmtNo());
		assertTrue(rejects.getComponentIDsFromRejectElements().contains("SRS27"));
	}

	/** A cancelled reject takes error code 0; a deleted one is gone, and can not be deleted again. */
	@Test
	void cancelsAndDeletesRejects() throws Exception {
		IPreTransactionRejectManagement rejects = rejects();
		rejects.cancelReject(30203);
		assertTrue(oids(rejects.findByErrorCode((short) 0)).contains(30203L));
		rejects.deleteReject(30203);
		assertTrue(!oids(rejects.findByRequestKind(KIND)).contains(30203L));
		assertThrows(DataNotFoundException.class, () -> rejects.deleteReject(30203));
	}

	private static List<Long> oids(List<RejectElementDTO> rejects) {
		List<Long> ret = new ArrayList<Long>();
		for (RejectElementDTO reject : rejects) {
			ret.add(reject.getOid());
		}
		return ret;
	}

	private static IPreTransactionRejectManagement rejects() throws Exception {
		return SRSTestContainer.bean("PreTransactionRejectManagement", IPreTransactionRejectManagement.class);
	}
}
