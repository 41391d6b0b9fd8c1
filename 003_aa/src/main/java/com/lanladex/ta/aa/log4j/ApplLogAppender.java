/*
 * Writes log4j events whose message is an ApplLogMessage to the appl_log and appl_log_dtl tables
 * over JDBC. append reads the queue settings once and checks the static pending counter against
 * the configured depth. Over the limit, the event goes only to stderr through writeError.
 * Otherwise it raises the counter and hands an AppenderTimer to the shared daemon Timer, or runs
 * it on the caller's thread. The task opens one connection per event, inserts the main row and one
 * detail row per stack-trace line, and routes any failure to writeError; its finally block lowers
 * the counter again.
 */
package com.lanladex.ta.aa.log4j;

import com.lanladex.ta.aa.msgtblmgr.MessageTableMngr;
import com.lanladex.ta.aa.msgtblmgr.MessageTableMngrException;
import com.lanladex.ta.aa.util.Crypto;
import com.lanladex.ta.aa.util.TAAAProperties;
import com.lanladex.ta.aa.util.TAAAResourceManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.log4j.spi.ThrowableInformation;

public class ApplLogAppender extends AppenderSkeleton {

    /**
     * One-character codes stored in evnt_typ_ind; UNDEFINED marks a level with no entry in types,
     * and appendit skips such events without opening a connection.
     */
    private static final Character FATAL = new Character('F');
    private static final Character WARN =  new Character('W');
    private static final Character INFO =  new Character('I');
    private static final Character DEBUG = new Character('D');
    private static final Character UNDEFINED = new Character('U');
    
    /**
     * Scanned in order by getMessageType, first match wins; ERROR and FATAL both map to 'F', so
     * the table cannot tell them apart.
     */
    private static final Object[][] types = {
    	{Level.FATAL,FATAL},
    	{Level.ERROR,FATAL},
    	{Level.WARN, WARN},
    	{Level.INFO, INFO},
    	{Level.DEBUG,DEBUG}
    };
    
    /**
     * Fourteen placeholders, bound by index in appendit in exactly this column order; changing the
     * column list means renumbering every setXxx call.
     */
    private static String APPL_LOG_INSERT = "insert into appl_log ( evnt_ts, evnt_typ_ind, env_rtn_cd, msg_data_val,msg_nbr,mod_id,tbl_nm,func_id,pgm_id,user_id,env_ind,sub_sys_cd,dlog_job_id,dlog_job_step_id) VALUES ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Detail rows share evnt_ts with their appl_log row, and seq_nbr orders the stack-trace lines
     * under it.
     */
    private static String APPL_LOG_DTL_INSERT = "insert into appl_log_dtl ( evnt_ts, seq_nbr, msg_dtl_val) VALUES (?,?,?)";
    /**
     * Executed on each new connection before any insert.
     */
    private static String APPL_LOG_WAIT = "SET LOCK MODE TO WAIT 5";
    
    /**
     * Set after the first append reads the queue properties; once true, later property changes are
     * not picked up.
     */
    private static boolean rmLoaded = false;
    
	/**
	 * Number of messages currently waiting to be written.
	 */
	private static int count = 0;

	/**
	 * Configuration setting for the application
	 * to indicate depth of message queue.
	 */
	private static int mCount = TAAAProperties.DEFAULT_TAAA_APPLLOG_QUEUE_COUNT;

	/**
	 * Configuration setting for the application
	 * to indicate whether messages are written on the background timer.
	 */
	private static boolean mQueue = true;

	/**
	 * A single daemon thread shared by every appender instance, so queued events are written one
	 * at a time in schedule order, and the JVM can exit while tasks are still pending.
	 */
	private static final Timer T = new Timer(true);
	
	
	/**
	 * Used for this class's own diagnostics; those events carry plain strings, so append ignores
	 * them even if this appender is attached to that logger.
	 */
	private static final Logger logger = Logger.getLogger( ApplLogAppender.class );

	
	
    /**
     * Default Constructor.
     */
    public ApplLogAppender() {
    	if ( logger.isDebugEnabled() ) logger.debug("ApplLogAppender CONSTRUCTOR");
    }
    
	/**
	 * The counter methods are static synchronized, so they lock on the class, shared by the
	 * logging threads and the timer thread.
	 */
	protected synchronized static int getCount() {
		return count;
	}
	
	protected synchronized static void incrementCount() {
		count += 1;
	}

	protected synchronized static void decrementCount() {
		count -= 1;
		// Clamped so a decrement after setCount resets the counter cannot drive it negative.
		if ( count < 0 ) count = 0;
	}

	protected synchronized static void setCount( int c ) {
		count = c;
	}


    /**
     * No Op
     */
    public void close() {
    }
    
    /**
     * No layout is used; the row is built from the ApplLogMessage fields.
     */
    public boolean requiresLayout() {
        return false;
    }
	
    public void append(LoggingEvent event) {
    	
         // Events carrying any other message type are dropped, so this appender can sit on loggers
         // that also do ordinary text logging.
         if ( !( event.getMessage() instanceof ApplLogMessage ) ) return;

		/*
		 * Load the queue settings once.
		 */
		 if ( !rmLoaded ) {
			mCount  = TAAAResourceManager.getProperty("taaa.appllog.queue.count", TAAAProperties.DEFAULT_TAAA_APPLLOG_QUEUE_COUNT);
			// Boolean.valueOf gives true only for "true" in any case; any other value writes on
			// the calling thread.
			mQueue  = Boolean.valueOf( TAAAResourceManager.getProperty("taaa.appllog.queue", "true") ).booleanValue();
			rmLoaded = true;
		}

		// Example: with mCount 100 an event is accepted while the count is at most 100, so up to
		// 101 can be pending; a rejected event is neither counted nor written to the database.
		if ( getCount() > mCount ) {
			writeError(new Exception("ApplLog Storm Detected"), event, new Timestamp(System.currentTimeMillis()));
		}
		else {

			// Raised before the task is scheduled or run, so the decrement in run's finally
			// balances it on either path.
			incrementCount(); // Increment Log Message Count

			// create a Appender Timer object
			AppenderTimer at = new AppenderTimer(event);

			if ( mQueue ) {
				if ( logger.isDebugEnabled() ) logger.debug("Log Message later...");
				// Write the message on the background timer thread.
				T.schedule(at, 0L);
			}
			else {
				// Otherwise write the message on the calling thread.
				if ( logger.isDebugEnabled() ) logger.debug("Log Message Now.");
				// Inline, the caller waits for the whole connect, insert and close round trip.
				at.run();
			}
		}

    }

    /**
     * A scheduled task that writes one event to the APPL_LOG tables.
     */
    protected class AppenderTimer extends TimerTask {

		private LoggingEvent event;
		/**
		 * Taken when the task is built, so evnt_ts records when the event was appended, not when
		 * the timer got to it.
		 */
		private Timestamp timestamp;

    	/**
    	 * Looked up lazily in appendit; append builds a new task per event, so each event reads
    	 * them again.
    	 */
    	private String driver;
    	private String url;
    	private String user;
    	private String passwd;

    	/**
    	 * @throws java.lang.NullPointerException If the event object
    	 * passed in is null.
    	 */
    	public AppenderTimer(LoggingEvent event) {
    		// Resolve location information while still on the logging thread.
    		event.getLocationInformation().getClassName();
    		// log4j works out location from the current call stack and caches it in the event, so
    		// it must run here; on the timer thread it would describe the timer's stack.
    		event.getLocationInformation().getMethodName();

    		this.event = event;

    		timestamp = new Timestamp(System.currentTimeMillis());
    	}

    	public void run() {
    		try {
    			// Every Throwable is caught because one escaping a TimerTask kills the Timer
    			// thread and cancels all later tasks.
    			appendit(event);
    		}
    		catch( Throwable ex ) {
    			writeError(ex, event, timestamp);
    		}
    		finally {
    			// Always runs, so a failed write still frees its slot in the queue count.
    			decrementCount();
    			event = null;
    		}
    	}

		public void appendit(LoggingEvent event) {

			ApplLogMessage message = (ApplLogMessage) event.getMessage();

			
	    	if ( driver == null ) {
	    		driver = TAAAResourceManager.getProperty("taaa.appllog.jdbcdriver");
	    	}

	    	if ( url == null ) {
	    		 url = TAAAResourceManager.getProperty("taaa.appllog.url");
	    	}
	    	if ( user == null ) {
		         // User and password go through decodeString; values without the encryption prefix
		         // come back unchanged.
		         user = decodeString( TAAAResourceManager.getProperty("taaa.appllog.secure.user") );
	    	}

	    	if ( passwd == null ) {
	    		passwd = decodeString( TAAAResourceManager.getProperty("taaa.appllog.secure.password") );
	    	}

			Connection appllogConnection = null;
			PreparedStatement insertStatement = null;
			Statement waitStatement = null;
			Character type  = getMessageType(event);

            // Checked before any connection is opened, so unmapped levels cost no database work.
            if ( type.equals(UNDEFINED) ) {
                if ( logger.isDebugEnabled() ) logger.debug("type is UNDEFINED: "+type+". ApplLog will not be created");
                return;
            }

			try {
				if ( logger.isDebugEnabled() ) logger.debug("driver=" + driver + " url=" +url+ " user="+user);

	    		// If any setting is null or empty, no connection is attempted; a message naming
	    		// each missing setting goes to writeError instead.
	    		if ( driver == null || url == null || user == null || passwd == null ||
	    				driver.length() == 0 || url.length() == 0 || user.length() == 0 || passwd.length() == 0) {

	    			String prefix = "";
	    			StringBuffer msg = new StringBuffer();
	    			int lastLength = 0;
	    			// prefix becomes ", " once some text has been written, so only later entries
	    			// get a separator. Example: driver set, URL and password missing gives "No
	    			// defined URL, No defined password".
	    			if ( msg.length() > lastLength ) { prefix = ", "; lastLength = msg.length();}
	    			msg.append( ( driver != null && driver.length() != 0 )? "" : "No defined JDBC driver" );

	    			if ( msg.length() > lastLength ) { prefix = ", "; lastLength = msg.length();}
	    			msg.append( ( url != null && url.length() != 0 )? "" : prefix+"No defined URL" );

	    			if ( msg.length() > lastLength ) { prefix = ", "; lastLength = msg.length();}
	    			msg.append( ( user != null && user.length() != 0 )? "" : prefix+"No defined user" );

	    			if ( msg.length() > lastLength ) { prefix = ", "; lastLength = msg.length();}
	    			msg.append( ( passwd != null && passwd.length() != 0 )? "" : prefix+"No defined password" );

	    			// The built text reaches stderr as this exception's message through
	    			// writeError.
	    			writeError( new NullPointerException(msg.toString()), event, timestamp);
    			}
	    		else {
	                // Loading the driver class by name lets it register with DriverManager; a
	                // missing class is caught below.
	                Class.forName (driver);
					// A new connection per event, closed in the finally block.
					appllogConnection = DriverManager.getConnection (url,user,passwd);
					appllogConnection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);

					waitStatement = appllogConnection.createStatement();
					waitStatement .execute(APPL_LOG_WAIT);
					
					String msgNbr  = message.getMessageNumber();
					String msgText = message.getMessageText();
								
					/*
					 * If the message number is NOT the default, prepend
					 * its message table text to the log message.
					 */					
					if ( !msgNbr.equals("00000") ) {
						String containsPrefix = null;
						// A failed lookup is logged only at debug level, and the text is then
						// written without a prefix.
						try {
							// The lookup reuses this connection and always asks for the en_US
							// text.
							containsPrefix = MessageTableMngr.getMessage(appllogConnection, "en_US", msgNbr);
						}
						catch ( MessageTableMngrException mtex ) {
							if ( logger.isDebugEnabled() ) logger.debug("Failed to lookup message number: " + msgNbr, mtex);
						}
						
						if ( containsPrefix != null ) {
							msgText = containsPrefix + " " + msgText;
						}		
					}

		
					// Line breaks become spaces, so msg_data_val holds the message on one line.
					msgText = msgText.replace('\n', ' ');	
					msgText = msgText.replace('\r', ' ');	
				
					// Fills in the database login user and changes the message object itself, so
					// writeError later shows the same value.
					if ( message.getUserID() == null ) {
						message.setUserID( user );	
					}
				
					// Module and function default to the caller's class and method, taken from the
					// location resolved in the constructor.
					String modID  = ( (message.getModuleID() == null)? event.getLocationInformation().getClassName() : message.getModuleID() );
					String funcID = ( (message.getFunctionID() == null )? event.getLocationInformation().getMethodName() : message.getFunctionID() );


					insertStatement = appllogConnection.prepareStatement(APPL_LOG_INSERT);

					insertStatement.setTimestamp(1, timestamp);
					insertStatement.setString(2, type.toString());
					insertStatement.setInt(3, message.getReturnCode());
					insertStatement.setString(4, msgText );
					insertStatement.setString(5, msgNbr );
					insertStatement.setString(6, modID);
					insertStatement.setString(7, message.getTableName());
					insertStatement.setString(8, funcID);
					insertStatement.setString(9, message.getProgramID());
					insertStatement.setString(10, message.getUserID());
					// The char becomes a one-character string, e.g. 'O' gives "O".
					insertStatement.setString(11, String.valueOf(message.getEnvironmentID()));
					insertStatement.setString(12, message.getSubsystemCode());
					insertStatement.setString(13, message.getJobID());
					insertStatement.setString(14, message.getJobStepID());
					// JDBC connections start in auto-commit mode, so each insert commits on its
					// own.
					insertStatement.executeUpdate();

					insertStatement.close();
					// Nulled so the finally block doesn't close it again; the variable is reused
					// for the detail insert.
					insertStatement = null;

					if ( logger.isDebugEnabled() ) logger.debug("ApplLog inserted");

		            /*
					 * Write the appl_log_dtl information if exists.
					 */
		            ThrowableInformation ti = event.getThrowableInformation();
					if ( ti != null ) {
						// Each string is one line of the event's stack trace; the loop index is
						// seq_nbr, so a three-line trace gives rows 0, 1 and 2.
						String[] s = ti.getThrowableStrRep();
						insertStatement = appllogConnection.prepareStatement(APPL_LOG_DTL_INSERT);
						for ( int i = 0;  i < s.length; i++ ) {
							insertStatement.setTimestamp(1, timestamp);
							insertStatement.setInt(2, i);
							insertStatement.setString(3, s[i] );
							insertStatement.executeUpdate();
						}

						insertStatement.close();
						insertStatement = null;
					}
					if ( logger.isDebugEnabled() ) logger.debug("ApplLog Detail(s) inserted");
	    		}
			}
			catch (ClassNotFoundException e) {
				// Failures are reported to stderr through writeError and the event is not retried.
				writeError(e, event, timestamp);
			}
			catch (SQLException ex) {
				writeError(ex, event, timestamp);
	    	    System.err.println ("SQL State: " +  ex.getSQLState() + ", Error Code: " + ex.getErrorCode());
			}
			finally {
				// Each close has its own try so one failure doesn't stop the rest; the statements
				// close before the connection.
				if ( waitStatement != null ) try { waitStatement.close(); waitStatement= null; } catch ( SQLException sqle ) { if ( logger.isDebugEnabled()) logger.debug("Failed to close WAIT Statement", sqle ); }
				if ( insertStatement != null ) try { insertStatement.close(); insertStatement= null; } catch ( SQLException sqle ) { if ( logger.isDebugEnabled() ) logger.debug("Failed to close INSERT Prepare Statement", sqle ); }
				if ( appllogConnection != null ) try { appllogConnection.close(); appllogConnection = null; } catch ( SQLException sqle ) { if ( logger.isDebugEnabled() )logger.debug("Failed to close Connection", sqle ); }
			}
		}

	    private String decodeString( String value ) {
			/*
			 * Values prefixed with HDC: are encrypted and get decrypted
			 * with the configured key file; other values are returned unchanged.
			 */
		    if ( value == null ) {
		    	// A null setting stays null, and appendit then reports it as undefined.
		    	return null;
		    }
		    else if ( value.startsWith("HDC:") ) {
		    	// Falls back to a fixed key-file path when crypto.key isn't set.
		    	String keyfile = TAAAResourceManager.getProperty("crypto.key");
		    	if ( keyfile == null ) {
		    		// Default
		    		keyfile = "/opt/hd/ef/etc/WAS/ta/aa/.passwordutil/taaa_pwdb.key";
		    	}

		    	try {
			        // The prefix is stripped before decrypting, and the result is trimmed.
			        value = Crypto.decrypt(value.substring( "HDC:".length() ), keyfile);
			        if ( value != null ) value = value.trim();
		    	}
		    	catch( Exception ex ) {
		    		 // On failure value still holds the prefixed input, and that is what the
		    		 // method returns.
		    		 writeError( new NullPointerException("Failed to decrypt "+ value +" (keyFile="+keyfile+"): "+ex), event, new Timestamp(System.currentTimeMillis()) );
		    	}
		    }

		    return value;
	    }
    }
	
	
	/**
	 * Prints a one-line failure notice to stderr, then the event's fields under their appl_log
	 * column names, then its stack-trace lines. The failure's own stack trace is printed only at
	 * debug level.
	 */
	protected void writeError( Throwable e, LoggingEvent event, Timestamp timestamp ) {
		
		StringBuffer sb = new StringBuffer();
		
		System.err.println("Failed to write to APPLLOG: " + e);
		if ( logger.isDebugEnabled() ) {
			e.printStackTrace(System.err);
		}
		
		
		if ( e instanceof SQLException ) {
			SQLException sqlExc = (SQLException) e;
			System.err.println ("SQL State: " +  sqlExc.getSQLState() + ", Error Code: " + sqlExc.getErrorCode());
		}
		
		// Building the field dump is guarded, so an event this code cannot read adds an error note
		// instead of throwing out of the error path.
		try {
			ApplLogMessage message = (ApplLogMessage) event.getMessage();
			
			String msgNbr  = message.getMessageNumber();
			String msgText = message.getMessageText();
						
			// Same defaults as appendit, so the dump matches what the row would have held.
			String modID  = ( (message.getModuleID() == null)? event.getLocationInformation().getClassName() : message.getModuleID() );
			String funcID = ( (message.getFunctionID() == null )? event.getLocationInformation().getMethodName() : message.getFunctionID() );			
			
			sb.append("***************************************\r\n");
			sb.append("evnt_ts = "          + timestamp + "\r\n");
			sb.append("evnt_typ_ind = "     + getMessageType(event) + "\r\n");
			sb.append("evnt_trn_cd = "      + message.getReturnCode() + "\r\n");
			sb.append("msg_data_val = "     + msgText + "\r\n");
			sb.append("msg_nbr = "          + msgNbr + "\r\n");
			sb.append("mod_id = "           + modID + "\r\n");
			sb.append("tbl_nm = "           + message.getTableName() + "\r\n");
			sb.append("func_id = "          + funcID + "\r\n");
			sb.append("pgm_id = "           + message.getProgramID() + "\r\n");
			sb.append("user_id = "          + message.getUserID() + "\r\n");
			sb.append("env_ind = "          + message.getEnvironmentID() + "\r\n");
			sb.append("sub_sys_cd = "       + message.getSubsystemCode() + "\r\n");
			sb.append("dlog_job_id = "      + message.getJobID() + "\r\n");
			sb.append("dlog_job_step_id = " + message.getJobStepID() + "\r\n");			
		}
		catch( Exception ex ) {
			sb.append("Error building msg: ").append( ex.getMessage() );
		}
		
		/*
		 * Write the appl_log information.
		 */
		System.err.println(sb.toString());
		

		/*
		 * Write the appl_log_dtl information if exists.
		 */
		sb = new StringBuffer();

		// The second block prints even when the event has no throwable, which leaves an empty
		// line.
		try {				
			
            ThrowableInformation ti = event.getThrowableInformation();
			
			if ( ti != null ) {
				String[] s = ti.getThrowableStrRep();
				for ( int i = 0;  i < s.length; i++ ) {
					sb.append(s[i]+"\r\n");
				}
			}
		}
		catch( Exception ex ) {
			sb.append("Error building detail: ").append( ex.getMessage() );
		}
		
		/*
		 * Write the appl_log_dtl information.
		 */
		System.err.println(sb.toString());
	}
	
	
    /**
     * Linear scan comparing with equals; for example Level.ERROR gives 'F', and a level not in
     * types gives 'U'.
     */
    private Character getMessageType(LoggingEvent event) {
	    Character type  = UNDEFINED;

		for ( int i = 0; i < types.length; i++ ) {
			if ( event.getLevel().equals( types[i][0] ) ) {
				type = (Character) types[i][1];
				break;
			}
		}
		return type;
    }
}
