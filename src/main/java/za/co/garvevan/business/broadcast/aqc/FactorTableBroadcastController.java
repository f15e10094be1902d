/*
 * Builds the differential factor table as an XML document and sends it on a JMS queue.
 * createBroadcastXMLMessage loads every factor row in broadcast order, convertEntityToVO folds the
 * rows into a segment, AQC and product tree, and JAXB marshals that tree to formatted XML.
 * broadcastFactorTable opens a queue connection, sends that XML as one text message, logs it and
 * returns the message id the provider assigned. Conversion and messaging failures are surfaced as
 * runtime exceptions rather than checked ones.
 */
package za.co.garvevan.business.broadcast.aqc;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.Session;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.log4j.Logger;

import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.exceptions.converters.ConversionRuntimeException;
import za.co.garvevan.interfaces.rating.difffactor.AQCType;
import za.co.garvevan.persistence.rating.IDifferentialFactorEntityManager;
import za.co.garvevan.persistence.rating.entity.DifferentialFactorEntity;
import za.co.garvevan.persistence.rating.entity.SegmentNameEntity;
import za.co.garvevan.srs.integration.broadcast.aqc.factor.xmlmapping.FactorsVO;
import za.co.garvevan.srs.integration.broadcast.aqc.factor.xmlmapping.ProductType;

@Stateless
public class FactorTableBroadcastController implements IFactorTableBroadcastController {

    @EJB
    IDifferentialFactorEntityManager factorEntityManager;

    @Resource(name = "IAAQCF")
    private QueueConnectionFactory connectionFactoryInject;

    @Resource(name = "FactorTableBroadcastQ")
    private Queue factorTableBroadcastQ;

    private static final Logger logger = Logger.getLogger(FactorTableBroadcastController.class);

    @Override
    public String createBroadcastXMLMessage() {
        // The grouping below relies on the order this query returns, since it only merges rows
        // that arrive next to each other.
        List<DifferentialFactorEntity> list = factorEntityManager.findAllDiffFactorOrderedForBroadcast();
        FactorsVO factorElement = convertEntityToVO(list);
        try {
            JAXBContext context =
                    JAXBContext.newInstance(FactorsVO.class.getPackage().getName());
            Marshaller marshaller = context.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
            StringWriter writer = new StringWriter();
            marshaller.marshal(factorElement, writer);
            return writer.toString();
        } catch (PropertyException e) {
            // PropertyException is a subclass of JAXBException, and both are reported with the
            // same message.
            throw new CommunicationException("Unable to broadcast Factor table due to a technical error", e);
        } catch (JAXBException e) {
            throw new CommunicationException("Unable to broadcast Factor table due to a technical error", e);
        }
    }

    /**
     * Every row becomes exactly one Product; a new Segment starts when the row's segment id
     * differs from the previous row's, and a new AQC starts when its AQC value differs ignoring
     * case. For rows (S1,"A"), (S1,"a"), (S1,"B"), (S2,"B") the result is S1 with AQC "A" holding
     * two products and AQC "B" holding one, then S2 with AQC "B"; an empty list gives a root with
     * no segments.
     */
    public FactorsVO convertEntityToVO(List<DifferentialFactorEntity> list) {
        FactorsVO root = new FactorsVO();

        SegmentNameEntity currentNameE = null;
        String currentAQC = null;
        FactorsVO.Segment segment = null;
        FactorsVO.Segment.AQC aqc = null;
        FactorsVO.Segment.AQC.Product product = null;

        for (DifferentialFactorEntity e : list) {
            if (currentNameE == null || currentNameE.getId() != e.getSegmentNameEntity().getId()) {
                currentNameE = e.getSegmentNameEntity();
                // Resetting the AQC forces a fresh AQC element under the new segment, even when
                // its value matches the last AQC of the previous segment.
                currentAQC = null; // new segment means new AQC

                segment = new FactorsVO.Segment();
                root.getSegment().add(segment);

                segment.setCode(currentNameE.getSegmentName());
            }

            if (currentAQC == null || !currentAQC.equalsIgnoreCase(e.getAqcValue())) {
                currentAQC = e.getAqcValue();

                aqc = new FactorsVO.Segment.AQC();
                // The stored code is trimmed, but the next comparison uses the untrimmed value, so
                // "A " and "A" start separate AQC groups.
                aqc.setCode(currentAQC.trim());
                segment.getAQC().add(aqc);
            }

            product = new FactorsVO.Segment.AQC.Product();
            aqc.getProduct().add(product);

            AQCType aqcType = e.getProductEntity().getType();
            ProductType prodType = null;
            if (aqcType == AQCType.RISK) {
                prodType = ProductType.RISK;
            } else if (aqcType == AQCType.INVESTMENT) {
                prodType = ProductType.INVEST;
            } else if (aqcType == AQCType.ELM_INVESTMENT) {
                prodType = ProductType.ELM_INVEST;
            } else if (aqcType == AQCType.ELM_RISK) {
                prodType = ProductType.ELM_RISK;
            } else {
                // Any other type, including null, aborts the whole conversion rather than leaving
                // a product without a type.
                throw new ConversionRuntimeException("Unable to convert the AQC Product Type \"" + aqcType
                        + "\" for the broadcast");
            }
            product.setCodeType(prodType);

            // Stored fractions are sent as percentages; see convertToPercentage.
            product.setDeferredComm(convertToPercentage(e.getDeferredCommPercent()));

            FactorsVO.Segment.AQC.Product.EffectiveDate effectiveDate = new FactorsVO.Segment.AQC.Product.EffectiveDate();

            try {
                effectiveDate.setStartDate(convertDateToXMLDate(e.getStartDate()));
                effectiveDate.setEndDate(convertDateToXMLDate(e.getEndDate()));
            } catch (DatatypeConfigurationException e1) {
                // The cause is not attached, so only this message reaches the caller.
                throw new ConversionRuntimeException("Unable to convert a date for the factor table broadcast");
            }
            product.setEffectiveDate(effectiveDate);

            // The row id is sent as the product index.
            product.setIndex(e.getId());

            product.setMaxCommYears(e.getMaxCommTermYrs());

            product.setMaxUpfrontComm(convertToPercentage(e.getMaxUpfrontCommPercent()));

            product.setMonthlyPremiumAF(e.getMonthPremiumAFactor());

            product.setName(e.getProductEntity().getName());

            product.setPCRClawbackMonths(e.getPcrClawbackInMonths());

            product.setPCREnhancement(convertToPercentage(e.getPcrEnhancementPercent()));

            product.setPremiumDiscount(convertToPercentage(e.getPremiumDiscountPercent()));

            product.setUpfromCommClawbackYears(e.getUpfrontCommClawbackInYrs());

            product.setYearsDeferred(e.getDeferredPeriodInYrs());

            product.setHasCompetitorDiscount(e.isCompetitorDiscount());
        }
        return root;
    }

    private BigDecimal convertToPercentage(BigDecimal value) {
        // A null value stays null; otherwise the value is multiplied by 100, so 0.125 becomes
        // 12.500, with the scale kept from the multiplication.
        return value == null ? null : value.multiply(new BigDecimal(100));
    }

    private XMLGregorianCalendar convertDateToXMLDate(Date d)
            throws DatatypeConfigurationException {
        // Null dates stay null, so a row without an end date produces an effective date without
        // one.
        if (d == null) {
            return null;
        }
        XMLGregorianCalendar ret = null;

        Calendar c = Calendar.getInstance();
        c.setTime(d);

        // The calendar comes from Calendar.getInstance, so the XML value carries the JVM's default
        // time zone.
        ret = DatatypeFactory.newInstance().newXMLGregorianCalendar((GregorianCalendar) c);

        return ret;
    }

    @Override
    public String broadcastFactorTable() {
        String messageId = null;
        QueueConnection connection = null;
        try {
            connection = connectionFactoryInject.createQueueConnection();
            // The session is created as transacted, with the connection opened before the XML is
            // built, so the finally block below also closes it when building the message fails.
            Session session = connection.createSession(true, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer(factorTableBroadcastQ);

            // A marshalling or conversion failure here is a runtime exception, not a JMSException,
            // so it passes the catch below unchanged.
            String strMessage = createBroadcastXMLMessage();
            Message message = session.createTextMessage(strMessage);
            // The correlation id is the current time in milliseconds as a string.
            message.setJMSCorrelationID("" + System.currentTimeMillis());
            message.setJMSExpiration(0);

            producer.send(message);
            // The id is read after send because the provider assigns it while sending.
            messageId = message.getJMSMessageID();

            logger.info("Submitted factor table broadcast: " + messageId);
            logger.info(strMessage);
        } catch (JMSException e) {
            throw new CommunicationException("Unable to broadcast the Factor table due to a messaging exception", e);
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (JMSException e) {
                    // A close failure is thrown from finally, so it replaces any exception already
                    // on its way out of the try block.
                    throw new CommunicationException(e.getMessage(), e);
                }
            }
        }
        return messageId;
    }
}
