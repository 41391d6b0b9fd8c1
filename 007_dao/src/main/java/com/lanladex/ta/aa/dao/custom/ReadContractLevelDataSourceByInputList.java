/*
 * Lists contract/data-source pairings that have no matching link row, joined with contract and
 * data-source details. The selector declares no inputs and binds no parameters. It fills the ORDER
 * BY slot through MessageFormat, runs the query, hands a ResultsStream to the QueryHandler, and
 * passes everything to closeAll at the end.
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

public class ReadContractLevelDataSourceByInputList extends AnnotatedQuery {

	/**
	 * NOT EXISTS keeps only rows with no DATA_ACCS_OBJ_LINK entry matching on all three keys:
	 * contract id, data-source id and contract version id. WITH UR asks DB2 for uncommitted-read
	 * isolation. {1} receives the ordering columns.
	 */
	private static final String SQL_TEXT = "SELECT A.CNTRC_ID " +
			"\t,A.CNTRC_VER_ID " +
			"\t,A.DATA_SRC_ID " +
			"\t,C.DB_TYP_CD " +
			"\t,B.CNTRC_NM " +
			"\t,C.DATA_SRC_NM " +
			"FROM DAO_CNTRC_DATA_SRC A " +
			"\t,DAO_CNTRC B " +
			"\t,DAO_DATA_SRC C " +
			"WHERE NOT EXISTS(SELECT 1 " +
			"FROM DATA_ACCS_OBJ_LINK E " +
			"WHERE A.CNTRC_ID = E.CNTRC_ID " +
			"\tAND A.DATA_SRC_ID = E.DATA_SRC_ID " +
			"\tAND A.CNTRC_VER_ID = E.CNTRC_VER_ID) " +
			"\tAND A.CNTRC_ID = B.CNTRC_ID " +
			"\tAND A.DATA_SRC_ID = C.DATA_SRC_ID ORDER BY {1} WITH UR ";


	/**
	 * Each output name maps to one selected column, and every output is declared non-null.
	 */
	@QuerySelector(name = "readContractLevelDataSourceByInputList", operation = QueryMethod.getResult)
	@InputQueryParams({
		
	})
	@OutputQueryParams({
		@QueryParam(name = "contractId", type = ParamType.INT, allowsNull = false),
		@QueryParam(name = "contractVersionId", type = ParamType.INT, allowsNull = false),
		@QueryParam(name = "dataSourceId", type = ParamType.INT, allowsNull = false),
		@QueryParam(name = "contractName", type = ParamType.STRING, allowsNull = false),
		@QueryParam(name = "databaseTypeCode", type = ParamType.SHORT, allowsNull = false),
		@QueryParam(name = "dataSourceName", type = ParamType.STRING, allowsNull = false)
	})
	@ColMap({
		@Mapping(name = "contractId", column = "CNTRC_ID"),
		@Mapping(name = "contractVersionId", column = "CNTRC_VER_ID"),
		@Mapping(name = "dataSourceId", column = "DATA_SRC_ID"),
		@Mapping(name = "contractName", column = "CNTRC_NM"),
		@Mapping(name = "databaseTypeCode", column = "DB_TYP_CD"),
		@Mapping(name = "dataSourceName", column = "DATA_SRC_NM")
	})
	public void readResults(DAOConnection daoConn,
			QueryHandler queryHandler,
			Connection conn,
			Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

		String whereClause = "";

		int count = 1;

		// Sorting by the three key columns gives a stable order across contract, version and data
		// source.
		String listOrder = "A.CNTRC_ID, A.CNTRC_VER_ID, A.DATA_SRC_ID";

		try {

			outputDebugDetails(daoConn, inputs);

			inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			// Only the ordering ({1}) is substituted into the SQL
			ps = conn.prepareStatement(MessageFormat.format(SQL_TEXT, new Object[] { whereClause, listOrder }));

			// The statement has no placeholders, so it is executed with no binds.
			rs = ps.executeQuery();

			// Create results set.
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

			// Return the results to client via DAO's handler.
			queryHandler.handleResults(resultsStream, this, inputs);
		} catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// Any of these may still be null if an earlier step threw.
			closeAll(rs, ps, resultsStream);
		}
	}

}
