/*
 * Inserts one row into CRE_JOB_EXCPT_LOG from named inputs, with the annotations declaring the
 * selector name, the parameter types and nullability, and the SQL constant to use. The method
 * reads the input stream and rejects a null timestamp, reason text or program id before any
 * statement exists. It then prepares the insert, binds eight values in column order, executes, and
 * reports the row count to the query handler. The statement is closed in the finally block whether
 * the insert succeeds or fails.
 */
package com.lanladex.ta.aa.dao.crude;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class CentralReplenishmentJobExceptionLog extends AnnotatedQuery {

	/**
	 * Nine columns but only eight placeholders, because LAST_UPD_TS takes CURRENT_TIMESTAMP from
	 * the database, so bind index 3 maps to CRE_JOB_EXCPT_CD and index 8 to ERR_RSN_TXT.
	 */
	public static final String INSERT_CRE_JOB_EXCPT_LOG_SQL = 
		"INSERT INTO CRE_JOB_EXCPT_LOG ( " +
			"CRE_JOB_LOG_ID,   " +
			"LAST_UPD_PGM_ID,   " +
			"LAST_UPD_TS,   " +
			"CRE_JOB_EXCPT_CD,   " +
			"CRE_JOB_EXCPT_TS,   " +
			"CRE_JOB_RQST_ID,   " +
			"BU_ID,   " +
			"SKU_NBR,   " +
			"ERR_RSN_TXT " +
		") VALUES ( " +
			"?, ?, CURRENT_TIMESTAMP, ?, ?, ?, ?, ?, ? " +
		")";
	
	@QuerySelector(name = "createCentralReplenishmentJobExceptionLog", operation = QueryMethod.insertObject)
	@InputQueryParams({
			@QueryParam(name = "centralReplenishmentJobLogId", type = ParamType.INT),
			@QueryParam(name = "lastUpdateProgramId", type = ParamType.STRING),
			@QueryParam(name = "centralReplenishmentJobExceptionCode", type = ParamType.SHORT),
			@QueryParam(name = "centralReplenishmentJobExceptionTimestamp", type = ParamType.TIMESTAMP),
			@QueryParam(name = "centralReplenishmentJobRequestId", type = ParamType.SHORT),
			@QueryParam(name = "businessUnitId", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "skuNumber", type = ParamType.INT, allowsNull = true), 
			@QueryParam(name = "errorReasonText", type = ParamType.STRING) })
	@QueryDescription("This selector inserts  Central Replenishment Job Exception Log information ")
	@QuerySQL("INSERT_CRE_JOB_EXCPT_LOG_SQL")

	public void createCentralReplenishmentJobExceptionLog(DAOConnection daoConn,
			QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException {

		PreparedStatement ps = null;

		try {

			outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();
			
			// These checks come before prepareStatement, so a failed check leaves no statement
			// open; only these three inputs are checked here.
			checkPropertyIsNull("centralReplenishmentJobExceptionTimestamp", properties.getTimestamp("centralReplenishmentJobExceptionTimestamp"));
			checkPropertyIsNull("errorReasonText", properties.getString("errorReasonText"));
			checkPropertyIsNull("lastUpdateProgramId", properties.getString("lastUpdateProgramId"));

			
			ps = conn.prepareStatement(INSERT_CRE_JOB_EXCPT_LOG_SQL);

			ps.setInt(1, 	  properties.getInt("centralReplenishmentJobLogId"));
			ps.setString(2,   properties.getString("lastUpdateProgramId"));
			ps.setShort(3,   properties.getShort("centralReplenishmentJobExceptionCode"));
			ps.setTimestamp(4, properties.getTimestamp("centralReplenishmentJobExceptionTimestamp"));
			ps.setShort(5,   properties.getShort("centralReplenishmentJobRequestId"));
			// businessUnitId and skuNumber are the two inputs declared allowsNull, so they go
			// through setValueOrNull with an explicit JDBC type instead of a typed setter.
			setValueOrNull(ps, 6, properties.getString("businessUnitId"),
	                  Types.CHAR);
			
			// skuNumber is read with getObject rather than getInt so that a missing number stays
			// null and is not turned into a primitive.
			setValueOrNull(ps, 7, properties.getObject("skuNumber"), Types.INTEGER);
			ps.setString(8,   properties.getString("errorReasonText"));
			
			int rows = ps.executeUpdate();
		
			// The executed row count is passed on so the handler learns how many rows the insert
			// wrote.
			queryHandler.insertComplete(null, true, rows, this, inputs);

		} catch (SQLException sqle) {

			// SQL error code -803 is reported as InsertException and every other code as
			// QueryException, both keeping the original SQLException as cause.
			if (sqle.getErrorCode() == -803) {

				throw new InsertException(sqle.getMessage(), sqle);
			} else {
				throw new QueryException(sqle.getMessage(), sqle);
			}
		} finally {

			// ps is still null if preparing the statement failed, and closeAll is given it in that
			// case too.
			closeAll(null, ps, null);
		}

	}
}
