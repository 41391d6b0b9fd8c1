package com.lanladex.ta.aa.JRPC;

/**
* interface to access the data returned from server-procedure call (RPCClient.GetNext())
*/
public interface RPCData {

    /**
    * retrive data for a column
    * @param   colNum, int. column number starting from 0 to (number of columns-1).
    * @return SMUData. SMUData object containing data for that column
    * @exception SMUException.
    */
    public  com.lanladex.ta.aa.JRPC.SMUData getData(int colNum) throws SMUException;
}
