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
 * Reads the work orders of one FMS project number, with vendor description, status description and
 * the approver for one sequence number. The SQL is fixed, so the placeholder count is always 2.
 */
public class ReadProjectManagementOfficeWorkOrderByInputList extends AnnotatedQuery{
	
	   /**
	   * This selector reads the project management office work order information for FMS Project Number  
	   * select results
	   *
	   * <query-selector>
	   * <name>readProjectManagementOfficeWorkOrderByFmsProjectNumber</name>
	   * <operation>getResult</operation>
	   * <query>
	   *  <type>sql</type>
	   *  <text>
	   *  	SELECT 
		   *		A.PMO_WRK_ORD_ID, 
		   *		A.RSRC_MGR_SYSUSR_ID, 
		   *		B.PMO_VNDR_DESC, 
		   *		A.PMGR_SYSUSR_ID, 
		   *		C.AAPPRV_SYSUSR_ID,
		   *	  	D.STAT_DESC 
		   *	FROM 
		   *		PMO_WRK_ORD A WITH (NOLOCK) 
		   *	LEFT OUTER JOIN 
		   *		PMO_WRKORD_AAPPRV C WITH (NOLOCK) 
		   *	ON A.PMO_WRK_ORD_ID = C.PMO_WRK_ORD_ID AND C.SEQ_NBR = ?, 
		   *		N_PMO_VNDR B WITH (NOLOCK), 
		   *		N_PMO_WRKORD_STAT D WITH (NOLOCK) 
		   *	WHERE 
		   *		A.PMO_VNDR_CD = B.PMO_VNDR_CD 
		   *	AND 
		   *		A.PMO_WRKORD_STAT_CD = D.PMO_WRKORD_STAT_CD 
		   *	AND 
		   *		A.FMS_PROJ_NBR = ?
	   *  </text>
	   * </query>
	   * <inputs>
	   *  <parameterList>
	   *   <parameter>
	   *    <name>sequenceNumber</name>
	   *    <type>short</type>
	   *   </parameter>
	   *   <parameter>
	   *    <name>fmsProjectNumber</name>
	   *    <type>int</type>
	   *   </parameter> 
	   *  </parameterList>
	   * </inputs>
	   * <outputs>
	   *  <columnToPropertyMappings>
	   *   <mapping>
	   *    <column>PMO_WRK_ORD_ID</column>
	   *    <property>projectManagementOfficeWorkOrderId</property>
	   *   </mapping> 
	   *   <mapping>
	   *    <column>RSRC_MGR_SYSUSR_ID</column>
	   *    <property>resourceManagerSystemUserId</property>
	   *   </mapping>
	   *   <mapping>
	   *    <column>PMO_VNDR_DESC</column>
	   *    <property>projectManagementOfficeVendorDescription</property>
	   *   </mapping> 
	   *   <mapping>
	   *    <column>PMGR_SYSUSR_ID</column>
	   *    <property>projectManagerSystemUserId</property>
	   *   </mapping> 
	   *   <mapping>
	   *    <column>AAPPRV_SYSUSR_ID</column>
	   *    <property>aapprvSystemUserId</property>
	   *   </mapping>
	   *   <mapping>
	   *    <column>STAT_DESC</column>
	   *    <property>statusDescription</property>
	   *   </mapping> 
	   *  </columnToPropertyMappings>
	   *  <propertyList>
	   *   <property>
	   *    <name>projectManagementOfficeWorkOrderId</name>
	   *    <type>int</type>
	   *   </property> 
	   *   <property>
	   *    <name>resourceManagerSystemUserId</name>
	   *    <type>String</type>
	   *   </property>
	   *   <property>
	   *    <name>projectManagementOfficeVendorDescription</name>
	   *    <type>String</type>
	   *   </property>
	   *   <property>
	   *    <name>projectManagerSystemUserId</name>
	   *    <type>String</type>
	   *   </property> 
	   *   <property>
	   *    <name>aapprvSystemUserId</name>
	   *    <type>String</type>
	   *    <allowsNull>true</allowsNull>
	   *   </property>
	   *   <property>
	   *    <name>statusDescription</name>
	   *    <type>String</type>
	   *   </property>  
	   *  </propertyList>
	   * </outputs>
	   *</query-selector>
	   */
	
	public static final String SELECT_PMO_WRK_ORD_SQL = "SELECT A.PMO_WRK_ORD_ID, "
			+ " A.RSRC_MGR_SYSUSR_ID, "
			+ " B.PMO_VNDR_DESC, "
			+ " A.PMGR_SYSUSR_ID, "
			+ " C.AAPPRV_SYSUSR_ID, "
			+ " D.STAT_DESC "
			+ "FROM "
			+ "PMO_WRK_ORD A WITH (NOLOCK) "
			+ " LEFT OUTER JOIN "
			+ "PMO_WRKORD_AAPPRV C WITH (NOLOCK) "
			+ " ON A.PMO_WRK_ORD_ID = C.PMO_WRK_ORD_ID AND C.SEQ_NBR = ?, "
			+ " N_PMO_VNDR B WITH (NOLOCK), "
			+ " N_PMO_WRKORD_STAT D WITH (NOLOCK) "
			+ "WHERE "
			+ "A.PMO_VNDR_CD = B.PMO_VNDR_CD "
			+ " AND"
			+ " A.PMO_WRKORD_STAT_CD = D.PMO_WRKORD_STAT_CD "
			+ " AND"
			+ " A.FMS_PROJ_NBR = ? "
			;
	
	/**
	 * Reads the work orders of the given FMS project number.
	 * 
	 * @param daoConn - database connection
	 * @param queryHandler - The query handler object to be used to properly parse dynamic queries
	 * @param conn the connection object
	 * @param inputs the user inputs
	 * @param outputColumnMap the output columns we will need to return
	 * @throws QueryException
	 */
	@QuerySelector(name = "readProjectManagementOfficeWorkOrderByFmsProjectNumber", operation = QueryMethod.getResult)
	@InputQueryParams(value = {
			@QueryParam(name = "sequenceNumber", type = ParamType.SHORT),
			@QueryParam(name = "fmsProjectNumber", type = ParamType.INT) })
	
	@OutputQueryParams(value = {
			@QueryParam(name = "projectManagementOfficeWorkOrderId", type = ParamType.INT),
		    @QueryParam(name = "resourceManagerSystemUserId", type = ParamType.STRING),
		    @QueryParam(name = "projectManagementOfficeVendorDescription",type = ParamType.STRING),
		    @QueryParam(name = "projectManagerSystemUserId", type = ParamType.STRING),
		    @QueryParam(name = "aapprvSystemUserId", type = ParamType.STRING,allowsNull=true),
		    @QueryParam(name = "statusDescription", type = ParamType.STRING) })

	
	@ColMap(value = {
				@Mapping(name = "projectManagementOfficeWorkOrderId", column = "PMO_WRK_ORD_ID"),
				@Mapping(name = "resourceManagerSystemUserId", column = "RSRC_MGR_SYSUSR_ID"),
				@Mapping(name = "projectManagementOfficeVendorDescription", column = "PMO_VNDR_DESC"),
				@Mapping(name = "projectManagerSystemUserId", column = "PMGR_SYSUSR_ID"),
				@Mapping(name = "aapprvSystemUserId", column = "AAPPRV_SYSUSR_ID"),
				@Mapping(name = "statusDescription", column = "STAT_DESC")
				})

	@QueryDescription(value = " This selector reads the project management office work order information for FMS Project Number ")

	@QuerySQL(value = "SELECT_PMO_WRK_ORD_SQL")

	public void readProjectManagementOfficeWorkOrderByFmsProjectNumber(DAOConnection daoConn, QueryHandler queryHandler, 
			  		  Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		ResultsStream resultsStream = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		
		try {

			outputDebugDetails(daoConn, inputs);
			NVStream properties = inputs.getNVStream();

			// WITH (NOLOCK) reads without taking shared locks, so rows from uncommitted
			// transactions may be returned. The sequence test sits in the LEFT JOIN condition.
			// Work orders without an approver row for that sequence are still returned, with
			// AAPPRV_SYSUSR_ID null, which is why aapprvSystemUserId allows null.
			ps = conn.prepareStatement(SELECT_PMO_WRK_ORD_SQL);
			// Placeholder 1 is C.SEQ_NBR in the join and placeholder 2 is A.FMS_PROJ_NBR. The
			// binds must keep this order.
			int position = 1;
			ps.setShort(position++, properties.getShort("sequenceNumber"));
			ps.setInt(position++, properties.getInt("fmsProjectNumber"));
			
			// There is no row limit, so every work order of the project is returned.
			rs = ps.executeQuery();

			resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
			// The handler consumes the stream before finally closes it.
			queryHandler.handleResults(resultsStream, this, inputs);

		} catch (SQLException sqle) {
			// The SQLException is kept as the cause.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			// This runs on success and on failure. Arguments not yet created are still null.
			closeAll(rs, ps, resultsStream);
		}
	}
}
