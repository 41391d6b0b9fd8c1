/*
 * Inserts a batch status code into BTH_STAT_CD, using the last-update user from
 * getLastUpdateUserID and the database's current timestamp. It then reports the affected row count
 * to the query handler with no key. The only input read is batchStatusCode.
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

public class CreateBatchStatusCode extends AnnotatedQuery {

	private static final String SQL_TEXT = "" +
			"INSERT INTO BTH_STAT_CD ( " +
			"\t BTH_STAT_CD " +
			"\t,LAST_UPD_SYSUSR_ID " +
			"\t,LAST_UPD_TS " +
			") " +
			"VALUES " +
			"( ?, ?, CURRENT_TIMESTAMP ) ";

	@QuerySelector(name = "createBatchStatusCode", operation = QueryMethod.insertObject)
	@InputQueryParams(value = { @QueryParam(name = "batchStatusCode", type = ParamType.SHORT, allowsNull = false,
			optional = false) })
	public void createResults(final DAOConnection daoConn, final QueryHandler queryHandler, final Connection conn,
			final Inputs inputs, final ColumnMap outputColumnMap) throws QueryException {
		PreparedStatement ps = null;
		int count = 1;

		try {
			outputDebugDetails(daoConn, inputs);

			final NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();

			// If getShort returns null, unboxing in setShort throws NullPointerException, which is
			// not an SQLException and so escapes the mapping below.
			final Short batchStatusCode = properties.getShort("batchStatusCode");

			ps = conn.prepareStatement(SQL_TEXT);

			ps.setShort(count++, batchStatusCode);
			ps.setString(count++, getLastUpdateUserID());

			// executeUpdate returns 1 for the single inserted row, and that count is passed on as
			// the row count.
			final int rows = ps.executeUpdate();

			// No generated key to report for this insert
			queryHandler.insertComplete(null, true, rows, this, inputs);

		} catch (final SQLException sqle) {
			// Error code -803 is reported as InsertException; every other SQL error is wrapped as
			// QueryException with the driver message and cause.
			if (sqle.getErrorCode() == -803) {
				throw new InsertException(sqle.getMessage(), sqle);
			} else {
				throw new QueryException(sqle.getMessage(), sqle);
			}
		} finally {
			// The statement is released in finally whether the insert succeeds or throws.
			closeAll(null, ps, null);
		}
	}

	/**
	 * Throws ValidationException naming the property when the text is longer than length
	 * characters, while null passes. Example: with length 3, "ABCD" fails and "ABC" passes.
	 */
	private static void stringValidate(final String businessName, final int length, final String stringValue)
			throws PropertyNotFoundException, ValidationException {
		if (stringValue != null && stringValue.length() > length) {
			throw new ValidationException(new StringBuilder("text \"").append(stringValue)
					.append("\" longer than allowed length of ").append(length).toString(), businessName);
		}
	}

}
