/*
 * Mails a CSV report of active party registrations still in the pending-FSB-update status. The
 * send method fetches the registrations, builds the CSV text in a StringBuilder, has writeToFile
 * save it to disk and attaches that file to one mail. Recipients come from a configuration
 * parameter and the sender from another. When the finder returns nothing, only a log line is
 * written and no mail goes out. Failures are logged and never reach the caller.
 */
package za.co.garvevan.business.reporting;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.helpers.communication.MailHelper;
import za.co.garvevan.helpers.config.HelpersParameterFactory;
import za.co.garvevan.interfaces.party.PartyStatusType;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.party.IPartyRegistrationEntityManager;
import za.co.garvevan.persistence.party.entity.fastlane.PartyRegistrationFLO;

@Stateless
public class FAISDetailsReportController implements IFAISDetailsReportController{
    private static final Logger logger = Logger.getLogger(FAISDetailsReportController.class);
    /**
     * Configuration key whose value is passed to the mail helper as the recipient list.
     */
    private static String FSB_UPDATE_REPORT_MAIL_TO = "astute.mail.to";

    @EJB
    protected IPartyRegistrationEntityManager partyRegistrationEntityManager;
    @EJB
    protected IAgreementEntityManager agreementEntityManager;


    @Override
    public void sendOutReportOnFSBNonUpdate() {
        MailHelper mailHelper = new MailHelper();
        String toAddresses = HelpersParameterFactory.getInstance().getParameter(FSB_UPDATE_REPORT_MAIL_TO);
        String fromAddress  = HelpersParameterFactory.getInstance().getParameter("error.email.from");
        String message  = "";
        String subject  = "IFA's Not updated by ASTUTE";
        StringBuilder builder=null;
        File outputFile=null;
        String del = ",";

        // The status code comes from the enum, so the finder filters on the same code the enum
        // defines.
        long statusCode = PartyStatusType.PENDING_FSB_UPDATE.getStatusCode();
        // The second argument is passed as 0, as it stands.
        List<PartyRegistrationFLO> partyRegDetails = partyRegistrationEntityManager.findAllActiveFAISDetailsWithStatusAndUpdatedByExternalSystem(statusCode,0);

        //Items to write to CSV file
        try {

            // Both null and empty results skip the file and the mail and only log.
            if (partyRegDetails != null && !partyRegDetails.isEmpty()) {
                message  = "See attachment for All parties that have not been updated by ASTUTE.\n\n";
                // Sizes the buffer at about 50 characters per row, so 20 rows start it at 1000; it
                // grows by itself if rows run longer.
                builder = new StringBuilder(partyRegDetails.size() * 50);

                builder.append("AGREEMENT NUMBER");
                builder.append(del);
                builder.append("INITIALS");
                builder.append(del);
                builder.append("FULLNAME");
                builder.append(del);
                builder.append("UACF");
                builder.append(del);
                // The header has five columns, and its last column carries the line break.
                builder.append("FAIS LICENCE NUMBER \n");

                for (PartyRegistrationFLO registrationFLO : partyRegDetails) {
                    builder.append(registrationFLO.getAgreementNo());
                    builder.append(del);
                    // Null text fields become a single space so every row keeps five columns;
                    // non-null values are trimmed.
                    builder.append(registrationFLO.getInitials() != null? registrationFLO.getInitials().trim():" ");
                    builder.append(del);
                    builder.append(registrationFLO.getFullName() != null? registrationFLO.getFullName().trim():" ");
                    builder.append(del);
                    builder.append(registrationFLO.getUacfId() != null? registrationFLO.getUacfId().trim():" ");
                    builder.append(del);
                    // The final column adds the newline, so each registration ends its own line.
                    builder.append(registrationFLO.getExternalRef() != null? registrationFLO.getExternalRef().trim()+"\n":" \n");
                }
                // The file is written before mailing, so a write failure means no mail is sent;
                // the catch below handles both.
                outputFile = writeToFile(builder);
                mailHelper.sendMail(toAddresses, fromAddress, subject, message, new File[]{outputFile});
            }else {
                logger.info("ReportOnFSBNonUpdate: Report is empty, nothing to report on.");
            }

        } catch (Exception e) {
            // Logged and swallowed, so the caller cannot tell a failed report from a sent one.
            logger.error("Error occurred whilst sending out ReportOnFSBNonUpdate, error message: "+e.getMessage(), e);
        }
    }

    /**
     * Writes the whole buffer to one fixed file name and returns that File; FileWriter truncates,
     * so each run replaces the previous content.
     */
    public File writeToFile(StringBuilder builder) throws Exception{

        // A relative name, resolved against the JVM's working directory.
        File outputFile = new File("Records_PendingFSBUpdate.csv");
        FileWriter fwriter = null;

        try {
            fwriter = new FileWriter(outputFile);
            fwriter.write(builder.toString());
        }catch(Exception e){
            throw e;
        } finally {
            // The writer is null when the file could not be opened
            if (fwriter != null) {
                try {
                    // Flushes before closing, and the inner finally makes sure close runs even
                    // when flush throws.
                    fwriter.flush();
                } catch (IOException e) {
                    throw e;
                } finally {
                    fwriter.close();
                }
            }
        }
        return outputFile;
    }
}
