/*
 * Serves the core transfer report screens. It supplies drop-down data (transfer request kinds,
 * recent production-month periods and users matched by uacf prefix) and forwards report and
 * book-control lookups to a core request manager that it looks up by JNDI on each call. The
 * request-kind list and the period list sit in static fields, so all bean instances share one
 * copy. The kinds are built once, while the periods are rebuilt when they are missing or older
 * than thirty minutes. Failures in the report lookups are logged and turned into null results
 * rather than thrown.
 */
package za.co.garvevan.business.guicontrollers.core;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

import za.co.garvevan.business.core.ICoreRequestManager;
import za.co.garvevan.business.userprofiles.IProfileManagement;
import za.co.garvevan.dto.gui.report.ReportEnquiryDTO;
import za.co.garvevan.dto.gui.request.RequestEnquiryPeriodDTO;
import za.co.garvevan.dto.gui.request.RequestUserDTO;
import za.co.garvevan.dto.report.BookControlDto;
import za.co.garvevan.dto.report.ReportEnquiryResponseDto;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.rating.ci.CIDateType;
import za.co.garvevan.persistence.core.ICoreEntityManager;
import za.co.garvevan.persistence.party.entity.fastlane.PartyProfileNameFLO;
import za.co.garvevan.persistence.rating.ICICalculationDateEntityManager;
import za.co.garvevan.persistence.rating.entity.fastlane.CalculationDateFLO;

/**
 * The GUI controller for core transfer report enquiries
 */
@Stateless
public class CoreReportGuiController implements ICoreReportGuiController
{
    // ejb objects


    @EJB
    private ICICalculationDateEntityManager calculationDateEntityManager;

    /**
     * Source of the user and name rows for findUsersWithUacfStartingWith.
     */
    @EJB
    private IProfileManagement profileManagementBean;

    @EJB
    private ICoreEntityManager coreEntityManager;
    /**
     * The logger to use
     */
    private static Logger logger = Logger.getLogger(CoreReportGuiController.class);

    /**
     * How long before re-initialise*
     */
    private final static long ENQUIRY_PERIOD_CACHE_MILLIS = 1000 * 60 * 30;

    private static final String MONTH_DESC_CURRENT = "Current Prod Month";

    private static final String MONTH_DESC_PREVIOUS = "Previous Prod Month";

    private static final String MONTH_DESC_PREVIOUS_N = "@1 Prod Month";

    /**
     * Built on the first call and then reused. Being static, it is shared by every instance of the
     * bean.
     */
    private static List<RequestKindType> requestKindList;

    private static List<RequestEnquiryPeriodDTO> enquiryPeriodList;

    /**
     * Time in milliseconds of the last period-list build. It stays null until the first build,
     * which forces getPeriodList to build the list.
     */
    private static Long enquiryPeriodLastInitialised = null;

     /**
     * Loads an returns a List of RequestKindType objects suitable for use as a drop down list
     *
     * @return List of RequestKindType objects
     */


    public List<RequestKindType> getAllRequestKindTypeList()
    {
        // Only the first call builds the list, since the enum's values cannot change at runtime.
        if (requestKindList == null)
        {
            List<RequestKindType> list = new ArrayList<RequestKindType>();
            for (RequestKindType t : RequestKindType.values())
            {
                // Keeps only the three transfer kinds, matched on description with case ignored;
                // every other kind is left out.
                if(t.getDescription().equalsIgnoreCase("Process Contract Transfer")||
                        t.getDescription().equalsIgnoreCase("Process Segmented Transfer")||
                            t.getDescription().equalsIgnoreCase("Process Book Transfer")){
                    list.add(t);
                }
            }
            // Sorting by description gives alphabetical order, e.g. "Process Book Transfer" before
            // "Process Contract Transfer" before "Process Segmented Transfer".
            Collections.sort(list, requestKindTypeComparator);
            // Made read-only because the same list object is returned to every caller.
            requestKindList = Collections.unmodifiableList(list);
            
        }

        return requestKindList;
    }


    /**
     * Orders request kinds by their description
     */
    private Comparator<RequestKindType> requestKindTypeComparator = new Comparator<RequestKindType>()
    {
        // Uses String.compareTo on the descriptions, so the ordering is case-sensitive.
        public int compare(RequestKindType t1, RequestKindType t2)
        {
            return t1.getDescription().compareTo(t2.getDescription());
        }
    };

    /**
     * {@inheritDoc}
     */


    public List<RequestEnquiryPeriodDTO> getPeriodList()
    {
        // Both the list and the timestamp are checked, so a missing timestamp on its own also
        // triggers a build.
        if (enquiryPeriodList == null || enquiryPeriodLastInitialised == null)
        {
            logger.info("Re-initialise requestEnquiry period list, last initialised at "
                    + enquiryPeriodLastInitialised + ", time now is " + System.currentTimeMillis());
            enquiryPeriodList = initialisePeriodList();
            enquiryPeriodLastInitialised = System.currentTimeMillis();
        }
        else
        {
            // The cache window is 1000 * 60 * 30 = 1,800,000 ms. A list built at minute 0 is
            // reused at minute 29 and rebuilt on the first call after minute 30.
            if ((System.currentTimeMillis() - enquiryPeriodLastInitialised) > ENQUIRY_PERIOD_CACHE_MILLIS)
            {
                // Refresh list
                logger.info("Re-initialise requestEnquiry period list, last initialised at "
                        + enquiryPeriodLastInitialised + ", time now is " + System.currentTimeMillis());
                enquiryPeriodList = initialisePeriodList();
                enquiryPeriodLastInitialised = System.currentTimeMillis();
            }
        }

        return enquiryPeriodList;
    }


    private List<RequestEnquiryPeriodDTO> initialisePeriodList()
    {
        // The query window reaches four months back from now, so the calculation-date query can
        // return enough monthly rows for the four periods built below.
        Date startDate = DateUtil.getInstance().addMonths(new Date(), -4);
        Date endDate = new Date();
        SimpleDateFormat dateFormat = DateUtil.getInstance().getNewDateFormat_DisplayShort();
        SimpleDateFormat monthDateFormat = new SimpleDateFormat("MMM");

        List<RequestEnquiryPeriodDTO> list = new ArrayList<RequestEnquiryPeriodDTO>();

        List<CalculationDateFLO> srsList = calculationDateEntityManager.findFastLaneCalculationDatesForPeriod(
                CIDateType.SRS_MONTHLY, startDate, endDate);

        while (list.size() > 4)
        {
            srsList.remove(0);
        }

        // Walks the fetched dates backwards from the last entry: j = 0 takes the last row, j = 1
        // the one before it, and so on for four rows.
        int i = srsList.size() - 1;
        for (int j = 0; j < 4; j++)
        {
            CalculationDateFLO flo = srsList.get(i);
            String monthDescription = null;
            // The labels come out in this order: current, previous, then a month-name label for
            // each of the two older periods.
            switch (j)
            {
                case 0:
                    monthDescription = MONTH_DESC_CURRENT;
                    break;
                case 1:
                    monthDescription = MONTH_DESC_PREVIOUS;
                    break;
                default:
                    monthDescription = MONTH_DESC_PREVIOUS_N;
                    monthDescription =
                            monthDescription.replace("@1", monthDateFormat.format(flo.getFirstDayOf()));
                    break;
            }

            // Display monthly period
            final String val = String.format("%2$s - %3$s - %1$-25s", monthDescription,
                    dateFormat.format(flo.getFirstDayOf()), dateFormat.format(flo.getLastDayOf()));

            // The description reads first day - last day - label, with the label left-justified in
            // 25 characters. For example, "Current Prod Month" (18 characters) is padded with 7
            // spaces.
            RequestEnquiryPeriodDTO dto = new RequestEnquiryPeriodDTO();
            dto.setDescription(val);
            dto.setEndDate(flo.getLastDayOf());
            dto.setStartDate(flo.getFirstDayOf());
            list.add(dto);

            // The guard skips building the debug string when debug logging is off.
            if (logger.isDebugEnabled())
            {
                logger.debug("Added period \"" + val + "\"");
            }
            dto.setDescription(val);
            // Steps to the next older row.
            i--;
        }
        return list;
    }


    public List<RequestUserDTO> findUsersWithUacfStartingWith(final String uacf)
    {
        List<RequestUserDTO> list = new ArrayList<RequestUserDTO>();

        // Prefix matching is done by the profile manager. Each returned row becomes a
        // RequestUserDTO of party oid, uacf id and display name.
        List<PartyProfileNameFLO> results = profileManagementBean.findUserAndNameFastLaneWithUacfStartingWith(uacf);
        for (PartyProfileNameFLO flo : results)
        {
            String name = flo.getLastName();
            // The display name is the last name, followed by ", " and the first name when one
            // exists. A null first name leaves just the last name.
            name += (flo.getFirstName() != null ? ", " + flo.getFirstName() : "");
            list.add(new RequestUserDTO(flo.getPartyOid().longValue(), flo.getUacfId(), name));
        }
        return list;
    }

    public List<ReportEnquiryResponseDto> findReport(ReportEnquiryDTO reportEnquiryRequestDto){
          List<ReportEnquiryResponseDto> reportEnquiryResponseDto = null;
        try
        {
            // Any failure, including the lookup's CommunicationException, is caught here. It is
            // logged and the method returns null.
            reportEnquiryResponseDto = getCoreRequestManager().findReport(reportEnquiryRequestDto);
        }
        catch (Exception e)
        {
            logger.error(e.getMessage(), e);
        }
        return reportEnquiryResponseDto;

    }

    /**
     * Each call opens a fresh InitialContext and looks up the local bean under "ejblocal:" plus
     * the interface's fully qualified class name. Nothing is cached between calls.
     */
    public ICoreRequestManager getCoreRequestManager(){
        InitialContext context = null;
        try
        {
            context = new InitialContext();
            return  (ICoreRequestManager)context.lookup("ejblocal:" + ICoreRequestManager.class.getName());
        }
        catch (NamingException e)
        {
            // NamingException is rethrown as the unchecked CommunicationException, which
            // findReport and findBookControlRecord catch and log.
            throw new CommunicationException(e);
        }
        finally
        {
            // Closing in finally releases the context whether the lookup succeeded or not. A
            // failure to close is only logged, so it cannot replace the returned bean or the
            // exception being thrown.
            if (context != null)
            {
                try
                {
                    context.close();
                }
                catch (NamingException e)
                {
                    logger.warn(e.getMessage(), e);
                }
            }
        }
    }


    /**
     * Works like findReport: a failure in the lookup or the call is logged and the method returns
     * null, so callers get null both when an error occurs and when the manager returns none.
     */
    public BookControlDto findBookControlRecord(ReportEnquiryResponseDto reportEnquiryResponseDto)
    {
        BookControlDto bookControlDto = null;
        try
        {
            bookControlDto =  getCoreRequestManager().findBookControlRecord(reportEnquiryResponseDto);
        }
        catch (Exception e)
        {
            logger.error(e.getMessage(), e);
        }
        return bookControlDto;
    }
}
