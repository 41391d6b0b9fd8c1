package com.lanladex.ta.aa.JRPC;

/**
* One cell of data returned from server with proper type.
* SMU data types mapping to Java data types.
*  <br>SQLSMALLINT      -----> short
*  <br>SQLREAL          -----> float
*  <br>SQLCHAR          -----> char
*  <br>SQLFLOAT         -----> double
*  <br>SQLINTEGER       -----> int
*  <br>SQLTEXT          -----> java.lang.String
*  <br>SQLBYTE          -----> byte[] and XDRopaque
*  <br>SQLMONEY         -----> XDRSMUdec
*  <br>SQLMONEY4        -----> XDRSMUdec
*  <br>SQLMONEYN        -----> XDRSMUdec
*  <br>SQLTIME          -----> XDRSMUdtime
*  <br>SQLDATETIME      -----> XDRSMUdtime
*  <br>SQLDATETIME4     -----> XDRSMUdtime
*/
public class SMUData {

    // a cell can only store one value
    private Integer  intVal = null;
    private Long     longVal = null;
    private String   stringVal = null;
    private Float    floatVal = null;
    private Character charVal = null;
    private Double   doubleVal = null;
    private Short    shortVal = null;

    private XDRopaque    opaqueVal = null;
    private XDRSMUblob   smublobVal = null;
    private XDRSMUdec    smudecVal = null;

    private XDRSMUdtime smudtimeVal = null;
    private XDRSMUstring smustringVal = null;
    private XDRSMUintrvl     smuintrvlVal = null;

    /**
     * default constructor, all values empty
    */
    public SMUData(){}

    private void reset(){
        intVal = null;
        longVal = null;
        stringVal = null;
        floatVal = null;
        shortVal = null;
        charVal = null;
        doubleVal = null;
        opaqueVal = null;
        smublobVal = null;
        smudecVal = null;
        smudtimeVal = null;
        smustringVal = null;
        smuintrvlVal = null;
    }

    /* --- int ---*/

    /**
    * Set. SQLINTEGER
    * @param aInt, int. an int value for a cell
    * @see #getInt()
    */
    public void set(int aInt){
        reset();
        intVal = new Integer(aInt);
    }

    /**
    * Get. SQLINTEGER
    * @param none
    * @return int. value of the current cell
    * @exception SMUException.
    */
    public int getInt() throws SMUException{


        if(intVal == null){
            throw new SMUException("SMUData:getInt():value of current row is NULL");
        }
        return intVal;
    }

    /* --- long ---*/

    /**
    * Set. SQLINTEGER
    * @param aLong, long. an long value for a cell
    * @see #getLong()
    */
    public void set(long aLong){
        reset();
        longVal = new Long(aLong);
    }

    /**
    * Get. SQLINTEGER
    * @param none
    * @return long. value of the current cell
    * @exception SMUException.
    */
    public long getLong() throws SMUException{

        if(longVal == null){
            throw new SMUException("SMUData:getLong():value of current row is NULL");

        }
        return longVal;
    }

    /* --- Text & String --- */

    /**
    * Set. SQLTEXT
    * @param aString, String. a string value for a cell
    * @see #getString()
    */
    public void set(String aString){
        reset();
        stringVal = aString;
    }

    /**
    * Get. SQLTEXT
    * @param none
    * @return String. value of the current cell
    * @exception SMUException.
    */
    public String getString() throws SMUException{

        if(stringVal == null){
            throw new SMUException("SMUData:getString():value of current row is NULL");

        }
        return stringVal;
    }

/* --- Float --- */

    /**
    * Set. SQLREAL
    * @param aFloat, float. a float value for a cell
    * @see #getFloat()
    */
    public void set(float aFloat){
        reset();
        floatVal = new Float(aFloat) ;
    }

    /**
    * Get. SQLREAL
    * @param none
    * @return float.  value of the current cell
    * @exception SMUException.
    */
    public float getFloat() throws SMUException{

        if(floatVal == null){
            throw new SMUException("SMUData:getFloat():value of current row is NULL");

        }
        return floatVal;
    }

/* --- Short --- */

    /**
    * Set. SQLSMALLINT
    * @param aShort, short. a short value for a cell
    * @see #getShort()
    */
    public void set(short aShort){
        reset();
        shortVal = new Short(aShort);
    }

    /**
    * Get. SQLSMALLINT
    * @param none
    * @return short.  value of the current cell
    * @exception SMUException.
    */
    public short getShort() throws SMUException{

        if(shortVal == null){
            throw new SMUException("SMUData:getShort():value of current row is NULL");

        }
        return shortVal;
    }

/* --- char --- */

    /**
    * Set. SQLCHAR
    * @param aChar, char. a char value for a cell
    * @see #getChar()
    */
    public void set(char aChar){
        reset();
        charVal = new Character(aChar);
    }

    /**
    * Get. SQLCHAR
    * @param none
    * @return char.  value of the current cell
    * @exception SMUException.
    */
    public char getChar() throws SMUException{

        if(charVal == null){
            throw new SMUException("SMUData:getChar():value of current row is NULL");
        }
        return charVal;
    }
/* --- double --- */

    /**
    * Set. SQLFLOAT
    * @param aDouble, double. a Double value for a cell
    * @see #getDouble()
    */
    public void set(double aDouble){
        reset();
        doubleVal = new Double(aDouble);
    }

    /**
    * Get. SQLFLOAT
    * @param none
    * @return double.  value of the current cell
    * @exception SMUException.
    */
    public double getDouble() throws SMUException{

        if(doubleVal == null){
            throw new SMUException("SMUData:getDouble():value of current row is NULL");
        }

        return doubleVal;
    }



/* --- XDRSMUblob --- */

    /**
    * Set. SQLBYTE
    * @param aSMUBlobVal, XDRSMUBlob. a XDRSMUblob value for a cell
    * @see #getSMUBlob()
    */
    public void set(XDRSMUblob aSMUBlobVal){
        reset();
        smublobVal = aSMUBlobVal;
    }
    /**
    * Get. SQLBYTE
    * @param none
    * @return XDRSMUblob.  value of the current cell
    * @exception SMUException.
    */

    public XDRSMUblob getSMUBlob() throws SMUException{

        if(smublobVal == null){
            throw new SMUException("SMUData:getSMUBlob():value of current row is NULL");

        }
        return smublobVal;
    }


/* --- XDRSMUdec --- */

    /**
    * Set. SQLMONEY, SQLMONEY4, SQLMONEYN
    * @param aSMUDecVal, XDRSMUdec. a XDRSMUdec value for a cell
    * @see #getSMUDec()
    */
    public void set(XDRSMUdec aSMUDecVal){
        reset();
        smudecVal = aSMUDecVal;
    }

    /**
    * Get. SQLMONEY, SQLMONEY4, SQLMONEYN
    * @param none
    * @return XDRSMUdec.  value of the current cell
    * @exception SMUException.
    */

    public XDRSMUdec getSMUDec() throws SMUException{

        if(smudecVal == null){
            throw new SMUException("SMUData:getSMUDec():value of current row is NULL");

        }
        return smudecVal;
    }

/* --- XDRSMUdtime --- */

    /**
    * Set. SQLTIME, SQLDATETIME, SQLDATETIME4
    * @param aSMUDtimeVal, XDRSMUdtime. a XDRSMUdtime value for a cell
    * @see #getSMUDtime()
    */
    public void set(XDRSMUdtime aSMUDtimeVal){
        reset();
        smudtimeVal = aSMUDtimeVal;
    }

    /**
    * Get. SQLTIME, SQLDATETIME, SQLDATETIME4
    * @param none
    * @return XDRSMUdtime.  value of the current cell
    * @exception SMUException.
    */

    public XDRSMUdtime getSMUDtime() throws SMUException{

        if(smudtimeVal == null){
            throw new SMUException("SMUData:getSMUDtime():value of current row is NULL");

        }
        return smudtimeVal;
    }

/* --- String --- */

    /**
    * Set. SQLTEXT
    * @param aSMUStringVal, XDRSMUstring. a XDRSMUstring value for a cell
    * @see #getSMUString()
    */
    public void set(XDRSMUstring aSMUStringVal){
        reset();
        smustringVal = aSMUStringVal;
    }

    /**
    * Get. SQLTEXT
    * @param none
    * @return XDRSMUstring.  value of the current cell
    * @exception SMUException.
    */

    public XDRSMUstring getSMUString() throws SMUException {

        if(smustringVal == null){
            throw new SMUException("SMUData:getSMUString():value of current row is NULL");

        }
        return smustringVal;
    }

/* --- INTERVAL --- */

    /**
    * Set. SQLTEXT, SQLDATETIME, and arithmatics
    * @param aSMUintrvl, XDRSMUintrvl. a XDRSMUintrvl value for a cell
    * @see #getSMUIntrvl()
    */
    public void set(XDRSMUintrvl aSMUintrvl){
        reset();
        smuintrvlVal = aSMUintrvl;
    }

    /**
    * Get. SQLTEXT, SQLDATETIME, and arithmatics
    * @param none
    * @return XDRSMUintrvl.  value of the current cell
    * @exception SMUException.
    */

    public XDRSMUintrvl getSMUIntrvl() throws SMUException {

        if(smuintrvlVal == null){
            throw new SMUException("SMUData:getSMUIntrvl():value of current row is NULL");

        }
        return smuintrvlVal;
    }

/* --- XDR Opaque --- */

    /**
    * Set. SQLBYTE
    * @param aOpaque, reference to XDROpaque. a XDROpaque value for a cell
    * @see #getSMUOpaque()
    */
    public void set(XDRopaque aOpaque){
        reset();
        opaqueVal = aOpaque;
    }

    /**
    * Get. SQLBYTE
    * @param none
    * @return XDROpaque.  value of the current cell
    * @exception SMUException.
    */

    public XDRopaque getSMUOpaque() throws SMUException {

        if(opaqueVal == null){
            throw new SMUException("SMUData:getSMUOpaque():value of current row is NULL");

        }
        return opaqueVal;
    }
}
