/*
 * Updates one batch report log row, chosen by its batch log id, with values supplied as named
 * properties in the inputs. updateResults reads each property from the inputs' name/value stream,
 * checks string lengths against per-column limits and rejects null where a value is required. It
 * then binds the values in SQL placeholder order and runs the update. A zero row count ends in an
 * UpdateException; otherwise the query handler is told how many rows changed, and the prepared
 * statement is closed on every path.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

public class UpdateBatchReportLog extends AnnotatedQuery {
  
  /**
   * LAST_UPD_TS is set by the database to CURRENT_TIMESTAMP, so it has no placeholder: the
   * statement has twelve SET placeholders plus one in the WHERE clause, thirteen in all.
   */
  private static final String SQL_TEXT =
               "UPDATE BTH_RPT_LOG SET LAST_UPD_PGM_ID = ? "
              + "\t,LAST_UPD_TS = CURRENT_TIMESTAMP "
              + "\t,BTH_SUBM_SYSUSR_ID = ? "
              + "\t,BTH_SUBM_TS = ? "
              + "\t,BTH_RUN_START_TS = ? "
              + "\t,BTH_RUN_END_TS = ? "
              + "\t,BTH_STAT_CD = ? "
              + "\t,RPT_URL_TXT = ? "
              + "\t,RPT_FILE_NM = ? "
              + "\t,RPT_NM = ? "
              + "\t,BTH_SESS_ID = ? "
              + "\t,BTH_APPL_NM = ? "
              + "\t,TRANS_XML_TXT = ? "
              + "WHERE BTH_LOG_ID = ?  ";
  
  @QuerySelector(name = "updateBatchReportLog", operation = QueryMethod.updateObject)
  @InputQueryParams({
      // batchLogId is listed first here but bound last, because its placeholder is in the WHERE
      // clause; the five entries with allowsNull=true are exactly the five values later read with
      // getObject and bound through setValueOrNull.
      @QueryParam(name="batchLogId", type=ParamType.INT, allowsNull=false, optional=false),
      @QueryParam(name="lastUpdateProgramId", type=ParamType.STRING, allowsNull=false, optional=false),
      @QueryParam(name="batchSubmissionSystemUserId", type=ParamType.STRING, allowsNull=false, optional=false),
      @QueryParam(name="batchSubmissionTimestamp", type=ParamType.TIMESTAMP, allowsNull=false, optional=false),
      @QueryParam(name="batchRunStartTimestamp", type=ParamType.TIMESTAMP, allowsNull=true, optional=false),
      @QueryParam(name="batchRunEndTimestamp", type=ParamType.TIMESTAMP, allowsNull=true, optional=false),
      @QueryParam(name="batchStatusCode", type=ParamType.SHORT, allowsNull=false, optional=false),
      @QueryParam(name="reportUrlText", type=ParamType.STRING, allowsNull=true, optional=false),
      @QueryParam(name="reportFileName", type=ParamType.STRING, allowsNull=true, optional=false),
      @QueryParam(name="reportName", type=ParamType.STRING, allowsNull=false, optional=false),
      @QueryParam(name="batchSessionId", type=ParamType.STRING, allowsNull=false, optional=false),
      @QueryParam(name="batchApplicationName", type=ParamType.STRING, allowsNull=false, optional=false),
      @QueryParam(name="transactionXmlText", type=ParamType.STRING, allowsNull=true, optional=false)
  })
  public void updateResults(DAOConnection daoConn, QueryHandler queryHandler,
                              Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
    
    PreparedStatement ps = null;
    // Running placeholder index, incremented after each bind, so the binding order below must
    // match the column order in SQL_TEXT; it reaches 14 after the thirteenth bind.
    int count = 1;

    try {
      outputDebugDetails(daoConn,inputs);
      
      NVStream properties = inputs.getNVStream();
      inputs.getSelector().getQualifiers();

      Integer batchLogId = properties.getInt("batchLogId");
      String lastUpdateProgramId = properties.getString("lastUpdateProgramId");
      // Length is checked before nullness, which works because stringValidate lets null through
      // and checkPropertyIsNull then rejects a missing value; for example, a 19-character program
      // id fails the 18-character limit with a ValidationException naming lastUpdateProgramId.
      stringValidate("lastUpdateProgramId", 18, lastUpdateProgramId);
      checkPropertyIsNull("lastUpdateProgramId", lastUpdateProgramId);
      String batchSubmissionSystemUserId = properties.getString("batchSubmissionSystemUserId");
      stringValidate("batchSubmissionSystemUserId", 24, batchSubmissionSystemUserId);
      checkPropertyIsNull("batchSubmissionSystemUserId", batchSubmissionSystemUserId);
      Timestamp batchSubmissionTimestamp = properties.getTimestamp("batchSubmissionTimestamp");
      checkPropertyIsNull("batchSubmissionTimestamp", batchSubmissionTimestamp);
      // Nullable values are read with getObject and cast rather than with typed getters, so an
      // absent value stays null here and is handled when it is bound.
      Timestamp batchRunStartTimestamp = (Timestamp) properties.getObject("batchRunStartTimestamp");
      Timestamp batchRunEndTimestamp = (Timestamp) properties.getObject("batchRunEndTimestamp");
      Short batchStatusCode = properties.getShort("batchStatusCode");
      String reportUrlText = (String) properties.getObject("reportUrlText");
      stringValidate("reportUrlText", 250, reportUrlText);
      String reportFileName = (String) properties.getObject("reportFileName");
      stringValidate("reportFileName", 255, reportFileName);
      String reportName = properties.getString("reportName");
      stringValidate("reportName", 100, reportName);
      checkPropertyIsNull("reportName", reportName);
      String batchSessionId = properties.getString("batchSessionId");
      stringValidate("batchSessionId", 95, batchSessionId);
      checkPropertyIsNull("batchSessionId", batchSessionId);
      String batchApplicationName = properties.getString("batchApplicationName");
      stringValidate("batchApplicationName", 64, batchApplicationName);
      checkPropertyIsNull("batchApplicationName", batchApplicationName);
      String transactionXmlText = (String) properties.getObject("transactionXmlText");
      stringValidate("transactionXmlText", 31000, transactionXmlText);

      ps = conn.prepareStatement(SQL_TEXT);
      ps.setString(count++, lastUpdateProgramId);
      ps.setString(count++, batchSubmissionSystemUserId);
      ps.setTimestamp(count++, batchSubmissionTimestamp);
      // Nullable columns go through setValueOrNull together with the JDBC type the column expects,
      // because a null value cannot supply that type by itself.
      setValueOrNull(ps,count++,batchRunStartTimestamp,Types.TIMESTAMP);
      setValueOrNull(ps,count++,batchRunEndTimestamp,Types.TIMESTAMP);
      ps.setShort(count++, batchStatusCode);
      setValueOrNull(ps,count++,reportUrlText,Types.VARCHAR);
      setValueOrNull(ps,count++,reportFileName,Types.VARCHAR);
      ps.setString(count++, reportName);
      ps.setString(count++, batchSessionId);
      ps.setString(count++, batchApplicationName);
      setValueOrNull(ps,count++,transactionXmlText,Types.VARCHAR);
      // Bound last to fill the WHERE placeholder, at index 13.
      ps.setInt(count++, batchLogId);

      final int rows = ps.executeUpdate();
      // No row with this batch log id means nothing was updated, which is reported as an
      // UpdateException instead of a completion callback.
      if (rows == 0) {
        throw new UpdateException("No Rows Found");
      } else {
	      queryHandler.updateComplete(null, true, rows, this, inputs);
      }

    } catch (SQLException sqle) {
      // Driver errors are rethrown as QueryException keeping the original message and cause.
      throw new QueryException(sqle.getMessage(), sqle);
    } finally {
      // Only the statement is handed to closeAll; the connection comes from the caller and is not
      // closed in this method.
      closeAll(null, ps, null);
    }
  }

  /**
   * Rejects a string longer than the given limit, counted in Java chars, and names the property in
   * the exception; null passes, so required fields need a separate null check.
   */
  private static void stringValidate(String businessName, int length, String stringValue) throws PropertyNotFoundException, ValidationException {
    if (stringValue!=null) {
      if (stringValue.length()>length) {
        throw new ValidationException("text \""+stringValue+"\" longer than allowed length of "+length, businessName);
      }
    }
  }
}
