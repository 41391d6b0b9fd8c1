/*
 * Stand-in for an Informix JDBC driver: a java.sql.Driver for URLs
 * jdbc:informix-standin:<H2 URL without "jdbc:h2:"> that keeps the data in H2 and runs Informix's
 * "FROM a, OUTER b WHERE ..." joins by rewriting them into LEFT JOIN ... ON, with the statement's
 * parameters renumbered to their new places.
 */
package com.lanladex.ta.stubs.informix;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InformixStandInDriver implements Driver
{
	public static final String PREFIX = "jdbc:informix-standin:";

	private static final Pattern QUERY = Pattern.compile(
		"(?is)^(.*?\\bFROM\\s+)(.*?)\\s+WHERE\\s+(.*?)(\\s+ORDER\\s+BY\\s+.*)?$");
	private static final Pattern OUTER = Pattern.compile("(?is)^\\s*OUTER\\s+(\\w+)\\s+(\\w+)\\s*$");

	static
	{
		try
		{
			DriverManager.registerDriver(new InformixStandInDriver());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	/** An Informix statement as H2 runs it, and where each of its parameters went. */
	static final class Rewritten
	{
		final String sql;
		final int[] newIndex; // newIndex[i - 1] = place of the statement's i-th parameter

		Rewritten(String sql, int[] newIndex)
		{
			this.sql = sql;
			this.newIndex = newIndex;
		}
	}

	static Rewritten rewrite(String sql)
	{
		Matcher q = QUERY.matcher(sql.trim());
		if (!q.matches())
			return null;
		List<String> from = new ArrayList<String>();
		String outerTable = null, alias = null;
		for (String item : q.group(2).split(","))
		{
			Matcher o = OUTER.matcher(item);
			if (o.matches())
			{
				outerTable = o.group(1);
				alias = o.group(2);
			}
			else
				from.add(item.trim());
		}
		if (outerTable == null)
			return null;
		// conditions on the outer table belong to the join; their parameters move ahead
		Pattern onAlias = Pattern.compile("(?i)\\b" + Pattern.quote(alias) + "\\.");
		List<String> on = new ArrayList<String>(), where = new ArrayList<String>();
		List<Integer> onParams = new ArrayList<Integer>(), whereParams = new ArrayList<Integer>();
		int param = 0;
		for (String cond : q.group(3).trim().split("(?i)\\s+AND\\s+"))
		{
			boolean joined = onAlias.matcher(cond).find();
			(joined ? on : where).add(cond.trim());
			for (int i = cond.indexOf('?'); i >= 0; i = cond.indexOf('?', i + 1))
				(joined ? onParams : whereParams).add(Integer.valueOf(++param));
		}
		StringBuilder out = new StringBuilder(q.group(1)).append(String.join(", ", from))
			.append(" LEFT JOIN ").append(outerTable).append(' ').append(alias)
			.append(" ON ").append(String.join(" AND ", on));
		if (!where.isEmpty())
			out.append(" WHERE ").append(String.join(" AND ", where));
		if (q.group(4) != null)
			out.append(q.group(4));
		int[] newIndex = new int[param];
		int place = 0;
		for (Integer p : onParams)
			newIndex[p.intValue() - 1] = ++place;
		for (Integer p : whereParams)
			newIndex[p.intValue() - 1] = ++place;
		return new Rewritten(out.toString(), newIndex);
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		final Connection h2 = DriverManager.getConnection("jdbc:h2:" + url.substring(PREFIX.length()), info);
		return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] {Connection.class}, new InvocationHandler()
			{
				public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
				{
					if (m.getName().equals("prepareStatement") && args != null && args[0] instanceof String)
					{
						final Rewritten r = rewrite((String) args[0]);
						if (r != null)
						{
							args[0] = r.sql;
							final PreparedStatement ps = (PreparedStatement) call(h2, m, args);
							return Proxy.newProxyInstance(getClass().getClassLoader(),
								new Class<?>[] {PreparedStatement.class}, new InvocationHandler()
								{
									public Object invoke(Object p, Method sm, Object[] sargs) throws Throwable
									{
										if (sm.getName().startsWith("set") && sargs != null
											&& sargs.length > 1 && sm.getParameterTypes()[0] == int.class)
											sargs[0] = Integer.valueOf(r.newIndex[((Integer) sargs[0]).intValue() - 1]);
										return call(ps, sm, sargs);
									}
								});
						}
					}
					return call(h2, m, args);
				}
			});
	}

	static Object call(Object target, Method m, Object[] args) throws Throwable
	{
		try
		{
			return m.invoke(target, args);
		}
		catch (InvocationTargetException e)
		{
			throw e.getCause();
		}
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
