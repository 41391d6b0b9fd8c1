/*
 * Inserts one MERC_CTG_USER_REL row linking a merchandise category ID and an application user ID,
 * with an optional role code and the current user as last updater. Both IDs are length-checked and
 * null-checked before the statement is prepared; the role code may be null. After the insert, the
 * row count goes to the QueryHandler, SQL errors are mapped by error code, and the statement is
 * closed in the finally block.
 */
package com.lanladex.ta.aa.dao;

import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.PropertyNotFoundException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * This class inserts a row into MERC_CTG_USER_REL
 * 
 */
public class CreateMerchandiseClassCategoryUserRelationship extends
		AnnotatedQuery {

	/**
	 * There are four placeholders in column order, and LAST_UPD_TS is filled by CURRENT_TIMESTAMP,
	 * so the fourth parameter binds APPL_ROLE_CD.
	 */
	private static final String SQL_TEXT = 
			"INSERT INTO MERC_CTG_USER_REL ( "
			+ "\t MERC_CTGRY_ID "
			+ "\t,APPL_USER_ID "
			+ "\t,LAST_UPD_SYSUSR_ID "
			+ "\t,LAST_UPD_TS "
			+ "\t,APPL_ROLE_CD "
			+ ") VALUES ( ?, ?, ?, CURRENT_TIMESTAMP, ? ) "
			;
	
	/**
	 * This method inserts a row into MERC_CTG_USER_REL
	 * 
	 * @param daoConnection
	 * @param queryHandler
	 * @param conn
	 * @param inputs
	 * @param outputColumnMap
	 * 
	 */
	@QuerySelector(name="createMerchandiseClassCategoryUserRelationship", operation=QueryMethod.insertObject)
	@InputQueryParams(value={
			 @QueryParam (name="merchandiseClassCategoryId" , type=ParamType.STRING, allowsNull=false, optional=false)
			,@QueryParam (name="applicationUserId"         , type=ParamType.STRING, allowsNull=false, optional=false)
			,@QueryParam (name="applicationRoleCode"       , type=ParamType.INT,    allowsNull=true, optional=false)
		})
	public void createResults(
			 DAOConnection daoConnection
			,QueryHandler queryHandler
			,Connection conn
			,Inputs inputs
			,ColumnMap outputColumnMap
			) throws QueryException {
		PreparedStatement ps = null;
		// Incremented with each bind, so the setters must follow the placeholder order from 1 to
		// 4.
		int paramId = 1;
		try{
			outputDebugDetails(daoConnection, inputs);
			
			// Hand off the data
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			String merchandiseClassCategoryId = properties.getString("merchandiseClassCategoryId");
			// The length check runs before the null check, and stringValidate lets null through,
			// so a missing ID still reaches checkPropertyIsNull, while "12345" exceeds the
			// 4-character limit and throws ValidationException.
			stringValidate("merchandiseClassCategoryId", 4, merchandiseClassCategoryId);
			checkPropertyIsNull("merchandiseClassCategoryId",merchandiseClassCategoryId);
			String applicationUserId = properties.getString("applicationUserId");
			stringValidate("applicationUserId", 150, applicationUserId);
			checkPropertyIsNull("applicationUserId",applicationUserId);
			// The role code is cast straight to Integer and may be null; setValueOrNull binds it
			// with INTEGER as the SQL type.
			Integer applicationRoleCode = (Integer)properties.getObject("applicationRoleCode");
			
			ps = conn.prepareStatement(SQL_TEXT);
			
			ps.setString(paramId++, merchandiseClassCategoryId);
			ps.setString(paramId++, applicationUserId);
			ps.setString(paramId++, getLastUpdateUserID());
			setValueOrNull(ps, paramId++, applicationRoleCode, Types.INTEGER);
			
			int rows = ps.executeUpdate();
			queryHandler.insertComplete(null, true, rows, this,inputs);
		}catch (SQLException sqle){
			int sqlErrorId = sqle.getErrorCode();
			if (sqlErrorId == -803){
				throw new InsertException(sqle.getMessage(), sqle);
			}else{
				throw new QueryException(sqle.getMessage(), sqle);
			}
		}finally{// put this in finally block so resources are released

			closeAll(null, ps, null);

		}
	}
	
	private static void stringValidate(String businessName, int length,  String stringValue) throws PropertyNotFoundException, ValidationException {
		// Counts Java characters rather than database bytes, and the message carries the offending
		// text, the limit and the business name.
		if (stringValue != null && stringValue.length() > length) {
		 	throw new ValidationException("text \"" + stringValue + "\" longer than allowed length of " + length, businessName);
		}
	 
	}
	
}
