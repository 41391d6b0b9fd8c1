/*
 * Looks up quality center test report headers by creating user id, domain, project, FMS project
 * number and release, and returns each match's report id and location text. The method first
 * checks that the user id is not null. It then binds the five inputs into the fixed SQL and hands
 * a ResultsStream over the rows to the QueryHandler. Resources are closed in a finally block.
 */
package com.lanladex.ta.aa.dao.custom;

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
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadQualityCenterTestReportHeaderByInputList
  extends
    AnnotatedQuery {
  /**
   * Five equality placeholders, bound by position in the method, so any number of headers,
   * including none, can match.
   */
  @SuppressWarnings("all")
  public static final String SELECT_QC_TEST_RPT_HDR_SQL =
      "SELECT QC_TEST_RPT_ID,  QC_TRSLT_LOC_TXT FROM QCREPORTING_DB.TD.QC_TEST_RPT_HDR WHERE CRT_SYSUSR_ID = ?  AND QC_DMN_ID = ?  AND QC_PROJ_ID = ?  AND QC_FMS_PROJ_NBR = ?  AND QC_RLSE_ID = ? ";

  /**
   * The operation is getResult, and the name matches the method.
   */
  @QuerySelector(
      name = "readQualityCenterTestReportHeaderByInputList",
      operation = QueryMethod.getResult)
  @InputQueryParams({
      // The declared input types match the setter each value uses: STRING, INT, INT, SHORT and
      // INT.
      @QueryParam(
          name = "createSystemUserId",
          type = ParamType.STRING),
      @QueryParam(
          name = "qualityCenterDomainId",
          type = ParamType.INT),
      @QueryParam(
          name = "qualityCenterProjectId",
          type = ParamType.INT),
      @QueryParam(
          name = "qualityCenterFmsProjectNumber",
          type = ParamType.SHORT),
      @QueryParam(
          name = "qualityCenterReleaseId",
          type = ParamType.INT)})
  @OutputQueryParams({
      // The location text may be null, while the report id is always expected.
      @QueryParam(
          name = "qualityCenterTestReportId",
          type = ParamType.INT),
      @QueryParam(
          name = "qualityCenterTestResultLocationText",
          type = ParamType.STRING,
          allowsNull = true)})
  @ColMap({
      // Both mapped columns appear unaliased in the SELECT list.
      @Mapping(
          name = "qualityCenterTestReportId",
          column = "QC_TEST_RPT_ID"),
      @Mapping(
          name = "qualityCenterTestResultLocationText",
          column = "QC_TRSLT_LOC_TXT")})
  @QueryDescription("This selector is used to read quality center test report header information for the given inputs")
  @QuerySQL("SELECT_QC_TEST_RPT_HDR_SQL")
  public void readQualityCenterTestReportHeaderByInputList(DAOConnection daoConn,
      QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
          throws QueryException {
    // These stay null until opened, so closeAll sees null for anything not reached.
    ResultsStream resultsStream = null;
    ResultSet rs = null;
    PreparedStatement ps = null;

    try {
      // Output any debug details before the query executes..
      outputDebugDetails(daoConn, inputs);
      // The properties are looked up by the declared input names.
      NVStream properties = inputs.getNVStream();

      // Perform any input parameter validation you need to..
      checkPropertyIsNull("createSystemUserId", properties.getString("createSystemUserId"));

      // Assign properties to the prepared statement and execute..
      ps = conn.prepareStatement(SELECT_QC_TEST_RPT_HDR_SQL);
      // Positions 1 to 5 follow the order of the placeholders in the WHERE clause, so reordering
      // the conditions requires renumbering these calls.
      ps.setString(1, properties.getString("createSystemUserId"));
      ps.setInt(2, properties.getInt("qualityCenterDomainId"));
      ps.setInt(3, properties.getInt("qualityCenterProjectId"));
      // The FMS project number is bound as a short, matching its SHORT declaration.
      ps.setShort(4, properties.getShort("qualityCenterFmsProjectNumber"));
      ps.setInt(5, properties.getInt("qualityCenterReleaseId"));
      rs = ps.executeQuery();

      // Handle the results stream
      resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

      // Have the query handler process the results..
      queryHandler.handleResults(resultsStream, this, inputs);

    } catch (SQLException sqle) {
      // SQL failures are rethrown as QueryException with the original as cause, and the finally
      // block still closes everything.
      throw new QueryException(sqle.getMessage(), sqle);
    } finally {
      // Make sure that the result set, statement and results stream are closed.
      closeAll(rs, ps, resultsStream);
    }
  }
}
