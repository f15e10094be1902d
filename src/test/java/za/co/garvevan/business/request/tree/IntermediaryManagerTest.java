package za.co.garvevan.business.request.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

import za.co.garvevan.account.domain.vo.AccountEntryVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.ftx.domain.vo.MoneyProvisionElementVO;

/**
 * The request tree of the test data's section "requests": the policy earning request 30501 and the settlement
 * 30502 executed on it; the earning's money provision 30511, its element 30512, the payment 30513
 * of it by the account entry 30522 of account 30521.
 */
class IntermediaryManagerTest {

	private static final ApplicationContext CONTEXT = new ApplicationContext();

	/** A request, requests in the order asked (null for one not found) and a request's children. */
	@Test
	void resolvesRequests() throws Exception {
		IIntermediaryManager manager = manager();
		RequestVO earning = manager.getRequest(CONTEXT, request(30501));
		assertEquals(11, earning.getKind());
		Iterator<?> requests = manager.getRequests(CONTEXT, Arrays.asList(request(30502), request(30599))).iterator();
		assertEquals(57, ((RequestVO) requests.next()).getKind());
		assertNull(requests.next());
		RequestVO[] children = manager.getRequestChildren(CONTEXT, earning);
		assertEquals(1, children.length);
		assertEquals(30502, children[0].getObjectReference().getObjectOid());
		assertEquals("IntermediaryAccount", manager.getTypeDescription(3006));
	}

	/** The money provision and its element, the payment found three ways, its hierarchy, the entry and the account. */
	@Test
	void resolvesMoney() throws Exception {
		IIntermediaryManager manager = manager();
		Collection<?> elements = manager.resolveMoneyProvisionElementReferences(CONTEXT, Arrays.asList(ref(30512)));
		assertEquals(0, new BigDecimal("1200").compareTo(((MoneyProvisionElementVO) elements.iterator().next()).getBaseAmount().getValue()));
		assertEquals(1, manager.getMoneyProvision(CONTEXT, ref(30511)).getMoneyProvisionElements().size());
		assertEquals(1, manager.getPaymentsByReferences(CONTEXT, Arrays.asList(ref(30513)), 1).size());
		assertEquals(1, manager.getPaymentsByReferences(CONTEXT, Arrays.asList(ref(30512)), 2).size());
		assertEquals(1, manager.getPaymentsByReferences(CONTEXT, Arrays.asList(ref(30522), ref(30599)), 3).size());
		assertEquals(104L, manager.getPaymentHierarchies(CONTEXT, ref(30513)).get(1621L));
		AccountEntryVO entry = manager.resolveAccountEntryReference(CONTEXT, ref(30522));
		assertEquals(Date.valueOf("2020-03-25"), new Date(entry.getPostedDate().getTime()));
		assertNotNull(manager.resolveAccountReference(CONTEXT, ref(30521)));
		assertNull(manager.resolveAccountReference(CONTEXT, ref(30599)));
	}

	private static AgreementObjectReference request(long oid) {
		return new AgreementObjectReference(-1, -1, oid);
	}

	private static ObjectReference ref(long oid) {
		ObjectReference ret = new ObjectReference();
		ret.setObjectOid(oid);
		return ret;
	}

	private static IIntermediaryManager manager() throws Exception {
		return SRSTestContainer.bean("IntermediaryManager", IIntermediaryManager.class);
	}
}
