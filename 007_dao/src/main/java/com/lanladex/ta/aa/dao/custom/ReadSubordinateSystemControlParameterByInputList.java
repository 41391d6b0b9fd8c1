/*
 * Reads subsystem control parameter rows, optionally narrowed by subsystem code and by parameter
 * name, and passes them to the query handler as a stream. readResults adds an AND condition for
 * each input that is present, substitutes those conditions into SQL_TEXT, and binds the values in
 * the order their placeholders were added. It then runs the query and wraps the result set in a
 * ResultsStream for the handler. Inputs are length-checked by stringValidate before any SQL is
 * prepared, and the finally block closes the result set, statement and stream whether the call
 * succeeds or fails.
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
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

public class ReadSubordinateSystemControlParameterByInputList extends AnnotatedQuery {

    /**
     * The {0} slot receives the dynamic conditions. WHERE 1=1 lets every condition start with AND,
     * and an empty fragment returns all rows. The text passes through MessageFormat, so a single
     * quote added here would be read as format quoting rather than SQL. WITH UR runs the read at
     * uncommitted-read isolation.
     */
    public static final String SQL_TEXT =
        "SELECT A.SUB_SYS_CD" +        " \t,A.SUB_SYS_PARM_NM" +        " \t,A.SUB_SYS_PARM_VAL" +
        " FROM SUB_SYS_CTRL_PARM A" +        " WHERE 1=1  \t{0}" +
        " ORDER BY SUB_SYS_CD, SUB_SYS_PARM_NM" +        " WITH UR ";

    @QuerySelector(name = "readSubordinateSystemControlParameterByInputList", operation = QueryMethod.getResult)

    @InputQueryParams({
        // Both inputs are optional but not nullable: leaving one out drops its condition, while
        // sending it as null is not allowed.
        @QueryParam(name = "subordinateSystemCode", type = ParamType.STRING, allowsNull = false, optional = true),
        @QueryParam(name = "subordinateSystemParameterName", type = ParamType.STRING, allowsNull = false, optional = true)
    })

    @OutputQueryParams({
        @QueryParam(name = "subordinateSystemCode", type = ParamType.STRING, allowsNull = false),
        @QueryParam(name = "subordinateSystemParameterName", type = ParamType.STRING, allowsNull = false),
        @QueryParam(name = "subordinateSystemParameterValue", type = ParamType.STRING, allowsNull = false)
    })

    @ColMap({
        @Mapping(name = "subordinateSystemCode", column = "SUB_SYS_CD"),
        @Mapping(name = "subordinateSystemParameterName", column = "SUB_SYS_PARM_NM"),
        @Mapping(name = "subordinateSystemParameterValue", column = "SUB_SYS_PARM_VAL")
    })

    @QuerySQL("SQL_TEXT")

    public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {

        ResultsStream resultsStream = null;
        ResultSet rs = null;
        PreparedStatement ps = null;

        String whereClause = "";
        // This is the next JDBC parameter index. It starts at 1 and advances once per bound value,
        // keeping binding order equal to the order of placeholders in whereClause.
        int count = 1;
        String subordinateSystemCode = null;
        String subordinateSystemParameterName = null;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            inputs.getSelector().getQualifiers();
            if (properties.containsName("subordinateSystemCode")) {
                subordinateSystemCode = properties.getString("subordinateSystemCode");
                checkPropertyIsNull("subordinateSystemCode", subordinateSystemCode);
                // Codes longer than 2 characters are rejected before the query is built. For
                // example, "ABC" has length 3, which is more than 2, so it fails.
                stringValidate("subordinateSystemCode", 2, subordinateSystemCode);
                whereClause += " AND A.SUB_SYS_CD = ? ";
            }
            if (properties.containsName("subordinateSystemParameterName")) {
                subordinateSystemParameterName = properties.getString("subordinateSystemParameterName");
                checkPropertyIsNull("subordinateSystemParameterName", subordinateSystemParameterName);
                stringValidate("subordinateSystemParameterName", 12, subordinateSystemParameterName);
                whereClause += " AND A.SUB_SYS_PARM_NM = ? ";
            }
            // Example: if only a parameter name is supplied, the fragment is " AND
            // A.SUB_SYS_PARM_NM = ? ", and that value is bound at index 1.
            ps = conn.prepareStatement(MessageFormat.format(SQL_TEXT, whereClause));

           // A placeholder was added whenever the name was present. Binding only non-null values
           // therefore lines up only when a present input never carries null.
           if (subordinateSystemCode != null)  {
                ps.setString(count++, subordinateSystemCode);
            }

           if (subordinateSystemParameterName != null)  {
               ps.setString(count++, subordinateSystemParameterName);
           }

            rs = ps.executeQuery();
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            closeAll(rs, ps, resultsStream);
        }
    }
    /**
     * Throws ValidationException, tagged with businessName, when the value has more than length
     * characters. Null values and values exactly at the limit pass.
     */
    private static void stringValidate(String businessName, int length, String stringValue) throws ValidationException {
        if (stringValue != null && stringValue.length() > length) {

            throw new ValidationException("text \"" + stringValue + "\" longer than allowed length of " + length, businessName);
        }
    }
}
