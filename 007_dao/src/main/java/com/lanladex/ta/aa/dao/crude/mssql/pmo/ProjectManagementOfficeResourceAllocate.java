/*
 * Writes rows of the PMO_RSRC_ALLOC table over plain JDBC through two annotated selector methods
 * on an AnnotatedQuery subclass. The insert binds every placeholder of a fixed statement in column
 * order. It can read back the generated key and then reports to the QueryHandler through
 * insertComplete. The update first builds its SQL from a fixed SET prefix plus one clause per
 * optional property present, then binds values in that same order with the row id last, and
 * reports through updateComplete. Both methods close their statement in finally and rethrow a
 * SQLException as a QueryException or InsertException carrying the original as cause.
 */
package com.lanladex.ta.aa.dao.crude.mssql.pmo;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.MapDef;
import com.lanladex.ta.aa.dao.annotations.MapQueryParams;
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
import com.lanladex.ta.aa.dao.util.TechnologyInformationSystemsUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

/**
 * This class holds the queries for the nls project management office rsrc alloc table.
 */
public class ProjectManagementOfficeResourceAllocate extends AnnotatedQuery
{
	/**
	 * LAST_UPD_TS is filled by the database with CURRENT_TIMESTAMP, so twelve columns take only
	 * eleven placeholders. The insert method binds indexes 1 to 11 in the column order listed
	 * here, so reordering columns means renumbering every set call.
	 */
	public static final String INSERT_PMO_RSRC_ALLOC_SQL = "INSERT INTO PMO_RSRC_ALLOC ( LAST_UPD_SYSUSR_ID,   LAST_UPD_TS,   PMO_REQD_RSRC_ID,   EXP_CPTL_IND,   FTE_QTY,   RSRC_TOT_NBR_HRS,   TOT_NBR_WKS,   FSCL_YR,   FSCL_MTH_NBR,   PMO_BILL_DSPT_FLG,   ACTV_FLG,   RSRC_ALLOC_TOT_AMT ) VALUES ( ?, CURRENT_TIMESTAMP, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
	/**
	 * This is only the head of the update. The update method appends ", COLUMN = ? " pieces and a
	 * WHERE clause, and the trailing space on each piece keeps the next keyword separated.
	 */
	public static final String UPDATE_PMO_RSRC_ALLOC_SQL = "UPDATE PMO_RSRC_ALLOC SET LAST_UPD_SYSUSR_ID = ?,     LAST_UPD_TS = CURRENT_TIMESTAMP ";

	/**
	 * The annotations declare the selector name, its inputs, the optional returnGeneratedKey
	 * qualifier and the primaryKeys map output; the binding code below must stay consistent with
	 * this parameter list.
	 */
	@QuerySelector(name = "createProjectManagementOfficeResourceAllocate", operation = QueryMethod.insertObject)
	@InputQueryParams(
	{
			@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING, optional = true),
			@QueryParam(name = "projectManagementOfficeRequiredResourceId", type = ParamType.INT, allowsNull = true),
			@QueryParam(name = "expenseCapitalIndicator", type = ParamType.STRING),
			@QueryParam(name = "fullTimeEquivalentQuantity", type = ParamType.BIGDECIMAL, allowsNull = true),
			@QueryParam(name = "resourceTotalNumberHours", type = ParamType.BIGDECIMAL, allowsNull = true),
			@QueryParam(name = "totalNumberWeeks", type = ParamType.BIGDECIMAL, allowsNull = true),
			@QueryParam(name = "fiscalYear", type = ParamType.SHORT),
			@QueryParam(name = "fiscalMonthNumber", type = ParamType.SHORT),
			@QueryParam(name = "projectManagementOfficeBillDsptFlag", type = ParamType.BOOLEAN),
			@QueryParam(name = "activeFlag", type = ParamType.BOOLEAN),
			@QueryParam(name = "resourceAllocateTotalAmount", type = ParamType.BIGDECIMAL)
	})
	@QualifierQueryParams(@QueryParam(name = "returnGeneratedKey", type = ParamType.BOOLEAN))
	@MapQueryParams(@MapDef(name = "primaryKeys", target = ParamTarget.TARGET, value =
	{
		@QueryParam(name = "projectManagementOfficeResourceAllocateId", type = ParamType.INT)
	}))
	@OutputTarget(@QueryParam(name = "primaryKeys", type = ParamType.MAP))
	@UsesTarget
	@QueryDescription(" This selector is used to insert nls project management office resource allocate information")
	@QuerySQL("INSERT_PMO_RSRC_ALLOC_SQL")
	public void createProjectManagementOfficeResourceAllocate(DAOConnection daoConn,
														QueryHandler queryHandler, 
														Connection conn,
														Inputs inputs,
														ColumnMap outputColumnMap)
			throws QueryException
	{
		ResultSet rs = null;
		PreparedStatement ps = null;

		try
		{
			this.outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();
			final NVStream qualifiers = inputs.getSelector().getQualifiers();
			// containsName is tested first, so a missing qualifier simply means no key is
			// requested instead of reading an absent value.
			boolean returnKey = qualifiers.containsName("returnGeneratedKey") && qualifiers.getBoolean("returnGeneratedKey");
			if (returnKey)
			{
				// Generated keys are requested only when asked for; otherwise rs stays null and
				// closeAll receives null for it.
				ps = conn.prepareStatement(INSERT_PMO_RSRC_ALLOC_SQL, PreparedStatement.RETURN_GENERATED_KEYS);
			} 
			else
			{
				ps = conn.prepareStatement(INSERT_PMO_RSRC_ALLOC_SQL);
			}

			// inputs
			if ("unknown".equalsIgnoreCase(this.getLastUpdateUserID()) && properties.containsName("lastUpdateSystemUserId"))
			{
				// The caller's lastUpdateSystemUserId is used only when the connection's own user
				// id is "unknown" (any case) and the property was supplied; in that case it must
				// not be null.
				checkPropertyIsNull("lastUpdateSystemUserId", properties.getString("lastUpdateSystemUserId"));
				ps.setString(1, properties.getString("lastUpdateSystemUserId"));
			} else {
				// Otherwise the connection's user id is written even if the inputs carry one.
				ps.setString(1, this.getLastUpdateUserID());
			}
			
			// Columns marked allowsNull go through setValueOrNull with their JDBC type, so a null
			// property can be bound for them.
			setValueOrNull(ps, 2, properties.getObject("projectManagementOfficeRequiredResourceId"), Types.INTEGER);
			
			// Non-nullable inputs are checked with checkPropertyIsNull before binding, so a null
			// is rejected before the statement runs.
			checkPropertyIsNull("expenseCapitalIndicator", properties.getString("expenseCapitalIndicator"));
			ps.setString(3, properties.getString("expenseCapitalIndicator"));
			
			setValueOrNull(ps, 4, properties.getObject("fullTimeEquivalentQuantity"), Types.DECIMAL);
			
			setValueOrNull(ps, 5, properties.getObject("resourceTotalNumberHours"), Types.DECIMAL);
			
			setValueOrNull(ps, 6, properties.getObject("totalNumberWeeks"), Types.DECIMAL);
			
			ps.setShort(7, properties.getShort("fiscalYear"));
			
			checkPropertyIsNull("fiscalMonthNumber", properties.getShort("fiscalMonthNumber"));
			ps.setShort(8, properties.getShort("fiscalMonthNumber"));
			
			checkPropertyIsNull("projectManagementOfficeBillDsptFlag", properties.getBoolean("projectManagementOfficeBillDsptFlag"));
			// Boolean inputs are stored as the string produced by toFlag rather than as a SQL
			// boolean.
			ps.setString(9, TechnologyInformationSystemsUtil.toFlag(properties.getBoolean("projectManagementOfficeBillDsptFlag")));
			
			checkPropertyIsNull("activeFlag", properties.getBoolean("activeFlag"));
			ps.setString(10, TechnologyInformationSystemsUtil.toFlag(properties.getBoolean("activeFlag")));
			
			checkPropertyIsNull("resourceAllocateTotalAmount", properties.getBigDecimal("resourceAllocateTotalAmount"));
			ps.setBigDecimal(11, properties.getBigDecimal("resourceAllocateTotalAmount"));
			
						
			// The row count is passed on unchanged to insertComplete.
			int rows = ps.executeUpdate();

			MapStream primaryKeysStream = null;
			if (returnKey)
			{
				// When the driver returns no key row, the map stays empty but is still placed
				// under primaryKeys. The caller then sees an empty map, whereas with returnKey
				// false it gets a null stream.
				rs = ps.getGeneratedKeys();
				final Map<String, Object> keys = new HashMap<String, Object>(1);
				if (rs.next())
				{
					keys.put("projectManagementOfficeResourceAllocateId", rs.getInt(1));
				}
				primaryKeysStream = new MapStream();
				primaryKeysStream.put("primaryKeys", keys);
			}
			queryHandler.insertComplete(primaryKeysStream, true, rows, this, inputs);
		}
		catch (SQLException sqle)
		{
			// Vendor error code -803 is reported as InsertException; every other SQL failure
			// becomes a plain QueryException.
			if (sqle.getErrorCode() == -803) {throw new InsertException(sqle.getMessage(), sqle);}
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			// Only the result set and statement are closed here; the connection is passed in and
			// is not closed by this method.
			closeAll(rs, ps, null);
		}
	}

	/**
	 * Only projectManagementOfficeResourceAllocateId is required; every other input is optional
	 * and changes its column only when present.
	 */
	@QuerySelector(name = "updateProjectManagementOfficeResourceAllocate", operation = QueryMethod.updateObject)
	@InputQueryParams(
	{
			@QueryParam(name = "projectManagementOfficeResourceAllocateId", type = ParamType.INT),
			@QueryParam(name = "lastUpdateSystemUserId", type = ParamType.STRING, optional = true),
			@QueryParam(name = "projectManagementOfficeRequiredResourceId", type = ParamType.INT, allowsNull = true, optional = true),
			@QueryParam(name = "expenseCapitalIndicator", type = ParamType.STRING, optional = true),
			@QueryParam(name = "fullTimeEquivalentQuantity", type = ParamType.BIGDECIMAL, allowsNull = true, optional = true),
			@QueryParam(name = "resourceTotalNumberHours", type = ParamType.BIGDECIMAL, allowsNull = true, optional = true),
			@QueryParam(name = "totalNumberWeeks", type = ParamType.BIGDECIMAL, allowsNull = true, optional = true),
			@QueryParam(name = "fiscalYear", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "fiscalMonthNumber", type = ParamType.SHORT, optional = true),
			@QueryParam(name = "projectManagementOfficeBillDsptFlag", type = ParamType.BOOLEAN, optional = true),
			@QueryParam(name = "resourceAllocateTotalAmount", type = ParamType.BIGDECIMAL, optional = true),
			@QueryParam(name = "activeFlag", type = ParamType.BOOLEAN, optional = true)
	})
	@QueryDescription(" This selector is used to update nls project management office resource allocate information")
	@QuerySQL("UPDATE_PMO_RSRC_ALLOC_SQL")
	public void updateProjectManagementOfficeResourceAllocate(DAOConnection daoConn,
														QueryHandler queryHandler, 
														Connection conn,
														Inputs inputs,
														ColumnMap outputColumnMap) 
			throws QueryException
	{
		PreparedStatement ps = null;
		// count is the next placeholder index, starting at 1 for LAST_UPD_SYSUSR_ID. optionalCount
		// counts the SET clauses appended after that one.
		StringBuilder query = new StringBuilder(UPDATE_PMO_RSRC_ALLOC_SQL);
		int count = 1;
		int optionalCount = 0;
		try
		{
			this.outputDebugDetails(daoConn, inputs);

			NVStream properties = inputs.getNVStream();
			// This first pass builds the SQL and the second pass binds values. Both passes must
			// test the same properties in the same order, or values land in the wrong columns.
			// Example: with only fiscalYear and activeFlag supplied, FSCL_YR gets index 2,
			// ACTV_FLG gets 3 and the id gets 4.
			if (properties.containsName("projectManagementOfficeRequiredResourceId"))
			{
				optionalCount++;
				query.append(", PMO_REQD_RSRC_ID = ? ");
			}
			if (properties.containsName("expenseCapitalIndicator"))
			{
				optionalCount++;
				// Null checks run while the SQL is still being built, so a bad value fails before
				// any statement is prepared.
				checkPropertyIsNull("expenseCapitalIndicator", properties.getString("expenseCapitalIndicator"));
				query.append(", EXP_CPTL_IND = ? ");
			}
			if (properties.containsName("fullTimeEquivalentQuantity"))
			{
				optionalCount++;
				query.append(", FTE_QTY = ? ");
			}
			if (properties.containsName("resourceTotalNumberHours"))
			{
				optionalCount++;
				query.append(", RSRC_TOT_NBR_HRS = ? ");
			}
			if (properties.containsName("totalNumberWeeks"))
			{
				optionalCount++;
				query.append(", TOT_NBR_WKS = ? ");
			}
			if (properties.containsName("fiscalYear"))
			{
				optionalCount++;
				query.append(", FSCL_YR = ? ");
			}
			if (properties.containsName("fiscalMonthNumber"))
			{
				optionalCount++;
				checkPropertyIsNull("fiscalMonthNumber", properties.getShort("fiscalMonthNumber"));
				query.append(", FSCL_MTH_NBR = ? ");
			}
			if (properties.containsName("projectManagementOfficeBillDsptFlag"))
			{
				optionalCount++;
				checkPropertyIsNull("projectManagementOfficeBillDsptFlag", properties.getBoolean("projectManagementOfficeBillDsptFlag"));
				query.append(", PMO_BILL_DSPT_FLG = ? ");
			}
			if (properties.containsName("resourceAllocateTotalAmount"))
			{
				optionalCount++;
				checkPropertyIsNull("resourceAllocateTotalAmount", properties.getBigDecimal("resourceAllocateTotalAmount"));
				query.append(", RSRC_ALLOC_TOT_AMT = ? ");
			}
			
			if (properties.containsName("activeFlag"))
			{
				optionalCount++;
				checkPropertyIsNull("activeFlag", properties.getBoolean("activeFlag"));
				query.append(", ACTV_FLG = ? ");
			}

			
			// A request that would only refresh the audit columns is rejected with a
			// ValidationException.
			if (optionalCount == 0)
			{
				throw new ValidationException("Atleast one input is needed in set clause", "projectManagementOfficeRequiredResourceId ,expenseCapitalIndicator , fullTimeEquivalentQuantity , resourceTotalNumberHours , totalNumberWeeks , fiscalYear , fiscalMonthName , projectManagementOfficeBillDsptFlag");
			}
			// The trailing space of the previous clause separates WHERE from it.
			query.append("WHERE PMO_RSRC_ALLOC_ID = ? ");
			ps = conn.prepareStatement(query.toString());

			// The user id follows the same rule as in the insert and always takes index 1, since
			// count starts at 1.
			if ("unknown".equalsIgnoreCase(this.getLastUpdateUserID()) && properties.containsName("lastUpdateSystemUserId"))
			{
				checkPropertyIsNull("lastUpdateSystemUserId", properties.getString("lastUpdateSystemUserId"));
				ps.setString(count++, properties.getString("lastUpdateSystemUserId"));
			} else {
				ps.setString(count++, this.getLastUpdateUserID());
			}
			if (properties.containsName("projectManagementOfficeRequiredResourceId"))
			{
				// As in the insert, nullable columns go through setValueOrNull with their JDBC
				// type, so a present but null property can be bound.
				setValueOrNull(ps, count++, properties.getObject("projectManagementOfficeRequiredResourceId"), Types.INTEGER);
			}

			if (properties.containsName("expenseCapitalIndicator"))
			{
				ps.setString(count++, properties.getString("expenseCapitalIndicator"));
			}

			if (properties.containsName("fullTimeEquivalentQuantity"))
			{
				setValueOrNull(ps, count++, properties.getObject("fullTimeEquivalentQuantity"), Types.DECIMAL);
			}
			
			if (properties.containsName("resourceTotalNumberHours"))
			{
				setValueOrNull(ps, count++, properties.getObject("resourceTotalNumberHours"), Types.DECIMAL);
			}
			
			if (properties.containsName("totalNumberWeeks"))
			{
				setValueOrNull(ps, count++, properties.getObject("totalNumberWeeks"), Types.DECIMAL);
			}
						
			if (properties.containsName("fiscalYear"))
			{
				ps.setShort(count++, properties.getShort("fiscalYear"));
			}

			if (properties.containsName("fiscalMonthNumber"))
			{
				ps.setShort(count++, properties.getShort("fiscalMonthNumber"));
			}

			if (properties.containsName("projectManagementOfficeBillDsptFlag"))
			{
				// The flag is converted with toFlag to the same string form the insert uses.
				ps.setString(count++, TechnologyInformationSystemsUtil.toFlag(properties.getBoolean("projectManagementOfficeBillDsptFlag")));
			}
			
			if (properties.containsName("resourceAllocateTotalAmount"))
			{
				ps.setBigDecimal(count++, properties.getBigDecimal("resourceAllocateTotalAmount"));
			}
			
			if (properties.containsName("activeFlag"))
			{
				ps.setString(count++, TechnologyInformationSystemsUtil.toFlag(properties.getBoolean("activeFlag")));
			}

			// The id always takes the last index, optionalCount + 2, matching the single WHERE
			// placeholder.
			ps.setInt(count++, properties.getInt("projectManagementOfficeResourceAllocateId"));

			int rows = ps.executeUpdate();
			// Zero affected rows means no row has the given id, and this is reported as an
			// UpdateException rather than treated as success.
			if (rows == 0)
			{
				throw new UpdateException("No Rows Found");
			}

			// No output stream is produced for an update, so null is passed along with the row
			// count.
			queryHandler.updateComplete(null, true, rows, this, inputs);

		}
		catch (SQLException sqle)
		{
			// Unlike the insert, this method does not check any vendor error code: every SQL
			// failure becomes a QueryException.
			throw new QueryException(sqle.getMessage(), sqle);
		}
		finally
		{
			// There is no result set here, so only the statement is closed.
			closeAll(null, ps, null);
		}

	}
}
