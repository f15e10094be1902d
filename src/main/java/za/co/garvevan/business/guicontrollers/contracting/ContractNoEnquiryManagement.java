/*
 * Runs contract enquiries by contract number and date range and returns one enquiry DTO filled
 * with search rows, totals and an optional warning. searchForContractNo builds and runs SQL from
 * XML query definitions against the agreement database. searchForContractNoForYear reads rows from
 * an entity manager instead. Both paths then fill each row with descriptions from a rating lookup
 * list, with party data and with money provision schedule data. They drop rows the session user
 * may not view, sort the rest, sum allocation amounts by commission kind and list the dropped
 * agreements in a warning. The lookup list is held in a field of the bean instance and must be
 * loaded before getDescriptionForID is called; each entry point loads it first when it is null or
 * empty.
 */
package za.co.garvevan.business.guicontrollers.contracting;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.common.enums.ProductKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.SpecNotFoundException;
import za.co.garvevan.agreement.domain.spec.ActualLifecycleStatus;
import za.co.garvevan.agreement.domain.spec.helper.SpecManager;
import za.co.garvevan.agreement.domain.spec.helper.SpecManagerLocalHome;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.security.ISecurityManagement;
import za.co.garvevan.business.xmlreaders.ISRSJAXBReader;
import za.co.garvevan.business.xmlreaders.SRSJAXBReader;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.dto.contracting.ContractEnquiryDTO;
import za.co.garvevan.dto.contracting.ContractSearchResultDTO;
import za.co.garvevan.dto.contracting.MPEDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.rating.SRSDescriptionDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.application.ValidationChainedException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.ftx.domain.bpo.FtxManagerBPO;
import za.co.garvevan.ftx.domain.bpo.FtxManagerBPOHome;
import za.co.garvevan.ftx.domain.exception.PMPNotFoundException;
import za.co.garvevan.ftx.domain.vo.MoneyProvisionElementVO;
import za.co.garvevan.ftx.domain.vo.MoneySchedulerVO;
import za.co.garvevan.ftx.domain.vo.ParticularMoneyProvisionVO;
import za.co.garvevan.ftx.domain.vo.SingleCashFlowVO;
import za.co.garvevan.helpers.util.SRSUtility;
import za.co.garvevan.persistence.agreement.IContractEnquiryEntityManager;
import za.co.garvevan.persistence.agreement.IContractEnquiryFLO;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.xml.queries.Query;
import za.co.garvevan.xml.queries.QueryParameter;

@Stateless(name = "ContractNoEnquiry")
public class ContractNoEnquiryManagement implements IContractNoEnquiryManagement {

	/**
	 * Used only by the party role type and party name queries.
	 */
	@Resource(name = "PartyDatasource")
	DataSource partyDatasource;

	/**
	 * Used only by the main contract search query in searchForContractNo.
	 */
	@Resource(name = "AgreementDatasource")
	DataSource agmtDatasource;

	/**
	 * Used only by loadDescriptionFromRating to read the description lookup rows.
	 */
	@Resource(name = "RatingDatasource")
	DataSource ratingDatasource;

	/**
	 * A new SpecManager is created from this home for each request status lookup.
	 */
	@EJB
	SpecManagerLocalHome specManagerLocalHome;
	/**
	 * A new FtxManagerBPO is created from this home for each money provision read.
	 */
	@EJB
	FtxManagerBPOHome ftxManagerBPOHome;

	/**
	 * Decides per row whether the session user may see an agreement.
	 */
	@EJB
	ISecurityManagement securityManagement;

	/**
	 * Supplies the UACF of requestor and authoriser parties.
	 */
	@EJB
	IPartyManagement partyManagementBean;
	
	/**
	 * Source of the rows for the year search; the SQL path does not use it.
	 */
	@EJB
	IContractEnquiryEntityManager contractEnquiryEntityManager;

	private Logger logger = Logger.getLogger(ContractNoEnquiryManagement.class);

	/**
	 * Instance state on a stateless bean, so it lives as long as this pooled instance and is
	 * shared by every call that instance serves. getDescriptionForID scans it directly and needs
	 * it non-null.
	 */
	public ArrayList<SRSDescriptionDTO> srsDescDTOList;

	/**
	 * Returns null when the contract number or date type is missing or the query definition is not
	 * found. Otherwise the caller's DTO comes back with sorted rows, totals and maybe a warning.
	 * dateFrom and dateTo must be set, because getTime is called on both.
	 */
	public ContractEnquiryDTO searchForContractNo(ISessionUserProfile sessionUser, ContractEnquiryDTO contractDTO) {
		String contractSrchQry = null;
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		ArrayList<ContractSearchResultDTO> contractSrchResList = new ArrayList<ContractSearchResultDTO>();
		HashMap<Long, String> partyIdNameMap = new HashMap<Long, String>();
		String partyFullName = null;

		// The descriptions are kept in a field of this bean instance and loaded on first use. A
		// failed load leaves an empty, non-null list, so every lookup returns "" until the next
		// call loads again.
		if (srsDescDTOList == null || srsDescDTOList.isEmpty()) {
			srsDescDTOList = this.loadDescriptionFromRating();
		}

		// These checks run before any SQL is built, so a missing value costs no database access.
		if (contractDTO.getContractNo() == null || "".equals(contractDTO.getContractNo()))
			return null;
		
		if (contractDTO.getDateType() == null || "".equals(contractDTO.getDateType()))
			return null;

		// The query definition holds the base SQL and a list of named clauses, one of which is
		// picked by the date type.
		ISRSJAXBReader reader = new SRSJAXBReader();
		Query query = reader.getDatabaseQuery("Agreement", "CONTRACT_ENQ_FROM_AGMT");
		if (query == null)
			return null;
		ArrayList<QueryParameter> queryParamterList = query.getQueryParameter();
		contractSrchQry = query.getQuery();

		// The same flag decides both the appended clause and whether a value is bound right after
		// the two dates, so the SQL and the bindings stay in step.
		boolean commKindFlag = false;
		if (contractDTO.getCommKind() != null && !"".equals(contractDTO.getCommKind()))
			commKindFlag = true;

		// Binding below assumes the base query plus the chosen date clause take exactly three
		// values: contract number, from date and to date. If no clause name matches, nothing is
		// appended.
		contractSrchQry = this.populateContractSrchQuery(contractSrchQry, queryParamterList, contractDTO);

		if (commKindFlag)
			contractSrchQry = contractSrchQry.concat("AND CO.KIND = ?");

		List<String> commKindValues = new ArrayList<String>();
		// A set text such as "[7, 9]" becomes ["7","9"] and adds "in (?,?)". When splitting leaves
		// nothing, no clause is added and the binding loop below binds nothing, because it walks
		// the same empty list.
		if (contractDTO.getCommKindsSet() != null && !"".equals(contractDTO.getCommKindsSet())) {
			commKindValues = splitListValues(contractDTO.getCommKindsSet());
			if (!commKindValues.isEmpty())
				contractSrchQry = contractSrchQry.concat("AND CO.KIND in (").concat(listPlaceholders(commKindValues.size()))
						.concat(")");
		}

		List<String> agmtNumberValues = new ArrayList<String>();
		// Agreement numbers are compared to the composite id cast to BIGINT. For example,
		// "123,456" adds "in (?,?)" and later binds the two values as longs.
		if (contractDTO.getAgmtNumber() != null && !"".equals(contractDTO.getAgmtNumber())) {
			agmtNumberValues = splitListValues(contractDTO.getAgmtNumber());
			contractSrchQry = contractSrchQry.concat("AND CAST(CO.COMPOSITE_ID AS BIGINT) in (")
					.concat(listPlaceholders(agmtNumberValues.size())).concat(")");
		}

		// The DB2 uncommitted-read clause has to end the statement, so it is appended after every
		// filter.
		contractSrchQry = contractSrchQry.concat(" WITH UR");

		boolean warningMsgFlag = false;
		try {
			// A null connection is raised as SQLException so that it leaves through the same
			// CommunicationException path as query errors.
			connection = agmtDatasource.getConnection();
			if (connection == null) {
				throw new SQLException("Connection not found");
			}
			preparedStatement = connection.prepareStatement(contractSrchQry);
			preparedStatement.setString(1, contractDTO.getContractNo());
			preparedStatement.setDate(2, new Date(contractDTO.getDateFrom().getTime()));
			preparedStatement.setDate(3, new Date(contractDTO.getDateTo().getTime()));
			// Extra values follow the three fixed ones in the order their clauses were appended.
			// For example, commKind "5" with commKindsSet "[7, 9]" and agmtNumber "123" binds 5 at
			// index 4, then 7, 9 and 123 at indexes 5 to 7.
			int paramIndex = 4;
			if (commKindFlag)
				preparedStatement.setInt(paramIndex++, Integer.parseInt(contractDTO.getCommKind()));
			for (String commKindValue : commKindValues) {
				preparedStatement.setInt(paramIndex++, Integer.parseInt(commKindValue));
			}
			for (String agmtNumberValue : agmtNumberValues) {
				preparedStatement.setLong(paramIndex++, Long.parseLong(agmtNumberValue));
			}
			resultSet = preparedStatement.executeQuery();
			// A TreeSet keeps each excluded agreement code once and in string order, so "100" is
			// listed before "20".
			Set<String> excludedAgreementList = new TreeSet<String>();

			ContractSearchResultDTO contractSearchResultDTO = null;
			while (resultSet != null && resultSet.next()) {
				contractSearchResultDTO = new ContractSearchResultDTO();

				contractSearchResultDTO.setPolicyRef(resultSet.getString("POLICYREFERENCE"));
				contractSearchResultDTO.setPolicyStartDt(resultSet.getDate("POLICYSTARTDATE"));
				contractSearchResultDTO.setLifeAssuredName(resultSet.getString("LIFEASSUREDNAME"));

				// Each description lookup returns "" when the lookup list has no entry with that
				// name and reference.
				contractSearchResultDTO.setProductRef(getDescriptionForID("product_reference_kind",
						resultSet.getInt("PRODUCTREFERENCE")));
				// The benefit type description is filled only when the product reference is 106;
				// for other products it stays unset.
				if (106 == resultSet.getInt("PRODUCTREFERENCE"))
					contractSearchResultDTO.setBenefitTypeDesc(
							getDescriptionForID("benefit_type", resultSet.getInt("BENEFITTYPE")));
				contractSearchResultDTO.setPremFreq(
						getDescriptionForID("frequency_kind", resultSet.getInt("PREMIUMFREQUENCY")));
				contractSearchResultDTO.setSrsAgmtCode(SRSUtility.formatLong(resultSet.getString("SRSAGMTID")));
				contractSearchResultDTO
						.setCommKind(getDescriptionForID("product_kind", resultSet.getInt("COMMKIND")));
				// The numeric kind is stored beside its description, because the totals group rows
				// by the number.
				contractSearchResultDTO.setCommKindValue(resultSet.getInt("COMMKIND"));
				contractSearchResultDTO.setNoOfMonths(resultSet.getInt("NUMBEROFMONTHS"));
				contractSearchResultDTO
						.setAllocAmount(SRSUtility.formatAmount(resultSet.getBigDecimal("ALLOCAMOUNT")));
				contractSearchResultDTO.setDpeAmt(SRSUtility.formatAmount(resultSet.getBigDecimal("DPEAMOUNT")));
				contractSearchResultDTO.setSsfAmount(SRSUtility.formatAmount(resultSet.getBigDecimal("SSFAMOUNT")));
				contractSearchResultDTO.setContIncInd(getDescriptionForID("contribution_increase_indicator",
						resultSet.getInt("CONTINCRIND")));
				contractSearchResultDTO.setCommDiscFactor(resultSet.getDouble("COMMISSIONDISCOUNTFACTOR"));

				contractSearchResultDTO.setRequestedDt(resultSet.getDate("REQUESTEDDATE"));
				contractSearchResultDTO.setExecutedDt(resultSet.getDate("EXECUTEDDATE"));
				contractSearchResultDTO.setMovementCode(resultSet.getString("MOVEMENTCODE"));
				contractSearchResultDTO.setMovementEffDt(resultSet.getDate("MOVEMENTEFFDATE"));

				// Each row makes its own SpecManager call; an unknown status yields "Not Found".
				contractSearchResultDTO.setReqStatus(getRequestStatusDescFromCode(resultSet.getLong("REQUESTSTATUS")));
				contractSearchResultDTO.setThirteenDigitCode(resultSet.getLong("CONS_CD"));
				// getObject keeps a SQL NULL as null, where getLong would have returned 0.
				contractSearchResultDTO.setHasHomePartyOid((Long) resultSet.getObject("hasHomePartyOid"));

				// Party names are cached per call in partyIdNameMap. A repeated party id reads the
				// map, but a name that came back null is looked up again each time, because the
				// test treats a null value as absent.
				long oid = resultSet.getLong("PARTY_ID");
				if (partyIdNameMap.size() != 0 && partyIdNameMap.get(oid) != null) {
					partyFullName = partyIdNameMap.get(oid);
				} else {
					partyFullName = getPartyNameFromPartyId(oid);
					partyIdNameMap.put(oid, partyFullName);
				}
				contractSearchResultDTO.setPartyName(partyFullName);

				// Each UACF is null when its id column is 0 or the party is not found.
				contractSearchResultDTO.setReqUacf(getUACFFromPartyId(resultSet.getLong("REQUESTOR_ID")));
				contractSearchResultDTO.setAuthUacf(getUACFFromPartyId(resultSet.getLong("AUTH_ID")));

				// Zero allocation or a zero money provision id returns the row without schedule
				// fields.
				contractSearchResultDTO = this.populateMPEDataForContract(contractSearchResultDTO,
						resultSet.getBigDecimal("ALLOCAMOUNT"), resultSet.getLong("MP_ID"));

				// With no session user, no view check is made and every row is kept.
				if (sessionUser != null) {
					if (!securityManagement.canUserViewAgreementDetails(contractSearchResultDTO.getSrsAgmtCode(),
							contractSearchResultDTO.getHasHomePartyOid(), sessionUser)) {
						if (logger.isDebugEnabled()) {
							logger.debug("### Rejecting " + contractSearchResultDTO.getSrsAgmtCode());
						}

						// A rejected row is counted for the warning and skipped before it can
						// reach the list or the totals.
						warningMsgFlag = true;
						excludedAgreementList.add(Long.toString(contractSearchResultDTO.getSrsAgmtCode()));
						continue;
					}
				}
				contractSrchResList.add(contractSearchResultDTO);
			}

			// The order comes from ContractSearchResultDTO's own natural ordering.
			Collections.sort(contractSrchResList);
			// Totals are summed over the kept rows only, so excluded agreements never add to them.
			contractDTO = populateTotalsSectionFromDTOList(contractSrchResList, contractDTO);
			contractDTO.setContractSrchResults(contractSrchResList);

			// The warning is set only when at least one row was rejected.
			if (warningMsgFlag) {
				contractDTO.setWarningMessage(formatWarningMessage("Please note that your view of the contract enquiry is limited to the transactions recorded against agreements that you have access to.",
						excludedAgreementList));
			}

		} catch (SQLException e) {
			// The finally block closes resources before this exception leaves the method.
			throw new CommunicationException(e);
		} finally {
			// Closes in reverse order of opening; an SQLException thrown while closing is ignored.
			try {
				if (resultSet != null) {
					resultSet.close();
				}
				if (preparedStatement != null) {
					preparedStatement.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (SQLException ex) {
			}
		}
		return contractDTO;
	}

	/**
	 * Builds a map from reference id text to description for the "product_kind" entries, for
	 * example id 5 maps from key "5". When two entries share a reference id, the later one
	 * overwrites the earlier. The lookup list is loaded first if it is empty.
	 */
	public ContractEnquiryDTO getCommisionKindsList() {
		HashMap<String, String> commKindList = new HashMap<String, String>();
		ContractEnquiryDTO contractDTO = new ContractEnquiryDTO();
		if (srsDescDTOList == null || srsDescDTOList.isEmpty())
			srsDescDTOList = this.loadDescriptionFromRating();

		for (SRSDescriptionDTO descriptionDTO : srsDescDTOList) {
			if (descriptionDTO.getName().equals("product_kind")) {
				commKindList.put(String.valueOf(descriptionDTO.getReferenceId()), descriptionDTO.getDesciption());
			}
		}
		contractDTO.setCommKindList(commKindList);
		return contractDTO;
	}

	/**
	 * An id of 0 means no party and returns null without a call; a party that is not found also
	 * gives null.
	 */
	public String getUACFFromPartyId(long partyOID) {
		if (partyOID == 0) {
			return null;
		}

		try {
		 ResultPartyDTO res = partyManagementBean.findPartyWithObjectOid(partyOID);
		 return res != null ? res.getUacfID() : null;
		} catch (DataNotFoundException e) {
			return null;
		}
	}

	/**
	 * Takes two steps: a role type query on the party database, then a name query chosen by that
	 * type. Returns "" for id 0. Returns null when no type row is found, when the type is in
	 * neither group, or when an SQL error occurs.
	 */
	public String getPartyNameFromPartyId(long partyOID) {
		String partyName = null;
		long partyType = 0;
		if (partyOID == 0) {
			return "";
		}
		ISRSJAXBReader reader = new SRSJAXBReader();
		// The query is used without a null check, so a missing definition throws
		// NullPointerException here.
		Query query = reader.getDatabaseQuery("Party", "PARTYROLE_TYPE_QRY");
		String partyTypeQry = query.getQuery();

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			connection = partyDatasource.getConnection();
			if (connection == null) {
				throw new SQLException("Connection not found");
			}
			preparedStatement = connection.prepareStatement(partyTypeQry);
			preparedStatement.setLong(1, partyOID);
			resultSet = preparedStatement.executeQuery();

			while (resultSet != null && resultSet.next()) {
				// With several rows, the type from the last row wins.
				partyType = resultSet.getLong("TYPE");
			}
			// A type of 0 means no row was found, so the name query is skipped.
			if (partyType != 0)
				partyName = getPartyNameForType(partyOID, partyType);
		} catch (SQLException e) {
			// SQL errors are logged rather than thrown, so the row still gets a name, possibly
			// null.
			logger.warn("SQL exception while trying to get party name", e);
		} finally {
			try {
				if (preparedStatement != null) {
					preparedStatement.close();
				}

				if (resultSet != null) {
					resultSet.close();
				}

				if (connection != null) {
					connection.close();
				}

			} catch (SQLException ex) {
			}
		}
		return partyName;
	}

	/**
	 * Does a linear scan in which the first entry matching both name and reference wins; returns
	 * "" when nothing matches. srsDescDTOList must already be loaded, because a null list throws
	 * NullPointerException.
	 */
	public String getDescriptionForID(String ratingName, int ratingRef) {
		String description = "";
		for (SRSDescriptionDTO descriptionDTO : srsDescDTOList) {
			if (ratingName.equals(descriptionDTO.getName()) && ratingRef == descriptionDTO.getReferenceId()) {
				description = descriptionDTO.getDesciption();
				break;
			}
		}
		return description;

	}

	/**
	 * Assigns a fresh list to the field before querying and returns that same list. If the query
	 * fails, the field holds an empty list or only the rows read before the failure.
	 */
	public ArrayList<SRSDescriptionDTO> loadDescriptionFromRating() {
		srsDescDTOList = new ArrayList<SRSDescriptionDTO>();
		ISRSJAXBReader reader = new SRSJAXBReader();
		Query query = reader.getDatabaseQuery("Rating", "RATING_DESC_QUERY_ALL");
		String ratingQry = query.getQuery();

		// Only the description names used by the enquiry are loaded
		ArrayList<String> allowedDescName = new ArrayList<String>();
		allowedDescName.add("product_reference_kind");
		allowedDescName.add("benefit_type");
		allowedDescName.add("frequency_kind");
		allowedDescName.add("product_kind");
		allowedDescName.add("contribution_increase_indicator");

		String str;
		StringBuilder allowedNameTypes = new StringBuilder("");

		// Quotes each name and puts a comma after every name but the last, giving
		// "'product_reference_kind','benefit_type',...,'contribution_increase_indicator'".
		for (int i = 0; i < allowedDescName.size(); i++) {

			str = allowedDescName.get(i);
			if (i != allowedDescName.size() - 1) {
				allowedNameTypes.append("'").append(str).append("',");

			} else
				allowedNameTypes.append("'").append(str).append("'");
		}
		// The names come from the literals above, and replace swaps every "#?#" token in the
		// query.
		ratingQry = ratingQry.replace("#?#", allowedNameTypes.toString());

		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			connection = ratingDatasource.getConnection();
			if (connection == null) {
				throw new SQLException("Connection not found");
			}
			preparedStatement = connection.prepareStatement(ratingQry);
			resultSet = preparedStatement.executeQuery();

			SRSDescriptionDTO descriptionDTO = null;
			while (resultSet != null && resultSet.next()) {
				// Each row becomes one entry keyed by NAME and REFERENCE.
				descriptionDTO = new SRSDescriptionDTO(resultSet.getString("NAME"), resultSet.getInt("REFERENCE"),
						resultSet.getString("DESCRIPTION"));
				srsDescDTOList.add(descriptionDTO);
			}
		} catch (SQLException e) {
			// The error is logged and the method returns what it has; callers then see "" from
			// every lookup.
			logger.error("Unable to retrieve descriptions from rating", e);
		} finally {
			try {
				if (preparedStatement != null) {
					preparedStatement.close();
				}

				if (resultSet != null) {
					resultSet.close();
				}

				if (connection != null) {
					connection.close();
				}

			} catch (SQLException ex) {
			}
		}

		return srsDescDTOList;
	}

	/**
	 * Splits on commas, drops the brackets of a set's text, trims, and drops blanks: "[12, ,34]"
	 * gives ["12","34"]. A null input throws NullPointerException, so callers check for null first.
	 */
	private List<String> splitListValues(String values) {
		List<String> result = new ArrayList<String>();
		for (String value : values.split(",")) {
			String trimmed = value.replaceAll("[\\[\\]]", "").trim();
			if (trimmed.length() > 0)
				result.add(trimmed);
		}
		return result;
	}

	/**
	 * Produces the placeholder list for an IN clause: a count of 3 gives "?,?,?" and 0 gives "".
	 */
	private String listPlaceholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0)
				sb.append(",");
			sb.append("?");
		}
		return sb.toString();
	}

	/**
	 * Appends the clause text of every parameter whose name equals the date type, in list order.
	 * When none match, the query comes back unchanged. The caller has already checked that the
	 * date type is not null or empty.
	 */
	private String populateContractSrchQuery(String contractSrchQry, ArrayList<QueryParameter> queryParamList,
			ContractEnquiryDTO contractDTO) {
		String finalQry = contractSrchQry;
		for (QueryParameter parameter : queryParamList) {
			if (parameter.getName().equals(contractDTO.getDateType())) {
				finalQry = finalQry.concat(parameter.getParameter());
			}
		}
		return finalQry;
	}

	/**
	 * Retrieves the party name with the name query that matches the party type.
	 * 
	 * @param partyOID
	 * @param type
	 * @return String
	 */
	private String getPartyNameForType(long partyOID, long type) {
		String partyName = null;
		ISRSJAXBReader reader = new SRSJAXBReader();
		Query query = null;
		// PARTY_TYPE is tested first; a type in neither group returns null without touching the
		// database.
		if (getType("PARTY_TYPE").contains(type)) {
			query = reader.getDatabaseQuery("Party", "PARTY_NAME_QRY");
		} else if (getType("INTERMEDIARY_TYPE").contains(type)) {
			query = reader.getDatabaseQuery("Party", "INTERMEDIARY_NAME_QRY");
		}
		if (query == null) {
			return partyName;
		}

		String partyNameQry = query.getQuery();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			connection = partyDatasource.getConnection();
			if (connection == null) {
				throw new SQLException("Connection not found");
			}
			preparedStatement = connection.prepareStatement(partyNameQry);
			preparedStatement.setLong(1, partyOID);
			resultSet = preparedStatement.executeQuery();
			// With several rows, the name from the last row wins.
			while (resultSet != null && resultSet.next()) {
				partyName = resultSet.getString("PARTYNAME");
			}
		} catch (SQLException e) {
			logger.warn("SQL exception while trying to get party name", e);
		} finally {
			try {
				if (preparedStatement != null) {
					preparedStatement.close();
				}

				if (resultSet != null) {
					resultSet.close();
				}

				if (connection != null) {
					connection.close();
				}

			} catch (SQLException ex) {
			}
		}
		return partyName;
	}

	/**
	 * Sums allocation amounts into six totals by the numeric commission kind. The groups are
	 * tested in order and a kind that falls in no group adds nothing. An empty or null list
	 * returns the DTO without setting any total. For example, rows of FIRSTYEARCOMMISSION 100 and
	 * RENEWALCOMMISSION 50 give a commission total of 150.
	 */
	private ContractEnquiryDTO populateTotalsSectionFromDTOList(
			ArrayList<ContractSearchResultDTO> contractSearchDTOList, ContractEnquiryDTO contractEnquiryDTO) {
		BigDecimal commTotals = BigDecimal.ZERO;
		BigDecimal feeTotals = BigDecimal.ZERO;
		BigDecimal apiTotals = BigDecimal.ZERO;
		BigDecimal policyCountTotals = BigDecimal.ZERO;
		BigDecimal prodCreditTotals = BigDecimal.ZERO;
		BigDecimal blueprintAllTotals = BigDecimal.ZERO;

		if (contractSearchDTOList == null || contractSearchDTOList.size() == 0) {
			return contractEnquiryDTO;
		}

		for (ContractSearchResultDTO searchResultDTO : contractSearchDTOList) {
			// Grouping uses the numeric kind value, not the description text.
			int commKindVal = searchResultDTO.retreiveCommKindValue();
			BigDecimal allocAmount = searchResultDTO.getAllocAmount();

			if (commKindVal == ProductKindEnumeration.FIRSTYEARCOMMISSION.getValue()
					|| commKindVal == ProductKindEnumeration.RENEWALCOMMISSION.getValue()
					|| commKindVal == ProductKindEnumeration.PREISSUECOMMISSION.getValue()
					|| commKindVal == ProductKindEnumeration.TRAILERCOMMISSION.getValue()
					|| commKindVal == ProductKindEnumeration.ASANDWHENCOMMISSIONPRODUCT.getValue()
					|| commKindVal == ProductKindEnumeration.ACCELERATEDCOMMISSION.getValue()
					|| commKindVal == ProductKindEnumeration.INTRODUCTORYCOMMISSION.getValue()
					|| commKindVal == ProductKindEnumeration.STANDARDCORPORATEFIRSTYEARCOMMISSION.getValue()
					|| commKindVal == ProductKindEnumeration.STANDARDCORPORATESUBSEQUENTCOMMISSION.getValue()
					|| commKindVal == ProductKindEnumeration.INITIALADVISORYFEEEXTENSIONSPRODUCT.getValue()
					|| commKindVal == ProductKindEnumeration.ONGOINGADVISORYFEEEXTENSIONSPRODUCT.getValue()
					|| commKindVal == ProductKindEnumeration.ASANDWHENCOMMISSIONEXTENSIONSPRODUCT.getValue()
					|| commKindVal == ProductKindEnumeration.ONGOINGCOMMISSIONPRODUCT.getValue()
					|| commKindVal == ProductKindEnumeration.STANDARDCORPORATEMONTHLYINTROCOMMISSIONPRODUCT.getValue()
					|| commKindVal == ProductKindEnumeration.STANDARDCORPORATEMONTHLYRENEWALCOMMISSIONPRODUCT.getValue()
					|| commKindVal == ProductKindEnumeration.INITIALCOMMISSIONPRODUCT.getValue()) {
				commTotals = commTotals.add(allocAmount);
			} else if (commKindVal == ProductKindEnumeration.ANNUALISEDPREMIUMINCOME.getValue()) {
				apiTotals = apiTotals.add(allocAmount);
			} else if (commKindVal == ProductKindEnumeration.POLICYCOUNT.getValue()) {
				policyCountTotals = policyCountTotals.add(allocAmount);
			} else if (commKindVal == ProductKindEnumeration.PRODUCTIONCREDITS.getValue()
					|| commKindVal == ProductKindEnumeration.BONUSPRODUCTIONCREDITS.getValue()
					|| commKindVal == ProductKindEnumeration.INITIALADVISORYFEEEXTENSIONSPRODUCTCREDITSPRODUCT
							.getValue()
					|| commKindVal == ProductKindEnumeration.ONGOINGADVISORYFEEEXTENSIONSPRODUCTIONCREDITSPRODUCT
							.getValue()) {
				prodCreditTotals = prodCreditTotals.add(allocAmount);
			} else if (commKindVal == ProductKindEnumeration.INDIVIDUALNEWBUSINESSBLUEPRINTALLOWANCE.getValue()
					|| commKindVal == ProductKindEnumeration.INDIVIDUALSERVICINGBLUEPRINTALLOWANCE.getValue()
					|| commKindVal == ProductKindEnumeration.CORPORATENEWBUSINESSBLUEPRINTALLOWANCE.getValue()
					|| commKindVal == ProductKindEnumeration.CORPORATESERVICINGBLUEPRINTALLOWANCE.getValue()
					|| commKindVal == ProductKindEnumeration.SERVICINGBLUEPRINTALLOWANCE.getValue()
					|| commKindVal == ProductKindEnumeration.NEWBUSINESSBLUEPRINTALLOWANCE.getValue()) {
				blueprintAllTotals = blueprintAllTotals.add(allocAmount);
			} else if (commKindVal == ProductKindEnumeration.CONTRIBUTIONCONSULTINGFEEPRODUCT.getValue()
					|| commKindVal == ProductKindEnumeration.ASSETBASEDCONSULTINGFEEPRODUCT.getValue()
					|| commKindVal == ProductKindEnumeration.ADHOCINTERMEDIARYFEEPRODUCT.getValue()
					|| commKindVal == ProductKindEnumeration.INTERMEDIARYADMINISTRATIONFEEPRODUCT.getValue()
					|| commKindVal == ProductKindEnumeration.REFERRALFEEPRODUCT.getValue()
					|| commKindVal == ProductKindEnumeration.INITIALADVISORYFEEPRODUCT.getValue()
					|| commKindVal == ProductKindEnumeration.ONGOINGADVISORYFEEPRODUCT.getValue()
					|| commKindVal == ProductKindEnumeration.LEADMANAGEMENTSERVICEFEEPRODUCT.getValue()
					|| commKindVal == ProductKindEnumeration.BINDERFEEPRODUCT.getValue()) {
				feeTotals = feeTotals.add(allocAmount);
			}
		}

		contractEnquiryDTO.setCommission(commTotals);
		contractEnquiryDTO.setFees(feeTotals);
		contractEnquiryDTO.setApi(apiTotals);
		// Policy count is stored as plain text, while the other totals stay BigDecimal.
		contractEnquiryDTO.setPolicyCount(SRSUtility.formatAmount(policyCountTotals).toPlainString());
		contractEnquiryDTO.setProductionCredits(prodCreditTotals);
		contractEnquiryDTO.setBluePrintAll(blueprintAllTotals);

		return contractEnquiryDTO;
	}

	/**
	 * Adds the money provision element data to the search result.
	 * 
	 * @param contractSearchResultDTO
	 * @param allocAmount
	 * @param MoneyProvisionId
	 * @return the search result
	 */
	private ContractSearchResultDTO populateMPEDataForContract(ContractSearchResultDTO contractSearchResultDTO,
			BigDecimal allocAmount, long MoneyProvisionId) {
		FtxManagerBPO ftxManagerBPO = null;
		ParticularMoneyProvisionVO particularMoneyProvisionVO = null;
		BigDecimal balanceDue = BigDecimal.ZERO;
		BigDecimal amtPaidToDate = BigDecimal.ZERO;
		BigDecimal nextPaymentAmt = BigDecimal.ZERO;
		java.util.Date nextPayDate = null;
		java.util.Date today = new java.util.Date();

		ArrayList<MPEDTO> indivMPEDTOList = new ArrayList<MPEDTO>();
		// A null allocation passes this guard.
		if (MoneyProvisionId == 0 || (allocAmount != null && BigDecimal.ZERO.compareTo(allocAmount) == 0))
			return contractSearchResultDTO;

		try {
			ObjectReference mpeObjectRef = new ObjectReference();
			mpeObjectRef.setObjectOid(MoneyProvisionId);
			// A new remote bean instance is created for every row.
			ftxManagerBPO = ftxManagerBPOHome.create();

			particularMoneyProvisionVO = ftxManagerBPO.getMoneyProvision(new ApplicationContext(), mpeObjectRef);
			MoneySchedulerVO moneyScheduler = particularMoneyProvisionVO.getMoneyScheduler();
			if (moneyScheduler.getTypeOid() == SRSType.POOLMONEYSCHEDULER) {
				System.out.println(moneyScheduler.getStatusDescription());
			}
			if (particularMoneyProvisionVO != null) {
				Collection<MoneyProvisionElementVO> moneyProvisionVO = particularMoneyProvisionVO
						.getMoneyProvisionElements();
				List<MoneyProvisionElementVO> moneyProvisionVOList = new LinkedList<MoneyProvisionElementVO>();
				moneyProvisionVOList.addAll(moneyProvisionVO);
				// Two SingleCashFlowVO elements compare by due date and any other pair compares
				// equal; Collections.sort is stable, so equal elements keep their order.
				Collections.sort(moneyProvisionVOList, new Comparator<MoneyProvisionElementVO>() {
					@Override
					public int compare(MoneyProvisionElementVO o1, MoneyProvisionElementVO o2) {
						if (o1 instanceof SingleCashFlowVO && o2 instanceof SingleCashFlowVO) {
							return ((SingleCashFlowVO) o1).getDueDate().compareTo(((SingleCashFlowVO) o2).getDueDate());
						}
						return 0;
					}
				});

				// Initialise to 1 in order to get the first non-paid future payment from today.
				int i = 1;
				for (MoneyProvisionElementVO mpe : moneyProvisionVOList) {
					// Every element is cast to SingleCashFlowVO, so any other element type throws
					// ClassCastException.
					SingleCashFlowVO single = (SingleCashFlowVO)mpe;
					MPEDTO mpeDTO = new MPEDTO();

					mpeDTO.setIndivMpeAmount(SRSUtility.formatAmount(single.getBaseAmount().getValue()));
					mpeDTO.setIndivMpeDueDate(single.getDueDate());
					indivMPEDTOList.add(mpeDTO);

					// The mpe.dueDate is today or in the future
					if (single.getDueDate().compareTo(today) >= 0) {
						balanceDue = balanceDue.add(single.getBaseAmount().getValue());
						if (i == 1) {
							nextPaymentAmt = single.getBaseAmount().getValue();
							nextPayDate = single.getDueDate();
						}

						// i counts only the elements due today or later, so only the first of them
						// after sorting sets the next payment.
						i++;
					}
					
					
				}
				// For example, an allocation of 300 with a balance due of 200 gives 100 paid to
				// date.
				amtPaidToDate = allocAmount.subtract(balanceDue);
			}
			
			// These setters run only when the remote read succeeds; the caught not-found and
			// validation cases skip them.
			contractSearchResultDTO.setIndividualMPEDataList(indivMPEDTOList);
			contractSearchResultDTO.setMpeBalanceDue(SRSUtility.formatAmount(balanceDue));
			contractSearchResultDTO.setMpeAmtpaidToDt(SRSUtility.formatAmount(amtPaidToDate));
			contractSearchResultDTO.setMpeNextPayAmt(SRSUtility.formatAmount(nextPaymentAmt));
			contractSearchResultDTO.setMpeNextPayDueDt(nextPayDate);
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (CreateException e) {
			throw new CommunicationException(e);
		} catch (PMPNotFoundException e) {
			// A missing provision or a validation failure is logged and the row is returned
			// without schedule data.
			logger.warn(e);
		} catch (ValidationChainedException e) {
			logger.warn(e);
		}

		return contractSearchResultDTO;
	}
	/**
	 * Fills the row the same way as populateMPEDataForContract, except that each element also
	 * carries the scheduler's type oid. Only the year search uses it.
	 */
	private ContractSearchResultDTO populateMPEDataForContractFAISYearBirthdayNotices(ContractSearchResultDTO contractSearchResultDTO,
			BigDecimal allocAmount, long MoneyProvisionId) {
		FtxManagerBPO ftxManagerBPO = null;
		ParticularMoneyProvisionVO particularMoneyProvisionVO = null;
		BigDecimal balanceDue = BigDecimal.ZERO;
		BigDecimal amtPaidToDate = BigDecimal.ZERO;
		BigDecimal nextPaymentAmt = BigDecimal.ZERO;
		java.util.Date nextPayDate = null;
		java.util.Date today = new java.util.Date();

		ArrayList<MPEDTO> indivMPEDTOList = new ArrayList<MPEDTO>();
		if (MoneyProvisionId == 0 || (allocAmount != null && BigDecimal.ZERO.compareTo(allocAmount) == 0))
			return contractSearchResultDTO;

		try {
			ObjectReference mpeObjectRef = new ObjectReference();
			mpeObjectRef.setObjectOid(MoneyProvisionId);
			ftxManagerBPO = ftxManagerBPOHome.create();

			particularMoneyProvisionVO = ftxManagerBPO.getMoneyProvision(new ApplicationContext(), mpeObjectRef);
			MoneySchedulerVO moneyScheduler = particularMoneyProvisionVO.getMoneyScheduler();
			
			if (particularMoneyProvisionVO != null) {
				Collection<MoneyProvisionElementVO> moneyProvisionVO = particularMoneyProvisionVO
						.getMoneyProvisionElements();
				List<MoneyProvisionElementVO> moneyProvisionVOList = new LinkedList<MoneyProvisionElementVO>();
				moneyProvisionVOList.addAll(moneyProvisionVO);
				Collections.sort(moneyProvisionVOList, new Comparator<MoneyProvisionElementVO>() {
					@Override
					public int compare(MoneyProvisionElementVO o1, MoneyProvisionElementVO o2) {
						if (o1 instanceof SingleCashFlowVO && o2 instanceof SingleCashFlowVO) {
							return ((SingleCashFlowVO) o1).getDueDate().compareTo(((SingleCashFlowVO) o2).getDueDate());
						}
						return 0;
					}
				});

				// Initialise to 1 in order to get the first non-paid future payment from today.
				int i = 1;
				for (MoneyProvisionElementVO mpe : moneyProvisionVOList) {
					SingleCashFlowVO single = (SingleCashFlowVO)mpe;
					MPEDTO mpeDTO = new MPEDTO();

					mpeDTO.setIndivMpeAmount(SRSUtility.formatAmount(single.getBaseAmount().getValue()));
					mpeDTO.setIndivMpeDueDate(single.getDueDate());
					// The same scheduler type oid is copied onto every element of this provision.
					mpeDTO.setMoneySchedulerType(moneyScheduler.getTypeOid());
					indivMPEDTOList.add(mpeDTO);

					// The mpe.dueDate is today or in the future
					if (single.getDueDate().compareTo(today) >= 0) {
						balanceDue = balanceDue.add(single.getBaseAmount().getValue());
						if (i == 1) {
							nextPaymentAmt = single.getBaseAmount().getValue();
							nextPayDate = single.getDueDate();
						}

						i++;
					}
					
					
				}
				amtPaidToDate = allocAmount.subtract(balanceDue);
			}
			
			contractSearchResultDTO.setIndividualMPEDataList(indivMPEDTOList);
			contractSearchResultDTO.setMpeBalanceDue(SRSUtility.formatAmount(balanceDue));
			contractSearchResultDTO.setMpeAmtpaidToDt(SRSUtility.formatAmount(amtPaidToDate));
			contractSearchResultDTO.setMpeNextPayAmt(SRSUtility.formatAmount(nextPaymentAmt));
			contractSearchResultDTO.setMpeNextPayDueDt(nextPayDate);
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (CreateException e) {
			throw new CommunicationException(e);
		} catch (PMPNotFoundException e) {
			logger.warn(e);
		} catch (ValidationChainedException e) {
			logger.warn(e);
		}

		return contractSearchResultDTO;
	}

	/**
	 * Returns "Not Found" when the status is unknown or comes back null; a failure to create the
	 * SpecManager is rethrown as CommunicationException.
	 */
	private String getRequestStatusDescFromCode(long reqStatusCode) {
		String description = "Not Found";
		try {
			SpecManager specManager = specManagerLocalHome.create();
			ActualLifecycleStatus actualLifecycleStatus = specManager.getActualLifecycleStatusForID(reqStatusCode);
			if (actualLifecycleStatus != null)
				description = actualLifecycleStatus.getName();
		} catch (CreateException e) {
			throw new CommunicationException(e);
		} catch (SpecNotFoundException e) {
			// Unknown status: keep the default description
		}
		return description;
	}

	/**
	 * Builds a new list on each call; a group name it does not know yields an empty list, so
	 * contains is false.
	 */
	private ArrayList<Long> getType(String type) {
		ArrayList<Long> typeList = new ArrayList<Long>();
		if ("PARTY_TYPE".equals(type)) {
			typeList.add(SRSType.PERSON);
			typeList.add(SRSType.ORGANISATION);
			typeList.add(SRSType.COMPANY);
			typeList.add(SRSType.DIVISION);
			typeList.add(SRSType.REGION);
			typeList.add(SRSType.SUBREGION);
			typeList.add(SRSType.BRANCH);
			typeList.add(SRSType.UNIT);
			typeList.add(SRSType.REGULATORY_BODY);
		} else if ("INTERMEDIARY_TYPE".equals(type)) {
			typeList.add(SRSType.EMPLOYEE);
			typeList.add(SRSType.INTERMEDIARY);
			typeList.add(SRSType.SYSTEMUSER);
			typeList.add(SRSType.ISRUNBY);
			typeList.add(1657L);
			typeList.add(SRSType.HIERARCHY);
			typeList.add(SRSType.ISPARTOF);
			typeList.add(SRSType.REPORTSTO);
		}
		return typeList;
	}

	// Composes the warning message listing the excluded agreements
	private String formatWarningMessage(String message, Set<String> excludedAgList) {
		StringBuilder sb = new StringBuilder(message);
		sb.append("\n").append("Excluded agreements: ");

		List<String> list = new ArrayList<String>(excludedAgList);
		for (int i = 0; i < list.size(); i++) {
			if (i == list.size() - 1)
				sb.append(list.get(i));
			else
				sb.append(list.get(i)).append(",");
		}

		return sb.toString();
	}

	/**
	 * 
	 * @param sessionUser
	 * @param contractDTO
	 * @param masterPolicyNumber
	 * @param isLibertActive
	 * @return the enquiry with its search results, or null when the contract number or date type is missing
	 */ 
	public ContractEnquiryDTO searchForContractNoForYear(ISessionUserProfile sessionUser, ContractEnquiryDTO contractDTO, String masterPolicyNumber, boolean isLibertActive) {
				
		// These checks return null before the entity manager is queried.
		if(contractDTO.getContractNo() == null || "".equals(contractDTO.getContractNo()))
			return null;

		if(contractDTO.getDateType() == null || "".equals(contractDTO.getDateType()))
			return null;
		
		// When isLibertActive is false, the search runs on the master policy number, and this
		// changes the caller's DTO.
		if (!isLibertActive)
			contractDTO.setContractNo(masterPolicyNumber);
		
		List<IContractEnquiryFLO> searchByContractNo = contractEnquiryEntityManager.searchByContractNo(contractDTO, isLibertActive);
		
		
		ArrayList<ContractSearchResultDTO> contractSrchResList = new ArrayList<ContractSearchResultDTO>();
		String partyFullName = null;
		
		// The lookup list is loaded after the search but before the first description lookup.
		if(srsDescDTOList == null || srsDescDTOList.isEmpty()) {
			srsDescDTOList = loadDescriptionFromRating();
		}
		
		boolean warningMsgFlag = false;
		Set<String> excludedAgreementList = new TreeSet<String>();
		
		for (IContractEnquiryFLO enquiry : searchByContractNo) {
			
			ContractSearchResultDTO contractSearchResultDTO = new ContractSearchResultDTO();
			
			contractSearchResultDTO.setPolicyRef(enquiry.getPolicyRef());
			contractSearchResultDTO.setProductRef(getDescriptionForID("product_reference_kind", enquiry.getProductRef()));
			contractSearchResultDTO.setProductRefType(enquiry.getProductRef());
			
			// A NullPointerException from the product reference test or the benefit type lookup
			// logs the agreement code and policy and drops the row.
			try {
				if(106 == enquiry.getProductRef())
					contractSearchResultDTO.setBenefitTypeDesc(getDescriptionForID("benefit_type", enquiry.getBenefitType()));
			} catch(NullPointerException ne) {
				logger.info("<<<Error>>>" + enquiry.getSrsAgmtCode()+ "contract no"+enquiry.getPolicyRef());
				continue;
			}
			
			contractSearchResultDTO.setSrsAgmtCode(enquiry.getSrsAgmtCode());
			contractSearchResultDTO.setCommKind(getDescriptionForID("product_kind",enquiry.getCommKind()));
			contractSearchResultDTO.setCommKindValue(enquiry.getCommKind());
			
			contractSearchResultDTO.setAllocAmount(SRSUtility.formatAmount(enquiry.getAllocAmount()));
			contractSearchResultDTO.setContIncInd(getDescriptionForID("contribution_increase_indicator", enquiry.getContIncInd()));
			contractSearchResultDTO.setDpeAmt(SRSUtility.formatAmount(enquiry.getDpeAmt()));

			contractSearchResultDTO.setMovementCode(enquiry.getMovementCode());
			contractSearchResultDTO.setPartyName(partyFullName);
			
			contractSearchResultDTO.setExecutedDt(enquiry.getExecutedDate());
			
			// Rows without a money provision id are dropped, where the SQL path keeps rows with id
			// 0.
			if(enquiry.getMpId() == null) {
				continue;
			}
			
			contractSearchResultDTO = populateMPEDataForContractFAISYearBirthdayNotices(contractSearchResultDTO, enquiry.getAllocAmount(), enquiry.getMpId());

			if(sessionUser != null) {
				if(!securityManagement.canUserViewAgreementDetails(contractSearchResultDTO.getSrsAgmtCode(), contractSearchResultDTO.getHasHomePartyOid(), sessionUser)){
					if(logger.isDebugEnabled()) {
						logger.debug("### Rejecting "+ contractSearchResultDTO.getSrsAgmtCode());	
					}
					
					warningMsgFlag = true;
					excludedAgreementList.add(Long.toString(contractSearchResultDTO.getSrsAgmtCode()));
					continue; 
				} 
			}
			
			// Kept rows show the master policy number in place of the entity's policy reference.
			contractSearchResultDTO.setPolicyRef(masterPolicyNumber);
			contractSrchResList.add(contractSearchResultDTO);			
		}
		
		// The sort, totals and warning follow the same steps as searchForContractNo, over the kept
		// rows only.
		Collections.sort(contractSrchResList);
		contractDTO = populateTotalsSectionFromDTOList(contractSrchResList, contractDTO);
		contractDTO.setContractSrchResults(contractSrchResList);
		
		
		if(warningMsgFlag){
			contractDTO.setWarningMessage(formatWarningMessage("Please note that your view of the contract enquiry is limited to the transactions recorded against agreements that you have access to.",
					excludedAgreementList));
		}		

		return contractDTO;
		
	}
}
