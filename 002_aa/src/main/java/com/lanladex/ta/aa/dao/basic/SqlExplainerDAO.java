/*
 * Provides one annotated query, explainSql, that asks the database for the execution plan of a SQL
 * string and streams the plan lines to the caller's QueryHandler. The first instance created
 * registers itself under the explain contract with the query manager. customSQL picks the explain
 * syntax from the JDBC driver name, wraps the resulting ResultSet in a ResultsStream with a
 * FlagProcessor attached, and closes the result set, statement and stream when done.
 */
package com.lanladex.ta.aa.dao.basic;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.Contract;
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
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.concurrent.atomic.AtomicBoolean;

public class SqlExplainerDAO extends AnnotatedQuery {

    /**
     * Shared by all instances; compareAndSet lets exactly one constructor perform the
     * registration, even when instances are built concurrently, and the flag stays set if
     * registration throws, so later instances do not retry.
     */
    protected static final AtomicBoolean initializedLib = new AtomicBoolean();
    /**
     * {0} is filled with the SQL text by MessageFormat; Oracle's explain writes the plan to the
     * plan table, which ORACLE_READ_EXPLAIN then reads back as rows.
     */
    private static final String ORACLE_EXEC_EXPLAIN = "explain plan for {0}";
    private static final String ORACLE_READ_EXPLAIN = "select plan_table_output from table(dbms_xplan.display())";
    private static final String TERADATA_EXPLAIN = "explain {0}";

    public SqlExplainerDAO() {
        // register this query under the explain contract once
		if (initializedLib.compareAndSet(false, true)) {
			try {
				    Contract contract = new BasicContract("ExplainContract", 0, 1);
                    BasicQueryManager qm = (BasicQueryManager) BasicQueryManager.getInstance(contract);
                    DAOConnection daoConn = qm.getDAOConnection(contract);
                    // Registered under this class's name with the value 1 as passed here; a
                    // QueryException is rethrown unchecked because the constructor declares no
                    // checked exceptions.
                    qm.putQuery(daoConn, "ExplainContract", 1, getClass().getName(), this);
			} catch (QueryException qe) {
				throw new RuntimeException(qe.getMessage(), qe);
			}
		}
    }

    /**
     * Runs the database's explain command for the given SQL and hands the plan rows to the query handler.
     * Supported databases are Oracle and Teradata.
     */
    @QuerySelector(name = "explainSql", operation = QueryMethod.getResult)
    @InputQueryParams(
          {
              @QueryParam(name = "sqlToExplain", type = ParamType.STRING),
              @QueryParam(name = "", type = ParamType.OBJECT)
          }
    )
    @OutputQueryParams(
            @QueryParam(name = "explanation", type = ParamType.STRING)
    )
    @ColMap(
            {
                    @Mapping(name = "explanation", column = ("explanation"))
            }
    )
    public void customSQL(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        FlagProcessor processor = null;
        ResultsStream resultsStream = null;
        Statement myStatement = null;
        ResultSet rs = null;

        try {
            outputDebugDetails(daoConn, inputs);
            NVStream properties = inputs.getNVStream();
            // The conn argument is replaced by the connection taken from the inputs' "connection"
            // property, so the caller must supply it there; it and the SQL text are both checked
            // before use.
            conn = (Connection) properties.getObject("connection");
            checkPropertyIsNull("connection", conn);
            String sqlToExplain = properties.getString("sqlToExplain");
            checkPropertyIsNull("sqlToExplain", sqlToExplain);

            String jdbcName = getJDBCDriverName(conn);

            if (jdbcName == null) {
                throw new QueryException("Could not retrieve the driver name");
            }

            // One statement serves both explain steps; for Teradata each ? becomes '1', so "select
            // * from t where id = ?" is sent as "explain select * from t where id = '1'".
            myStatement = conn.createStatement();
            // Driver names are matched by substring, so any driver whose name contains "Oracle"
            // takes the two-step path of running the explain and then querying the formatted plan.
            if (jdbcName.contains("Oracle")) {
                myStatement.execute(MessageFormat.format(ORACLE_EXEC_EXPLAIN, sqlToExplain));
                rs = myStatement.executeQuery(ORACLE_READ_EXPLAIN);
            } else if (jdbcName.contains("TeraDriver")) {
                // Fill in ? with '1' for Teradata so the statement can be explained without bind values
                rs = myStatement.executeQuery(MessageFormat.format(TERADATA_EXPLAIN, sqlToExplain.replaceAll("\\?", "'1'")));
            } else {
                throw new QueryException("Explain functionality is not set up for DB type: " + jdbcName);
            }

            // The stream reads rows from rs through the output column map; the attached
            // FlagProcessor's isProcessingComplete returns true once at least one row has been
            // processed.
            resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
            processor = new FlagProcessor(rs);
            resultsStream.addDynamicProcessing(processor);
            queryHandler.handleResults(resultsStream, this, inputs);
        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            // Runs on success and failure alike; the processor drops its ResultSet reference
            // before the result set, statement and stream are closed.
            if (processor != null) {
                processor.clear();
            }
            closeAll(rs, myStatement, resultsStream);
        }
    }

    /**
     * Holds the live ResultSet so getExplanation reads column 1 of whatever row the cursor is on;
     * after clear() it holds no result set.
     */
    public class FlagProcessor implements ResultsProcessor {

        private ResultSet rs;

        public FlagProcessor(ResultSet rs) {
            this.rs = rs;
        }

        public void clear() {
            this.rs = null;
        }

        public boolean isProcessingComplete(Inputs inputs, long rowsProcessed) throws QueryException {
            return rowsProcessed > 0;
        }

        public String getExplanation() throws QueryException {
            try {
                return this.rs.getString(1);
            }catch (SQLException se){
                throw new QueryException(se.getMessage(), se);
            }
        }
    }
}
