/*
 * Inserts a row into ASYNC_TRIG from named input properties, binding nine placeholders in column
 * order; the creation timestamp comes from the database. Most columns are plain strings, but the
 * transaction key is a 36-byte field that fillInByteArray builds from a list of mixed values. In
 * that list, integers and shorts become big-endian binary, strings become CP1047 text, and
 * {BigDecimal, Integer} pairs become packed decimal, each one written right after the previous
 * one. The outcome and update count go to queryHandler.insertComplete, and SQL errors are mapped
 * to insert or query exceptions.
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
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public class CreateAsynchronousTrigger extends AnnotatedQuery {
	
	/**
	 * Fill byte for the key buffer; any position that fillInByteArray does not write keeps this
	 * value.
	 */
	private static final byte SPACE = 0x40;

	private static final String insertSQL = 	
			"INSERT INTO ASYNC_TRIG " +
			"(crt_ts, bus_prcss_id, trans_actn_cd, user_id, sub_sys_cd, dlog_job_id, dlog_job_step_id, pgm_id, trans_key_val, trans_data_val) " +
			"VALUES (CURRENT_TIMESTAMP, ?, ?, ?, ?, ?, ?, ?, ?, ?);"; 

	@QuerySelector(name = "createAsynchronousTrigger", operation = QueryMethod.insertObject)
	@InputQueryParams(value={
			@QueryParam(name = "businessProcessId", type = ParamType.STRING),
			@QueryParam(name = "transactionActionCode", type = ParamType.STRING),
			@QueryParam(name = "subordinateSystemCode", type = ParamType.STRING),
			@QueryParam(name = "dialogJobId", type = ParamType.STRING),
			@QueryParam(name = "dialogJobStepId", type = ParamType.STRING),	
			@QueryParam(name = "programId", type = ParamType.STRING),
			@QueryParam(name = "transactionKeyValueList", type = ParamType.LIST),
			@QueryParam(name = "transactionDataValue", type = ParamType.STRING)})	
	
	public void createTriggerByObject(final DAOConnection daoConn, final QueryHandler queryHandler, final Connection conn,
			final Inputs inputs, final ColumnMap outputColumnMap)
					throws QueryException {
		
		ResultSet resultSet = null;
		PreparedStatement preparedStatement = null;
		ResultsStream results = null;

		try {
			if(isDebugging(daoConn, inputs)) {
				outputDebugDetails(daoConn, inputs);				
			} 			
			
			final NVStream properties = inputs.getNVStream();
			preparedStatement = conn.prepareStatement(insertSQL);
			
			// i holds the next placeholder position, so the binds below must follow the column
			// order in insertSQL.
			int i = 1;
			
			checkPropertyIsNull("businessProcessId", properties.getString("businessProcessId"));
			String businessProcessId = properties.getString("businessProcessId");
			preparedStatement.setString(i++, businessProcessId);
			
			checkPropertyIsNull("transactionActionCode", properties.getString("transactionActionCode"));
			String transactionActionCode = properties.getString("transactionActionCode");			
			preparedStatement.setString(i++, transactionActionCode);
			
			// The third column, user_id, takes the last-update user instead of an input property.
			String userId = getLastUpdateUserID();			
			preparedStatement.setString(i++, userId);
			
			checkPropertyIsNull("subordinateSystemCode", properties.getString("subordinateSystemCode"));
			String subordinateSystemCode = properties.getString("subordinateSystemCode");			
			preparedStatement.setString(i++, subordinateSystemCode);
			
			checkPropertyIsNull("dialogJobId", properties.getString("dialogJobId"));
			String dialogJobId = properties.getString("dialogJobId");			
			preparedStatement.setString(i++, dialogJobId);
			
			checkPropertyIsNull("dialogJobStepId", properties.getString("dialogJobStepId"));
			String dialogJobStepId = properties.getString("dialogJobStepId");			
			preparedStatement.setString(i++, dialogJobStepId);			
			
			checkPropertyIsNull("programId", properties.getString("programId"));
			String programId = properties.getString("programId");
			preparedStatement.setString(i++, programId);					
			
			checkPropertyIsNull("transactionKeyValueList", properties.getList("transactionKeyValueList"));
			byte[] transactionKeyValue = new byte[36];
			// This loop reuses i as an array index, which leaves it at 36; it is then set back to
			// 8, the position of trans_key_val, before binding.
			for (i=0; i<transactionKeyValue.length;++i){
				transactionKeyValue[i] = SPACE;
			}			
			i = 8;
			// Only the bytes taken by the list values are overwritten, and the rest stay SPACE.
			// Example: [Integer 300, "AB"] writes 00 00 01 2C and then two CP1047 bytes, so
			// positions 6 to 35 remain SPACE.
			fillInByteArray(transactionKeyValue, properties.getList("transactionKeyValueList"));			
			preparedStatement.setBytes(i++, transactionKeyValue);
			
			checkPropertyIsNull("transactionDataValue", properties.getString("transactionDataValue"));
			String transactionDataValue = properties.getString("transactionDataValue");
			preparedStatement.setString(i++, transactionDataValue);
												
			// execute returns false when the first result is an update count, as it is for an
			// INSERT, so success is true on a normal insert; getUpdateCount then gives the row
			// count.
			final Boolean success = !preparedStatement.execute();			
			queryHandler.insertComplete(insertSQL, success, preparedStatement.getUpdateCount(), this, inputs);

		} catch (final QueryException queryException) {
			// A QueryException raised by the property checks or by fillInByteArray is rethrown as
			// it is instead of being wrapped again.
			throw queryException;

		} catch (final SQLException sqlException) {
			if (sqlException.getErrorCode() == -803) {
				throw new InsertException(sqlException.getMessage(), sqlException);
			} else {
				throw new QueryException(sqlException.getMessage(), sqlException);
			}
		} finally {
			// closeAll runs on every path, so the statement is released even when binding or
			// execution fails.
			closeAll(resultSet, preparedStatement, results);
		}
	}	
	
	
	/**
	 * Writes each list value into bytes starting at 0, advancing by the count each helper returns.
	 * An Integer takes 4 bytes, a Short takes 2, a String takes one per character, and an Object[]
	 * {BigDecimal, Integer n} takes n bytes. Any other type throws QueryException. A null element
	 * also reaches the else branch, where value.getClass() throws NullPointerException. Writing
	 * past the end of the array makes System.arraycopy throw IndexOutOfBoundsException.
	 */
	public void fillInByteArray(byte[] bytes, List values) throws QueryException {
		int position = 0;
		for(Object value : values){
			if(value instanceof Integer){
				position += addInteger(bytes, position, (Integer)value);
			} else if(value instanceof Short){
				position += addShort(bytes, position, (Short)value);
			} else if(value instanceof String){
				position += addString(bytes, position, (String)value);
			} else if(value instanceof Object[]) {
				position += addDecimal(bytes, position, (Object[])value);
			} else {
				throw new QueryException("Unsupported data type " + value.getClass());
			}
		}
	}	
	
	/**
	 * Writes the value as 4 big-endian bytes by way of an 8-digit hex string. Example: 300 gives
	 * "12c", padded to "0000012c", giving bytes 00 00 01 2C. A negative int already yields 8
	 * digits in two's complement, so -1 gives FF FF FF FF.
	 */
	private int addInteger(byte[] bytes, int start, int value){
		final String hexString = pad(Integer.toHexString(value), 8);
		final byte[] hexBytes = hexStringToByteArray(hexString);
		System.arraycopy(hexBytes, 0, bytes, start, hexBytes.length);
		return 4;
	}
	
	private int addShort(byte[] bytes, int start, short value){
		// Masking with 0xFFFF keeps a negative short to 4 hex digits; without the mask, the
		// sign-extended int would give 8 digits and 4 bytes. Example: -2 gives "fffe", which is
		// bytes FF FE.
		final String hexString = pad(Integer.toHexString(value & 0xFFFF), 4);
		final byte[] hexBytes = hexStringToByteArray(hexString);
		System.arraycopy(hexBytes, 0, bytes, start, hexBytes.length);
		return 2;		
	}
	
	private int addString(byte[] bytes, int start, String value) throws QueryException {
		try {
			// CP1047 is a single-byte EBCDIC code page, so the number of bytes copied equals
			// value.length(), the advance returned below.
			final byte[] ebcdicBytes = value.getBytes("CP1047");		
			System.arraycopy(ebcdicBytes, 0, bytes, start, ebcdicBytes.length);
		} catch (UnsupportedEncodingException e) {
			throw new QueryException("Unsupported character encoding - CP1047", e);
		}		
		return value.length();			
	}
	
	/**
	 * Encodes values[0] as packed decimal in values[1] bytes, two digits per byte, with a sign
	 * nibble in the low half of the last byte. The decimal point is dropped, so the scale is not
	 * stored and whoever reads the field must know it.
	 */
	private int addDecimal(byte[] bytes, int start, Object[] values) throws QueryException {
		
		if (values.length != 2) {
			throw new QueryException("Array for packed decimal processing must contain two objects - " +
					"the value (as a BigDecimal) and the number of bytes to use (as an Integer)");
		}
					
		if (!(values[0] instanceof BigDecimal)) {
			throw new QueryException("First element in array for packed decimal processing must contain a" +
					" BigDecimal - bad value passed in: " + values[0]);	
		}
		if (!(values[1] instanceof Integer)) {
			throw new QueryException("Second element in array for packed decimal processing must contain an" +
					" Integer - bad value passed in: " + values[1]);	
		}
		
		BigDecimal value = (BigDecimal)values[0];
		int numBytes = (Integer)values[1];		

		// n bytes hold 2n nibbles, one of which is the sign, so at most 2n-1 digits fit. For 3
		// bytes, 12345 passes and 123456 is rejected.
		if (value.precision() > (2*numBytes)-1) {
			throw new QueryException("Decimal value " + value + " is too large to pack into " + numBytes + 
					" bytes"); 
		}		
		
		final String plainString = value.toPlainString(); 
		
		// Algorithm to pack a BigDecimal value into numBytes number of 
		// bytes. 
		boolean nibble_ordinal = false;
		byte[] packed = new byte[numBytes];
		int i = plainString.length()-1, j = numBytes-1;
		
		try {
			// Set the last (rightmost) nibble to either 'c' (12) to represent
			// the +ve sign, or 'd' (13) to represent the -ve sign.
			if (value.compareTo(BigDecimal.ZERO) >= 0) {
				packed[j] = (byte)0x0c;
			} else {
				packed[j] = (byte)0x0d;
			}
			
			// Digits are read right to left and placed from the last byte backwards, alternating
			// high and low nibbles. Example: 123.45 in 3 bytes gives 5 beside C as 5C, then 4 and
			// 3 as 34, then 2 and 1 as 12, so the result is 12 34 5C.
			while (i > -1) {
				char ch = plainString.charAt(i);
				// '.' and '-' are skipped, and so is a leading zero past the buffer start (0.5 in 1
				// byte). The sign comes only from the compareTo above, and zero counts as positive (C).
				if (('0' <= ch) && ('9' >= ch) && ((ch != '0') || (j > -1))) {
					byte nibble = (byte)(ch - 0x30);
					if (nibble_ordinal) {	// Skip first time in
						// We're here to store a low order nibble
						packed[j] |= nibble;
						nibble_ordinal = false;
					} else {
						// We're here to store a high order nibble
						packed[j] |= (nibble << 4);
						nibble_ordinal = true;
						// We're done with this byte, move on to
						// the next one.
						j--;
					}
				}				
				i--;	// Always move on to next rightmost char
			}
		} catch (Exception e) {
			// Any failure while packing, such as a digit that arrives with no byte left, surfaces
			// here as a QueryException that names the value and the byte count.
			throw new QueryException("Error trying to pack value " + value + " into "
					+ numBytes + " bytes", e);
		}		
		
		// The packed bytes are copied into the target only after packing succeeds, so a failed
		// pack leaves bytes untouched.
		System.arraycopy(packed, 0, bytes, start, numBytes);
		return numBytes;		
	}
		
	
	/**
	 * Turns each pair of hex digits into one byte, high digit first. Callers pass exactly 8 or 4
	 * digits after pad, so the length is always even.
	 */
	private byte[] hexStringToByteArray(String s) {
	    int len = s.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
	                             + Character.digit(s.charAt(i+1), 16));
	    }
	    return data;
	}
	
	/**
	 * Left-pads with '0' up to length; a string that is already longer is returned unchanged.
	 */
	private String pad(String s, int length) {
		StringBuilder sb = new StringBuilder(s);
		while(sb.length()<length) {
			sb.insert(0,'0');
		}
		return sb.toString();		
	}
	
}
