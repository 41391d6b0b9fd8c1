package com.lanladex.ta.aa.dataservice;

import com.lanladex.ta.aa.exceptions.ldap.AccessNotAllowedException;
import com.lanladex.ta.aa.interfaces.dataservice.ConnectRecord;
import com.lanladex.ta.aa.interfaces.logger.Logger;
import com.lanladex.ta.aa.ldap.factory.TokenFactoryProxy;
import com.lanladex.ta.aa.util.logger.LogFactory;

/**
 * Connection parameters for a JDBC datastore. Host name, port, RPC version, transaction and
 * program id are not supported: setters ignore the value and getters return null or 0.
 */
public class JDBCConnectRecord implements ConnectRecord {
    //~ Static fields/initializers ***************************************************************************************
    public static final String RCS_HEADER =
            "$Header:   V:/vcs/distarch/ta/aa/dataservice/JDBCConnectRecord.java_v   1.8   Sep 06 2001 15:20:54   usr02  $";
    public static final String RCS_REVISION    = "$Revision:   1.8  $";
    /**
     * Used until setDriver is called.
     */
    public static final String DEFAULT_DRIVER  = "intersolv.jdbc.sequelink.SequeLinkDriver";
   //~ Instance fields **************************************************************************************************
    private String mDriver = DEFAULT_DRIVER;
    private String mURL = null;
    private String mLogin = null;
    private String mPassword = null;
    private String mApplId = null;
    private Object token = null;
    /**
     * Pooling stays on unless setPooling(false) is called.
     */
    private boolean mPooled = true; // pooling enabled by default

    //~ Methods **********************************************************************************************************
    /**
     * Sets the driver.
     *
     * @param aStr a str
     */
    public void setDriver(final String aStr) {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        if (_logger.isActive()) {_logger.debug(this, ("setting driver=" + aStr));}

        mDriver = aStr;
    }

    /**
     * Returns the driver.
     *
     * @return the driver
     */
    public String getDriver() {return mDriver;}

    /**
     * Sets the uRL.
     *
     * @param aStr a str
     */
    public void setURL(final String aStr) {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        if (_logger.isActive()) {_logger.debug(this, ("setting URL=" + aStr));}

        mURL = aStr;
    }

    /**
     * Returns the uRL.
     *
     * @return the uRL
     */
    public String getURL() {return mURL;}

    /**
     * Sets the login.
     *
     * @param aStr a str
     */
    public void setLogin(final String aStr) {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        if (_logger.isActive()) {_logger.debug(this, ("setting UID=" + aStr));}

        mLogin = aStr;
    }

    /**
     * Returns the login.
     *
     * @return the login
     */
    public String getLogin() {return mLogin;}

    /**
     * Sets the password.
     *
     * @param aStr a str
     */
    public void setPassword(final String aStr) {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        // Only the fact of the change is logged, never the password value.
        if (_logger.isActive()) {_logger.debug(this, ("setting password"));}

        mPassword = aStr;
    }

    /**
     * Returns the password.
     *
     * @return the password
     */
    public String getPassword() {return mPassword;}

    /**
     * Sets the applId.
     *
     * @param aStr a str
     */
    public void setApplId(String aStr) {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        if (_logger.isActive()) {_logger.debug(this, ("setting appid=" + aStr));}

        mApplId = aStr;
    }

    public Object getToken() {return token;}

    public void setToken(Object o) {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        if (_logger.isActive()) {_logger.debug(this, ("setting token"));}

        // The token is stored before any lookup, so it stays set even if a lookup below fails.
        token = o;
        TokenFactoryProxy proxy = new TokenFactoryProxy();

        // Values come from the token only when none has been set, so an explicit setApplId or
        // setLogin made earlier wins.
        if (getApplId() == null) {
            setApplId(proxy.getAppId(token));
        }

        // If the database user cannot be read, the warning is logged and the login stays null.
        try {
            if (getLogin() == null) {
                setLogin(proxy.getDBUser(token));
            }
        } catch(AccessNotAllowedException ex) {
            _logger.warning(this, "setting user", ex);
        }
    }

    /**
     * Returns the applId.
     *
     * @return the applId
     */
    public String getApplId() {return mApplId;}

    /**
     * hostname is NOT supported by the JDBCConnectRecord
     *
     * @param aStr a str
     */
    public void setHostName(String aStr) {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        if (_logger.isActive()) {
            _logger.debug(this, "This method is not supported for JDBCConnectRecord: setHostName(aStr)");
        }
    }

    /**
     * Returns the hostName.
     *
     * @return the hostName
     */
    public String getHostName() {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        if (_logger.isActive()) {
            _logger.debug(this, "This method is not supported for JDBCConnectRecord: getHostName");
        }

        return null;
    }

    /**
     * portnumber is NOT supported by the JDBCConnectRecord
     *
     * @param aNbr a nbr
     */
    public void setPortNbr(int aNbr) {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        if (_logger.isActive()) {
            _logger.debug(this, "This method is not supported for JDBCConnectRecord: setPortNbr(aNbr)");
        }
    }

    /**
     * Returns the portNbr.
     *
     * @return the portNbr
     */
    public int getPortNbr() {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        if (_logger.isActive()) {
            _logger.debug(this, "This method is not supported for JDBCConnectRecord: getPortNbr()");
        }

        return 0;
    }

    /**
     * RPCVersionNumber is not supported by this class
     *
     * @param aNbr a nbr
     */
    public void setRPCVersionNbr(int aNbr) {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        if (_logger.isActive()) {
            _logger.debug(this, "This method is not supported for JDBCConnectRecord: setPortNbr(aNbr)");
        }
    }

    /**
     * Returns the rPCVersionNbr.
     *
     * @return the rPCVersionNbr
     */
    public int getRPCVersionNbr() {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        if (_logger.isActive()) {
            _logger.debug(this, "This method is not supported for JDBCConnectRecord: getPortNbr()");
        }

        return 0;
    }

    /**
     * TransId is not supported by this class
     *
     * @param aId a id
     */
    public void setTransId(String aId) {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        if (_logger.isActive()) {
            _logger.debug(this, "This method is not supported for JDBCConnectRecord: setTransId()");
        }
    }

    /**
     * Returns the transId.
     *
     * @return the transId
     */
    public String getTransId() {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        if (_logger.isActive()) {
            _logger.debug(this, "This method is not supported for JDBCConnectRecord: setTransId()");
        }

        return null;
    }

    /**
     * TransId is not supported by this class
     *
     * @param aId a id
     */
    public void setTransNbr(int aId) {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        if (_logger.isActive()) {
            _logger.debug(this, "This method is not supported JDBCConnectRecord: setTransId()");
        }
    }

    /**
     * Returns the transNbr.
     *
     * @return the transNbr
     */
    public int getTransNbr() {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        if (_logger.isActive()) {
            _logger.debug(this, "This method is not supported for JDBCConnectRecord: setTransId()");
        }

        return 0;
    }

    /**
     * Sets the programId.
     *
     * @param aId a id
     */
    public void setProgramId(String aId) {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        if (_logger.isActive()) {
            _logger.debug(this, "This method is not supported JDBCConnectRecord: setProgramId()");
        }
    }

    /**
     * Returns the programId.
     *
     * @return the programId
     */
    public String getProgramId() {
        Logger _logger = LogFactory.getLogger(getClass().getName());

        if (_logger.isActive()) {
            _logger.debug(this, "This method is not supported JDBCConnectRecord: getProgramId()");
        }

        return null;
    }

    /**
     * Is the current JDBCConnectRecord equivalent?
     *
     * @param aConnRec a conn rec
     * @return a boolean
     */
    public boolean matches(ConnectRecord aConnRec) {
        // Equality uses URL, applId and login only; driver, password, token and pooling are
        // ignored. aConnRec must not be null, since its getters are called unconditionally.
        boolean match = true;

        match = (aConnRec instanceof JDBCConnectRecord);
        // All three arguments are evaluated even when aConnRec is not a JDBCConnectRecord, so its
        // unsupported getters still run and log.
        match = check(match,getURL(),                  aConnRec.getURL());
        match = check(match,getApplId(),               aConnRec.getApplId());
        match = check(match,getLogin(),                aConnRec.getLogin());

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
    public boolean isPooling() {return mPooled;}

    /**
     * Sets the pooling.
     *
     * @param pool a pool
     */
    public void setPooling(boolean pool) {mPooled = pool;}
} // end JDBCConnectRecord definition
