/*
 * Serves the request enquiry screen from several injected services. Most choice lists pass
 * straight through to a management bean, a persistence manager or the core report controller, and
 * only the request kind lists are sorted, by description. The search is paged by moving the
 * enquiry's first record and reading past the page size, and a full count is made only when asked
 * for. Bulk authorise and decline hand each row alone to the request view controller, gather each
 * row's failure by request id, then read the processed rows again in place. Property-only kinds
 * are shown through an object filled from the request's stored properties.
 */
package za.co.garvevan.business.guicontrollers.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import za.co.garvevan.business.agreement.IValidAgreementValuesFactory;
import za.co.garvevan.business.guicontrollers.core.ICoreReportGuiController;
import za.co.garvevan.business.guicontrollers.userprofiles.IRequestCategoryManagement;
import za.co.garvevan.business.request.IRequestEnquiryManagement;
import za.co.garvevan.business.request.IRequestManagement;
import za.co.garvevan.business.userprofiles.ITeamManagement;
import za.co.garvevan.dto.agreement.properties.CommissionKindsDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryRowDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquirySearchDTO;
import za.co.garvevan.dto.gui.request.BulkAuthDeclineResultDTO;
import za.co.garvevan.dto.gui.request.FundCodeDTO;
import za.co.garvevan.dto.gui.request.ProductCodeDTO;
import za.co.garvevan.dto.gui.request.RequestEnquiryDTO;
import za.co.garvevan.dto.gui.request.RequestEnquiryPageModelDTO;
import za.co.garvevan.dto.gui.request.RequestEnquiryPeriodDTO;
import za.co.garvevan.dto.gui.request.RequestUserDTO;
import za.co.garvevan.dto.gui.templates.DescriptionDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.dto.userprofiles.RequestCategoryDTO;
import za.co.garvevan.dto.userprofiles.TeamDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.QueryTimeoutException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestDateType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.party.IPartyNameAndIdFLO;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;
import za.co.garvevan.interfaces.rating.description.DescriptionKindType;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.party.entity.fastlane.PartyUacfIdFLO;
import za.co.garvevan.persistence.rating.FundCodeEntityManager;
import za.co.garvevan.persistence.rating.IDescriptionEntityManager;
import za.co.garvevan.persistence.rating.ProductCodesEntityManager;
import za.co.garvevan.persistence.rating.entity.Description;
import za.co.garvevan.persistence.rating.entity.FundCodes;
import za.co.garvevan.persistence.rating.entity.ProductCodes;

/**
 * The request enquiry screen: its choice lists, the search page by page, the authorising and
 * declining in bulk of the requests found (each as the request view screen does it), and the
 * object a property-only request fills.
 */
@Stateless
public class RequestEnquiryGuiController implements IRequestEnquiryGuiController {

	/** The name of the contribution increase indicators in the description store. */
	private static final String CONTRIBUTION_INCREASE_INDICATOR = "contribution_increase_indicator";

	/**
	 * Gives every kind list of this bean the same order, by description text, through sorted.
	 */
	private static final Comparator<RequestKindType> BY_DESCRIPTION = Comparator.comparing(RequestKindType::getDescription);

	@EJB
	IRequestEnquiryManagement requestEnquiryManagement;

	@EJB
	IRequestManagement requestManagement;

	/**
	 * The view controller also calls back into this bean for property-only kinds, so the two beans
	 * refer to each other through their injected interfaces.
	 */
	@EJB
	IRequestViewGuiController requestViewGuiController;

	@EJB
	IRequestCategoryManagement requestCategoryManagement;

	@EJB
	ITeamManagement teamManagement;

	@EJB
	ICoreReportGuiController coreReportGuiController;

	@EJB
	IPartyEntityManager partyEntityManager;

	@EJB
	IValidAgreementValuesFactory validAgreementValuesFactory;

	@EJB
	IDescriptionEntityManager descriptionEntityManager;

	@EJB
	ProductCodesEntityManager productCodesEntityManager;

	@EJB
	FundCodeEntityManager fundCodeEntityManager;

	/**
	 * The kinds whose requests are not raised through a GUI request: their properties are all
	 * there is of them.
	 */
	@Override
	public Set<RequestKindType> getAllPropertyOnlyRequestKindSet() {
		// A LinkedHashSet keeps the description order of getAllRequestKindTypeList, so the set
		// iterates in the order the screen shows the kinds.
		Set<RequestKindType> kinds = new LinkedHashSet<RequestKindType>();
		for (RequestKindType kind : getAllRequestKindTypeList()) {
			if (!kind.isNewGuirequest()) {
				kinds.add(kind);
			}
		}
		return kinds;
	}

	@Override
	public List<RequestCategoryDTO> getAllRequestCategoryList() {
		return requestCategoryManagement.findAllRequestCategories();
	}

	@Override
	public List<TeamDTO> getAllTeamList() {
		return teamManagement.findAllTeams();
	}

	/** Every request kind, by description. */
	@Override
	public List<RequestKindType> getAllRequestKindTypeList() {
		return sorted(Arrays.asList(RequestKindType.values()));
	}

	/** The request kinds of the category as stored, by description; none when it is not stored. */
	@Override
	public List<RequestKindType> getAllRequestKindTypeListForCategory(RequestCategoryDTO category) {
		try {
			// The category must not be null, as its id is read at once; a category with a null
			// kind list is treated as having none.
			List<RequestKindType> kinds = requestCategoryManagement.findRequestCategory(category.getId()).getSelectedRequestKindsList();
			return sorted(kinds != null ? kinds : new ArrayList<RequestKindType>());
		} catch (DataNotFoundException e) {
			// An id with no stored category gives an empty list rather than an error, so the
			// screen just offers no kinds.
			return new ArrayList<RequestKindType>();
		}
	}

	private static List<RequestKindType> sorted(List<RequestKindType> kinds) {
		// Sorts a copy, so the list passed in, such as the category's stored list, is left in its
		// own order.
		List<RequestKindType> list = new ArrayList<RequestKindType>(kinds);
		list.sort(BY_DESCRIPTION);
		return list;
	}

	@Override
	public List<AgreementKindType> getAllAgreementKindTypeList() {
		// Kept in the enum's declared order, unlike the request kinds.
		return Arrays.asList(AgreementKindType.values());
	}

	@Override
	public List<RequestStatusType> getAllRequestStatusTypeList() {
		return Arrays.asList(RequestStatusType.values());
	}

	/** The last four SRS months, as the core report screen gives them. */
	@Override
	public List<RequestEnquiryPeriodDTO> getPeriodList() {
		return coreReportGuiController.getPeriodList();
	}

	@Override
	public List<RequestDateType> getAllRequestDateTypeList() {
		return Arrays.asList(RequestDateType.values());
	}

	@Override
	public List<RequestUserDTO> findUsersWithUacfStartingWith(String uacfFragment) {
		return coreReportGuiController.findUsersWithUacfStartingWith(uacfFragment);
	}

	/**
	 * @return the user with the party's uacf id and name, or null when the party has no uacf id
	 */
	@Override
	public RequestUserDTO findUserWithPartyOid(long partyOid) {
		// Both lookups take a one-element list and only their first match is used.
		List<PartyUacfIdFLO> uacfIds = partyEntityManager.findUacfIdForPartyOidList(Arrays.asList(partyOid));
		if (uacfIds.isEmpty()) {
			return null;
		}
		List<IPartyNameAndIdFLO> names = partyEntityManager.findPartyNamesForIds(Arrays.asList(partyOid));
		// A party with a uacf id but no stored name still gives a user, with a null name.
		return new RequestUserDTO(partyOid, uacfIds.get(0).getUacfId(), names.isEmpty() ? null : names.get(0).getName());
	}

	/**
	 * @return false when the enquiry names no dates to search on, true for a range that starts no
	 *         later than it ends
	 * @throws ValidationException
	 *             when the range starts after it ends
	 */
	@Override
	public boolean validateSearchDateRange(RequestEnquiryDTO requestEnquiry) throws ValidationException {
		// Any of the three missing means no date filter, so the caller can search without dates
		// instead of getting an error.
		if (requestEnquiry.getDateType() == null || requestEnquiry.getStartDate() == null || requestEnquiry.getEndDate() == null) {
			return false;
		}
		// Date.after is strict, so a range whose start equals its end passes.
		if (requestEnquiry.getStartDate().after(requestEnquiry.getEndDate())) {
			throw new ValidationException("The start date of the search must not be after its end date");
		}
		return true;
	}

	/**
	 * The first page of the requests the enquiry finds; with countRows, how many it finds in all.
	 */
	@Override
	public RequestEnquiryPageModelDTO findRequests(RequestEnquiryDTO requestEnquiry, boolean countRows) throws QueryTimeoutException,
			RequestException {
		// A new search always starts again at record 1, numbered from 1, so a position left by
		// paging an earlier search does not carry over.
		requestEnquiry.setFirstRecord(1);
		RequestEnquiryPageModelDTO page = findPage(requestEnquiry);
		if (countRows) {
			// The count runs the whole query again without paging and counts its rows in memory;
			// without countRows the page's total is left as the DTO holds it.
			page.setTotalRows(requestEnquiryManagement.findRequests(requestEnquiry).getResultList().size());
		}
		return page;
	}

	/**
	 * The page after (next) or before the one the enquiry is on.
	 */
	@Override
	public RequestEnquiryPageModelDTO findRequestsNext(RequestEnquiryDTO requestEnquiry, boolean next) throws QueryTimeoutException,
			RequestException {
		int pageSize = pageSize(requestEnquiry);
		// With a page size of 20: from record 21, previous gives 1 and next gives 41; from record
		// 11, previous gives max(1, -9), that is 1. Next is not bounded by the result size, so
		// paging past the end gives an empty page with no more rows.
		requestEnquiry.setFirstRecord(Math.max(1, requestEnquiry.getFirstRecord() + (next ? pageSize : -pageSize)));
		return findPage(requestEnquiry);
	}

	private int pageSize(RequestEnquiryDTO requestEnquiry) {
		// A page size of zero or less falls back to the enquiry management's default number of
		// records.
		return requestEnquiry.getPageSize() > 0 ? requestEnquiry.getPageSize() : requestEnquiryManagement.getDefaultNumberOfRecordsToRetrieve();
	}

	/** Reads one record more than the page holds, to know whether more follow. */
	private RequestEnquiryPageModelDTO findPage(RequestEnquiryDTO requestEnquiry) throws QueryTimeoutException, RequestException {
		int pageSize = pageSize(requestEnquiry);
		int first = requestEnquiry.getFirstRecord();
		// The bounds passed are first and first + pageSize, so for first 21 and size 20 the query
		// gets 21 and 41; any row beyond pageSize only sets the more-rows flag.
		List<RequestEnquiryRowDTO> rows = new ArrayList<RequestEnquiryRowDTO>(requestEnquiryManagement.findRequests(requestEnquiry,
				first, first + pageSize, RequestEnquiryRowDTO.class).<RequestEnquiryRowDTO> getResultList());
		RequestEnquiryPageModelDTO page = new RequestEnquiryPageModelDTO();
		page.setFirstRecord(first);
		// With 21 rows back and a page size of 20, more rows is true and the page shows the first
		// 20; with 20 or fewer, it shows them all and more rows is false.
		page.setMoreRows(rows.size() > pageSize);
		page.setRows(rows.size() > pageSize ? rows.subList(0, pageSize) : rows);
		return page;
	}

	/** @return the first team of the user, or null when the user is in none */
	@Override
	public TeamDTO findUserTeamWithPartyOid(long partyOid) {
		List<TeamDTO> teams = teamManagement.findTeamsForUserPartyOid(partyOid);
		// The first team is the first as team management lists them; no other choice is made.
		return teams.isEmpty() ? null : teams.get(0);
	}

	/**
	 * Each request is authorised in a transaction of its own, so one that fails leaves the others
	 * authorised.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public BulkAuthDeclineResultDTO bulkAuthoriseRequests(ISessionUserProfile userProfile, List<RequestEnquiryRowDTO> requests) {
		return actOnEach(userProfile, requests, true);
	}

	/**
	 * Runs outside a transaction like bulkAuthoriseRequests, so each row is declined in a
	 * transaction of its own.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public BulkAuthDeclineResultDTO bulkDeclineRequests(ISessionUserProfile userProfile, List<RequestEnquiryRowDTO> requests) {
		return actOnEach(userProfile, requests, false);
	}

	/**
	 * Both callers run with NOT_SUPPORTED, so each call into the view controller starts its own
	 * container transaction, and its rollback on failure undoes only that one row.
	 */
	private BulkAuthDeclineResultDTO actOnEach(ISessionUserProfile userProfile, List<RequestEnquiryRowDTO> requests, boolean authorise) {
		BulkAuthDeclineResultDTO result = new BulkAuthDeclineResultDTO();
		for (RequestEnquiryRowDTO row : requests) {
			try {
				if (authorise) {
					// Each row goes as a one-element list with its own party oid, so the view
					// controller's all-or-nothing rule covers just this row.
					requestViewGuiController.authoriseRequests(userProfile, row.getPartyOid(), Collections.singletonList(row));
				} else {
					requestViewGuiController.declineRequests(userProfile, row.getPartyOid(), Collections.singletonList(row));
				}
				// Only rows that raised nothing are counted as processed and read again below.
				result.getProcessedRequests().add(row);
			} catch (ValidationException e) {
				// The validation exception carries one message per failed request, here joined
				// with "; "; a request id given twice keeps only its last failure.
				result.getFailedRequests().put(row.getRequestId(), String.join("; ", e.getErrorMessages()));
			} catch (RuntimeException e) {
				result.getFailedRequests().put(row.getRequestId(), e.getMessage());
			}
		}
		try {
			// Replaces the processed rows in the result's list with the rows as now stored, so the
			// screen sees their new status. The rows acted on are already committed, so a failure
			// here leaves them done while the caller gets a CommunicationException instead of the
			// result.
			refresh(result.getProcessedRequests());
		} catch (RequestException | QueryTimeoutException e) {
			throw new CommunicationException("Could not read the requests again", e);
		}
		return result;
	}

	/**
	 * Reads the requests again and puts what they are now in place of the rows given.
	 */
	@Override
	public void refresh(List<RequestEnquiryRowDTO> requests) throws RequestException, QueryTimeoutException {
		// An empty list returns before any search, so no query is run with an empty id list.
		if (requests.isEmpty()) {
			return;
		}
		List<Long> requestIds = new ArrayList<Long>();
		for (RequestEnquiryRowDTO row : requests) {
			requestIds.add(row.getRequestId());
		}
		RequestEnquirySearchDTO search = new RequestEnquirySearchDTO();
		search.setRequestIdList(requestIds);
		Map<Long, RequestEnquiryRowDTO> found = new HashMap<Long, RequestEnquiryRowDTO>();
		// The search carries only the request ids, so it finds those requests whatever else the
		// screen's enquiry filtered on.
		for (RequestEnquiryRowDTO row : requestEnquiryManagement.findRequests(search).<RequestEnquiryRowDTO> getResultList()) {
			found.put(row.getRequestId(), row);
		}
		// The list is changed in place and must support set; a row not found again keeps its old
		// values.
		for (int i = 0; i < requests.size(); i++) {
			RequestEnquiryRowDTO row = found.get(requests.get(i).getRequestId());
			if (row != null) {
				requests.set(i, row);
			}
		}
	}

	@Override
	public List<CommissionKindsDTO> getAllCommissionKinds() {
		return validAgreementValuesFactory.getValidCommKindList();
	}

	@Override
	public List<DescriptionDTO> getAllProductReferences() {
		return toDescriptionDTOs(descriptionEntityManager.findValuesByDescriptionKind(DescriptionKindType.PRODUCT_REFERENCE_KIND.getKind()));
	}

	@Override
	public List<DescriptionDTO> getAllContributionIncIndicatorList() {
		// Looked up by name, whereas product references are looked up by their description kind.
		return toDescriptionDTOs(descriptionEntityManager.findValuesByName(CONTRIBUTION_INCREASE_INDICATOR));
	}

	/**
	 * Copies seven fields of each description, keeping the order the entity manager gives.
	 */
	private static List<DescriptionDTO> toDescriptionDTOs(List<Description> descriptions) {
		List<DescriptionDTO> dtos = new ArrayList<DescriptionDTO>();
		for (Description description : descriptions) {
			DescriptionDTO dto = new DescriptionDTO();
			dto.setDescription(description.getDescription());
			dto.setDescriptionKind(description.getDescriptionKind());
			dto.setName(description.getName());
			dto.setReference(description.getReference());
			dto.setUniqId(description.getUniqId());
			dto.setStartDate(description.getStartDate());
			dto.setEndDate(description.getEndDate());
			dtos.add(dto);
		}
		return dtos;
	}

	@Override
	public List<ProductCodeDTO> getAllProductCodes() {
		List<ProductCodeDTO> dtos = new ArrayList<ProductCodeDTO>();
		// Only the id, product description and batch of each code reach the screen.
		for (ProductCodes code : productCodesEntityManager.findAllProductCodes()) {
			ProductCodeDTO dto = new ProductCodeDTO();
			dto.setId(code.getId());
			dto.setProductDescription(code.getProductDescription());
			dto.setBatch(code.getBatch());
			dtos.add(dto);
		}
		return dtos;
	}

	@Override
	public List<FundCodeDTO> getAllFundCodes() {
		List<FundCodeDTO> dtos = new ArrayList<FundCodeDTO>();
		// Each fund code also carries its product code, so the screen can tie funds to products.
		for (FundCodes code : fundCodeEntityManager.findAllFundCodes()) {
			FundCodeDTO dto = new FundCodeDTO();
			dto.setId(code.getId());
			dto.setFundCode(code.getFundCode());
			dto.setFundDescription(code.getFundDescription());
			dto.setBatch(code.getBatch());
			dto.setProductCode(code.getProductCode());
			dtos.add(dto);
		}
		return dtos;
	}

	/**
	 * A new object of the kind filled from the request's properties where the kind maps its
	 * properties to an object, else the request itself.
	 */
	@Override
	public Object initialiseRequestViewModel(IRequestEnquiryRow row, RequestKindType requestKind) {
		try {
			// A kind whose properties are not mapped to an object is shown as the request value
			// object itself.
			if (!requestManagement.isRequestPropertiesMappedToAnObject(requestKind)) {
				return requestManagement.findRequestVO(row.getRequestId());
			}
			// The object must be created for the kind before the request's properties are copied
			// into it.
			Object object = requestManagement.newRequestObjectInstance(requestKind);
			requestManagement.copyRequestPropertiesToObject(row.getRequestId(), object);
			return object;
		} catch (RequestException | RequestConfigurationException e) {
			// Both checked failures become a CommunicationException naming the request id, so
			// callers such as the view controller need not declare them.
			throw new CommunicationException("Could not read request " + row.getRequestId(), e);
		}
	}
}
