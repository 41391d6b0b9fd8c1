/*
 * Reads the header, role and latest detail timestamp for one quality center test report, selected
 * by the report id. The annotations declare the single INT input, the ten typed outputs and the
 * output-name-to-column mapping. The query method binds the id into a fixed SQL statement and
 * wraps the ResultSet in a ResultsStream with that column map. It then passes the stream to the
 * QueryHandler, which does the row handling. The result set, statement and stream are closed in a
 * finally block whether the query succeeds or fails.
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

/**
 * Selector class whose query method is described by annotations on the method rather than by
 * explicit setup code.
 */
public class ReadQualityCenterTestReportHeaderAndRoleByInputList
  extends
    AnnotatedQuery {
  /**
   * Inner joins drop any report that lacks detail or role rows, so such a report yields no rows.
   * The GROUP BY collapses detail rows: a report with 3 detail rows and 2 role rows joins to 6
   * rows and groups to 2, one per role, each carrying the newest detail CRT_TS.
   */
  @SuppressWarnings("all")
  public static final String SELECT_QC_TEST_RPT_HDR_ROLE_SQL =
      "SELECT A.QC_DMN_ID,  A.QC_PROJ_ID,  A.QC_FMS_PROJ_NBR,  A.QC_RLSE_ID,  A.QC_TRSLT_LOC_TXT,  MAX(B.CRT_TS) AS DTL_CRT_TS,  C.QC_TEST_RPT_ID ROLE_ID,  C.QC_RPT_ROLE_NM,  C.QC_RPT_PRSN_NM,  C.CRT_TS AS ROLE_CRT_TS FROM QCREPORTING_DB.TD.QC_TEST_RPT_HDR A,  QCREPORTING_DB.TD.QC_TEST_RPT_DTL B,  QCREPORTING_DB.TD.QC_TEST_RPT_ROLE C  WHERE A.QC_TEST_RPT_ID = B.QC_TEST_RPT_ID  AND B.QC_TEST_RPT_ID = C.QC_TEST_RPT_ID  AND A.QC_TEST_RPT_ID = ? "
          + "GROUP BY A.QC_DMN_ID,  A.QC_PROJ_ID,  A.QC_FMS_PROJ_NBR,  A.QC_RLSE_ID,  A.QC_TRSLT_LOC_TXT,  C.QC_TEST_RPT_ID,  C.QC_RPT_ROLE_NM,  C.QC_RPT_PRSN_NM,  C.CRT_TS ";

  /**
   * The selector name matches the method name, and the only input is the report id bound to the
   * single placeholder.
   */
  @QuerySelector(
      name = "readQualityCenterTestReportHeaderAndRoleByInputList",
      operation = QueryMethod.getResult)
  @InputQueryParams(
      @QueryParam(
          name = "qualityCenterTestReportId",
          type = ParamType.INT))
  @OutputQueryParams({
      // Outputs follow the SELECT column order; only the location text is declared as allowing
      // null.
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
          type = ParamType.INT),
      @QueryParam(
          name = "qualityCenterTestResultLocationText",
          type = ParamType.STRING,
          allowsNull = true),
      @QueryParam(
          name = "detailCreateTimestamp",
          type = ParamType.TIMESTAMP),
      @QueryParam(
          name = "qualityCenterTestReportIdRole",
          type = ParamType.INT),
      @QueryParam(
          name = "qualityCenterReportRoleName",
          type = ParamType.STRING),
      @QueryParam(
          name = "qualityCenterReportPersonName",
          type = ParamType.STRING),
      @QueryParam(
          name = "roleCreateTimestamp",
          type = ParamType.TIMESTAMP)})
  @ColMap({
      // Column names here must equal the SQL aliases DTL_CRT_TS, ROLE_ID and ROLE_CRT_TS, so
      // renaming an alias in the SQL requires the same change here.
      @Mapping(
          name = "qualityCenterDomainId",
          column = "QC_DMN_ID"),
      @Mapping(
          name = "qualityCenterProjectId",
          column = "QC_PROJ_ID"),
      @Mapping(
          name = "qualityCenterFmsProjectNumber",
          column = "QC_FMS_PROJ_NBR"),
      @Mapping(
          name = "qualityCenterReleaseId",
          column = "QC_RLSE_ID"),
      @Mapping(
          name = "qualityCenterTestResultLocationText",
          column = "QC_TRSLT_LOC_TXT"),
      @Mapping(
          name = "detailCreateTimestamp",
          column = "DTL_CRT_TS"),
      @Mapping(
          name = "qualityCenterTestReportIdRole",
          column = "ROLE_ID"),
      @Mapping(
          name = "qualityCenterReportRoleName",
          column = "QC_RPT_ROLE_NM"),
      @Mapping(
          name = "qualityCenterReportPersonName",
          column = "QC_RPT_PRSN_NM"),
      @Mapping(
          name = "roleCreateTimestamp",
          column = "ROLE_CRT_TS")})
  @QueryDescription("This selector will read quality center test report header and role information for the given inputs")
  @QuerySQL("SELECT_QC_TEST_RPT_HDR_ROLE_SQL")
  public void readQualityCenterTestReportHeaderAndRoleByInputList(DAOConnection daoConn,
      QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
          throws QueryException {
    // These start as null so that closeAll in the finally block receives null for any resource not
    // yet opened when a failure occurs.
    ResultsStream resultsStream = null;
    ResultSet rs = null;
    PreparedStatement ps = null;

    try {
      // Output any debug details before the query executes..
      outputDebugDetails(daoConn, inputs);
      // Inputs are read by name from the name/value stream, and the names match the declared input
      // parameter.
      NVStream properties = inputs.getNVStream();

      // Assign properties to the prepared statement and execute..
      ps = conn.prepareStatement(SELECT_QC_TEST_RPT_HDR_ROLE_SQL);
      // Index 1 is the only placeholder, the filter on A.QC_TEST_RPT_ID.
      ps.setInt(1, properties.getInt("qualityCenterTestReportId"));
      rs = ps.executeQuery();

      // Handle the results stream
      resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

      // Have the query handler process the results..
      queryHandler.handleResults(resultsStream, this, inputs);

    } catch (SQLException sqle) {
      // Only SQLException is wrapped, keeping its message and cause; a QueryException from
      // handleResults propagates unchanged.
      throw new QueryException(sqle.getMessage(), sqle);
    } finally {
      // Make sure that the result set, statement and results stream are closed.
      closeAll(rs, ps, resultsStream);
    }
  }
}
