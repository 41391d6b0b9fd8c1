package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.DAOLogger;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.Query;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.QueryManager;
import com.lanladex.ta.aa.dao.Results;
import com.lanladex.ta.aa.dao.SecurityDetails;
import com.lanladex.ta.aa.dao.Selector;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.io.InputStream;
import java.math.BigDecimal;
import java.security.Principal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base class for Query implementations.
 *
 */
public abstract class QueryBase implements Query {

	/**
	 * Constructor.
	 */
	public QueryBase() {
	}

	/**
	 * Convenience method to log details to the DAOFactory logging system.
	 * 
	 * @param daoConn
	 * @param inputs
	 * @param method
	 * @param callTime
	 * @param endTime
	 * @param success
	 * @param throwable
	 * @throws QueryException
	 */
	@Override
	public void log(DAOConnection daoConn, Inputs inputs, QueryMethod method, long callTime, long endTime,
			boolean success, Throwable throwable) throws QueryException {
		// rowCount is null when the caller has no count.
		this.log(daoConn, inputs, method, callTime, endTime, null, success, throwable);
	}

	/**
	 * Convenience method to log details to the DAOFactory logging system.
	 * 
	 * @param daoConn
	 * @param inputs
	 * @param method
	 * @param callTime
	 * @param endTime
	 * @param rowCount
	 * @param success
	 * @param throwable
	 * @throws QueryException
	 */
	public void log(DAOConnection daoConn, Inputs inputs, QueryMethod method, long callTime, long endTime,
			Long rowCount, boolean success, Throwable throwable) throws QueryException {
		// Calls through this overload are logged as not cached.
		this.log(daoConn, inputs, method, callTime, endTime, rowCount, success, throwable, false);
	}

	/**
	 * Convenience method to log details to the DAOFactory logging system.
	 * 
	 * @param daoConn
	 * @param inputs
	 * @param method
	 * @param callTime
	 * @param endTime
	 * @param rowCount
	 * @param success
	 * @param throwable
	 * @param cached
	 * @throws QueryException
	 */
	public void log(DAOConnection daoConn, Inputs inputs, QueryMethod method, long callTime, long endTime,
			Long rowCount, boolean success, Throwable throwable, boolean cached) throws QueryException {
		// placeholders are used when daoConn or inputs are null

		DAOLogger.Message message = new DAOLogger.Message((daoConn != null) ? daoConn.getContract() : new BasicContract("[No Contract]",0),
				(inputs != null) ? inputs.getSelector() : new BasicSelector("[No Selector]"), method,
				this.getClass().getName(), callTime, endTime, rowCount, success, throwable);
		// The message is built even when there is no manager to receive it, in which case it is
		// dropped.
		message.setCached(cached);

		// log message
		if (daoConn != null) {
			QueryManager qm = daoConn.getQueryManager();
			if (qm != null) {
				qm.log(message);
			}
		}
	}

	/**
	 * Get a DB connection from the BasicQueryManager with no JNDI names
	 * given.
	 * 
	 * @param daoConn
	 * @param inputs
	 * @return A Connection, or null if no BasicQueryManager is available
	 * @throws QueryException
	 */
	protected Connection getConnection(DAOConnection daoConn, Inputs inputs) throws QueryException {
		// The cast makes the varargs parameter a null array rather than an array holding one null
		// name.
		return this.getConnection(daoConn, inputs, (String[]) null);
	}

	/**
	 * Get a DB connection from the BasicQueryManager for the given JNDI
	 * names.
	 * 
	 * @param daoConn
	 * @param inputs
	 * @param jndiNames
	 * @return A Connection, or null if no BasicQueryManager is available
	 * @throws QueryException
	 */
	protected Connection getConnection(DAOConnection daoConn, Inputs inputs, String... jndiNames) throws QueryException {
		if (daoConn != null) {
			QueryManager qm = daoConn.getQueryManager();
			if (qm != null) {
				// A connection comes only from a BasicQueryManager. Any other manager, or none,
				// yields null.
				if (qm instanceof BasicQueryManager) {
					return ((BasicQueryManager) qm).getConnection(daoConn, inputs, jndiNames);
				}
			}
		}
		return null;
	}

	/**
	 * Hands queries to the BasicQueryManager, if one is in use.
	 * 
	 * @param daoConn
	 * @param contractName
	 * @param versionNumber
	 * @param queryClassName
	 * @param query
	 * @throws QueryException
	 */
	protected void putQuery(DAOConnection daoConn, String contractName, int versionNumber, String queryClassName,
			Query... query) throws QueryException {
		if (daoConn != null) {
			QueryManager qm = daoConn.getQueryManager();
			if (qm != null) {
				// With any other manager, or none, the queries are dropped without error.
				if (qm instanceof BasicQueryManager) {
					((BasicQueryManager) qm).putQuery(daoConn, contractName, versionNumber, queryClassName, query);
				}
			}
		}
	}

	/**
	 * Quick utility to make sure these things are closed by nulls, etc.
	 * 
	 * @param rs
	 * @param st
	 * @param results
	 */
	public static void closeAll(ResultSet rs, Statement st, Results results) {

		// The result set, then the statement, then the results are closed. Each SQLException is
		// swallowed so that a failure in one still lets the rest be closed. Null arguments are
		// skipped.
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
			}
		}
		if (st != null) {
			try {
				st.close();
			} catch (SQLException e) {
			}
		}

		closeAll(results);

	}

	/**
	 * Quick utility to make sure these things are closed by nulls, etc.
	 * 
	 * @param results
	 */
	public static void closeAll(Results results) {
		if (results != null) {
			try {
				results.clearResults();
			} catch (QueryException e) {
				// ignore since can't do anything
			}
		}
	}

	/**
	 * Validates the security settings through the QueryManager.
	 * 
	 * @param daoConn
	 * @param inputs
	 * @param ops
	 * @throws QueryException
	 */
	public void passedSecurityCheck(DAOConnection daoConn, Inputs inputs, QueryManager.Operation ops)
			throws QueryException {
		// With no connection or no manager, no check is made and the method returns normally.
		if (daoConn != null) {
			QueryManager qm = daoConn.getQueryManager();
			if (qm != null) {
				qm.validateSecurity(daoConn, inputs, ops);
			}
		}
	}

	/**
	 * Check if debugging is enabled. This does NOT verify if the current user
	 * has security rights
	 * 
	 * @param daoConn
	 * @param inputs
	 * @return True if debugging is enabled
	 * @throws QueryException
	 */
	public boolean isDebugging(DAOConnection daoConn, Inputs inputs) throws QueryException {
		if (daoConn != null) {
			QueryManager qm = daoConn.getQueryManager();
			if (qm != null) {
				if (qm.isDebuggingEnabled()) {
					if (inputs != null) {
						// Returns true only when the connection, its manager, the enabled
						// debugging flag and the inputs are all present. Otherwise it falls
						// through to false.
						String userName = null;

						// check if user level debugging enabled
						if (qm.isUserLevelDebuggingEnabled()) {
							SecurityDetails details = QueryManager.getUserSecurityDetails();
							if (details != null) {
								Principal principal = details.getPrincipal();
								if (principal != null) {
									userName = principal.getName();
									if (userName != null) {
										userName = userName.trim();
										if ("".equals(userName)) {
											userName = null;
										}
									}
								}
							}
						}

						// userName stays null unless user-level debugging is on and the principal
						// has a non-blank name. A name of "  " counts as no user.
						return qm.isDebugging(daoConn.getContract(), inputs.getSelector(), userName);
					}
				}
			}
		}
		return false;
	}

	/**
	 * Outputs some debugging details to System.out.
	 * 
	 * @param daoConn
	 * @param inputs
	 */
	public void outputDebugDetails(DAOConnection daoConn, Inputs inputs) {
		// All RuntimeException and QueryException instances are printed to stderr and never
		// thrown, so debug output cannot fail the query.
		try {

			// first check if debugging
			if (isDebugging(daoConn, inputs)) {

				if (inputs != null) {
					Selector selector = inputs.getSelector();

					// output selector
					System.out.print("Selector: ");
					if (selector != null) {
						System.out.println(selector.getSelectorName());
					} else {
						System.out.println(String.valueOf((String) null));
					}

					// output any display name
					if (selector != null) {
						String displayName = selector.getSelectorDisplayName();
						if (displayName != null) {
							System.out.print("  Display name: " + displayName);
						}
					}

					System.out.println(" inputs are:");
					NVStream stream = inputs.getNVStream();
					if (stream != null) {
						// A PropertyNotFoundException ends the listing of this stream, and the
						// remaining properties are not printed.
						try {
							Iterator<String> itr = stream.properties();
							while (itr.hasNext()) {
								String name = itr.next();
								System.out.print("  Property name: " + name + " is: ");
								if (name != null) {
									System.out.println(stream.getObject(name));
								} else {
									System.out.println("[Unknown]");
								}
							}
						} catch (PropertyNotFoundException pnfe) {
							System.out.print("  Property name: '" + String.valueOf(pnfe.getPropertyName())
									+ "' was not found " + pnfe.getMessage());
						}
					}

					// list any qualifiers
					if (selector != null) {
						stream = selector.getQualifiers();
						if (stream != null) {
							try {
								Iterator<String> itr = stream.properties();
								while (itr.hasNext()) {
									String name = itr.next();
									System.out.print("  Qualifier name: " + name + " is: ");
									if (name != null) {
										System.out.println(stream.getObject(name));
									} else {
										System.out.println("[Unknown]");
									}
								}
							} catch (PropertyNotFoundException pnfe) {
								System.out.print("  Property name: '" + String.valueOf(pnfe.getPropertyName())
										+ "' was not found " + pnfe.getMessage());
							}
						}
					}

				} else {
					System.out.println("Inputs are null");
				}
			}

		} catch (RuntimeException rte) {
			rte.printStackTrace();
		} catch (QueryException qe) {
			qe.printStackTrace();
		}
	}

	/**
	 * Output the security details to System.out.
	 */
	static public void outputSecurityDetails() {
		try {

			// get the security details
			SecurityDetails details = QueryManager.getUserSecurityDetails();

			System.out.println("Security Details:");
			if (details != null) {
				Principal p = details.getPrincipal();
				if (p != null) {
					System.out.println("  Principal is : " + p.getName());
				}
				Map<String, Object> userData = details.getUserData();
				if (userData != null) {
					System.out.println("  Properties:");
					Iterator<Map.Entry<String, Object>> itr = userData.entrySet().iterator();
					while (itr.hasNext()) {
						Map.Entry<String, Object> entry = itr.next();
						System.out.print("    Property name: " + entry.getKey() + " is: " + entry.getValue());
					}
				}
				List<String> roles = details.getRoles();
				if (roles != null) {
					System.out.println("  Roles:");
					for (String role : roles) {
						System.out.print("    Role name: " + role);
					}
				}
			}

		} catch (RuntimeException rte) {
			rte.printStackTrace();
		} catch (QueryException qe) {
			qe.printStackTrace();
		}
	}

	/**
	 * Get the Last Update User ID.
	 * 
	 * @return the user name if available. Otherwise returns "Unknown".
	 * @throws QueryException
	 */
	public String getLastUpdateUserID() throws QueryException {
		// toUpperCase() with no argument uses the default locale. A missing user gives "UNKNOWN".
		String ID = getLastUpdateUserIDUnmodified();
		return ID.toUpperCase();
	}

	/**
	 * Get the Last Update User ID unmodified.
	 * 
	 * @return the user name if available. Otherwise returns "Unknown".
	 * @throws QueryException
	 */
	public String getLastUpdateUserIDUnmodified() throws QueryException {
		// RuntimeExceptions from the security lookup are swallowed. A missing principal, null name
		// or blank name all return "Unknown", and the name is trimmed.
		try {

			// get the security details
			SecurityDetails details = QueryManager.getUserSecurityDetails();

			if (details != null) {
				Principal p = details.getPrincipal();
				if (p != null) {
					String name = p.getName();
					if (name != null) {
						name = name.trim();
						if (!"".equals(name)) {
							return name;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// ignore
		}

		// no details
		return "Unknown";
	}

	/**
	 * Utility method to check if a property is null or not and throw
	 * PropertyNotFoundException if so.
	 * 
	 * @param propertyName
	 * @param value
	 * @throws PropertyNotFoundException
	 */
	public void checkPropertyIsNull(String propertyName, Object value) throws PropertyNotFoundException {
		// Throws when the value is null. A null propertyName appears as "null" in the message.
		if (value == null) {
			throw new PropertyNotFoundException("Property " + String.valueOf(propertyName) + " is null", propertyName);
		}
	}

	/**
	 * Truncate a string to the given length. Does NOT throw exception
	 * 
	 * @param input
	 * @param maxLength
	 * @return truncated string. Will return empty string for maxLengthNegative,
	 *         and null string if input was null.
	 */
	public String truncateString(String input, int maxLength) {
		// A negative maxLength returns "". ("abcdef", 3) gives "abc", and a string already within
		// the limit is returned unchanged.
		if (input != null) {
			if (maxLength < 0) {
				return "";
			} else if (input.length() > maxLength) {
				return input.substring(0, maxLength);
			}
		}
		return input;
	}

	/**
	 * Generate SQL In Clause for the desired column name, property name and
	 * value list. Will generate either "= x" for a single element list or
	 * "IN (x,y,z)" for a list with 2 or more elements
	 * 
	 * @param inList
	 *            required input list, null will throw ValidationException
	 * @param columnName
	 *            alphanumeric column name for SQL output, only checked for
	 *            null or empty
	 * @param propertyName
	 *            property name for Exceptions, no checking processed
	 * @param dataType
	 *            enum paramType of String, Char or other for SQL output use only
	 * @param negation
	 *            true generates "NOT IN", false just "IN"
	 * @return the SQL in clause as a string.
	 * @throws ValidationException
	 **/
	public String generateSQLInClause(List<?> inList, String columnName, String propertyName, ParamType dataType,
			boolean negation) throws ValidationException {

		// Builds "col = x" or "col != x" for one element, and "col IN ( x ,y ) " or "col NOT IN (
		// ... ) " for more. For example, [1,2,3] on column ID gives "ID IN ( 1 ,2 ,3 ) ". The
		// trimmed column name is inserted as given; only null and blank are rejected.
		int size;
		StringBuilder buf = new StringBuilder();

		// validate column name
		if (columnName == null) {
			throw new ValidationException("No column name specified", propertyName);
		}

		columnName = columnName.trim();
		if ("".equals(columnName)) {
			throw new ValidationException("Column name is empty", propertyName);
		}

		// null list is error
		size = 0;
		if (inList != null) {
			size = inList.size();
		}

		if (size == 0) {
			// an empty list is treated the same as a null list
			throw new ValidationException("Input List is empty for column name", propertyName);
		} else if (size == 1) {
			buf.append(columnName);
			if (negation) {
				buf.append(" != ");
			} else {
				buf.append(" = ");
			}

			// get the first element
			Object item = inList.get(0);
			if (item == null) {
				throw new ValidationException("Input List contains a null entry", propertyName);
			}

			// Values go into the SQL text as literals, not bind parameters, so every element
			// passes through appendInClauseValue.
			appendInClauseValue(buf, item, dataType, propertyName);

		} else {
			// we have two or more elements in list
			buf.append(columnName);
			if (negation) {
				buf.append(" NOT");
			}
			buf.append(" IN ( ");
			boolean first = true;
			for (Object item : inList) {
				// A null element anywhere throws, and the partly built clause is discarded.
				if (item == null) {
					throw new ValidationException("Input List contains a null entry", propertyName);
				}
				// deal with joining commas
				if (first) {
					first = false;
				} else {
					buf.append(" ,");
				}
				appendInClauseValue(buf, item, dataType, propertyName);
			}
			buf.append(" ) ");
		}

		return buf.toString();
	}

	/**
	 * Append a single value of an IN clause as a SQL literal. String and Char
	 * values are quoted, other values must be booleans or numeric literals.
	 * 
	 * @param buf
	 * @param item
	 * @param dataType
	 * @param propertyName
	 * @throws ValidationException
	 */
	private static void appendInClauseValue(StringBuilder buf, Object item, ParamType dataType, String propertyName)
			throws ValidationException {
		// STRING and CHAR values are quoted with embedded quotes doubled, so O'Brien becomes
		// 'O''Brien'. The Boolean and numeric branches apply only when dataType is neither STRING
		// nor CHAR.
		if (dataType == ParamType.STRING || dataType == ParamType.CHAR) {
			buf.append("'");
			// escape embedded quotes in the literal
			buf.append(String.valueOf(item).replace("'", "''"));
			buf.append("'");
		} else if (item instanceof Boolean) {
			buf.append(String.valueOf(item));
		} else {
			// The BigDecimal is built only to reject non-numeric text. The trimmed original text
			// is what gets appended, so " 12.5 " becomes 12.5 and "1e3" stays "1e3".
			String text = String.valueOf(item).trim();
			try {
				new BigDecimal(text);
			} catch (NumberFormatException nfe) {
				throw new ValidationException("Input List contains a non-numeric entry", propertyName);
			}
			buf.append(text);
		}
	}

	/**
	 * Generate SQL Statement for checking if a column is null.
	 * 
	 * @param columnName
	 *            alphanumeric column name for SQL output, only checked for
	 *            null or empty
	 * @param propertyName
	 *            property name for Exceptions, no checking processed
	 * @return the SQL isnull clause.
	 * @throws ValidationException
	 **/
	public String generateSQLIsNullClause(String columnName, String propertyName) throws ValidationException {

		// validate column name
		if (columnName == null) {
			throw new ValidationException("No column name specified", propertyName);
		}

		columnName = columnName.trim();
		if ("".equals(columnName)) {
			throw new ValidationException("Column name is empty", propertyName);
		}

		return columnName + " IS NULL ";
	}

	// ------------ Static access to NVStream properties --------------//

	/**
	 * Get an optional property from the properties. Null values will use the
	 * default.
	 * 
	 * @param properties
	 *            Required
	 * @param name
	 *            Required Property Name
	 * @param defaultValue
	 *            The default if no property found
	 * @return short
	 */
	static public short getOptionalShortFromStream(NVStream properties, String name, short defaultValue) {

		short value = defaultValue;

		// properties must be non-null. Only QueryException is caught here, so a null stream throws
		// NullPointerException.
		try {
			// get optional field
			if (properties.containsName(name)) {
				// The typed getter is tried first. If it throws PropertyNotFoundException, any
				// Number stored under the name is narrowed, so a Long of 70000 yields 4464. Any
				// other stored type keeps the default.
				try {
					// try the hinted type first
					value = properties.getShort(name);
				} catch (PropertyNotFoundException pnfe) {
					// maybe a simple class conversion - try simple numeric
					Object obj = properties.getObject(name);
					if (obj instanceof Number) {
						value = ((Number) obj).shortValue();
					}
				}
			}
		} catch (QueryException qe) {
			value = defaultValue;
		}

		return value;
	}

	/**
	 * Get an optional property from the properties. Null values will use the
	 * default. If the property is found but of wrong type it will use the
	 * default value and NOT throw an Exception, this is similar to reading a
	 * spreadsheet cell.
	 * 
	 * @param properties
	 *            Required
	 * @param name
	 *            Required Property Name
	 * @param defaultValue
	 *            The default if no property found
	 * @return int
	 */
	static public int getOptionalIntFromStream(NVStream properties, String name, int defaultValue) {

		int value = defaultValue;

		try {
			// get optional field
			if (properties.containsName(name)) {
				// If the typed getter fails, a stored Number is narrowed with intValue(), so a
				// Long of 3000000000 yields -1294967296.
				try {
					// try the hinted type first
					value = properties.getInt(name);
				} catch (PropertyNotFoundException pnfe) {
					// maybe a simple class conversion - try simple numeric
					Object obj = properties.getObject(name);
					if (obj instanceof Number) {
						value = ((Number) obj).intValue();
					}
				}
			}
		} catch (QueryException qe) {
			value = defaultValue;
		}

		return value;
	}

	/**
	 * Get an optional property from the properties. Null values will use the
	 * default. If the property is found but of wrong type it will use the
	 * default value and NOT throw an Exception, this is similar to reading a
	 * spreadsheet cell.
	 * 
	 * @param properties
	 *            Required
	 * @param name
	 *            Required Property Name
	 * @param defaultValue
	 *            The default if no property found
	 * @return long
	 */
	static public long getOptionalLongFromStream(NVStream properties, String name, long defaultValue) {

		long value = defaultValue;

		try {
			// get optional field
			if (properties.containsName(name)) {
				// If the typed getter fails, any stored Number is converted with longValue(),
				// which drops a fraction such as 2.9 to 2.
				try {
					// try the hinted type first
					value = properties.getLong(name);
				} catch (PropertyNotFoundException pnfe) {
					// maybe a simple class conversion - try simple numeric
					Object obj = properties.getObject(name);
					if (obj instanceof Number) {
						value = ((Number) obj).longValue();
					}
				}
			}
		} catch (QueryException qe) {
			value = defaultValue;
		}

		return value;
	}

	/**
	 * Get an optional property from the properties. Null values will use the
	 * default. If the property is found but of wrong type it will use the
	 * default value and NOT throw an Exception, this is similar to reading a
	 * spreadsheet cell.
	 * 
	 * @param properties
	 *            Required
	 * @param name
	 *            Required Property Name
	 * @param defaultValue
	 *            The default if no property found
	 * @return Boolean
	 */
	static public Boolean getOptionalBooleanFromStream(NVStream properties, String name, Boolean defaultValue) {

		// defaultValue may be null, and it is returned as is when the name is absent or
		// unreadable.
		Boolean value = defaultValue;

		try {
			// get optional field
			if (properties.containsName(name)) {
				try {
					// try the hinted type first
					value = properties.getBoolean(name);
				} catch (PropertyNotFoundException pnfe) {
					// maybe a simple class conversion - try simple Boolean
					Object obj = properties.getObject(name);
					if (obj instanceof Boolean) {
						value = ((Boolean) obj).booleanValue();
					}
				}
			}
		} catch (QueryException qe) {
			value = defaultValue;
		}

		return value;
	}

	/**
	 * Util method for String exceeding a max length specified.
	 * 
	 * @param maxLength
	 * @param propertyName
	 * @param value
	 * @throws ValidationException
	 */
	static public void validatePropertyStringLength(int maxLength, String propertyName, String value) throws ValidationException	{
		// A null value passes, and a length equal to maxLength passes.
		if(value != null && value.length() > maxLength)	{
			throw new ValidationException("Exceeds length limit of " + maxLength, propertyName);
		}
	}

	/**
	 * Util method for int exceeding a max length specified.
	 * 
	 * @param maxLength
	 * @param propertyName
	 * @param value
	 * @throws ValidationException
	 */
	static public void validatePropertyIntMaximum(int maxLength, String propertyName, int value) throws ValidationException	{
		// Only the upper bound is checked, and a value equal to maxLength passes.
		if(value > maxLength)	{
			throw new ValidationException("Exceeds length limit of " + maxLength, propertyName);
		}
	}

	/**
	 * Binds one parameter by JDBC type. A null value always becomes setNull with the given
	 * sqlType, and a null statement does nothing. Each branch casts or narrows the value, so the
	 * object's class must match the type. A mismatched class raises ClassCastException, which is
	 * rethrown below as PropertyNotFoundException naming that class.
	 */
	public void setValueOrNull( PreparedStatement ps, int paramNumber, Object propertyObj, int sqlType, int... length) throws SQLException, PropertyNotFoundException
	{
		if (ps != null)
		{
			try {
				
				if (propertyObj == null) {

					ps.setNull( paramNumber, sqlType );

				} else {

					//--- All java.sql.Types will be handled and converted here...
					switch (sqlType) {
					
					//--- Strings...
					case Types.CHAR:
					case Types.VARCHAR:
					case Types.LONGVARCHAR:
					{
						// CHAR, VARCHAR and LONGVARCHAR accept any object, because toString() is
						// bound.
						ps.setString( paramNumber, propertyObj.toString() );
					}
					break;
	
					//--- Integers...
					case Types.INTEGER:
					{
						// Narrowing wraps silently. A Long of 3000000000 binds as -1294967296.
						ps.setInt( paramNumber, ((Number) propertyObj).intValue() );
					}
					break;
	
					//--- Small Number
					case Types.SMALLINT:
					case Types.TINYINT:
					{
						// TINYINT also goes through setShort. An Integer of 70000 binds as 4464,
						// which is 70000 - 65536.
						ps.setShort( paramNumber, ((Number) propertyObj).shortValue() );
					}
					break;
					
					//--- Timestamp
					case Types.TIMESTAMP:
					{
						ps.setTimestamp( paramNumber, (Timestamp) propertyObj );
					}
					break;
	
					//--- Longs...
					case Types.BIGINT:
					{
						ps.setLong( paramNumber, ((Number) propertyObj).longValue() );
					}
					break;
	
					//--- Floats...
					case Types.FLOAT:
					{
						ps.setFloat( paramNumber, ((Number) propertyObj).floatValue() );
					}
					break;
	
					//--- Doubles and Reals...
					case Types.REAL:
					case Types.DOUBLE:
					{
						ps.setDouble( paramNumber, ((Number) propertyObj).doubleValue() );
					}
					break;
	
					//--- BigDecimal...
					case Types.NUMERIC:
					case Types.DECIMAL:
					{
						// NUMERIC and DECIMAL need a BigDecimal instance. An Integer or Double
						// fails the cast even though it is numeric.
						ps.setBigDecimal( paramNumber, ((BigDecimal) propertyObj) );
					}
					break;
					
					//--- Dates...
					case Types.DATE:
					{
						ps.setDate( paramNumber, (Date) propertyObj );
					}
					break;
					
					//--- Times...
					case Types.TIME:
					{
						ps.setTime( paramNumber, (Time) propertyObj );
					}
					break;
					
					//--- Binary data
					case Types.BINARY:
					case Types.VARBINARY:
					case Types.LONGVARBINARY:
					{
						// Need to know length of the stream
						InputStream is = (InputStream) propertyObj;
						// For BINARY, VARBINARY and LONGVARBINARY the caller must pass at least
						// one length, and only length[0] is used as the stream length. With no
						// length, this line throws ArrayIndexOutOfBoundsException.
						ps.setBinaryStream(paramNumber, is, length[0]);
					}
					break;

					//--- Blobs
					case Types.BLOB:
					{
						ps.setBlob( paramNumber, (Blob) propertyObj );
					}
					break;
					
					//--- Clobs
					case Types.CLOB:
					{
						ps.setClob( paramNumber, (Clob) propertyObj );
					}
					break;
					
					//--- Booleans...
					case Types.BOOLEAN:
					{
						ps.setBoolean( paramNumber, (Boolean) propertyObj );
					}
					break;

					// Any type not listed above, such as Types.ARRAY, is rejected even for a
					// non-null value.
					default:
					{
						//--- We give up...
						throw new PropertyNotFoundException("Property of type " + sqlType + " is unknown ", null);
					}

					}	// Got data per SQL Type								
				
				}

			}	catch(ClassCastException cce)	{
				if (propertyObj != null) {
					throw new PropertyNotFoundException("Property value " + propertyObj.getClass().getName()
							+ " cannot be converted to a type of: " + sqlType, null);							
				} else {
					throw new PropertyNotFoundException("Property value (null) cannot be converted to a type of: "
																	+ sqlType, null);														
				}
			}
			
		}
		
	}
		
	/*
	 * Queries are not cached by default.
	 */
	@Override
	public boolean isCached(DAOConnection daoConn, Query query, Inputs inputs, QueryMethod queryMethod) throws QueryException {
		// Always false here, so subclasses that cache must override this.
		return false;
	}

	@Override
	public void getResult(DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
		if (daoConn != null) {
			// Requires a non-null DAOConnection and manager, and throws QueryException for either.
			// The connection is taken with no JNDI names before the manager gets this query.
			BasicQueryManager qm = (BasicQueryManager) daoConn.getQueryManager();
			if (qm != null) {
				Connection conn = this.getConnection(daoConn, inputs);
				qm.getResult(this, conn, daoConn, queryHandler, inputs);
			} else {
				throw new QueryException("QueryManager cannot be null");
			}
		} else {
			throw new QueryException("DAOConnection cannot be null");
		}
	}
		
	/**
	 * To be implemented by subclasses.
	 * 
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param inputs
	 * @throws QueryException
	 */
	public abstract void getResult(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs) throws QueryException;

	@Override
	public void getObject(DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
		if (daoConn != null) {
			BasicQueryManager qm = (BasicQueryManager) daoConn.getQueryManager();
			if (qm != null) {
				Connection conn = this.getConnection(daoConn, inputs);
				// The argument order differs from the other operations: queryHandler comes before
				// daoConn here.
				qm.getObject(this, conn, queryHandler, daoConn, inputs);
			} else {
				throw new QueryException("QueryManager cannot be null");
			}
		} else {
			throw new QueryException("DAOConnection cannot be null");
		}
	}

	/**
	 * To be implemented by subclasses.
	 * 
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param inputs
	 * @throws QueryException
	 */
	public abstract void getObject(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs) throws QueryException;

	/**
	 * Same pattern as getResult: check the connection and manager, fetch a connection, then
	 * delegate to the manager.
	 */
	@Override
	public void updateObject(DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
		if (daoConn != null) {
			BasicQueryManager qm = (BasicQueryManager) daoConn.getQueryManager();
			if (qm != null) {
				Connection conn = this.getConnection(daoConn, inputs);
				qm.updateObject(this, conn, daoConn, queryHandler, inputs);
			} else {
				throw new QueryException("QueryManager cannot be null");
			}
		} else {
			throw new QueryException("DAOConnection cannot be null");
		}
	}

	/**
	 * To be implemented by subclasses.
	 * 
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param inputs
	 * @throws QueryException
	 */
	public abstract void updateObject(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs) throws QueryException;

	/**
	 * Same pattern as getResult: check the connection and manager, fetch a connection, then
	 * delegate to the manager.
	 */
	@Override
	public void insertObject(DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
		if (daoConn != null) {
			BasicQueryManager qm = (BasicQueryManager) daoConn.getQueryManager();
			if (qm != null) {
				Connection conn = this.getConnection(daoConn, inputs);
				qm.insertObject(this, conn, daoConn, queryHandler, inputs);
			} else {
				throw new QueryException("QueryManager cannot be null");
			}
		} else {
			throw new QueryException("DAOConnection cannot be null");
		}
	}

	/**
	 * To be implemented by subclasses.
	 * 
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param inputs
	 * @throws QueryException
	 */
	public abstract void insertObject(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs) throws QueryException;

	/**
	 * Same pattern as getResult: check the connection and manager, fetch a connection, then
	 * delegate to the manager.
	 */
	@Override
	public void deleteObject(DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
		if (daoConn != null) {
			BasicQueryManager qm = (BasicQueryManager) daoConn.getQueryManager();
			if (qm != null) {
				Connection conn = this.getConnection(daoConn, inputs);
				qm.deleteObject(this, conn, daoConn, queryHandler, inputs);
			} else {
				throw new QueryException("QueryManager cannot be null");
			}
		} else {
			throw new QueryException("DAOConnection cannot be null");
		}
	}

	/**
	 * To be implemented by subclasses.
	 * 
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param inputs
	 * @throws QueryException
	 */
	public abstract void deleteObject(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs) throws QueryException;

	/**
	 * Same pattern as getResult: check the connection and manager, fetch a connection, then
	 * delegate to the manager.
	 */
	@Override
	public void upsertObject(DAOConnection daoConn, QueryHandler queryHandler, Inputs inputs) throws QueryException {
		if (daoConn != null) {
			BasicQueryManager qm = (BasicQueryManager) daoConn.getQueryManager();
			if (qm != null) {
				Connection conn = this.getConnection(daoConn, inputs);
				qm.upsertObject(this, conn, daoConn, queryHandler, inputs);
			} else {
				throw new QueryException("QueryManager cannot be null");
			}
		} else {
			throw new QueryException("DAOConnection cannot be null");
		}
	}

	/**
	 * To be implemented by subclasses.
	 * 
	 * @param daoConn
	 * @param queryHandler
	 * @param conn
	 * @param inputs
	 * @throws QueryException
	 */
	public abstract void upsertObject(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs) throws QueryException;
	
}
