/*
 * Updates the display code and the short and long descriptions of one localized batch status row,
 * found by status code and language, and stamps the last-update user and time. The annotations
 * register updateResults under a selector with five required inputs. It reads them from the input
 * stream, length- and null-checks the strings, binds the UPDATE and reports the affected row count
 * to the query handler.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UpdateNlsBatchStatus extends AnnotatedQuery {
	@QuerySelector(name = "updateNlsBatchStatus", operation = QueryMethod.updateObject)
	@InputQueryParams({
			@QueryParam(name = "batchStatusCode", type = ParamType.SHORT, allowsNull = false, optional = false),
			@QueryParam(name = "languageCode", type = ParamType.STRING, allowsNull = false, optional = false),
			@QueryParam(name = "displayStatusCode", type = ParamType.STRING, allowsNull = false, optional = false),
			@QueryParam(name = "shortStatusDescription", type = ParamType.STRING, allowsNull = false, optional = false),
			@QueryParam(name = "statusDescription", type = ParamType.STRING, allowsNull = false, optional = false)
	})
	public void updateResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
			Inputs inputs, ColumnMap outputColumnMap) throws QueryException {					
		// Starts as null so the finally block can still pass it to closeAll when a read, a check
		// or prepareStatement fails first.
		PreparedStatement ps = null;
		int count = 1;
		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			Short batchStatusCode = properties.getShort("batchStatusCode");	
			String languageCode = properties.getString("languageCode");
			// The length check runs first because stringValidate lets null through, so a null
			// still reaches checkPropertyIsNull.
			stringValidate("languageCode",5, languageCode);			
			checkPropertyIsNull("languageCode", languageCode);
			String displayStatusCode = properties.getString("displayStatusCode");
			stringValidate("displayStatusCode",10, displayStatusCode);			
			checkPropertyIsNull("displayStatusCode", displayStatusCode);
			String shortStatusDescription = properties.getString("shortStatusDescription");
			stringValidate("shortStatusDescription",20, shortStatusDescription);			
			checkPropertyIsNull("shortStatusDescription", shortStatusDescription);
			String statusDescription = properties.getString("statusDescription");
			stringValidate("statusDescription",150, statusDescription);			
			checkPropertyIsNull("statusDescription", statusDescription);
			
			ps = conn.prepareStatement(SQL_TEXT);
			// count walks 1 to 6 in placeholder order: four SET values, then the two WHERE keys,
			// so reordering SQL_TEXT means reordering these calls.
			ps.setString(count++, getLastUpdateUserID());
			ps.setString(count++, displayStatusCode);
			ps.setString(count++, shortStatusDescription);
			ps.setString(count++, statusDescription);

			ps.setShort(count++, batchStatusCode);
			ps.setString(count++, languageCode);			
			int rows = ps.executeUpdate();
			// Zero rows means no row matched that status code and language pair, which becomes an
			// error rather than a silent no-op.
			if (rows==0)
			{
				throw new UpdateException("No Rows Found");
			}
			queryHandler.updateComplete(null, true, rows, this, inputs);
		}
		catch (SQLException sqle) {
			// Wraps the driver error, keeping its message and cause.
			throw new QueryException (sqle.getMessage(), sqle);
		}
		finally {
			//close statement
			closeAll(null, ps, null);
		}
		
	}
	

	/**
	 * Null passes, and only lengths strictly above the limit fail: with a limit of 20, a
	 * 20-character value passes and 21 characters fails.
	 */
	private static void stringValidate(String businessName, int length, String stringValue) throws PropertyNotFoundException, ValidationException
	{		
		if (stringValue !=null && stringValue.length() > length )
			throw new ValidationException("text \""+ stringValue + "\" longer than allowed length of " + length, businessName);		
	}		
	
	
	/**
	 * The timestamp comes from the database, so only the user ID is bound from Java.
	 */
	private static final String SQL_TEXT =
			"UPDATE N_BTH_STAT " +
		    "SET LAST_UPD_SYSUSR_ID = ? " +
			"\t,LAST_UPD_TS = CURRENT_TIMESTAMP " +
			"\t,D_STAT_CD = ? " +
		    "\t,S_STAT_DESC = ? " +
		    "\t,STAT_DESC = ? " +
			"WHERE BTH_STAT_CD = ?  " +
		    "\tAND LANG_CD = ?  ";
	
}
