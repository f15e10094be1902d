/*
 * Caches benefit-group records from the rating entity manager in memory and answers lookups by
 * movement code and product reference. The first call to either public lookup runs isInitialised,
 * which loads every record through initialiseMaps and then sets timeInitialiseEnded so later calls
 * skip the load. initialiseMaps builds a map keyed by getKey and a set of product references.
 * Callers share one instance from getInstance, and both lookups read the two collections, which a
 * load replaces whole rather than edits in place.
 */
package za.co.garvevan.business.dpe.helper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;

import org.apache.log4j.Logger;

import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.persistence.rating.IRatingEntityManager;
import za.co.garvevan.persistence.rating.entity.fastlane.DPEBenefitGroupFLO;

public class DPEBenefitGroupHelper {

    /**
     * Three hours in seconds (3*60*60 = 10800) and in milliseconds (10,800,000), and ten minutes
     * in milliseconds (600,000); each product fits in int before it is widened to long.
     */
    public static final long CACHE_TIME_IN_SECONDS = 3 * 60 * 60;
    public static final long CACHE_TIME_IN_MILIS = 3 * 60 * 60 * 1000;
    public static final long CACHE_TIME_QUERY_MILLIS = 10 * 60 * 1000;

    /**
     * Null until the first load finishes; while it is null, every lookup starts a load.
     */
    private Long timeInitialiseEnded = null;
    private static DPEBenefitGroupHelper singleton;

    /**
     * Keyed by the movementCode~productReference text from getKey; only initialiseMaps assigns a
     * new map here.
     */
    private Map<String, DPEBenefitGroupFLO> benefitGroups_map = new HashMap<String, DPEBenefitGroupFLO>();
    /**
     * Product references that have at least one benefit group; it is filled in the same pass as
     * the map.
     */
    private Set<Integer> productsWithBenefitGroups_set = new HashSet<Integer>();

    private Logger logger = Logger.getLogger(DPEBenefitGroupHelper.class);

    /**
     * Private, so instances come only from getInstance.
     */
    private DPEBenefitGroupHelper() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DPEBenefitGroupHelper getInstance() {
        if (DPEBenefitGroupHelper.singleton == null) {
            DPEBenefitGroupHelper.singleton = new DPEBenefitGroupHelper();
        }
        return DPEBenefitGroupHelper.singleton;
    }

    /**
     * Returns the cached record for this movement code and product, or null when none matches. It
     * loads the cache first if needed. stepMap records a timestamp after each step so the debug
     * log can show how long each one took.
     */
    public DPEBenefitGroupFLO getDPEBenefitGroupFLO(String movementCode, long productReference) {

        long startTime = System.currentTimeMillis();
        Map<String, Long> stepMap = new LinkedHashMap<String, Long>();

        stepMap.put("Start", startTime);

        Long productRef = new Long(productReference);

        isInitialised();

        stepMap.put("Initialise", System.currentTimeMillis());

        // The key must be built exactly as during loading, e.g. movement code "ABC" with product
        // 42 gives "ABC~42".
        DPEBenefitGroupFLO floObject = this.benefitGroups_map.get(getKey(movementCode, productReference));

        stepMap.put("Retrieve Value", System.currentTimeMillis());

        try {

            stepMap.put("DPE Relief finder", System.currentTimeMillis());

            // With debug on, the log holds the total time plus per-step deltas, each being that
            // step's time minus the previous one's, starting from startTime. The message is still
            // written at info level.
            if (logger.isDebugEnabled()) {

                StringBuilder build = new StringBuilder();
                build.append("Find DPE config = ").append((System.currentTimeMillis() - startTime)).append(" milliseconds . ");
                long t = startTime;
                for (String s : stepMap.keySet()) {
                    // Pads each step name to 40 columns so the deltas line up.
                    build.append(String.format("%-40s", s));
                    build.append(": ").append((stepMap.get(s) - t)).append(" ,");
                    t = stepMap.get(s);
                }
                this.logger.info(build.toString());
            } else {
                this.logger.info("Find Benefit Group object for movementcode=" + movementCode + " ,productRef=" + productReference + "  - took (millis)=" + (System.currentTimeMillis() - startTime));
            }
        } catch (Exception e) {
        }

        return floObject;
    }

    /**
     * True only when a loaded record has this product reference; the int is boxed to Integer to
     * match the set's values.
     */
    public boolean isBenefitGroupApplicableForProduct(int productReference) {
        isInitialised();

        if(this.productsWithBenefitGroups_set != null && this.productsWithBenefitGroups_set.contains(productReference)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;

    }

    /**
     * Builds both collections in locals and assigns the fields only at the end. A later record
     * with the same movement code and product overwrites an earlier one in the map.
     */
    private synchronized void initialiseMaps() {

        Map<String, DPEBenefitGroupFLO> tmpMap = new HashMap<String, DPEBenefitGroupFLO>();
        Set<Integer> tmpProductSet = new HashSet<Integer>();

        List<DPEBenefitGroupFLO> benefitGroupsList = getRatingEntityManager().getAllBenefitGroupsList();

        for (DPEBenefitGroupFLO flo : benefitGroupsList) {
            tmpMap.put(getKey(flo.getMovementCode(), flo.getProductReference()), flo);
            tmpProductSet.add(flo.getProductReference());
        }

        this.benefitGroups_map = tmpMap;
        this.productsWithBenefitGroups_set = tmpProductSet;
    }

    /**
     * Joins the two values with a tilde, e.g. "XYZ" and 1001 give "XYZ~1001"; a null movement code
     * becomes the text "null".
     */
    private String getKey(String movementCode, long productReference) {
        StringBuilder key = new StringBuilder("");
        key.append(movementCode);
        key.append("~").append(productReference);

        return key.toString();
    }

    /**
     * The timestamp is set only after initialiseMaps returns, so a load that throws leaves it null
     * and the next lookup tries again.
     */
    private void isInitialised() {
        if (this.timeInitialiseEnded == null) {

            logger.info("Trying to initialise - before sync");

            synchronized (this) {
                logger.info("Trying to initialise - in sync");

                initialiseMaps();

                this.timeInitialiseEnded = System.currentTimeMillis();

            }

            logger.info("Trying to initialise - after sync");
        }
    }

    /**
     * Looks the manager up through the service locator on every call; a NamingException is
     * rethrown as CommunicationException.
     */
    private IRatingEntityManager getRatingEntityManager() {
        IRatingEntityManager ratingEntityManager = null;

        try {
            ratingEntityManager = (IRatingEntityManager) ServiceLocator.lookupService(IRatingEntityManager.class);
        } catch (NamingException e) {
            throw new CommunicationException("Could not find the IRatingEntityManager", e);
        }
        return ratingEntityManager;
    }

}
