/*
 * Stateful EJB behind the tax GUI. Folder and setting values come from parameters in the SRS
 * component context. Template XML files are listed, unmarshalled and marshalled back through JAXB.
 * The depth of the pending catch MQ queue is read or cleared through MQQueueHelper. A tax run is
 * started by inserting a log row, putting its id into the tax_entity_id parameter, and passing the
 * marshalled XML to the schedule manager on a WorkManager thread, which writes the outcome back to
 * that row. retrieveAllTaxLDAPPathsMap has to be called before the template methods, and readXML2
 * before saveXML(Application).
 */
package za.co.garvevan.business.guicontrollers.taxgui;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQQueueManager;
import com.ibm.mq.jms.MQConnectionFactory;
import com.ibm.mq.jms.MQQueue;
import com.ibm.websphere.asynchbeans.Work;
import com.ibm.websphere.asynchbeans.WorkException;
import com.ibm.websphere.asynchbeans.WorkItem;
import com.ibm.websphere.asynchbeans.WorkManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateful;
import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

import za.co.garvevan.business.proxy.context.IContextProxy;
import za.co.garvevan.common.context.ComponentContext;
import za.co.garvevan.dto.scheduling.SchedulingResponseDTO;
import za.co.garvevan.dto.taxxml.TaxGuiPathDTO;
import za.co.garvevan.dto.taxxml.TaxLogDTO;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.exceptions.HelperException;
import za.co.garvevan.helpers.mq.MQQueueHelper;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.tax.ITaxToolsModel;
import za.co.garvevan.persistence.srs.ITaxProcessXMLEntityManager;
import za.co.garvevan.persistence.srs.entity.TaxProcessXMLEntity;
import za.co.garvevan.xml.JAXBUtil;
import za.co.garvevan.xml.tax.Application;
import za.co.garvevan.xml.tax.Parameter;

/**
 * Stateful bean: each client keeps its own template state in fields. retrieveXMLFileNames, readXML2
 * and saveXML read masterTemplate, masterSep and currentMasterFullPath, which only
 * retrieveAllTaxLDAPPathsMap and readXML2 set.
 */
@Stateful
public class TaxGuiController implements Serializable, ITaxGuiController {

	/**
	 * Called only from the background Work in execute; its response code and stack trace become
	 * the stored status and message of the run row.
	 */
	@EJB
	IScheduleManagerProxy scheduleManager;

	@EJB
	protected IContextProxy contextProxy;

	/**
	 * Holds the tax run log rows: execute inserts one, and the background work reloads it by id to
	 * update it.
	 */
	@EJB
	protected ITaxProcessXMLEntityManager taxEntityManager;

	/**
	 * The injected JMS factory and queue; getCountMethod1 and getCountMethod2 cast them to the MQ
	 * JMS classes.
	 */
	@Resource(name = "IAAQCF")
	private QueueConnectionFactory connectionFactoryInject;

	@Resource(name = "PendingCatchQ")
	private Queue pendingCatchQ;

	private static final String LDAP_MQ_SERVER_PORT = "mqserver.port";
	private static final String LDAP_MQ_SERVER_NAME = "mqserver.details";
	private static final String LDAP_MQ_QUEUE = "stanlib.mq.queue";
	private static final String LDAP_WEBSPHEREMQ_SERVER_DETAILS = "stanlib.replies.webservice";

	private static final Logger logger = Logger.getLogger(TaxGuiController.class);
	private static final long serialVersionUID = 1L;

	private String current = "";

	/**
	 * Folder name segments that retrieveAllTaxLDAPPathsMap appends to the base path; the same
	 * values are used as the keys of the returned map.
	 */
	private String dirSettings = "adhocdev";
	private String dirSettingsTemplate = "templates";
	private String dirSettingsPDB = "banking";
	private String dirSettingsAgmNum = "agreementnumbers";
	private String dirTcs = "tcs";
	private String dirSdl = "sdl";
	private String dirPaye = "paye";

	/**
	 * Empty until retrieveAllTaxLDAPPathsMap stores the template folder here; masterSep is set in
	 * the same call.
	 */
	private String masterTemplate = "";
	private String masterSep = "";
	private String master = "";
	private String subTemp = "";

	private String sdlDir = "sdl";
	private String payeDir = "paye";
	private String tcsDir = "tcs";
	private String adhocSettingsDevDir = "adhocdev";
	private String templateDir = "templates";
	private String bankingDir = "bankdet";
	private String agmNumDir = "agreementnumbers";
	/**
	 * Set by readXML2 only after the file passes the folder check; saveXML(Application) writes to
	 * this path.
	 */
	private String currentMasterFullPath = "";
	/**
	 * The bare file name that saveXML passes back to readXML2 after writing.
	 */
	private String fileNameCurrent = "";

	private Map<String, String> pathMap = new HashMap<String, String>();

	public TaxGuiController() {

	}

	/**
	 * Stand-alone check through MQQueueHelper: it prints the depth of the pending catch queue,
	 * empties the queue, then prints the depth again.
	 */
	public static void main(final String[] args) {

		try {
			System.out.println("Qu:" + new MQQueueHelper().getCurrentQueueDepth("LQ.SRS.PENDINGCATCHXMLREQUESTS.01"));
			new MQQueueHelper().emptyIt("LQ.SRS.PENDINGCATCHXMLREQUESTS.01");
			System.out.println("Qu:After empty:" + new MQQueueHelper().getCurrentQueueDepth("LQ.SRS.PENDINGCATCHXMLREQUESTS.01"));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Empties the queue by its fixed name through MQQueueHelper rather than through the injected
	 * pendingCatchQ.
	 */
	@Override
	public void clearCatchQueue() {
		new MQQueueHelper().emptyIt("LQ.SRS.PENDINGCATCHXMLREQUESTS.01");

	}

	/**
	 * The count comes from getCountMethod3; the JMS connection opened first on the injected
	 * factory is closed in the finally block either way, and any failure is rethrown as
	 * CommunicationException.
	 */
	public int getCatchQueueCount() {

		String messageId = null;

		/* Create a connection and producer for the queue */
		QueueConnection connection = null;
		try {
			connection = connectionFactoryInject.createQueueConnection();
			final Session session = connection.createSession(true, Session.AUTO_ACKNOWLEDGE);
			final MessageProducer producer = session.createProducer(pendingCatchQ);

			return getCountMethod3();
		} catch (final Exception e) {
			throw new CommunicationException("Unable to broadcast the Factor table due to a messaging exception", e);
		} finally {

			if (connection != null) {
				try {
					connection.close();
				} catch (final JMSException e) {
					throw new CommunicationException(e.getMessage(), e);
				}
			}
		}
	}

	private int getCountMethod2() {

		boolean loopAgain = true;
		MQQueueManager _queueManager = null;
		MQQueue queue = (MQQueue) pendingCatchQ;
		int openOptions = 8226;
		try {
			Connection conn = connectionFactoryInject.createConnection();
			Session sess = conn.createSession(false, Session.AUTO_ACKNOWLEDGE);
			System.out.println("[GetQmgrName] Created Connection and Session.");
		} catch (JMSException e1) {
			e1.printStackTrace();
		}

		System.out.println("Queue name : " + queue.getQueueName());
		StringTokenizer st = new StringTokenizer(queue.getQueueName());
		st.nextToken("/");
		String qMName = st.nextToken("/");
		String qName = st.nextToken("?").substring(1);

		System.out.println("[GetQmgrName] Found Queue Destination '" + qName + "' for QueueManager '" + qMName + "' in JNDI.");

		MQConnectionFactory mqConnectionFactory = (MQConnectionFactory) connectionFactoryInject;

		String queueManagerName = mqConnectionFactory.getQueueManager();
		String mqServerName = mqConnectionFactory.getHostName();
		int mqServerPort = mqConnectionFactory.getPort();
		String mqQueue = queue.getQueueName();
		String mqChannel = mqConnectionFactory.getChannel();

		logger.info("mq server " + mqServerName + " mq port " + mqServerPort + " mqueue " + mqQueue);

		Properties properties = new Properties();
		properties.put("hostname", mqServerName);
		properties.put("port", "" + mqServerPort);
		properties.put("channel", mqChannel);
		properties.put("transport", "MQSeries");

		System.out.println(properties.toString());
		try {

			// MQEnvironment fields are static, so these values apply to every MQ base-API
			// connection opened afterwards in the same JVM.
			MQEnvironment.hostname = mqServerName;
			MQEnvironment.port = mqServerPort;
			MQEnvironment.channel = mqChannel;

			System.out.println("channel=" + MQEnvironment.channel);

			MQQueueManager queueManager = new MQQueueManager(queueManagerName, properties);

			// 32 opens the queue for inquiry
			System.out.println("Current depth " + queueManagerName + "  - " + queueManager.accessQueue("LQ.SRS.PENDINGCATCHXMLREQUESTS.01", 32)
					.getCurrentDepth());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Fills the model with the live depth, the helper's queue manager name and the fixed queue
	 * name, so the GUI can show all three together.
	 */
	public void updateTaxQueueInformation(ITaxToolsModel taxToolsModel) {
		MQQueueHelper helper = new MQQueueHelper();
		String queueName = "LQ.SRS.PENDINGCATCHXMLREQUESTS.01";

		taxToolsModel.setQueueCount(helper.getCurrentQueueDepth(queueName));
		taxToolsModel.setQueueManager(helper.getQueueManager());
		taxToolsModel.setQueueName(queueName);

	}

	/**
	 * The counting method getCatchQueueCount uses; it asks MQQueueHelper for the current depth by
	 * queue name.
	 */
	private int getCountMethod3() {

		return new MQQueueHelper().getCurrentQueueDepth("LQ.SRS.PENDINGCATCHXMLREQUESTS.01");
	}

	/**
	 * Counts by browsing, which leaves the messages on the queue; the time taken grows with the
	 * depth and is logged. It returns -1 when the injected queue is not an MQQueue.
	 */
	private int getCountMethod1() throws JMSException {

		String messageId = null;

		/* Create a connection to the queue and browse its messages */
		QueueConnection connection = null;
		connection = connectionFactoryInject.createQueueConnection();
		final Session session = connection.createSession(true, Session.AUTO_ACKNOWLEDGE);
		final MessageProducer producer = session.createProducer(pendingCatchQ);
		final MessageConsumer consumer = session.createConsumer(pendingCatchQ);

		logger.info(" Queue = " + pendingCatchQ.getClass());
		logger.info("  isMqQueue=" + (pendingCatchQ instanceof MQQueue));
		if (!(pendingCatchQ instanceof MQQueue)) {
			return -1;
		}
		MQQueue mqQueue = (MQQueue) pendingCatchQ;

		QueueBrowser browser = session.createBrowser(mqQueue);
		@SuppressWarnings("unchecked")
		Enumeration<Message> enumeration = browser.getEnumeration();
		long startTime = System.currentTimeMillis();
		int count = 0;
		while (enumeration.hasMoreElements()) {
			count++;
			enumeration.nextElement();
		}
		logger.info("end=" + (System.currentTimeMillis() - startTime));

		return count;
	}

	/**
	 * Builds each path from the base path and separator. For example, with base "/data" and
	 * separator "/", templates maps to "/data/adhocdev/templates" and paye maps to "/data/paye".
	 */
	@Override
	public Map<String, String> retrieveAllTaxLDAPPathsMap() {

		Map<String, String> tempMap = new HashMap<String, String>();

		String basePath = getBasePath();
		String sep = getSeperator();

		String templates = basePath + sep + dirSettings + sep + dirSettingsTemplate;
		// Side effect that the template methods rely on: retrieveXMLFileNames and readXML2 resolve
		// files against this folder.
		masterTemplate = templates;
		masterSep = getSeperator();
		String pdb = basePath + sep + dirSettings + sep + dirSettingsPDB;
		String agm = basePath + sep + dirSettings + sep + dirSettingsAgmNum;
		String tcs = basePath + sep + dirTcs;
		String sdl = basePath + sep + dirSdl;
		String paye = basePath + sep + dirPaye;

		tempMap.put(dirSettingsTemplate, templates);
		tempMap.put(dirSettingsPDB, pdb);
		tempMap.put(dirSettingsAgmNum, agm);
		tempMap.put(dirPaye, paye);
		tempMap.put(dirSdl, sdl);
		tempMap.put(dirTcs, tcs);

		return tempMap;
	}

	/**
	 * The paths built here leave out the dirSettings segment that retrieveAllTaxLDAPPathsMap puts
	 * in front of templates, banking and agreement numbers.
	 */
	@Override
	public List<TaxGuiPathDTO> retrieveAllTaxLDAPPaths() {

		List<TaxGuiPathDTO> tempList = new ArrayList<TaxGuiPathDTO>();

		String basePath = getBasePath();
		String sep = getSeperator();

		String templates = basePath + sep + dirSettingsTemplate;
		String pdb = basePath + sep + dirSettingsPDB;
		String agm = basePath + sep + dirSettingsAgmNum;
		String tcs = basePath + sep + dirTcs;
		String sdl = basePath + sep + dirSdl;
		String paye = basePath + sep + dirPaye;

		return tempList;
	}

	/**
	 * Delegates entirely to the entity manager; no filtering or ordering is applied here.
	 */
	@Override
	public List<TaxLogDTO> retrieveTaxLog() {
		List<TaxLogDTO> taxDtoList = taxEntityManager.retrieveTaxLog();
		return taxDtoList;
	}

	public static String JNDI = "ejb/za/co/garvevan/srs/domain/scheduling/SchedulingManagerHome";

	@Override
	public void execute(Application jaxbObj, final TaxLogDTO logDto) {
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("===============================================\nParameters\n===============================================");

			}
			Parameter taxEntityId = null;

			// Names are matched case-insensitively; if several parameters match, the last one is
			// used.
			for (Parameter instNode : jaxbObj.getParameters().getParameter()) {
				if (logger.isDebugEnabled()) {
					logger.debug("name=" + instNode.getName() + "  ,type=" + instNode.getType() + "  ,value="
							+ instNode.getValue());
				}
				if (instNode.getName().equalsIgnoreCase("tax_entity_id")) {
					taxEntityId = instNode;
				}
			}

			// When the template has no tax_entity_id, one is appended with type Integer and no
			// value; the value is filled in only after the run row exists.
			if (taxEntityId == null) {
				if (logger.isDebugEnabled()) {
					logger.debug("   -- Adding tax_entity_id");
				}
				taxEntityId = new Parameter();
				taxEntityId.setName("tax_entity_id");
				taxEntityId.setType("Integer");
				taxEntityId.setUserParameter("True");

				jaxbObj.getParameters().getParameter().add(taxEntityId);
			}

			// Save new run here

			logDto.setGeneratestartdate(new Timestamp(System.currentTimeMillis()));
			// Status -1 marks a run that has started but has no outcome yet; only the background
			// work replaces it.
			logDto.setStatus(-1);
			final TaxProcessXMLEntity newone = taxEntityManager.insertNewRun(logDto);
			// Writes the new row's id into the parameter before marshalling, so the XML sent to
			// the job carries the id of this log row.
			taxEntityId.setValue("" + newone.getId());

			if (logger.isDebugEnabled()) {
				logger.debug("===============================================\nParameters After\n===============================================");
				for (Parameter instNode : jaxbObj.getParameters().getParameter()) {
					logger.debug("name=" + instNode.getName() + "  ,type=" + instNode.getType() + "  ,value="
							+ instNode.getValue());
					if (instNode.getName().equalsIgnoreCase("tax_entity_id")) {
						logger.debug("   --- FOUND IT");
						}

				}

			}

			logger.info("Logging time....");
			final String xmlMessage = JAXBUtil.marshall(jaxbObj);
			// Only the first 10000 characters are logged; for a 25000-character message,
			// characters 0 to 9999 appear.
			logger.info("XML snip : " + xmlMessage.substring(0, Math.min(10000, xmlMessage.length())));

			// For scheduled runs nothing is started here, so the inserted row keeps status -1.
			if (logDto.isScheduled()) {

			} else {
				final ArrayList<WorkItem> workItems = new ArrayList<WorkItem>();
				// The WorkManager runs the Work on a container-managed thread, so the schedule
				// call proceeds after execute has returned.
				final WorkManager manager = (WorkManager) new InitialContext().lookup("wm/default");
				final Work work = new Work() {
					@Override
					public void run() {
						SchedulingResponseDTO responseDto = null;

						// The caller's logDto is changed from the worker thread, which gets the
						// start time as its end time.
						logDto.setGenerateenddate(logDto.getGeneratestartdate());

						// These locals stay at -1 and null on success; the finally block reads
						// them after any return.
						int status = -1;
						String message = null;
						try {
							responseDto = scheduleManager.executeScheduleJob(2024, xmlMessage);
						} catch (final NamingException e) {
							// Each failure branch stores status 99 and a prefixed message. A
							// NamingException with a null message stores "TAX schedule failed - ".
							// The return still passes through the finally block.
							status = 99;
							message = "TAX schedule failed - " + (e.getMessage() != null ? e.getMessage() : "");
							logger.error("TAX schedule failed", e);
							return;
						} catch (final ParseException e) {
							status = 99;
							message = "TAX schedule failed - " + (e.getMessage() != null ? e.getMessage() : "");
							logger.error("TAX schedule failed", e);
							return;
						} catch (final HelperException e) {
							status = 99;
							message = "TAX schedule failed - " + (e.getMessage() != null ? e.getMessage() : "");
							logger.error("TAX schedule failed", e);
							return;
						} catch (final RuntimeException e) {
							status = 99;
							message = "TAX schedule failed - " + (e.getMessage() != null ? e.getMessage() : "");
							logger.error("TAX schedule failed", e);
							return;
						} finally {
							// Update New Run with the status
							TaxProcessXMLEntity e = taxEntityManager.findEntityById(newone.getId());
							e.setMessage(message);
							e.setStatus(status);
							e.setGenerateenddate(new Timestamp(System.currentTimeMillis()));
							if (responseDto != null) {
								e.setStatus(responseDto.getResponseCode());
								if (responseDto.getStackTrace() != null) {
									e.setMessage(responseDto.getStackTrace());
								}
							}

							taxEntityManager.updateCurrentRun(e);
						}
					}

					@Override
					public void release() {

					}
				};
				// startWork returns without waiting for the job; the sleep then holds the caller
				// for 10 seconds before execute returns.
				final WorkItem item = manager.startWork(work);
				workItems.add(item);

				Thread.sleep(10000);
			}

		} catch (final JAXBException e1) {
			logger.error("Error occured whilst marshalling jaxbObj", e1);

		} catch (final WorkException e) {
			logger.error("Error scheduling job", e);

		} catch (final IllegalArgumentException e) {
			logger.error("Error scheduling job", e);

		} catch (final NamingException e) {
			logger.error("Error scheduling job", e);

		} catch (final InterruptedException e) {
			logger.error("Error scheduling job", e);
		}

	}

	/**
	 * Falls back to the base path plus "schedule" when no parameter is set; base "/data" and
	 * separator "/" give "/data/schedule".
	 */
	public String getSchedulePath() {
		final ComponentContext context = contextProxy.getSRSContext();
		String path = context.getParameterFactory().getParameter("tax.gui.schedulepath");
		if (path == null) {
			path = getBasePath() + getSeperator() + "schedule";
		}
		return path;
	}

	/**
	 * This getter and those below read their parameter from the SRS context on every call without
	 * caching, so a setting that is not configured comes back as null.
	 */
	public String getSeperator() {
		final ComponentContext context = contextProxy.getSRSContext();
		final String path = context.getParameterFactory().getParameter("tax.gui.seperator");
		return path;
	}

	public String getBasePath() {
		final ComponentContext context = contextProxy.getSRSContext();
		final String path = context.getParameterFactory().getParameter("tax.gui.basepath");
		return path;
	}

	public String getPdbPath() {
		final ComponentContext context = contextProxy.getSRSContext();
		final String path = context.getParameterFactory().getParameter("tax.gui.pdbdev");
		return path;

	}

	public String getAgmnumPath() {
		final ComponentContext context = contextProxy.getSRSContext();
		final String path = context.getParameterFactory().getParameter("tax.gui.agmnumbers");
		return path;
	}

	public String getTemplatePath() {
		final ComponentContext context = contextProxy.getSRSContext();
		final String path = context.getParameterFactory().getParameter("tax.gui.path");
		return path;
	}

	public String getLogPath() {
		final ComponentContext context = contextProxy.getSRSContext();
		final String path = context.getParameterFactory().getParameter("tax.gui.log");
		return path;

	}

	public String getTcsMailToAddress() {
		final String path = contextProxy.getSRSContext().getParameterFactory().getParameter("tcsprocess.mail.to");
		return path;
	}

	/**
	 * Lists only regular files, skipping subfolders, and sorts the names in case-sensitive String
	 * order, so "B.xml" comes before "a.xml". A folder that cannot be listed gives an empty list.
	 */
	@SuppressWarnings("unused")
	public List<String> retrieveXMLFileNames() {
		String mailTo = "";

		final ComponentContext context = contextProxy.getSRSContext();

		final List<String> filname = new ArrayList<String>();

		final File folder = new File(masterTemplate);
		final File[] listOfFiles = folder.listFiles();
		if (listOfFiles != null) {
			for (int i = 0; i < listOfFiles.length; i++) {
				if (listOfFiles[i].isFile()) {
					filname.add(listOfFiles[i].getName());

				}
			}
		}

		Collections.sort(filname);
		return filname;

	}

	/**
	 * Empty until readXML2 accepts a file name.
	 */
	@Override
	public String getCurrentFullSelectedTemplatePath() {
		return currentMasterFullPath;

	}

	/**
	 * An empty name returns a new Application and leaves the selection unchanged. A name such as
	 * "../other.xml" that resolves outside the template folder is refused in the same way.
	 * Otherwise the selection is recorded before unmarshalling, so a JAXB failure still changes it
	 * and returns an empty Application.
	 */
	@Override
	public Application readXML2(String fileName) {
		if (!"".equals(fileName)) {
			final String directoryReadXMLString = masterTemplate + masterSep + fileName;
			if (!isInsideFolder(new File(masterTemplate + masterSep), new File(directoryReadXMLString))) {
				logger.warn("Template file is outside the template folder:" + fileName);
				return new Application();
			}
			fileNameCurrent = fileName;
			currentMasterFullPath = directoryReadXMLString;
			Unmarshaller unmarshall = null;
			List<Parameter> xmlObjectList = null;

			try {
				final JAXBContext context = JAXBContext.newInstance(Application.class);
				unmarshall = context.createUnmarshaller();

				return (Application) unmarshall.unmarshal(new File(directoryReadXMLString));

			} catch (final JAXBException e) {
				e.printStackTrace();
			}
		}
		return new Application();
	}

	/**
	 * Compares canonical paths, which resolve ".." and links. The separator added to the base
	 * keeps "/t/templates2/x.xml" from matching the folder "/t/templates".
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (final IOException e) {
			return false;
		}
	}

	/**
	 * If no template has been read yet, the path is empty, the stream cannot be opened, and an
	 * empty Application is returned.
	 */
	@Override
	public Application saveXML(Application app) {
		return saveXML(app, currentMasterFullPath);
	}

	/**
	 * Writes formatted UTF-8 to fullPath. The result is re-read by the remembered file name from
	 * masterTemplate, not from fullPath. Write errors are printed and give an empty Application.
	 */
	@SuppressWarnings("unused")
	public Application saveXML(Application app, String fullPath) {

		Marshaller marshall = null;
		FileOutputStream fos = null;
		try {
			final JAXBContext context = JAXBContext.newInstance(Application.class);

			logger.info("Write back to:" + fullPath);
			fos = new FileOutputStream(fullPath);
			marshall = context.createMarshaller();
			marshall.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			marshall.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			marshall.marshal(app, fos);

		} catch (final JAXBException e) {
			e.printStackTrace();
			return new Application();
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
			return new Application();
		} finally {
			// The stream is closed whether or not marshalling succeeded; a failure while closing
			// is ignored.
			if (fos != null) {
				try { fos.close(); } catch (final IOException ignored) { }
			}
		}
		// The re-read goes through readXML2, so the folder check and the selection update run
		// again.
		return readXML2(fileNameCurrent);
	}

	/**
	 * Copies the enum constants in declaration order into a new list that callers may change.
	 */
	@Override
	public List<AgreementKindType> retrieveAllAgreementKinds() {

		List<AgreementKindType> tempList = new ArrayList<AgreementKindType>();
		for (AgreementKindType agmKind : AgreementKindType.values()) {

			tempList.add(agmKind);
		}
		return tempList;
	}

}
