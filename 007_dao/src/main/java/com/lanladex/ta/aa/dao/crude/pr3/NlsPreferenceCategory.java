/*
 * Creates, deletes and partly updates rows of N_PREF_CTGRY, each keyed by preference category code
 * plus language code. Each selector method reads its inputs from the caller's name/value stream
 * and checks string lengths against fixed limits through stringValidate. It then binds the values
 * to a prepared statement, runs it and reports the row count to the query handler. Updates build
 * their SET clause at run time from whichever optional fields were supplied, so the placeholder
 * order depends on the input. SQL errors are wrapped in DAO exceptions, and the statement is
 * closed in a finally block.
 */
package com.lanladex.ta.aa.dao.crude.pr3;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;

public class NlsPreferenceCategory extends AnnotatedQuery {

// Type: CREATE	
	private static final String CREATE_SQL_TEXT = 
		"INSERT INTO N_PREF_CTGRY \t" +
		"( PREF_CTGRY_CD \t,LANG_CD \t,LAST_UPD_TS \t,LAST_UPD_SYSUSR_ID \t" +
		",D_CTGRY_CD \t,S_CTGRY_DESC \t,CTGRY_DESC ) VALUES ( ?, ?, CURRENT_TIMESTAMP, ?, ?, ?, ? ) ";
	
	/**
	 * Inserts one category row from five required inputs. LAST_UPD_TS comes from CURRENT_TIMESTAMP
	 * and LAST_UPD_SYSUSR_ID from getLastUpdateUserID, not from the inputs.
	 */
	@QuerySelector(name = "createNlsPreferenceCategory", operation = QueryMethod.insertObject)
	@InputQueryParams({
		@QueryParam(name = "preferenceCategoryCode", type = ParamType.INT, allowsNull = false, optional = false),
		@QueryParam(name = "languageCode", type = ParamType.STRING, allowsNull = false, optional = false),
		@QueryParam(name = "displayCategoryCode", type = ParamType.STRING, allowsNull = false, optional = false),
		@QueryParam(name = "shortCategoryDescription", type = ParamType.STRING, allowsNull = false, optional = false),
		@QueryParam(name = "categoryDescription", type = ParamType.STRING, allowsNull = false, optional = false),
	})
	@QuerySQL("CREATE_SQL_TEXT")
	public void createResults(DAOConnection daoConn, QueryHandler queryHandler, java.sql.Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {

		PreparedStatement ps = null;
		int rows = 0;
		
		// count is the next 1-based JDBC placeholder index, advanced after each bind so the six
		// binds fill the six ? marks of CREATE_SQL_TEXT in order.
		int count = 1;
        		
		try {
			this.outputDebugDetails(daoConn, inputs);
			String sqlText = CREATE_SQL_TEXT;
	
			//Get the property list from the NVStream
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			
        	
    		Integer preferenceCategoryCode = properties.getInt("preferenceCategoryCode");
    		String languageCode = properties.getString("languageCode");
    		// The length limits are languageCode 5, displayCategoryCode 10,
    		// shortCategoryDescription 20 and categoryDescription 150. The length check runs first
    		// and lets null through, so a null value reaches checkPropertyIsNull rather than
    		// failing here.
    		stringValidate("languageCode", 5, languageCode);
    		checkPropertyIsNull("languageCode", languageCode);
    		String displayCategoryCode = properties.getString("displayCategoryCode");
    		stringValidate("displayCategoryCode", 10, displayCategoryCode);
    		checkPropertyIsNull("displayCategoryCode", displayCategoryCode);
    		String shortCategoryDescription = properties.getString("shortCategoryDescription");
    		stringValidate("shortCategoryDescription", 20, shortCategoryDescription);
    		checkPropertyIsNull("shortCategoryDescription", shortCategoryDescription);
    		String categoryDescription = properties.getString("categoryDescription");
    		stringValidate("categoryDescription", 150, categoryDescription);
    		checkPropertyIsNull("categoryDescription", categoryDescription);

			// Every input is read and validated before the statement is prepared, so a
			// ValidationException leaves ps null for closeAll.
			ps = conn.prepareStatement(sqlText);

    		ps.setInt(count++, preferenceCategoryCode);
    		ps.setString(count++, languageCode); 
    		ps.setString(count++, getLastUpdateUserID());
    		ps.setString(count++, displayCategoryCode); 
    		ps.setString(count++, shortCategoryDescription); 
			ps.setString(count++, categoryDescription); 

			rows = ps.executeUpdate();

			queryHandler.insertComplete(null, true, rows, this, inputs);
		} catch (SQLException sqle) {
			// Only this error code becomes InsertException; all other SQL failures become
			// QueryException.
			if (sqle.getErrorCode() == -803) { //duplicate row error for DB2
				throw new InsertException(sqle.getMessage(), sqle);
			} else {
				throw new QueryException(sqle.getMessage(), sqle);
			}
		} finally {
			super.closeAll(null, ps, null);

		}
	}
	
// Type: DELETE	
	private static final String DELETE_SQL_TEXT = "DELETE FROM N_PREF_CTGRY WHERE PREF_CTGRY_CD = ?  \tAND LANG_CD = ?  ";
	
	/**
	 * Deletes the one row matching both key parts. A key with no row is not an error here: the
	 * zero count goes to deleteComplete.
	 */
	@QuerySelector(name = "deleteNlsPreferenceCategory", operation = QueryMethod.deleteObject)
	@InputQueryParams({
		@QueryParam(name = "preferenceCategoryCode", type = ParamType.INT, allowsNull = false, optional = false),
		@QueryParam(name = "languageCode", type = ParamType.STRING, allowsNull = false, optional = false),
	})
	@QuerySQL("DELETE_SQL_TEXT")
	public void deleteResults(DAOConnection daoConn, QueryHandler queryHandler, java.sql.Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
		PreparedStatement ps = null;
		int rows = 0;
	    int count = 1;
        		
		try {
			this.outputDebugDetails(daoConn, inputs);
	
			//Get the property list from the NVStream
			NVStream properties = inputs.getNVStream();
			inputs.getSelector().getQualifiers();
			

    		Integer preferenceCategoryCode = properties.getInt("preferenceCategoryCode");
    		String languageCode = properties.getString("languageCode");
    		stringValidate("languageCode", 5, languageCode);
    		checkPropertyIsNull("languageCode", languageCode);

			ps = conn.prepareStatement(DELETE_SQL_TEXT);

			ps.setInt(count++, preferenceCategoryCode);
			ps.setString(count++, languageCode); 

			rows = ps.executeUpdate();

			queryHandler.deleteComplete(null, true, rows, this, inputs);
		} catch (SQLException sqle) {
			// Unlike create, no error code is singled out; every SQLException becomes
			// QueryException.
			throw new QueryException(sqle.getMessage(), sqle);

		} finally {
			super.closeAll(null, ps, null);

		}
	}	
	
// Type: UPDATE	
	private static final String UPDATE_SQL_TEXT = 
		"UPDATE N_PREF_CTGRY SET {0}  " +
		"\t,LAST_UPD_TS = CURRENT_TIMESTAMP " +
		"\t,LAST_UPD_SYSUSR_ID = ? " +
		"WHERE PREF_CTGRY_CD = ?  " +
		"\tAND LANG_CD = ? ";
	
	/**
	 * Changes only the descriptive columns the caller supplied, always restamping LAST_UPD_TS and
	 * LAST_UPD_SYSUSR_ID, for the row chosen by both keys. The key columns are never in the SET
	 * clause, so they cannot be changed.
	 */
	@QuerySelector(name = "updateNlsPreferenceCategory", operation = QueryMethod.updateObject)
	@InputQueryParams({
		@QueryParam(name = "preferenceCategoryCode", type = ParamType.INT, allowsNull = false, optional = false),
		@QueryParam(name = "languageCode", type = ParamType.STRING, allowsNull = false, optional = false),
		@QueryParam(name = "displayCategoryCode", type = ParamType.STRING, allowsNull = false, optional = true),
		@QueryParam(name = "shortCategoryDescription", type = ParamType.STRING, allowsNull = false, optional = true),
		@QueryParam(name = "categoryDescription", type = ParamType.STRING, allowsNull = false, optional = true),
	})
	@QuerySQL("UPDATE_SQL_TEXT")
    public void updateResults(DAOConnection daoConn, QueryHandler queryHandler, java.sql.Connection conn, Inputs inputs, ColumnMap outputColumnMap) throws QueryException {
        
		PreparedStatement ps = null;
		// Collects one " ,COLUMN = ? " fragment per supplied optional field, always in the order
		// display code, short description, description.
		String setStatements = "";
		int rows = 0;
		boolean hasInput = false;
		
// store the count of parms in case any are null	
	    int count = 1;
	    
	    String displayCategoryCode = null;
	    String shortCategoryDescription = null;
	    String categoryDescription = null;
        		
        try {

    		this.outputDebugDetails(daoConn, inputs);
    		
    		//Get the property list from the NVStream
    		NVStream properties = inputs.getNVStream();
    		inputs.getSelector().getQualifiers();

    		// containsName tests presence, so an omitted field leaves its column unchanged, while
    		// a field present with a null value goes to checkPropertyIsNull.
    		if (properties.containsName("displayCategoryCode")) {
    			displayCategoryCode = properties.getString("displayCategoryCode");
    			checkPropertyIsNull("displayCategoryCode", displayCategoryCode);
    			stringValidate("displayCategoryCode", 10, displayCategoryCode);
    			setStatements = setStatements + " ,D_CTGRY_CD = ? ";
    			hasInput = true;
    		}

    		if (properties.containsName("shortCategoryDescription")) {
    			shortCategoryDescription = properties.getString("shortCategoryDescription");
    			checkPropertyIsNull("shortCategoryDescription", shortCategoryDescription);
    			stringValidate("shortCategoryDescription", 20, shortCategoryDescription);
    			setStatements = setStatements + " ,S_CTGRY_DESC = ? ";
    			hasInput = true;
    		}

    		if (properties.containsName("categoryDescription")) {
    			categoryDescription = properties.getString("categoryDescription");
    			checkPropertyIsNull("categoryDescription", categoryDescription);
    			stringValidate("categoryDescription", 150, categoryDescription);
    			setStatements = setStatements + " ,CTGRY_DESC = ? ";
    			hasInput = true;
    		}

    		Integer preferenceCategoryCode = properties.getInt("preferenceCategoryCode");
    		String languageCode = properties.getString("languageCode");
    		stringValidate("languageCode", 5, languageCode);
    		checkPropertyIsNull("languageCode", languageCode);
    		
            // The key inputs are validated before this test. With no optional field, setStatements
            // is empty and substring(2) below would throw, so the request is rejected here with a
            // QueryException first.
            if (!hasInput) {
                throw new QueryException("No update columns specified");
            }
            
            // Drops the leading " ," of the first fragment so it can follow SET. For example, with
            // only shortCategoryDescription, " ,S_CTGRY_DESC = ? " becomes " S_CTGRY_DESC = ? ".
            setStatements = " " + setStatements.substring(2) ;
            // MessageFormat puts the clause in place of {0}. The template has no single quotes or
            // other braces, so the rest of it passes through unchanged.
            String sqlText = MessageFormat.format(UPDATE_SQL_TEXT, new Object[]{setStatements});

            ps = conn.prepareStatement(sqlText);
            // Values are bound in the same order their fragments were appended, then the user id
            // and the two key parts fill the last three placeholders. With all three fields
            // supplied, the keys land on 5 and 6; with one field, the keys land on 3 and 4.
            if (displayCategoryCode != null) {
            	ps.setString(count++, displayCategoryCode); 
            }
            if (shortCategoryDescription != null) {
            	ps.setString(count++, shortCategoryDescription); 
            }
            if (categoryDescription != null) {
            	ps.setString(count++, categoryDescription); 
            }
            
            ps.setString(count++, getLastUpdateUserID());
            ps.setInt(count++, preferenceCategoryCode);
            ps.setString(count++, languageCode);
            
            rows = ps.executeUpdate();

            // An unmatched key is raised as UpdateException instead of reaching updateComplete
            // with zero. It is thrown inside the try but is not an SQLException, so the catch
            // below does not rewrap it.
            if (rows == 0) {
                throw new UpdateException("No Rows Found");
            }

            queryHandler.updateComplete(null, true, rows, this, inputs);

        } catch (SQLException sqle) {
            throw new QueryException(sqle.getMessage(), sqle);
        } finally {
            super.closeAll(null, ps, null);
        }
	}
	
// Type: Validation - String Length
    private static void stringValidate(String businessName, int length, String stringValue) throws ValidationException{
        // Null, or any string up to the limit, passes. A longer string fails with a
        // ValidationException naming the field: "en-US" (5 chars) passes the languageCode limit of
        // 5, while "en-USA" (6 chars) fails.
        if (stringValue != null && stringValue.length() > length) {
        	throw new ValidationException("text \"" + stringValue + "\" longer than allowed length of " +length, businessName);
        }
    }		
    
	
}	
// end-of-class
