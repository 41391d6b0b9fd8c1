package com.lanladex.ta.aa.log4j;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test database stand-in for the Informix appl_log database: URLs "jdbc:h12informix:..." open
 * H2 ("jdbc:h2:..."), and Informix's "SET LOCK MODE TO WAIT n", which H2 rejects, is run as
 * H2's "SET LOCK_TIMEOUT n*1000".
 */
public class InformixLockModeDriver implements Driver {

    private static final String PREFIX = "jdbc:h12informix:";
    private static final Pattern LOCK_MODE = Pattern.compile("(?i)\\s*SET\\s+LOCK\\s+MODE\\s+TO\\s+WAIT\\s+(\\d+)\\s*");

    static {
        try {
            DriverManager.registerDriver(new InformixLockModeDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Connection h2 = DriverManager.getConnection("jdbc:h2:" + url.substring(PREFIX.length()), info);
        return (Connection) wrap(h2, Connection.class);
    }

    private static Object wrap(final Object target, Class<?> type) {
        return Proxy.newProxyInstance(InformixLockModeDriver.class.getClassLoader(), new Class<?>[] {type},
            new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                    if (target instanceof Statement && m.getName().equals("execute") && args.length == 1) {
                        Matcher lock = LOCK_MODE.matcher((String) args[0]);
                        if (lock.matches()) {
                            args = new Object[] {"SET LOCK_TIMEOUT " + Integer.parseInt(lock.group(1)) * 1000};
                        }
                    }
                    try {
                        Object result = m.invoke(target, args);
                        return m.getName().equals("createStatement") ? wrap(result, Statement.class) : result;
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
            });
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
