/*
 * Inserts one APPL_USER row keyed by a string user id, stamped with the last-update user and the
 * database timestamp. createResults reads the id from the inputs' NVStream, passes it through
 * checkPropertyIsNull, binds it with the updating user to a prepared INSERT, executes it and
 * reports the row count to the QueryHandler. An SQLException with the duplicate-key code becomes
 * InsertException and any other becomes QueryException. closeAll receives the statement in the
 * finally block.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

// A specified application user is inserted.  An exception is thrown if the
// specified application user already exists.
public class CreateApplicationUser extends AnnotatedQuery {

	/**
	 * Two placeholders: the user id, then the updating user. LAST_UPD_TS is set by
	 * CURRENT_TIMESTAMP in the database.
	 */
	private static final String INSERT_APPL_USER_SQL =
			"INSERT INTO APPL_USER "
			+ "( "
			+ "APPL_USER_ID,   LAST_UPD_SYSUSR_ID,   LAST_UPD_TS "
			+ ") VALUES "
			+ "( "
			+ "?, "
			+ "?, "
			+ "CURRENT_TIMESTAMP "
			+ ")";

	/**
	 * The single parameter name below must equal the NVStream key used in createResults.
	 */
	@QuerySelector(
			name="createApplicationUser",
			operation=QueryMethod.insertObject)

	@InputQueryParams({
		@QueryParam(
				name="applicationUserId",
				type=ParamType.STRING)
	})

	public void createResults(DAOConnection daoConn,
			QueryHandler  queryHandler,
			Connection    conn,
			Inputs        inputs,
			ColumnMap     outputColumnMap)
	throws QueryException {
		// Null until preparation succeeds, so closeAll may get null.
		PreparedStatement ps = null;

		try {
			outputDebugDetails(daoConn, inputs);

			NVStream                 properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			ps = conn.prepareStatement(INSERT_APPL_USER_SQL);

			// The id is fetched once for checkPropertyIsNull and again for binding to index 1, its
			// only key column.
			checkPropertyIsNull("applicationUserId", properties.getString("applicationUserId"));
			ps.setString(1, properties.getString("applicationUserId"));
			
			// The updating user comes from getLastUpdateUserID, not from the inputs.
			ps.setString(2, getLastUpdateUserID());


			// The number of inserted rows is forwarded unchanged to the handler.
			int insertedRowCount = ps.executeUpdate();

			// Skipped whenever executeUpdate throws, because control then moves to the catch
			// block.
			queryHandler.insertComplete(
					null, 
					true, 
					insertedRowCount, 
					this,
					inputs);  

		} catch (SQLException sqle) {
			// -803: duplicate key
			if (sqle.getErrorCode() == -803) 
				throw new InsertException( 
						sqle.getMessage(), sqle );
			else
				throw new QueryException( sqle.getMessage(), sqle );
		} finally {
			// Always executed; only the prepared statement is passed.
			closeAll( null, ps, null );
		}
	}
}
