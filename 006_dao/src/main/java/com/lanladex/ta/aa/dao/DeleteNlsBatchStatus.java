package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Perform a DELETE in the N_BTH_STAT table
 *
 */
public class DeleteNlsBatchStatus extends AnnotatedQuery
{	/* Delete SQL statement */
	/**
	 * Placeholders bind in order: status code first, language code second.
	 */
	private static final String SQL_TEXT = "DELETE FROM N_BTH_STAT "
		+ "WHERE BTH_STAT_CD = ?  "
		+ "\tAND LANG_CD = ?  ";

	/**
	 * Perform a delete in the N_BTH_STAT table
	 *
	 * @param daoConn the DAO connection
	 * @param queryHandler the query handler object
	 * @param conn a valid JDBC connection
	 * @param inputs the input parameters stream
	 * @param outputColumnMap the output column map
	 * @throws QueryException
	 */
	@QuerySelector(name = "deleteNlsBatchStatus", operation = QueryMethod.deleteObject)
	@InputQueryParams({
			@QueryParam(name = "batchStatusCode", type = ParamType.SHORT, allowsNull = false, optional = false),
			@QueryParam(name = "languageCode", type = ParamType.STRING, allowsNull = false, optional = false) })
	public void deleteResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException
	{
		PreparedStatement ps = null;
		// JDBC parameter index, one-based; it is 3 after both binds.
		int count = 1;

		try
		{
		    outputDebugDetails(daoConn,inputs);

			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			/* Get the properties */
			Short batchStatusCode = properties.getShort("batchStatusCode");
			String languageCode = properties.getString("languageCode");

			/* Validate the properties */
			stringValidate("languageCode", 5, languageCode);
			// The length check lets null through, so this call is what rejects a missing code. A
			// code over 5 characters, such as "abcdef", has already failed above.
			checkPropertyIsNull("languageCode", languageCode);

			/* Prepare the statement */
		    ps = conn.prepareStatement(SQL_TEXT);

			/* Bind the where clause criteria */
			ps.setShort(count++, batchStatusCode);
			ps.setString(count++, languageCode);

			/* Execute the query */
			int rows = ps.executeUpdate();
			// Zero rows means no row matched; the count is passed on unchanged.
			queryHandler.deleteComplete(null, true, rows, this, inputs);
        }
        catch(SQLException sqle)
        {
            throw new QueryException(sqle.getMessage(),sqle);
        }
        finally
		{
            // Runs on every exit path; only the statement is opened here.
            closeAll(null,ps,null);
        }
    }

/**
 * Utility method to handle the validation of the input.
 */
private static void stringValidate(String businessName, int length, String stringValue) throws PropertyNotFoundException, ValidationException
{

			// Null is accepted here, so callers must check for null separately.
			if (stringValue != null)
			{
				// The limit is inclusive: with a length of 5, a 5-character value passes and a
				// 6-character one throws.
				if (stringValue.length() > length)
				{
					throw new ValidationException("text \"" + stringValue + "\" longer than allowed length of " + length, businessName);
				}
			}
}
}
