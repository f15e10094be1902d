package za.co.garvevan.business.request;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

import za.co.garvevan.agreement.common.enums.ProductKindEnumeration;
import za.co.garvevan.business.agreement.ISpecManagment;
import za.co.garvevan.dto.agreement.request.RequestEnquiryAUMRowDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryDPERowDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryPropertyDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryResultDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryRowDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquirySearchDTO;
import za.co.garvevan.dto.persistence.party.flow.PartyNameAgreementFLO;
import za.co.garvevan.dto.spec.PropertySpecDTO;
import za.co.garvevan.dto.spec.TemporalPropertySpecDTO;
import za.co.garvevan.dto.transaction.RequestTransactionDTO;
import za.co.garvevan.exceptions.data.QueryTimeoutException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.helpers.config.HelperConfigParameterTypes;
import za.co.garvevan.helpers.config.HelpersParameterFactory;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestEnquiryFetchType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryAmount;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryDPERow;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryPartyName;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRolePlayers;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;
import za.co.garvevan.interfaces.persistence.party.flow.IPartyNameAgreementFLO;
import za.co.garvevan.interfaces.rating.description.DescriptionKindType;
import za.co.garvevan.persistence.agreement.IRequestEntityManager;
import za.co.garvevan.persistence.agreement.entity.fastlane.PAYERequestFLO;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.party.entity.fastlane.PartyUacfIdFLO;
import za.co.garvevan.persistence.rating.FundCodeEntityManager;
import za.co.garvevan.persistence.rating.IDescriptionEntityManager;
import za.co.garvevan.persistence.rating.ProductCodesEntityManager;
import za.co.garvevan.persistence.rating.entity.Description;
import za.co.garvevan.persistence.rating.entity.FundCodes;
import za.co.garvevan.persistence.rating.entity.ProductCodes;

/**
 * Manager used by Enquiry to retrieve a list of requests
 */
@Stateless
public class RequestEnquiryManagement  implements IRequestEnquiryManagement
{
  private Logger logger = Logger.getLogger(getClass());


  // ----------------------------------------------------------------------------------------

  @EJB
  IRequestEntityManager requestEntityManager;
  @EJB
  IPartyEntityManager partyEntityManager;
  @EJB
  ISpecManagment specManagementBean;
  @EJB
  IDescriptionEntityManager descriptionEntityManager;
  @EJB
  FundCodeEntityManager fundCodeEntityManager;
  @EJB
  ProductCodesEntityManager productCodesEntityManager;
  @EJB
  IRequestTransactionManagement requestTransactionManagement;



  // ----------------------------------------------------------------------------------------
  
  private long queryTimeMillis = ((Integer)HelpersParameterFactory.getInstance().getParameter(HelperConfigParameterTypes.NEW_REQUEST_ENQUIRY_MAX_QUERY_SECONDS,Integer.class)).intValue() * 1000;
  
  /**
   * Defrault timout in milli-seconds for a query.
   */
  @Override
  public long getDefaultTimeoutInMillis()
  {
    // This is the configured number of seconds times 1000, read once when the bean instance is
    // created, so 30 seconds gives 30000.
    return queryTimeMillis;
  }
  
  /**
   * Read once per bean instance from configuration. It is the last record fetched when a caller
   * gives no range.
   */
  private int numberOfRecords = (Integer)HelpersParameterFactory.getInstance().getParameter(HelperConfigParameterTypes.NEW_REQUEST_ENQUIRY_MAX_RESULTS,Integer.class);
  
  @Override
  public int getDefaultNumberOfRecordsToRetrieve()
  {
    return numberOfRecords;
  }
  
  
  // Cache keyed on description kind and reference
  private static Map<String, String> productReferenceMap = Collections.synchronizedMap(new HashMap<String, String>());
  /**
   * Like the description cache above, these maps are static, so all bean instances share them, and
   * no entry is ever removed.
   */
  private static Map<Long, FundCodes> fundCodesMap = Collections.synchronizedMap(new HashMap<Long, FundCodes>());
  private static Map<Long, ProductCodes> productCodesMap = Collections.synchronizedMap(new HashMap<Long, ProductCodes>());
  private static Map<Integer, String> commissionKindMap = Collections.synchronizedMap(new HashMap<Integer, String>());
  
  /**
   * Get an instance of the manager
   *
   * @return the manager
   * @throws NamingException if an error occurs
   */
  public static IRequestEnquiryManagement getInstance()
      throws NamingException
  {
    // Looks up the local business interface by its fully qualified name under the ejblocal:
    // prefix. Each call does a new JNDI lookup.
    return (IRequestEnquiryManagement)new InitialContext().lookup("ejblocal:" + IRequestEnquiryManagement.class.getName());
  }

/**
   * Method used by Enquire to get a list of payee requests 
   *
   * @param searchValues 		search value class that indicates all parameters required to search for a request
   * @return This one has no additional properties loaded 
   * @throws RequestException if an error occurs
   */
  @Override
  public RequestEnquiryResultDTO findRequests(RequestEnquirySearchDTO searchValues)
      throws RequestException, QueryTimeoutException
  {
    // Records are numbered from 1 and both ends are inclusive, so 1 to 50 returns up to 50 rows.
    return findRequests(searchValues,1, this.getDefaultNumberOfRecordsToRetrieve(),RequestEnquiryRowDTO.class);
  }
  
  @Override
  public RequestEnquiryResultDTO findRequests(RequestEnquirySearchDTO searchValues, 
      Collection<PropertyKindType> additionalPropertyKinds)
      throws RequestException, QueryTimeoutException
  {
    return findRequests(searchValues,1, this.getDefaultNumberOfRecordsToRetrieve(),RequestEnquiryRowDTO.class,
        additionalPropertyKinds);
  }
  
  // findRequests
  /**
   * Method used by Enquire to get a list of payee requests 
   *
   * @param searchValues 		search value class that indicates all parameters required to search for a request 
   * @param fromRecord			first record to retrieve
   * @param toRecord 			last record to retrieve (to be (toRecord - fromRecord) + 1 record to be returned)
   * @return requestList    A list of RequestEnquiryRowDTO (this class includes request and party detail)
   * @throws RequestException if an error occurs
   */
  @Override
  public RequestEnquiryResultDTO findRequests(RequestEnquirySearchDTO searchValues, int fromRecord, int toRecord,
      Class<? extends IRequestEnquiryRow> rowClassType)
      throws RequestException, QueryTimeoutException
  {
    List<RequestEnquiryFetchType> fetchList = new ArrayList<RequestEnquiryFetchType>();
    // The fetch types follow from the interfaces the row class implements, so role players and
    // party names are loaded only for row classes that can hold them.
    if (IRequestEnquiryRolePlayers.class.isAssignableFrom(rowClassType)){
      fetchList.add(RequestEnquiryFetchType.ROLE_PLAYERS);
    }
    if (IRequestEnquiryPartyName.class.isAssignableFrom(rowClassType)){
      fetchList.add(RequestEnquiryFetchType.PARTY_NAMES);
    }
    return findRequests(searchValues, fromRecord, toRecord, rowClassType,null, 
        fetchList.toArray(new RequestEnquiryFetchType[0]));
  }

  // findRequests
  /**
   * Method used by Enquire to get a list of payee requests 
   *
   * @param searchValues 		search value class that indicates all parameters required to search for a request 
   * @param fromRecord			first record to retrieve
   * @param toRecord 			last record to retrieve (to be (toRecord - fromRecord) + 1 record to be returned)
   * @return requestList    A list of RequestEnquiryRowDTO (this class includes request and party detail)
   * @throws RequestException if an error occurs
   */
  @Override
  public RequestEnquiryResultDTO findRequests(RequestEnquirySearchDTO searchValues, int fromRecord, int toRecord,
      Class<? extends IRequestEnquiryRow> rowClassType, Collection<PropertyKindType> additionalPropertyKinds)
      throws RequestException, QueryTimeoutException
  {
    List<RequestEnquiryFetchType> fetchList = new ArrayList<RequestEnquiryFetchType>();
    if (IRequestEnquiryRolePlayers.class.isAssignableFrom(rowClassType)){
      fetchList.add(RequestEnquiryFetchType.ROLE_PLAYERS);
    }
    if (IRequestEnquiryPartyName.class.isAssignableFrom(rowClassType)){
      fetchList.add(RequestEnquiryFetchType.PARTY_NAMES);
    }
    return findRequests(searchValues, fromRecord, toRecord, rowClassType,additionalPropertyKinds, 
      fetchList.toArray(new RequestEnquiryFetchType[0]));
  }  

  // findRequests
  /**
   * Method used by Enquire to get a list of payee requests 
   *
   * @param searchValues 		search value class that indicates all parameters required to search for a request 
   * @param fromRecord			first record to retrieve
   * @param toRecord 			last record to retrieve (to be (toRecord - fromRecord) + 1 record to be returned)
   * @param fetchTypes The additional data to fetch from the party/agreement domain.
   * @return requestList    A list of RequestEnquiryRowDTO (this class includes request and party detail)
   * @throws RequestException if an error occurs
   */
  @Override
  public RequestEnquiryResultDTO findRequests(RequestEnquirySearchDTO searchValues, int fromRecord, int toRecord,
      Class<? extends IRequestEnquiryRow> rowClassType, RequestEnquiryFetchType... fetchTypes)
      throws RequestException, QueryTimeoutException
  {
    return findRequests(searchValues, fromRecord, toRecord, rowClassType, null, fetchTypes);
  }
  
  // findRequests
  /**
   * Method used by Enquire to get a list of payee requests 
   *
   * @param searchValues 		search value class that indicates all parameters required to search for a request 
   * @param fromRecord			first record to retrieve
   * @param toRecord 			last record to retrieve (to be (toRecord - fromRecord) + 1 record to be returned)
   * @param fetchTypes The additional data to fetch from the party/agreement domain.
   * @return requestList    A list of RequestEnquiryRowDTO (this class includes request and party detail)
   * @throws RequestException if an error occurs
   */
  @Override
  public RequestEnquiryResultDTO findRequests(RequestEnquirySearchDTO searchValues, int fromRecord, int toRecord,
      Class<? extends IRequestEnquiryRow> rowClassType, Collection<PropertyKindType> additionalPropertyKinds, 
      RequestEnquiryFetchType... fetchTypes)
      throws RequestException, QueryTimeoutException
  {
        long startTime = System.currentTimeMillis();
        boolean isRequireAmount = IRequestEnquiryAmount.class.isAssignableFrom(rowClassType);
        // A null varargs array is treated as no fetch types.
        List<RequestEnquiryFetchType> fetchList = fetchTypes == null ? Collections.EMPTY_LIST : Arrays.asList(fetchTypes);
        List<RequestEnquiryPropertyDTO> propertyList = null;
        if (isRequireAmount){
          if (additionalPropertyKinds == null){
            additionalPropertyKinds = new ArrayList<PropertyKindType>();
          }else{
            // The caller's collection is copied before Amount and PaidAmount are added, so it is
            // never changed and may be unmodifiable.
            additionalPropertyKinds = new ArrayList<PropertyKindType>(additionalPropertyKinds);
          }
          additionalPropertyKinds.add(PropertyKindType.Amount);
          additionalPropertyKinds.add(PropertyKindType.PaidAmount);
        }
        // With no property kinds the entity manager receives a null property list, not an empty
        // one.
        if (additionalPropertyKinds != null && additionalPropertyKinds.size() > 0){
          propertyList = new ArrayList<RequestEnquiryPropertyDTO>();
          for (PropertyKindType prop : additionalPropertyKinds){
            RequestEnquiryPropertyDTO propD = new RequestEnquiryPropertyDTO();
            PropertySpecDTO propSpecDto = specManagementBean.getPropertySpecForPropertyKind(prop);
            propD.setConformanceType(propSpecDto.getConformanceTypeEnum());
            propD.setPropertyKind(prop);
            propD.setTemporalProperty(propSpecDto instanceof TemporalPropertySpecDTO);
            propertyList.add(propD);
          }
        }
    // Do the actual search
        RequestEnquiryResultDTO resultDto = requestEntityManager.findRequests(searchValues, fromRecord,toRecord,
            rowClassType, propertyList);
    if (logger.isDebugEnabled())
      logger.debug("Request Query took " + (System.currentTimeMillis() - startTime));
    
    if (fetchList.contains(RequestEnquiryFetchType.ROLE_PLAYERS)){
      startTime = System.currentTimeMillis();
      // Only the varargs overloads can reach this with a row class that lacks the interface. The
      // other overloads build the fetch list from the class itself.
      if (!IRequestEnquiryRolePlayers.class.isAssignableFrom(rowClassType)){
        throw new IllegalArgumentException("The required class type should implement the interface \"" + 
            IRequestEnquiryRolePlayers.class.getSimpleName()+"' when load role player is true.");
      }
      populateRolePlayers(resultDto.getResultList());
      if (logger.isDebugEnabled())
        logger.debug("Search & populate of roleplayers took " + (System.currentTimeMillis() - startTime));
    }
    if (fetchList.contains(RequestEnquiryFetchType.PARTY_NAMES)){
      startTime = System.currentTimeMillis();
      if (!IRequestEnquiryPartyName.class.isAssignableFrom(rowClassType)){
        throw new IllegalArgumentException("The required class type should implement the interface \"" + 
            IRequestEnquiryPartyName.class.getSimpleName()+"' when load party name is true.");
      }
      populatePartyNames(resultDto.getResultList());
      if (logger.isDebugEnabled())
        logger.debug("Search & populate of party names took " + (System.currentTimeMillis() - startTime));
    }
    // populate product reference, commission kind and premium frequency for distribute policy earning requests
    if (rowClassType == RequestEnquiryDPERowDTO.class){
      // Reached only when the row class is exactly the DPE row DTO, so a subclass of it gets none
      // of these lookups.
      populateProductreference(resultDto.getResultList());
      populateCommissionKind(resultDto.getResultList());
      populatePremiumFrequency(resultDto.getResultList());
    }
    
    // populate the product code for AUM requests
    if (rowClassType == RequestEnquiryAUMRowDTO.class){
      
      // This block also needs the exact AUM row DTO class; a subclass skips it. Rows whose product
      // code id finds nothing keep their product code unset.
      ProductCodes productCode = null;
      for (IRequestEnquiryRow row : resultDto.getResultList()) {        
          productCode = getProducCode((((RequestEnquiryAUMRowDTO) row).getProductCodeId()));
          if (productCode != null){
            ((RequestEnquiryAUMRowDTO) row).setProductCode(productCode.getProductDescription() + " - " + productCode.getBatch());
          }
      }

      FundCodes fundCode = null;
      for (IRequestEnquiryRow row : resultDto.getResultList()) {        
          fundCode = getFundCode((((RequestEnquiryAUMRowDTO) row).getFundCodeId()));
          if (fundCode != null){
            ((RequestEnquiryAUMRowDTO) row).setFundCode(StringUtils.isNotEmpty(fundCode.getFundDescription())? 
                        fundCode.getFundDescription():(fundCode.getFundCode() + " - " + fundCode.getBatch()));
            // This runs after the product code loop, so a product code found from its own id is
            // never replaced. The fund's product reference is used only when that lookup gave
            // nothing and the fund's product code is positive.
            if ((fundCode.getProductCode() > 0) && (((RequestEnquiryAUMRowDTO) row).getProductCode() == null)) {
                String productDescription = getDescription(DescriptionKindType.PRODUCT_REFERENCE_KIND.getKind(),fundCode.getProductCode());
                ((RequestEnquiryAUMRowDTO) row).setProductCode(productDescription + " - " + fundCode.getBatch());
            }
          }
      }
    }
    



    // Amounts are filled last, after the search has loaded the Amount and PaidAmount properties
    // requested above.
    if (isRequireAmount){
      populateAmount(resultDto);
    }
    return resultDto;
  }

  /**
   * @see IRequestEnquiryManagement#findFirstPAYERequestForTaxbasis(long, java.util.Date, java.util.Date, int)
   */
  @Override
  public PAYERequestFLO findFirstPAYERequestForTaxbasis(long agreementId, Date startDate, Date endDate, int taxBasis)
  {
    return requestEntityManager.findFirstPAYERequestForTaxbasis(agreementId, startDate,endDate, taxBasis);
  }
  /**
   * @see IRequestEnquiryManagement#findLastPAYERequestForTaxbasis(long, java.util.Date, java.util.Date, int)
   */
  @Override
  public PAYERequestFLO findLastPAYERequestForTaxbasis(long agreementId, Date startDate, Date endDate, int taxBasis)
  {
    return requestEntityManager.findLastPAYERequestForTaxbasis(agreementId, startDate,endDate, taxBasis);
  }


  private void populateAmount(RequestEnquiryResultDTO resultDto) {
    for (IRequestEnquiryRow row : resultDto.getResultList()) {  
      Number amount = null;
      RequestKindType requestKind = RequestKindType.getRequestKindTypeForKind(row.getRequestKind());
      // For distribute policy earning rows the allocated amount wins, and the plain DPE amount is
      // used only when it is null. A row still without an amount falls back to the PaidAmount
      // property below.
      if (requestKind == RequestKindType.DistributePolicyEarning){
        amount = ((RequestEnquiryRowDTO)row).getDpeAllocatedAmount();    
        if (amount == null){
          amount = ((RequestEnquiryRowDTO)row).getDpeAmount();
        }
        //round amounts half up to two decimals
        if (amount != null && row.getCommissionKindId() == ProductKindEnumeration.PRODUCTIONCREDITS.getValue() && amount !=null){
            // Production credit amounts are rounded half up to two decimals and then cut to a
            // whole long, so 12.345 becomes 12.35 and then 12. The row then holds a Long, not a
            // BigDecimal.
            amount = ((BigDecimal) amount).setScale(2, BigDecimal.ROUND_HALF_UP).longValue();
        }
        
        if (amount != null && row.getCommissionKindId() == ProductKindEnumeration.POLICYCOUNT.getValue() && amount !=null){
            // Policy counts keep two decimals as a double, so 1.005 becomes 1.01.
            amount = ((BigDecimal) amount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        
      }else{
        amount = (BigDecimal) ((RequestEnquiryRowDTO)row).getAdditionalProperty(PropertyKindType.Amount.getPropertyKind());    
      }
      // This applies to every request kind, so a row without an Amount property shows its paid
      // amount instead.
      if (amount == null){
        amount = (BigDecimal) ((RequestEnquiryRowDTO)row).getAdditionalProperty(PropertyKindType.PaidAmount.getPropertyKind());
      }
      ((IRequestEnquiryAmount)row).setAmount(amount);
    }
  }

  // populatePartyNames
  /**
   * Method to populate party names with a minimum of party type queries
   *  
   * @param resultList List of results that need to be populated with party names
   */
  private void populatePartyNames(List<IRequestEnquiryRow> resultList)
  {
    long startTime = System.currentTimeMillis();
    Set<Long> fullPartyOidSet = new HashSet<Long>((int)(resultList.size()*1.1));
    Set<Long> fullAgreementNrSet = new HashSet<Long>((int)(resultList.size()*1.1));

    for (IRequestEnquiryRow row : resultList){
      // A non-zero party oid takes precedence. The agreement number is used only when the oid is
      // null or zero, and rows with neither keep their current name.
      if (row.getPartyOid() != null && row.getPartyOid().longValue() != 0){
        fullPartyOidSet.add(row.getPartyOid());
      }else if (row.getAgreementNr() != null && row.getAgreementNr().longValue() != 0){
        fullAgreementNrSet.add(row.getAgreementNr());
      }
    }
    // Returns before any party query when no row carries a usable key.
    if (fullPartyOidSet.size() == 0 && fullAgreementNrSet.size() == 0){
      return;
    }
    if (logger.isDebugEnabled())
      logger.debug("  --partyName.prepare took " + (System.currentTimeMillis() - startTime)+ "   ,agreementList.size=" +
      fullAgreementNrSet.size()+ "   ,partyList.size=" + fullPartyOidSet.size());
    // One query fetches names for both key kinds at once.
    Collection<IPartyNameAgreementFLO> floList = partyEntityManager.findPartyNamesForAgreementsAndPartyOids(
        fullAgreementNrSet,fullPartyOidSet, PartyNameAgreementFLO.class);
    Map<Long,IPartyNameAgreementFLO> agreementFloMap = new HashMap<Long,IPartyNameAgreementFLO>(fullAgreementNrSet.size()+10);
    Map<Long,IPartyNameAgreementFLO> partyFloMap = new HashMap<Long,IPartyNameAgreementFLO>(fullPartyOidSet.size()+10);
    // A FLO with an agreement number is matched by agreement only, and the rest by party oid. If
    // two FLOs share a key, the later one wins.
    for (IPartyNameAgreementFLO flo : floList){
      if (flo.getAgreementNr() != null){
        agreementFloMap.put(flo.getAgreementNr(), flo);
      }else{
        partyFloMap.put(flo.getPartyOid(), flo);
      }
    }
    if (logger.isDebugEnabled())
      logger.debug("  --partyName.search (total time) " + (System.currentTimeMillis() - startTime)+ "   ,result.size=" +
          floList.size());

    for (IRequestEnquiryRow row : resultList){
      IRequestEnquiryPartyName partyRow = (IRequestEnquiryPartyName)row;
      if (row.getPartyOid() != null && row.getPartyOid().longValue() != 0){
        IPartyNameAgreementFLO flo = partyFloMap.get(row.getPartyOid());
        // A row whose key found no FLO gets a null name.
        partyRow.setPartyName(flo == null ? null : flo.getName());
      }else if (row.getAgreementNr() != null && row.getAgreementNr().longValue() != 0){
        IPartyNameAgreementFLO flo = agreementFloMap.get(row.getAgreementNr());
        partyRow.setPartyName(flo == null ? null : flo.getName());
      }
    }
    if (logger.isDebugEnabled())
      logger.debug("  --partyName.update result (total time) " + (System.currentTimeMillis() - startTime));
  }

  // populateRolePlayers
  /**
   * Method to populate roleplayer names with a minimum of party type queries
   *  
   * @param resultList List of results that need to be populated with roleplayer names
   */
  private void populateRolePlayers(List<IRequestEnquiryRow> resultList)
  {
    long startTime = System.currentTimeMillis();
    // The requestor and both authorisers go into one set, so an id shared by several rows or roles
    // is queried once.
    Set<Long> rolePlayerList = new HashSet<Long>((int)(resultList.size()*1.1));

    for (IRequestEnquiryRow row : resultList){
      if (row.getRequestorId() != null){
        rolePlayerList.add(row.getRequestorId());
      }
      if (row.getAuthoriserId1() != null){
        rolePlayerList.add(row.getAuthoriserId1());
      }
      if (row.getAuthoriserId2() != null){
        rolePlayerList.add(row.getAuthoriserId2());
      }
    }
    if (logger.isDebugEnabled())
      logger.debug("  --roleplayers.prepare took " + (System.currentTimeMillis() - startTime));
    // No role player ids means no party query.
    if (rolePlayerList.size() == 0){
      return;
    }
    List<PartyUacfIdFLO> floList = partyEntityManager.findUacfIdForPartyOidList(rolePlayerList);
    Map<Long,PartyUacfIdFLO> floMap = new HashMap<Long,PartyUacfIdFLO>(rolePlayerList.size()+10);
    for (PartyUacfIdFLO flo : floList){
      floMap.put(flo.getPartyOid(), flo);
    }
    if (logger.isDebugEnabled())
      logger.debug("  --roleplayers.search (total) " + (System.currentTimeMillis() - startTime));
    for (IRequestEnquiryRow row : resultList){
      IRequestEnquiryRolePlayers playerRow = (IRequestEnquiryRolePlayers)row;
      if (row.getRequestorId() != null){
        // An id with no matching FLO sets a null role player.
        playerRow.setRequestor(getRolePlayerFromFLO(floMap.get(row.getRequestorId())));
      }
      if (row.getAuthoriserId1() != null){
        playerRow.setAuthoriser1(getRolePlayerFromFLO(floMap.get(row.getAuthoriserId1())));
      }
      if (row.getAuthoriserId2() != null){
        playerRow.setAuthoriser2(getRolePlayerFromFLO(floMap.get(row.getAuthoriserId2())));
      }
    }
    if (logger.isDebugEnabled())
      logger.debug("  --roleplayers.update result (total) " + (System.currentTimeMillis() - startTime));
  }

  private String getRolePlayerFromFLO(PartyUacfIdFLO flo){
    return flo == null ? null : flo.getUacfId();
  }
  
  
  // populateProductreference
  /**
   * Method to populate procuct references 
   *  
   * @param resultList List of results that need to be populated with product references
   */
  
  private void populateProductreference(List<IRequestEnquiryRow> resultList){
    if (resultList == null || resultList.isEmpty()) return;
    for (IRequestEnquiryRow row : resultList){
      // Only rows of the distribute policy earning kind that have a product reference are
      // described. Other rows keep their current value.
      if ((RequestKindType.DistributePolicyEarning.getRequestKind() == row.getRequestKind().intValue())
          && (((IRequestEnquiryDPERow) row).getProductRef() != null)){
        ((IRequestEnquiryDPERow) row).setProductReference(getDescription(DescriptionKindType.PRODUCT_REFERENCE_KIND.getKind(),((IRequestEnquiryDPERow) row).getProductRef()));
      }
    }
  }
  
  private void populatePremiumFrequency(List<IRequestEnquiryRow> resultList){
    if (resultList == null || resultList.isEmpty()) return;
    for (IRequestEnquiryRow row : resultList){
      // Null rows and rows without a premium frequency id are left unchanged.
      if (row != null && ((IRequestEnquiryDPERow) row).getPremiumFrequencyId() != null){
        ((IRequestEnquiryDPERow) row).setPremiumFrequency(getDescription(DescriptionKindType.FREQUENCY_KIND.getKind(), ((IRequestEnquiryDPERow) row).getPremiumFrequencyId()));
      }
    }
  }
  
  
  private String getDescription(Integer kindTypeId, Integer productCode){
    // The key joins kind and reference, e.g. kind 4 and reference 12 give "4:12", so the same
    // reference under different kinds is cached separately.
    String cacheKey = kindTypeId + ":" + productCode;
    //check if exist in cache
    String ref = productReferenceMap.get(cacheKey);
    //if not retrieve from DB
    if (ref == null){
      Description description = descriptionEntityManager.findDescrtionByDescKindAndMaxRef(kindTypeId, productCode);
      if (description != null) {
        ref = description.getDescription();
      }
      // Only found descriptions are cached, so a reference with no description is looked up again
      // on every row that carries it.
      if (ref != null) {
        productReferenceMap.put(cacheKey, ref);
      }
    } 
    return ref;
  }
  
  private void populateCommissionKind(List<IRequestEnquiryRow> resultList){
    if (resultList == null || resultList.isEmpty()) return;
    for (IRequestEnquiryRow row : resultList){
      // Rows without a commission kind id keep their current commission kind.
      if (row != null && row.getCommissionKindId() != null){
        row.setCommissionKind(getCommissionKind(row.getCommissionKindId()));
      }
    }
  }
  
  private String getCommissionKind(int commKind){
    String description = commissionKindMap.get(commKind);
    if (description == null){
      Description descriptionObj = descriptionEntityManager.findDescrtionByDescKindAndMaxRef(DescriptionKindType.PRODUCT_KIND.getKind(), commKind);
      if (descriptionObj != null){
        description = descriptionObj.getDescription();
      }
      // A null description is stored as well, but get cannot tell it apart from an absent key, so
      // the lookup repeats for that kind.
      commissionKindMap.put(commKind, description);
    }
    return description;
  }


  private FundCodes getFundCode (Long fundCodeId){
    // A null id returns null without a lookup. Only codes that were found go into the cache.
    if (fundCodeId == null)
        return null;
    FundCodes fundCode = fundCodesMap.get(fundCodeId);
    if (fundCode != null){
        return fundCode;
    }else{
      fundCode = fundCodeEntityManager.getFundCodeById(fundCodeId);
      if (fundCode != null) {
        fundCodesMap.put(fundCodeId, fundCode);
        return fundCode;
      }
    }
    return fundCode;
  }

  private ProductCodes getProducCode (Long productCodeId){

    // Only product codes that were found are cached, so a miss queries again each time.
    ProductCodes productCode = productCodesMap.get(productCodeId);
    if (productCode != null){
        return productCode;
    }else{
      productCode = productCodesEntityManager.getProductCodeById(productCodeId);
      if (productCode != null) {
        productCodesMap.put(productCodeId, productCode);
        return productCode;
      }
    }
    return productCode;
    
  }
  
  @Override
  public RequestTransactionDTO converRequestEnquiryToDTO(IRequestEnquiryRow objectDTO, RequestTransactionDTO object ){
    return requestTransactionManagement.convertRequestEnquiryToDTO(objectDTO,object);
  }

  public RequestEnquiryResultDTO findLatestRequest(RequestEnquirySearchDTO searchValues, int numberOfRecords)
      throws RequestException, QueryTimeoutException
  {
    // The parameter shadows the field, so the caller's count replaces the configured default,
    // starting again from record 1.
    return findRequests(searchValues,1, numberOfRecords,RequestEnquiryRowDTO.class);
  }

}
