/*
 * Fetches the MERC_CTG_USER_REL rows for one merchandise class category and one application user,
 * and streams the audit columns and role code to the QueryHandler. readResults first checks both
 * inputs: stringValidate caps their lengths at 4 and 150 characters, then checkPropertyIsNull is
 * applied. Only after that is the statement prepared, so bad input is reported before any database
 * work. The two values are bound in placeholder order, the query runs, and the result goes to the
 * handler as a ResultsStream, with closeAll called in finally.
 */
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
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadMerchandiseClassCategoryUserRelationship extends AnnotatedQuery {
	/**
	 * Both placeholders are equality filters, category first and then user, and the bind order in
	 * readResults must match. WITH UR is DB2 uncommitted read.
	 */
	private static final String SQL_TEXT = 
	"SELECT A.LAST_UPD_SYSUSR_ID " + 
	"\t,A.LAST_UPD_TS " +
	"\t,A.APPL_ROLE_CD " +
	"FROM MERC_CTG_USER_REL A " +
	"WHERE A.MERC_CTGRY_ID = ?  " +
	"\tAND A.APPL_USER_ID = ?  " +
	"ORDER BY MERC_CTGRY_ID, APPL_USER_ID WITH UR ";
	
	@QuerySelector(operation=QueryMethod.getResult, name = "readMerchandiseClassCategoryUserRelationship")
	@InputQueryParams({    
		// Both inputs are declared required and non-null. Among the outputs below, only
		// applicationRoleCode is marked as allowing null.
		@QueryParam(name = "merchandiseClassCategoryId", type = ParamType.STRING, allowsNull=false, optional=false),
		@QueryParam(name = "applicationUserId", type = ParamType.STRING, allowsNull=false, optional=false),
	})
	@OutputQueryParams({
		@QueryParam(name = "merchandiseClassCategoryId", type = ParamType.STRING),		
		@QueryParam(name = "applicationUserId", type = ParamType.STRING),		
		@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),		
		@QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP),		
		@QueryParam(name = "applicationRoleCode", type = ParamType.INT, allowsNull=true)
		})
	@ColMap({ 
		@Mapping(name = "merchandiseClassCategoryId", column = "MERC_CTGRY_ID"),
		@Mapping(name = "applicationUserId", column = "APPL_USER_ID"),
		@Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
		@Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS"),
		@Mapping(name = "applicationRoleCode", column = "APPL_ROLE_CD")
		})
	public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, 
			Inputs inputs, ColumnMap outputColumnMap)
	throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		int count=1;

		try {

			// If debugging, output the debug details.
			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			// property validation on merchandiseClassCategoryId on String type
			String merchandiseClassCategoryId = properties.getString("merchandiseClassCategoryId");
			// A null value passes stringValidate untouched, so the null case is left to the
			// checkPropertyIsNull call that follows.
			stringValidate("merchandiseClassCategoryId", 4, merchandiseClassCategoryId);
			// null check on merchandiseClassCategoryId on String type
			checkPropertyIsNull("merchandiseClassCategoryId", merchandiseClassCategoryId);

			// property validation on applicationUserId on String type
			String applicationUserId = properties.getString("applicationUserId");
			stringValidate("applicationUserId", 150, applicationUserId);
			// null check on applicationUserId on String type
			checkPropertyIsNull("applicationUserId", applicationUserId);

			// Create the query
			ps = conn.prepareStatement(SQL_TEXT);

			// Index 1 takes the category id and index 2 the user id, matching the order of the ?
			// marks in SQL_TEXT.
			ps.setString(count++, merchandiseClassCategoryId);	
			ps.setString(count++, applicationUserId);	
			// Run the query.
			rs = ps.executeQuery();

			// handle results
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream, this, inputs);
		}
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally {
			closeAll(rs, ps, resultsStream);
		}
	}

	/**
	 * Rejects a value longer than length characters, as counted by String.length. Null values, and
	 * values at or below the limit, return silently. For example, with length 4, "ABCD" passes,
	 * while "ABCDE" throws a ValidationException tagged with businessName whose message reads text
	 * "ABCDE" longer than allowed length of 4.
	 */
	private static void stringValidate(String businessName, int length, String stringValue)
	throws PropertyNotFoundException, ValidationException {
		if (stringValue != null) {
			if (stringValue.length() > length) {
				throw new ValidationException(
					new StringBuilder("text \"")
					.append(stringValue)
					.append("\" longer than allowed length of ")
					.append(length)
					.toString(),
					businessName);
			}
		}
	}
}
