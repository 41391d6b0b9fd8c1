/*
 * Inserts one APPL_ROLE_CD row holding a role code, the updating user, the database timestamp and
 * a Y/N maintenance-only flag. createResults reads the code as a short and the flag as a nullable
 * Boolean, turns the flag into "Y" or "N" through toFlag, and executes the prepared INSERT. It
 * then reports the row count to the QueryHandler. SQL failures map to InsertException for the
 * duplicate-key code and QueryException otherwise, and closeAll is called on the statement in
 * every case.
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

// A specified application role code is inserted.  An exception is thrown if the
// specified application role code already exists.
public class CreateApplicationRoleCode extends AnnotatedQuery {

	/**
	 * CURRENT_TIMESTAMP sits third in the VALUES list, so the flag column IS_MNT_ONLY_FLG is the
	 * third placeholder, not the fourth.
	 */
	private static final String INSERT_APPL_ROLE_CD_SQL =
			"INSERT INTO APPL_ROLE_CD "
			+ "( "
			+ "APPL_ROLE_CD,   LAST_UPD_SYSUSR_ID,   LAST_UPD_TS,   IS_MNT_ONLY_FLG "
			+ ") VALUES "
			+ "( "
			+ "?, "
			+ "?, "
			+ "CURRENT_TIMESTAMP, "
			+ "? "
			+ ")";

	@QuerySelector(
			name="createApplicationRoleCode",
			operation=QueryMethod.insertObject)

	@InputQueryParams({
		// The flag parameter is the only one declared allowsNull=true, which is why createResults
		// reads it as an object instead of through a primitive getter.
		@QueryParam(
				name="applicationRoleCode",
				type=ParamType.SHORT),
		@QueryParam(
				name="informationServicesMaintenanceOnlyFlag",
				type=ParamType.BOOLEAN,
				allowsNull=true)
	})

	public void createResults(DAOConnection daoConn,
			QueryHandler  queryHandler,
			Connection    conn,
			Inputs        inputs,
			ColumnMap     outputColumnMap)
	throws QueryException {
		// Stays null if prepareStatement throws, and is passed to closeAll in either case.
		PreparedStatement ps = null;

		try {
			outputDebugDetails(daoConn, inputs);

			NVStream                 properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			ps = conn.prepareStatement(INSERT_APPL_ROLE_CD_SQL);

			// Index 1 is APPL_ROLE_CD, the only key column in this insert.
			ps.setShort(1, properties.getShort("applicationRoleCode"));
			
			// Index 2 binds LAST_UPD_SYSUSR_ID from getLastUpdateUserID.
			ps.setString(2, getLastUpdateUserID());

			// getObject plus a cast lets a null flag reach toFlag, where it becomes "N". For
			// example, TRUE binds "Y", while FALSE or null binds "N".
			ps.setString(3, toFlag((Boolean)properties.getObject("informationServicesMaintenanceOnlyFlag")));

			// The count returned here is the value reported to the handler below.
			int insertedRowCount = ps.executeUpdate();

			// Only reached after a successful insert; failures go to the catch block instead.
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
			// Runs after success or failure and passes only the statement.
			closeAll( null, ps, null );
		}
	}

	// Maps a possibly null Boolean to a "Y"/"N" column flag; null counts as "N".
	private static String toFlag(Boolean bool) {
		// The null test comes first, so the short-circuit prevents unboxing a null Boolean in the
		// false comparison.
		if (bool == null || bool == false ) return "N";
		// Reached only for a non-null TRUE.
		return "Y";
	}

}
