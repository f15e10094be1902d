/*
 * Declares the local EJB contract a reporting screen uses to request reports on agreements, read
 * their reporting status and history, and fetch or search electronic documents. The report flow is
 * linked by types: getReportMaintenanceDTOFromAgreementContext builds a ReportMaintenanceDTO from
 * the agreement and party in context, getReportDates and
 * findReportingDatesForAgreementAndReportType yield ReportDatesDTO lists, and sendReportMessages
 * takes the maintenance object with such a list. Other methods look up hierarchy nodes, branches,
 * parties, agreements and period choices, and retrieve a document from SBI as a URI.
 */
package za.co.garvevan.business.guicontrollers.reports;

import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.agreement.common.enums.ProductKindEnumeration;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.gui.request.RequestEnquiryPeriodDTO;
import za.co.garvevan.dto.reports.BranchOrUnitDTO;
import za.co.garvevan.dto.reports.DocSearchResultDTO;
import za.co.garvevan.dto.reports.HierarchyUsersEmailDTO;
import za.co.garvevan.dto.reports.InfoSlipDocumentDTO;
import za.co.garvevan.dto.reports.ReportDatesDTO;
import za.co.garvevan.dto.reports.ReportMaintenanceDTO;
import za.co.garvevan.dto.reports.ReportingStatusSearchDTO;
import za.co.garvevan.dto.userprofiles.ContextAgreementDTO;
import za.co.garvevan.dto.userprofiles.ContextPartyDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.dto.userprofiles.SessionUserHierarchyNodeDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.InconsistentDataException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.exceptions.reporting.DuplicateReportException;
import za.co.garvevan.interfaces.reporting.ReportingHistoryFLO;
import za.co.garvevan.interfaces.reporting.StatementKindType;
import za.co.garvevan.interfaces.services.SBIDocumentType;
import za.co.garvevan.persistence.srs.entity.ElectronicDocumentEntity;
import za.co.garvevan.persistence.srs.entity.ReportingStatusEntity;

/**
 * As a local business interface it is obtained by injection or lookup within the same application,
 * and its arguments and results are passed by reference, not serialized.
 */
@Local
public interface IReportGUIController {

	public List<ReportDatesDTO> findReportingDatesForAgreementAndReportType(
			long agreementNumber, ProductKindEnumeration productKind, ReportMaintenanceDTO.ReportType reportType);
	public ReportMaintenanceDTO getReportMaintenanceDTOFromAgreementContext(ContextAgreementDTO contextAgreement, ContextPartyDTO contextParty);
	public List<StatementKindType> getStatementKindsForReportType(ReportMaintenanceDTO.ReportType reportType);
	/**
	 * Returns nothing and declares the checked DuplicateReportException, so every caller has to
	 * catch or rethrow it.
	 */
	public void sendReportMessages(ReportMaintenanceDTO reportMaintenance, List<ReportDatesDTO> reportDates) throws DuplicateReportException;
	
	/**
	 * Status and history each come as a single-agreement and a list-of-agreements pair sharing one
	 * ReportingStatusSearchDTO filter; status returns persistence entities directly, history
	 * returns ReportingHistoryFLO objects.
	 */
	public List<ReportingStatusEntity> getReportingStatusByAgreementNumber(long agmtNumber, ReportingStatusSearchDTO searchDTO);
	public List<ReportingHistoryFLO> getReportingHistoryByAgreementNumber(long agmtNumber, ReportingStatusSearchDTO searchDTO);
	public List<ReportingStatusEntity> getReportingStatusByAgreementNumbers(List<Long> agmtNumbers, ReportingStatusSearchDTO searchDTO);
	public List<ReportingHistoryFLO> getReportingHistoryByAgreementNumbers(List<Long> agmtNumbers, ReportingStatusSearchDTO searchDTO);
	
	public List<ReportDatesDTO> getReportDates(ReportMaintenanceDTO maint);
	
	public ElectronicDocumentEntity findElectronicDocumentForContentId(long contentId);
	
	public ElectronicDocumentEntity findElectronicDocumentForOid(long documentOid);
	
	/**
	 * The current timestamp is a parameter rather than read inside, so the caller chooses the
	 * instant checked against the maintenance request and user profile.
	 */
	public boolean isTimeRestrictionInEffect(Date currentTimeStamp, ReportMaintenanceDTO maint, ISessionUserProfile userProfile);
	
	/**
	 * These three lookups take no user argument and each declares DataNotFoundException.
	 */
	public List<Long> getServicedAndManagedByAdvisorList() throws DataNotFoundException;
	public Collection<SessionUserHierarchyNodeDTO> getHierarchicalNodeAccessListForLoggedinUser() throws DataNotFoundException;
	public List<BranchOrUnitDTO> getBranchOrUnitMangedByLoggedUser() throws DataNotFoundException;
	public List<RequestEnquiryPeriodDTO> getPeriodList();
	
	public List<ResultPartyDTO> findPartyWithUacfID(String uacfId) throws CommunicationException, DataNotFoundException;
	
	public ResultAgreementDTO findAgreementWithSRSAgreementNr(long agmtNr) throws DataNotFoundException, CommunicationException;
	
	public List<DocSearchResultDTO> doSearchForDocuments(InfoSlipDocumentDTO docSearchInputs) throws DataNotFoundException;
	
	/**
	 * documentOid is a boxed Long, so the signature admits null; the result is a URI rather than
	 * document content.
	 */
	public URI retreiveDocumentFromSBI(ISessionUserProfile userProfile, Long documentOid, SBIDocumentType documentType) throws CommunicationException, DataNotFoundException;
	
	public List<HierarchyUsersEmailDTO> getHiearchyUsersForAdvisor(long advisorOid) throws DataNotFoundException, InconsistentDataException;
}
