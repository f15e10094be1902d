// Stand-in for the bank's payment-details service, which answers SRS's payment-details requests on the queues; its accounts are in BANK.ACCOUNT.
package za.co.garvevan.stubs.bank;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.annotation.Resource;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJBException;
import javax.ejb.MessageDriven;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

import za.co.garvevan.stubs.core.Db;
import za.co.garvevan.xml.bankingdetails.jaxb.COMMANDJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.ErrorMessageJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.MaintainPaymentDetailsResponseJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.MessageJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.ObjectFactory;
import za.co.garvevan.xml.bankingdetails.jaxb.PaymentDetailsRequestJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.PaymentDetailsResponseJXBO;
import za.co.garvevan.xml.bankingdetails.jaxb.ReturnedPaymentDetailsResponseJXBO;

/**
 * Answers each request of jms/out/PaymentDetails on its reply-to queue, with the request's message
 * id as correlation id: VIEW with the account of the bratlink number, ADD by storing the account
 * under a new bratlink number, VALIDATE by comparing the account holder and account type of the
 * request with the account (00 the same, 01 not, 99 not checked). An account the bank does not
 * hold is answered without details, as not existing (01), with an error message.
 */
@MessageDriven(activationConfig = { @ActivationConfigProperty(propertyName = "destinationType", propertyValue = "javax.jms.Queue"),
		@ActivationConfigProperty(propertyName = "destination", propertyValue = "jms/out/PaymentDetails") })
public class PaymentDetailsService implements MessageListener {

	private static final Logger logger = Logger.getLogger(PaymentDetailsService.class);

	private static final String YES = "00";
	private static final String NO = "01";
	private static final String NOT_CHECKED = "99";

	private static final String ACCOUNT = "SELECT A.BRATLINK, A.BRANCH_CODE, A.ACCOUNT_NUMBER, A.ACCOUNT_TYPE, A.HOLDER_INITIALS, A.HOLDER_SURNAME, "
			+ "B.BANK_NAME, B.BRANCH_NAME FROM BANK.ACCOUNT A LEFT JOIN BANK.BRANCH B ON B.BRANCH_CODE = A.BRANCH_CODE WHERE ";

	@Resource(name = "IAAQCF")
	private QueueConnectionFactory connectionFactory;

	private final ObjectFactory factory = new ObjectFactory();

	@Override
	public void onMessage(Message message) {
		try {
			JAXBContext context = JAXBContext.newInstance("za.co.garvevan.xml.bankingdetails.jaxb");
			MessageJXBO request = (MessageJXBO) context.createUnmarshaller().unmarshal(new StringReader(((TextMessage) message).getText()));
			PaymentDetailsResponseJXBO answer = answer(request.getCOMMAND().getMaintainPaymentDetailsRequest().getPaymenDetailsRequest()
					.getPaymentDetailsRequest());

			ReturnedPaymentDetailsResponseJXBO returned = factory.createReturnedPaymentDetailsResponseJXBO();
			returned.setPaymentDetailsResponse(answer);
			MaintainPaymentDetailsResponseJXBO maintain = factory.createMaintainPaymentDetailsResponseJXBO();
			maintain.setReturnedPaymentDetailsResponse(returned);
			COMMANDJXBO command = factory.createCOMMANDJXBO();
			command.setMaintainPaymentDetailsResponse(maintain);
			// the reply keeps the request's header
			request.setCOMMAND(command);
			StringWriter reply = new StringWriter();
			context.createMarshaller().marshal(request, reply);
			reply(message, reply.toString());
		} catch (JMSException | JAXBException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * The answer to one request, from the accounts the bank holds.
	 */
	private PaymentDetailsResponseJXBO answer(PaymentDetailsRequestJXBO request) {
		String action = request.getActionType().getContent();
		Long bratlink = number(request.getBratlink().getContent());
		Long branch = number(request.getBranchCode().getContent());
		Long accountNumber = number(request.getAccountNumber().getContent());
		String type = request.getAccountType().getContent();
		String initials = request.getAccountHolderInitials().getContent();
		String surname = request.getAccountHolderSurname().getContent();
		String holder = StringUtils.defaultIfBlank(request.getIdentityNumber(),
				StringUtils.defaultIfBlank(request.getPassportNumber(), request.getCompanyRegistration()));

		if ("ADD".equals(action)) {
			bratlink = Db.longs("VALUES NEXT VALUE FOR BANK.BRATLINK_SEQ").get(0);
			Db.update("INSERT INTO BANK.ACCOUNT (BRATLINK, BRANCH_CODE, ACCOUNT_NUMBER, ACCOUNT_TYPE, HOLDER_INITIALS, HOLDER_SURNAME, HOLDER_ID) "
					+ "VALUES (?, ?, ?, ?, ?, ?, ?)", bratlink, branch, accountNumber, type, initials, surname, holder);
		}
		// the account of the bratlink number, or else of the branch and account number; each of these the request gives must hold
		PaymentDetailsResponseJXBO account = bratlink != null ? Db.first(ACCOUNT + "A.BRATLINK = ?", this::account, bratlink)
				: Db.first(ACCOUNT + "A.BRANCH_CODE = ? AND A.ACCOUNT_NUMBER = ?", this::account, branch, accountNumber);
		if (account != null && (differs(branch, account.getBranchCode().getContent()) || differs(accountNumber, account.getAccountNumber().getContent()))) {
			account = null;
		}
		logger.info("Payment details " + action + " of bratlink " + bratlink + ", branch " + branch + ", account " + accountNumber
				+ (account == null ? ": not found" : ": bratlink " + account.getBratlink().getContent()));

		if (account == null) {
			PaymentDetailsResponseJXBO notFound = factory.createPaymentDetailsResponseJXBO();
			notFound.setAccountType(factory.createAccountTypeJXBO());
			notFound.getAccountType().setContent("");
			ErrorMessageJXBO error = factory.createErrorMessageJXBO();
			error.setContent("Account not found: bratlink " + bratlink + ", branch " + branch + ", account " + accountNumber);
			notFound.setErrorMessage(error);
			checks(notFound, NOT_CHECKED);
			notFound.setIsAccountVerified(NO);
			return notFound;
		}
		checks(account, NOT_CHECKED);
		if ("VALIDATE".equals(action)) {
			String heldId = Db.first("SELECT HOLDER_ID FROM BANK.ACCOUNT WHERE BRATLINK = ?", rs -> rs.getString(1), number(account.getBratlink().getContent()));
			account.setIsAccountVerified(YES);
			account.setIsIdentityNumber(compare(holder, heldId));
			account.setIsInitials(compare(initials, account.getAccountHolderInitials().getContent()));
			account.setIsLastName(compare(surname, account.getAccountHolderSurname().getContent()));
			account.setIsAccountTypeMatch(compare(type, account.getAccountType().getContent()));
		}
		return account;
	}

	/**
	 * The details of the account of the row.
	 */
	private PaymentDetailsResponseJXBO account(ResultSet rs) throws SQLException {
		PaymentDetailsResponseJXBO account = factory.createPaymentDetailsResponseJXBO();
		account.setBratlink(factory.createBratlinkJXBO());
		account.getBratlink().setContent(rs.getString("BRATLINK"));
		account.setBranchCode(factory.createBranchCodeJXBO());
		account.getBranchCode().setContent(rs.getString("BRANCH_CODE"));
		account.setAccountNumber(factory.createAccountNumberJXBO());
		account.getAccountNumber().setContent(rs.getString("ACCOUNT_NUMBER"));
		account.setAccountType(factory.createAccountTypeJXBO());
		account.getAccountType().setContent(StringUtils.defaultString(rs.getString("ACCOUNT_TYPE")));
		account.setAccountHolderInitials(factory.createAccountHolderInitialsJXBO());
		account.getAccountHolderInitials().setContent(rs.getString("HOLDER_INITIALS"));
		account.setAccountHolderSurname(factory.createAccountHolderSurnameJXBO());
		account.getAccountHolderSurname().setContent(rs.getString("HOLDER_SURNAME"));
		account.setBankName(rs.getString("BANK_NAME"));
		account.setBranchName(rs.getString("BRANCH_NAME"));
		return account;
	}

	/**
	 * Sets every verification check of the answer to the status.
	 */
	private static void checks(PaymentDetailsResponseJXBO answer, String status) {
		answer.setIsAccountThreeMonths(status);
		answer.setIsAccountVerified(status);
		answer.setIsIdentityNumber(status);
		answer.setIsLastName(status);
		answer.setIsInitials(status);
		answer.setIsAccountActive(status);
		answer.setIsAccountAcceptDebits(status);
		answer.setIsAccountAcceptCredits(status);
		answer.setIsAccountTypeMatch(status);
		answer.setIsCellNumberMatch(status);
		answer.setIsEmailMatch(status);
		answer.setIsCachedResponse(status);
	}

	/**
	 * 00 when the request's value is the one held (ignoring case), 01 when not, 99 when the request
	 * gives none.
	 */
	private static String compare(String given, String held) {
		if (StringUtils.isBlank(given)) {
			return NOT_CHECKED;
		}
		return given.trim().equalsIgnoreCase(StringUtils.trimToEmpty(held)) ? YES : NO;
	}

	/**
	 * True when the request gives a number and it is not the one held.
	 */
	private static boolean differs(Long given, String held) {
		return given != null && !given.equals(number(held));
	}

	/**
	 * The number of the text; "0" and blank (as the requests send an absent number) give null.
	 */
	private static Long number(String text) {
		return StringUtils.isBlank(text) || "0".equals(text.trim()) ? null : Long.valueOf(text.trim());
	}

	/**
	 * Sends the answer to the request's reply-to queue, correlated by the request's message id.
	 */
	private void reply(Message request, String answer) throws JMSException {
		QueueConnection connection = connectionFactory.createQueueConnection();
		try {
			QueueSession session = connection.createQueueSession(true, Session.AUTO_ACKNOWLEDGE);
			TextMessage reply = session.createTextMessage(answer);
			reply.setJMSCorrelationID(request.getJMSMessageID());
			session.createSender((Queue) request.getJMSReplyTo()).send(reply);
		} finally {
			connection.close();
		}
	}
}
