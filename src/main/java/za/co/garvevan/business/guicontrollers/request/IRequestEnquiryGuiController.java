/*
 * Declares the local EJB contract behind a request enquiry screen: lists that fill search filters
 * (request kinds, categories, teams, statuses, date types, periods, commission kinds, product and
 * fund codes), user lookups, date-range validation, paged searches, bulk authorise and decline,
 * and row refresh. One RequestEnquiryDTO is accepted by validateSearchDateRange, findRequests and
 * findRequestsNext, and both search methods return a RequestEnquiryPageModelDTO.
 */
package za.co.garvevan.business.guicontrollers.request;

import java.util.List;
import java.util.Set;

import javax.ejb.Local;

import za.co.garvevan.dto.agreement.properties.CommissionKindsDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryRowDTO;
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
import za.co.garvevan.exceptions.data.QueryTimeoutException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestDateType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;

@Local
public interface IRequestEnquiryGuiController {

	public Set<RequestKindType> getAllPropertyOnlyRequestKindSet();
	
	public List<RequestCategoryDTO> getAllRequestCategoryList();
	
	public List<TeamDTO> getAllTeamList();
	
	public List<RequestKindType> getAllRequestKindTypeList();
	
	public List<RequestKindType> getAllRequestKindTypeListForCategory(RequestCategoryDTO category);
	
	public List<AgreementKindType> getAllAgreementKindTypeList();
	
	public List<RequestStatusType> getAllRequestStatusTypeList();
	
	public List<RequestEnquiryPeriodDTO> getPeriodList();
	
	public List<RequestDateType> getAllRequestDateTypeList();
	
	public List<RequestUserDTO> findUsersWithUacfStartingWith(String uacfFragment);
	
	public RequestUserDTO findUserWithPartyOid(long partyOid);
	
	/**
	 * Returns a boolean and also declares ValidationException, so a caller has to handle both a
	 * false result and a thrown exception.
	 */
	public boolean validateSearchDateRange(RequestEnquiryDTO requestEnquiry) throws ValidationException;
	
	/**
	 * countRows is a caller-supplied flag; both search methods declare QueryTimeoutException and
	 * RequestException.
	 */
	public RequestEnquiryPageModelDTO findRequests(RequestEnquiryDTO requestEnquiry, boolean countRows) throws QueryTimeoutException, RequestException;

	/**
	 * The boolean here is named next, unlike the countRows flag of findRequests, while the
	 * returned page model type is the same.
	 */
	public RequestEnquiryPageModelDTO findRequestsNext(RequestEnquiryDTO requestEnquiry, boolean next) throws QueryTimeoutException, RequestException;
	
	public TeamDTO findUserTeamWithPartyOid(long partyOid);
	
	/**
	 * Bulk operations take the acting user's profile and the rows and report results in a
	 * BulkAuthDeclineResultDTO instead of declaring checked exceptions.
	 */
	public BulkAuthDeclineResultDTO bulkAuthoriseRequests(ISessionUserProfile userProfile, List<RequestEnquiryRowDTO> requests);
	
	public BulkAuthDeclineResultDTO bulkDeclineRequests(ISessionUserProfile userProfile, List<RequestEnquiryRowDTO> requests);
	
	/**
	 * Declared void, so any refreshed state can reach the caller only through the passed
	 * RequestEnquiryRowDTO objects.
	 */
	public void refresh(List<RequestEnquiryRowDTO> requests) throws RequestException, QueryTimeoutException;
	

	public List<CommissionKindsDTO> getAllCommissionKinds();

	
	public List<DescriptionDTO> getAllProductReferences();
	
	public List<DescriptionDTO> getAllContributionIncIndicatorList();

	public List<ProductCodeDTO> getAllProductCodes();

	public List<FundCodeDTO> getAllFundCodes();

	/**
	 * Returns Object, so callers must cast; the same method name in IRequestViewGuiController
	 * takes a RequestEnquiryRowDTO and returns ViewRequestModelDTO.
	 */
	public Object initialiseRequestViewModel(IRequestEnquiryRow row, RequestKindType requestKind);
}
