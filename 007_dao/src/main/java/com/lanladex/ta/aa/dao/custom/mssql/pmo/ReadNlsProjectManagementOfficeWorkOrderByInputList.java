/*
 * Looks up one PMO work order by its id and streams the row to the query handler, with
 * descriptions from the lookup tables joined in. The annotated method binds the single int input
 * and runs the join. It wraps the ResultSet in a ResultsStream driven by the ColMap mappings. It
 * also attaches a FlagProcessor, which reads the two Y/N flag columns from that same ResultSet as
 * Booleans. The FlagProcessor holds no copy of the row and reads the live cursor, so results are
 * usable only while handleResults runs, before the finally block closes the ResultSet, statement
 * and stream.
 */
package com.lanladex.ta.aa.dao.custom.mssql.pmo;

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

/**
 * This selector reads the nls project management office work order information for given inputs.
 *
 */
public class ReadNlsProjectManagementOfficeWorkOrderByInputList extends AnnotatedQuery {

    /**
     * Select query for Method 'readNlsProjectManagementOfficeWorkOrderByInputList'
     */
    public static final String SELECT_NLS_PMO_WRK_ORD_SQL =
                    "SELECT A.PMO_WRK_ORD_ID, "
                                    + "\tA.LAST_UPD_SYSUSR_ID, "
                                    + "\tA.LAST_UPD_TS, "
                                    + "\tA.FMS_PROJ_NBR, "
                                    + "\tA.RQSTR_SYSUSR_ID, "
                                    + "\tA.PMO_RQST_TYP_CD, "
                                    + "\tA.PMO_VNDR_CD, "
                                    + "\tA.PMO_WRKORD_SUBM_DT, "
                                    + "\tA.PMO_WRKORD_STAT_CD, "
                                    + "\tA.PMGR_SYSUSR_ID, "
                                    + "\tA.RSRC_MGR_SYSUSR_ID, "
                                    + "\tA.ODR_MGR_SYSUSR_ID, "
                                    + "\tA.PREV_MTH_ADJ_FLG, "
                                    + "\tA.REF_PMO_WRKORD_ID, "
                                    + "\tA.PMO_BILL_DSPT_FLG, "
                                    + "\tA.PMO_WRK_ORD_DESC, "
                                    + "\tA.PMO_RCLL_RSN_CD, "
                                    + "\tA.DEPT_NBR, "
                                    + "\tA.COST_CTR_ID, "
                                    + "\tA.ABBR_BU_NM, "
                                    + "\tB.TYP_DESC, "
                                    + "\tC.PMO_VNDR_DESC, "
                                    + "\tD.STAT_DESC, "
                                    + "\tE.RSN_DESC "
                                    + "FROM PMO_WRK_ORD A WITH (NOLOCK) "
                                    + "   LEFT OUTER JOIN N_PMO_RCLL_RSN E WITH (NOLOCK) "
                                    + "     ON A.PMO_RCLL_RSN_CD = E.PMO_RCLL_RSN_CD, "
                                    + "\tN_PMO_RQST_TYP B WITH (NOLOCK), "
                                    + "\tN_PMO_VNDR C WITH (NOLOCK), "
                                    + "\tN_PMO_WRKORD_STAT D WITH (NOLOCK) "
                                    + "WHERE A.PMO_WRK_ORD_ID = ? "
                                    + "\tAND A.PMO_RQST_TYP_CD = B.PMO_RQST_TYP_CD "
                                    + "\tAND A.PMO_VNDR_CD = C.PMO_VNDR_CD "
                                    + "\tAND A.PMO_WRKORD_STAT_CD = D.PMO_WRKORD_STAT_CD ";

    /**
     * Registers the method under its selector name with a getResult operation. The single input is
     * the work order id, which fills the only placeholder in the SQL. Outputs that can be empty
     * are marked allowsNull. These include reasonDescription, which comes from the left outer join
     * and is null when the work order has no recall reason code or no matching reason row.
     */
    @QuerySelector(name = "readNlsProjectManagementOfficeWorkOrderByInputList",
                    operation = QueryMethod.getResult)
    @InputQueryParams({@QueryParam(name = "projectManagementOfficeWorkOrderId",
                    type = ParamType.INT)})
    @OutputQueryParams({
                    @QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT),
                    @QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),
                    @QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP),
                    @QueryParam(name = "fmsProjectNumber", type = ParamType.INT),
                    @QueryParam(name = "requesterSystemUserId", type = ParamType.STRING),
                    @QueryParam(name = "projectManagementOfficeRequestTypeCode",
                                    type = ParamType.SHORT),
                    @QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT,
                                    allowsNull = true),
                    @QueryParam(name = "projectManagementOfficeWorkOrderSubmissionDate",
                                    type = ParamType.TIMESTAMP),
                    @QueryParam(name = "projectManagementOfficeWorkOrderStatusCode",
                                    type = ParamType.SHORT),
                    @QueryParam(name = "projectManagerSystemUserId", type = ParamType.STRING),
                    @QueryParam(name = "resourceManagerSystemUserId", type = ParamType.STRING),
                    @QueryParam(name = "odrManagerSystemUserId", type = ParamType.STRING,
                                    allowsNull = true),
                    @QueryParam(name = "previousMonthAdjustFlag", type = ParamType.BOOLEAN),
                    @QueryParam(name = "referenceProjectManagementOfficeWorkOrderId",
                                    type = ParamType.INT, allowsNull = true),
                    @QueryParam(name = "projectManagementOfficeBillDsptFlag",
                                    type = ParamType.BOOLEAN),
                    @QueryParam(name = "projectManagementOfficeWorkOrderDescription",
                                    type = ParamType.STRING, allowsNull = true),
                    @QueryParam(name = "projectManagementOfficeRecallReasonCode",
                                    type = ParamType.SHORT, allowsNull = true),
                    @QueryParam(name = "departmentNumber", type = ParamType.SHORT,
                                    allowsNull = true),
                    @QueryParam(name = "costCenterId", type = ParamType.STRING, allowsNull = true),
                    @QueryParam(name = "abbreviateBusinessUnitName", type = ParamType.STRING,
                                    allowsNull = true),
                    @QueryParam(name = "typeDescription", type = ParamType.STRING),
                    @QueryParam(name = "projectManagementOfficeVendorDescription",
                                    type = ParamType.STRING),
                    @QueryParam(name = "statusDescription", type = ParamType.STRING),
                    @QueryParam(name = "reasonDescription", type = ParamType.STRING,
                                    allowsNull = true)})
    @ColMap({
                    // Each mapping ties an output name to a result column label. The
                    // previousMonthAdjustFlag and projectManagementOfficeBillDsptFlag entries name
                    // columns that the SELECT does not return. Their names match the getters on
                    // FlagProcessor, which build those values from PREV_MTH_ADJ_FLG and
                    // PMO_BILL_DSPT_FLG.
                    @Mapping(name = "projectManagementOfficeWorkOrderId",
                                    column = "PMO_WRK_ORD_ID"),
                    @Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
                    @Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS"),
                    @Mapping(name = "fmsProjectNumber", column = "FMS_PROJ_NBR"),
                    @Mapping(name = "requesterSystemUserId", column = "RQSTR_SYSUSR_ID"),
                    @Mapping(name = "projectManagementOfficeRequestTypeCode",
                                    column = "PMO_RQST_TYP_CD"),
                    @Mapping(name = "projectManagementOfficeVendorCode", column = "PMO_VNDR_CD"),
                    @Mapping(name = "projectManagementOfficeWorkOrderSubmissionDate",
                                    column = "PMO_WRKORD_SUBM_DT"),
                    @Mapping(name = "projectManagementOfficeWorkOrderStatusCode",
                                    column = "PMO_WRKORD_STAT_CD"),
                    @Mapping(name = "projectManagerSystemUserId", column = "PMGR_SYSUSR_ID"),
                    @Mapping(name = "resourceManagerSystemUserId", column = "RSRC_MGR_SYSUSR_ID"),
                    @Mapping(name = "odrManagerSystemUserId", column = "ODR_MGR_SYSUSR_ID"),
                    @Mapping(name = "previousMonthAdjustFlag", column = "previousMonthAdjustFlag"),
                    @Mapping(name = "referenceProjectManagementOfficeWorkOrderId",
                                    column = "REF_PMO_WRKORD_ID"),
                    @Mapping(name = "projectManagementOfficeBillDsptFlag",
                                    column = "projectManagementOfficeBillDsptFlag"),
                    @Mapping(name = "projectManagementOfficeWorkOrderDescription",
                                    column = "PMO_WRK_ORD_DESC"),
                    @Mapping(name = "projectManagementOfficeRecallReasonCode",
                                    column = "PMO_RCLL_RSN_CD"),
                    @Mapping(name = "departmentNumber", column = "DEPT_NBR"),
                    @Mapping(name = "costCenterId", column = "COST_CTR_ID"),
                    @Mapping(name = "abbreviateBusinessUnitName", column = "ABBR_BU_NM"),
                    @Mapping(name = "typeDescription", column = "TYP_DESC"),
                    @Mapping(name = "projectManagementOfficeVendorDescription",
                                    column = "PMO_VNDR_DESC"),
                    @Mapping(name = "statusDescription", column = "STAT_DESC"),
                    @Mapping(name = "reasonDescription", column = "RSN_DESC")})
    @QueryDescription(" This selector reads the nls project management office work order information for given inputs ")
    @QuerySQL("SELECT_NLS_PMO_WRK_ORD_SQL")
    public void readNlsProjectManagementOfficeWorkOrderByInputList(DAOConnection daoConn,
                    QueryHandler queryHandler, Connection conn, Inputs inputs,
                    ColumnMap outputColumnMap) throws QueryException {
        // These start as null outside the try so that closeAll in finally receives whatever was
        // opened; any of them may still be null if an earlier step threw.
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        try {
            // outputs debug details for the selector that is being
            // executed
            outputDebugDetails(daoConn, inputs);

            // get the inputs as NVStream to read the input fields
            NVStream properties = inputs.getNVStream();

            // instantiate a prepared statement
            ps = conn.prepareStatement(SELECT_NLS_PMO_WRK_ORD_SQL);
            // The id is read from the inputs as an int and fills A.PMO_WRK_ORD_ID = ?. Tables B, C
            // and D are joined through the WHERE clause, so a work order whose request type,
            // vendor or status code has no row there is not returned.
            ps.setInt(1, properties.getInt("projectManagementOfficeWorkOrderId"));

            rs = ps.executeQuery();

            // set the resultStream to read the outputs
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

            // Adds a FlagProcessor over the same ResultSet so the two Y/N columns can be exposed
            // as Booleans; it is attached before handleResults, the call during which rows are
            // read.
            resultsStream.addDynamicProcessing(new FlagProcessor(rs));

            // Hands the stream, this selector and the inputs to the handler. Any SQLException from
            // preparing, binding or executing is rethrown below as a QueryException with the same
            // message and cause.
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            // Error handle
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            // closes all resources
            closeAll(rs, ps, resultsStream);
        }

    }


    /**
     * This class is made to convert the Y/N string obtained from database and returns a Boolean
     * value for Y/N.
     *
     */
    public static class FlagProcessor implements ResultsProcessor {

        /**
         * object of query ResultSet to select results from database
         */
        private ResultSet rs;

        /**
         * Constructor sets the ResultSet to column values to be used for FlagProcessor
         *
         * @param rs object of query ResultSet to select results from database
         */
        public FlagProcessor(ResultSet rs) {
            super();
            // Keeps a reference to the live ResultSet rather than a copy of any row, so each
            // getter returns the value from whichever row the cursor is on when it is called.
            this.rs = rs;
        }

        @Override
        public boolean isProcessingComplete(Inputs inputs, long rowsProcessed)
                        throws QueryException {
            // Reports completion once at least one row has been processed. With rowsProcessed 0 it
            // returns false; with 1 or more it returns true. This matches a lookup by a single
            // work order id.
            if (rowsProcessed > 0) return true;
            return false;
        }


        /**
         * This getter method converts the PREV_MTH_ADJ_FLG to boolean value using the
         * TechnologyInformationSystemsUtil.toBoolean() method.
         */
        public Boolean getPreviousMonthAdjustFlag() throws QueryException {
            try {
                // Reads the raw flag text of the current row and converts it with
                // TechnologyInformationSystemsUtil.toBoolean; what a null or other value becomes
                // is decided by that utility.
                String previousMonthAdjustFlag = rs.getString("PREV_MTH_ADJ_FLG");
                // returns the outcome obtained from the method as Boolean value
                return TechnologyInformationSystemsUtil.toBoolean(previousMonthAdjustFlag);
            } catch (SQLException se) {
                // A failed column read, for example on a closed ResultSet, is rethrown as a
                // QueryException keeping the message and the original cause.
                throw new QueryException(se.getMessage(), se);
            }
        }

        /**
         * This getter method converts the PMO_BILL_DSPT_FLG to boolean value using the
         * TechnologyInformationSystemsUtil.toBoolean() method.
         */
        public Boolean getProjectManagementOfficeBillDsptFlag() throws QueryException {
            try {
                // Applies the same conversion as getPreviousMonthAdjustFlag to PMO_BILL_DSPT_FLG
                // of the current row; the getter name matches the
                // projectManagementOfficeBillDsptFlag mapping in the ColMap.
                String projectManagementOfficeBillDsptFlag = rs.getString("PMO_BILL_DSPT_FLG");
                // returns the outcome obtained from the method as Boolean value
                return TechnologyInformationSystemsUtil
                                                .toBoolean(projectManagementOfficeBillDsptFlag);
            } catch (SQLException se) {
                // Column read failures are wrapped in the same way as in the other getter.
                throw new QueryException(se.getMessage(), se);
            }
        }
    }
}
