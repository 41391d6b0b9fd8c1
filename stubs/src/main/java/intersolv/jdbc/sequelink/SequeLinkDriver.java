/*
 * Stand-in for the SequeLink JDBC driver (intersolv.jdbc.sequelink.SequeLinkDriver) and the
 * Informix server behind it: a URL jdbc:sequelink://host:port/[Informix];Database=name opens the
 * H2 database named host_port_name, in the folder of system property sequelink.h2.dir (default
 * <java.io.tmpdir>/sequelink; the value "mem" keeps it in memory for the life of the JVM). Other
 * ";key=value" attributes of the URL are passed to H2 as its settings (e.g. INIT=RUNSCRIPT FROM ...).
 * The stand-in owns each H2 database; every user that logs in becomes an account of it on its first
 * login (with that password), so all the logins the settings name reach the same database.
 * Every call goes to H2's connection; Informix's "SET LOCK MODE TO WAIT [n]" / "NOT WAIT" run as
 * H2's SET LOCK_TIMEOUT, and a prepared "FROM a, OUTER b WHERE ..." join runs as LEFT JOIN ... ON, with
 * the statement's parameters renumbered to their new places.
 */
package intersolv.jdbc.sequelink;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SequeLinkDriver implements Driver {

	private static final Pattern URL = Pattern.compile("(?i)jdbc:sequelink://([^:/;]*)(?::(\\d+))?/?(?:\\[[^\\]]*\\])?(.*)");
	private static final Pattern LOCK_MODE = Pattern.compile("(?i)\\s*SET\\s+LOCK\\s+MODE\\s+TO\\s+(NOT\\s+)?WAIT(?:\\s+(\\d+))?\\s*;?\\s*");
	private static final Pattern QUERY = Pattern.compile("(?is)^(.*?\\bFROM\\s+)(.*?)\\s+WHERE\\s+(.*?)(\\s+ORDER\\s+BY\\s+.*)?$");
	private static final Pattern OUTER = Pattern.compile("(?is)^\\s*OUTER\\s+(\\w+)\\s+(\\w+)\\s*$");
	private static final Properties OWNER = new Properties();
	private static final Set<String> ACCOUNTS = ConcurrentHashMap.newKeySet();

	static {
		OWNER.setProperty("user", "SEQUELINK");
		OWNER.setProperty("password", "sequelink");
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
		String user = info.getProperty("user", "").toUpperCase();
		// the owner makes the account once per database and login in this JVM, not on every connect
		if (!ACCOUNTS.contains(h2 + "|" + user)) {
			try (Connection owner = org.h2.Driver.load().connect(h2 + settings, OWNER)) {
				PreparedStatement account = owner.prepareStatement("CREATE USER IF NOT EXISTS \""
					+ user.replace("\"", "\"\"") + "\" PASSWORD ? ADMIN");
				account.setString(1, info.getProperty("password", ""));
				account.execute();
			}
			ACCOUNTS.add(h2 + "|" + user);
		}
		return (Connection) delegate(org.h2.Driver.load().connect(h2 + settings, info), Connection.class);
	}

	/** Hands every call to target, with SQL text in Informix's dialect put in H2's. */
	private static Object delegate(final Object target, Class<?> type) {
		return Proxy.newProxyInstance(SequeLinkDriver.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			Rewritten outer = null;
			if (args != null && args.length > 0 && args[0] instanceof String) {
				args[0] = toH2((String) args[0]);
				if (method.getName().equals("prepareStatement") && (outer = rewrite((String) args[0])) != null) {
					args[0] = outer.sql;
				}
			}
			Object result = call(target, method, args);
			if (outer != null) {
				return renumbered((PreparedStatement) result, outer.newIndex);
			}
			return method.getName().equals("createStatement") ? delegate(result, Statement.class) : result;
		});
	}

	private static Object call(Object target, java.lang.reflect.Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/** A statement whose setXxx(i, ...) go to the i-th parameter's new place. */
	private static Object renumbered(final PreparedStatement ps, final int[] newIndex) {
		return Proxy.newProxyInstance(SequeLinkDriver.class.getClassLoader(), new Class<?>[] {PreparedStatement.class}, (proxy, method, args) -> {
			if (method.getName().startsWith("set") && args != null && args.length > 1 && method.getParameterTypes()[0] == int.class) {
				args[0] = Integer.valueOf(newIndex[((Integer) args[0]).intValue() - 1]);
			}
			return call(ps, method, args);
		});
	}

	/** An Informix statement as H2 runs it, and where each of its parameters went. */
	static final class Rewritten {
		final String sql;
		final int[] newIndex; // newIndex[i - 1] = place of the statement's i-th parameter

		Rewritten(String sql, int[] newIndex) {
			this.sql = sql;
			this.newIndex = newIndex;
		}
	}

	/** Informix's "FROM a, OUTER b x WHERE ..." as a LEFT JOIN; null for any other statement. */
	static Rewritten rewrite(String sql) {
		Matcher q = QUERY.matcher(sql.trim());
		if (!q.matches()) {
			return null;
		}
		List<String> from = new ArrayList<String>();
		String outerTable = null, alias = null;
		for (String item : q.group(2).split(",")) {
			Matcher o = OUTER.matcher(item);
			if (o.matches()) {
				outerTable = o.group(1);
				alias = o.group(2);
			} else {
				from.add(item.trim());
			}
		}
		if (outerTable == null) {
			return null;
		}
		// conditions on the outer table belong to the join; their parameters move ahead
		Pattern onAlias = Pattern.compile("(?i)\\b" + Pattern.quote(alias) + "\\.");
		List<String> on = new ArrayList<String>(), where = new ArrayList<String>();
		List<Integer> onParams = new ArrayList<Integer>(), whereParams = new ArrayList<Integer>();
		int param = 0;
		for (String cond : q.group(3).trim().split("(?i)\\s+AND\\s+")) {
			boolean joined = onAlias.matcher(cond).find();
			(joined ? on : where).add(cond.trim());
			for (int i = cond.indexOf('?'); i >= 0; i = cond.indexOf('?', i + 1)) {
				(joined ? onParams : whereParams).add(Integer.valueOf(++param));
			}
		}
		StringBuilder out = new StringBuilder(q.group(1)).append(String.join(", ", from))
			.append(" LEFT JOIN ").append(outerTable).append(' ').append(alias)
			.append(" ON ").append(String.join(" AND ", on));
		if (!where.isEmpty()) {
			out.append(" WHERE ").append(String.join(" AND ", where));
		}
		if (q.group(4) != null) {
			out.append(q.group(4));
		}
		int[] newIndex = new int[param];
		int place = 0;
		for (Integer p : onParams) {
			newIndex[p.intValue() - 1] = ++place;
		}
		for (Integer p : whereParams) {
			newIndex[p.intValue() - 1] = ++place;
		}
		return new Rewritten(out.toString(), newIndex);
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
