/*
 * Finds PMO master rate rows that match five required short codes: skill, ranch type, experience
 * level, resource location and vendor. The rows can optionally be narrowed by effective dates and
 * are streamed to the query handler. The method first extends the base SQL with one clause per
 * date input present, then prepares it. It then binds values in the same order the placeholders
 * were appended, using a running index. Both passes over the inputs must stay in step: a
 * placeholder added in the first pass needs a matching bind in the second.
 */
package com.lanladex.ta.aa.dao.custom.mssql.pmo;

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
 * This selector will read Project Management Office Master Rate information for the given
 * inputs (Get the rate from PMO_MSTR_RT table on the basis of all foreign keys, optionally
 * restricted by the effective begin and end dates.)
 *
 */
public class ReadProjectManagementOfficeMasterRateByInputList extends AnnotatedQuery {

    /**
     * Select query for Method 'readProjectManagementOfficeMasterRateByInputList'
     */
    public static final String SELECT_PMO_MSTR_RT_SQL =
                    "SELECT PMO_MSTR_RT_ID, "
                                    + " PMO_HRLY_RT_AMT, "
                                    + " EFF_BGN_DT, "
                                    + " EFF_END_DT "
                                    + "FROM PMO_MSTR_RT WITH (NOLOCK) "
                                    + "WHERE PMO_REQD_SKIL_CD = ?   "
                                    + "AND PMO_RANCH_TYP_CD = ?  "
                                    + "AND PMO_EXPR_LVL_CD = ?   "
                                    + "AND PMO_RSRC_LOC_CD = ?   "
                                    + "AND PMO_VNDR_CD = ?  ";

    /**
     * The five codes are required. effectiveBeginDate is optional and is checked when present.
     * effectiveEndDate is optional and may be null, in which case rows with no end date are
     * selected.
     */
    @QuerySelector(name = "readProjectManagementOfficeMasterRateByInputList",
                    operation = QueryMethod.getResult)
    @InputQueryParams({
                    @QueryParam(name = "projectManagementOfficeRequiredSkillCode",
                                    type = ParamType.SHORT),
                    @QueryParam(name = "projectManagementOfficeRanchTypeCode",
                                    type = ParamType.SHORT),
                    @QueryParam(name = "projectManagementOfficeExperienceLevelCode",
                                    type = ParamType.SHORT),
                    @QueryParam(name = "projectManagementOfficeResourceLocationCode",
                                    type = ParamType.SHORT),
                    @QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT),
                    @QueryParam(name = "effectiveBeginDate", type = ParamType.TIMESTAMP,
                                    optional = true),
                    @QueryParam(name = "effectiveEndDate", type = ParamType.TIMESTAMP,
                                    allowsNull = true, optional = true)})
    @OutputQueryParams({
                    @QueryParam(name = "projectManagementOfficeMasterRateId", type = ParamType.INT),
                    @QueryParam(name = "projectManagementOfficeHourlyRateAmount",
                                    type = ParamType.BIGDECIMAL),
                    @QueryParam(name = "effectiveBeginDate", type = ParamType.TIMESTAMP),
                    @QueryParam(name = "effectiveEndDate", type = ParamType.TIMESTAMP,
                                    allowsNull = true)})
    @ColMap({
                    @Mapping(name = "projectManagementOfficeMasterRateId", column = "PMO_MSTR_RT_ID"),
                    @Mapping(name = "projectManagementOfficeHourlyRateAmount",
                                    column = "PMO_HRLY_RT_AMT"),
                    @Mapping(name = "effectiveBeginDate", column = "EFF_BGN_DT"),
                    @Mapping(name = "effectiveEndDate", column = "EFF_END_DT")})
    @QueryDescription("This selector will read Project Management Office Master Rate information for the given inputs(Get the rate from PMO_MSTR_RT table on the basis of all foreign keys.)")
    @QuerySQL("SELECT_PMO_MSTR_RT_SQL")
    public void readProjectManagementOfficeMasterRateByInputList(DAOConnection daoConn,
                    QueryHandler queryHandler, Connection conn, Inputs inputs,
                    ColumnMap outputColumnMap) throws QueryException {
        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;
        // Starts from the base SQL so that date clauses can be appended; the base text ends with
        // the vendor condition, so each appended clause begins with AND.
        StringBuilder query = new StringBuilder(SELECT_PMO_MSTR_RT_SQL);

        // Running 1-based placeholder index shared by every bind below; each setter call
        // increments it after use.
        int count = 1;

        try {
            // outputs debug details for the selector that is being
            // executed
            outputDebugDetails(daoConn, inputs);

            // get the inputs as NVStream to read the input fields
            NVStream properties = inputs.getNVStream();

            if (properties.containsName("effectiveBeginDate")) {
                // A present begin date is passed to checkPropertyIsNull before its clause is
                // added, because that clause always expects a bound value.
                checkPropertyIsNull("effectiveBeginDate",
                                properties.getTimestamp("effectiveBeginDate"));
                query.append(" AND EFF_BGN_DT >= ? ");
            }
            if (properties.containsName("effectiveEndDate")) {
                // A present end date adds a placeholder only when it is non-null. A null end date
                // adds IS NULL instead, which uses no placeholder and so needs no bind below.
                if (!properties.wasNull("effectiveEndDate"))
                    query.append(" AND EFF_END_DT <= ? ");
                else
                    query.append(" AND EFF_END_DT IS NULL ");
            }

            // instantiate a prepared statement
            ps = conn.prepareStatement(query.toString());

            // The codes fill placeholders 1 to 5 in the order they appear in the base SQL, leaving
            // count at 6 afterwards.
            ps.setShort(count++, properties.getShort("projectManagementOfficeRequiredSkillCode"));
            ps.setShort(count++, properties.getShort("projectManagementOfficeRanchTypeCode"));
            ps.setShort(count++, properties.getShort("projectManagementOfficeExperienceLevelCode"));
            ps.setShort(count++, properties.getShort("projectManagementOfficeResourceLocationCode"));
            ps.setShort(count++, properties.getShort("projectManagementOfficeVendorCode"));

            // The date binds repeat the tests used to build the SQL. With a begin date and a
            // non-null end date, placeholders 6 and 7 are bound. With a begin date and a null end
            // date, only 6 is bound. With no dates, only the five code placeholders exist.
            if (properties.containsName("effectiveBeginDate")) {
                ps.setTimestamp(count++, properties.getTimestamp("effectiveBeginDate"));
            }
            if (properties.containsName("effectiveEndDate")) {
                // In the null case nothing is bound, matching the IS NULL clause added earlier.
                if (!properties.wasNull("effectiveEndDate"))
                    ps.setTimestamp(count++, properties.getTimestamp("effectiveEndDate"));
            }

            // The query has no ORDER BY, so it returns every matching row in an order the query
            // does not fix.
            rs = ps.executeQuery();
            // set the resultSet to read the outputs
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

            // The handler reads the rows during this call, before finally closes the cursor,
            // statement and stream.
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            // An SQLException from building, binding or executing becomes a QueryException with
            // the same message and cause.
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(rs, ps, resultsStream);
        }
    }
}
