package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 *
 * Reads system users matching the given name, user id and contact criteria.
 *
 */
public class ReadSystemUserByInputList extends AnnotatedQuery {


	/**
	 * The five tables are joined through the WHERE conditions. MessageFormat replaces {0} with the
	 * optional AND conditions built from the inputs. MessageFormat treats single quotes and braces
	 * as syntax, so any literal added to this text must be escaped. The ORDER BY gives a stable
	 * order by last name, first name, then user id.
	 */
	private static final String SELECT_SYSUSR_SQL =
			
		// columns and table
		"SELECT E.LAST_NM " +
		"\t,E.FRST_NM " +
		"\t,A.USER_ID " + 
		"\t,A.SYSUSR_ID " + 
		"\t,A.ORIG_SRSRC_ID " +
		"\t,A.OWNR_SRSRC_ID " +
		"\t,A.PRSN_ID " +
		"\t,A.ACTV_FLG " + 
		"\t,A.ASSG_BU_ID " +
		"\t,A.DATA_RFSH_TS " +
		"\t,D.EADDR_TXT " +
		
		"FROM SYSUSR A " +
		"\t,PRTY_CMECH_ROLE B " +
		"\t,EPR_CMECH C " +
		"\t,EPR_EADDR D " +
		"\t,EPR_PRSN_V E " +
		 
		// criteria
		"WHERE A.PRSN_ID = E.PRSN_ID "+
		 "\tAND A.PRSN_ID = B.PRTY_ID " +
		 "\tAND B.CMECH_ID= C.CMECH_ID " +
		 "\tAND C.CMECH_ADDR_ID = D.EADDR_ID " +
		 // optional criteria built from the inputs
		 "\t{0} " +
		// order by  
		"ORDER BY E.LAST_NM ,E.FRST_NM, A.USER_ID " +
		// uncommitted read
		"WITH UR";




	/**
	 * Implement to process the input parameters for selection by each row
	 *
	 * @param daoConn the dao conn
	 * @param queryHandler the query handler
	 * @param conn the connection to the database
	 * @param inputs the inputs
	 * @param outputColumnMap the outputs
	 *
	 * @throws QueryException the query exception
	 */
	@QuerySelector(name = "readSystemUserByInputList", operation = QueryMethod.getResult)
	@InputQueryParams(value ={
			@QueryParam(name = "lastName", type = ParamType.STRING),
			@QueryParam(name = "firstName", type = ParamType.STRING),
			@QueryParam(name = "userId", type = ParamType.STRING),
			@QueryParam(name = "contactMethodCode", type = ParamType.SHORT),
			@QueryParam(name = "contactMechanismRoleCode", type = ParamType.SHORT)
		})
	@OutputQueryParams(value = {
			@QueryParam(name = "lastName", type = ParamType.STRING)
			,@QueryParam(name = "firstName", type = ParamType.STRING)
			,@QueryParam(name = "userId", type = ParamType.STRING)
			,@QueryParam(name = "systemUserId", type = ParamType.STRING)
			,@QueryParam(name = "originalSoftwareResourceId", type = ParamType.INT)
			,@QueryParam(name = "ownerSoftwareResourceId", type = ParamType.INT)
			,@QueryParam(name = "approvalElectricalAddressText", type = ParamType.STRING)
			,@QueryParam(name = "personId", type = ParamType.STRING)
			,@QueryParam(name = "activeFlag", type = ParamType.BOOLEAN)
			,@QueryParam(name = "assigmentBusinessUnitId", type = ParamType.STRING)
			,@QueryParam(name = "dataRefreshTimestamp", type = ParamType.TIMESTAMP, allowsNull=true)
			,@QueryParam(name = "emailAddressText", type = ParamType.STRING)
		})
	@ColMap (value = {
			@Mapping(name = "lastName", column = "LAST_NM")
			, @Mapping(name = "firstName", column = "FRST_NM")
			, @Mapping(name = "userId", column = "USER_ID")
			, @Mapping(name = "systemUserId", column = "SYSUSR_ID")
			, @Mapping(name = "lastName", column = "LAST_NM")
			, @Mapping(name = "firstName", column = "FRST_NM")
			, @Mapping(name = "originalSoftwareResourceId", column = "ORIG_SRSRC_ID")
			, @Mapping(name = "ownerSoftwareResourceId", column = "OWNR_SRSRC_ID")
			, @Mapping(name = "personId", column = "PRSN_ID")
			, @Mapping(name = "activeFlag", column = "activeFlag")
			, @Mapping(name = "assigmentBusinessUnitId", column = "ASSG_BU_ID")
			, @Mapping(name = "dataRefreshTimestamp", column = "DATA_RFSH_TS")
			, @Mapping(name = "emailAddressText", column = "EADDR_TXT")
			})
	public void readResults(DAOConnection daoConn
			, QueryHandler queryHandler
			, Connection conn
			, Inputs inputs
			, ColumnMap outputColumnMap
	) throws QueryException {

		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		// With no inputs this stays empty, {0} becomes blank, and every joined user is returned.
		String whereClause = "";
		// JDBC parameter indexes start at 1, and each bound value advances this once.
		int count = 1;
		String userId = null;
		String firstName = null;
		String lastName = null;
		Short contactMethodCode = null;
		Short contactMechanismRoleCode = null;


		try {

			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			
			// Each block records its value and appends its condition. The binding section below
			// must keep the same order: userId, lastName, firstName, contactMethodCode,
			// contactMechanismRoleCode.
			if (properties.containsName("userId")) {
				userId = properties.getString("userId");
				checkPropertyIsNull("userId", userId);

				// validate turns the value into a begins-with pattern, for example "SMI" becomes
				// "SMI%".
				userId = validate("userId", userId);

				whereClause += " AND A.USER_ID LIKE ? ";
			}
			
			if (properties.containsName("lastName")) {
				lastName  = properties.getString("lastName");
				checkPropertyIsNull("lastName", lastName);

				lastName = validate("lastName", lastName);
				whereClause += " AND E.LAST_NM LIKE ? ";
			}
			
			if (properties.containsName("firstName")) {
				firstName  = properties.getString("firstName");
				checkPropertyIsNull("firstName", firstName);

				firstName = validate("firstName", firstName);
				whereClause += " AND E.FRST_NM LIKE ? ";
			}
			
			if (properties.containsName("contactMethodCode")) { 
				contactMethodCode  = properties.getShort("contactMethodCode");

				whereClause += " AND C.CNTCT_METH_CD = ? ";
			}
			
			if  (properties.containsName("contactMechanismRoleCode")) { 
				contactMechanismRoleCode  = properties.getShort("contactMechanismRoleCode");
				
				whereClause += " AND B.CMECH_ROLE_CD = ? ";
			}
			

			ps = conn.prepareStatement(MessageFormat.format(SELECT_SYSUSR_SQL, whereClause));

			// For the string inputs, null here means the name was absent, because a present null
			// value was rejected above.
			if (userId != null) {
				ps.setString(count++, userId);
			}

			if (lastName != null) {
				ps.setString(count++, lastName);
			}
			
			if (firstName != null) {
				ps.setString(count++, firstName);
			}
			
			if (contactMethodCode != null) {
				ps.setShort(count++, contactMethodCode); 
			}
			
			if (contactMechanismRoleCode != null) {
				ps.setShort(count++, contactMechanismRoleCode);
			}
			
			rs = ps.executeQuery();

			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

			// The flag processor is built on the same result set, so it sees the row currently
			// being read.
			resultsStream.addDynamicProcessing(new FlagProcessor(rs));

			queryHandler.handleResults(resultsStream, this, inputs);

		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(rs, ps, resultsStream);
		}

	}

	/**
	 * Custom processor to process flag value as a row is read.
	 *
	 *
	 */
	public class FlagProcessor implements ResultsProcessor	{
		
		/**
		 * This is the query's own ResultSet, so getActiveFlag reads whichever row the cursor is on
		 * when it is called.
		 */
		private ResultSet rs;
		
		public FlagProcessor(ResultSet rs){
			this.rs = rs;
		}

		/**
		 * isProcessingComplete() This method returns true once at least one row has been processed
		 *
		 */
		@Override
		public boolean isProcessingComplete(Inputs inputs, long rowsProcessed)
				throws QueryException {
			if (rowsProcessed > 0) 
				return true;
			else 
				return false;
		}

		/**
		 * Instead of taking the value from the database as is, we are returning the corresponding boolean value that Y = true N = false.
		 *
		 * @return The boolean value indicating if the user is active or not.
		 * @throws QueryException
		 *
		 */
		public boolean getActiveFlag() throws QueryException {
			try {
				// Trimming lets a padded "Y " count as true. Any other text, including "N", gives
				// false.
				return (rs.getString("ACTV_FLG").trim().equals("Y"));
			} catch (SQLException se) {
				throw new QueryException(se.getMessage(), se);
			}
		}
	}


	/**
	 * Validates user input and transforms it to be used in SQL with the LIKE operator.
	 *
	 * @param columnName The name of the input, used in the error message.
	 * @param columnValue The user input string to be processed.
	 * @return The string with % appended signaling a character represents 0 or more characters.
	 *
	 */
	private String validate(String columnName, String columnValue) throws QueryException { 

		if (columnValue.isEmpty()) {
			throw new QueryException("This is a begins with search, a value is required for " + columnName);
		}

		//cannot begin with %
		if (columnValue.charAt(0) == '%') {
			// Only a leading % is rejected. A % later in the value still acts as a wildcard, for
			// example "A%N" becomes "A%N%".
			throw new QueryException("This is a begins with search, cannot pass wildcard as " +
										"first character for " + columnName);
		}

		return columnValue + "%";
	}

}
