package za.co.garvevan.business.party.bankingdetails;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.TestWorld.CONSULTANT_BANK_REFERENCE;
import static za.co.garvevan.business.TestWorld.CONSULTANT_OID;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.party.bankingdetails.jaxb.BankingDetailsJAXBProducer;
import za.co.garvevan.dto.party.bankingdetail.BankingDetailsDTO;
import za.co.garvevan.dto.party.bankingdetail.type.ActionType;

/**
 * The banking-details request and its reply, which the bank's stand-in puts on the request's
 * reply-to queue, correlated by the request's message id.
 */
public class PaymentDetailsTest {

	@Test
	public void receiverGetsTheReplyCorrelatedToTheSentRequest() throws Exception {
		IPaymentDetailsSender sender = SRSTestContainer.bean("PaymentDetailsSender", IPaymentDetailsSender.class);
		IPaymentDetailsReceiver receiver = SRSTestContainer.bean("PaymentDetailsReceiver",
				IPaymentDetailsReceiver.class);
		QueueConnectionFactory factory = SRSTestContainer.resource("IAAQCF", QueueConnectionFactory.class);
		Queue out = SRSTestContainer.resource("jms/out/PaymentDetails", Queue.class);
		Queue in = SRSTestContainer.resource("jms/in/PaymentDetails", Queue.class);

		String first = sender.send(view(CONSULTANT_BANK_REFERENCE), factory, out, in);
		String second = sender.send(view(700001), factory, out, in);

		// both replies come, yet none answers an id that was never sent
		assertThrows(JMSException.class, () -> receiver.recieve("ID:never-sent", factory, in));
		assertTrue(receiver.recieve(second, factory, in).contains("<Bratlink>700001</Bratlink>"));
		assertTrue(receiver.recieve(first, factory, in).contains("<Bratlink>" + CONSULTANT_BANK_REFERENCE + "</Bratlink>"));
	}

	/** The request to view the account of the bratlink number, for the consultant. */
	private static String view(long bratlink) throws Exception {
		BankingDetailsDTO details = new BankingDetailsDTO();
		details.setActionType(ActionType.VIEW);
		details.setBratLinkNo(bratlink);
		return BankingDetailsJAXBProducer.getInstance().createBankingDetailsXMLMessage(details,
				SRSTestContainer.bean("PartyManagement", IPartyManagement.class).getPartyDTOWithObjectOid(CONSULTANT_OID));
	}
}
