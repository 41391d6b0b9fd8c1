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
 * Reads work orders with their vendor description, status description and the approver for one
 * sequence number. Rows come from the vendor work list, filtered either by the logged-in user with
 * one status or by a vendor code with another status, and optionally by a list of work order ids.
 * The SQL is assembled at run time, so the placeholder count varies per call.
 */
public class ReadProjectManagementOfficeWorkOrderAndVendorStatusByInputList extends AnnotatedQuery {
  /**
   *	This selector will read Project Management Office Work Order and vendor Status information for the given inputs
   *
   * <query-selector>
   *   <name>readProjectManagementOfficeWorkOrderAndVendorStatusByInputList</name>
   *   <operation>getResult</operation>
   *   <query>
   *   	<type>sql</type>
   *    	<text>
   *    		SELECT 
   *				A.PMO_WRK_ORD_ID, 
   *				A.FMS_PROJ_NBR, 
   *				A.RSRC_MGR_SYSUSR_ID, 
   *				A.PMGR_SYSUSR_ID, 
   *				E.AAPPRV_SYSUSR_ID , 
   *				D.STAT_DESC, 
   *				B.PMO_VNDR_DESC 
   *			FROM 
   *				PMO_WRK_ORD A 
   *			LEFT OUTER JOIN 
   *				PMO_WRKORD_AAPPRV E 
   *			ON A.PMO_WRK_ORD_ID = E.PMO_WRK_ORD_ID 
   *			AND E.SEQ_NBR = ?, 
   *				N_PMO_VNDR B, 
   *				N_PMO_WRKORD_STAT D, 
   *				PMO_VNDR_WRKLST F 
   *			WHERE 
   *				A.PMO_VNDR_CD = B.PMO_VNDR_CD  
   *			AND 
   *				A.PMO_WRKORD_STAT_CD = D.PMO_WRKORD_STAT_CD  
   *			AND 
   *				A.PMO_WRK_ORD_ID = F.PMO_WRK_ORD_ID  
   *			AND 
   *				A.PMO_VNDR_CD = F.PMO_VNDR_CD 
   *		</text>
   *  </query>
   *  <inputs>
   *    <parameterList>
   *      <parameter>
   *        <name>sequenceNumber</name>
   *        <type>short</type>
   *      </parameter>
   *      <parameter>
   *        <name>loggedInUserId</name>
   *        <type>String</type>
   *        <allowsNull>true</allowsNull>
   *      </parameter>
   *      <parameter>
   *        <name>workOrderStatus1</name>
   *        <type>short</type>
   *      </parameter>
   *      <parameter>
   *        <name>vendorCode</name>
   *        <type>short</type>
   *      </parameter>
   *      <parameter>
   *        <name>vendorStatus1</name>
   *        <type>short</type>
   *        <allowsNull>true</allowsNull>
   *      </parameter>
   *      <parameter>
   *        <name>workOrderStatus2</name>
   *        <type>short</type>
   *      </parameter>      
   *      <parameter>
   *        <name>projectManagementOfficeWorkOrderIdList</name>
   *        <type>int</type>
   *        <optional>true</optional>
   *      </parameter>
   *      <parameter>
   *        <name>rowsRequested</name>
   *        <optional>true</optional>
   *        <type>int</type>
   *      </parameter>                
   *    </parameterList>
   *    <list>
   *      <name>projectManagementOfficeWorkOrderIdList</name>
   *      <type>int</type>
   *    </list>
   *  </inputs>
   *  <outputs>
   *    <columnToPropertyMappings>
   *      <mapping>
   *        <column>PMO_WRK_ORD_ID</column>
   *        <property>projectManagementOfficeWorkOrderId</property>
   *      </mapping>
   *      <mapping>
   *        <column>FMS_PROJ_NBR</column>
   *        <property>fmsProjectNumber</property>
   *      </mapping>
   *      <mapping>
   *        <column>RSRC_MGR_SYSUSR_ID</column>
   *        <property>resourceManagerSystemUserId</property>
   *      </mapping>
   *      <mapping>
   *        <column>PMGR_SYSUSR_ID</column>
   *        <property>projectManagerSystemUserId</property>
   *      </mapping>
   *      <mapping>
   *        <column>AAPPRV_SYSUSR_ID</column>
   *        <property>aapprvSystemUserId</property>
   *      </mapping>
   *      <mapping>
   *        <column>STAT_DESC</column>
   *        <property>statusDescription</property>
   *      </mapping>
   *      <mapping>
   *        <column>PMO_VNDR_DESC</column>
   *        <property>projectManagementOfficeWorkOrderVendorDescription</property>
   *      </mapping>      
   *    </columnToPropertyMappings>     
   *    <propertyList>
   *      <property>
   *        <name>projectManagementOfficeWorkOrderId</name>
   *        <type>int</type>
   *      </property>
   *      <property>
   *        <name>fmsProjectNumber</name>
   *        <type>int</type>
   *      </property>
   *      <property>
   *        <name>resourceManagerSystemUserId</name>
   *        <type>String</type>
   *      </property>
   *      <property>
   *        <name>projectManagerSystemUserId</name>
   *        <type>String</type>
   *      </property>
   *      <property>
   *        <name>aapprvSystemUserId</name>
   *        <type>String</type>
   *        <allowsNull>true</allowsNull>
   *      </property>
   *      <property>
   *        <name>statusDescription</name>
   *        <type>String</type>
   *      </property>
   *      <property>
   *        <name>projectManagementOfficeWorkOrderVendorDescription</name>
   *        <type>String</type>
   *      </property>      
   *    </propertyList>
   *  </outputs>
   * </query-selector>
   */
  
  public static final String SELECT_PMO_WORK_ORD_VNDR_STATUS_SQL = "SELECT " ;
  
  /**
   * The sequence number is tested in the LEFT OUTER JOIN condition rather than in WHERE. This
   * keeps work orders with no approver row for that sequence; their AAPPRV_SYSUSR_ID comes back
   * null, which is why aapprvSystemUserId allows null.
   */
  public static final String SELECT_PMO_WORK_ORD_VNDR_STATUS_SQL2 = "\tA.PMO_WRK_ORD_ID, "
  + "\tA.FMS_PROJ_NBR, "
  + "\tA.RSRC_MGR_SYSUSR_ID, "
  + "\tA.PMGR_SYSUSR_ID, "
  + "\tE.AAPPRV_SYSUSR_ID , "
  + "\tD.STAT_DESC, "
  + "\tB.PMO_VNDR_DESC "
  + "FROM "
  + "PMO_WRK_ORD A "
  + "\tLEFT OUTER JOIN "
  + "PMO_WRKORD_AAPPRV E "
  + "\tON A.PMO_WRK_ORD_ID = E.PMO_WRK_ORD_ID "
  + "\tAND E.SEQ_NBR = ?, "
  + "\tN_PMO_VNDR B, "
  + "\tN_PMO_WRKORD_STAT D, "
  + "\tPMO_VNDR_WRKLST F "
  + "WHERE "
  + "A.PMO_VNDR_CD = B.PMO_VNDR_CD  "
  + " AND "
  + "A.PMO_WRKORD_STAT_CD = D.PMO_WRKORD_STAT_CD  "
  + " AND "
  + "A.PMO_WRK_ORD_ID = F.PMO_WRK_ORD_ID  "
  + " AND "
  + "A.PMO_VNDR_CD = F.PMO_VNDR_CD "
  ;

  
  // Query starts here
  @QuerySelector(name="readProjectManagementOfficeWorkOrderAndVendorStatusByInputList", operation=QueryMethod.getResult)
  
  // Query Inputs
  @InputQueryParams(value={
		  @QueryParam(name="sequenceNumber", type=ParamType.SHORT)
		  , @QueryParam(name="loggedInUserId", type=ParamType.STRING, allowsNull=true)
		  , @QueryParam(name="workOrderStatus1", type=ParamType.SHORT) 
		  , @QueryParam(name="vendorCode",type=ParamType.SHORT)
		  , @QueryParam(name="vendorStatus1",type=ParamType.SHORT,allowsNull = true) 
		  , @QueryParam(name="workOrderStatus2",type=ParamType.SHORT)
		  , @QueryParam(name="projectManagementOfficeWorkOrderIdList",type=ParamType.LIST, optional = true)
		  , @QueryParam(name="rowsRequested",type=ParamType.INT, optional = true)
		  })
  
  
  // Inputs are a List
  @ListQueryParams(value=@ListDef(name="projectManagementOfficeWorkOrderIdList", type=ParamType.INT, target = ParamTarget.INPUT))
  
  
  // Query Outputs
  @OutputQueryParams(value={
		  @QueryParam(name="projectManagementOfficeWorkOrderId", type=ParamType.INT)
		  , @QueryParam(name="fmsProjectNumber", type=ParamType.INT)
		  , @QueryParam(name="resourceManagerSystemUserId", type=ParamType.STRING)
		  , @QueryParam(name="projectManagerSystemUserId", type=ParamType.STRING)
		  , @QueryParam(name="aapprvSystemUserId", type=ParamType.STRING,allowsNull=true)
		  , @QueryParam(name="statusDescription",type=ParamType.STRING)
		  , @QueryParam(name="projectManagementOfficeWorkOrderVendorDescription", type=ParamType.STRING)
		  })
  
  
  // Mapping between the SQL columns and the inputs/outputs
  @ColMap(value={
			@Mapping(name="projectManagementOfficeWorkOrderId",column="PMO_WRK_ORD_ID")
			, @Mapping(name="fmsProjectNumber",column="FMS_PROJ_NBR")
			, @Mapping(name="resourceManagerSystemUserId",column="RSRC_MGR_SYSUSR_ID")
			, @Mapping(name="projectManagerSystemUserId",column="PMGR_SYSUSR_ID")
			, @Mapping(name="aapprvSystemUserId",column="AAPPRV_SYSUSR_ID")
			, @Mapping(name="statusDescription", column="STAT_DESC")
			, @Mapping(name="projectManagementOfficeWorkOrderVendorDescription", column = "PMO_VNDR_DESC")
			
			}
		)
  
  @QueryDescription(value="This selector will read Project Management Office Work Order and vendor Status information for the given inputs ")

  @QuerySQL(value="SELECT_PMO_WORK_ORD_VNDR_STATUS_SQL")
  
  public void readProjectManagementOfficeWorkOrderAndVendorStatusByInputList(DAOConnection daoConn, 
  		QueryHandler queryHandler,
  		Connection conn,
  		final Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
	  
    ResultsStream resultsStream = null;
    ResultSet rs = null;
    PreparedStatement ps = null;
    
    StringBuilder query = new StringBuilder(SELECT_PMO_WORK_ORD_VNDR_STATUS_SQL);
    // Placeholder 1 is always E.SEQ_NBR in the join, so the optional and later parameters start at
    // 2.
    int count = 2;
    // A value of 0 means no TOP clause is added.
    int rowsRequested = 0;
    
    
	 
    try {
      outputDebugDetails(daoConn, inputs);
      NVStream properties = inputs.getNVStream();
      
      // TOP has to sit between "SELECT " and the column list, so it is appended before SQL2. For
      // example, rowsRequested 50 yields "SELECT  TOP 50 \tA.PMO_WRK_ORD_ID, ...". It is inlined
      // rather than bound, and only an int of at least 1 gets here.
      if(properties.containsName("rowsRequested")){
			rowsRequested = properties.getInt("rowsRequested");
			
			// TOP 0 or a negative count is rejected before any SQL runs.
			if(rowsRequested < 1 ){
			    throw new ValidationException("value must be greater than 0", "rowsRequested");
			}	
			// Appending the rowsRequested to the query 
			query.append(new StringBuilder(" TOP ").append(rowsRequested).append(" ").toString());
		}
		
		// SQL2 ends inside the WHERE clause, so every fragment appended after it must start with
		// AND.
		query.append(SELECT_PMO_WORK_ORD_VNDR_STATUS_SQL2);
		
		// Appending logged in user to the query
		query.append(TechnologyInformationSystemsUtil.generateIsNullOrParameter(" AND (( F.VODR_MGR_SYSUSR_ID ", "loggedInUserId", properties.wasNull("loggedInUserId")));
		// This opens the grouping "AND (( user branch ) OR ( vendor branch ))". The user branch
		// pairs VODR_MGR_SYSUSR_ID with workOrderStatus1; the vendor branch pairs vendorCode with
		// workOrderStatus2.
		query.append(" and A.PMO_WRKORD_STAT_CD = ?  ");
		
		// VendorWorkList stuff
		query.append(" ) OR ( F.PMO_VNDR_CD = ? ");
		// This opens one more parenthesis around the vendor status test. The three closers at line
		// 298 balance it, the OR branch and the outer group.
		query.append(TechnologyInformationSystemsUtil.generateIsNullOrParameter(" AND ( F.PMO_VNDR_STAT_CD   ", "vendorStatus1", properties.wasNull("vendorStatus1")));
		
		// After this the parentheses are balanced: 4 opened and 4 closed in total.
		query.append(" AND A.PMO_WRKORD_STAT_CD = ? ) ))");
		
		// This stays null when the list is not supplied. The binding loop below repeats the same
		// containsName test, so both checks must stay identical.
		List<Integer> projectManagementOfficeWorkOrderIdList = null;
		
		if(properties.containsName("projectManagementOfficeWorkOrderIdList")){
			
			// Generating the In clause for the project Management Office Work Order Id's
			projectManagementOfficeWorkOrderIdList = (List<Integer>) properties.getList("projectManagementOfficeWorkOrderIdList");
			// Each element is checked before the clause is built. A null Integer would otherwise
			// fail on unboxing at setInt below.
			for(Integer item: projectManagementOfficeWorkOrderIdList){
				checkPropertyIsNull("projectManagementOfficeWorkOrderIdList", item);
			}
			
			// An empty list throws in generateInClause instead of dropping the filter. Ids [7, 9]
			// add "AND A.PMO_WRK_ORD_ID IN  ( ?, ? ) ", and a single id adds "AND A.PMO_WRK_ORD_ID
			// = ?".
			query.append(generateInClause(projectManagementOfficeWorkOrderIdList, " AND A.PMO_WRK_ORD_ID ", "projectManagementOfficeWorkOrderIdList",false));
		}
		
		
      // create the prepared statement
	  ps = conn.prepareStatement(query.toString());
	  
	  // Setting up the parameters
	  ps.setShort(1, properties.getShort("sequenceNumber"));
	  
	  // The binds must follow the placeholder order in the text: sequence, user (only when not
	  // null), status1, vendor code, vendor status (only when not null), status2, then the ids.
	  // With both nullables null and two ids that is positions 1 to 6; with both present it is 1
	  // to 8. The nullable values are bound only when present, so the generated fragments must
	  // carry a placeholder only in that case.
	  if(!properties.wasNull("loggedInUserId")){
		  ps.setString(count++, properties.getString("loggedInUserId"));
	  }
	  
	  ps.setShort(count++, properties.getShort("workOrderStatus1"));
	  ps.setShort(count++, properties.getShort("vendorCode"));
	  
	  if(!properties.wasNull("vendorStatus1")){
		  ps.setShort(count++, properties.getShort("vendorStatus1"));
	  }
	  
	  ps.setShort(count++, properties.getShort("workOrderStatus2"));
	  
	  
	  // The ids are bound in list order, matching the placeholders that generateInClause emitted
	  // for the same list.
	  if(properties.containsName("projectManagementOfficeWorkOrderIdList")){
		  // Setting up the parameters for the In Clause
		  for(Integer item: projectManagementOfficeWorkOrderIdList){
			  ps.setInt(count++, item);
		  }
	   }
	  
      rs = ps.executeQuery();
      
      resultsStream = new ResultsStream(inputs, rs, outputColumnMap);
      // The handler consumes the stream before finally closes it.
      queryHandler.handleResults(resultsStream, this, inputs);
      
    } catch (SQLException sqle) {
      // The SQLException is kept as the cause.
      throw new QueryException(sqle.getMessage(), sqle);
    } finally {
      // This runs on success and on failure. Any of the three may still be null if the failure
      // came before it was created.
      closeAll(rs, ps, resultsStream);
    }
  }
  
  /**
   * Utility method for generating the In Clause with one placeholder per list element.
   * 
   * 
	 * @param inList
	 *            - the list of values to put inside the IN clause - Any elements in this list
	 *            are <i> ignored </i> because the caller do not put the values in.
	 *            ||Requirement - The calling function has to set the table column name in table alias
	 *            For example, A.CNS_VC
	 * @param columnName
	 *            - the column name to be checked for containment in the IN clause
	 * @param propertyName
	 *            - the input property name, used for error reporting
	 * @param negation
	 *            - true to perform a NOT IN, false to perform an IN
	 * @return String - a in( .., ... ..) or notin(...). This string has to be appended to the prepared source sql string
	 * @throws ValidationException
	 *             - regardless of the necessity of a NOT clause, if the inList is null
	 *             or if the inList has no elements, or if the column name is null or
	 *             empty
	 */
  public static String generateInClause(final List<?> inList, String columnName,
			final String propertyName, final boolean negation) throws ValidationException {
		// Builds "column = ?", "column IN ( ?, ... )" or their negations, with one placeholder per
		// element. The element values are never written into the SQL; the caller binds them.
		final StringBuilder inClause = new StringBuilder();
		// The checks run in this order, so a null or empty list is reported before a bad column
		// name.
		if (inList == null) {
			throw new ValidationException("Property " + propertyName + " is null", propertyName);
		}
		if (inList.size() == 0) {
			throw new ValidationException("Input List is empty for column name", propertyName);
		}
		if (columnName == null) {
			throw new ValidationException("No column name specified", propertyName);
		}
        // After trimming, a name made only of blanks counts as empty. Leading and trailing spaces
        // are also dropped from the returned text.
        columnName = columnName.trim();
		if ("".equals(columnName)) {
			throw new ValidationException("Column name is empty", propertyName);
		}
		inClause.append(columnName);
		if (!negation) {
			// A single value uses = or != and needs no parentheses.
			if (inList.size() == 1) {
				inClause.append(" = ");
			} else {
				inClause.append(" IN ");
			}
		} else {
			if (inList.size() == 1) {
				inClause.append(" != ");
			} else {
				inClause.append(" NOT IN ");
			}
		}
		// The parentheses are added only for two or more values, matching the IN / NOT IN choice
		// above.
		if (inList.size() > 1) {
			inClause.append(" ( ");
		}
		// For 3 elements this emits "?, ?, ?".
		for (int i = 0; i < inList.size(); i++) {
			if (i > 0) {
				inClause.append(", ?");
			} else {
				inClause.append("?");
			}
		}
		if (inList.size() > 1) {
			inClause.append(" ) ");
		}
		return inClause.toString();
	}
}
