/*
 * Inserts and updates rows of ENT_CTRL, keyed by entity name and entity id element name. The
 * create path checks string lengths (18 or 24 characters), requires entityName and
 * lastUpdateProgramId, turns the Boolean flags into Y or N through toFlag, and binds thirteen
 * placeholders with a running index. The update path builds its SET list only from the input names
 * present, formats that list into UPDATE_SQL_TEXT, and binds the values in the same order, then
 * the user id and the two keys. An update that matches no row fails, and both methods close their
 * statement in finally.
 */
package com.lanladex.ta.aa.dao.crude;

import com.lanladex.ta.aa.dao.ColumnMap;
import com.lanladex.ta.aa.dao.DAOConnection;
import com.lanladex.ta.aa.dao.Inputs;
import com.lanladex.ta.aa.dao.NVStream;
import com.lanladex.ta.aa.dao.QueryHandler;
import com.lanladex.ta.aa.dao.annotations.AnnotatedQuery;
import com.lanladex.ta.aa.dao.annotations.InputQueryParams;
import com.lanladex.ta.aa.dao.annotations.ParamType;
import com.lanladex.ta.aa.dao.annotations.QueryDescription;
import com.lanladex.ta.aa.dao.annotations.QueryMethod;
import com.lanladex.ta.aa.dao.annotations.QueryParam;
import com.lanladex.ta.aa.dao.annotations.QuerySQL;
import com.lanladex.ta.aa.dao.annotations.QuerySelector;
import com.lanladex.ta.aa.dao.exceptions.InsertException;
import com.lanladex.ta.aa.dao.exceptions.QueryException;
import com.lanladex.ta.aa.dao.exceptions.UpdateException;
import com.lanladex.ta.aa.dao.exceptions.ValidationException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;

public class EntityControl extends AnnotatedQuery{
	/**
	 * Fourteen columns against thirteen placeholders, since LAST_UPD_TS is CURRENT_TIMESTAMP;
	 * LAST_UPD_SYSUSR_ID comes from getLastUpdateUserID, not from the inputs.
	 */
	public static final String CREATE_SQL_TEXT = "" +
			"INSERT INTO ENT_CTRL " +
			"\t( ENT_NM " +
			"\t,ENT_ID_ELM_NM " +
			"\t,SYS_GENR_ID_FLG " +
			"\t,AUTO_RLL_OVR_FLG " +
			"\t,NXT_AVAIL_ENT_ID " +
			"\t,MAX_ENT_ID " +
			"\t,MIN_ENT_ID " +
			"\t,LAST_UPD_SYSUSR_ID " +
			"\t,LAST_UPD_PGM_ID " +
			"\t,LAST_UPD_TS " +
			"\t,NXT_AVAIL_CHAR_ID " +
			"\t,ENT_ID_LEN " +
			"\t,MIN_CHAR_ENT_ID " +
			"\t,MAX_CHAR_ENT_ID " +
			") " +
			"VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP, ?, ?, ?, ? ) " +
			"";

	@QuerySelector(name = "createEntityControl", operation = QueryMethod.insertObject)
	@InputQueryParams({
			@QueryParam(name = "entityName", type = ParamType.STRING, allowsNull = false, optional = false),
			@QueryParam(name = "entityIdElementName", type = ParamType.STRING, allowsNull = true, optional = false),
			@QueryParam(name = "systemGenerateIdFlag", type = ParamType.BOOLEAN, allowsNull = true, optional = false),
			@QueryParam(name = "automatedRollOverFlag", type = ParamType.BOOLEAN,  allowsNull = true, optional = false),
			@QueryParam(name = "nextAvailableEntityId", type = ParamType.INT, allowsNull = true, optional = false),
			@QueryParam(name = "maximumEntityId", type = ParamType.INT, allowsNull = true, optional = false),
			@QueryParam(name = "minimumEntityId", type = ParamType.INT, allowsNull = true, optional = false),
			@QueryParam(name = "lastUpdateProgramId", type = ParamType.STRING, allowsNull = false, optional = false),
			@QueryParam(name = "nextAvailableCharacterId", type = ParamType.STRING, allowsNull = true, optional = false),
			@QueryParam(name = "entityIdLength", type = ParamType.SHORT, allowsNull = true, optional = false),
			@QueryParam(name = "minimumCharacterEntityId", type = ParamType.STRING, allowsNull = true, optional = false),
			@QueryParam(name = "maximumCharacterEntityId", type = ParamType.STRING, allowsNull = true, optional = false)  })
	@QuerySQL("CREATE_SQL_TEXT")
	@QueryDescription("This selector will insert a single row into ENT_CTRL")
	public void createEntityControl(DAOConnection dao, QueryHandler qh, Connection conn, Inputs inputs,  ColumnMap columnMap) throws QueryException {

		PreparedStatement ps = null;
		// count is the next placeholder index, and each bind post-increments it, so the order of
		// the bind calls must match the column order of CREATE_SQL_TEXT.
		int count = 1;
		try {
			outputDebugDetails(dao, inputs);

			NVStream p = inputs.getNVStream();
			
			String  entityName = p.getString("entityName");
			// stringValidate lets null through, so a null entityName passes the length check and
			// is rejected by checkPropertyIsNull on the next line.
			stringValidate("entityName", 18, entityName);
			checkPropertyIsNull("entityName", entityName);

			// Nullable inputs are read with getObject and cast, which keeps null as null; a stored
			// value of another type would fail the cast with ClassCastException.
			String entityIdElementName = (String)p.getObject("entityIdElementName");
			stringValidate("entityIdElementName", 18, entityIdElementName);

			Boolean systemGenerateIdFlag = (Boolean)p.getObject("systemGenerateIdFlag");
			Boolean automatedRollOverFlag = (Boolean)p.getObject("automatedRollOverFlag");
			Integer nextAvailableEntityId = (Integer)p.getObject("nextAvailableEntityId");
			Integer maximumEntityId = (Integer)p.getObject("maximumEntityId");
			Integer minimumEntityId = (Integer)p.getObject("minimumEntityId");
			
			String lastUpdateProgramId = p.getString("lastUpdateProgramId");
			stringValidate("lastUpdateProgramId", 18, lastUpdateProgramId);
			checkPropertyIsNull("lastUpdateProgramId", lastUpdateProgramId);

			String nextAvailableCharacterId = (String)p.getObject("nextAvailableCharacterId");
			stringValidate("nextAvailableCharacterId", 24, nextAvailableCharacterId);

			Short entityIdLength = (Short) p.getObject("entityIdLength");

			String minimumCharacterEntityId = (String)p.getObject("minimumCharacterEntityId");
			stringValidate("minimumCharacterEntityId", 24, minimumCharacterEntityId);

			String maximumCharacterEntityId = (String)p.getObject("maximumCharacterEntityId");
			stringValidate("maximumCharacterEntityId", 24, maximumCharacterEntityId);

			ps = conn.prepareStatement(CREATE_SQL_TEXT);

			ps.setString(count++, entityName);
			setValueOrNull(ps, count++, entityIdElementName, Types.CHAR);
			// The flags are always bound as strings, never SQL NULL, so a null flag is stored as
			// N.
			ps.setString(count++, toFlag(systemGenerateIdFlag));
			ps.setString(count++, toFlag(automatedRollOverFlag));
			setValueOrNull(ps, count++, nextAvailableEntityId, Types.INTEGER);
			setValueOrNull(ps, count++, maximumEntityId, Types.INTEGER);
			setValueOrNull(ps, count++, minimumEntityId, Types.INTEGER);
			ps.setString(count++, getLastUpdateUserID());
			ps.setString(count++, lastUpdateProgramId);
			setValueOrNull(ps, count++, nextAvailableCharacterId, Types.CHAR);
			setValueOrNull(ps, count++, entityIdLength, Types.SMALLINT);
			setValueOrNull(ps, count++, minimumCharacterEntityId, Types.CHAR);
			setValueOrNull(ps, count++, maximumCharacterEntityId, Types.CHAR);

			int num = ps.executeUpdate();

			qh.insertComplete(null, true, num, this, inputs);

		} catch (SQLException sqle) {
			// Same mapping as the exception log insert: error code -803 becomes InsertException
			// and anything else becomes QueryException.
			if (sqle.getErrorCode() == -803) {
				throw new InsertException(sqle.getMessage(), sqle);
			}
			else{
				throw new QueryException(sqle.getMessage(), sqle);

			}
		} finally {
			closeAll(null, ps, null);
		}
	}
    
    /**
     * Returns Y only for a non-null true. For example, toFlag(TRUE) is Y, while toFlag(FALSE) and
     * toFlag(null) are both N.
     */
    private static String toFlag(Boolean flag){
    	if (flag != null && flag.booleanValue()){
    		return "Y";
    	}
    	return "N";
    }
	/**
	 * Null text passes. Text longer than max throws ValidationException tagged with businessName,
	 * so with max 18 an 18-character name passes and a 19-character name fails.
	 */
	private static void stringValidate(String businessName, int max, String text) throws ValidationException{
		if (text != null && text.length() > max){
			throw new ValidationException("text \"" + text + "\" longer than allowed length of " + max, businessName);
		}
	}

	/**
	 * MessageFormat fills {0} with the SET list, so this template must not gain single quotes or
	 * other braces, which MessageFormat would interpret. Rows are matched on both ENT_NM and
	 * ENT_ID_ELM_NM, a null ENT_ID_ELM_NM matching a null one.
	 */
	public static final String UPDATE_SQL_TEXT = "" +
			"UPDATE ENT_CTRL SET {0} " +
			" \t,LAST_UPD_SYSUSR_ID = ? " +
			"\t,LAST_UPD_TS = CURRENT_TIMESTAMP WHERE ENT_NM = ? " +
			" \tAND ENT_ID_ELM_NM IS NOT DISTINCT FROM ? " +
			" ";

	/**
	 * Every input except entityName is optional here, and the two flags and the program id may be
	 * omitted but, if present, must not be null.
	 */
	@QuerySelector(name = "updateEntityControl", operation = QueryMethod.updateObject)
	@InputQueryParams({
			@QueryParam(name = "entityName", type = ParamType.STRING, allowsNull = false, optional = false),
			@QueryParam(name = "entityIdElementName", type = ParamType.STRING, allowsNull = true, optional = true),
			@QueryParam(name = "systemGenerateIdFlag", type = ParamType.BOOLEAN,allowsNull = false, optional = true),
			@QueryParam(name = "automatedRollOverFlag", type = ParamType.BOOLEAN, allowsNull = false, optional = true),
			@QueryParam(name = "nextAvailableEntityId", type = ParamType.INT, allowsNull = true, optional = true),
			@QueryParam(name = "maximumEntityId", type = ParamType.INT, allowsNull = true, optional = true),
			@QueryParam(name = "minimumEntityId", type = ParamType.INT, allowsNull = true, optional = true),
			@QueryParam(name = "lastUpdateProgramId", type = ParamType.STRING, allowsNull = false, optional = true),
			@QueryParam(name = "nextAvailableCharacterId", type = ParamType.STRING, allowsNull = true, optional = true),
			@QueryParam(name = "entityIdLength", type = ParamType.SHORT, allowsNull = true, optional = true),
			@QueryParam(name = "minimumCharacterEntityId", type = ParamType.STRING, allowsNull = true, optional = true),
			@QueryParam(name = "maximumCharacterEntityId", type = ParamType.STRING, allowsNull = true, optional = true)  })
	@QuerySQL("UPDATE_SQL_TEXT")
	@QueryDescription("This selector will update a single row for ENT_CTRL")
	public void updateEntityControl(DAOConnection dao, QueryHandler qh, Connection conn, Inputs inputs,  ColumnMap columnMap) throws QueryException {

		PreparedStatement ps = null;
		// query collects one " ,COLUMN = ? " fragment per present input, and containsInput records
		// whether at least one was added.
		String query = "";
		boolean containsInput = false;
		int count = 1;

		// Initialization
		String entityIdElementName = null;
		Boolean systemGenerateIdFlag = null;
		Boolean automatedRollOverFlag = null;
		Integer nextAvailableEntityId = null;
		Integer maximumEntityId = null;
		Integer minimumEntityId = null;
		String lastUpdateProgramId = null;
		String nextAvailableCharacterId = null;
		Short entityIdLength = null;
		String minimumCharacterEntityId = null;
		String maximumCharacterEntityId = null;

		try {
			outputDebugDetails(dao, inputs);

			NVStream p = inputs.getNVStream();

			// Find out which columns must be updated:
			if (p.containsName("systemGenerateIdFlag")) {
				// A flag that is present with a null value is rejected, so later a non-null flag
				// means exactly that the name was present.
				systemGenerateIdFlag = p.getBoolean("systemGenerateIdFlag");

				checkPropertyIsNull("systemGenerateIdFlag", systemGenerateIdFlag);

				query += " ,SYS_GENR_ID_FLG = ? ";
				containsInput = true;
			}
			
			if (p.containsName("automatedRollOverFlag")) {
				automatedRollOverFlag = p.getBoolean("automatedRollOverFlag");

				checkPropertyIsNull("automatedRollOverFlag", automatedRollOverFlag);

				query += " ,AUTO_RLL_OVR_FLG = ? ";
				containsInput = true;
			}

			if (p.containsName("nextAvailableEntityId")) {
				// Nullable columns appended here are bound below whenever present, so a null value
				// clears the column.
				nextAvailableEntityId = (Integer)p.getObject("nextAvailableEntityId");

				query += " ,NXT_AVAIL_ENT_ID = ? ";
				containsInput = true;
			}

			if (p.containsName("maximumEntityId")) {
				maximumEntityId = (Integer)p.getObject("maximumEntityId");

				query += " ,MAX_ENT_ID = ? ";
				containsInput = true;
			}

			if (p.containsName("minimumEntityId")) {
				minimumEntityId = (Integer)p.getObject("minimumEntityId");

				query += " ,MIN_ENT_ID = ? ";
				containsInput = true;
			}

			// The program id is checked for null before its length, and because null is rejected,
			// its later binding can test for non-null instead of presence.
			if (p.containsName("lastUpdateProgramId")) {
				lastUpdateProgramId = p.getString("lastUpdateProgramId");
				checkPropertyIsNull("lastUpdateProgramId", lastUpdateProgramId);
				stringValidate("lastUpdateProgramId", 18, lastUpdateProgramId);

				query += " ,LAST_UPD_PGM_ID = ? ";
				containsInput = true;
			}


			// A present but null character id passes the length check and is bound as null below,
			// clearing the column.
			if (p.containsName("nextAvailableCharacterId")) {
				nextAvailableCharacterId = p.getString("nextAvailableCharacterId");
				stringValidate("nextAvailableCharacterId", 24, nextAvailableCharacterId);

				query += " ,NXT_AVAIL_CHAR_ID = ? ";
				containsInput = true;
			}

			if (p.containsName("entityIdLength")) {
				entityIdLength = (Short)p.getObject("entityIdLength");

				query += " ,ENT_ID_LEN = ? ";
				containsInput = true;
			}

			if (p.containsName("minimumCharacterEntityId")) {
				minimumCharacterEntityId = p.getString("minimumCharacterEntityId");
				stringValidate("minimumCharacterEntityId", 24, minimumCharacterEntityId);

				query += " ,MIN_CHAR_ENT_ID = ? ";
				containsInput = true;
			}

			if (p.containsName("maximumCharacterEntityId")) {
				maximumCharacterEntityId = p.getString("maximumCharacterEntityId");
				stringValidate("maximumCharacterEntityId", 24, maximumCharacterEntityId);

				query += " ,MAX_CHAR_ENT_ID = ? ";
				containsInput = true;
			}

			// Both keys bind to the WHERE clause, after all SET values and the user id; the entity
			// id element name may be null, as the insert allows.
			String entityName = p.getString("entityName");
			stringValidate("entityName", 18, entityName);
			checkPropertyIsNull("entityName", entityName);

			// The key is read whether or not the name is present, and it is bound last, after all
			// SET values and the user id.
			entityIdElementName = p.getString("entityIdElementName");
			stringValidate("entityIdElementName", 18, entityIdElementName);

			// This is thrown only after both keys have passed validation, and it fires before any
			// statement is prepared.
			if (! containsInput) {
				throw new QueryException("No update columns specified");
			}

			// Strip out the extra ',' that is at the beginning
			query = " " + query.substring(2);

			// Apply the parameterized query
			ps = conn.prepareStatement(MessageFormat.format(UPDATE_SQL_TEXT, query));

			// Bind the parameters in the order the columns were added
			if (systemGenerateIdFlag != null ) {
				// Each binding test must match its append test above, or the placeholder indexes
				// shift and values land in the wrong columns.
				ps.setString(count++, toFlag(systemGenerateIdFlag));
			}

			if (automatedRollOverFlag != null) {
				ps.setString(count++, toFlag(automatedRollOverFlag));
			}
			// Nullable columns test for presence, not for a non-null value, the same test used
			// when their fragment was appended.
			if (p.containsName("nextAvailableEntityId")) {
				setValueOrNull(ps, count++, nextAvailableEntityId, Types.INTEGER);
			}
			if (p.containsName("maximumEntityId")) {
				setValueOrNull(ps, count++, maximumEntityId, Types.INTEGER);
			}
			if (p.containsName("minimumEntityId")) {
				setValueOrNull(ps, count++, minimumEntityId, Types.INTEGER);
			}
			if (lastUpdateProgramId != null) {
				ps.setString(count++, lastUpdateProgramId);
			}
			if (p.containsName("nextAvailableCharacterId")) {
				setValueOrNull(ps, count++, nextAvailableCharacterId, Types.CHAR);
			}
			if (p.containsName("entityIdLength")) {
				setValueOrNull(ps, count++, entityIdLength, Types.SMALLINT);
			}
			if (p.containsName("minimumCharacterEntityId")) {
				setValueOrNull(ps, count++, minimumCharacterEntityId, Types.CHAR);
			}
			if (p.containsName("maximumCharacterEntityId")) {
				setValueOrNull(ps, count++, maximumCharacterEntityId, Types.CHAR);
			}

			// Example: inputs entityName, maximumEntityId and lastUpdateProgramId build
			// "MAX_ENT_ID = ? ,LAST_UPD_PGM_ID = ?", bound as 1 maximum id, 2 program id, 3 user
			// id, 4 entityName and 5 element name.
			ps.setString(count++, getLastUpdateUserID());
			ps.setString(count++, entityName);
			setValueOrNull(ps, count++, entityIdElementName, Types.CHAR);

			int num = ps.executeUpdate();
			// A key with no matching row raises UpdateException, which the SQLException handler
			// does not catch; the finally block still closes the statement.
			if (num == 0) {
				throw new UpdateException("No Rows Found");
			}

			qh.updateComplete(null, true, num, this, inputs);

		} catch (SQLException sqle) {
			// Unlike the insert, every SQL error code here becomes a plain QueryException.
			throw new QueryException(sqle.getMessage(), sqle);
		} finally {
			closeAll(null, ps, null);
		}
	}


}
