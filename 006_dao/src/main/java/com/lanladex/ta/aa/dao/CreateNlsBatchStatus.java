/*
 * Inserts one row into N_BTH_STAT from five named input properties, filling the last-update user
 * from getLastUpdateUserID() and the last-update time from the database's CURRENT_TIMESTAMP. The
 * annotations on createResults register it as the insertObject selector createNlsBatchStatus and
 * declare its five inputs, so the framework can route a request here. The method reads and checks
 * each string before any statement is prepared, binds the values in placeholder order, runs the
 * insert and reports the row count to the QueryHandler. SQL errors are rethrown as framework
 * exceptions, and the statement goes to closeAll in finally.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class CreateNlsBatchStatus extends AnnotatedQuery 
{

	/**
	 * There are seven columns but six placeholders, because LAST_UPD_TS is filled by
	 * CURRENT_TIMESTAMP in the database. The fourth placeholder therefore binds D_STAT_CD, not the
	 * timestamp.
	 */
	private static final String SQL_TEXT = 
		"INSERT INTO N_BTH_STAT ( " +
		"\t BTH_STAT_CD " +
		"\t,LANG_CD " +
		"\t,LAST_UPD_SYSUSR_ID " +
		"\t,LAST_UPD_TS " +
		"\t,D_STAT_CD " +
		"\t,S_STAT_DESC " +
		"\t,STAT_DESC " +
		") VALUES ( " +
		"?, " +
		"?, " +
		"?, " +
		"CURRENT_TIMESTAMP, " +
		"?, " +
		"?, " +
		"? ) ";



	@QuerySelector (name="createNlsBatchStatus", 
			operation=QueryMethod.insertObject)
			@InputQueryParams( { 
				@QueryParam(name = "batchStatusCode", type = ParamType.SHORT, allowsNull = false, optional = false),
				@QueryParam(name = "languageCode", type = ParamType.STRING, allowsNull = false, optional = false),
				@QueryParam(name = "displayStatusCode", type = ParamType.STRING, allowsNull = false, optional = false),
				@QueryParam(name = "shortStatusDescription", type = ParamType.STRING, allowsNull = false, optional = false),
				@QueryParam(name = "statusDescription", type = ParamType.STRING, allowsNull = false, optional = false)
	} )

	public void createResults(				DAOConnection daoConn,
			QueryHandler queryHandler,
			Connection conn,
			Inputs inputs,
			ColumnMap outputColumnMap)
	throws QueryException
	{
		PreparedStatement ps = null;
		// JDBC parameter indexes start at 1, and each bind below post-increments count, so the six
		// calls use indexes 1 through 6 in turn.
		int count = 1;
		int rows = 0;

		try
		{
			this.outputDebugDetails(daoConn, inputs);
			final NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			final Short              batchStatusCode                   = properties.getShort("batchStatusCode");
			final String             languageCode                      = properties.getString("languageCode");

			// The length check runs before the null check, and stringValidate lets null through,
			// so a null value is left to checkPropertyIsNull on the next line.
			stringValidate("languageCode", 5,  languageCode);
			checkPropertyIsNull("languageCode",   languageCode);
			final String             displayStatusCode                 = properties.getString("displayStatusCode");
			stringValidate("displayStatusCode", 10,  displayStatusCode);
			checkPropertyIsNull("displayStatusCode",   displayStatusCode);

			final String             shortStatusDescription            = properties.getString("shortStatusDescription");
			stringValidate("shortStatusDescription", 20,  shortStatusDescription);
			checkPropertyIsNull("shortStatusDescription",   shortStatusDescription);

			final String             statusDescription                 = properties.getString("statusDescription");
			stringValidate("statusDescription", 150,  statusDescription);
			checkPropertyIsNull("statusDescription",   statusDescription);




			// The statement is prepared only after every check has passed. If any check rejects an
			// input, ps is still null when finally reaches closeAll.
			ps = conn.prepareStatement(SQL_TEXT);

			ps.setShort(count++, batchStatusCode);          
			ps.setString(count++, languageCode);		
			// The third placeholder, LAST_UPD_SYSUSR_ID, comes from getLastUpdateUserID() rather
			// than from the inputs.
			ps.setString(count++, getLastUpdateUserID()); 
			ps.setString(count++, displayStatusCode);        
			ps.setString(count++, shortStatusDescription);
			ps.setString(count++, statusDescription);    

			// For this single-row insert, executeUpdate returns 1 on success, and that count is
			// handed to insertComplete.
			rows = ps.executeUpdate();


			queryHandler.insertComplete(null, true, rows, this, inputs);


		}catch (SQLException sqle)
		{
			// -803: duplicate key on insert
			if (sqle.getErrorCode() == -803)
			{
				throw new InsertException(sqle.getMessage() , sqle);
			}
			// Every other SQL error keeps its message and cause and is wrapped as a
			// QueryException.
			throw new QueryException(sqle.getMessage() , sqle);

		}
		finally
		{
			// This runs on success and on every exception path, including a validation failure
			// that happens before ps is assigned.
			this.closeAll(null, ps, null);
		}
	}//createResults


	//Checking if value is larger than allowed length
	private static void stringValidate(String businessName, int length, String stringValue) throws PropertyNotFoundException,
	ValidationException 
	{
		// The limit is compared with String.length() and must be strictly exceeded. With a limit
		// of 5, a 5-character value passes and a 6-character value throws. A null value skips the
		// check, and the message carries both the text and the limit.
		if (stringValue != null && stringValue.length() > length) 
		{
			throw new ValidationException("text \"" + stringValue
					+ "\" longer than allowed length of " + length,
					businessName);
		}
	}

}
