package com.lanladex.ta.aa.dataservice;

import com.lanladex.ta.aa.interfaces.dataservice.ConnectRecord;
import com.lanladex.ta.aa.util.RTWatchDog;

/**
 * Connection parameters for an RPC datastore, identified by host name and RPC version. The JDBC
 * fields, transaction and program ids are not supported: setters only print a notice, and getters
 * print one and return null, 0 or false.
 */
public class RPCConnectRecord implements ConnectRecord {
    //~ Static fields/initializers ***************************************************************************************
    public static final String RCS_HEADER =
            "$Header:   //vcshost.example/vcs/vcs/distarch/ta/aa/dataservice/RPCConnectRecord.java_v   1.7   21 Apr 1999 11:30:36   usr03  $";
    public static final String RCS_REVISION = "$Revision:   1.7  $";
   //~ Instance fields **************************************************************************************************
    private String mHostName     = "ISP";
    /**
     * Starts at 0 until setRPCVersionNbr is called.
     */
    private int    mRPCVersionNbr;
    private String mApplId = null;
    /**
     * Stored as given. Unlike JDBCConnectRecord, setting it fills no other field.
     */
    private Object token = null;

    //~ Methods **********************************************************************************************************
    /**
     * Sets the hostName.
     *
     * @param aName a name
     */
    public void setHostName(String aName) {mHostName = aName;}

    /**
     * Returns the hostName.
     *
     * @return the hostName
     */
    public String getHostName() {return mHostName;}

    /**
     * Sets the rPCVersionNbr.
     *
     * @param aNbr a nbr
     */
    public void setRPCVersionNbr(int aNbr) {mRPCVersionNbr = aNbr;}

    /**
     * Returns the rPCVersionNbr.
     *
     * @return the rPCVersionNbr
     */
    public int getRPCVersionNbr() {return mRPCVersionNbr;}

    /**
     * The RPCConnection does not support setting a port number. <br>
     * <p/>
     * <b>Deprecated: This method has no effect</b>
     *
     * @param aNbr a nbr
     */
    public void setPortNbr(int aNbr) {
        RTWatchDog.println(
                "This method is not supported for RPCConnectRecord: setPortNbr()");
    }

    /**
     * The RPCConnection does not support setting a port number. <br>
     * <p/>
     * <b>Deprecated: This method has no effect</b>
     *
     * @return the portNbr
     */
    public int getPortNbr() {
        RTWatchDog.println(
                "This method is not supported for RPCConnectRecord: getPortNbr()");

        // Always 0, whatever was passed to setPortNbr.
        return 0;
    }

    /**
     * the driver parameter is not supported by this class
     *
     * @param aStr a str
     */
    public void setDriver(String aStr) {
        RTWatchDog.println(
                "This method is not supported for RPCConnectRecord: setDriver(aStr)");
    }

    /**
     * Returns the driver.
     *
     * @return the driver
     */
    public String getDriver() {
        RTWatchDog.println(
                "This method is not supported for RPCConnectRecord: getDriver()");

        return null;
    }

    /**
     * URL does not apply to this class
     *
     * @param aStr a str
     */
    public void setURL(String aStr) {
        RTWatchDog.println(
                "This method is not supported for RPCConnectRecord: setURL");
    }

    /**
     * Returns the uRL.
     *
     * @return the uRL
     */
    public String getURL() {
        RTWatchDog.println(
                "This method is not supported for RPCConnectRecord: getURL");

        return null;
    }

    /**
     * Login does not apply to the RPC
     *
     * @param aStr a str
     */
    public void setLogin(String aStr) {
        RTWatchDog.println(
                "This method is not supported for RPCConnectRecord: setLogin");
    }

    /**
     * Returns the login.
     *
     * @return the login
     */
    public String getLogin() {
        RTWatchDog.println(
                "This method is not supported for RPCConnectRecord: getLogin");

        return null;
    }

    /**
     * Password does not apply to RPC
     *
     * @param aStr a str
     */
    public void setPassword(String aStr) {
        RTWatchDog.println("This method is not supported for RPCConnectRecord: setPassword");
    }

    /**
     * Returns the password.
     *
     * @return the password
     */
    public String getPassword() {
        RTWatchDog.println("This method is not supported for RPCConnectRecord: getPassword");

        return null;
    }

    /**
     * Sets the applId.
     *
     * @param aStr a str
     */
    public void setApplId(String aStr) {mApplId = aStr;}

    /**
     * Returns the applId.
     *
     * @return the applId
     */
    public String getApplId() {return mApplId;}

    /**
     * TransId is not supported by this class
     *
     * @param aId a id
     */
    public void setTransId(String aId) {
        RTWatchDog.println("This method is not supported for RPCConnectRecord: setTransId()");
    }

    /**
     * Returns the transId.
     *
     * @return the transId
     */
    public String getTransId() {
        RTWatchDog.println("This method is not supported for RPCConnectRecord: setTransId()");

        return null;
    }

    /**
     * TransId is not supported by this class
     *
     * @param aId a id
     */
    public void setTransNbr(int aId) {
        RTWatchDog.println("This method is not supported for RPCConnectRecord: setTransId()");
    }

    /**
     * Returns the transNbr.
     *
     * @return the transNbr
     */
    public int getTransNbr() {
        RTWatchDog.println("This method is not supported for RPCConnectRecord: setTransId()");

        return 0;
    }

    /**
     * Sets the programId.
     *
     * @param aId a id
     */
    public void setProgramId(String aId) {
        RTWatchDog.println("This method is not supported for RPCConnectRecord: setProgramId()");
    }

    /**
     * Returns the token.
     *
     * @return the token
     */
    public Object getToken() {return token;}

    /**
     * Sets the token.
     *
     * @param o a o
     */
    public void setToken(Object o) {token = o;}

    /**
     * ProgramId is not supported by this class
     *
     * @return the programId
     */
    public String getProgramId() {
        RTWatchDog.println("This method is not supported for RPCConnectRecord: getProgramId()");

        return null;
    }

    /**
     * Is the current RPCConnectRecord equivalent?
     *
     * @param aConnRec a conn rec
     * @return a boolean
     */
    public boolean matches(ConnectRecord aConnRec) {
        // Equality uses host name and RPC version only; applId and token are ignored. aConnRec
        // must not be null, since its getHostName is called unconditionally.
        boolean match = true;

        match = (aConnRec instanceof RPCConnectRecord);
        // Evaluated even when aConnRec is another record type; the result is then discarded
        // because match is already false.
        match = check(match, getHostName(), aConnRec.getHostName());
        // Short-circuit: the version is compared only after type and host name matched.
        match = match && (getRPCVersionNbr() == aConnRec.getRPCVersionNbr());

        return match;
    }

    /**
     * Null-safe comparison of two strings, performed only while match is still true.
     *
     * @param match a match
     * @param str1  a str1
     * @param str2  a str2
     * @return a boolean
     */
    private boolean check(boolean match,
                          String  str1,
                          String  str2) {
        // Once match is false it stays false. Two nulls count as equal, while one null against a
        // value does not.
        if (match) {
            if (str1 == null && str2 == null) {
                return true;
            }

            if ((str1 == null && str2 != null) ||
                    (str1 != null && str2 == null)) {
                return false;
            }

            // Now we compare the 2 non-null strings
            return str1.equals(str2);
        }

        return match;
    }

    /**
     * Is the connection in a pool?
     *
     * @return a boolean
     */
    public boolean isPooling() {
        RTWatchDog.println(
                "This method is not supported for RPCConnectRecord: isPooling()");

        // Always false, so an RPC record never reports itself as pooled.
        return false;
    }

    /**
     * Sets the pooling.
     *
     * @param pool a pool
     */
    public void setPooling(boolean pool) {
      // Has no effect; isPooling keeps returning false.
      RTWatchDog.println(
              "This method is not supported for RPCConnectRecord: setPooling()");
  }
} // end RPCConnectRecord definition
