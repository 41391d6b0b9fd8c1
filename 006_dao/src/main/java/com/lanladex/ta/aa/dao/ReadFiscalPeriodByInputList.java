package com.lanladex.ta.aa.dao;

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
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * This implementation of <code>AnnotatedQuery</code> retrieves data from the
 * FSCL_PRD table about the fiscal period to which the specified date falls in
 * between. If no date was specified, information about all fiscal periods will
 * be returned. A <code>ResultsProcessor</code> exists, utilizing a processor
 * exclusively for the <code>organizationStructureReclassificationFlag</code>
 * and <code>productStructureReclassificationFlag</code> columns.
 * 
 * @see AnnotatedQuery
 * 
 */
public class ReadFiscalPeriodByInputList extends AnnotatedQuery {

    /**
     * The fixed WHERE 1=1 lets each optional filter begin with AND. MessageFormat fills {0} with
     * that filter text, and an empty string returns every period. MessageFormat treats a single
     * quote as special, so any quoted SQL literal added here must be written with doubled quotes.
     * Rows come back ordered by fiscal year, then period number.
     */
    private static final String SELECT_FSCL_PRD_SQL = "SELECT FSCL_YR, " + "\tFSCL_PRD_NBR, " + "\tFSCL_MTH_NM, "
	    + "\tFSCL_QTR_NBR, " + "\tPRD_WK_CNT, " + "\tPRIM_CAL_YR, " + "\tPRIM_CAL_MTH_NBR, "
	    + "\tOS_RECLASS_FLG, " + "\tPS_RECLASS_FLG, " + "\tFSCL_PRD_KEY_VAL, " + "\tPRD_BGN_DT, "
	    + "\tPRD_END_DT " + "FROM FSCL_PRD " + "WHERE 1=1 " + "\t{0} " + "ORDER BY FSCL_YR, FSCL_PRD_NBR WITH UR";

    /**
     * The query implementation which retrieves data about the fiscal period
     * mapped into a {@link ResultsStream} and sent to the caller. A
     * {@link FlagProcessor} is used during the streaming of the data to prepare
     * results for the fields which have flags in the table
     * 
     * @param daoConn
     *            The <code>DAOConnection</code> that we are going to use.
     * @param queryHandler
     *            The <code>QueryHandler</code> to send the QueryResults to.
     * @param conn
     *            The <code>Connection</code> to generate the query from.
     * @param inputs
     *            The <code>Inputs</code> specifying the required query params
     *            to use if a date is specified or null if all fiscal periods
     *            are desired.
     * @param outputColumnMap
     *            A <code>ColumnMap</code> instance providing a mapping from
     *            {@link QueryParam} to column names.
     * @throws QueryException
     *             If an issue occurs retreiving data.
     */
    @QuerySelector(name = "readFiscalPeriodByInputList", operation = QueryMethod.getResult)
    @InputQueryParams({ @QueryParam(name = "periodDate", type = ParamType.DATE, allowsNull = true) })
    @OutputQueryParams({ @QueryParam(name = "fiscalYear", type = ParamType.SHORT), // 1
	    @QueryParam(name = "fiscalPeriodNumber", type = ParamType.SHORT), // 2
	    @QueryParam(name = "fiscalMonthName", type = ParamType.STRING), // 3
	    @QueryParam(name = "fiscalQuarterNumber", type = ParamType.SHORT), // 4
	    @QueryParam(name = "periodWeekCount", type = ParamType.SHORT), // 5
	    @QueryParam(name = "primaryCalendarYear", type = ParamType.SHORT), // 6
	    @QueryParam(name = "primaryCalendarMonthNumber", type = ParamType.SHORT), // 7
	    @QueryParam(name = "organizationStructureReclassificationFlag", type = ParamType.BOOLEAN), // 8
	    @QueryParam(name = "productStructureReclassificationFlag", type = ParamType.BOOLEAN), // 9
	    @QueryParam(name = "fiscalPeriodKeyValue", type = ParamType.STRING), // 10
	    @QueryParam(name = "periodBeginDate", type = ParamType.DATE, allowsNull = true), // 11
	    @QueryParam(name = "periodEndDate", type = ParamType.DATE, allowsNull = true) }) // 12

    @ColMap({ @Mapping(name = "fiscalYear", column = "FSCL_YR"), // 1
	    @Mapping(name = "fiscalPeriodNumber", column = "FSCL_PRD_NBR"), // 2
	    @Mapping(name = "fiscalMonthName", column = "FSCL_MTH_NM"), // 3
	    @Mapping(name = "fiscalQuarterNumber", column = "FSCL_QTR_NBR"), // 4
	    @Mapping(name = "periodWeekCount", column = "PRD_WK_CNT"), // 5
	    @Mapping(name = "primaryCalendarYear", column = "PRIM_CAL_YR"), // 6
	    @Mapping(name = "primaryCalendarMonthNumber", column = "PRIM_CAL_MTH_NBR"), // 7
	    @Mapping(name = "organizationStructureReclassificationFlag", column = "organizationStructureReclassificationFlag"), // 8
	    @Mapping(name = "productStructureReclassificationFlag", column = "productStructureReclassificationFlag"), // 9
	    @Mapping(name = "fiscalPeriodKeyValue", column = "FSCL_PRD_KEY_VAL"), // 10
	    @Mapping(name = "periodBeginDate", column = "PRD_BGN_DT"), // 11
	    @Mapping(name = "periodEndDate", column = "PRD_END_DT") }) // 12
    public void readResults(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs,
	    ColumnMap outputColumnMap) throws QueryException {
	ResultsStream resultsStream = null;
	ResultSet rs = null;
	PreparedStatement ps = null;
	// Starts empty so that, when no periodDate is supplied, {0} becomes nothing and all fiscal
	// periods are selected.
	String whereClause = "";
	// This is the 1-based JDBC parameter index, advanced after each bind so the binds follow the
	// placeholder order.
	int count = 1;
	Date periodDate = null;
	try {
	    outputDebugDetails(daoConn, inputs);
	    NVStream properties = inputs.getNVStream();
	    inputs.getSelector().getQualifiers();

	    // The date filter is added only when the name is present. The same date is used for both
	    // placeholders, so this matches the period whose begin and end dates enclose it, with both
	    // ends inclusive.
	    if (properties.containsName("periodDate")) {
		periodDate = properties.getDate("periodDate");
		checkPropertyIsNull("periodDate", periodDate);
		whereClause += " AND PRD_BGN_DT <= ? AND PRD_END_DT >= ? ";
	    }

	    // Only fixed clause text goes into {0}. The date itself is always passed through the ?
	    // parameters.
	    ps = conn.prepareStatement(MessageFormat.format(SELECT_FSCL_PRD_SQL, whereClause));

	    // The binds must match the two placeholders added above in count and order. They are bound
	    // only when a date was read.
	    if (periodDate != null) {
		ps.setDate(count++, periodDate);
		ps.setDate(count++, periodDate);
	    }
	    rs = ps.executeQuery();
	    resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
	    // The processor reads the raw OS_RECLASS_FLG and PS_RECLASS_FLG columns from this same
	    // ResultSet. Outputs 8 and 9 are mapped to their own names, which match the processor's
	    // getter names, rather than to SQL columns.
	    resultsStream.addDynamicProcessing(new FlagProcessor(rs));
	    queryHandler.handleResults(resultsStream, this, inputs);
	} catch (SQLException sqle) {
	    throw new QueryException(sqle.getMessage(), sqle);
	} finally {
	    // This runs whether handleResults returns or throws, so the handler has to finish reading
	    // the stream within that call.
	    closeAll(rs, ps, resultsStream);
	}
    }

    /**
     * A {@link ResultsProcessor} implementation used to process the flag
     * columns of the fiscal period table.
     * 
     * @see ResultsProcessor
     */
    public class FlagProcessor implements ResultsProcessor {

	/**
	 * This is the same ResultSet the stream iterates. The getters read whichever row it currently
	 * points to.
	 */
	private ResultSet rs;

	/**
	 * Constructor to retain a copy of the <code>ResultSet</code> being
	 * processed.
	 * 
	 * @param rs
	 *            The <code>ResultSet</code> being processed during the
	 *            execution of the query.
	 */
	public FlagProcessor(ResultSet rs) {
	    // Only the reference is kept, so the processor always follows the cursor position of the
	    // shared ResultSet.
	    this.rs = rs;
	}

	/**
	 * Method denoting completion of processing occurs.
	 */
	@Override
	public boolean isProcessingComplete(Inputs inputs, long rowsProcessed) throws QueryException {
	    // Zero rows processed gives false. Any count of 1 or more gives true.
	    if (rowsProcessed > 0) {
		return true;
	    }
	    return false;
	}

	/**
	 * Custom method to retrieve the value of the
	 * OS_RECLASS_FLG column
	 * 
	 * @return <code>boolean</code> Returns true if a value of "Y" is
	 *         returned, false otherwise.
	 */
	public boolean getOrganizationStructureReclassificationFlag() throws QueryException {
	    try {
		// Surrounding spaces are trimmed first, so "Y " counts as true. The comparison is
		// case-sensitive, so "y" or any other value gives false.
		return rs.getString("OS_RECLASS_FLG").trim().equals("Y");
	    } catch (SQLException se) {
		throw new QueryException(se.getMessage(), se);
	    }
	}

	/**
	 * Custom method to retrieve the value of the
	 * PS_RECLASS_FLG column
	 * 
	 * @return <code>boolean</code> Returns true if a value of "Y" is
	 *         returned, false otherwise.
	 */
	public boolean getProductStructureReclassificationFlag() throws QueryException {
	    try {
		// The same rule as the organization flag applies: only a trimmed, upper-case "Y" gives
		// true.
		return rs.getString("PS_RECLASS_FLG").trim().equals("Y");
	    } catch (SQLException se) {
		throw new QueryException(se.getMessage(), se);
	    }
	}
    }
}
