/*
 * Inserts one IMMD_TRANS_SUSP row whose header key, detail key and data columns are fixed-width
 * byte records built from lists of typed values. createResults binds four required strings, then
 * for each list prefills a buffer of 64, 64 or 1024 bytes with SPACE and has fillInByteArray write
 * the values left to right. Each helper returns the bytes it used so the next value starts right
 * after it. The last-update user ID fills both user columns, and the database supplies both
 * timestamps.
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

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

/**
 * This class inserts a row into IMMD_TRANS_SUSP.
 *
 */
public class CreateImmediateTransactionSuspense extends AnnotatedQuery{
	private final static byte SPACE   = (byte)0x40;

	/**
	 * There are nine placeholders, and CRT_TS and LAST_UPD_TS use CURRENT_TIMESTAMP, so
	 * placeholders 8 and 9 are the two user ID columns.
	 */
	private final static String INSERT_IMMD_TRANS_SUSP_SQL="INSERT INTO IMMD_TRANS_SUSP ( TRANS_TYP_ID,   TRANS_REC_TYP_IND,   CRT_TS,   TRANS_XREF_ID,   TRANS_STAT_IND,   "
			+ "TRANS_HDR_KEY_VAL,   TRANS_DTL_KEY_VAL,   TRANS_DATA_VAL,   CRT_SYSUSR_ID,   "
			+ "LAST_UPD_SYSUSR_ID,   LAST_UPD_TS ) VALUES ( ?, ?, CURRENT_TIMESTAMP, ?, ?, "
			+ "?, ?, ?, ?, ?, CURRENT_TIMESTAMP )";

	/**
	 *
	 *
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param inputs
	 * @param outputColumnMap
	 */
	@QuerySelector(name="createImmediateTransactionSuspense", operation=QueryMethod.insertObject)
	@InputQueryParams(value={

			@QueryParam (name="transactionTypeId", type=ParamType.STRING),
			@QueryParam (name="transactionRecordTypeIndicator", type=ParamType.STRING),
			@QueryParam (name="transactionCrossReferenceId", type=ParamType.STRING),
			@QueryParam (name="transactionStatusIndicator", type=ParamType.STRING),
			@QueryParam (name="transactionHeaderKeyValueList", type=ParamType.LIST),
			@QueryParam (name="transactionDetailKeyValueList", type=ParamType.LIST),
			@QueryParam (name="transactionDataValueList", type=ParamType.LIST),
	})
	public void createResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		PreparedStatement ps = null;
		try{
			outputDebugDetails(daoConn, inputs);
			
			// Hand off the data
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			ps = conn.prepareStatement(INSERT_IMMD_TRANS_SUSP_SQL);
			String transactionTypeIdData;
			transactionTypeIdData = properties.getString("transactionTypeId");
			checkPropertyIsNull("transactionTypeId",transactionTypeIdData);
			ps.setString(1, transactionTypeIdData);
			String transactionRecordTypeIndicatorData;
			transactionRecordTypeIndicatorData = properties.getString("transactionRecordTypeIndicator");
			checkPropertyIsNull("transactionRecordTypeIndicator",transactionRecordTypeIndicatorData);
			ps.setString(2, transactionRecordTypeIndicatorData);
			String transactionCrossReferenceIdData;
			transactionCrossReferenceIdData = properties.getString("transactionCrossReferenceId");
			checkPropertyIsNull("transactionCrossReferenceId",transactionCrossReferenceIdData);
			ps.setString(3, transactionCrossReferenceIdData);
			String transactionStatusIndicatorData;
			transactionStatusIndicatorData = properties.getString("transactionStatusIndicator");
			checkPropertyIsNull("transactionStatusIndicator",transactionStatusIndicatorData);
			ps.setString(4, transactionStatusIndicatorData);
			checkPropertyIsNull("transactionHeaderKeyValueList", properties.getList("transactionHeaderKeyValueList"));
			// Bytes after the last written value keep the SPACE filler; values whose total width
			// exceeds 64 make System.arraycopy throw IndexOutOfBoundsException, which is not a
			// SQLException and passes the catch unchanged.
			byte[] transactionHeaderKeyValue = new byte[64];
			for (int i = 0; i < transactionHeaderKeyValue.length; i++) 
	        {
				transactionHeaderKeyValue[i] = SPACE;
	        }
			fillInByteArray(transactionHeaderKeyValue,properties.getList("transactionHeaderKeyValueList"));
			ps.setBytes(5,transactionHeaderKeyValue);
			checkPropertyIsNull("transactionDetailKeyValueList", properties.getList("transactionDetailKeyValueList"));
			byte[] transactionDetailKeyValue = new byte[64];
			for (int i = 0; i < transactionDetailKeyValue.length; i++) 
	        {
				transactionDetailKeyValue[i] = SPACE;
	        }
			fillInByteArray(transactionDetailKeyValue,properties.getList("transactionDetailKeyValueList"));
			ps.setBytes(6,transactionDetailKeyValue);
			checkPropertyIsNull("transactionDataValueList", properties.getList("transactionDataValueList"));
			byte[] transactionDataValue = new byte[1024];
			for (int i = 0; i < transactionDataValue.length; i++) 
	        {
				transactionDataValue[i] = SPACE;
	        }
			fillInByteArray(transactionDataValue,properties.getList("transactionDataValueList"));
			ps.setBytes(7,transactionDataValue);
			// The same getLastUpdateUserID value fills CRT_SYSUSR_ID and LAST_UPD_SYSUSR_ID, so a
			// new row shows the same creator and updater.
			ps.setString(8, getLastUpdateUserID()); 
			ps.setString(9, getLastUpdateUserID());
			// execute returns false when the statement yields an update count, so success is true
			// for a normal INSERT, and getUpdateCount then gives the rows inserted.
			Boolean success = !ps.execute();
			queryHandler.insertComplete(INSERT_IMMD_TRANS_SUSP_SQL, success, ps.getUpdateCount(), this, inputs);
		}catch (SQLException sqle){
			int sqlErrorId = sqle.getErrorCode();
			if (sqlErrorId == -803){
				throw new InsertException(sqle.getMessage(), sqle);
			}else{
				throw new QueryException(sqle.getMessage(), sqle);
			}
		}finally{

			closeAll(null, ps, null);
		}
	}
	/**
	 * Writes the values one after another into the byte array: Integer and Short as big-endian
	 * binary, String as EBCDIC (CP1047), Object[] {BigDecimal, Integer} as packed decimal.
	 *
	 * @param bytes array to fill
	 * @param values values to write
	 *
	 */
	public void fillInByteArray (byte[] bytes, List values) throws QueryException       
	{
		// position is the write offset; for example, [Integer 1, "AB"] writes 00 00 00 01 at
		// offsets 0 to 3, then the CP1047 bytes of "AB" at offsets 4 and 5.
		int position=0;
		Iterator iter=values.iterator();
		while (iter.hasNext())
		{
			Object value=iter.next();
			// Types are tested in the order Integer, Short, String, Object[]; any other type,
			// including a bare BigDecimal, throws QueryException after earlier values are already
			// in the buffer.
			if (value instanceof Integer)
			{
				position+=addInteger(bytes,position,(Integer)value);
			}
			else
				if (value instanceof Short)
				{
					position+=addShort(bytes,position,(Short)value);
				}
				else
					if (value instanceof String)
					{
						position+=addString(bytes,position,(String)value);
					}
					else
						if (value instanceof Object[])					//packed decimal: value and byte count
						{
							position+=addDecimal(bytes,position,(Object[])value);					
						}
						else
							throw new QueryException ("Unsupported data type "+value.getClass());
		}
	}

	private int addInteger (byte[] bytes,int position,int intVal)
	{
		// toHexString drops leading zeros, so pad restores eight digits; 258 gives "102", then
		// "00000102", then bytes 00 00 01 02, and -1 gives FF FF FF FF.
		String hexString = (Integer.toHexString(intVal));
		hexString=pad(hexString,2*4);
		byte[] bArray=hexStringToByteArray(hexString);
		System.arraycopy(bArray,0,bytes,position,bArray.length);					
		return 4;							
	}

	private int addShort (byte[] bytes,int position,short shortVal)
	{
		// The mask keeps the low 16 bits so a negative short stays four hex digits; -2 becomes FF
		// FE and 5 becomes 00 05.
		String hexString = (Integer.toHexString(shortVal & 0xFFFF));
		hexString=pad(hexString,2*2);
		byte[] bArray=hexStringToByteArray(hexString);
		System.arraycopy(bArray,0,bytes,position,bArray.length);					
		return 2;	
	}

	private int addString (byte[] bytes,int position,String stringVal)throws QueryException
	{
		try
			{
			byte[] bArray=stringVal.getBytes("CP1047");
			System.arraycopy(bArray,0,bytes,position,bArray.length);
		}
		catch (UnsupportedEncodingException ex)
		{
			throw new QueryException("Unsupported character encoding - CP1047",ex);
		}

		// Advances by the character count of stringVal.
		return stringVal.length();		
	}
	
	private int addDecimal (byte[] bytes,int position, Object[] array) throws QueryException
	{	
		
		if (array.length != 2)
		{
			throw new QueryException ("Array for packed decimal processing must contain two objects "
				+"- the value (as a BigDecimal) and the number of bytes to use (as an Integer)");
		}
		if (!(array[0] instanceof BigDecimal))
		{
			throw new QueryException ("First element in array for packed decimal processing must contain a BigDecimal - bad value passed in: "+array[0]);
		}
		if (!(array[1] instanceof Integer))
		{
			throw new QueryException ("Second element in array for packed decimal processing must contain an Integer - bad value passed in: "+array[1]);
		}
		BigDecimal value=(BigDecimal)array[0];
		int byteBufLength=(Integer)array[1];	

		//check if value will fit in byteBuf
		if (value.precision()> 2*byteBufLength-1)                                                          
		{
			// A width of n bytes holds 2n-1 digit nibbles plus one sign nibble, so 3 bytes allow 5
			// digits: 123.45 fits and 1234.56 is rejected.
			throw new QueryException ("Decimal value "+value+" is too large to pack into "+byteBufLength+" bytes");
		}
		String str=value.toPlainString();
		byte b=0;
		boolean nibble_ordinal =false;
		byte[] byteBuf= new byte[byteBufLength];		//create byteBuf
		// Digits are read from the end of the plain string and written from the last byte
		// backwards, so the minus sign and decimal point are skipped and the scale is not stored.
		int index=str.length()-1;
		int byteIndex=byteBufLength-1;
		try {
			// The sign nibble sits in the low half of the last byte: 0x0C for zero or positive
			// values and 0x0D for negative ones.
			if (value.compareTo(BigDecimal.ZERO)>=0) 	//preset the sign
				byteBuf[byteIndex]=(byte)0x0C;
			else
				byteBuf[byteIndex]=(byte)0x0D;

			while (index>-1) 
			{	char ch=str.charAt(index);
				// A zero met after byteIndex has passed the buffer start is dropped; a nonzero
				// digit there would index outside byteBuf, and the catch turns that into
				// QueryException.
				if ((ch<'0')||(ch>'9')||(ch=='0'&&byteIndex<0)) {	//look for "-", "." or a leading zero past the buffer start
    			   // noop                                      //skip them
    			} 
				else{
					byte tmpB=(byte)(ch-'0');
    				// Halves alternate: a high-nibble digit moves byteIndex left, and the next
    				// digit fills the low nibble of that byte; for 123.45 in 3 bytes, 5 joins the
    				// sign as 5C, then 4 and 3 give 34, then 2 and 1 give 12, giving 12 34 5C.
    				if (!nibble_ordinal) {
    					nibble_ordinal =true;
    					byteBuf[byteIndex] &=0x0F;
    					b=(byte)(tmpB<<4);
    					byteBuf[byteIndex]|=b;
    					byteIndex--;
    				}
    				else {
	    				nibble_ordinal =false;
	    				byteBuf[byteIndex] &=0xF0;
	    				byteBuf[byteIndex]|=tmpB;
	    				}
    			}
			   index--;                                    
			}
		} catch (Exception ex) {
			throw new QueryException("Error trying to pack value "+value+" into "+byteBufLength+" bytes",ex);
		}
		System.arraycopy(byteBuf,0,bytes,position,byteBuf.length);
		return byteBufLength;
	}
	
	
	/**
	 * Each pair of hex digits becomes one byte, high digit first; pad always supplies an even
	 * length here, so i+1 stays in range.
	 */
	private byte[] hexStringToByteArray (String hexString)
	{
		int length = hexString.length();
		byte[] byteArray = new byte[length/2];
		for (int i=0;i<length;i+=2)
		{
			byteArray[i/2]=(byte)((Character.digit(hexString.charAt(i),16)<<4)+Character.digit(hexString.charAt(i+1),16));
		}
		return byteArray;
	}

	/**
	 * Prepends '0' until the length is reached; a longer input comes back unchanged.
	 */
	private String pad (String inputString, int length)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(inputString);
		while (sb.length()<length)
		{
			sb.insert(0,'0');
		}
		return sb.toString();
	}

}
