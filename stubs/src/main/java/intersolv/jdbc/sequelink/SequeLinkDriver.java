/*
 * Stand-in for the SequeLink JDBC driver (intersolv.jdbc.sequelink.SequeLinkDriver) and the
 * Informix server behind it: a URL jdbc:sequelink://host:port/[Informix];Database=name opens the
 * H2 database named host_port_name, in the folder of system property sequelink.h2.dir (default
 * <java.io.tmpdir>/sequelink; the value "mem" keeps it in memory for the life of the JVM). Other
 * ";key=value" attributes of the URL are passed to H2 as its settings (e.g. INIT=RUNSCRIPT FROM ...).
 * Every call goes to H2's connection; Informix's "SET LOCK MODE TO WAIT [n]" / "NOT WAIT" run as
 * H2's SET LOCK_TIMEOUT.
 */
package intersolv.jdbc.sequelink;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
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

public class SequeLinkDriver implements Driver {

	private static final Pattern URL = Pattern.compile("(?i)jdbc:sequelink://([^:/;]*)(?::(\\d+))?/?(?:\\[[^\\]]*\\])?(.*)");
	private static final Pattern LOCK_MODE = Pattern.compile("(?i)\\s*SET\\s+LOCK\\s+MODE\\s+TO\\s+(NOT\\s+)?WAIT(?:\\s+(\\d+))?\\s*;?\\s*");

	static {
		try {
			DriverManager.registerDriver(new SequeLinkDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		Matcher m = URL.matcher(url == null ? "" : url);
		if (!m.matches()) {
			return null;
		}
		String database = "";
		StringBuilder settings = new StringBuilder();
		for (String attribute : m.group(3).split(";")) {
			if (attribute.regionMatches(true, 0, "Database=", 0, 9)) {
				database = attribute.substring(9);
			} else if (attribute.length() > 0) {
				settings.append(';').append(attribute);
			}
		}
		String name = (m.group(1) + "_" + (m.group(2) == null ? "" : m.group(2)) + "_" + database).replaceAll("[^A-Za-z0-9_.-]", "_");
		String dir = System.getProperty("sequelink.h2.dir", new File(System.getProperty("java.io.tmpdir"), "sequelink").getPath());
		String h2 = "mem".equals(dir) ? "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1" : "jdbc:h2:file:" + new File(dir, name).getAbsolutePath();
		return (Connection) delegate(org.h2.Driver.load().connect(h2 + settings, info), Connection.class);
	}

	/** Hands every call to target, with SQL text in Informix's dialect put in H2's. */
	private static Object delegate(final Object target, Class<?> type) {
		return Proxy.newProxyInstance(SequeLinkDriver.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			if (args != null && args.length > 0 && args[0] instanceof String) {
				args[0] = toH2((String) args[0]);
			}
			try {
				Object result = method.invoke(target, args);
				return method.getName().equals("createStatement") ? delegate(result, Statement.class) : result;
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		});
	}

	/** H2 takes milliseconds; WAIT without seconds waits for ever, NOT WAIT fails at once. */
	private static String toH2(String sql) {
		Matcher m = LOCK_MODE.matcher(sql);
		if (!m.matches()) {
			return sql;
		}
		return "SET LOCK_TIMEOUT " + (m.group(1) != null ? 0 : m.group(2) == null ? Integer.MAX_VALUE : Integer.parseInt(m.group(2)) * 1000);
	}

	public boolean acceptsURL(String url) {
		return url != null && URL.matcher(url).matches();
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
