package com.lanladex.ta.aa.JRPC;

/**
* Base exception class for all SMU related exceptions
*
*/
public class SMUException extends java.lang.Exception {

    /**
    * constructor
    */
    public SMUException(){
        super();
    }

    /**
    * constructor with user set error information.
    * @param s, String. user set error information
    */
    public SMUException(String s){
        super(s);
    }
}
