/*
 * Carries a server error record (return code, message, extra text, SQL code, six SQL detail
 * values, SQL message and two database names), built either locally from a message or cause or
 * decoded from an XDR stream. An instance made with the no-argument constructor can serve as the
 * decode target: xdr_decode reads the fields in wire order and stores a new exception in
 * lastExceptionDecoded instead of filling its own fields. throwIfExceptionEncountered then throws
 * that decoded exception once when its return code is nonzero and clears it. Encoding is refused
 * with an RPCError.
 */
package com.lanladex.ta.aa.exceptions.services.lockmgr;

import com.lanladex.ta.aa.JRPC.RPCError;
import com.lanladex.ta.aa.JRPC.XDRStream;
import com.lanladex.ta.aa.JRPC.XDRType;
import com.lanladex.ta.aa.exceptions.WrapperException;

public class LogicalLockManagerException
extends WrapperException
implements XDRType {

    public static final String RCS_HEADER = "$Header:   V:/vcs/distarch/ta/aa/exceptions/services/lockmgr/LogicalLockManagerException.java_v   1.3   Jan 04 2002 14:51:20   dev02  $";    
    public static final String RCS_REVISION = "$Revision:   1.3  $";
   /**
    * Server return code; only the decoding constructor can set it nonzero, and zero tells
    * throwIfExceptionEncountered there is nothing to throw.
    */
   private int appl_rtn_cd;
   private String appl_message;
   private String extra_info;
   private int sqlcode;
   /**
    * Holds the six decoded SQL detail values; stays null for exceptions built by the public
    * constructors.
    */
   private int sqlerrd[];
   private String sql_message;
   private String database;
   private String tbconfig;

   /**
    * Result of the latest xdr_decode on this holder, kept until throwIfExceptionEncountered throws
    * it and clears it.
    */
   private LogicalLockManagerException lastExceptionDecoded;

   public LogicalLockManagerException() { super("XDR routine"); }

   // field order matches the XDR decoding order in xdr_decode
   private LogicalLockManagerException(int appl_rtn_cd, String appl_message, String extra_info,
                                       int sqlcode, int sqlerrd[],
                                       String sql_message, String database, String tbconfig) {
      // String concatenation turns a null appl_message or extra_info into the text "null" inside
      // this message.
      super("Server error: " + appl_message + " " + extra_info);
      this.appl_rtn_cd = appl_rtn_cd;
      this.appl_message = appl_message;
      this.extra_info = extra_info;
      this.sqlcode = sqlcode;
      this.sqlerrd = sqlerrd;
      this.sql_message = sql_message;
      this.database = database;
      this.tbconfig = tbconfig;
   }

   public LogicalLockManagerException(String s) {
      super(s);
      appl_rtn_cd = 0;
      appl_message = s;
      sqlcode = 0;
   }

   public LogicalLockManagerException(Throwable cause) {
      // The cause must be non-null because its message is read twice; a cause with no message
      // gives "Error: null".
      super("Error: " + cause.getMessage(), cause);
      appl_rtn_cd = 0;
      appl_message = cause.getMessage();
      sqlcode = 0;
   }

   public LogicalLockManagerException(String message, Throwable cause) {
      super(message, cause);
      appl_rtn_cd = 0;
      appl_message = message;
      sqlcode = 0;
   }

    public int getServerReturnCode() { return appl_rtn_cd; }

    public String getServerErrorMessage() {
      // The public constructors never set extra_info, so a message "Lock gone" comes back here as
      // "Lock gone null".
      return appl_message + " " + extra_info;
   }

    public String getServerError() { return appl_message; }

    public String getServerErrorExtraInfo() { return extra_info; }

    public int getDatabaseSQLCode() { return sqlcode; }

    /**
     * Returns the stored array itself, so a caller changing its elements changes this exception's
     * data.
     */
    public int[] getDatabaseSQLErrorDetail() { return sqlerrd; }

    public String getDatabaseSQLMessage() { return sql_message; }

    public String getDatabaseName() { return database; }

    public String getDatabaseServerName() { return tbconfig; }

   // ================
   // XDR
   // ================

   public void xdr_encode(XDRStream xdrstr) throws RPCError {
      // This type is decode-only; any attempt to write it to an XDR stream fails.
      throw new RPCError("Encode not supported.");
   }

   public void xdr_decode(XDRStream xdrstr) throws RPCError {
      // Fields are read in fixed wire order: return code, message, extra info, SQL code, six
      // detail ints, SQL message, database, server name; any change in order misreads every later
      // field.
      int    appl_rtn_cd = xdrstr.xdr_decode_int();
      String appl_message = xdrstr.xdr_decode_string();
      String extra_info = xdrstr.xdr_decode_string();
      int    sqlcode = xdrstr.xdr_decode_int();
      // The stream carries no length for the detail block, so exactly six ints are read.
      int    sqlerrd[] = new int[6];
      for (int i = 0; i<6; i++) {
         sqlerrd[i] = xdrstr.xdr_decode_int();
      }
      String sql_message = xdrstr.xdr_decode_string();
      String database = xdrstr.xdr_decode_string();
      String tbconfig = xdrstr.xdr_decode_string();

      // Each decode replaces any earlier result not yet thrown, and this holder's own fields stay
      // unchanged.
      lastExceptionDecoded = new LogicalLockManagerException(appl_rtn_cd,appl_message,extra_info,sqlcode,
                                                             sqlerrd,sql_message,database,tbconfig);
   }

   // call this to rethrow the last decoded server error, if any
   public void throwIfExceptionEncountered()
   throws LogicalLockManagerException {
      // A decoded record with return code zero is kept, not cleared, and nothing is thrown.
      if (lastExceptionDecoded != null) {
         if (lastExceptionDecoded.getServerReturnCode() != 0) {
            LogicalLockManagerException tmp =
               lastExceptionDecoded;
            // Clearing before the throw keeps a second call from rethrowing the same error.
            lastExceptionDecoded = null;
            throw tmp;
         }
      }
   }
}
