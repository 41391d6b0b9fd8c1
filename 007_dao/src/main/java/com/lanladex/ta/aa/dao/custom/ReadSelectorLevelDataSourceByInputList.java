/*
 * Reads selector-level data source rows, each with its contract id, contract version and data
 * source id, joined to the data source's type code and name and to the contract's name. Rows are
 * excluded when DATA_ACCS_OBJ_LINK holds a row with the same contract, version and data source.
 * readResults puts a fixed sort order into the SQL and runs it with no bind parameters. It then
 * wraps the result set in a ResultsStream that the QueryHandler consumes through the ColMap
 * mappings, and closeAll releases the result set, statement and stream afterwards.
 */
package com.lanladex.ta.aa.dao.custom;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.QueryHandler;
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

public class ReadSelectorLevelDataSourceByInputList extends AnnotatedQuery {
	/**
	 * MessageFormat fills the {1} placeholder with the ORDER BY list; because MessageFormat treats
	 * single quotes as escape characters, any quoted SQL literal added to this text would need its
	 * quotes doubled. WITH UR runs the read at DB2's uncommitted-read isolation.
	 */
	private static final String SQL_TEXT = "SELECT A.CNTRC_ID \t,A.CNTRC_VER_ID \t,A.DATA_SRC_ID \t,B.DB_TYP_CD \t,B.DATA_SRC_NM \t,C.CNTRC_NM "
			+ "FROM DAO_SELR_DATA_SRC A \t,DAO_DATA_SRC B \t,DAO_CNTRC C "
			+ "WHERE A.DATA_SRC_ID = B.DATA_SRC_ID \tAND A.CNTRC_ID = C.CNTRC_ID \tAND NOT EXISTS (SELECT 1 "
			+ "\t\t\t\t\tFROM DATA_ACCS_OBJ_LINK E "
			+ "\t\t\t\t\tWHERE A.CNTRC_ID = E.CNTRC_ID "
			+ "\t\t\t\t\t\tAND A.CNTRC_VER_ID = E.CNTRC_VER_ID "
			+ "\t\t\t\t\t\tAND A.DATA_SRC_ID = E.DATA_SRC_ID) ORDER BY {1} WITH UR ";

	/**
	 * The input parameter list is empty, so this selector takes no filters; each output name is
	 * mapped through ColMap to a column selected in SQL_TEXT.
	 */
	@QuerySelector(name = "readSelectorLevelDataSourceByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({

	})
	@OutputQueryParams({
			@QueryParam(name = "contractId", type = ParamType.INT, allowsNull = false),
			@QueryParam(name = "contractVersionId", type = ParamType.INT, allowsNull = false),
			@QueryParam(name = "dataSourceId", type = ParamType.INT, allowsNull = false),
			@QueryParam(name = "databaseTypeCode", type = ParamType.SHORT, allowsNull = false),
			@QueryParam(name = "dataSourceName", type = ParamType.STRING, allowsNull = false),
			@QueryParam(name = "contractName", type = ParamType.STRING, allowsNull = false),

	})
	@ColMap({
			@Mapping(name = "contractId", column = "CNTRC_ID"),
			@Mapping(name = "contractVersionId", column = "CNTRC_VER_ID"),
			@Mapping(name = "dataSourceId", column = "DATA_SRC_ID"),
			@Mapping(name = "databaseTypeCode", column = "DB_TYP_CD"),
			@Mapping(name = "dataSourceName", column = "DATA_SRC_NM"),
			@Mapping(name = "contractName", column = "CNTRC_NM") })
	public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException{
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		String whereClause = "";
		int count = 1;
		// Passed as MessageFormat argument index 1 so that it lands in {1}; sorting on the three
		// key columns keeps rows of one contract and version together.
		String listOrder="A.CNTRC_ID, A.CNTRC_VER_ID, A.DATA_SRC_ID";

		try {
			outputDebugDetails(daoConn, inputs);
			inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			
			
			ps = conn.prepareStatement(MessageFormat.format(SQL_TEXT, whereClause,listOrder));
			
			
			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			queryHandler.handleResults(resultsStream, this, inputs);
		}
		catch (SQLException sqle) {
			// JDBC failures are rethrown as QueryException with the original exception as cause,
			// and the finally block still closes whatever was opened.
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally {
			closeAll(rs, ps, resultsStream);
		}
	}

}
