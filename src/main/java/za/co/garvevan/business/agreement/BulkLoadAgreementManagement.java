/*
 * Loads agreements in bulk from a CSV file: rows between a start and end line are read with Super
 * CSV into row DTOs, each row is checked and converted into a bulk-load entity, and only when no
 * row fails are the entities turned into maintain-agreement DTOs and submitted as GUI requests. A
 * batch entity records the file name, counts and any error text, and each converted row entity
 * links back to it. In validate mode nothing is persisted and no requests are raised. The bean
 * keeps state between calls: the raise-requests flag, the consultant codes seen in the current
 * upload, the fit-and-proper segment lookup and a per-kind sales category cache, the last two
 * filled lazily. Request creation goes through the bean's own injected business interface, so each
 * request runs in a new container transaction.
 */
package za.co.garvevan.business.agreement;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.log4j.Logger;
import org.supercsv.cellprocessor.Optional;
import org.supercsv.cellprocessor.ParseBool;
import org.supercsv.cellprocessor.ParseDate;
import org.supercsv.cellprocessor.ParseInt;
import org.supercsv.cellprocessor.ParseLong;
import org.supercsv.cellprocessor.constraint.NotNull;
import org.supercsv.cellprocessor.ift.CellProcessor;
import org.supercsv.exception.SuperCsvException;
import org.supercsv.io.CsvBeanReader;
import org.supercsv.io.ICsvBeanReader;
import org.supercsv.prefs.CsvPreference;

import za.co.garvevan.agreement.common.exceptions.SpecNotFoundException;
import za.co.garvevan.business.converter.IAgreementConverter;
import za.co.garvevan.business.converter.IAgreementPropertyConverter;
import za.co.garvevan.business.converter.agreement.TemplatePropertyConverter;
import za.co.garvevan.business.guicontrollers.IContextManagement;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.request.IGuiRequestManagement;
import za.co.garvevan.business.security.ISecurityManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.csv.CSVRowMappingDTO;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementHomeRoleDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.PaymentSchedulerDTO;
import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.bulkload.BulkAgreementCSVRowDTO;
import za.co.garvevan.dto.agreement.maintainagreement.CreateAgreementRequestConfigurationDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainPartyDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.agreement.properties.FranchisePoolAccountDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.agreement.properties.PreauthLimitCategoryDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.dto.agreement.request.RaiseGuiRequestResultDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.aqcdetail.AdvisorQualityCodeDTO;
import za.co.garvevan.dto.spec.ActualLifeCycleStatusDTO;
import za.co.garvevan.dto.spec.PropertySpecDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.data.ConformanceTypeException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.UserActionType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.persistence.rating.ISalesCategoriesMapEntityManager;
import za.co.garvevan.persistence.srs.IBulkLoadAgreementEntityManager;
import za.co.garvevan.persistence.srs.entity.BulkLoadAgreementEntity;
import za.co.garvevan.persistence.srs.entity.BulkLoadBatchEntity;
import za.co.garvevan.persistence.srs.entity.BulkLoadBatchType;
import za.co.garvevan.srs.type.SRSType;

/**
 * Stateless session bean, yet the fields below hold mutable state that outlives a single call on a
 * pooled instance: the lookups stay loaded across uploads, while the consultant code set is
 * renewed at the start of each upload.
 */
@Stateless(name = "BulkLoadAgreementManagement")
public class BulkLoadAgreementManagement implements IBulkLoadAgreementManagement {
	@EJB
	ISpecManagment specManagement;
	@EJB
	IAgreementConverter agreementConverter;
	@EJB
	IValidAgreementValuesFactory validAgreementValuesFactory;
	@EJB
	IAgreementPropertyConverter agreementPropertyConverter;
	@EJB
	ISecurityManagement securityManagement;
	@EJB
	IGuiRequestManagement guiRequestManagement;
	/**
	 * The bean's own business interface; calling raiseCreateAgreementRequest through it rather
	 * than through this lets the container apply that method's REQUIRES_NEW transaction attribute.
	 */
	@EJB
	IBulkLoadAgreementManagement bulkAgreementManagement;
	@EJB
	IPartyManagement partyManagement;
	@EJB
	IAgreementManagement agreementManagement;
	@EJB
    ISalesCategoriesMapEntityManager salesCategoriesEntityManager;
	@EJB
	IBulkLoadAgreementEntityManager bulkLoadAgreementEntityManager;
	@EJB
	IContextManagement contextManagement;
	@Resource
	SessionContext    sessionContext;

	
	/**
	 * Set by initialiseLists; convertCSVToBulkAgreement and createAgreementFor check it, so the
	 * fit-and-proper lookup is loaded once per bean instance unless loading fails.
	 */
	private boolean isInitialised;
	/**
	 * Maps each allowed segment value in upper case to its spelling in the spec, so CSV values
	 * match regardless of case and are stored in the spec's own form.
	 */
	private Map<String,String> fitAndProperSegmentMap;
	/**
	 * Consultant codes converted in the current upload, used both to report duplicates within the
	 * file and to accept belongs-to codes defined by earlier rows of the same file.
	 */
	private Set<Long> consultantCodeSet;
	/**
	 * Cache of agreement kind number to a map from upper-cased sales category to its stored
	 * spelling, filled one kind at a time by getValidSalesCategory.
	 */
	private Map<Integer,Map<String,String>> salesCategoryMap;
	/**
	 * Matches only strings made entirely of one or more ASCII digits, with no sign, space or
	 * decimal point: "307" passes, while " 307" and "-1" fail.
	 */
	private Pattern isAnIntegerPattern=Pattern.compile("\\d+");
	Logger logger = Logger.getLogger(getClass());
	
	// Requests are only raised when not validating
	private boolean IS_RAISE_REQUESTS = true;
	
	/**
	 * Standalone entry that prints the digit check for "307" (true) and starts a non-validating
	 * upload of records 1 to 1 of a local file.
	 */
	public static void main(String[] args) throws DataNotFoundException, ValidationException {
		System.out.println(new BulkLoadAgreementManagement().isInteger("307"));
		
		new BulkLoadAgreementManagement().uploadAgreementsFromFile("C:\\Files\\@busy\\@Projects & SEs\\Ilanga_migration\\CommissionMigrationExtracts.csv", 1, 1);
	}

	
	/**
	 * Default upload: the four-argument overload with isValidate false, so rows are persisted and
	 * requests are raised.
	 */
	@Override
	public BulkLoadBatchEntity uploadAgreementsFromFile(String fileName,int startRecord,int endRecord) throws DataNotFoundException, ValidationException {
		return uploadAgreementsFromFile(fileName,startRecord,endRecord,false);
	}
	/**
	 * Works in two passes. First every row in range is converted and checked, collecting all
	 * failures; if any row failed, one ValidationException lists them and no request is raised for
	 * any row. Only when all rows converted does the second pass build and submit each agreement,
	 * recording per-row errors on the row instead of stopping. Counts: read is rows in range,
	 * converted is rows that passed the first pass, processed is rows attempted in the second
	 * pass, successful is those that threw no exception there.
	 */
	@Override
	public BulkLoadBatchEntity uploadAgreementsFromFile(String fileName,int startRecord,int endRecord,boolean isValidate) throws DataNotFoundException, ValidationException{
		int recordsRead =0;
		int recordsConverted=0;
		int recordsProcessed = 0;
		int recordsSuccessFul = 0;
		
		// Pairs a failed CSV row with the messages from its ValidationException for the error
		// report built after the first pass.
		class ProcessWrap{
			BulkAgreementCSVRowDTO dto; 
			List<String> messages;
		}
		List<ProcessWrap> errorList = new ArrayList<ProcessWrap>();
		
		
		
		
		// Batch record for this upload; in non-validate mode it is persisted before any row so row
		// entities can refer to it, and saved again after each pass with the latest counts and
		// error text.
		BulkLoadBatchEntity batchEntity = new BulkLoadBatchEntity();
		batchEntity.setAgreementList(new ArrayList<BulkLoadAgreementEntity>());
		batchEntity.setBatchType(BulkLoadBatchType.AGREEMENT);
		batchEntity.setFileName(fileName);
		// Stored on the bean for the second pass: validation runs the whole pipeline except
		// persisting and raising GUI requests.
		this.IS_RAISE_REQUESTS= !isValidate;
		// Each batch checks duplicate consultant codes only against its own rows.
		this.consultantCodeSet = new HashSet<Long>();
		if (!isValidate) batchEntity = bulkLoadAgreementEntityManager.persistNewTransaction(batchEntity);
		try {
			// The system profile, not a user's, is used for every request raised in the second
			// pass.
			ISessionUserProfile profile = securityManagement.getSystemProfile();
			List<BulkAgreementCSVRowDTO> rows = retrieveRows(fileName,startRecord,endRecord);
			// Sized about 10% above the row count; e.g. 50 rows give an initial capacity of 55.
			List<BulkLoadAgreementEntity> dtoRows = new ArrayList<BulkLoadAgreementEntity>((int)(rows.size()*1.1));
			
			// lineNr is incremented before use, so the first row is numbered startRecord, or 1
			// when startRecord is 0; e.g. startRecord 5 starts the counter at 4 and the first row
			// gets 5. The numbering assumes rows follow each other from startRecord.
			int lineNr= (startRecord==0?startRecord:startRecord-1);

			for (BulkAgreementCSVRowDTO row:rows) {
					recordsRead++;
					lineNr++;
					BulkLoadAgreementEntity agreementEntity =null;
					try {
						// Throws ValidationException carrying every problem found in the row; such
						// a row is only reported and is never added to dtoRows or the batch.
						agreementEntity = convertCSVToBulkAgreement(row);
						recordsConverted++;
						agreementEntity.setLineNumber(lineNr);
						dtoRows.add(agreementEntity);
						
						//adding to batch and persisting
		                agreementEntity.setBatchEntity(batchEntity);
			            // Attached to the batch in both modes, so the returned batch lists every
			            // row that converted.
			            batchEntity.getAgreementList().add(agreementEntity);
			            // Saved one by one as rows convert, before any request is raised, so
			            // converted rows stay saved even when another row fails and the upload
			            // stops after this loop.
			            if (!isValidate) this.bulkLoadAgreementEntityManager.persistNewTransaction(agreementEntity);
					} catch (ValidationException e1) {
						 logger.error("Error on line nr " + lineNr+" - "+ e1.getMessage());
						 ProcessWrap wrap = new ProcessWrap();
						 wrap.dto=row;
						 // getErrorMessages holds each separate check failure found by
						 // convertCSVToBulkAgreement for this row.
						 wrap.messages=e1.getErrorMessages();
						 errorList.add(wrap);
					}	
			}
			batchEntity.setRecordsRead(recordsRead);
			if (!isValidate) batchEntity = this.bulkLoadAgreementEntityManager.persistNewTransaction(batchEntity);

			// A single bad row stops the whole upload before any request: the batch records a
			// summary and the caller gets one ValidationException with a numbered entry per failed
			// row.
			if (errorList.size() > 0){
				List<String> messageList = new ArrayList<String>(errorList.size()+5);
				logger.error("Errors found while validating "+errorList.size()+"");
				int i=0;
				for (ProcessWrap wrap : errorList){
					// E.g. the second failed row with two problems reads "Error nr :2 for
					// consultantCode=<code>   ,name=<first> <last>", followed by one indented,
					// numbered line per message.
					StringBuilder builder = new StringBuilder();
					builder.append("Error nr :");
					builder.append(++i);
					builder.append(" for consultantCode=");
					builder.append(wrap.dto.getConsultantCode());
					builder.append("   ,name=");
					builder.append(wrap.dto.getFirstName())
					                 .append(" ")
					                 .append(wrap.dto.getLastName());
					int j=0;
					for (String l : wrap.messages){
						builder.append("\n   -");
						builder.append(++j);
						builder.append(" - ");
						builder.append(l);
					}
					messageList.add(builder.toString());
					logger.error(builder.toString());
				}
				//Adding the error messages to the batch and persist
				batchEntity.setErrorMessage("Validation errors encountered while process - found '" + errorList.size() + "' rows with errors");
				if (!isValidate) batchEntity = this.bulkLoadAgreementEntityManager.persistNewTransaction(batchEntity);

				// In non-validate mode the batch holding the summary was saved just before this
				// throw; the final log and the zero-processed check below are not reached.
				throw new ValidationException(messageList);
			}
			
			// Second pass, reached only when every row in range converted without error.
			for (BulkLoadAgreementEntity row: dtoRows){
				try {
					// May throw ValidationException when the parent agreement or the branch cannot
					// be found now; that only marks this row as failed.
					MaintainAgreementDTO maintainDto = this.createAgreementFor(row);
					// In validate mode the DTO is built but not submitted, and the row still
					// counts as successful.
					if (IS_RAISE_REQUESTS){
						// Called through the injected bean reference, so each request runs in its
						// own new transaction, separate from the requests of earlier rows.
						RaiseGuiRequestResultDTO guiRequestDto = bulkAgreementManagement.raiseCreateAgreementRequest(profile, maintainDto);
						// A null result leaves agreement number and request id unset, but the row
						// is still marked processed and successful.
						if (guiRequestDto !=null){
							row.setAgreementNr(guiRequestDto.getTargetAgreementNr());
						    row.setGuiRequestId(guiRequestDto.getGuiRequestId());
						}						
					}
					row.setProcessed(true);
					recordsSuccessFul++;
				} catch (ValidationException e) {
					e.printStackTrace();
					// Message is the exception's trimmed message, or empty, followed by " - " and
					// each detail; e.g. message "Bad" with details A and B gives "Bad - A - B".
					String msg = e.getMessage();
					msg = (msg == null ? "" : msg.trim());
					for (String s : e.getErrorMessages()){
						msg +=" - "+s;
					}
					row.setErrorMessage(msg);
				} catch (RequestException e) {
					e.printStackTrace();
					// Only the exception's message is kept on the row.
					row.setErrorMessage(e.getMessage());
				}
				// Saved after every attempt, whether it succeeded or failed.
				if (!isValidate) this.bulkLoadAgreementEntityManager.persistNewTransaction(row);
				// Counted whether or not the row succeeded.
				recordsProcessed++;
			}
			batchEntity.setRecordsProcessed(recordsProcessed);
			batchEntity.setRecordsSuccessFul(recordsSuccessFul);
			if (!isValidate) batchEntity = this.bulkLoadAgreementEntityManager.persistNewTransaction(batchEntity);
		
		} catch (FileNotFoundException e) {
			// Only a missing file is translated here; ValidationException and runtime exceptions
			// such as CommunicationException from reading pass through unchanged.
			throw new DataNotFoundException("The given file was not found",e);
		} 
		logger.info(
				"BulkAgreement load\n"
				+"File                 :"+fileName+"\n"
				+"Records Read         :"+recordsRead+"\n"
				+"Records Converted\t:"+recordsConverted+"\n"
				+"Records Processed\t:"+recordsProcessed+"\n"
				+"Records Successful\t:"+recordsSuccessFul
				);
		// Reached only after a clean first pass, in which every converted row is attempted, so
		// this fires exactly when no row fell between startRecord and endRecord; it applies in
		// validate mode too.
		if (recordsProcessed==0) {
			throw new DataNotFoundException("No data was processed in the bulk file.  No valid records between "+startRecord+" and "+endRecord);
		}
		
		// In validate mode the batch was never persisted, so it is returned as built in memory.
		if (isValidate) return batchEntity;

		// Otherwise the persisted batch is handed to the entity manager to detach before it is
		// returned.
		return this.bulkLoadAgreementEntityManager.detach(batchEntity);
	}
	
	
	/**
	 * Checks one CSV row and copies it into a new entity, collecting every problem instead of
	 * stopping at the first, then throws one ValidationException listing them all. Its state
	 * effect matters: a valid-looking consultant code is added to consultantCodeSet even when the
	 * row fails for another reason, so later rows still see it, and converting the same row twice
	 * in one upload reports it as a duplicate.
	 */
	@Override
	public BulkLoadAgreementEntity convertCSVToBulkAgreement(BulkAgreementCSVRowDTO row) throws ValidationException{
		if (!isInitialised) initialiseLists();
		
		List<String> errors = new ArrayList<String>();

		BulkLoadAgreementEntity dto = new BulkLoadAgreementEntity();
		dto.setPartyOid(row.getPartyOid());
		dto.setExternalIdentifier(row.getBrokerId());
				
		// getAgreementKindType gives null for an unknown number; checking carries on so all errors
		// of the row are reported together.
		AgreementKindType kind = AgreementKindType.getAgreementKindType(row.getAgreementKind());
		dto.setAgreementKind(kind);
		if (kind== null) errors.add("Invalid agreement kind '"+row.getAgreementKind()+"'");
		// Looked up with the raw kind number even when the kind is unknown; the match ignores case
		// and the stored value takes the spelling held in the database.
		dto.setSalesCategory(getValidSalesCategory(row.getAgreementKind(), row.getSalesCategory().trim()));
		if (dto.getSalesCategory()==null) errors.add("Sales Category '"+row.getSalesCategory()+"' is not valid");
		dto.setStatus(row.getStatus());
		if (dto.getStatus()!=null) {
			boolean found = false;
			// Status is accepted when any status type's PSD id equals it ignoring case; the value
			// is stored as given, not normalised.
			for (AgreementStatusType t : AgreementStatusType.values()){
				if (t.getPsdId().equalsIgnoreCase(dto.getStatus())) {
					found=true;
					break;
				}
			}
			if (!found) errors.add("Invalid agreement status "+dto.getStatus());
		}
		else errors.add("Status is required");
		dto.setStatusReason(row.getStatusReason());
		// The CSV mapping parses startDate without Optional, so a row lacking one fails during
		// reading and never gets here; the date is copied into a new Date.
		dto.setStartDate( new Date(row.getStartDate().getTime()));
		dto.setEndDate(row.getEndDate()==null?null: new Date(row.getEndDate().getTime()));
		dto.setIncludeManpowerReporting(row.isManpowerRep());
		dto.setCorpAddendumSigned(row.isCorpAddendumSigned());
		dto.setStopStatementDistribution(row.isStopStatementDist());
		dto.setDoNotCalcInterest(row.isDoNotCalcInterest());
		dto.setMyBankingNr(row.getBankingNumber());
		dto.setPreAuthOverride(row.isPreAuthOverride());
		try {
			// The limit is parsed only when pre-auth override is set; e.g. " 1500.00 " becomes
			// 1500.00, while "1,500" throws NumberFormatException and is reported.
			if (row.isPreAuthOverride()) dto.setAuthLimit(new BigDecimal(row.getAuthLimit().trim()));
		} catch (NumberFormatException e) {
			errors.add("Auth limit '"+row.getAuthLimit()+"' is not valid");
		}
		if (row.getFitAndProperSegment()!=null) {
			// Matched case-insensitively against the spec's allowed values and stored in the
			// spec's spelling; an unknown value stores null and adds an error.
			String fitAndPropTmp =  fitAndProperSegmentMap.get(row.getFitAndProperSegment().trim().toUpperCase());
			if (fitAndPropTmp==null) errors.add("Fit and prop segment type '"+row.getFitAndProperSegment()+"' is not valid");
			dto.setFitAndProperSegment(fitAndPropTmp);
		} else {
			errors.add("Fit and prop segment type is required'");
		}
		//Check the hierarchy node (Branch Code) and consultant code
		if (row.getHomeCode()!=null && isInteger(row.getHomeCode()) && row.getHomeCode().length() <= 3){
			
			// Home code must be one to three digits and is left-padded to three, e.g. "7" becomes
			// "007".
			String formattedHomeCode = String.format("%03d", Integer.parseInt(row.getHomeCode()));
			// Consultant code must be 1 to 13 digits, which always fits in a long.
			if (row.getConsultantCode() != null && isInteger(row.getConsultantCode()) 
					&& row.getConsultantCode().length() <= 13 ){
				
				if (logger.isDebugEnabled()) logger.debug("Consultant code :"+row.getConsultantCode() +":  "+Long.parseLong("123") );
				long consCodeNumber = Long.parseLong(row.getConsultantCode());
				// Padded to 13 digits, it must begin with the padded home code: home "7" with
				// consultant "0071234567890" gives "0071234567890", which starts with "007" and
				// passes, while consultant "71234" gives "0000000071234" and is rejected.
				String formattedConsCode = String.format("%013d", consCodeNumber);
				if (!formattedConsCode.startsWith(formattedHomeCode)) errors.add("Home branch code and consultant code does not match '"+row.getConsultantCode()+"'");
				// Checked before the code is added below, so a row never matches itself. The set
				// is renewed at the start of each upload, so it holds every code converted in the
				// current batch.
				if (consultantCodeSet.contains(consCodeNumber)) errors.add("Consultant code already exists in the file '"+formattedConsCode+"'");
				//Consultant code check
				try {
					// Any existing agreement holding this code is an error; DataNotFoundException
					// means the code is free.
					ResultAgreementDTO d = this.agreementManagement.findAgreementWithConsultantCode(consCodeNumber);
					if (d!=null) errors.add("Consultant code already exists in database '"+formattedConsCode+"'");
				} catch (DataNotFoundException e) {
					//do nothing here : not found is OKAY
				} 
				
				
				// Branch and consultant code are set and the code recorded even when checks above
				// failed; the exception thrown at the end then discards this entity, but not the
				// recorded code.
				dto.setBranchCode(formattedHomeCode);
				dto.setConsultantCode(consCodeNumber);
				consultantCodeSet.add(consCodeNumber);
			} else {
				errors.add("Consultant code not specified or invalid '"+row.getConsultantCode()+"'");
			}
		} else {
			errors.add("Home branch code not specified or invalid '"+row.getHomeCode()+"'");
		}
		
		
		//====================================================================================================================
		//====================================================================================================================
		//Checking the belongs to agreement 
		if (row.getBelongsToId()!=null ) {
			// A belongs-to code converted earlier in this upload is accepted without a database
			// lookup, so a parent row must come before its children in the file; any other code
			// must already exist in the database.
			if (!consultantCodeSet.contains(row.getBelongsToId())){
				try {
					ResultAgreementDTO d = this.agreementManagement.findAgreementWithConsultantCode(row.getBelongsToId());
					if (d==null) errors.add("Belongs to consultant code hasn't been defined or loaded as yet");
				} catch (DataNotFoundException e) {
					errors.add("Belongs to consultant code hasn't been defined or loaded as yet");
				}
			}
			//check national
			if (row.isNational()) errors.add("An national can not belong to another code");
			
			// Stored even when the row is national and has already failed that check.
			dto.setBelongsToConsultantCode(row.getBelongsToId());
		}
		// The national flag comes from the column parsed with "O" as true and "I" as false and is
		// kept as the organisation flag.
		dto.setOrganisation(row.isNational());
		//====================================================================================================================
		//====================================================================================================================

		if (errors.size() > 0) throw new ValidationException(errors);
		
		return dto;
	}
	
	/**
	 * Builds the maintain-agreement DTO for one converted row: a default agreement from
	 * createNewAgreementDTO, overwritten with the row's status, dates, flags and sales category,
	 * then a distribution template, pays-to details, a home role at the branch and, when the row
	 * has a parent code, a belongs-to role. The parent agreement and the branch are looked up
	 * again here, so a parent defined earlier in the same upload is found only if the database
	 * already returns it for its consultant code; otherwise ValidationException is thrown.
	 */
	@Override
	public MaintainAgreementDTO createAgreementFor(BulkLoadAgreementEntity bulkDto) throws ValidationException{
		MaintainAgreementDTO maintainDto = new MaintainAgreementDTO();
		if (!isInitialised) initialiseLists();
		// Today's date without time, used as the effective date of the template property, pays-to
		// details and payment scheduler.
		Date currentDate = DateUtil.getInstance().getTodayDatePart();
		
		AgreementDTO agreementDto = createNewAgreementDTO(bulkDto.getAgreementKind());
		maintainDto.setAgreementDTO(agreementDto);
		agreementDto.setPartyOid(bulkDto.getPartyOid());
		agreementDto.setKind(bulkDto.getAgreementKind().getKind());
		agreementDto.setSpecificationId(bulkDto.getAgreementKind().getSpecificationId());
		if (bulkDto.getStatus()==null) throw new ValidationException("Agreement status is required and may not be null");
		// Status is trimmed and looked up by PSD id; it replaces the lifecycle status chosen by
		// createNewAgreementDTO.
		AgreementStatusType status = AgreementStatusType.getStatusTypeForPSDId(bulkDto.getStatus().trim());
		if (status==null) throw new ValidationException("Agreement status description '"+bulkDto.getStatus()+"' not found");
		agreementDto.setCurrentStatus(new ActualLifeCycleStatusDTO(status.getDescription(),status.getSpecId()) );
		agreementDto.setStatusReason(bulkDto.getStatusReason());
		agreementDto.setStartDate( new Date(bulkDto.getStartDate().getTime()));
		agreementDto.setEndDate(bulkDto.getEndDate()==null?null: new Date(bulkDto.getEndDate().getTime()));
		agreementDto.setIncludeInManpowerReporting(bulkDto.isIncludeManpowerReporting());
		// The corp addendum, stop-distribution and fit-and-proper properties are dereferenced
		// directly, so they must already exist after the converter ran in createNewAgreementDTO;
		// only their values are set here.
		TemporalPropertyDTO<Boolean> corpProp = agreementDto.getCorpAddendumSigned();
		logger.info("CorpAddendum = "+ (corpProp!=null?""+corpProp.getValue():"null"));
		corpProp.setValue(bulkDto.isCorpAddendumSigned());
		
		TemporalPropertyDTO<Boolean> statementDistProp = agreementDto.getStopStatementDistribution();
		statementDistProp.setValue(bulkDto.isStopStatementDistribution());
		logger.info("Statement Distrib = "+ (statementDistProp!=null?""+statementDistProp.getValue():"null"));
		
		agreementDto.setDoNotCalcInterest(bulkDto.isDoNotCalcInterest());
		agreementDto.setMyBankingNumber(bulkDto.getMyBankingNr());
		TemporalPropertyDTO<String> fitpropSegmentProp= agreementDto.getFitPropsegmentProperty();
		fitpropSegmentProp.setValue(bulkDto.getFitAndProperSegment());
		logger.info("Fit prop segment = "+ (fitpropSegmentProp!=null?""+fitpropSegmentProp.getValue():"null"));
		agreementDto.setSalesCategory(bulkDto.getSalesCategory());
		
		// Without override, or with no parsed limit, the default category from
		// createNewAgreementDTO stays in place.
		if (bulkDto.isPreAuthOverride() && bulkDto.getAuthLimit()!=null){
			// only the overridden category records the agreement's own limit
			agreementDto.getPreauthLimitCategory().setId(PreauthLimitCategoryDTO.OVERRIDDEN_CATEGORY);
			agreementDto.getPreauthLimitCategory().setPreauthLimit(bulkDto.getAuthLimit());
		}
		
		
		//Create the distribution details
		TemplatePropertyConverter templateConverter  = new TemplatePropertyConverter(null);
		// Template property dated today with no end date, put under its own property kind, so it
		// replaces any template property of that kind the converter created.
		TemporalPropertyDTO templateProperty = templateConverter.createTemplateProperty(3220, new Date(currentDate.getTime()), null);
		agreementDto.getPropertyMap().put(templateProperty.getPropertyKind(), templateProperty);
		
		//Create the distribution template DTO
		DistributionTemplateDTO  templateDto  = new DistributionTemplateDTO (3220, "Broker something") ;
		// The distribution details take effect from the agreement start date, while the template
		// property takes effect today.
		templateDto.setEffectiveFrom(new Date(bulkDto.getStartDate().getTime()));
		agreementDto.setDistributionDetails(templateDto);

		
		//Retrieve the agreement nr for the belongs to consultant code
		if (bulkDto.getBelongsToConsultantCode()!=null ){
			try {
				// The parent's agreement number serves as both belongs-to and pays-to agreement;
				// both are written back onto the bulk entity, which the upload later persists in
				// non-validate mode.
				ResultAgreementDTO agreementResult = this.agreementManagement.findAgreementWithConsultantCode(bulkDto.getBelongsToConsultantCode()) ;
				bulkDto.setBelongsToAgreement(agreementResult.getAgreementNumber());
				bulkDto.setPaysToAgreement(agreementResult.getAgreementNumber());
			} catch (DataNotFoundException e) {
				throw new ValidationException("Unable to find agreement nr for consultant code "+bulkDto.getBelongsToConsultantCode());
			}
		}
		//Setting the pays to info
		PaysToDTO paysToDto = new PaysToDTO();
		paysToDto.setEffectiveFrom(new Date(currentDate.getTime()));
		// Only a non-national agreement with a parent pays its organisation; nationals and
		// agreements without a parent pay their own account. The scheduler's custom effective date
		// is today in both branches.
		if (!bulkDto.isOrganisation() && bulkDto.getPaysToAgreement()!=null){
			paysToDto.setPayto(PaysToDTO.PayToType.ORGANISATION);
			agreementDto.getPaymentSchedulerDTO().setEffDateCustom(new Date(currentDate.getTime()));
			paysToDto.setOrgAgreementNumber(bulkDto.getPaysToAgreement());
		} else {
			paysToDto.setPayto(PaysToDTO.PayToType.OWN_ACCOUNT);
			agreementDto.getPaymentSchedulerDTO().setEffDateCustom(new Date(currentDate.getTime()));
		}
		agreementDto.setPaymentDetails(paysToDto);
		
		//Creating the home branch role
		AgreementHomeRoleDTO homeDto  = new AgreementHomeRoleDTO() ;
		// The home role starts on the agreement's start date.
		homeDto.setEffectiveFrom(new Date(agreementDto.getStartDate().getTime()));
		homeDto.setKind(new Long(RoleKindType.HASHOME.getKind()));
		homeDto.setAgreementRoleKind(new Long(RoleKindType.HASHOME.getKind()));
		homeDto.setType(SRSType.PARTYAGREEMENTROLE);
		
		List<ResultPartyDTO> hierarchyList;
		try {
			// The branch is found by its three-digit code as external reference;
			// DataNotFoundException becomes a row-level ValidationException.
			hierarchyList = this.partyManagement.findHierarchyNodeWithExternalReference(bulkDto.getBranchCode(), null);
		} catch (DataNotFoundException e) {
			throw new ValidationException("Branch code not found");
		}
		//go for the first role found
		ResultPartyDTO hierarchyDto = hierarchyList.get(0);
		homeDto.setRolePlayerReference( hierarchyDto);
		logger.info("Found hierarchy branch  partyOid="+hierarchyDto.getPartyOid()+"   ,typeOid="+hierarchyDto.getTypeOid()+"   ,externalRef="+hierarchyDto.getExternalReference());
		// Consultant code restored to 13 digits, e.g. 71234567890 becomes "0071234567890".
		homeDto.setConsultantCode(String.format("%013d", bulkDto.getConsultantCode()));
		List<AgreementHomeRoleDTO> homeList = new ArrayList<AgreementHomeRoleDTO>();
		homeList.add(homeDto);
		agreementDto.setCurrentAndFutureHomeRoles(homeList);
		// The agreement role list starts empty, so the belongs-to role below is the only one that
		// can be present.
		agreementDto.setCurrentAndFutureAgreementRoles(new ArrayList<AgreementRoleDTO>());
		if (bulkDto.getBelongsToAgreement()!=null ){
			List<AgreementRoleDTO> roleList = agreementDto.getCurrentAndFutureAgreementRoles();
			AgreementRoleDTO belongsTo = new AgreementRoleDTO ();
			belongsTo.setAgreementRoleKind((long) RoleKindType.BELONGSTO.getKind());
			belongsTo.setEffectiveFrom(new Date(agreementDto.getStartDate().getTime()));
			belongsTo.setKind((long) RoleKindType.BELONGSTO.getKind());
			belongsTo.setType(SRSType.MANAGESAGREEMENTROLE);
			ResultAgreementDTO resultDto = null;
			try {
				// The parent agreement is fetched again by its number to act as role player; a
				// failed lookup fails only this row.
				resultDto  = this.contextManagement.findAgreementWithSRSAgreementNr(bulkDto.getBelongsToAgreement());
			} catch (DataNotFoundException e) {
				throw new ValidationException( "Agreement for belongsTo not found ");
			}
			belongsTo.setRolePlayerReference(resultDto);
			roleList.add(belongsTo);
		}
		
		return maintainDto;
	}
	
	
	/**
	 * Creates a new agreement and populates the properties correctly.
	 * @param kind
	 * @return
	 */
	public AgreementDTO createNewAgreementDTO(AgreementKindType kind) {
		// A null kind throws an unchecked IllegalArgumentException rather than
		// ValidationException, so the upload's second pass does not catch it as a row error.
		if (kind == null) {
			throw new IllegalArgumentException("AgreementKindType must be specified");
		}

		AgreementDTO agreementDTO = new AgreementDTO();
		agreementDTO.setAssociatedCodes(new AgreementCodesDTO());
		// Only agent agreements get a provident fund detail.
		if (kind == AgreementKindType.AGENT) {
			agreementDTO.setProvidentFundDetail(new ProvidentFundDetailDTO());
		}
		agreementDTO.setFaisLicense(new FAISLicenseDTO());
		agreementDTO.setFranchisePoolAccount(new FranchisePoolAccountDTO());
		agreementDTO.setPaymentSchedulerDTO(new PaymentSchedulerDTO());

		agreementDTO.getPaymentSchedulerDTO().setExistingScheduler(false);
		agreementDTO.getPaymentSchedulerDTO().setActionTypeForCalScheduler(UserActionType.ADD);
		agreementDTO.setSpecificationId(kind.getSpecificationId());
		agreementDTO.setKind(kind.getKind());

		agreementDTO.setAdvisorQualityCodeDTO(new AdvisorQualityCodeDTO());
		agreementDTO.setIncludeInManpowerReporting(new Boolean(false));

		agreementDTO.setPrimaryAgreement(new Boolean(false));

		// Set default life cycle status.
		List<ActualLifeCycleStatusDTO> actualLifeCycleStatusList = specManagement.getActualLifeCycleStatusesForAgreementSpecification(agreementDTO
				.getSpecificationId());

		// If the list is null or no status is named exactly "InProgress", the current status stays
		// unset here.
		if (actualLifeCycleStatusList != null) {
			for (ActualLifeCycleStatusDTO  actualLifeCycleStatus : actualLifeCycleStatusList) {
				if (actualLifeCycleStatus.getName().equals("InProgress")) {
					agreementDTO.setCurrentStatus(actualLifeCycleStatus);
					break;
				}
			}
		}

		// Clear pre-auth select list.
		agreementDTO.setPreauthLimitCategory(null);
		// The category is cleared first, then replaced by the factory's default for this
		// agreement.
		PreauthLimitCategoryDTO defaultCategory = getDefaultPreauthLimitCategory(agreementDTO);
		agreementDTO.setPreauthLimitCategory(defaultCategory);

		List<PropertySpecDTO> specs = getPropertySpecsForAgreementSpecification(agreementDTO.getSpecificationId());

		try {
			// The converter fills the properties from the spec's property specs and then
			// post-processes them; the property values set later in createAgreementFor rely on
			// this step.
			agreementConverter.populateAgreementDTO(agreementDTO, null, specs);
			agreementConverter.processPropertyConversionForPopulatedAgreement(agreementDTO);
		} catch (CommunicationException e) {
			// Checked converter failures become an unchecked SystemException carrying the original
			// as its cause.
			SystemException sys = new SystemException();
			sys.initCause(e);
			throw sys;
		} catch (ConformanceTypeException e) {
			SystemException sys = new SystemException();
			sys.initCause(e);
			throw sys;
		}
		return agreementDTO;
	}
	
	/**
	 * Loads the allowed fit-and-proper segment values keyed by upper case and resets the
	 * consultant code set. Any lookup failure becomes a CommunicationException before
	 * isInitialised is set, so the next conversion tries again. If two allowed values differ only
	 * by case, the later one wins.
	 */
	private void initialiseLists(){
		Map<String,String> tmpMap = new HashMap<>();
		try {
			for (String s:this.specManagement.getAllowedValuesForPropertyOfKind(PropertyKindType.FitPropSegment, String.class)){
				tmpMap.put(s.toUpperCase(), s);
			}
			fitAndProperSegmentMap=tmpMap;
		} catch (SpecNotFoundException e) {
			throw new CommunicationException("Unable to initialise values",e);
		}catch (ConformanceTypeException e) {
			throw new CommunicationException("Unable to initialise values",e);
		}catch (CreateException e) {
			throw new CommunicationException("Unable to initialise values",e);
		}
		Set<Long> tmpSet= new HashSet<Long>();
		// In an upload this first runs while converting the first row, before that row adds its
		// code, so replacing the set loses nothing.
		this.consultantCodeSet = tmpSet;
		
		
		this.isInitialised = true;
	}
	
	/**
	 * Case-insensitive lookup of a sales category for an agreement kind: that kind's categories
	 * are loaded from the database on first use and cached for the bean's lifetime, and the stored
	 * spelling or null is returned, so a lower-case entry matches its mixed-case stored form.
	 */
	private String getValidSalesCategory(int agreementKind,String salesCategory){
		if (salesCategoryMap==null) salesCategoryMap = new HashMap<>();
		Map<String,String> catMap = salesCategoryMap.get(agreementKind);
		if (catMap==null){
			List<String> values = this.salesCategoriesEntityManager.getFilteredSalesCategoriesOnKind(agreementKind);
			catMap = new HashMap<>();
			// If two stored values differ only by case, the later one wins.
			for (String v: values) catMap.put(v.toUpperCase(), v);
			salesCategoryMap.put(agreementKind, catMap);
		}
		return catMap.get(salesCategory.toUpperCase());
	}

	/**
	 * @param fileName
	 * @param startRecord inclusive of absolute row number (physical line numbers)
	 * @param endRecord inclusive of absolute row number (physical line numbers)
	 * @return
	 * @throws FileNotFoundException if the file does not exist
	 */
	private  List<BulkAgreementCSVRowDTO> retrieveRows(String fileName,int startRecord,int endRecord) throws  FileNotFoundException{
		System.out.println("Starting file processing :"+fileName);
		List<BulkAgreementCSVRowDTO> resultList = new ArrayList<BulkAgreementCSVRowDTO>();
		ICsvBeanReader beanReader = null;
		try {
			// FileReader decodes the file with the platform default charset.
			beanReader = new CsvBeanReader(new FileReader(fileName),CsvPreference.STANDARD_PREFERENCE);

			// skip the header line, the field mapping comes from the configuration
			beanReader.getHeader(true);

			
			// Column order is fixed by this configuration: the n-th CSV column feeds the n-th
			// field through the n-th processor, whatever the file's header says.
			List<CSVRowMappingDTO> mappingList = getCSVConfiguration();
			
			CellProcessor[] processors = new CellProcessor[mappingList.size()];
			String[] header1 = new String[mappingList.size()];
			for (int i=0;i<mappingList.size(); i++){ 
				processors[i] = mappingList.get(i).getProcessor();
				header1[i] = mappingList.get(i).getFieldName();
                if (logger.isDebugEnabled()) logger.debug(i +" header="+header1[i]+"  ,processor="+processors[i]);
				
			}

			BulkAgreementCSVRowDTO object;
			// read returns null at end of file; each row is parsed by the processors before the
			// range test, so a bad row before startRecord still aborts the read with
			// SuperCsvException.
			while( (object = beanReader.read(BulkAgreementCSVRowDTO.class, header1, processors)) != null) {
				if (logger.isDebugEnabled()) logger.debug(String.format("lineNo=%s, rowNo=%s, customer=%s", beanReader.getLineNumber(),beanReader.getRowNumber(), object));
				//-1 to leave out the header line
				int line = beanReader.getLineNumber()-1;
				if (line < startRecord) continue;
				// Reading stops at the first row past endRecord, so later rows are not parsed.
				if (line > endRecord) break;
				resultList.add(object);
			}

		} catch (FileNotFoundException e) {
			// Rethrown unchanged so uploadAgreementsFromFile can turn it into
			// DataNotFoundException.
			throw e;
		} catch (IOException e) {
			throw new CommunicationException("I/O issue processing bulk agreement file",e);
		} catch (SuperCsvException e) {
			// A processor failure, such as a missing required cell, fails the whole file rather
			// than one row.
			throw new CommunicationException("Issue processing CSV file, probably (format, types, required fields, etc.)",e);
		}
		finally {
			if( beanReader != null ) {
				try {
					beanReader.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return resultList;
	}

	/**
	 * Ordered column mapping: NotNull makes a cell required, Optional turns an empty cell into
	 * null, a null processor passes the cell through unchanged, and the Parse processors convert
	 * text, with dates in yyyy-MM-dd form.
	 */
	private  List<CSVRowMappingDTO> getCSVConfiguration(){
		
		
		List<CSVRowMappingDTO> list = new ArrayList<CSVRowMappingDTO>();
		list.add(new CSVRowMappingDTO(new NotNull(),"brokerId"));
		list.add(new CSVRowMappingDTO(new NotNull(new ParseLong()),"partyOid"));
		list.add(new CSVRowMappingDTO(new Optional(),"firstName"));
		list.add(new CSVRowMappingDTO(new Optional(),"lastName"));
		list.add(new CSVRowMappingDTO(new Optional(new ParseLong()),"agreementNr"));
		list.add(new CSVRowMappingDTO(new NotNull(new ParseInt()),"agreementKind"));
		list.add(new CSVRowMappingDTO(new Optional(new ParseLong()),"belongsToId"));
		list.add(new CSVRowMappingDTO(new Optional(),"status"));
		list.add(new CSVRowMappingDTO(new Optional(),"statusReason"));
		list.add(new CSVRowMappingDTO(new Optional(new ParseDate("yyyy-MM-dd")),"endDate"));
		list.add(new CSVRowMappingDTO(new ParseBool(),"doNotCalcInterest"));
		list.add(new CSVRowMappingDTO(new NotNull(),"fitAndProperSegment"));
		// No processor, so the raw text, or null for an empty cell, is passed on as is.
		list.add(new CSVRowMappingDTO(null,"bankingNumber"));
		list.add(new CSVRowMappingDTO(new ParseBool(),"manpowerRep"));
		list.add(new CSVRowMappingDTO(new ParseBool(),"stopStatementDist"));
		list.add(new CSVRowMappingDTO(new ParseBool(),"corpAddendumSigned"));
		list.add(new CSVRowMappingDTO(new NotNull(),"salesCategory"));
		list.add(new CSVRowMappingDTO(new ParseBool(),"preAuthOverride"));
		// Required even when pre-auth override is false; it is parsed as a number only during
		// conversion.
		list.add(new CSVRowMappingDTO(new NotNull(),"authLimit"));
		list.add(new CSVRowMappingDTO(new Optional(),"bankName"));
		list.add(new CSVRowMappingDTO(new Optional(),"branchName"));
		list.add(new CSVRowMappingDTO(new Optional(),"branchCode"));
		list.add(new CSVRowMappingDTO(new Optional(),"accountNumber"));
		list.add(new CSVRowMappingDTO(new Optional(),"accountType"));
		list.add(new CSVRowMappingDTO(new Optional(),"accountInitials"));
		list.add(new CSVRowMappingDTO(new Optional(),"accountSurname"));
		list.add(new CSVRowMappingDTO(new NotNull(),"homeType"));
		list.add(new CSVRowMappingDTO(new NotNull(),"homeName"));
		list.add(new CSVRowMappingDTO(new NotNull(),"homeCode"));
		// May be empty here, but conversion rejects a missing or non-numeric consultant code.
		list.add(new CSVRowMappingDTO(new Optional(),"consultantCode"));
		list.add(new CSVRowMappingDTO(new ParseDate("yyyy-MM-dd"),"startDate"));
		list.add(new CSVRowMappingDTO(new ParseBool(),"settleMonthEnd"));
		list.add(new CSVRowMappingDTO(new ParseBool(),"settleCalender"));
		list.add(new CSVRowMappingDTO(new ParseBool(),"payWeekly"));
		list.add(new CSVRowMappingDTO(new ParseBool(),"payDaily"));
		// "O" in either case reads as true and "I" as false.
		list.add(new CSVRowMappingDTO(new ParseBool("O", "I",true),"national"));
		
		return list;
		
	}

	/**
	 * Whole-string digit match; both callers test for null first, since Pattern.matcher does not
	 * accept null.
	 */
	private boolean isInteger(String val){
		return isAnIntegerPattern.matcher(val).matches();
	}

	
	/**
	 * Gets the default preauth limit category for the agreement
	 * @param agreement
	 * @return
	 */
	public PreauthLimitCategoryDTO getDefaultPreauthLimitCategory(AgreementDTO agreement){
		return this.validAgreementValuesFactory.getDefaultPreauthLimitCategory(agreement);
	}
	
	public List<PropertySpecDTO> getPropertySpecsForAgreementSpecification(long specificationID)
			throws CommunicationException {
		return specManagement.getPropertySpecsForAgreementSpecification(specificationID);
	}
	 
	
	/**
	 * Construct Gui request with relevant data for create agreement request.
	 * @param sessionUserProfile
	 * @param maintainAgreementDTO
	 * @return 
	 * @throws RequestException
	 */
	@Override
 	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public RaiseGuiRequestResultDTO raiseCreateAgreementRequest(
			ISessionUserProfile sessionUserProfile,
			MaintainAgreementDTO maintainAgreementDTO) throws ValidationException,RequestException{
		
		// The request kinds the bulk GUI request may produce, passed on as an array to
		// raiseGuiRequest.
		Set<RequestKindType> allowableRequestKinds = new HashSet<RequestKindType>();
		allowableRequestKinds.add(RequestKindType.CreateAgreement);
		allowableRequestKinds.add(RequestKindType.MaintainDistributionDetails);
		allowableRequestKinds.add(RequestKindType.ActivateAgreement);
		allowableRequestKinds.add(RequestKindType.BranchTransfer);
		allowableRequestKinds.add(RequestKindType.MaintainAgreementHome);
		allowableRequestKinds.add(RequestKindType.MaintainAgreementHierarchy);
		
		// With no previous DTO to compare against, the modified list is built from the current
		// agreement's properties alone.
		this.setModifiedProperties(maintainAgreementDTO, null);
		maintainAgreementDTO.setLoggedInPartyId(sessionUserProfile.getPartyOid());
		
		MaintainPartyDTO maintainPartyDto = new MaintainPartyDTO();
		maintainPartyDto.setPartyDTO(new PartyDTO());
		// Only the party id is filled in, referring to the agreement's existing party.
		maintainPartyDto.getPartyDTO().setOid(maintainAgreementDTO.getAgreementDTO().getPartyOid());
		
		CreateAgreementRequestConfigurationDTO createAgreementDTO = new CreateAgreementRequestConfigurationDTO(maintainAgreementDTO,
				maintainPartyDto);

        
        
		try {
        	ApplicationContext applicationContext = new ApplicationContext();
	        // The user id is the profile's party id as text.
	        applicationContext.setUserid(""+sessionUserProfile.getPartyOid());


            GuiRequestKindType guiRequestKindType = GuiRequestKindType.BulkCreateAgreement;
			// RequestConfigurationException becomes an unchecked CommunicationException; other
			// request failures reach the caller as RequestException.
			RaiseGuiRequestResultDTO request = this.guiRequestManagement.
					raiseGuiRequest(applicationContext,sessionUserProfile, null,maintainAgreementDTO.getAgreementDTO().getPartyOid(),
							        guiRequestKindType, 
							        allowableRequestKinds.toArray(new RequestKindType[0]),
									createAgreementDTO, null);
			return request;
		} catch (RequestConfigurationException e) {
			e.printStackTrace();
			throw new CommunicationException(e.getMessage(), e);
		} 

	}	

	private void setModifiedProperties(
			MaintainAgreementDTO maintainAgreementDTO,
			MaintainAgreementDTO previousMaintainAgreementDTO) {
		List<PropertyDTO> list = getModifiedProperties(maintainAgreementDTO,previousMaintainAgreementDTO);
		maintainAgreementDTO.setModifiedProperties(list);
	}

	/**
	 * Goes through each property kind the agreement's spec defines, skips kinds absent from the
	 * current DTO, and keeps those whose current value does not equal the previous DTO's value of
	 * the same kind; it returns null when there is no agreement DTO.
	 */
	private List<PropertyDTO> getModifiedProperties(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
		if ((maintainAgreementDTO == null) || (maintainAgreementDTO.getAgreementDTO() == null)) {
			return null;
		}
		List<PropertyDTO> ret = new ArrayList<PropertyDTO>();

		List<PropertySpecDTO> propertySpecs = getPropertySpecsForAgreementSpecification(maintainAgreementDTO.getAgreementDTO().getSpecificationId());
		for (PropertySpecDTO propertySpec : propertySpecs) {
			PropertyDTO currentProperty = agreementPropertyConverter.getPropertyOfKindFromAgreementDTO(propertySpec.getPropertyKind(), maintainAgreementDTO.getAgreementDTO());
				if(currentProperty==null){
				  continue;
			      }
			PropertyDTO previousProperty = null;
			if ((previousMaintainAgreementDTO != null) && (previousMaintainAgreementDTO.getAgreementDTO() != null)) {
				previousProperty = agreementPropertyConverter.getPropertyOfKindFromAgreementDTO(propertySpec.getPropertyKind(), previousMaintainAgreementDTO.getAgreementDTO());
			}
			if (currentProperty instanceof TemporalPropertyDTO) {
				if (!((TemporalPropertyDTO) currentProperty).equals(previousProperty)) {
					ret.add(currentProperty);
				}
			} else {
				if (!currentProperty.equals((PropertyDTO) previousProperty)) {
					ret.add(currentProperty);
				}
			}
		}
		return ret;
	}

}
