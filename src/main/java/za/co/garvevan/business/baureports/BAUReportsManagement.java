/*
 * Builds two kinds of report extract as CSV files and mails them to the requester, and keeps a
 * cached list of rating descriptions. Each extract runs in two stages. First, a filtered query
 * runs against the agreement database, and its rows are copied into a newly created table in the
 * temp schema of the account database. Second, a query runs against the account database, and its
 * result is written to a file under C:/BAU/ and attached to an email. Query texts and optional
 * filter fragments are read by name through SRSJAXBReader. Each filter fragment has its #?#
 * placeholder filled and is appended to the base query. The public entry points store a new
 * DBAccessor in a field, and the private final-stage methods reuse it, so those methods must run
 * after it is set.
 */
package za.co.garvevan.business.baureports;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

import za.co.garvevan.business.xmlreaders.ISRSJAXBReader;
import za.co.garvevan.business.xmlreaders.SRSJAXBReader;
import za.co.garvevan.database.DBAccessor;
import za.co.garvevan.database.PreparedStatementObject;
import za.co.garvevan.database.QueryObject;
import za.co.garvevan.dto.baureports.DPEExtractDTO;
import za.co.garvevan.dto.baureports.VEDExtractDTO;
import za.co.garvevan.dto.common.ValuesDTO;
import za.co.garvevan.dto.rating.SRSDescriptionDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.communication.MailHelper;
import za.co.garvevan.xml.queries.Query;
import za.co.garvevan.xml.queries.QueryParameter;

@Stateless(name = "BAUReportsManagement")
public class BAUReportsManagement implements IBAUReportsManagement {

	/**
	 * Injected by the container under this resource name; only the first-stage DPE and VED queries
	 * run against this source.
	 */
	@Resource(name = "AgreementDatasource")
	DataSource agmtDatasource;
	@Resource(name = "RatingDatasource")
	DataSource ratingDatasource;
	/**
	 * Holds both the replica tables built from agreement rows and the second-stage queries that
	 * read them.
	 */
	@Resource(name = "AccountDatasource")
	DataSource accountDataSource;
	private Logger logger = Logger.getLogger(BAUReportsManagement.class);
	/**
	 * Replaced on every extract or description load by getDBAccessorForBAUExtracts; the private
	 * final-stage methods rely on the value set by their caller.
	 */
	private DBAccessor dbAccessor = null;
	/**
	 * Per-instance cache of descriptions: null means not loaded yet or the last load failed.
	 */
	public List<SRSDescriptionDTO> srsDescDTOList;
	
	
	@Override
	public List<SRSDescriptionDTO> loadDescriptionFromRating(){
		// Once loaded, the cached list is returned as is and the rating database is not queried
		// again.
		if(srsDescDTOList != null){
			return srsDescDTOList;
		}
		QueryObject queryObj = null;
		ResultSet resultSet = null;
		dbAccessor = getDBAccessorForBAUExtracts();
		srsDescDTOList = new ArrayList<>();
		ISRSJAXBReader reader = new SRSJAXBReader();
		Query query  = reader.getDatabaseQuery("Rating", "RATING_DESC_QUERY_ALL");
		String ratingQry = query.getQuery();
		ArrayList<String> allowedDescName = new ArrayList<>();
		allowedDescName.add("product_reference_kind");
		allowedDescName.add("benefit_type");
		allowedDescName.add("frequency_kind");
		allowedDescName.add("product_kind");
		allowedDescName.add("contribution_increase_indicator");
		allowedDescName.add("agreement_kind");
		// Builds a quoted, comma-separated list for the IN-style placeholder: the six names give
		// 'product_reference_kind','benefit_type',...,'agreement_kind', with a comma after every
		// item but the last.
		StringBuilder allowedNameTypes = new StringBuilder("");
		for (int i = 0; i < allowedDescName.size(); i++) {
			String str = allowedDescName.get(i);
			if (i != allowedDescName.size() - 1) {
				allowedNameTypes.append("'").append(str).append("',");
			} else {
				allowedNameTypes.append("'").append(str).append("'");
			}
		}
		ratingQry = ratingQry.replace("#?#", allowedNameTypes.toString());
		try{
			queryObj = dbAccessor.doQuery(ratingQry, ratingDatasource);
			resultSet = queryObj.getResultSet();
			// A null result set leaves the new empty list cached, so later calls return the empty
			// list without querying again.
			while(resultSet!=null && resultSet.next()){
				SRSDescriptionDTO descriptionDTO = new SRSDescriptionDTO(resultSet.getString("NAME")
						, resultSet.getInt("REFERENCE"), resultSet.getString("DESCRIPTION"));
				srsDescDTOList.add(descriptionDTO);
			}
		}catch(SQLException e){
			// The rows read before the failure are still returned, but the cache is cleared so
			// that the next call retries the whole load.
			logger.error("SQL Exception caused - Unable to retrieve descriptions from rating", e);
			List<SRSDescriptionDTO> partialList = srsDescDTOList;
			srsDescDTOList = null;
			return partialList;
		}
		
		return srsDescDTOList;
	}
	
	@Override
	public void generateDPEExtract(DPEExtractDTO extractDTO) throws DataNotFoundException{
		// A null request or a missing query entry ends the call quietly, with no extract and no
		// exception.
		if(extractDTO == null){
			return;
		}
		QueryObject queryObject = null;
		dbAccessor = getDBAccessorForBAUExtracts();
		ResultSet resultSet = null;
		String dpeAgmtQry = null;
		ISRSJAXBReader reader = new SRSJAXBReader();
		Query query  = reader.getDatabaseQuery("Agreement", "DPE_EXTRACT_QRY_AGMT");
		if(query==null){
			return;
		}
		dpeAgmtQry = query.getQuery();
		ArrayList<QueryParameter> queryParamterList  = query.getQueryParameter();
		// Filters are appended before the date clause, and the date clause before " WITH UR",
		// because each step appends to the end of the text. Invalid free-text values raise
		// IllegalArgumentException here, outside the try, so it reaches the caller unwrapped.
		dpeAgmtQry = populateDPEExtractQryParameters(dpeAgmtQry, queryParamterList, extractDTO);
		dpeAgmtQry = dpeAgmtQry.concat(" WITH UR");
		logger.debug("The SQL Query in generateDPEExtract - " + dpeAgmtQry);
		try {
			// JDBC positions 1 and 2 take the from and to dates, so the first two placeholders in
			// the assembled query must be those dates.
			List<PreparedStatementObject> prepStatementObjs = new ArrayList<>(2);
			prepStatementObjs.add(new PreparedStatementObject(1, extractDTO.getDateFrom()));
			prepStatementObjs.add(new PreparedStatementObject(2, extractDTO.getDateTo()));
			queryObject = dbAccessor.doQuery(dpeAgmtQry,agmtDatasource, prepStatementObjs);
			resultSet = queryObject.getResultSet();
			if(resultSet==null){
				throw new DataNotFoundException("No Rows Found from Agreement Database....Please change the Search Criteria and try again!");
			}
			// Copies the agreement rows into temp.role_mpe in the account database, which the
			// account-side DPE query then reads.
			dbAccessor.createReplicaTableOnAnotherDatabaseUsingResultSet(resultSet, accountDataSource, "temp", "role_mpe");
			this.generateFinalDPEExtract(extractDTO,accountDataSource);
		} catch (SQLException e) {
			logger.error("SQL Exception caused - in generateDPEExtract", e);
			throw new CommunicationException(e);
		}
		catch(DataNotFoundException de){
			throw de;
		}
		catch(Exception e){
			logger.error("Severe Exception caused - in generateDPEExtract",e);
			throw new CommunicationException(e);
		}
	}
	
	private void generateFinalDPEExtract(DPEExtractDTO extractDTO, DataSource dataSource) throws DataNotFoundException{
		QueryObject queryObject = null;
		String dpeAccQry = null;
		String qcId = extractDTO.getQualityCentreId();
		String emailId = extractDTO.getEmailId();
		// The file name is built as C:/BAU/QC<id>.csv. Slashes and backslashes in the id become
		// underscores, so an id of 12/3 gives C:/BAU/QC12_3.csv, and a null id gives QCnull.csv.
		StringBuilder filename = new StringBuilder("C:/BAU/");
		ISRSJAXBReader reader = new SRSJAXBReader();
		Query query  = reader.getDatabaseQuery("Account", "DPE_EXTRACT_QRY_ACC");
		if(query==null){
			return;
		}
		dpeAccQry = query.getQuery();
		logger.debug("The SQL Query in generateFinalDPEExtract - " + dpeAccQry);
		try {
			// The account-side DPE query has no bind values, because the dates were already
			// applied when the replica table was filled.
			queryObject = dbAccessor.doQuery(dpeAccQry,dataSource);
			if(queryObject==null){
				throw new DataNotFoundException("No Rows Found from Account Database....Please change the Search Criteria and try again!");
			}
			filename.append("QC").append(String.valueOf(qcId).replaceAll("[\\\\/]", "_")).append(".").append("csv");
			File export = queryObject.exportToCSVFile(filename.toString());
			// The greeting uses the text before the first '@' of the email id. The mail goes to
			// and from that same id, with subject QC<id> and the CSV attached.
			String user = emailId.substring(0, emailId.indexOf("@"));
			MailHelper mailHelper = new MailHelper();
			logger.debug("\nEmailing file to "+emailId);
			mailHelper.sendMail(new String[]{emailId},
					emailId, 
					"QC"+qcId, "Hi "+user+"\n\n, The DPE Extract is located here - \\\\"+filename.toString(), new File[]{export});
			System.out.println("Emailing Succesfull");
		} catch (SQLException e) {
			logger.error("SQL Exception caused - in generateFinalDPEExtract", e);
			throw new CommunicationException(e);
		} 
		catch(IOException e){
			logger.error("IO Exception caused while exporting to CSV",e);
			throw new CommunicationException(e);
		}
		catch(AddressException e){
			logger.error("Address Exception caused while sending the CSV file to emailid",e);
			throw new CommunicationException(e);
		}
		catch(NamingException e){
			logger.error("Naming Exception caused while sending the CSV file to emailid",e);
			throw new CommunicationException(e);	
		}
		catch(MessagingException e){
			logger.error("Messaging Exception caused while sending the CSV file to emailid",e);
			throw new CommunicationException(e);	
		}
 	
	}

	/**
	 * This method is used to generate VED Extract file.
	 * @param extractDTO
	 * @throws DataNotFoundException
	 */
	@Override
	public void generateVEDExtract(VEDExtractDTO extractDTO) throws DataNotFoundException{
		
		// As in the DPE extract, a null request or a missing query entry returns without doing
		// anything.
		if(extractDTO == null){
			return;
		}
		QueryObject queryObject = null;
		dbAccessor = getDBAccessorForBAUExtracts();
		ResultSet resultSet = null;
		String vedAgmtQry = null;
		ISRSJAXBReader reader = new SRSJAXBReader();
		Query query  = reader.getDatabaseQuery("Agreement", "VED_EXTRACT_QRY_AGMT");
		if(query==null){
			return;
		}
		vedAgmtQry = query.getQuery();

		ArrayList<QueryParameter> queryParamterList  = query.getQueryParameter();
		vedAgmtQry = populateVEDExtractQryParameters(vedAgmtQry, queryParamterList, extractDTO);
		vedAgmtQry = vedAgmtQry.concat(" WITH UR");
		logger.debug("The SQL Query in generateVEDExtract - " + vedAgmtQry);
		
		try {
			// Unlike the DPE flow, this agreement query binds no dates. The date range is applied
			// only in the account-side query.
			queryObject = dbAccessor.doQuery(vedAgmtQry,agmtDatasource);
			resultSet = queryObject.getResultSet();
			if(resultSet==null){
				throw new DataNotFoundException("No Rows Found from Agreement Database....Please change the Search Criteria and try again!");
			}
			// The VED rows go to temp.accnt, which the account-side VED query reads.
			dbAccessor.createReplicaTableOnAnotherDatabaseUsingResultSet(resultSet, accountDataSource, "temp", "accnt");
			this.generateFinalVEDExtract(extractDTO,accountDataSource);
		} catch (SQLException e) {
			logger.error("SQL Exception caused - in generateVEDExtract", e);
			throw new CommunicationException(e);
		}
		catch(DataNotFoundException de){
			throw de;
		}
		catch(Exception e){
			logger.error("Severe Exception caused - in generateVEDExtract",e);
			throw new CommunicationException(e);
		}
	}

	private void generateFinalVEDExtract(VEDExtractDTO extractDTO, DataSource dataSource) throws DataNotFoundException {
		QueryObject queryObject = null;
		String vedAccQry = null;
		String qcId = extractDTO.getQualityCentreId();
		String emailId = extractDTO.getEmailId();
		StringBuilder filename = new StringBuilder("C:/BAU/");
		ISRSJAXBReader reader = new SRSJAXBReader();
		Query query  = reader.getDatabaseQuery("Account", "VED_EXTRACT_QRY_ACC");
		if(query==null){
			return;
		}
		vedAccQry = query.getQuery();
		
		ArrayList<QueryParameter> queryParamterList  = query.getQueryParameter();
		StringBuilder vedAccQryBuilder = new StringBuilder(vedAccQry);
		// Only the parameter named PostedDate is appended. If there are several with that name,
		// each one is appended in list order.
		for (QueryParameter parameter : queryParamterList) {
			if(parameter.getName().equals("PostedDate")){
				vedAccQryBuilder.append(parameter.getParameter());
			}
		}
		
		// Append order by and UR clause to the qry.
		vedAccQry = vedAccQryBuilder.append(" order by 1 desc").append(" WITH UR").toString();
		logger.debug("The SQL Query in generateFinalVEDExtract - " + vedAccQry);
		System.out.println("########Qry-"+ vedAccQry);
		try {
			// The dates are bound here because the PostedDate fragment added above is where the
			// date placeholders for this stage come from.
			List<PreparedStatementObject> prepStatementObjs = new ArrayList<>(2);
			prepStatementObjs.add(new PreparedStatementObject(1, extractDTO.getDateFrom()));
			prepStatementObjs.add(new PreparedStatementObject(2, extractDTO.getDateTo()));
			queryObject = dbAccessor.doQuery(vedAccQry,dataSource,prepStatementObjs);
			if(queryObject==null){
				throw new DataNotFoundException("No Rows Found from Account Database....Please change the Search Criteria and try again!");
			}
			System.out.println("VED Extract Generated Succesfully");
			// Uses the same C:/BAU/QC<id>.csv naming as the DPE extract, so a DPE and a VED run
			// for the same id write to the same path.
			filename.append("QC").append(String.valueOf(qcId).replaceAll("[\\\\/]", "_")).append(".").append("csv");
			File export = queryObject.exportToCSVFile(filename.toString());
			String user = emailId.substring(0, emailId.indexOf("@"));
			MailHelper mailHelper = new MailHelper();
			logger.debug("\nEmailing file to "+emailId);
			mailHelper.sendMail(new String[]{emailId},
					emailId, 
					"QC"+qcId, "Hi "+user+"\n\n, The VED Extract is located here - \\\\"+filename.toString(), new File[]{export});
			System.out.println("Emailing Succesfull");
		} catch (SQLException e) {
			logger.error("SQL Exception caused - in generateFinalVEDExtract", e);
			throw new CommunicationException(e);
		} 
		catch(IOException e){
			logger.error("IO Exception caused while exporting to CSV",e);
			throw new CommunicationException(e);
		}
		catch(AddressException e){
			logger.error("Address Exception caused while sending the CSV file to emailid",e);
			throw new CommunicationException(e);
		}
		catch(NamingException e){
			logger.error("Naming Exception caused while sending the CSV file to emailid",e);
			throw new CommunicationException(e);	
		}
		catch(MessagingException e){
			logger.error("Messaging Exception caused while sending the CSV file to emailid",e);
			throw new CommunicationException(e);	
		}
	}

	private String populateDPEExtractQryParameters(String dpeAgmtQry,
			ArrayList<QueryParameter> qryParamList, DPEExtractDTO extractDTO) {
		StringBuilder finalQry = new StringBuilder(dpeAgmtQry);
		// A list filter is active only when its list is non-null and non-empty. The
		// agreement-number filter is active only when its text is non-blank after trimming.
		boolean includeCommKindFlg = extractDTO.getCommKinds()!=null&&extractDTO.getCommKinds().size()>0;
		boolean includeAgKindFlg = extractDTO.getAgreementKinds()!=null&&extractDTO.getAgreementKinds().size()>0;
		boolean includeProductRefFlg = extractDTO.getProductReferences()!=null&&extractDTO.getProductReferences().size()>0;
		boolean includeAgNumFlg = extractDTO.getAgreementNumbers()!=null && !"".equals(extractDTO.getAgreementNumbers().trim());
		boolean includeBenefitTypeFlg = extractDTO.getBenefitTypes()!=null&&extractDTO.getBenefitTypes().size()>0;
		boolean includePremFreqFlg = extractDTO.getPremiumFrequencies()!=null&&extractDTO.getPremiumFrequencies().size()>0;
		boolean includeContrIncIndFlg = extractDTO.getContrIncrIndicators()!=null&&extractDTO.getContrIncrIndicators().size()>0;
		String parameters = "";
		// Fragments are appended in the order of the configured parameter list, not the order of
		// the checks below. Parameters with no active filter hit continue, so the previous
		// fragment is not appended again.
		for (QueryParameter queryParameter : qryParamList) {
			if("CommKind".equals(queryParameter.getName()) && includeCommKindFlg){
				// For a fragment such as " and x in (#?#)" with ids 4 and 5, this gives " and x in
				// (4,5)".
				parameters = queryParameter.getParameter().replace("#?#", this.getParameterFromList(extractDTO.getCommKinds()));
			}else if("ProdRef".equals(queryParameter.getName()) && includeProductRefFlg){
				parameters = queryParameter.getParameter().replace("#?#",this.getParameterFromList(extractDTO.getProductReferences()));
			}else if("AgmtKind".equals(queryParameter.getName()) && includeAgKindFlg){
				parameters = queryParameter.getParameter().replace("#?#", this.getParameterFromList(extractDTO.getAgreementKinds()));
			}else if("AgmtNo".equals(queryParameter.getName()) && includeAgNumFlg){
				parameters = queryParameter.getParameter().replace("#?#", checkedQueryValue(extractDTO.getAgreementNumbers()));
			}else if("BenType".equals(queryParameter.getName()) && includeBenefitTypeFlg){
				parameters = queryParameter.getParameter().replace("#?#", this.getParameterFromList(extractDTO.getBenefitTypes()));
			}else if("PremFreq".equals(queryParameter.getName()) && includePremFreqFlg){
				parameters = queryParameter.getParameter().replace("#?#", this.getParameterFromList(extractDTO.getPremiumFrequencies()));
			}else if("ContIncrInd".equals(queryParameter.getName()) && includeContrIncIndFlg){
				parameters = queryParameter.getParameter().replace("#?#", this.getParameterFromList(extractDTO.getContrIncrIndicators()));
			}else{
				continue;
			}
			finalQry.append(parameters);
		}
		// The date clause is chosen by the DTO's date type and always goes after all the filters.
		return populateDateRangeFromQueryParam(finalQry, qryParamList, extractDTO);
	}

	
	private String populateVEDExtractQryParameters(String vedAgmtQry,
			ArrayList<QueryParameter> qryParamList, VEDExtractDTO extractDTO) {
		StringBuilder finalQry = new StringBuilder(vedAgmtQry);
		// Only the 13-digit code and the agreement number can narrow the VED query; both are
		// skipped when null or blank.
		boolean includeThirteenDigFlg = extractDTO.getThriteendigCode()!=null&&!extractDTO.getThriteendigCode().trim().equals("");
		boolean includeAgNoFlg = extractDTO.getAgreementNumber()!=null&&!extractDTO.getAgreementNumber().trim().equals("");
		String parameters = "";
		for (QueryParameter queryParameter : qryParamList) {
			if("ThirteenDig".equals(queryParameter.getName()) && includeThirteenDigFlg){
				parameters = queryParameter.getParameter().replace("#?#", checkedQueryValue(extractDTO.getThriteendigCode()));
			}else if("AgmtNo".equals(queryParameter.getName()) && includeAgNoFlg){
				parameters = queryParameter.getParameter().replace("#?#", checkedQueryValue(extractDTO.getAgreementNumber()));
			}else{
				continue;
			}
			finalQry.append(parameters);
		}
		return finalQry.toString();
	}
	
	/**
	 * Accepts one or more alphanumeric tokens separated by commas, with optional whitespace around
	 * them. "AB12 , 77" is returned unchanged, while "AB-12", "A;B" and an empty string throw. The
	 * value must be non-null; callers check this before the call.
	 */
	private String checkedQueryValue(String value) {
		if (!value.matches("\\s*[A-Za-z0-9]+(\\s*,\\s*[A-Za-z0-9]+)*\\s*")) {
			throw new IllegalArgumentException("Invalid query parameter value: only comma separated alphanumeric values are allowed");
		}
		return value;
	}
	
	/**
	 * Gets a comma separated string from a list of <code>ValuesDTO</code>, where
	 * the id is concatenated separted by commas
	 * 
	 * @param list
	 *            The list of <code>ValuesDTO</code> objects to extract the ids
	 *            from
	 * @return The string containing all the ids
	 */
	private String getParameterFromList(List<ValuesDTO> list) {
		StringBuilder ret = new StringBuilder("");

		// Ids are joined without quotes, with a comma between items and none after the last, so
		// ids 3, 7 and 9 give "3,7,9". An empty list gives "".
		for (int i = 0; i < list.size(); i++) {
			ValuesDTO valuesDTO = list.get(i);
			if (i != list.size() - 1) {
				ret.append(valuesDTO.getId()).append(",");
			} else {
				ret.append(valuesDTO.getId());
			}
		}
		return ret.toString();
	}
	
	/**
	 * Populates the Date Range from the QueryParameter constants based on the DateType in extractDTO
	 * @param dpeAgmtQryBuilder
	 * 					The string builder object containing the qry to build
	 * @param qryParamList
	 * 					The List containing the QueryParameter obj for each specific query parameter
	 * @param extractDTO
	 * 					The DPEExtractDTO object containing the DateType value
	 * @return
	 * 					Returns the query - with range clause attached
	 */
	private String populateDateRangeFromQueryParam(StringBuilder dpeAgmtQryBuilder, 
			ArrayList<QueryParameter> qryParamList,DPEExtractDTO extractDTO){
		// getDateType() must be non-null. If no parameter name matches its id, no date clause is
		// appended at all.
		for (QueryParameter parameter : qryParamList) {
			if(parameter.getName().equals(extractDTO.getDateType().getId())){
				dpeAgmtQryBuilder.append(parameter.getParameter());
			}
		}
		return dpeAgmtQryBuilder.toString();
	}
	
	private DBAccessor getDBAccessorForBAUExtracts(){
		// Anonymous subclass that overrides only the replica-table copy; every other DBAccessor
		// behaviour is inherited.
		DBAccessor accessor = new DBAccessor(){
			
			@Override
			public String createReplicaTableOnAnotherDatabaseUsingResultSet(ResultSet data, DataSource newDatabase, String schemaName, String newTableName) throws SQLException{
				if(data==null || newDatabase==null){
					throw new SQLException("Resultset passed in is null, a resultset can not be null to copy");
				}else{
					ResultSetMetaData meta = data.getMetaData();
					int noCols = meta.getColumnCount();
					
					if(schemaName ==null || newTableName ==null){
						throw new SQLException("Copy to database schema name is null or the table name is null, can not copy results using null values");
					}else{
						String tempTableName = schemaName+"."+newTableName;
						try{
							// Removes any earlier copy of the table so that each run starts from
							// an empty, newly defined table with the current result set's columns.
							this.doUpdateQuery("delete from "+tempTableName,newDatabase);
							this.doUpdateQuery("drop table "+tempTableName,newDatabase);
						}catch(Exception e){
							// the table may not exist yet
						}
						// Column types are mapped from JDBC type codes. Unmapped types become
						// varchar(50), except a column named ID, which becomes bigint. For ID as
						// text and AMT as DECIMAL, this gives "create table temp.role_mpe (ID
						// bigint,AMT decimal(20,2))".
						String tableCreate = "create table "+tempTableName+" (";
						for(int i = 1; i <= noCols; i++) {
							String colName = meta.getColumnName(i);
							int type = meta.getColumnType(i);
							tableCreate +=colName+" ";
							if(type==Types.DECIMAL){
								tableCreate += "decimal(20,2)";
							}else if(type==Types.BIGINT){
								tableCreate += "bigint";
							}else if(type==Types.SMALLINT){
								tableCreate += "smallint";
							}else if(type==Types.INTEGER){
								tableCreate += "integer";
							}else if(type==Types.DATE){
								tableCreate += "date";
							}else if(type==Types.TIMESTAMP){
								tableCreate += "timestamp";
							}else if(type==Types.TIME){
								tableCreate += "time";
							}else{
								if(colName.equals("ID")){
									tableCreate += "bigint";
								}else{
									tableCreate += "varchar(50)";
								}
							}
							if(i!=noCols){
								tableCreate+=",";
							}
						}
						tableCreate+=")";
						this.doUpdateQuery(tableCreate,newDatabase);
						
						int records = 0;
						ArrayList<String> queries = new ArrayList<String>();
						// Reads every remaining row of the source once and builds one literal
						// INSERT statement per row.
						while(data!=null && !data.isAfterLast() && data.next()) {
							records++;
							String query = "insert into "+tempTableName+" values(";
							
							for(int i = 1; i <=noCols; i++) {
								String colName = meta.getColumnName(i);
								int type = meta.getColumnType(i);
								
								// Codes 2 to 11 take in the JDBC numeric codes NUMERIC through
								// DOUBLE. Those codes, together with BIGINT, TINYINT and BIT, are
								// written unquoted; a null value among them becomes the text null.
								if((type > 1 && type < 12) || type == Types.BIGINT || type == Types.TINYINT || type == Types.BIT) {
									query +=data.getString(colName);
								}else{
									String val = data.getString(colName);
									if(val!=null){
										// Single quotes are doubled so that a value like O'Neil
										// becomes 'O''Neil'. A null value is appended as bare
										// null, which the insert treats as SQL NULL.
										if(val.contains("'")){
											val = val.replaceAll("'", "''");
										}
										query += "'"+val+"'";
									}else{
										query += val;
									}
								}
								if(i!=noCols){
									query+=",";
								}
							} 
							
							query+=")";
							queries.add(query);
							
						}
						try{
							if(data!=null){
								// Rewinds the source cursor so that its rows can be read again. A
								// failure here is only logged, and the inserts still run.
								data.beforeFirst();
							}
						}catch(SQLException e){
							BAUReportsManagement.this.logger.error("Could not move resultset to the first row, Still executing the update msg: "+e.getMessage());
						}
						// All inserts are sent together as a batch after the rows have been read.
						// The qualified table name is returned, for example temp.accnt.
						this.doBatchQueries(queries,newDatabase);
						return tempTableName;
					}
				}
			}
		};
		return accessor;
	}
}
