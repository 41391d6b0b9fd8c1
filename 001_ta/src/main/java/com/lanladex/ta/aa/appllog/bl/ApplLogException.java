/*
 * Defines an abstract exception that, as it is built, writes one row to the appl_log table plus
 * one appl_log_dtl row per stack-trace line. The constructor prints its own stack trace and parses
 * it with ApplLogException_CallerInfo to find the calling class, method and line. It pads the
 * message number, may prefix message text from MessageTableMngr, and passes everything to the
 * static createApplLog. createApplLog opens its own JDBC connection from the taaa.appllog.*
 * properties on each call and closes it before returning. Subclasses supply the program ID and
 * subsystem code, which are written to pgm_id and sub_sys_cd.
 */
package com.lanladex.ta.aa.appllog.bl;

import com.lanladex.ta.aa.exceptions.WrapperException;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.LinkedList;

/**
 * The <code>ApplLogException</code> class is used to provide a means to log exceptions to aid in
 * debug.
 */
public abstract class ApplLogException extends WrapperException {
	/**
	 * These two constants are used for the Revision Control System. They identify the file in RCS.
	 * They also allow for 'what' searches of executable modules.
	 */
	public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/appllog/bl/ApplLogException.java_v   1.17   13 May 2003 09:20:14   usr01  $";
	public static final String RCS_REVISION = "$Revision:   1.17  $";

	/**
	 * This is a constant character describing the exception severity...the user has developed some
	 * hardware-induced problem.
	 */
	public static final char FATAL = 'F';
	/**
	 * This is a constant character describing the exception severity...the user has experienced some
	 * hardware- or software-induced problem.
	 */
	public static final char ERROR = 'E';
	/**
	 * This is a constant character describing the exception severity... the user hit some soft
	 * border or minor breach of conduct which needs to be flagged for future analysis.
	 */
	public static final char WARNING = 'W';
	/**
	 * This is a constant character describing the exception severity...the user has typed
	 * something--which may or may not be in error--and this is the result.
	 */
	public static final char MESSAGE = 'M';
	/**
	 * This is a constant character describing the exception severity...the user has done something
	 * or some event has occurred which merits recording for informational purposes only.
	 */
	public static final char INFORMATION = 'I';
	/**
	 * Values for the environment indicator written to env_ind; the default m_c_envInd of 'O'
	 * equals ONLINE.
	 */
	public static final char BATCH = 'B';
	public static final char ONLINE = 'O';
	/**
	 * Passed to setApplicationId on matching connections in createApplLog, and returned by
	 * getAppID.
	 */
	private static final String APPLLOG_APPID = "TA.AA.APPL_LOG.001";

	/**
	 * Driver class loaded when the taaa.appllog.jdbcdriver property is not set.
	 */
	private static final String DEFAULT_JDBC_DRIVER = "intersolv.jdbc.sequelink.SequeLinkDriver";

	/**
	 * Fourteen placeholders, filled in this column order by the first overload of createApplLog.
	 */
	private static String APPL_LOG_INSERT = "insert into appl_log "
			+ "( evnt_ts," + "evnt_typ_ind," + "env_rtn_cd,"
			+ "msg_data_val," + "msg_nbr," + "mod_id," + "tbl_nm,"
			+ "func_id," + "pgm_id," + "user_id," + "env_ind,"
			+ "sub_sys_cd," + "dlog_job_id," + "dlog_job_step_id)"
			+ " VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * Detail rows carry the same evnt_ts as the main row, which is what links them to it; seq_nbr
	 * counts from 0.
	 */
	private static String APPL_LOG_DTL_INSERT = "insert into appl_log_dtl (evnt_ts, seq_nbr, msg_dtl_val)"
			+ " VALUES (?,?,?)";

	/**
	 * This variable holds the "event type indicator" of the exception.
	 */
	protected char m_c_evntTypInd;

	/**
	 * Written to env_rtn_cd; no code here changes it from 1.
	 */
	protected int m_i_evntRtnCd = 1;

	protected String m_s_msgNbr;

	protected String m_s_msgDataVal;

	/**
	 * m_s_lineNbr holds the text between the parentheses of the caller frame, such as
	 * File.java:42; m_s_trace holds the full printed stack trace of this exception.
	 */
	protected String m_s_lineNbr;
	protected String m_s_trace;
	protected String m_s_modID = "";

	protected String m_s_tblNm = "N/A";

	protected String m_s_funcID;

	/**
	 * These N/A defaults, like m_s_tblNm, are the values the constructor logs, because the
	 * database write happens inside this class's constructor before any subclass code can change
	 * them.
	 */
	protected String m_s_dlogJobID = "N/A";
	protected String m_s_dlogJobStepID = "N/A";
	protected char m_c_envInd = 'O';

	/** access current timestamp for bulk loader */
	protected Timestamp mEvntTS;

	/**
	 * Returns the property value, or the default driver class name when the property is unset.
	 */
	public static String getJDBCDriver() {
		return TAAAResourceManager.getProperty("taaa.appllog.jdbcdriver", DEFAULT_JDBC_DRIVER);
	}

	/**
	 * A blank or missing value throws NullPointerException named after the property; getUserID and
	 * getPassword follow the same rule, and createApplLog catches the exception with everything
	 * else.
	 */
	public static String getURL() {
		String url = TAAAResourceManager.getProperty("taaa.appllog.url");
		if (url == null || (url = url.trim()).length() == 0) {
			throw new NullPointerException("taaa.appllog.url");
		}
		return url;
	}

	public static String getUserID() {
		String user = TAAAResourceManager.getProperty("taaa.appllog.user");
		if (user == null || (user = user.trim()).length() == 0) {
			throw new NullPointerException("taaa.appllog.user");
		}
		return user;
	}

	public static String getPassword() {
		String pass = TAAAResourceManager.getProperty("taaa.appllog.password");
		if (pass == null || (pass = pass.trim()).length() == 0) {
			throw new NullPointerException("taaa.appllog.password");
		}
		return pass;
	}

	/**
	 * Swallows the missing-property exception so the constructor can still reach createApplLog,
	 * where a null becomes N/A in user_id; the write then fails in getUserID and the record goes
	 * to System.err.
	 */
	private static String getLogUserID() {
		try {
			return getUserID();
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Returns the event timestamp on success and null on any failure; it never throws, because
	 * every Throwable is caught and the record is dumped to System.err. When t_timeStamp is null
	 * the current time is used.
	 */
	public static Timestamp createApplLog(char c_evntTypInd,
			int i_evntRtnCode, String s_msgDataVal, String s_msgNbr,
			String s_modID, String s_tblNm, String s_funcID,
			String s_programID, String s_userID, char c_envInd,
			String s_subsysCd, String s_dlogJobID, String s_dlogJobStepID,
			String s_deviceID, LinkedList l_detailLines, Timestamp t_timeStamp) {
		PreparedStatement ps;
		Connection conn = null;
		Timestamp evntTS = null;
		if (t_timeStamp == null) {
			evntTS = new Timestamp(System.currentTimeMillis());
		} else {
			evntTS = t_timeStamp;
		}
		try {
			// These three values are required; a null one jumps straight to the catch below, so no
			// row is written.
			if (s_subsysCd == null) {
				throw new NullPointerException("s_subsysCd");
			}
			if (s_msgNbr == null) {
				throw new NullPointerException("s_msgNbr");
			}
			if (s_programID == null) {
				throw new NullPointerException("s_programID");
			}

			String url = getURL();
			String user = getUserID();
			String passwd = getPassword();
			// Loading the driver class runs its static initializer, which by JDBC convention
			// registers it with DriverManager.
			Class.forName(getJDBCDriver()).newInstance();
			conn = DriverManager.getConnection(url, user, passwd);
			if (conn != null) {
				Class clz = conn.getClass();
				// The application ID is set reflectively only for that one connection class; any
				// reflection failure is ignored so that logging goes on without it.
				if ("intersolv.jdbc.sequelink.SequeLinkConnection".equals(clz.getName())) {
					Class[] params = new Class[] { String.class };
					try {
						Method m = clz.getMethod(
								"setApplicationId", params);
						if (m != null) {
							Object[] args = new Object[] { APPLLOG_APPID };
							try {
								m.invoke(conn, args);
							} catch (IllegalAccessException e) {
								// ignore failure
							} catch (IllegalArgumentException e) {
								// ignore failure
							} catch (InvocationTargetException e) {
								// ignore failure
							}
						}
					} catch (NoSuchMethodException e) {
						// ignore failure
					} catch (SecurityException e) {
						// ignore failure
					}
				}
			}
			final String NA = "N/A";

			// Optional values fall back to N/A; for example, a null s_tblNm writes N/A to tbl_nm.
			ps = conn.prepareStatement(APPL_LOG_INSERT);
			ps.setTimestamp(1, evntTS);
			ps.setString(2, String.valueOf(c_evntTypInd));
			ps.setInt(3, i_evntRtnCode);
			ps.setString(4, s_msgDataVal);
			ps.setString(5, s_msgNbr);
			ps.setString(6, s_modID != null ? s_modID : NA);
			ps.setString(7, s_tblNm != null ? s_tblNm : NA);
			ps.setString(8, s_funcID != null ? s_funcID : NA);
			ps.setString(9, s_programID);
			ps.setString(10, s_userID != null ? s_userID : NA);
			ps.setString(11, String.valueOf(c_envInd));
			ps.setString(12, s_subsysCd);
			ps.setString(13, s_dlogJobID != null ? s_dlogJobID : NA);
			ps.setString(14, s_dlogJobStepID != null ? s_dlogJobStepID : NA);

			ps.executeUpdate();
			// Writes one detail row per list entry: three lines give seq_nbr 0, 1 and 2, each with
			// the same evnt_ts.
			ps = conn.prepareStatement(APPL_LOG_DTL_INSERT);
			if (l_detailLines != null) {
				for (int i = 0; i < l_detailLines.size(); i++) {
					ps.setTimestamp(1, evntTS);
					ps.setInt(2, i);
					ps.setString(3, (String) l_detailLines.get(i));
					ps.executeUpdate();
				}
			}

		} catch (Throwable e) {
			// Any failure ends here, including a failed detail insert after the main row went in,
			// and the method then returns null.
			System.err.println("APPLLOG: Failed to write to database: " + e);
			e.printStackTrace(System.err);
			
			// The dump shows the raw arguments, so null optional values appear as null rather than
			// N/A; a failure of the dump itself is only reported, never rethrown.
			try {
				final String NL = "\r\n";
				StringBuffer buf = new StringBuffer();
				buf.append("*** START APPL_LOG ******************************" + NL);
				buf.append("evnt_ts = ").append(evntTS).append(NL);
				buf.append("evnt_typ_ind = ").append(c_evntTypInd).append(NL);
				buf.append("env_rtn_cd = ").append(i_evntRtnCode).append(NL);
				buf.append("msg_data_val = ").append(s_msgDataVal).append(NL);
				buf.append("msg_nbr = ").append(s_msgNbr).append(NL);
				buf.append("mod_id = ").append(s_modID).append(NL);
				buf.append("tbl_nm = ").append(s_tblNm).append(NL);
				buf.append("func_id = ").append(s_funcID).append(NL);
				buf.append("pgm_id = ").append(s_programID).append(NL);
				buf.append("user_id = ").append(s_userID).append(NL);
				buf.append("env_ind = ").append(c_envInd).append(NL);
				buf.append("sub_sys_cd = ").append(s_subsysCd).append(NL);
				buf.append("dlog_job_id = ").append(s_dlogJobID).append(NL);
				buf.append("dlog_job_step_id = ").append(s_dlogJobStepID).append(NL);
				buf.append("device_id = ").append(s_deviceID).append(NL);
				if(l_detailLines != null) {
					for (int i = 0; i < l_detailLines.size(); i++) {
						buf.append(l_detailLines.get(i));
						buf.append(NL);
					}
				}
				buf.append("*** END APPL_LOG ********************************" + NL);
				System.err.println(buf.toString());
			} catch (Throwable e2) {
				System.err.println("APPLLOG: Failed to write to System.err: "+e2);
			}
			
			// Null tells callers, such as the constructor through mEvntTS, that the row may not
			// have been written.
			evntTS= null;
		} finally {
			// Runs on both success and failure; a close failure is ignored.
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e2) {
					// ignore failure
				}
			}
		}

		return evntTS;
	}
	
	
	/**
	 * Variant for any Throwable: its printed stack trace supplies mod_id, func_id and the detail
	 * lines, taken from its first non-constructor frame. A null t throws NullPointerException
	 * before anything is logged.
	 */
	public static Timestamp createApplLog(char c_evntTypInd,
			int i_evntRtnCode, String s_msgDataVal, String s_msgNbr,
			String s_tblNm, String s_programID, String s_userID,
			char c_envInd, String s_subsysCd, String s_dlogJobID,
			String s_dlogJobStepID, String s_deviceID, Throwable t, Timestamp t_timeStamp) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		ApplLogException_CallerInfo ci = new ApplLogException_CallerInfo(sw.toString());
		return createApplLog(
			c_evntTypInd, i_evntRtnCode, s_msgDataVal, s_msgNbr, ci.m_class,
			s_tblNm, ci.m_method, s_programID, s_userID, c_envInd, s_subsysCd,
			s_dlogJobID, s_dlogJobStepID, s_deviceID, ci.m_trace, t_timeStamp);
	}
	
	/**
	 * Delegates with empty message text; every constructor ends in the four-argument one.
	 */
	public ApplLogException(char c_evntTypeInd, int i_msgNbr) {
		this(c_evntTypeInd, i_msgNbr, "");
	}

	/**
	 * ApplLogException constructor comment.
	 */
	public ApplLogException(char c_evntTypInd, int i_msgNbr,
			Throwable nestedException) {
		this(c_evntTypInd, i_msgNbr, "", nestedException);
	}

	/**
	 * ApplLogException constructor comment.
	 */
	public ApplLogException(char code, int number, String msg) {
		this(code, number, msg, null);
	}

	/**
	 * ApplLogException constructor comment.
	 *@param c_evntTypInd
	 *            char
	 *@param i_msgNbr
	 *            int
	 *@param s_msgDataVal
	 *            java.lang.String
	 */
	public ApplLogException(char c_evntTypInd, int i_msgNbr,
			String s_msgDataVal, Throwable nestedException) {
		super(s_msgDataVal, nestedException);

		m_c_evntTypInd = c_evntTypInd;
		// The trace comes from this exception, so its first non-constructor frame is the code that
		// created it; CallerInfo skips the <init> frames of this class and its subclasses.
		m_s_trace = getCleanTrace();
		ApplLogException_CallerInfo ci = new ApplLogException_CallerInfo(m_s_trace);
		m_s_modID = ci.m_class;
		m_s_funcID = ci.m_method;
		m_s_lineNbr = ci.m_line;

		m_s_msgDataVal = (s_msgDataVal != null) ? s_msgDataVal : "";
		// Zero-pads the number to at least five digits: 42 becomes 00042, while 123456 stays as it
		// is.
		StringBuffer buff = new StringBuffer();
		buff.append(i_msgNbr);
		while (buff.length() < 5) {
			buff.insert(0, '0');
		}
		m_s_msgNbr = buff.toString();

		// getProgramID and getSubsystemCode are called below while this constructor is still
		// running, before any subclass instance initializer or constructor body has run, so their
		// implementations can only rely on state set earlier, such as static fields.
		if (isLogEnabled()) {
			String s = null;
			try {
				// Tries en_US first and falls back to ENG when nothing is found; any lookup
				// failure leaves s null, and the record is logged without message text.
				s = MessageTableMngr.getMessage("en_US", m_s_msgNbr);
				if (s == null || s.trim().length() == 0) {
					s = MessageTableMngr.getMessage("ENG", m_s_msgNbr);
				}
			} catch (Throwable t) {
				// message text lookup is optional
			}
			if (s != null) {
				s = s.trim();
				if (s.length() > 0) {
					// Found text goes in front: the text Bad key with the data abc gives Bad key
					// abc.
					m_s_msgDataVal = s + " " + m_s_msgDataVal;
				}
			}
			// Line breaks become spaces so that msg_data_val stays on one line; the detail rows
			// still hold the full trace.
			m_s_msgDataVal = m_s_msgDataVal.replace('\n', ' ');
			m_s_msgDataVal = m_s_msgDataVal.replace('\r', ' ');
			mEvntTS = createApplLog(m_c_evntTypInd, m_i_evntRtnCd,
					m_s_msgDataVal, m_s_msgNbr, m_s_modID, m_s_tblNm, m_s_funcID,
					getProgramID(), getLogUserID(), m_c_envInd, getSubsystemCode(),
					m_s_dlogJobID, m_s_dlogJobStepID, null, ci.m_trace, null);
		}
	}

	/**
	 * Captures the printed stack trace of this exception as a string for CallerInfo.
	 */
	protected String getCleanTrace() {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		printStackTrace(pw);
		return sw.toString();
	}

	/**
	 * Overriding this to return false skips both the message lookup and the database write in the
	 * constructor.
	 */
	public boolean isLogEnabled() {
		return true;
	}

	public Throwable getNestedException() {
		return getNestedThrowable();
	}

	public char getEvntTypInd() {
		return m_c_evntTypInd;
	}

	public String getMsgNbr() {
		return m_s_msgNbr;
	}

	public String getModID() {
		return m_s_modID;
	}

	public String getFuncID() {
		return m_s_funcID;
	}

	public String getAppID() {
		return APPLLOG_APPID;
	}

	/**
	 * Returns null here; TAApplLogException returns its static field instead.
	 */
	public Connection getConnection() {
		return null;
	}

	public abstract String getSubsystemCode();

	public abstract String getProgramID();

	public String getTrace() {
		return m_s_trace;
	}
	
	public String getCallerLine() {
		return m_s_lineNbr;
	}
}
