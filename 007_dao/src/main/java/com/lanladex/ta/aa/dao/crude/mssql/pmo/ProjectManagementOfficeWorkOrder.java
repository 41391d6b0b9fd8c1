/*
 * Creates, updates, reads, deletes and checks for rows of the PMO_WRK_ORD table through annotated
 * selector methods, with each @QuerySQL value naming one of the SQL constants declared in the
 * class. Every selector follows the same path: log the inputs with outputDebugDetails, read values
 * from the Inputs NVStream, prepare and bind a statement on the given Connection, execute it, and
 * hand the outcome to the matching QueryHandler callback. Each selector closes its JDBC objects in
 * a finally block through closeAll. Single-character flag columns are written with
 * TechnologyInformationSystemsUtil.toFlag and read back through the nested FlagProcessor, which
 * turns them into Booleans when rows are streamed.
 */
package com.lanladex.ta.aa.dao.crude.mssql.pmo;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.ResultsProcessor;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.ColMap;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.MapDef;
import com.lanladex.ta.aa.dao.annotations.MapQueryParams;
import com.lanladex.ta.aa.dao.annotations.Mapping;
import com.lanladex.ta.aa.dao.annotations.OutputQueryParams;
import com.lanladex.ta.aa.dao.annotations.OutputTarget;
import com.lanladex.ta.aa.dao.annotations.ParamTarget;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QualifierQueryParams;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.annotations.UsesTarget;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;
import com.lanladex.ta.aa.dao.stream.MapStream;
import com.lanladex.ta.aa.dao.stream.ResultsStream;
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

/** 
 * This Selector selects information from a project management office work order
 * table.
 * 
 * @see AnnotatedQuery
 * @see QueryHandler
 * @see ResultsProcessor
 */
public class ProjectManagementOfficeWorkOrder extends AnnotatedQuery
{
	/**
	 * Lists 19 columns but has only 17 placeholders, because LAST_UPD_TS and PMO_WRKORD_SUBM_DT
	 * take the database clock. The placeholder order fixes the setter indices in
	 * createProjectManagementOfficeWorkOrder: placeholder 1 is LAST_UPD_SYSUSR_ID, placeholder 2
	 * is FMS_PROJ_NBR, and PMO_WRKORD_STAT_CD is placeholder 6 rather than 8, since both
	 * timestamps are skipped.
	 */
	public final static String INSERT_PMO_WRK_ORD_SQL = 
		  "INSERT INTO PMO_WRK_ORD "
		+ "( LAST_UPD_SYSUSR_ID,   "
		+ "LAST_UPD_TS,   "
		+ "FMS_PROJ_NBR,   "
		+ "RQSTR_SYSUSR_ID,   "
		+ "PMO_RQST_TYP_CD,   "
		+ "PMO_VNDR_CD,   "
		+ "PMO_WRKORD_SUBM_DT,   "
		+ "PMO_WRKORD_STAT_CD,   "
		+ "PMGR_SYSUSR_ID,   "
		+ "RSRC_MGR_SYSUSR_ID,   "
		+ "ODR_MGR_SYSUSR_ID,   "
		+ "PREV_MTH_ADJ_FLG,   "
		+ "REF_PMO_WRKORD_ID,   "
		+ "PMO_BILL_DSPT_FLG,  "
		+ "PMO_WRK_ORD_DESC,   "
		+ "PMO_RCLL_RSN_CD,   "
		+ "DEPT_NBR,   "
		+ "COST_CTR_ID,   "
		+ "ABBR_BU_NM ) "
		+ "VALUES "
		+ "( ?, "
		+ "CURRENT_TIMESTAMP, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "CURRENT_TIMESTAMP, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "?, "
		+ "? )";
	
	/**
	 * Holds only the audit columns of the SET list; updateProjectManagementOfficeWorkOrder appends
	 * one ", COLUMN = ? " fragment per supplied input and then the WHERE clause, so placeholder 1
	 * is always the last-update user.
	 */
	public final static String UPDATE_PMO_WRK_ORD_SQL = 
		  "UPDATE PMO_WRK_ORD SET "
		+ "LAST_UPD_SYSUSR_ID = ?,     "
		+ "LAST_UPD_TS = CURRENT_TIMESTAMP ";
	
	/**
	 * Returns 14 columns and leaves out the description, recall reason, department, cost center
	 * and business unit columns that the insert writes. WITH (NOLOCK) is the SQL Server hint that
	 * reads without shared locks, so a row written by an uncommitted transaction can be seen. The
	 * two flag columns come back as raw characters for FlagProcessor to convert.
	 */
	public final static String SELECT_PMO_WRK_ORD_SQL = 
		  "SELECT LAST_UPD_SYSUSR_ID,        "
		+ "LAST_UPD_TS,        "
		+ "FMS_PROJ_NBR,        "
		+ "RQSTR_SYSUSR_ID,        "
		+ "PMO_RQST_TYP_CD,        "
		+ "PMO_VNDR_CD,        "
		+ "PMO_WRKORD_SUBM_DT,        "
		+ "PMO_WRKORD_STAT_CD,        "
		+ "PMGR_SYSUSR_ID,        "
		+ "RSRC_MGR_SYSUSR_ID,        "
		+ "ODR_MGR_SYSUSR_ID,        "
		+ "PREV_MTH_ADJ_FLG,        "
		+ "REF_PMO_WRKORD_ID,        "
		+ "PMO_BILL_DSPT_FLG "
		+ "FROM PMO_WRK_ORD WITH (NOLOCK) "
		+ "WHERE PMO_WRK_ORD_ID = ? ";

	/**
	 * Removes by primary key only; a key that matches nothing still succeeds, and
	 * deleteProjectManagementOfficeWorkOrder then reports a row count of 0.
	 */
	public final static String DELETE_PMO_WRK_ORD_SQL = 
		  "DELETE FROM PMO_WRK_ORD WHERE PMO_WRK_ORD_ID = ? ";

	/**
	 * Returns the constant 'Y' for a matching row; the caller only tests whether a row came back,
	 * never the value itself.
	 */
	public final static String EXISTENCE_PMO_WRK_ORD_SQL = 
		  "SELECT 'Y' EXIST FROM PMO_WRK_ORD WITH (NOLOCK) "
		+ "WHERE PMO_WRK_ORD_ID = ? ";
	/**
	 * This method creates project management office work order information for
	 * given input.
	 * 
	 * @param daoConn
	 *            DAOConnection object
	 * @param queryHandler
	 *            QueryHander object
	 * @param conn
	 *            Database Connection
	 * @param inputs
	 *            Inputs of the query.
	 * @param outputColumnMap
	 *            ColumnMap of the Output of the the query.
	 * @throws QueryException
	 */
	@QuerySelector(name = "createProjectManagementOfficeWorkOrder", operation = QueryMethod.insertObject)
	@InputQueryParams( {
			// Inputs marked allowsNull are bound through setValueOrNull with an explicit SQL type.
			// The others are bound with typed setters or checked with checkPropertyIsNull first,
			// so a null for them is rejected.
			@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING, optional = true), // only specify when lastUpdateUserID is unknown.
			@QueryParam(name = "fmsProjectNumber", type = ParamType.INT),
			@QueryParam(name = "requesterSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "projectManagementOfficeRequestTypeCode", type = ParamType.SHORT),
			@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT, allowsNull = true),
			@QueryParam(name = "projectManagementOfficeWorkOrderStatusCode", type = ParamType.SHORT),
			@QueryParam(name = "projectManagerSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "resourceManagerSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "odrManagerSystemUserId", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "previousMonthAdjustFlag", type = ParamType.BOOLEAN),
			@QueryParam(name = "referenceProjectManagementOfficeWorkOrderId", type = ParamType.INT, allowsNull = true),
			@QueryParam(name = "projectManagementOfficeBillDsptFlag", type = ParamType.BOOLEAN),
			@QueryParam(name = "projectManagementOfficeWorkOrderDescription", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "projectManagementOfficeRecallReasonCode", type = ParamType.SHORT, allowsNull = true),
			@QueryParam(name = "departmentNumber", type = ParamType.SHORT, allowsNull = true),
			@QueryParam(name = "costCenterId", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "abbreviateBusinessUnitName", type = ParamType.STRING, allowsNull = true)			
			})
	@QualifierQueryParams(@QueryParam(name = "returnGeneratedKey", type = ParamType.BOOLEAN))
	@MapQueryParams(@MapDef(name = "primaryKeys", target = ParamTarget.TARGET, 
			value = @QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT)))
	@OutputTarget(@QueryParam(name = "primaryKeys", type = ParamType.MAP))
	@UsesTarget
	@QueryDescription("This selector inserts project management office work order information")
	@QuerySQL("INSERT_PMO_WRK_ORD_SQL")
	public void createProjectManagementOfficeWorkOrder(DAOConnection daoConn,
			QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException
	{
		// Assigned only when a generated key is requested; otherwise it stays null and is passed
		// to closeAll as is.
		ResultSet rs = null;
		PreparedStatement ps = null;

		try
		{
			// properties carries the column values of the request, while qualifiers below carries
			// selector-level switches such as returnGeneratedKey.
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();
			NVStream qualifiers = inputs.getSelector().getQualifiers();

			//Null checks.
			checkPropertyIsNull("requesterSystemUserId", properties.getString("requesterSystemUserId"));
			// The checks run before the statement is prepared, so a missing required value fails
			// without touching the database. The two Boolean flags are checked here because they
			// are later cast and passed to toFlag, and they have no setValueOrNull path.
			checkPropertyIsNull("projectManagerSystemUserId", properties.getString("projectManagerSystemUserId"));
			checkPropertyIsNull("resourceManagerSystemUserId", properties.getString("resourceManagerSystemUserId"));
			checkPropertyIsNull("previousMonthAdjustFlag", properties.getBoolean("previousMonthAdjustFlag"));
			checkPropertyIsNull("projectManagementOfficeBillDsptFlag", properties.getBoolean("projectManagementOfficeBillDsptFlag"));

			// containsName is tested first so getBoolean is never asked for an absent qualifier;
			// an absent qualifier means no key is returned.
			boolean returnKey = qualifiers.containsName("returnGeneratedKey")
					&& qualifiers.getBoolean("returnGeneratedKey");

			//Create a prepared statement based on whether the primary key should be returned
			if (returnKey)
			{
				// RETURN_GENERATED_KEYS is what lets getGeneratedKeys further down return the
				// identity value assigned to PMO_WRK_ORD_ID; the plain prepare below skips that
				// retrieval.
				ps = conn.prepareStatement(INSERT_PMO_WRK_ORD_SQL, Statement.RETURN_GENERATED_KEYS);
			}
			else
			{
				ps = conn.prepareStatement(INSERT_PMO_WRK_ORD_SQL);
			}

			//LAST_UPD_SYSUSR_ID
			if ("unknown".equalsIgnoreCase(getLastUpdateUserID()) && properties.containsName("lastUpdateSystemUserId"))
			{
				// Taken only when the connection's last-update user is "unknown" (in any letter
				// case) and the caller supplied lastUpdateSystemUserId; a supplied value that is
				// null is rejected here.
				checkPropertyIsNull("lastUpdateSystemUserId", properties.getString("lastUpdateSystemUserId"));
				ps.setString(1, properties.getString("lastUpdateSystemUserId"));
			}
			else
			{
				// Used in every other case, including when lastUpdateSystemUserId is supplied but
				// the connection already knows its user; the supplied value is then ignored.
				ps.setString(1, getLastUpdateUserID());
			}

			// Indices 2 through 17 follow the placeholder order of INSERT_PMO_WRK_ORD_SQL, so
			// adding a column means inserting a placeholder and renumbering every later setter.
			ps.setInt(2, properties.getInt("fmsProjectNumber"));
			ps.setString(3, properties.getString("requesterSystemUserId"));
			ps.setShort(4, properties.getShort("projectManagementOfficeRequestTypeCode"));
			// setValueOrNull receives the raw object and the SQL type, so an explicit null can be
			// written for an allowsNull input; SMALLINT matches the SHORT parameter type.
			setValueOrNull(ps,5, properties.getObject("projectManagementOfficeVendorCode"),Types.SMALLINT);
			ps.setShort(6, properties.getShort("projectManagementOfficeWorkOrderStatusCode"));
			ps.setString(7, properties.getString("projectManagerSystemUserId"));
			ps.setString(8, properties.getString("resourceManagerSystemUserId"));
			// Nullable string columns pass Types.CHAR as their null type.
			setValueOrNull(ps,9,properties.getString("odrManagerSystemUserId"),Types.CHAR);
			// The Boolean input is stored as a one-character flag via toFlag; FlagProcessor
			// applies toBoolean to read it back, so the two conversions must stay paired.
			ps.setString(10, TechnologyInformationSystemsUtil.toFlag((Boolean) properties.getObject("previousMonthAdjustFlag")));
			setValueOrNull(ps,11,properties.getObject("referenceProjectManagementOfficeWorkOrderId"),Types.INTEGER);
			ps.setString(12, TechnologyInformationSystemsUtil.toFlag((Boolean) properties.getObject("projectManagementOfficeBillDsptFlag")));
			setValueOrNull(ps,13,properties.getString("projectManagementOfficeWorkOrderDescription"),Types.CHAR);
			setValueOrNull(ps,14,properties.getObject("projectManagementOfficeRecallReasonCode"),Types.SMALLINT);
			setValueOrNull(ps,15,properties.getObject("departmentNumber"),Types.SMALLINT);
			setValueOrNull(ps,16,properties.getString("costCenterId"),Types.CHAR);
			setValueOrNull(ps,17,properties.getString("abbreviateBusinessUnitName"),Types.CHAR);

			// Execute the insert
			int rows = ps.executeUpdate();

			// Stays null when no key was requested, and insertComplete is then handed null instead
			// of a stream.
			MapStream primaryKeysStream = null;

			//If the generated key should be returned, send the map stream for processing
			if (returnKey)
			{
				rs = ps.getGeneratedKeys();
				// Sized for the single key this insert can produce.
				Map<String, Object> keys = new HashMap<String, Object>(1);

				//Put together map stream 
				if (rs.next())
				{
					// Column 1 of the generated-keys result is the new identity. If the driver
					// returns no row, the map stays empty but is still wrapped and returned, so
					// "primaryKeys" is present without an id.
					keys.put("projectManagementOfficeWorkOrderId", rs.getInt(1));
				}	

				primaryKeysStream = new MapStream();
				// The name "primaryKeys" matches the @OutputTarget and @MapDef declarations on
				// this method, and the inner key matches the MapDef parameter name.
				primaryKeysStream.put("primaryKeys", keys);	
			} 

			//Complete the insert
			queryHandler.insertComplete(primaryKeysStream, true, rows, this, inputs);
		}
		catch (SQLException sqle)
		{
			// A SQL Server unique-key violation carries "Cannot insert duplicate key" in its
			// message; that case becomes an InsertException, and every other SQL failure becomes a
			// general QueryException.
			if (sqle.getMessage().contains("Cannot insert duplicate key"))
				throw new InsertException(sqle.getMessage(),sqle);
			else
				throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			// Runs on success and on failure, so the statement and any generated-keys result set
			// are released either way.
			closeAll(rs, ps, null);
		}
	}
	
	
	/**
	 * This method updates project management office work order information for
	 * given input. WHERE PMO_WRK_ORD_ID = ? 
	 * 
	 * @param daoConn
	 *            DAOConnection object
	 * @param queryHandler
	 *            QueryHander object
	 * @param conn
	 *            Database Connection
	 * @param inputs
	 *            Inputs of the query.
	 * @param outputColumnMap
	 *            ColumnMap of the Output of the the query.
	 * @throws QueryException
	 */
	@QuerySelector(name = "updateProjectManagementOfficeWorkOrder", operation = QueryMethod.updateObject)
	@InputQueryParams( { 
			// Only projectManagementOfficeWorkOrderId is required; every column input is optional,
			// and setSubmissionDate is a switch rather than a column value.
			@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING, optional = true), // only specify when lastUpdateUserID is unknown.
			@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT),
			@QueryParam(name = "fmsProjectNumber", type = ParamType.INT, optional = true),
			@QueryParam(name = "requesterSystemUserId", type = ParamType.STRING, optional = true),
			@QueryParam(name = "projectManagementOfficeRequestTypeCode", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT, allowsNull = true, optional = true),
			@QueryParam(name = "setSubmissionDate", type = ParamType.BOOLEAN, optional = true),
			@QueryParam(name = "projectManagementOfficeWorkOrderStatusCode", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "projectManagerSystemUserId", type = ParamType.STRING, optional = true),
			@QueryParam(name = "resourceManagerSystemUserId", type = ParamType.STRING, optional = true),
			@QueryParam(name = "odrManagerSystemUserId", type = ParamType.STRING, allowsNull = true, optional = true),
			@QueryParam(name = "previousMonthAdjustFlag", type = ParamType.BOOLEAN, optional = true),
			@QueryParam(name = "referenceProjectManagementOfficeWorkOrderId", type = ParamType.INT, allowsNull = true, optional = true),
			@QueryParam(name = "projectManagementOfficeBillDsptFlag", type = ParamType.BOOLEAN, optional = true),
			@QueryParam(name = "projectManagementOfficeWorkOrderDescription", type = ParamType.STRING, optional = true, allowsNull = true),
			@QueryParam(name = "projectManagementOfficeRecallReasonCode", type = ParamType.SHORT, optional = true, allowsNull = true),
			@QueryParam(name = "departmentNumber", type = ParamType.SHORT, optional = true, allowsNull = true),
			@QueryParam(name = "costCenterId", type = ParamType.STRING, optional = true, allowsNull = true),
			@QueryParam(name = "abbreviateBusinessUnitName", type = ParamType.STRING, optional = true, allowsNull = true)
			} )
	@QueryDescription(" This selector updates the project management office work order information for given inputs ")
	@QuerySQL("UPDATE_PMO_WRK_ORD_SQL")
	public void updateProjectManagementOfficeWorkOrder(DAOConnection daoConn,
			QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException
	{
		PreparedStatement ps = null;

		// Each optional fragment begins with a comma and ends with a space, so the SET list stays
		// valid for any combination of inputs, and the WHERE clause can be appended directly.
		StringBuilder query = new StringBuilder(UPDATE_PMO_WRK_ORD_SQL);
		// Counts the SET fragments added beyond the audit columns, including the submission-date
		// fragment. If it stays 0, a ValidationException is thrown before anything is prepared, so
		// an update never touches only the audit columns.
		int optionalCount = 0;
		// The 1-based JDBC parameter index is advanced with count++ as each value is bound, so it
		// always points at the next placeholder.
		int count = 1;
		// Stays false unless setSubmissionDate is supplied and true.
		boolean setSubmissionDate = false;

		try
		{
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

			//Add to SQL statement.
			if(properties.containsName("fmsProjectNumber"))
			{
				// The order of these appends must equal the order of the binds in the second pass.
				// For example, with only fmsProjectNumber and costCenterId supplied, the SQL reads
				// "... CURRENT_TIMESTAMP , FMS_PROJ_NBR = ? , COST_CTR_ID = ? WHERE PMO_WRK_ORD_ID
				// = ?", and the binds are user 1, project 2, cost center 3, id 4.
				query.append(", FMS_PROJ_NBR = ? ");
				optionalCount++;
			}	
			if(properties.containsName("requesterSystemUserId"))
			{
				// A non-nullable column may be omitted, but if its name is present with a null
				// value the request is rejected here.
				checkPropertyIsNull("requesterSystemUserId", properties.getString("requesterSystemUserId"));
				query.append(", RQSTR_SYSUSR_ID = ? ");
				optionalCount++;
			}
			if(properties.containsName("projectManagementOfficeRequestTypeCode"))
			{
				query.append(", PMO_RQST_TYP_CD = ? ");
				optionalCount++;
			}	
			if(properties.containsName("projectManagementOfficeVendorCode"))
			{
				// allowsNull inputs are appended without a null check; a null is written through
				// setValueOrNull in the second pass.
				query.append(", PMO_VNDR_CD = ? ");
				optionalCount++;
			}	
			if(properties.containsName("setSubmissionDate"))
			{
				// A supplied but null switch is rejected; a false value falls through and adds no
				// fragment.
				checkPropertyIsNull("setSubmissionDate", properties.getBoolean("setSubmissionDate"));
				setSubmissionDate = properties.getBoolean("setSubmissionDate");
			}
			if (setSubmissionDate)
			{
				// Uses the database clock, so this fragment has no placeholder and no matching
				// bind below, yet it still counts toward optionalCount.
				query.append(", PMO_WRKORD_SUBM_DT = CURRENT_TIMESTAMP ");
				optionalCount++;
			}	
			if(properties.containsName("projectManagementOfficeWorkOrderStatusCode"))
			{
				query.append(", PMO_WRKORD_STAT_CD = ? ");
				optionalCount++;
			}	
			if(properties.containsName("projectManagerSystemUserId"))
			{
				checkPropertyIsNull("projectManagerSystemUserId", properties.getString("projectManagerSystemUserId"));
				query.append(", PMGR_SYSUSR_ID = ? ");
				optionalCount++;
			}	
			if(properties.containsName("resourceManagerSystemUserId"))
			{
				checkPropertyIsNull("resourceManagerSystemUserId", properties.getString("resourceManagerSystemUserId"));
				query.append(", RSRC_MGR_SYSUSR_ID = ? ");
				optionalCount++;
			}	
			if(properties.containsName("odrManagerSystemUserId"))
			{
				query.append(", ODR_MGR_SYSUSR_ID = ? ");
				optionalCount++;
			}	
			if(properties.containsName("previousMonthAdjustFlag"))
			{
				checkPropertyIsNull("previousMonthAdjustFlag", properties.getBoolean("previousMonthAdjustFlag"));
				query.append(", PREV_MTH_ADJ_FLG = ? ");
				optionalCount++;
			}	
			if(properties.containsName("referenceProjectManagementOfficeWorkOrderId"))
			{
				query.append(", REF_PMO_WRKORD_ID = ? ");
				optionalCount++;
			}	
			if(properties.containsName("projectManagementOfficeBillDsptFlag"))
			{
				checkPropertyIsNull("projectManagementOfficeBillDsptFlag", properties.getBoolean("projectManagementOfficeBillDsptFlag"));
				query.append(", PMO_BILL_DSPT_FLG = ? ");
				optionalCount++;
			}	
			if(properties.containsName("projectManagementOfficeWorkOrderDescription"))
			{
				query.append(", PMO_WRK_ORD_DESC = ? ");
				optionalCount++;
			}
			if(properties.containsName("projectManagementOfficeRecallReasonCode"))
			{
				query.append(", PMO_RCLL_RSN_CD = ? ");
				optionalCount++;
			}
			if(properties.containsName("departmentNumber"))
			{
				query.append(", DEPT_NBR = ? ");
				optionalCount++;
			}
			if(properties.containsName("costCenterId"))
			{
				query.append(", COST_CTR_ID = ? ");
				optionalCount++;
			}	
			if(properties.containsName("abbreviateBusinessUnitName"))
			{
				query.append(", ABBR_BU_NM = ? ");
				optionalCount++;
			}
			//optionalCount check on first update statement.
			if (optionalCount == 0)
				throw new ValidationException("Atleast one input is needed in set clause",
						"fmsProjectNumber" + " , "+
						"requesterSystemUserId"+"  , "+
						"projectManagementOfficeRequestTypeCode"+"  , "+
						"projectManagementOfficeVendorCode"+"  , "+
						"projectManagementOfficeWorkOrderSubmissionDate"+" , "+
						"projectManagementOfficeWorkOrderStatusCode"+"  , "+
						"projectManagerSystemUserId"+"  , "+
						"resourceManagerSystemUserId"+"  , "+
						"odrManagerSystemUserId"+" , "+
						"previousMonthAdjustFlag"+"  , "+
						"referenceProjectManagementOfficeWorkOrderId"+"  , "+
						"projectManagementOfficeBillDsptFlag");

			//Append where Clause.
			query.append("WHERE PMO_WRK_ORD_ID = ?");

			//Prepare statement.
			ps = conn.prepareStatement(query.toString());

			// LAST_UPD_SYSUSR_ID
			if ("unknown".equalsIgnoreCase(getLastUpdateUserID()) && properties.containsName("lastUpdateSystemUserId"))
			{
				// The caller's user id is used only when the connection user is "unknown" and the
				// input is present; either branch consumes index 1.
				checkPropertyIsNull("lastUpdateSystemUserId", properties.getString("lastUpdateSystemUserId"));
				ps.setString(count++, properties.getString("lastUpdateSystemUserId"));
			}
			else
			{
				ps.setString(count++, getLastUpdateUserID());
			}
			// set values for optional fields if they exist.
			if(properties.containsName("fmsProjectNumber"))
			{
				// This second pass repeats the containsName tests in the same order as the
				// SQL-building pass; setSubmissionDate has no entry here because its fragment
				// takes no parameter.
				ps.setInt(count++, properties.getInt("fmsProjectNumber"));
			}
			if(properties.containsName("requesterSystemUserId"))
			{
				ps.setString(count++, properties.getString("requesterSystemUserId"));
			}
			if(properties.containsName("projectManagementOfficeRequestTypeCode"))
			{
				ps.setShort(count++, properties.getShort("projectManagementOfficeRequestTypeCode"));
			}
			if(properties.containsName("projectManagementOfficeVendorCode"))
			{
				setValueOrNull(ps,count++, properties.getObject("projectManagementOfficeVendorCode"),Types.SMALLINT);
			}
			if(properties.containsName("projectManagementOfficeWorkOrderStatusCode"))
			{
				ps.setShort(count++, properties.getShort("projectManagementOfficeWorkOrderStatusCode"));
			}
			if(properties.containsName("projectManagerSystemUserId"))
			{
				ps.setString(count++, properties.getString("projectManagerSystemUserId"));
			}
			if(properties.containsName("resourceManagerSystemUserId"))
			{
				ps.setString(count++, properties.getString("resourceManagerSystemUserId"));
			}
			if(properties.containsName("odrManagerSystemUserId"))
			{
				setValueOrNull(ps,count++,properties.getString("odrManagerSystemUserId"),Types.CHAR);
			}
			if(properties.containsName("previousMonthAdjustFlag"))
			{
				// The flag is stored as a one-character value via toFlag, as in the insert; its
				// null check already ran in the first pass.
				ps.setString(count++, TechnologyInformationSystemsUtil.toFlag((Boolean) properties.getObject("previousMonthAdjustFlag")));
			}
			if(properties.containsName("referenceProjectManagementOfficeWorkOrderId"))
			{
				setValueOrNull(ps,count++,properties.getObject("referenceProjectManagementOfficeWorkOrderId"),Types.INTEGER);
			}
			if(properties.containsName("projectManagementOfficeBillDsptFlag"))
			{
				ps.setString(count++, TechnologyInformationSystemsUtil.toFlag((Boolean) properties.getObject("projectManagementOfficeBillDsptFlag")));
			}
			if(properties.containsName("projectManagementOfficeWorkOrderDescription"))
			{
				// Bound from getObject with CHAR as the null type, so an explicit null clears the
				// description.
				setValueOrNull(ps,count++,properties.getObject("projectManagementOfficeWorkOrderDescription"),Types.CHAR);
			}
			if(properties.containsName("projectManagementOfficeRecallReasonCode"))
			{
				setValueOrNull(ps,count++,properties.getObject("projectManagementOfficeRecallReasonCode"),Types.SMALLINT);
			}
			if(properties.containsName("departmentNumber"))
			{
				setValueOrNull(ps,count++,properties.getObject("departmentNumber"),Types.SMALLINT);
			}
			if(properties.containsName("costCenterId"))
			{
				setValueOrNull(ps,count++,properties.getObject("costCenterId"),Types.CHAR);
			}
			if(properties.containsName("abbreviateBusinessUnitName"))
			{
				setValueOrNull(ps,count++,properties.getObject("abbreviateBusinessUnitName"),Types.CHAR);
			}

			// The key is always the last placeholder; its index is 2 plus the number of bound
			// optional values, for example 4 when two optional values were bound.
			ps.setInt(count++, properties.getInt("projectManagementOfficeWorkOrderId"));

			// Execute the update.
			int rows = ps.executeUpdate();
			// Zero affected rows means no row has this id, and updateComplete is not reached in
			// that case.
			if (rows == 0)
				throw new UpdateException("No Rows Found");

			// Complete the update.
			queryHandler.updateComplete(null, true, rows, this, inputs);
		}
		catch (SQLException sqle)
		{
			// Wraps driver failures, including constraint violations, in a QueryException.
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			// Only the statement needs closing, because an update produces no result set.
			closeAll(null, ps, null);
		}
	}

	/**
	 * This selector reads project management office work order information for given
	 * inputs. WHERE PMO_WRK_ORD_ID = ? 
	 * 
	 * @param daoConn
	 *            DAOConnection object
	 * @param queryHandler
	 *            QueryHander object
	 * @param conn
	 *            Database Connection
	 * @param inputs
	 *            Inputs of the query.
	 * @param outputColumnMap
	 *            ColumnMap of the Output of the the query.
	 * @throws QueryException
	 */
	@QuerySelector(name = "readProjectManagementOfficeWorkOrder", operation = QueryMethod.getResult)
	@InputQueryParams ( 
			@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT)
	)
	@OutputQueryParams( {
			// Declares the 14 values this selector emits; the flags are declared as BOOLEAN even
			// though the table stores characters, and FlagProcessor supplies those values.
			@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "lastUpdateTimestamp", type = ParamType.TIMESTAMP),
			@QueryParam(name = "fmsProjectNumber", type = ParamType.INT),
			@QueryParam(name = "requesterSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "projectManagementOfficeRequestTypeCode", type = ParamType.SHORT),
			@QueryParam(name = "projectManagementOfficeVendorCode", type = ParamType.SHORT, allowsNull = true),
			@QueryParam(name = "projectManagementOfficeWorkOrderSubmissionDate", type = ParamType.TIMESTAMP),
			@QueryParam(name = "projectManagementOfficeWorkOrderStatusCode", type = ParamType.SHORT),
			@QueryParam(name = "projectManagerSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "resourceManagerSystemUserId", type = ParamType.STRING),
			@QueryParam(name = "odrManagerSystemUserId", type = ParamType.STRING, allowsNull = true),
			@QueryParam(name = "previousMonthAdjustFlag", type = ParamType.BOOLEAN),
			@QueryParam(name = "referenceProjectManagementOfficeWorkOrderId", type = ParamType.INT, allowsNull = true),
			@QueryParam(name = "projectManagementOfficeBillDsptFlag", type = ParamType.BOOLEAN) 
			})
	@ColMap( { 
			// Each mapping ties an output name to a result column. The two flag mappings name
			// dynamic columns instead of database columns, and those names match the FlagProcessor
			// getters (getPreviousMonthAdjustFlag, getProjectManagementOfficeBillDsptFlag).
			@Mapping(name = "lastUpdateSystemUserId", column = "LAST_UPD_SYSUSR_ID"),
			@Mapping(name = "lastUpdateTimestamp", column = "LAST_UPD_TS"),
			@Mapping(name = "fmsProjectNumber", column = "FMS_PROJ_NBR"),
			@Mapping(name = "requesterSystemUserId", column = "RQSTR_SYSUSR_ID"),
			@Mapping(name = "projectManagementOfficeRequestTypeCode", column = "PMO_RQST_TYP_CD"),
			@Mapping(name = "projectManagementOfficeVendorCode", column = "PMO_VNDR_CD"),
			@Mapping(name = "projectManagementOfficeWorkOrderSubmissionDate", column = "PMO_WRKORD_SUBM_DT"),
			@Mapping(name = "projectManagementOfficeWorkOrderStatusCode", column = "PMO_WRKORD_STAT_CD"),
			@Mapping(name = "projectManagerSystemUserId", column = "PMGR_SYSUSR_ID"),
			@Mapping(name = "resourceManagerSystemUserId", column = "RSRC_MGR_SYSUSR_ID"),
			@Mapping(name = "odrManagerSystemUserId", column = "ODR_MGR_SYSUSR_ID"),
			@Mapping(name = "previousMonthAdjustFlag", column = "previousMonthAdjustFlag"), // this column should match with dynamic column
			@Mapping(name = "referenceProjectManagementOfficeWorkOrderId", column = "REF_PMO_WRKORD_ID"),
			@Mapping(name = "projectManagementOfficeBillDsptFlag", column = "projectManagementOfficeBillDsptFlag") // this column should match with the dynamic column
			})
	@QueryDescription(" This selector reads the project management office work order information for given inputs ")
	@QuerySQL("SELECT_PMO_WRK_ORD_SQL")
	public void readProjectManagementOfficeWorkOrder(DAOConnection daoConn,
			QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException
	{
		// Kept outside the try block so the finally block can close it along with the result set
		// and statement.
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try
		{
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

			ps = conn.prepareStatement(SELECT_PMO_WRK_ORD_SQL);
			// The only bound value is the key; an id with no row yields an empty result set, not
			// an exception.
			ps.setInt(1, properties.getInt("projectManagementOfficeWorkOrderId"));
			rs = ps.executeQuery();

			// The stream pairs the open result set with outputColumnMap, so rs must stay open
			// until handleResults returns.
			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// The processor is given the same ResultSet the stream reads, so its getters see
			// whichever row the stream is currently on.
			resultsStream.addDynamicProcessing(new FlagProcessor(rs));

			// Streaming happens inside this call, before the finally block closes anything.
			queryHandler.handleResults(resultsStream, this, inputs);
		}
		catch (SQLException sqle)
		{
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			// Closes the stream, result set and statement together once handling has finished or
			// failed.
			closeAll(rs, ps, resultsStream);
		}
	}

	/**
	 * This Selector deletes project management office work order information for given inputs.
	 * WHERE PMO_WRK_ORD_ID = ? 
	 * 
	 * @param daoConn
	 *            DAOConnection object
	 * @param queryHandler
	 *            QueryHander object
	 * @param conn
	 *            Database Connection
	 * @param inputs
	 *            Inputs of the query.
	 * @param outputColumnMap
	 *            ColumnMap of the Output of the the query.
	 * @throws QueryException
	 */
	@QuerySelector(name = "deleteProjectManagementOfficeWorkOrder", operation = QueryMethod.deleteObject)
	@InputQueryParams (@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT))
	@QueryDescription("This selector deletes project management office work order information for given inputs")
	@QuerySQL("DELETE_PMO_WRK_ORD_SQL")
	public void deleteProjectManagementOfficeWorkOrder(DAOConnection daoConn,
			QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException
	{
		// Only a statement is needed, because a delete returns just a count.
		PreparedStatement ps = null;
		try
		{
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

			ps = conn.prepareStatement(DELETE_PMO_WRK_ORD_SQL);
			// The key comes from the required projectManagementOfficeWorkOrderId input.
			ps.setInt(1, properties.getInt("projectManagementOfficeWorkOrderId"));

			//Execute the Delete
			int rows = ps.executeUpdate();

			// Complete the delete selector
			queryHandler.deleteComplete(null, true, rows, this, inputs);
		}
		catch (SQLException sqle)
		{
			// Failures such as foreign-key violations surface as QueryException with the driver's
			// message.
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			// Releases the statement whether the delete succeeded or not.
			closeAll(null, ps, null);
		}
	}

	/**
	 * This selector checks project management office work order information exist for given inputs.
	 * WHERE PMO_WRK_ORD_ID = ?
	 * 
	 * @param daoConn
	 *            DAOConnection object
	 * @param queryHandler
	 *            QueryHander object
	 * @param conn
	 *            Database Connection
	 * @param inputs
	 *            Inputs of the query.
	 * @param outputColumnMap
	 *            ColumnMap of the Output of the the query.
	 * @throws QueryException
	 */
	@QuerySelector(name = "readProjectManagementOfficeWorkOrderForExistence", operation = QueryMethod.getObject)
	@InputQueryParams (@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT))
	@OutputTarget (@QueryParam(name = "existence", type = ParamType.BOOLEAN))
	@UsesTarget
	@QueryDescription(" This selectors checks whether project management office work order information exists or not for given inputs")
	@QuerySQL("EXISTENCE_PMO_WRK_ORD_SQL")
	public void existProjectManagementOfficeWorkOrder(DAOConnection daoConn,
			QueryHandler queryHandler, Connection conn, Inputs inputs,
			ColumnMap outputColumnMap) throws QueryException
	{
		// Both are closed in the finally block, even if binding or execution fails.
		ResultSet rs = null;
		PreparedStatement ps = null;

		try
		{	
			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

			ps = conn.prepareStatement(EXISTENCE_PMO_WRK_ORD_SQL);
			// Binds the single key placeholder of EXISTENCE_PMO_WRK_ORD_SQL.
			ps.setInt(1, properties.getInt("projectManagementOfficeWorkOrderId"));

			// Defaults to false, which is the answer when the query returns no row.
			boolean exists = false;

			rs = ps.executeQuery();
			// Only the first row is examined; its 'Y' value is never read.
			if (rs.next())
			{
				exists = true;
			}
			// The result is boxed and passed to handleObject, matching the BOOLEAN "existence"
			// target declared on the method.
			queryHandler.handleObject(Boolean.valueOf(exists), this, inputs);
		}
		catch (SQLException sqle)
		{
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			// Closes the result set and statement on every path.
			closeAll(rs, ps, null);
		}
	}
	
	/** 
	 * This class handles dynamic columns from a previousMonthAdjustFlag and projectManagementOfficeBillDsptFlag flag.
	 * Each flag is a 1 character flag which is converted to a Boolean.
	 * @see ResultsProcessor
	 */
	public static class FlagProcessor implements ResultsProcessor
	{
		/**
		 * Shared with the ResultsStream that owns the cursor; this processor never advances it and
		 * only reads the current row.
		 */
		private ResultSet rs;

		/**
		 * Must be given the same ResultSet as the stream it is attached to, or the getters would
		 * read a different cursor.
		 */
		public FlagProcessor(ResultSet rs)
		{
			this.rs = rs;
		}

		/**
		 * Processing is complete once at least one row has been processed.
		 * @see ResultsProcessor
		 */
		@Override
		public boolean isProcessingComplete(Inputs inputs, long rowsProcessed) throws QueryException
		{
			// Returns false until a row has been counted and true after, so processing stops after
			// the first row; with an empty result it stays false.
			if (rowsProcessed > 0)
				return true;
			return false;
		}

		/**
		 * This method is the implementation of the dynamic column method in the ColMap annotation.
		 * PREV_MTH_ADJ_FLG or previousMonthAdjustFlag needs to be formatted to a Boolean but it is 1 character 
		 * flag in the database.
		 * 
		 * @see ColMap
		 * @return Boolean value of the column PREV_MTH_ADJ_FLG  
		 */

		public Boolean getPreviousMonthAdjustFlag() throws QueryException 
		{
			try 
			{
				// Reads by the database column name PREV_MTH_ADJ_FLG, not the mapped output name,
				// so this getter depends on that column staying in SELECT_PMO_WRK_ORD_SQL.
				String previousMonthAdjustFlag = rs.getString("PREV_MTH_ADJ_FLG");
				// toBoolean reverses the toFlag conversion used when the insert and update write
				// this column.
				return TechnologyInformationSystemsUtil.toBoolean(previousMonthAdjustFlag);
			} 
			catch (SQLException se) 
			{
				// Keeps the checked exception type of the selectors, so callers see a
				// QueryException whichever getter fails.
				throw new QueryException(se.getMessage(),se);
			}

		}
		
		
		/**
		 * This method is the implementation of the dynamic column method in the ColMap annotation.
		 * PMO_BILL_DSPT_FLG or projectManagementOfficeBillDsptFlag needs to be formatted to a Boolean but it is 1 character 
		 * flag in the database.
		 * 
		 * @see ColMap
		 * @return Boolean value of the column PMO_BILL_DSPT_FLG  
		 */

		public Boolean getProjectManagementOfficeBillDsptFlag() throws QueryException 
		{
			try 
			{
				// Reads PMO_BILL_DSPT_FLG from the current row by its database name, which
				// SELECT_PMO_WRK_ORD_SQL must keep returning.
				String projectManagementOfficeBillDsptFlag = rs.getString("PMO_BILL_DSPT_FLG");
				// Converts the stored one-character flag with the same toBoolean call used for the
				// previous-month flag.
				return TechnologyInformationSystemsUtil.toBoolean(projectManagementOfficeBillDsptFlag);
			} 
			catch (SQLException se) 
			{
				// Wraps a read failure, such as a missing column, in a QueryException carrying the
				// driver's message.
				throw new QueryException(se.getMessage(),se);
			}

		}
	}
}
