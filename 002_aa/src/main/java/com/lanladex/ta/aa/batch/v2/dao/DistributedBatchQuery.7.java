package com.lanladex.ta.aa.batch.v2.dao;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QualifierQueryParams;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.QueryTimeoutException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class DistributedBatchQuery extends AnnotatedQuery {
	// fallback lookup for classes that the class loader cannot resolve by name
	protected static final Map<String, Class> primitiveClasses;

	@QuerySelector (name = "updateJobEntry", operation = QueryMethod.updateObject)
	@InputQueryParams ({
		@QueryParam (name = "id", type = ParamType.STRING),
		@QueryParam (name = "applicationName", type = ParamType.STRING),
		@QueryParam (name = "worker", type = ParamType.OBJECT),
		@QueryParam (name = "maxRetries", type = ParamType.SHORT, optional = true),
		@QueryParam (name = "status", type = ParamType.STRING),
		@QueryParam (name = "oldStatus", type = ParamType.STRING)
		})
	@QualifierQueryParams ({
		@QueryParam (name = "timeoutSeconds", type = ParamType.INT, optional = true)
	})
	@QuerySQL ({"UPDATE_JOBENTRY_SQL", "UPDATE_JOBENTRY_RETRY_SQL"})
	@QueryDescription ("This selector updates the JOB entry details having a known status")
	public void updateJobEntry (DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
		Inputs inputs, ColumnMap outputColumnMap)
	throws QueryException {
		// seconds stays -1 until a timeout qualifier is applied. The finally block relies on that.
		PreparedStatement ps = null;
		int oldSeconds = 0;
		int seconds = -1;

		try {
			try {
				outputDebugDetails(daoConn, inputs);
				NVStream properties = inputs.getNVStream();
				NVStream qualifiers = inputs.getSelector().getQualifiers();

				String sql = null;
				boolean includeMax = false;
				if (properties.containsName("maxRetries")) {
					// The WHERE clause also matches the old status, so the row changes only if its
					// status is still oldStatus. With maxRetries present, RETRY_CNT is set too and
					// every later placeholder shifts by one.
					sql = "UPDATE BTH_SESS "
						+ "SET BTH_STAT_CD = ?,"
						+ "     RETRY_CNT = ?,"
						+ "     WRKR_DEF_VAL = ? "
						+ "WHERE BTH_SESS_ID = ? "
						+ "AND BTH_APPL_NM = ? "
						+ "AND BTH_STAT_CD = ?";
					includeMax = true;
				} else {
					sql = "UPDATE BTH_SESS "
						+ "SET BTH_STAT_CD = ?,"
						+ "     WRKR_DEF_VAL = ? "
						+ "WHERE BTH_SESS_ID = ? "
						+ "AND BTH_APPL_NM = ? "
						+ "AND BTH_STAT_CD = ?";
				}

				ps = conn.prepareStatement(sql);

				checkPropertyIsNull("status", properties.getString("status"));
				short status = getStatusAsShort(properties.getString("status"));

				// Placeholders are numbered by this running counter, so the set calls below must
				// stay in SQL order. With maxRetries, worker is 3, id 4, applicationName 5 and
				// oldStatus 6; without it, each is one lower.
				int index = 1;

				ps.setShort(index++, status);
				if (includeMax) {
					ps.setShort(index++, properties.getShort("maxRetries"));
				}

				checkPropertyIsNull("worker", properties.getObject("worker"));
				byte[] bytes = getObjectBytes(properties.getObject("worker"), daoConn, inputs);
				if (bytes == null) {
					ps.setNull(index++, java.sql.Types.BLOB);
				}
				else {
					ps.setBytes(index++, bytes);
				}

				checkPropertyIsNull("id", properties.getString("id"));
				ps.setString(index++, properties.getString("id"));

				checkPropertyIsNull("applicationName", properties.getString("applicationName"));
				ps.setString(index++, properties.getString("applicationName"));

				checkPropertyIsNull("oldStatus", properties.getString("oldStatus"));
				ps.setShort(index++, getStatusAsShort(properties.getString("oldStatus")));

				seconds = getOptionalIntFromStream(qualifiers, "timeoutSeconds", -1);
				// Only a negative value (the -1 default) leaves the driver timeout alone. Zero is
				// still applied, and JDBC reads it as no limit.
				if (seconds >= 0) {
					// The previous timeout is kept so the finally block can put it back.
					oldSeconds = ps.getQueryTimeout();
					ps.setQueryTimeout(seconds);
				}

				int count = ps.executeUpdate();
				// Zero rows means no row had this id, application and old status, for example when
				// its status has already moved on. That is reported as a failure, not a silent
				// no-op.
				if (count == 0) {
					throw new UpdateException("No Rows Found");
				}
				queryHandler.updateComplete(null, true, count, this, inputs);
			}
			catch (SQLTimeoutException stoex) {
				throw new QueryTimeoutException(stoex.getMessage(), stoex);
			}
			catch (SQLException sqle) {
				throw new QueryException(sqle.getMessage(), sqle);
			}
			catch (IOException ioe) {
				throw new QueryException(ioe.getMessage(), ioe);
			}
		} finally {
			try {
				// seconds starts at -1 and turns non-negative only after the timeout was changed,
				// so a failure earlier than that skips the restore.
				if ((seconds >= 0) && (ps != null)) {
					ps.setQueryTimeout(oldSeconds);
				}
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
			finally {
				closeAll(null, ps, null);
			}
		}
	}

	public void printLoader(String name, ClassLoader cl, DAOConnection daoConn, Inputs inputs)
	throws QueryException {
		if (isDebugging(daoConn, inputs)) {
			System.out.println("********** The DAO Library sees the following ClassLoader hierarchy: " + name);
			printLoader(cl, 1, daoConn, inputs);
		}
	}

	/**
	 * Walks up the parent chain, indenting two spaces per level, and stops at the first null
	 * parent.
	 */
	public void printLoader(ClassLoader cl, int level, DAOConnection daoConn, Inputs inputs)
	throws QueryException {
		if (cl == null) {
			return;
		}
		if (isDebugging(daoConn, inputs)) {
			for (int i = 0; i < level; i++) {
				System.out.print("  ");
			}
			System.out.println(cl.getClass().getName());
			printLoader(cl.getParent(), (level + 1), daoConn, inputs);
		}
	}

	protected Object getBytesObject(byte[] bytes, DAOConnection daoConn, Inputs inputs) throws QueryException {
		ByteArrayInputStream bis = null;
		InflaterInputStream iis = null;
		ObjectInputStream ois = null;

		try {
			// A null byte array yields a null object without touching any stream.
			if (bytes != null) {
				bis = new ByteArrayInputStream(bytes);
				// The bytes must be a deflate-compressed Java serialization stream, the format
				// getObjectBytes writes. Changing one side requires changing the other.
				iis = new InflaterInputStream(bis);
				// Classes are resolved through the thread's context class loader when there is
				// one, so worker classes not visible to this library's loader can still be read.
				// Without a context loader, the default resolution is used.
				ois = new ObjectInputStream(iis) {
					@Override
					protected Class resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						String name = desc.getName();
						try {
							ClassLoader cl = Thread.currentThread().getContextClassLoader();
							if (cl != null) {
								return Class.forName(name, false, cl);
							}
							else {
								return super.resolveClass(desc);
							}
						} catch (ClassNotFoundException ex) {
							// Names the loader cannot resolve are looked up in primitiveClasses.
							// Class.forName cannot load primitive type names such as "int". If the
							// name is not in the map either, the original ClassNotFoundException
							// propagates.
							Class cl = primitiveClasses.get(name);
							if (cl != null) {
								return cl;
							} else {
								throw ex;
							}
						}
					}
				};
				if (isDebugging(daoConn, inputs)) {
					System.out.println("Thread t: " + Thread.currentThread().getName());
					System.out.println(" Thread's context classloader is: " 
						+ Thread.currentThread().getContextClassLoader());
					printLoader("DAO contextClassLoader", 
						Thread.currentThread().getContextClassLoader(), daoConn, inputs);
				}
				return ois.readObject();
			} else {
				return null;
			}
		}
		catch (IOException ioe) {
			throw new QueryException(ioe.getMessage(), ioe);
		}
		catch (ClassNotFoundException cnfe) {
			if (isDebugging(daoConn, inputs)) {
				cnfe.printStackTrace(System.out);
			}
			throw new QueryException(cnfe.getMessage(), cnfe);
		}
		finally {
			if (ois != null) {
				try {
					ois.close();
				}
				catch (IOException ioe) {
					if (isDebugging(daoConn, inputs)) {
						ioe.printStackTrace(System.out);
					}
				}
			}
			if (iis != null) {
				try {
					iis.close();
				}
				catch (IOException ioe) {
					if (isDebugging(daoConn, inputs)) {
						ioe.printStackTrace(System.out);
					}
				}
			}
			if (bis != null) {
				try {
					bis.close();
				}
				catch (IOException ioe) {
					if (isDebugging(daoConn, inputs)) {
						ioe.printStackTrace(System.out);
					}
				}
			}
		}
	}

	protected static byte[] getStringBytes(String str) throws IOException {
		if (str != null) {
			return str.getBytes("UTF-8");
		} else {
			return null;
		}
	}

	/**
	 * Serializes obj and deflate-compresses it. A null obj still produces a non-empty serialized
	 * null marker.
	 */
	protected byte[] getObjectBytes(Object obj, DAOConnection daoConn, Inputs inputs)
	throws IOException, QueryException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DeflaterOutputStream dos = new DeflaterOutputStream(baos);

		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(dos);
			oos.writeObject(obj);
			// The object stream is closed before toByteArray so the deflater writes its final
			// compressed block. Reading the buffer earlier would give truncated data. Each stream
			// is set to null once closed so the finally block does not close it again.
			oos.close();
			oos = null;
			dos.flush();
			dos.close();
			dos = null;
			return baos.toByteArray();
		}
		finally {
			if (oos != null) {
				try {
					oos.close();
				}
				catch (IOException ioe) {
					if (isDebugging(daoConn, inputs)) {
						ioe.printStackTrace(System.out);
					}
				}
			}
			if (dos != null) {
				try {
					dos.close();
				}
				catch (IOException ioe) {
					if (isDebugging(daoConn, inputs)) {
						ioe.printStackTrace(System.out);
					}
				}
			}
			try {
				baos.close();
			}
			catch (IOException ioe) {
				if (isDebugging(daoConn, inputs)) {
					ioe.printStackTrace(System.out);
				}
			}
		}

	}

	protected static short getShortFromBoolean(boolean isPortSecure) {
		return (isPortSecure ? (short)1 : (short)0);
	}

	/**
	 * Only 1 maps to true; 0, 2 or any other value gives false.
	 */
	protected static boolean getBooleanFromShort(short isPortSecure) {
		return (isPortSecure == 1);
	}

	//this method builds a concatenated string from one or more values.
	protected static String buildConcatenatedString(String... values) {
		// Null values are skipped and add no separator, and the rest are trimmed. For example, ("
		// a", null, "b ") gives "a|b". A null array or all-null values give "".
		StringBuilder buf = new StringBuilder("");
		if (values != null) {
			boolean first = true;
			for (String s : values) {
				if (s != null) {
					if (first) {
						first = false;
					}
					else {
						buf.append("|");
					}
					buf.append(s.trim());
				}
			}
		}
		return buf.toString();
	}

	protected static void checkLength(int maxLength, String propertyName, String value) 
	throws ValidationException {
		// A null value always passes, and a length equal to maxLength passes. Only longer values
		// fail.
		if (value != null) {
			if (value.length() > maxLength) {
				throw new ValidationException("Exceeds length limit of " + maxLength,
					propertyName);
			}
		}
	}

	protected static void checkLength(int maxLength, String propertyName, int value) 
	throws ValidationException {
		// This overload compares the number itself against maxLength, not its count of digits.
		if (value > maxLength) {
			throw new ValidationException("Exceeds length limit of " + maxLength,
				propertyName);
		}
	}

	@QuerySelector (name = "deleteJobEntry", operation = QueryMethod.deleteObject)
	@InputQueryParams ({
		@QueryParam (name = "id", type = ParamType.STRING),
		@QueryParam (name = "applicationName", type = ParamType.STRING)
		})
	@QualifierQueryParams ({
		@QueryParam (name = "timeoutSeconds", type = ParamType.INT, optional = true)
	})
	@QuerySQL ("DELETE_JOB_ENTRY_SQL")
	@QueryDescription ("This selector deletes a JOB entry")
	public void deleteJobEntry (DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
		Inputs inputs, ColumnMap outputColumnMap)
	throws QueryException {
		PreparedStatement ps = null;
		int oldSeconds = 0;
		int seconds = -1;

		try {
			try {
				outputDebugDetails(daoConn, inputs);
				NVStream properties = inputs.getNVStream();
				NVStream qualifiers = inputs.getSelector().getQualifiers();

				ps = conn.prepareStatement(
					"DELETE FROM BTH_SESS "
					+ "WHERE BTH_SESS_ID = ? "
					+ "AND BTH_APPL_NM = ? ");

				checkPropertyIsNull("id", properties.getString("id"));
				ps.setString(1, properties.getString("id"));

				checkPropertyIsNull("applicationName", properties.getString("applicationName"));
				ps.setString(2, properties.getString("applicationName"));

				seconds = getOptionalIntFromStream(qualifiers, "timeoutSeconds", -1);
				if (seconds >= 0) {
					oldSeconds = ps.getQueryTimeout();
					ps.setQueryTimeout(seconds);
				}

				int count = ps.executeUpdate();
				// Unlike updateJobEntry, deleting zero rows is not an error. The count is simply
				// passed to the handler.
				queryHandler.deleteComplete(null, true, count, this, inputs);
			}
			catch (SQLTimeoutException stoex) {
				throw new QueryTimeoutException(stoex.getMessage(), stoex);
			}
			catch (SQLException sqle) {
				throw new QueryException(sqle.getMessage(), sqle);
			}
		}
		finally {
			try {
				if ((seconds >= 0) && (ps != null)) {
					ps.setQueryTimeout(oldSeconds);
				}
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
			finally {
				closeAll(null, ps, null);
			}
		}
	}

	@QuerySelector (name = "readWorkEntry", operation = QueryMethod.getResult)
	@InputQueryParams ({
		@QueryParam (name = "id", type = ParamType.STRING),
		@QueryParam (name = "applicationName", type = ParamType.STRING)
		})
	@OutputQueryParams ({
		@QueryParam (name = "hostName", type = ParamType.STRING),
		@QueryParam (name = "portNumber", type = ParamType.INT),
		@QueryParam (name = "portSecure", type = ParamType.BOOLEAN),
		@QueryParam (name = "creationTimestamp", type = ParamType.TIMESTAMP),
		@QueryParam (name = "lastAccessTimestamp", type = ParamType.TIMESTAMP)
		})
	@ColMap ({
		@Mapping (name = "hostName", column = "GRID_HOST_NM"),
		@Mapping (name = "portNumber", column = "PORT_NBR"),
		@Mapping (name = "portSecure", column = "portSecure"),
		@Mapping (name = "creationTimestamp", column = "BTH_RUN_START_TS"),
		@Mapping (name = "lastAccessTimestamp", column = "LAST_SESS_ACCS_TS")
		})
	@QuerySQL ("SELECT_WORKENTRY_SQL")
	@QueryDescription ("This selector reads the WORK entry details")
	public void readWorkEntryResult (DAOConnection daoConn, QueryHandler queryHandler, Connection conn,
		Inputs inputs, ColumnMap outputColumnMap)
	throws QueryException {
		ResultsStream results = null;
		WorkEntryProcessingBean workProcBean = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

			StringBuilder buf = new StringBuilder(
					"SELECT PORT_NBR, " +
					"       GRID_HOST_NM, " +
					"       PORT_SCR_FLG, " +
					"       BTH_RUN_START_TS, " +
					"       LAST_SESS_ACCS_TS " +
					"FROM BTH_SESS_EXEC "
					+ "WHERE BTH_SESS_ID = ? "
					+ "AND BTH_APPL_NM = ? ");
			// WITH UR is appended only for DB2 drivers, making this an uncommitted read that does
			// not wait on row locks and may see uncommitted data.
			if (isDB2Driver(conn)) {
				buf.append("WITH UR ");
			}
			ps = conn.prepareStatement(buf.toString());

			checkPropertyIsNull("id", properties.getString("id"));
			ps.setString(1, properties.getString("id"));

			checkPropertyIsNull("applicationName", properties.getString("applicationName"));
			ps.setString(2, properties.getString("applicationName"));

			rs = ps.executeQuery();
			results = new ResultsStream(inputs, rs, outputColumnMap);

			// The bean works on the same ResultSet as the stream, so it is cleared in the finally
			// block before the ResultSet is closed.
			workProcBean = new WorkEntryProcessingBean(rs);
			results.addDynamicProcessing(workProcBean);

			//have the results go to the user
			queryHandler.handleResults(results, this, inputs);
		}
		catch (SQLException sqle) {
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally {
			if (workProcBean != null) {
				workProcBean.clear();
			}
			closeAll(rs, ps, results);
		}
	}
}
