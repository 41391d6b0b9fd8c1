/*
 * Reads the work orders tied to the logged-in user in any of five roles, together with vendor
 * description, status description and an optional approver, and passes the rows to a query
 * handler. The annotations declare the selector name, the named inputs and outputs, and how
 * columns map to outputs. The method builds the SQL text from two constants, an optional TOP n and
 * an optional id filter, prepares it, binds 20 fixed placeholders and then one per id, and streams
 * the result set through ResultsStream. generateInClause writes one placeholder per list element,
 * so the caller must bind the list in the same order.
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
import com.lanladex.ta.aa.dao.annotations.ListDef;
import com.lanladex.ta.aa.dao.annotations.ListQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * A single selector plus a static helper that writes the IN-clause text.
 */
public class ReadProjectManagementOfficeWorkOrderAndVendorDetailsByInputList extends AnnotatedQuery
{
	
    /**
     * Kept apart from the column list so that a TOP n clause can be placed between SELECT and the
     * first column.
     */
    public static final String SELECT_PMO_WORK_ORD_BY_INPUT_LIST_SQL = "SELECT  ";
    
    /**
     * Holds exactly 20 placeholders. The first is the sequence on the outer join to E. The other
     * 19 sit in five OR branches, and each branch pairs the logged-in user in one role (requestor,
     * project manager, resource manager, approver, order manager) with status and sequence checks.
     * The text ends with "))" and a space, so an appended id filter is ANDed onto the whole OR
     * group.
     */
    public static final String SELECT_PMO_WORK_ORD_BY_INPUT_LIST_SQL2 =
        "\tA.PMO_WRK_ORD_ID, " +
        "   A.FMS_PROJ_NBR, " +
        "\tA.RSRC_MGR_SYSUSR_ID, " +
        "\tA.PMGR_SYSUSR_ID, " +
        "   E.AAPPRV_SYSUSR_ID, " +
        "\tD.STAT_DESC, " +
        "\tB.PMO_VNDR_DESC, " +
        "   D.PMO_WRKORD_STAT_CD " +    
        "FROM PMO_WRK_ORD A " +
        "LEFT OUTER JOIN PMO_WRKORD_AAPPRV E " +
        "   ON A.PMO_WRK_ORD_ID = E.PMO_WRK_ORD_ID  " +
        "\tAND E.SEQ_NBR = ?, " +
        "\tN_PMO_VNDR B, " +
        "   PMO_WRKORD_AAPPRV C, " +
        "\tN_PMO_WRKORD_STAT D " +
        "WHERE A.PMO_WRK_ORD_ID = C.PMO_WRK_ORD_ID " +
        "   AND A.PMO_WRKORD_STAT_CD = D.PMO_WRKORD_STAT_CD " +
        "   AND A.PMO_VNDR_CD = B.PMO_VNDR_CD " +
        "   AND ((A.RQSTR_SYSUSR_ID = ? AND  A.PMO_WRKORD_STAT_CD IN (?,? ) AND C.SEQ_NBR = ? ) " +
        "\t OR (C.SEQ_NBR = ? AND A.PMGR_SYSUSR_ID = ? AND C.AAPPRV_SYSUSR_ID = A.PMGR_SYSUSR_ID " +
        "\t\tAND C.AAPPRV_FLG = ? AND A.PMO_WRKORD_STAT_CD = ? ) " +
        "\t OR (C.SEQ_NBR = ? AND A.RSRC_MGR_SYSUSR_ID = ? AND C.AAPPRV_SYSUSR_ID = A.RSRC_MGR_SYSUSR_ID " +
        "\t\tAND C.AAPPRV_FLG = ? AND A.PMO_WRKORD_STAT_CD = ? ) " +
        "\t OR(C.SEQ_NBR = ? AND C.AAPPRV_SYSUSR_ID = ? AND C.AAPPRV_FLG = ? AND A.PMO_WRKORD_STAT_CD = ? ) " +
        "\t\tOR (A.ODR_MGR_SYSUSR_ID = ? AND A.PMO_WRKORD_STAT_CD = ?  AND C.SEQ_NBR = ? )) ";

	/**
	 * Registers this method under the selector name with the getResult operation.
	 */
	@QuerySelector(name = "readProjectManagementOfficeWorkOrderAndVendorDetailsByInputList", operation = QueryMethod.getResult)
	@InputQueryParams(
	{
			// Inputs are read by these names in the method body; bind order differs from this
			// declaration order. Only the id list and rowsRequested may be left out.
			@QueryParam(name = "loggedInUserId", type = ParamType.STRING)
			, @QueryParam(name = "workOrderStatus1", type = ParamType.SHORT)
			, @QueryParam(name = "sequenceNumber1", type = ParamType.SHORT)
			, @QueryParam(name = "aapprvFlag", type = ParamType.BOOLEAN)
			, @QueryParam(name = "workOrderStatus2", type = ParamType.SHORT)
			, @QueryParam(name = "sequenceNumber2", type = ParamType.SHORT)
			, @QueryParam(name = "sequenceNumber3", type = ParamType.SHORT)
			, @QueryParam(name = "workOrderStatus3", type = ParamType.SHORT)
			, @QueryParam(name = "workOrderStatus4", type = ParamType.SHORT)		
			, @QueryParam(name = "projectManagementOfficeWorkOrderIdList", type = ParamType.LIST, optional = true)
			, @QueryParam(name = "rowsRequested", type = ParamType.INT, optional = true)
	})
	@ListQueryParams({
		// Declares that elements of the id list are ints; the method binds them with setInt.
		@ListDef(name = "projectManagementOfficeWorkOrderIdList", type = ParamType.INT, target = ParamTarget.INPUT),
	})
	@OutputQueryParams(
			{
				// aapprvSystemUserId may be null because it comes from the LEFT OUTER JOIN on E,
				// which has no match when no approval row exists at sequenceNumber3.
				@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT),
				@QueryParam(name = "fmsProjectNumber", type = ParamType.INT),
				@QueryParam(name = "resourceManagerSystemUserId", type = ParamType.STRING),
				@QueryParam(name = "projectManagerSystemUserId", type = ParamType.STRING),
				@QueryParam(name = "aapprvSystemUserId", type = ParamType.STRING, allowsNull = true),
				@QueryParam(name = "statusDescription", type = ParamType.STRING),
				@QueryParam(name = "projectManagementOfficeWorkOrderVendorDescription", type = ParamType.STRING),
				@QueryParam(name = "projectManagementOfficeWorkOrderStatusCode", type = ParamType.SHORT),
			}
	)
	@ColMap({
		// Each output name maps to a column alias from the SELECT list; the unqualified names must
		// match the columns the statement returns.
		@Mapping(name = "projectManagementOfficeWorkOrderId", column = "PMO_WRK_ORD_ID"),
		@Mapping(name = "fmsProjectNumber", column = "FMS_PROJ_NBR"),
		@Mapping(name = "resourceManagerSystemUserId", column = "RSRC_MGR_SYSUSR_ID"),
		@Mapping(name = "projectManagerSystemUserId", column = "PMGR_SYSUSR_ID"),
		@Mapping(name = "aapprvSystemUserId", column = "AAPPRV_SYSUSR_ID"),
		@Mapping(name = "statusDescription", column = "STAT_DESC"),
		@Mapping(name = "projectManagementOfficeWorkOrderVendorDescription", column = "PMO_VNDR_DESC"),
		@Mapping(name = "projectManagementOfficeWorkOrderStatusCode", column = "PMO_WRKORD_STAT_CD"),	
		
	})
	@QueryDescription("This selector will read Project Management Office Work Order information for the given inputs ")
	@QuerySQL("SELECT_PMO_WORK_ORD_BY_INPUT_LIST_SQL")
	public void readProjectManagementOfficeWorkOrderAndVendorDetailsByInputList(DAOConnection daoConn, QueryHandler queryHandler, Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException
	{
		// Left null so that the finally block can close whatever was created before a failure.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;

        StringBuilder query = new StringBuilder(SELECT_PMO_WORK_ORD_BY_INPUT_LIST_SQL);
        // first bind index after the 20 fixed parameters
        int count = 21;
        // Stays 0 when rowsRequested is absent, and then no TOP clause is added.
        int rowsRequested = 0;

		try
		{

			outputDebugDetails(daoConn, inputs);

			final NVStream properties = inputs.getNVStream();

            // TOP is added only when the caller supplies rowsRequested. A value below 1 is
            // rejected before any SQL is prepared.
            if (properties.containsName("rowsRequested")) 
            {
                rowsRequested = properties.getInt("rowsRequested");
                
                if(rowsRequested < 1){
                    throw new ValidationException("value must be greater than 0", "rowsRequested");
                } 
                // For example, rowsRequested 50 makes the text "SELECT   TOP 50 " followed by the
                // column list.
                query.append(new StringBuilder(" TOP ").append(rowsRequested).append(" ").toString());
            }

			query.append(SELECT_PMO_WORK_ORD_BY_INPUT_LIST_SQL2);

            // Both values are bound into several branches, so they are checked before the
            // statement is built.
            checkPropertyIsNull("aapprvFlag", properties.getBoolean("aapprvFlag"));
            checkPropertyIsNull("loggedInUserId", properties.getString("loggedInUserId"));

			List<Integer> projectManagementOfficeWorkOrderIdList = null;
            // Each element is checked before the filter text is generated, so no null reaches
            // setInt later.
            if(properties.containsName("projectManagementOfficeWorkOrderIdList"))
            {
                projectManagementOfficeWorkOrderIdList = (List<Integer>)properties.getList("projectManagementOfficeWorkOrderIdList");
                for(Integer item : projectManagementOfficeWorkOrderIdList)
                {
                    checkPropertyIsNull("projectManagementOfficeWorkOrderIdList", item);
                }
                
                // The column name is trimmed inside generateInClause, so its leading space is
                // dropped. The trailing space of SQL2 keeps the AND separated. With ids [7, 9, 12]
                // this appends "AND A.PMO_WRK_ORD_ID IN  ( ?, ?, ? ) ".
                query.append(generateInClause(projectManagementOfficeWorkOrderIdList, " AND A.PMO_WRK_ORD_ID ", "projectManagementOfficeWorkOrderIdList", false));
            }

            // Prepared only after all text is appended, because placeholder positions depend on
            // the optional filter.
            ps = conn.prepareStatement(query.toString());
            //approval sequence bind for the outer join
            ps.setShort(1, properties.getShort("sequenceNumber3"));
            //requestor = logged in bind
            ps.setString(2, properties.getString("loggedInUserId"));
            //status 1 bind
            ps.setShort(3, properties.getShort("workOrderStatus1"));
            // Second status in the requestor branch's IN list; workOrderStatus3 is used nowhere
            // else.
            ps.setShort(4, properties.getShort("workOrderStatus3"));
            //sequence 1 bind
            ps.setShort(5, properties.getShort("sequenceNumber1"));
            //approval sequence 1 bind
            ps.setShort(6, properties.getShort("sequenceNumber1"));
            //project manager = logged in bind
            ps.setString(7, properties.getString("loggedInUserId"));
            //approval flag bind
            ps.setString(8, TechnologyInformationSystemsUtil.toFlag(properties.getBoolean("aapprvFlag")));
            //status 2 bind
            ps.setShort(9, properties.getShort("workOrderStatus2"));
            //approval sequence 2 bind
            ps.setShort(10, properties.getShort("sequenceNumber2"));
            //resource manager = logged in bind
            ps.setString(11, properties.getString("loggedInUserId"));
            //approval flag bind
            ps.setString(12, TechnologyInformationSystemsUtil.toFlag(properties.getBoolean("aapprvFlag")));
            //status 2 bind
            ps.setShort(13, properties.getShort("workOrderStatus2"));
            //approval sequence 3 bind
            ps.setShort(14, properties.getShort("sequenceNumber3"));
            //approver = logged in bind
            ps.setString(15, properties.getString("loggedInUserId"));
            //approval flag bind
            ps.setString(16, TechnologyInformationSystemsUtil.toFlag(properties.getBoolean("aapprvFlag")));
            //status 2 bind 
            ps.setShort(17, properties.getShort("workOrderStatus2"));
            //order manager = logged in bind
            ps.setString(18, properties.getString("loggedInUserId"));
            //status 4 bind
            ps.setShort(19, properties.getShort("workOrderStatus4"));
            // Sequence check that closes the order manager branch. sequenceNumber1 is bound three
            // times in all: at 5, 6 and 20.
            ps.setShort(20, properties.getShort("sequenceNumber1"));
            
			// Same condition as the filter-text step, so a bind follows only when a placeholder
			// was written. With [7, 9, 12], indexes 21, 22 and 23 get 7, 9 and 12.
			if(properties.containsName("projectManagementOfficeWorkOrderIdList"))
			{
				for(Integer item : projectManagementOfficeWorkOrderIdList)
				{
					ps.setInt(count++, item);
				}
			}

			rs = ps.executeQuery();
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);

			// The handler must read the rows during this call, because the finally block closes
			// the result set as soon as it returns.
			queryHandler.handleResults(resultsStream, this, inputs);
		}
		catch (SQLException sqle)
		{
			// Keeps the driver message and the original exception as the cause.
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			closeAll(rs, ps, resultsStream);
		}

	}


	/**
	 * Builds a comparison of columnName against one placeholder per element. A single element
	 * gives "= ?" (or "!= ?" when negated), and several give "IN ( ?, ? )" (or NOT IN). Values are
	 * never written into the text; the caller must bind them in list order. A null or empty list
	 * and a null or blank column name each raise a ValidationException that names propertyName.
	 */
	public static String generateInClause(List<?> inList, String columnName, String propertyName, boolean negation) throws ValidationException
	{
		StringBuilder inClause = new StringBuilder();

		if(inList == null)
		{
			throw new ValidationException(new StringBuilder("Property ").append(propertyName).append(" is null").toString(), propertyName);
		}
		// An empty list is rejected because "IN ( )" is not valid SQL.
		if(inList.size() == 0)
		{
			throw new ValidationException("Input List is empty for column name", propertyName);
		}
		if(columnName == null)
		{
			throw new ValidationException("No column name specified", propertyName);
		}
		columnName = columnName.trim();
		if("".equals(columnName))
		{
			throw new ValidationException("Column name is empty", propertyName);
		}

		inClause.append(columnName);

		if(!negation)
		{
			if(inList.size() == 1)
			{
				inClause.append(" = ");
			}
			else
			{
				inClause.append(" IN ");
			}
		}
		else
		{
			if(inList.size() == 1)
			{
				inClause.append(" != ");
			}
			else
			{
				inClause.append(" NOT IN ");
			}
		}
		// Parentheses are added only for the IN and NOT IN forms; the single-value forms use a
		// bare placeholder.
		if(inList.size() > 1)
		{
			inClause.append(" ( ");
		}
		// Writes "?" for the first element and ", ?" for each one after it, so three elements
		// yield "?, ?, ?".
		for(int i = 0; i < inList.size(); i++)
		{
			if(i > 0)
			{
				inClause.append(", ?");
			}
			else
			{
				inClause.append("?");
			}
		}
		if(inList.size() > 1)
		{
			inClause.append(" ) ");
		}

		return inClause.toString();
	}

	
}
