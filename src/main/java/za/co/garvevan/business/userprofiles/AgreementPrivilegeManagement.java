/*
 * Applies a batch of privilege changes, each pairing an intermediary with an assignee, to the
 * assignee's explicit agreement records, and offers lookups and updates of those records. A
 * comma-separated file is parsed into items and then moved into a done directory. The list
 * overload sorts the items, resolves each intermediary's party and agreements once per run of
 * equal ids, and then adds or end-dates the assignee's explicit agreements for every one of those
 * agreements. A DELETE item also calls removePAIfExists through the injected self reference, so
 * the hierarchy change request runs in its own transaction.
 */
package za.co.garvevan.business.userprofiles;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.FinderException;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.commons.lang.SerializationUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.converter.party.profile.ExplicitAgreementConverter;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.request.IGuiRequestManagement;
import za.co.garvevan.business.security.ISecurityManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.dto.agreementprivileges.AgreementPrivilegeUpdateItemDTO;
import za.co.garvevan.dto.agreementprivileges.AgreementPrivilegeUpdateItemDTO.UpdateType;
import za.co.garvevan.dto.agreementprivileges.AgreementPrivilegeUpdateResultDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.dto.party.PartyRolesRequestConfiguration;
import za.co.garvevan.dto.userprofiles.ExplicitAgreementDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.communication.MailHelper;
import za.co.garvevan.helpers.communication.MailingException;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.persistence.IPersistenceFetchType;
import za.co.garvevan.interfaces.persistence.party.PartyProfileFetchType;
import za.co.garvevan.party.process.partyrole.PartyRoleBPOLocal;
import za.co.garvevan.party.process.partyrole.PartyRoleBPOLocalHome;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.persistence.party.IExplicitAgreementEntityManager;
import za.co.garvevan.persistence.party.IPartyProfileEntityManager;
import za.co.garvevan.persistence.party.entity.userprofile.PartyProfileEntity;
import za.co.garvevan.persistence.party.entity.userprofile.PartyProfileExplicitAgreementsEntity;

@Stateless(name = "AgreementPrivilegeManagement")
public class AgreementPrivilegeManagement implements
		IAgreementPrivilegeManagement {

	private static final Logger logger = Logger
			.getLogger(AgreementPrivilegeManagement.class);

	/**
	 * Recorded as the creating and updating user on every explicit agreement the batch adds or
	 * end-dates.
	 */
	private String USER_ID_FOR_SECULINK = "SECULINK";

	@EJB
	IPartyProfileEntityManager partyProfileEntityManager;

	@EJB
	IAgreementManagement agreementManagement;

	@EJB
	IPartyManagement partyManagement;

	@EJB
	PartyRoleBPOLocalHome partyRoleBPOLocalHome;

	@EJB
	IExplicitAgreementEntityManager explicitAgreementEntityManager;

	@EJB
	IGuiRequestManagement guiRequestManagement;

	@EJB
	ISecurityManagement securityManagement;

	/**
	 * Reference to this bean through the container, so calls made through it get the transaction
	 * attribute declared on the called method rather than running as a plain local call.
	 */
	@EJB
	IAgreementPrivilegeManagement agreementPrivilegeManagement;

	/**
	 * Reads the file named by fullFileName and applies its rows, then renames the file into
	 * relativeDonePath, which is resolved against the file's parent directory. The done directory
	 * is checked before any row is read, so a missing directory throws FileNotFoundException and
	 * nothing is applied. A row with fewer than three comma-separated fields, or an empty third
	 * field, throws a runtime exception that the IOException handler does not catch.
	 */
	@Override
	public AgreementPrivilegeUpdateResultDTO updatePrivilegesWithSeculinkData(
			String fullFileName, String relativeDonePath) throws IOException {

		logger.setLevel(Level.DEBUG);
		logger.info("About to update privileges with Seculink Data   fileName="
				+ fullFileName);

		BufferedReader reader = null;
		File file = null;
		try {
			reader = new BufferedReader(new FileReader(file = new File(
					fullFileName)));
		} catch (FileNotFoundException e1) {
			logger
					.error(
							"Unable to update privileges with Seculink Data : file not found. file= "
									+ fullFileName, e1);
			throw e1;
		}

		File doneDirectory = new File(file.getParentFile(), relativeDonePath);
		if (!doneDirectory.exists() || !doneDirectory.isDirectory()) {
			logger
					.error(
							"Unable to update privileges with Seculink Data : done directory not found. directory= "
									+ doneDirectory.toString());
			reader.close();
			throw new FileNotFoundException(
					"Unable to update privileges with Seculink Data : done directory not found. directory= "
							+ doneDirectory.toString());
		}

		String line = null;
		List<AgreementPrivilegeUpdateItemDTO> itemList = new ArrayList<AgreementPrivilegeUpdateItemDTO>(
				100);
		try {
			int count = 0;
			int insertCount = 0;
			int deleteCount = 0;
			int noneCount = 0;

			// Each line holds intermediary id, assignee id and update-type code, and only the
			// first character of the third field is used. For example, "ABC1,XYZ9,I" becomes one
			// item whose type comes from 'I'. A type that maps to none of the three constants is
			// counted in no bucket.
			while ((line = reader.readLine()) != null) {
				count++;
				String[] args = line.split(",");
				AgreementPrivilegeUpdateItemDTO dto = new AgreementPrivilegeUpdateItemDTO();
				dto.setIntermediaryUacfId(args[0]);
				dto.setAssigneeUacfId(args[1]);
				dto.setUpdateType(args[2].charAt(0));

				itemList.add(dto);

				if (dto.getUpdateType() == UpdateType.INSERT)
					insertCount++;
				else if (dto.getUpdateType() == UpdateType.DELETE)
					deleteCount++;
				else if (dto.getUpdateType() == UpdateType.NONE)
					noneCount++;
			}

			if (logger.isDebugEnabled())
				logger.debug("Update privileges with Seculink Data   fileName="
						+ fullFileName + "\n  totalCount = " + count
						+ "\n   insertCount=" + insertCount
						+ "\n   deleteCount=" + deleteCount
						+ "\n   noneCount  =" + noneCount);

			// Only records inserted and deleted come back from the list overload. The per-type row
			// counts from this file are added to that result afterwards.
			AgreementPrivilegeUpdateResultDTO result = updatePrivilegesWithSeculinkData(itemList);

			result.setDeleteCount(deleteCount);
			result.setInsertCount(insertCount);
			// Rows of type NONE are reported as the update count.
			result.setUpdateCount(noneCount);

			// rename file
			File newFile = new File(file.getParentFile(), relativeDonePath
					+ File.separator + file.getName() + ".processed");

			// Closes the reader before renaming the file. For a file /in/a.csv with done path
			// "done", the target is /in/done/a.csv.processed.
			reader.close();
			// A failed rename does not throw. The result is marked unsuccessful and still
			// returned, and the privileges stay applied.
			if (!file.renameTo(newFile)) {
				result.setSuccesfull(false);
				logger
						.error("Unable to rename file after updating privileges with Seculink Data. New file name = "
								+ newFile);
			} else {
				logger.info("Update Agreement privileges : renamed file to "
						+ newFile.getName());
			}

			return result;

		} catch (IOException e) {
			logger
					.error(
							"Unable to update privileges with Seculink Data : file IO. file= "
									+ fullFileName, e);
			throw e;
		} finally {
			// Closes again for every exit path, including early runtime exceptions. Closing an
			// already closed BufferedReader has no effect, and any exception from close is
			// swallowed.
			if (reader != null)
				try {
					reader.close();
				} catch (Exception e) {
				}
		}
	}

	/**
	 * Applies each item to the assignee's explicit agreements. This overload sorts the caller's
	 * list in place and returns only the inserted and deleted totals. A null update type, a
	 * CommunicationException or a failed insert or end-date aborts the rest of the run with an
	 * exception. Missing intermediaries, intermediaries with no agreements and missing assignees
	 * are only counted and logged.
	 */
	@Override
	public AgreementPrivilegeUpdateResultDTO updatePrivilegesWithSeculinkData(
			List<AgreementPrivilegeUpdateItemDTO> itemList) {

		// The ordering is case-sensitive, so items for one intermediary id sit next to each other
		// and its party and agreements are fetched once per run. A null intermediary id throws
		// here.
		Collections.sort(itemList, new Comparator<AgreementPrivilegeUpdateItemDTO>() {

			@Override
			public int compare(AgreementPrivilegeUpdateItemDTO o1,
					AgreementPrivilegeUpdateItemDTO o2) {
				return o1.getIntermediaryUacfId().compareTo(o2.getIntermediaryUacfId());
			}

		});


		// State carried from item to item: the current intermediary's party, its agreements as a
		// list and as an array, its id, and whether it was rejected. The party and agreement
		// values are only valid while isReject is false.
		List<ResultAgreementDTO> intermediaryAgreementList = null;
		ResultPartyDTO intermediaryPartyDto = null;
		PartyProfileEntity assigneeProfile = null;
		Long[] intermediaryAgreementArray = null;
		String intermediaryUacfId = null;
		boolean isReject = false;

		StringBuilder assigneeIdNotExistBuilder = new StringBuilder(1000);
		StringBuilder intermediaryAgreementRejectBuilder = new StringBuilder(1000);
		StringBuilder intermediaryIdRejectBuilder = new StringBuilder(1000);

		int totalCount = 0;
		int intermediaryNotExistCount = 0;
		int intermediaryNoAgreementCount = 0;
		int assigneeNotExistCount = 0;
		int processedCount = 0;
		int recordsInserted = 0;
		int recordsDeleted = 0;

		for (AgreementPrivilegeUpdateItemDTO item : itemList) {

			totalCount++;

			if (item.getUpdateType() == null)
				throw new NullPointerException(
						"Update type may not be null - " + item);

			if (logger.isDebugEnabled())
				logger.debug("*** Processing item = " + item);

			// A new run of intermediary ids, compared case-insensitively, triggers fresh lookups.
			// Only the first item of a rejected run adds to the reject counts and lists. For
			// example, three rows for an unknown intermediary count once and list its id once.
			if (intermediaryUacfId == null || !intermediaryUacfId.equalsIgnoreCase(item.getIntermediaryUacfId())) {
				intermediaryUacfId = item.getIntermediaryUacfId();

				isReject = false;
				if (logger.isDebugEnabled())
					logger.debug("  -- looking for partyOid for intermediary " + item.getIntermediaryUacfId());

				// get the intermediaryPartyOid
				try {
					List<ResultPartyDTO> partyList = partyManagement
							.findPartyWithUacfID(item.getIntermediaryUacfId());
					// Zero matching parties, or more than one, both reject the intermediary, and
					// its id is added to the not-found list.
					if (partyList.size() != 1) {
						intermediaryNotExistCount++;
						isReject = true;
						intermediaryIdRejectBuilder.append(item.getIntermediaryUacfId() + ",");
						logger.warn("  -- Retrieved more than one (intermediary) for uacfId="
										+ item.getIntermediaryUacfId());
						// continue to next record.
						continue;


					} else {
						intermediaryPartyDto = partyList.get(0);
						if (logger.isDebugEnabled())
							logger.debug("  -- found for partyOid for intermediary "
											+ item.getIntermediaryUacfId() + ", partyOid="
											+ intermediaryPartyDto.getPartyOid());
					}
				} catch (CommunicationException e) {
					// Communication failures abort the whole run rather than rejecting a single
					// intermediary.
					throw e;
				} catch (DataNotFoundException e) {
					intermediaryNotExistCount++;
					isReject = true;
					intermediaryIdRejectBuilder.append(item.getIntermediaryUacfId() + ",");
					if (logger.isDebugEnabled())
						logger.debug("  -- Unable to retrieve party (intermediary) for uacfId="
										+ item.getIntermediaryUacfId());
					// continue to next record.
					continue;
				}

				try {
					intermediaryAgreementList = agreementManagement.findAgreementWithParty(intermediaryPartyDto
							.getPartyOid());


					// create agreementArray
					intermediaryAgreementArray = new Long[intermediaryAgreementList
							.size()];
					for (int i = 0; i < intermediaryAgreementList.size(); i++)
						intermediaryAgreementArray[i] = intermediaryAgreementList.get(i)
								.getAgreementNumber();

					// The array is built before the size check. An empty agreement list is routed
					// into the same handler as a lookup that found none.
					if (intermediaryAgreementList.size() == 0)
						throw new DataNotFoundException();

				} catch (CommunicationException e) {
					throw e;
				} catch (DataNotFoundException e) {
					intermediaryNoAgreementCount++;
					isReject = true;
					intermediaryAgreementRejectBuilder.append(item.getIntermediaryUacfId() + ",");
					if (logger.isDebugEnabled())
						logger.debug("  -- intermediary UacfId has no agreements  id="
										+ item.getIntermediaryUacfId());
					// continue to next record.
					continue;
				}
			} else {
				// Later items of a rejected intermediary are skipped without touching any counter.
				if (isReject) {
					if (logger.isDebugEnabled())
						logger.debug("  -- reject intermediary " + item.getIntermediaryUacfId());
					continue;
				}
			}

			// Loads the assignee profile with its explicit agreements and detaches it, so later
			// reads and changes to it are not tracked by the persistence context. A missing
			// assignee skips only this item and is counted once for each item.
			try {
				assigneeProfile = partyProfileEntityManager
						.findPartyProfileWithUacfID(item.getAssigneeUacfId(),
								new IPersistenceFetchType[] { PartyProfileFetchType.EXPLICIT_AGREEMENTS });
				assigneeProfile = partyProfileEntityManager
						.detachPartyProfile(assigneeProfile);

				if (logger.isDebugEnabled())
					logger.debug("  --assignee profile partyOid="
									+ assigneeProfile.getPartyOid() + "  ,profileOid="
									+ assigneeProfile.getOid());

			} catch (DataNotFoundException e) {
				// not an issue, the assignee simply does not exist on SRS, so
				// continue to next record
				assigneeNotExistCount++;
				assigneeIdNotExistBuilder.append(item.getAssigneeUacfId() + ",");
				if (logger.isDebugEnabled())
					logger.debug("      -- Assignee (" + item.getAssigneeUacfId()
							+ ") NOT FOUND!!!");
				continue;
			}

			// Looks up only the assignee's explicit agreements that refer to one of the
			// intermediary's agreement numbers. They are keyed by agreementOid, which holds the
			// agreement number used for lookups below. If two entries share a key, the later one
			// wins.
			List<PartyProfileExplicitAgreementsEntity> assigneeExplicitEntityList = explicitAgreementEntityManager
					.findAllPartyProfileExplicitAgreementsWithPartyAndAgreement(
							assigneeProfile.getPartyOid(),
							intermediaryAgreementArray);
			assigneeExplicitEntityList = explicitAgreementEntityManager
					.detachPartyProfileExplicitAgreementList(assigneeExplicitEntityList);

			// transform to map
			Map<Long, PartyProfileExplicitAgreementsEntity> assigneeExplicitMap = new HashMap<Long, PartyProfileExplicitAgreementsEntity>();
			for (PartyProfileExplicitAgreementsEntity entity : assigneeExplicitEntityList)
				assigneeExplicitMap.put(entity.getAgreementOid(), entity);

			// Counts items that reached the update stage, whether or not anything changes.
			processedCount++;

			// NONE behaves like INSERT: every intermediary agreement the assignee lacks is added.
			// The two differ only in that NONE does not log "already exists".
			if (item.getUpdateType() == UpdateType.INSERT
					|| item.getUpdateType() == UpdateType.NONE) {
				for (ResultAgreementDTO agreementDTO : intermediaryAgreementList) {

					// ignore any if it already exists
					if (assigneeExplicitMap.get(agreementDTO
							.getAgreementNumber()) != null) {

						if (logger.isDebugEnabled()
								&& item.getUpdateType() != UpdateType.NONE)
							logger
									.debug("  --Insert failed - agreementNumber ("
											+ agreementDTO
													.getAgreementNumber()
													.toString()
											+ ") already exists");
						continue;
					} else {
						if (logger.isDebugEnabled())
							logger
									.debug("  --Insert success - inserting agreementNumber ("
											+ agreementDTO
													.getAgreementNumber()
													.toString() + ")");
					}

					// add it!
					ExplicitAgreementDTO expAgreementDto = new ExplicitAgreementDTO();
					expAgreementDto.setAgreementOID(agreementDTO
							.getAgreementNumber());
					expAgreementDto.setCreatedBy(USER_ID_FOR_SECULINK);
					expAgreementDto.setPartyOid(assigneeProfile.getPartyOid());
					expAgreementDto.setPartyProfileOid(assigneeProfile.getOid());
					try {
						// The counter is increased before the call. A DataNotFoundException from
						// updateExplicitAgreement is wrapped in a RuntimeException that ends the
						// run.
						recordsInserted++;
						updateExplicitAgreement(expAgreementDto,
								USER_ID_FOR_SECULINK);

					} catch (DataNotFoundException e) {
						throw new RuntimeException(
								"Unable to insert explicit agreement privilege"
										+ " partyOid="
										+ assigneeProfile.getPartyOid()
										+ " ,profileOid="
										+ assigneeProfile.getOid()
										+ " ,agreementId="
										+ agreementDTO.getAgreementNumber(), e);
					}
				}

			} else if (item.getUpdateType() == UpdateType.DELETE) {
				// Only agreements the assignee already holds are considered. Absent ones are
				// logged and skipped.
				for (ResultAgreementDTO agreementDTO : intermediaryAgreementList) {

					// ignore if it does not already exist
					PartyProfileExplicitAgreementsEntity currentDTO = assigneeExplicitMap
							.get(agreementDTO.getAgreementNumber());
					if (currentDTO == null) {
						if (logger.isDebugEnabled())
							logger
									.debug("  --Delete failed - agreementNumber ("
											+ agreementDTO
													.getAgreementNumber()
													.toString()
											+ ") does not exist");
						continue;
					} else {
						if (logger.isDebugEnabled())
							logger
									.debug("  --Delete success - agreementNumber ("
											+ agreementDTO
													.getAgreementNumber()
													.toString() + ") ");
					}

					// delete it by ending its effective period
					if (currentDTO.getRelationshipId() == 0) {
						// Deleting means setting effectiveTo to today instead of removing the row.
						// Entries with a non-zero relationshipId are left unchanged and not
						// counted, although the "success" debug line is already written for them.
						currentDTO.setEffectiveTo(new Date(System.currentTimeMillis()));
						try {
							explicitAgreementEntityManager
									.updatePartyProfileExplicitAgreement(currentDTO,
											USER_ID_FOR_SECULINK);
							recordsDeleted++;
						} catch (DataNotFoundException e) {
							throw new RuntimeException(
									"Unable to delete explicit agreement privilege"
											+ " agreementOid="
											+ currentDTO.getAgreementOid(), e);
						}
					}
				}

				// Runs for every DELETE item that reached this stage, even if nothing was
				// end-dated. It is called through the container reference so that REQUIRES_NEW
				// takes effect, which means its work commits independently of this run.
				agreementPrivilegeManagement.removePAIfExists(assigneeProfile.getPartyOid(),
						intermediaryPartyDto.getPartyOid(), intermediaryAgreementList, item.getIntermediaryConsCode());
			}
		}

		logger.info("Updated privileges with Seculink Data\n"
				+ "### Processing items  \n"
				+ "   totalCount              =" + totalCount + "\n"
				+ "   int ID not found        =" + intermediaryNotExistCount
				+ "\n" + "   int Agreements not found="
				+ intermediaryNoAgreementCount + "\n"
				+ "   assignee ID not exist   =" + assigneeNotExistCount
				+ "\n" + "   process excl rejects    =" + processedCount + "\n"
				+ "###Rejected id's\n" + "    Int id's not found        = "
				+ intermediaryIdRejectBuilder.toString() + "\n"
				+ "    Int agreements not found  = "
				+ intermediaryAgreementRejectBuilder.toString() + "\n"
				+ "    Assignee profile not found= "
				+ assigneeIdNotExistBuilder.toString() + "\n"
				+ "###Totals records updated\n" + "    Records inserted        ="
				+ recordsInserted + "\n" + "    Records deleted         ="
				+ recordsDeleted);

		// Only the two record totals are set here. The file overload fills in the per-type counts.
		AgreementPrivilegeUpdateResultDTO result = new AgreementPrivilegeUpdateResultDTO();
		result.setRecordsDeleted(recordsDeleted);
		result.setRecordsInserted(recordsInserted);

		return result;
	}

	/**
	 * End-dates every ISASSISTEDBY role of the intermediary whose role player is paPartyOID, then
	 * raises a MaintainPartyHierarchy request carrying the changed roles and an untouched copy of
	 * them. It does nothing if no role matches. A failure to raise the request is logged and
	 * emailed, and is never thrown to the caller.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void removePAIfExists(long paPartyOID, long intermediaryPartyOID,
			List<ResultAgreementDTO> agreements, String consCode) {

		ArrayList<PartyRoleType> types = new ArrayList<PartyRoleType>(1);
		types.add(PartyRoleType.ISASSISTEDBY);
		List<PartyRoleDTO> partyRoles = partyManagement
				.getPartyRolesForPartyOID(intermediaryPartyOID, true, types);
		ArrayList<PartyRoleDTO> roles = new ArrayList<PartyRoleDTO>(partyRoles);
		// The deep copy is taken before any end date is set, so the request gets a true before
		// image. It relies on the role DTOs being serializable.
		ArrayList<PartyRoleDTO> partyRolesBeforeImage = (ArrayList<PartyRoleDTO>) SerializationUtils
				.clone(roles);
		ArrayList<PartyRoleDTO> matchPALinks = new ArrayList<PartyRoleDTO>();

		// The same role objects are changed in place, so roles and matchPALinks hold the same
		// modified instances.
		for (PartyRoleDTO role : roles) {
			if (role.getRolePlayerReference().getOid() == paPartyOID) {
				matchPALinks.add(role);
				role.setEffectiveTo(new java.util.Date());
			}
		}

		if (matchPALinks.size() == 0)
			return;

		Long consCodeLong = null;
		Long agmtNumber = null;

		try {
			// A null or non-numeric consCode leaves consCodeLong null, which selects the fallback
			// below.
			consCodeLong = Long.parseLong(consCode);
		} catch (Exception e) {

		}

		if (consCodeLong != null) {
			// If several agreements match the consultant code, the last match in list order is
			// used.
			for (ResultAgreementDTO agmt : agreements) {
				if (agmt.getConsultantCode() == consCodeLong)
					agmtNumber = agmt.getAgreementNumber();
			}
		}

		// Without a matching agreement, the choice falls to getLatestAgreementForParty, which
		// returns null for an empty list.
		if (agmtNumber == null) {
			agmtNumber = getLatestAgreementForParty(agreements);
		}

		PartyRolesRequestConfiguration newRoles = new PartyRolesRequestConfiguration(
				(ArrayList<PartyRoleDTO>) roles);
		PartyRolesRequestConfiguration beforeImage = new PartyRolesRequestConfiguration(
				(ArrayList<PartyRoleDTO>) partyRolesBeforeImage);
		try {
			// The request is raised under the system profile against the chosen agreement number
			// and the intermediary's party. newRoles and beforeImage let the request compare the
			// changed role links with the original ones.
			guiRequestManagement.raiseGuiRequest(new ApplicationContext(),
					securityManagement.getSystemProfile(), agmtNumber,
					intermediaryPartyOID,
					GuiRequestKindType.MaintainPartyHierarchy,
					new RequestKindType[] { RequestKindType.MaintainLinkedAssistants },
					newRoles, beforeImage);
		} catch (Exception e) {
			// Any exception is reported by log and by email to the error recipients for manual
			// removal. A mailing failure is only printed to standard error.
			logger
					.error("Could not remove PA link between party "
							+ intermediaryPartyOID + " and party " + paPartyOID
							+ ", Please remove the link manually");
			try {
				(new MailHelper())
						.sendErrorEmailToLDAPErrorRecipients(
								"SRS Seculink Update, PA Removal Failure",
								"Could not remove PA link between party "
										+ intermediaryPartyOID + " and party "
										+ paPartyOID
										+ " after seculink removal, Please remove the link manually",
								null);
			} catch (MailingException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Picks the highest agreement number among active and broker-active agreements, otherwise the
	 * highest among the closed-to-new-business statuses. Statuses matching neither group compete
	 * with the active ones. For example, ACTIVE 100 and CLOSED_TO_BN 300 give 100, while ACTIVE
	 * 100 and an unlisted status 200 give 200.
	 */
	private Long getLatestAgreementForParty(List<ResultAgreementDTO> agmts) {

		Long active = null;
		Long closedTONB = null;
		Long other = null;

		for (ResultAgreementDTO detail : agmts) {
			AgreementStatusType agmtStatus = AgreementStatusType
					.getStatusTypeForPSDId(detail.getAgreementStatus());

			if (agmtStatus == AgreementStatusType.ACTIVE
					|| agmtStatus == AgreementStatusType.BROKER_ACTIVE) {
				if (active == null
						|| active.compareTo(detail.getAgreementNumber()) < 0)
					active = detail.getAgreementNumber();
			} else if (agmtStatus == AgreementStatusType.CLOSED_TO_BN
					|| agmtStatus == AgreementStatusType.BROKER_CLOSED_TO_BN
					|| agmtStatus == AgreementStatusType.FRANCHISE_MANAGER_CLOSED_TO_BN) {
				if (closedTONB == null
						|| closedTONB.compareTo(detail.getAgreementNumber()) < 0)
					closedTONB = detail.getAgreementNumber();

			} else {
				if (active == null
						|| active.compareTo(detail.getAgreementNumber()) < 0)
					active = detail.getAgreementNumber();
			}
		}

		// Active beats closed. The third fallback is only reached when the list is empty, and it
		// gives null.
		if (active != null)
			return active;
		else if (closedTONB != null)
			return closedTONB;
		else
			return other;
	}

	/**
	 * Collects every explicit agreement entity that refers to the OID of each input DTO, converted
	 * in input order. Repeated OIDs in the input yield repeated results.
	 */
	@Override
	public List<ExplicitAgreementDTO> findExplicitAgreementsLinkedToAgreementNumbers(
			List<? extends ExplicitAgreementDTO> agreementList)
			throws CommunicationException {
		List<ExplicitAgreementDTO> result = new ArrayList<ExplicitAgreementDTO>();
		ExplicitAgreementConverter converter = new ExplicitAgreementConverter();
		for (ExplicitAgreementDTO linkAgreementDTO : agreementList) {
			List<PartyProfileExplicitAgreementsEntity> list = explicitAgreementEntityManager
					.findAllPartyProfileExplicitAgreementsWithAgreement(linkAgreementDTO
							.getAgreementOID());
			for (PartyProfileExplicitAgreementsEntity e : list) {
				result.add(converter.toDTO(e));
			}
		}
		return result;
	}

	/**
	 * Asks the party-role process bean for all descendants of the party under two fixed context
	 * ids and returns them as agreement numbers. A bean creation failure becomes a
	 * CommunicationException, and a FinderException becomes a DataNotFoundException.
	 */
	@Override
	public List<Long> findAgreementNumbersReportingToPartyOid(long partyOid)
			throws CommunicationException, DataNotFoundException {

		PartyRoleBPOLocal partyRoleBPOLocal;
		ObjectReference partyObjRef = new ObjectReference();
		partyObjRef.setComponentOid(1L);
		partyObjRef.setObjectOid(partyOid);
		try {
			partyRoleBPOLocal = partyRoleBPOLocalHome.create();
			@SuppressWarnings("unchecked")
			List<Long> partyRoleList = (ArrayList<Long>) partyRoleBPOLocal
					.getAllDescendantsForPartyContextIds(
							new ApplicationContext(),
							partyObjRef, 1653L, 1654L);
			return partyRoleList;
		} catch (CreateException e) {
			throw new CommunicationException(e);
		} catch (FinderException e) {
			throw new DataNotFoundException(e);
		}
	}

	/**
	 * Returns the party's current explicit agreements as DTOs and logs each agreement OID at info
	 * level.
	 */
	@Override
	public List<ExplicitAgreementDTO> findExplicitAgreementsForPartyOid(
			long partyOid) throws CommunicationException {
		List<ExplicitAgreementDTO> result = new ArrayList<ExplicitAgreementDTO>();
		List<PartyProfileExplicitAgreementsEntity> resultList = explicitAgreementEntityManager
				.findAllCurrentPartyProfileExplicitAgreementsForPartyOid(partyOid);
		ExplicitAgreementConverter converter = new ExplicitAgreementConverter();
		for (PartyProfileExplicitAgreementsEntity e : resultList) {
			result.add(converter.toDTO(e));
			logger.info("adding explicit agreement  " + e.getAgreementOid());
		}
		return result;
	}

	/**
	 * Wraps each agreement number the party holds in a DTO, then returns all explicit agreements
	 * linked to those numbers.
	 */
	@Override
	public List<ExplicitAgreementDTO> findExplicitAgreementsLinkedToOwnAgreementOfParty(
			long partyOid) throws CommunicationException,
			DataNotFoundException {

		// get agreementNumber
		List<ExplicitAgreementDTO> ownAgreementList = new ArrayList<ExplicitAgreementDTO>();
		List<ResultAgreementDTO> resultList = agreementManagement.findAgreementWithParty(partyOid);
		for (ResultAgreementDTO d : resultList) {
			ExplicitAgreementDTO dto = new ExplicitAgreementDTO();
			dto.setAgreementOID(d.getAgreementNumber());
			ownAgreementList.add(dto);
		}

		return findExplicitAgreementsLinkedToAgreementNumbers(ownAgreementList);

	}

	/**
	 * Replaces the explicit agreement list on a detached copy of the party's profile with the
	 * converted input. A null input is treated as an empty list. The whole profile is then handed
	 * to the entity manager under the given user id.
	 */
	@Override
	public void updateExplicitAgreements(
			List<? extends ExplicitAgreementDTO> agreementPrivileges,
			long partyOid, String uacfidOfUpdatingUser)
			throws DataNotFoundException {

		// update entity
		List<PartyProfileExplicitAgreementsEntity> explicitList = new ArrayList<PartyProfileExplicitAgreementsEntity>();
		if (agreementPrivileges != null) {
			ExplicitAgreementConverter conv = new ExplicitAgreementConverter();
			for (ExplicitAgreementDTO dto : agreementPrivileges) {
				explicitList.add(conv.toEntity(dto));
			}
		}

		PartyProfileEntity partyProfileEntity = partyProfileEntityManager
				.findPartyProfileWithPartyOid(partyOid,
						new IPersistenceFetchType[] { PartyProfileFetchType.EXPLICIT_AGREEMENTS });
		partyProfileEntity = partyProfileEntityManager
				.detachPartyProfile(partyProfileEntity);
		partyProfileEntity.setExplicitAgreementList(explicitList);
		// Clears the request actions on the detached profile, so only the explicit agreement list
		// is passed on for this update.
		partyProfileEntity.setRequestActionList(new ArrayList<>());
		explicitAgreementEntityManager.updatePartyProfileExplicitAgreements(
				partyProfileEntity, uacfidOfUpdatingUser);

	}

	/**
	 * Saves one explicit agreement for the profile named in the DTO. A non-zero profile OID is
	 * used first, then the party OID. A DTO with neither, or a party with no profile, throws
	 * DataNotFoundException.
	 */
	public ExplicitAgreementDTO updateExplicitAgreement(
			ExplicitAgreementDTO dto, String updatedBy)
			throws DataNotFoundException {
		PartyProfileEntity partyProfile = null;

		if (dto.getPartyProfileOid() != 0) {
			partyProfile = partyProfileEntityManager.findPartyProfile(dto
					.getPartyProfileOid());
		} else {
			if (dto.getPartyOid() == 0)
				throw new DataNotFoundException(
						"Party Profile id missing, one needs to be provided");

			partyProfile = partyProfileEntityManager
					.findPartyProfileWithPartyOid(dto.getPartyOid());

			if (partyProfile == null)
				throw new DataNotFoundException(
						"Party Profile not found with id " + dto.getPartyOid());
		}

		ExplicitAgreementConverter conv = new ExplicitAgreementConverter();
		PartyProfileExplicitAgreementsEntity entity = conv.toEntity(dto);
		entity.setPartyProfileEntity(partyProfile);

		logger.info(" -- #JB entity=" + entity.toString());
		// An entity with no OID is added as a new record; one with an OID updates the existing
		// record. The saved entity is converted back to a DTO.
		if (entity.getOid() == null)
			return conv.toDTO(explicitAgreementEntityManager
					.addPartyProfileExplicitAgreement(entity, updatedBy));
		else
			return conv.toDTO(explicitAgreementEntityManager
					.updatePartyProfileExplicitAgreement(entity, updatedBy));
	}

	/**
	 * Uses the party's external reference as the updating user id.
	 */
	@Override
	public void updateExplicitAgreement(ExplicitAgreementDTO agreementDTO,
			PartyVO existingPartyVO)
			throws DataNotFoundException {
		updateExplicitAgreement(agreementDTO, existingPartyVO
				.getExternalReference());
	}
}
