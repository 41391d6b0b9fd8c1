package com.lanladex.ta.aa.dao.custom;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.ResultsProcessor;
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
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReadQualityCenterTestReportHeaderCycleAndDetailByInputList
  extends
    AnnotatedQuery {
  /**
   * The SQL ends with the report ID filter and has no GROUP BY or ORDER BY, so an extra AND
   * condition can be appended directly. Both the cycle and detail tables join on the header, so a
   * report with 2 cycles and 3 details yields 6 rows, and a report missing either yields none.
   */
  @SuppressWarnings("all")
  public static final String SELECT_QC_TEST_RPT_HDR_CYC_DTL_SQL =
      "SELECT A.CRT_SYSUSR_ID AS HDR_CRT_SYSUSR_ID,  A.CRT_TS AS HDR_CRT_TS,  A.QC_DMN_ID,  A.QC_PROJ_ID,  A.QC_FMS_PROJ_NBR,  A.QC_RLSE_ID,  A.QC_TRSLT_LOC_TXT,  B.QC_RLSE_CYC_ID,  B.CRT_SYSUSR_ID AS CYC_CRT_SYSUSR_ID,  B.CRT_TS AS CYC_CRT_TS,  C.QC_TEST_TYP_NM,  C.CRT_SYSUSR_ID AS DTL_CRT_SYSUSR_ID,  C.CRT_TS AS DTL_CRT_TS,  C.ARB_REQD_FLG,  C.CMT_TXT FROM QCREPORTING_DB.TD.QC_TEST_RPT_HDR A,  QCREPORTING_DB.TD.QC_TEST_RPT_CYC B,  QCREPORTING_DB.TD.QC_TEST_RPT_DTL C WHERE A.QC_TEST_RPT_ID = B.QC_TEST_RPT_ID  AND A.QC_TEST_RPT_ID = C.QC_TEST_RPT_ID  AND A.QC_TEST_RPT_ID = ? ";

  @QuerySelector(
      name = "readQualityCenterTestReportHeaderCycleAndDetailByInputList",
      operation = QueryMethod.getResult)
  @InputQueryParams({
      // qualityCenterReleaseCycleId is optional. When present it adds a second placeholder to the
      // SQL.
      @QueryParam(
          name = "qualityCenterTestReportId",
          type = ParamType.INT),
      @QueryParam(
          name = "qualityCenterReleaseCycleId",
          type = ParamType.INT,
          optional = true)})
  @OutputQueryParams({
      @QueryParam(
          name = "headerCreateSystemUserId",
          type = ParamType.STRING),
      @QueryParam(
          name = "headerCreateTimestamp",
          type = ParamType.TIMESTAMP),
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
          name = "qualityCenterReleaseCycleId",
          type = ParamType.INT),
      @QueryParam(
          name = "cycleCreateSystemUserId",
          type = ParamType.STRING),
      @QueryParam(
          name = "cycleCreateTimestamp",
          type = ParamType.TIMESTAMP),
      @QueryParam(
          name = "qualityCenterTestTypeName",
          type = ParamType.STRING),
      @QueryParam(
          name = "detailCreateSystemUserId",
          type = ParamType.STRING),
      @QueryParam(
          name = "detailCreateTimestamp",
          type = ParamType.TIMESTAMP),
      @QueryParam(
          name = "arbRequiredFlag",
          type = ParamType.BOOLEAN),
      @QueryParam(
          name = "commentText",
          type = ParamType.STRING,
          allowsNull = true)})
  @ColMap({
      // arbRequiredFlag maps to a name the SQL does not return. The SQL returns ARB_REQD_FLG,
      // which FlagProcessor.getArbRequiredFlag reads; that method's name matches this one.
      @Mapping(
          name = "headerCreateSystemUserId",
          column = "HDR_CRT_SYSUSR_ID"),
      @Mapping(
          name = "headerCreateTimestamp",
          column = "HDR_CRT_TS"),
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
          name = "qualityCenterReleaseCycleId",
          column = "QC_RLSE_CYC_ID"),
      @Mapping(
          name = "cycleCreateSystemUserId",
          column = "CYC_CRT_SYSUSR_ID"),
      @Mapping(
          name = "cycleCreateTimestamp",
          column = "CYC_CRT_TS"),
      @Mapping(
          name = "qualityCenterTestTypeName",
          column = "QC_TEST_TYP_NM"),
      @Mapping(
          name = "detailCreateSystemUserId",
          column = "DTL_CRT_SYSUSR_ID"),
      @Mapping(
          name = "detailCreateTimestamp",
          column = "DTL_CRT_TS"),
      @Mapping(
          name = "arbRequiredFlag",
          column = "arbRequiredFlag"),
      @Mapping(
          name = "commentText",
          column = "CMT_TXT")})
  @QueryDescription("This selector is used to read quality center test report header information for the given inputs")
  @QuerySQL("SELECT_QC_TEST_RPT_HDR_CYC_DTL_SQL")
  public void readQualityCenterTestReportHeaderCycleAndDetailByInputList(DAOConnection daoConn,
      QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap)
          throws QueryException {
    ResultsStream resultsStream = null;
    ResultSet rs = null;
    PreparedStatement ps = null;
    // A copy of the constant, so the optional filter can be appended without touching the shared
    // SQL string.
    StringBuilder query = new StringBuilder(SELECT_QC_TEST_RPT_HDR_CYC_DTL_SQL);

    try {
      // Output any debug details before the query executes..
      outputDebugDetails(daoConn, inputs);
      NVStream properties = inputs.getNVStream();

      // Filter by release cycle when one is given..
      if (properties.containsName("qualityCenterReleaseCycleId")) {
        // Appended after the report ID condition, so its placeholder is always number 2.
        query.append(" AND B.QC_RLSE_CYC_ID = ? ");
      }
      // Assign properties to the prepared statement and execute..
      ps = conn.prepareStatement(query.toString());

      // The report ID is always placeholder 1, because its condition is part of the base SQL.
      ps.setInt(1, properties.getInt("qualityCenterTestReportId"));

      // Uses the same test as the append above, so the bound parameters always match the
      // placeholders in the prepared SQL.
      if (properties.containsName("qualityCenterReleaseCycleId")) {
        ps.setInt(2, properties.getInt("qualityCenterReleaseCycleId"));
      }
      rs = ps.executeQuery();

      // Handle the results stream
      resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

      // Add a custom results processor that converts the ARB required flag.
      resultsStream.addDynamicProcessing(new FlagProcessor(rs));

      // Have the query handler process the results..
      queryHandler.handleResults(resultsStream, this, inputs);

    } catch (SQLException sqle) {
      throw new QueryException(sqle.getMessage(), sqle);
    } finally {
      // Make sure that the result set, statement and results stream are closed.
      closeAll(rs, ps, resultsStream);
    }
  }
  /** Results processor that supplies the ARB required flag as a Boolean. */
  public static class FlagProcessor
    implements
      ResultsProcessor {
    /** The result set. */
    private ResultSet rs;

    /**
     * Instantiates a new result set processor.
     *
     * @param rs the rs
     */
    public FlagProcessor(ResultSet rs) {
      // Holds the query's result set but does not own it. closeAll in the query method closes it.
      this.rs = rs;
    }

    /**
     * Tells the results stream whether processing of the results should stop.
     *
     * @param inputs The inputs object that may be used to extract information from
     * @param rowsProcessed The total number of rows that have been processed up to this point.
     * @return boolean Should result stream processing of the query end?
     * @throws QueryException on any error
     */
    @Override
    public boolean isProcessingComplete(Inputs inputs, long rowsProcessed)
        throws QueryException {
      // Stop once at least one row has been processed.
      if (rowsProcessed > 0) {
        // The SQL has no ORDER BY, so when the join returns several rows, the database decides
        // which one comes first.
        return true;
      } else {
        return false;
      }
    }

    /**
     * Gets the field getArbRequiredFlag.
     *
     * @return arb_reqd_flg
     * @throws QueryException on any error
     */
    public Boolean getArbRequiredFlag() throws QueryException {
      try {
        // Reads from whatever row the shared result set is currently on. It is only meaningful
        // while the cursor is on a row.
        String arbRequiredFlag = rs.getString("ARB_REQD_FLG");
        return TechnologyInformationSystemsUtil.toBoolean(arbRequiredFlag);
      } catch (SQLException se) {
        // The SQLException is kept as the cause, as in the query method.
        throw new QueryException(se.getMessage(), se);
      }
    }
  } // End of FlagProcessor
}
