/*
 * Reads every row of MERC_CTG_USER_REL with five columns, ordered by category id and then user id,
 * and streams them to the QueryHandler. The selector declares no inputs. readResults builds the
 * SQL by filling the {0} slot of SQL_TEXT with whereClause, then prepares and runs it without
 * binding any parameters. It passes the result set, statement and stream to closeAll in finally.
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
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

public class ReadMerchandiseClassCategoryUserRelationshipByInputList extends AnnotatedQuery {
	/**
	 * WHERE 1=1 is always true, so any text placed at {0} can start with AND and still form valid
	 * SQL. The template contains no single quotes, which MessageFormat would treat as escape
	 * characters.
	 */
	private static final String SQL_TEXT = 
	"SELECT A.MERC_CTGRY_ID " +
	"\t,A.APPL_USER_ID " +
	"\t,A.LAST_UPD_SYSUSR_ID " +
	"\t,A.LAST_UPD_TS " +
	"\t,A.APPL_ROLE_CD " +
	"FROM MERC_CTG_USER_REL A " +
	"WHERE 1=1  " + 
	"\t{0} ORDER BY MERC_CTGRY_ID, APPL_USER_ID WITH UR ";
	
	@QuerySelector(operation=QueryMethod.getResult, name = "readMerchandiseClassCategoryUserRelationshipByInputList")
	@InputQueryParams({    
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
		// Because this stays empty, MessageFormat turns the template into WHERE 1=1 followed
		// directly by whitespace and ORDER BY, which applies no row filter.
		String whereClause = "";
		int count=1;

		try {

			// If debugging, output the debug details.
			outputDebugDetails(daoConn, inputs);

			inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			// Create the query
			ps = conn.prepareStatement(MessageFormat.format(SQL_TEXT, whereClause));

			// Run the query.
			rs = ps.executeQuery();

			// handle results
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// The handler reads the rows inside this call, before the finally block passes them to
			// closeAll.
			queryHandler.handleResults(resultsStream, this, inputs);
		}
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally {
			closeAll(rs, ps, resultsStream);
		}
	}
}
