package com.lanladex.ta.aa.services.orgmanager;

import com.lanladex.ta.aa.exceptions.services.orgmanager.OrgManagerException;
import com.lanladex.ta.aa.exceptions.services.orgmanager.OrgMgrApplLogException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Provides logic to access Organization Manager data from a database.
 */
public class OrgMgrDataAccess {

	/**
	 * Revision, date and location under source control
	 */
	public static final String RCS_HEADER =
		"$Header: OrgMgrDataAccess.java 65233717 /main/J2EEArch_dev_Int/1 2008/04/09 10:33:16 devuser $";
	public static final String RCS_REVISION = "$Revision: 65233717 $";

	// Server/Container Instance specific application identifier
	protected final static String APPID =
		"java:comp/env/jdbc/SS.SH.ORG-STRUCT.003";
	/**
	* Default constructor
	*/
	public OrgMgrDataAccess() throws OrgManagerException {
	}

	/**
	 * Retrieves the line of business of a Business Unit. The code and
	 * its three descriptions are returned as read from the data source.
	 * 
	 * @param	buId - the unique identifier of the Business Unit
	 * @param	locale - information for displaying messages and terms appropriate
	 * 		to the end user
	 * @return	List of Objects: lob code, dynamic code, short description,
	 * 		description; empty if nothing is found
	* @throws       OrgManagerException
	 */
	public List rtvLOBTypeCode(String buId, Locale locale) 
	throws OrgManagerException {

		// Creates the query string used to query the data source
		final String SELECT_LOB_TYPE_CD = 
			"SELECT  a.lob_cd, b.d_lob_cd, b.s_lob_desc, b.lob_desc " +
			"FROM EPR_BU A, N_LINE_OF_BUS B " +
			"WHERE A.lob_cd = B.lob_cd " +
			"AND   A.bu_id = ? " +
			"AND   B.lang_cd = ?";

		Connection dsConn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Initialize the list that will be returned with the
		// values that will specify the line of business
		List lobTypeCodeList = new ArrayList(4);
		
		try {
			dsConn = getConnection(APPID);
			ps = dsConn.prepareStatement(SELECT_LOB_TYPE_CD);
			ps.setString(1, buId);
			// The locale's toString form is the value matched against lang_cd; for example,
			// Locale.US gives "en_US". Only the first matching row is read, and with no row the
			// list stays empty.
			ps.setString(2, locale.toString());
			rs = ps.executeQuery();
			if (rs.next()){
				lobTypeCodeList.clear();
				lobTypeCodeList.add(rs.getObject(1));
				lobTypeCodeList.add(rs.getObject(2));
				lobTypeCodeList.add(rs.getObject(3));
				lobTypeCodeList.add(rs.getObject(4));
			}
			//end if
		}//end try 
		catch (SQLException e) {
			// The log exception is only constructed, never thrown; the caller sees the
			// OrgManagerException below. Every catch in this class follows this pattern.
			new OrgMgrApplLogException('F', 13923,
			e.getMessage(), e );
	
			throw new OrgManagerException("Error creating database connection", e);
		}
		finally {
		  closeAll(rs, ps, dsConn);
		}	 
		return lobTypeCodeList;
	}//end rtvLOBTypeCode()
	
	/**
	 * Retrieve a collection of business units within the organization
	 * 
	 * @param	orgTypeCode - values 0:ALL; 1:INTERNAL; 2:EXTERNAL
	 * @param	locale - information for displaying messages and terms appropriate
	 * 		to the end user
	 * @return 	array of Organization objects 
	 * @throws	OrgManagerException
	 */
	public Org[] rtvOrgs(int orgTypeCode, Locale locale)
		throws OrgManagerException {

		String sqlCommand =
			"SELECT a.org_bu_id, b.bu_nm, b.s_bu_nm, b.abbr_bu_nm, "
				+ "a.indy_typ_cd, a.int_flg "
				+ "FROM epr_org a, epr_bu b "
				+ "WHERE a.org_bu_id = b.bu_id "
				+ "AND a.int_flg = ? "
				+ "ORDER BY org_bu_id";
		String sqlCommand2 =
			"SELECT a.org_bu_id, b.bu_nm, b.s_bu_nm, b.abbr_bu_nm, "
				+ "a.indy_typ_cd, a.int_flg "
				+ "FROM epr_org a, epr_bu b "
				+ "WHERE a.org_bu_id = b.bu_id "
				+ "ORDER BY org_bu_id";

		ResultSet results = null;
		Connection dataConn = null;
		PreparedStatement rtvOrgsSQL = null;
		PreparedStatement rtvAllOrgsSQL = null;

		// Only 0, 1 and 2 are accepted; anything else throws before a connection is opened.
		if (!((orgTypeCode == OrgConstants.ALL_ORG_TYPES)
			|| (orgTypeCode == OrgConstants.INTERNAL_ORG_TYPE)
			|| (orgTypeCode == OrgConstants.EXTERNAL_ORG_TYPE))) {

			System.err.println("orgTypeCode = " + orgTypeCode);
			throw new OrgManagerException(
				"Invalid OrgTypeCode argument passed to method");
		}

		//create DataConnection
		try {
			dataConn = getConnection(APPID);

			// 1 filters on int_flg "Y" and 2 on "N"; 0 uses the second query with no filter.
			if (orgTypeCode == OrgConstants.INTERNAL_ORG_TYPE
				|| orgTypeCode == OrgConstants.EXTERNAL_ORG_TYPE) {
                               
				String internalFlag = "";

				if (orgTypeCode == OrgConstants.INTERNAL_ORG_TYPE) {
					internalFlag = "Y";
				} else if (orgTypeCode == OrgConstants.EXTERNAL_ORG_TYPE) {
					internalFlag = "N";
				}

				rtvOrgsSQL = dataConn.<PreparedStatement>prepareStatement(sqlCommand);
				rtvOrgsSQL.setString(1, internalFlag);

				results = rtvOrgsSQL.executeQuery();
			} else {
				rtvAllOrgsSQL = dataConn.<PreparedStatement>prepareStatement(sqlCommand2);
				results = rtvAllOrgsSQL.executeQuery();
			}

			List orgVector = new ArrayList();

			while (results.next()) {
				String int_flg = results.getString(6);
                               
				if (int_flg.compareTo("Y") == 0) {
					// The parameter is reused per row: each Org gets 1 when int_flg is "Y" and 2
					// otherwise, so after the loop it no longer holds the caller's value. With
					// orgTypeCode 0 this is the only thing that tells internal rows from external
					// ones.
					orgTypeCode = OrgConstants.INTERNAL_ORG_TYPE;
				} else {
					orgTypeCode = OrgConstants.EXTERNAL_ORG_TYPE;
				}

				orgVector.add(new Org(results.getString(1), // busUnitID
						results.getString(2), // commonName
						results.getString(3), // shortName
						results.getString(4), // abbrevName
						results.getInt(5), // statusCode
						orgTypeCode)); // orgTypeCode
			}

			Org[] orgArray = null;

			// An empty result gives null, not an empty array. The other list-returning methods
			// follow the same rule.
			if (!orgVector.isEmpty()) {
				orgArray = new Org[orgVector.size()];
				orgVector.toArray(orgArray);
			}
			return orgArray;
		} catch (SQLException e) {
			new OrgMgrApplLogException(
				'F',
				13923,
				"rtvOrgs(): error creating DataConnection - "
					+ e.getMessage(),
				e);

			throw new OrgManagerException(
				"Error creating database connection",
				e);
		} finally {
			// Only one of the two statements was prepared, and closeAll skips nulls, so passing
			// both covers either branch. The ResultSet goes with the first call and the connection
			// is closed last, after both statements.
			closeAll(results, rtvAllOrgsSQL);
			closeAll(null, rtvOrgsSQL, dataConn);
		}
	}

	/**
	 * Retrieve unique organization
	 * 
	 * @param	orgID - Back-end identifier of organization
	 * @param	locale - information for displaying messages and terms appropriate
	 * 		to the end user
	 * @return 	the Organization, or null if none is found
	 * @throws 	OrgManagerException
	 */

	public Org rtvOrg(String orgID, Locale locale)
		throws OrgManagerException {

		String sqlCommand =
			"SELECT a.org_bu_id, b.bu_nm, b.s_bu_nm, b.abbr_bu_nm, "
				+ "a.indy_typ_cd, a.int_flg "
				+ "FROM epr_org a, epr_bu b "
				+ "WHERE a.org_bu_id = ? "
				+ "AND a.org_bu_id = b.bu_id "
				+ "ORDER BY org_bu_id";
		Connection dataConn = null;
		ResultSet results = null;
		PreparedStatement rtvOrgSQL = null;
		Org org = null;

		//create DataConnection
		try {
			dataConn = getConnection(APPID);

			rtvOrgSQL =
                            dataConn.<PreparedStatement>prepareStatement(sqlCommand);
			rtvOrgSQL.setString(1, orgID);

			results = rtvOrgSQL.executeQuery();

			// Only the first row is read, and an unknown orgID leaves org null.
			if (results.next()) {
                               
				String int_flg = results.getString(6);
                                //default: external
				int orgTypeCode = OrgConstants.EXTERNAL_ORG_TYPE;
                                if (int_flg.compareTo("Y") == 0) {
                                        orgTypeCode = OrgConstants.INTERNAL_ORG_TYPE;
                                }

				org = new Org(
						results.getString(1), // busUnitID
						results.getString(2), // commonName
						results.getString(3), // shortName
						results.getString(4), // abbrevName
						results.getInt(5), // statusCode
						orgTypeCode); // orgTypeCode
			}

		} catch (SQLException e) {
			new OrgMgrApplLogException(
				'F',
				13923,
				"rtvOrg(): error creating DataConnection - "
					+ e.getMessage(),
				e);

			throw new OrgManagerException(
				"Error creating database connection",
				e);
		} finally {
			closeAll(results, rtvOrgSQL, dataConn);
		}

		return org;
	}

	/**
	 * Retrieve a collection of roles played by this organization
	 * 
	 * @param	orgID - Back-end identifier of organization
	 * @param	locale - information for displaying messages and terms appropriate
	 * 		to the end user
	 * @return 	array of OrgRole objects that describe the roles played by this
	 * 		Organization
	 * @throws 	OrgManagerException
	 */
	public OrgRole[] rtvOrgRoles(String orgID, Locale locale)
		throws OrgManagerException {

		// OUTER keeps each org_os row even when n_os_role has no row for the language, and the
		// description columns then come back null. The role code is read from org_os, so it is set
		// on every row.
		String sqlCommand =
			"SELECT a.os_role_cd, b.os_role_desc, b.s_os_role_desc, "
				+ "b.d_os_role_cd "
				+ "FROM org_os a, OUTER n_os_role b "
				+ "WHERE a.org_bu_id = ? "
				+ "AND a.os_role_cd = b.os_role_cd "
				+ "AND b.lang_cd = ?";
		Connection dataConn = null;
		PreparedStatement rtvOrgRolesSQL = null;
		ResultSet results = null;

		try {
			dataConn = getConnection(APPID);

			rtvOrgRolesSQL =
				dataConn.<PreparedStatement>prepareStatement(sqlCommand);
			rtvOrgRolesSQL.setString(1, orgID);
			rtvOrgRolesSQL.setString(2, locale.toString());

			results = rtvOrgRolesSQL.executeQuery();

			List orgRoles = new ArrayList();
			OrgRoleLevel[] orgRoleLevels = null;
			int orgRoleCode = 0;

			while (results.next()) {
				orgRoleCode = results.getInt(1);

				// Role levels are read over the same connection while this ResultSet is still
				// open. The four-argument overload closes only its own statement and result set,
				// so the connection stays usable for the next row.
				orgRoleLevels =
					rtvOrgRoleLevels(
						orgID,
						orgRoleCode,
						locale,
						dataConn);

				orgRoles.add(
					new OrgRole(
						orgRoleCode, // orgRoleCode
						results.getString(2), // commonName
						results.getString(3), // abbrevName
						results.getString(4), // description
						orgRoleLevels)); // levels
			}

			OrgRole[] OrgRolesArray = null;

			if (!orgRoles.isEmpty()) {
				OrgRolesArray = new OrgRole[orgRoles.size()];
				orgRoles.toArray(OrgRolesArray);
			}
			return OrgRolesArray;
		} catch (SQLException e) {
			new OrgMgrApplLogException(
				'F',
				13923,
				"rtvOrgRoles(): error creating DataConnection - "
					+ e.getMessage(),
				e);

			throw new OrgManagerException(
				"Error creating database connection",
				e);
		} finally {
			closeAll(results, rtvOrgRolesSQL, dataConn);
		}
	}

	/**
	 * Retrieve a single role played by this organization
	 * 
	 * @param	orgID - Back-end identifier of organization
	 * @param	orgRoleCode - unique code representing a role under an
	 * 		Organization
	 * @param	locale - information for displaying messages and terms appropriate
	 * 		to the end user
	 * @return 	OrgRole object that describes the role, or null if none is found
	 * @throws 	OrgManagerException
	 */
	public OrgRole rtvOrgRole(String orgID, int orgRoleCode, Locale locale)
		throws OrgManagerException {

		String sqlCommand =
			"SELECT a.os_role_cd, b.os_role_desc, b.s_os_role_desc, "
				+ "b.d_os_role_cd "
				+ "FROM org_os a, OUTER n_os_role b "
				+ "WHERE a.org_bu_id = ? "
				+ "AND a.os_role_cd = ? "
				+ "AND a.os_role_cd = b.os_role_cd "
				+ "AND b.lang_cd = ?";
		OrgRole orgRole = null;
		Connection dataConn = null;
		PreparedStatement rtvOrgRoleSQL = null;
		ResultSet results = null;

		try {
			dataConn = getConnection(APPID);

			rtvOrgRoleSQL =
				dataConn.<PreparedStatement>prepareStatement(sqlCommand);
			rtvOrgRoleSQL.setString(1, orgID);
			rtvOrgRoleSQL.setInt(2, orgRoleCode);
			rtvOrgRoleSQL.setString(3, locale.toString());

			results = rtvOrgRoleSQL.executeQuery();

			OrgRoleLevel[] orgRoleLevels = null;

			// Levels are read only when the role exists. A role without levels gets null levels,
			// because the overload returns null for no rows.
			if (results.next()) {
				orgRoleLevels =
					rtvOrgRoleLevels(
						orgID,
						orgRoleCode,
						locale,
						dataConn);

				orgRole =
					new OrgRole(
						orgRoleCode, // orgRoleCode
						results.getString(2), // commonName
						results.getString(3), // abbrevName
						results.getString(4), // description
						orgRoleLevels); // levels
			}

		} catch (SQLException e) {
			new OrgMgrApplLogException(
				'F',
				13923,
				"rtvOrgRole(): error creating DataConnection - "
					+ e.getMessage(),
				e);

			throw new OrgManagerException(
				"Error creating database connection",
				e);
		} finally {
			closeAll(results, rtvOrgRoleSQL, dataConn);
		}

		return orgRole;
	}

	/**
	 * Retrieve a collection of role levels for a role played by this
	 * organization
	 * 
	 * @param	orgRoleCode - unique code representing a role under an
	 * 		Organization
	 * @param	locale - information for displaying messages and terms appropriate
	 * 		to the end user
	 * @return 	array of OrgRoleLevels; details the role levels for a specific
	 * 		role under an Organization
	 * @throws 	OrgManagerException
	 */
	public OrgRoleLevel[] rtvOrgRoleLevels(
		String orgID,
		int orgRoleCode,
		Locale locale)
		throws OrgManagerException {

		Connection dataConn = null;

		// create DataConnection
		try {
			// There is no catch, so an OrgManagerException from the overload propagates only after
			// the connection is closed.
			dataConn = getConnection(APPID);
			return rtvOrgRoleLevels(
					orgID,
					orgRoleCode,
					locale,
					dataConn);
		} finally {
			closeAll(dataConn);
		}

	}

	/**
	 * Retrieve a collection of role levels for a role played by this
	 * organization
	 * 
	 * @param	orgRoleCode - unique code representing a role under an
	 * 		Organization
	 * @param	locale - information for displaying messages and terms appropriate
	 * 		to the end user
	 * @param	dataConn - connection object
	 * @return 	array of OrgRoleLevels; details the role levels for a specific
	 * 		role under an Organization
	 * @throws 	OrgManagerException
	 */
	public OrgRoleLevel[] rtvOrgRoleLevels(
		String orgID,
		int orgRoleCode,
		Locale locale,
		Connection dataConn)
		throws OrgManagerException {

		String sqlCommand =
			"SELECT b.os_lvl_nbr, c.prnt_bu_typ_cd, b.bu_typ_cd, "
				+ "d.phy_loc_flg, e.bu_typ_desc, e.s_bu_typ_desc, "
				+ "e.d_bu_typ_cd, d.loc_typ_cd "
				+ "FROM org_os a, os_lvl_bu_typ b, os_bu_typ c, "
				+ "bu_typ d, OUTER n_bu_typ e "
				+ "WHERE a.org_bu_id = ? "
				+ "AND a.os_role_cd = ? "
				+ "AND a.os_id = b.os_id "
				+ "AND a.os_id = c.os_id "
				+ "AND b.bu_typ_cd = c.bu_typ_cd "
				+ "AND b.bu_typ_cd = d.bu_typ_cd "
				+ "AND d.bu_typ_cd = e.bu_typ_cd "
				+ "AND e.lang_cd = ? "
				+ "ORDER BY os_lvl_nbr";
		PreparedStatement rtvRoleLvlsSQL = null;
		ResultSet results = null;

		try {
			// The caller owns dataConn, so only the statement and result set are closed here.
			rtvRoleLvlsSQL =
				dataConn.<PreparedStatement>prepareStatement(sqlCommand);
			rtvRoleLvlsSQL.setString(1, orgID);
			rtvRoleLvlsSQL.setInt(2, orgRoleCode);
			rtvRoleLvlsSQL.setString(3, locale.toString());

			results = rtvRoleLvlsSQL.executeQuery();

			List orgRoleLevelVector = new ArrayList();
			BusinessUnitType busUnitType = null;

			while (results.next()) {
				busUnitType =
					new BusinessUnitType(
						results.getInt(3), // busUnitTypeCode
						results.getString(4), // isPhysical
						results.getString(5), // commonName
						results.getString(6), // shortName
						results.getString(7), // description
						results.getString(8)); // locationTypeCode
				orgRoleLevelVector.add(
					new OrgRoleLevel(
						results.getInt(1), // orgLevelNumber
						results.getInt(2), // parentBusUnitTypeCode
						busUnitType));
			} // end while.next()

			OrgRoleLevel[] orgRoleLevels = null;

			if (!orgRoleLevelVector.isEmpty()) {
				orgRoleLevels =
					new OrgRoleLevel[orgRoleLevelVector.size()];
				orgRoleLevelVector.toArray(orgRoleLevels);
			}
			return orgRoleLevels;
		} // end try
		catch (SQLException e) {
			new OrgMgrApplLogException(
				'F',
				13923,
				"rtvOrgRoleLevels(): error preparing rtvRoleLvlsSQL stmt - "
					+ e.getMessage(),
				sqlCommand,
				e);

			throw new OrgManagerException(
				"Error executing SQL statement",
				e);
		} finally {
			closeAll(results, rtvRoleLvlsSQL);
		}

	} // end method rtvOrgRoleLevels

	/**
	 * Retrieve a collection of top business units for a specific
	 * organization and role
	 * 
	 * @param	orgID - Back-end identifier of organization
	 * @param	orgRoleCode - unique code representing a role under an
	 * 		Organization
	 * @param	locale - information for displaying messages and terms appropriate
	 * 		to the end user
	 * @return 	Top Business Units; array of business units
	 * @throws	OrgManagerException
	 */
	public BusinessUnit[] rtvTopBusinessUnits(
		String orgID,
		int orgRoleCode,
		Locale locale)
		throws OrgManagerException {

		String sqlCommand =
			"SELECT c.bu_id, c.bu_typ_cd, c.bu_nm, c.s_bu_nm, c.abbr_bu_nm, "
				+ "c.tm_rgn_id, c.cmmn_bu_nm, c.eff_bgn_dt, c.eff_end_dt "
				+ "FROM org_os a, os_bu b, epr_bu c "
				+ "WHERE a.org_bu_id = ? "
				+ "AND a.os_role_cd = ? "
				+ "AND a.os_id = b.os_id "
				+ "AND a.org_bu_id = b.prnt_bu_id "
				+ "AND b.bu_id = c.bu_id "
				+ "ORDER BY bu_id";
		ResultSet results = null;
		Connection dataConn = null;
		PreparedStatement rtvTopBUsSQL = null;

		try {
			dataConn = getConnection(APPID);

			rtvTopBUsSQL =
				dataConn.<PreparedStatement>prepareStatement(sqlCommand);
			rtvTopBUsSQL.setString(1, orgID);
			rtvTopBUsSQL.setInt(2, orgRoleCode);
			results = rtvTopBUsSQL.executeQuery();

			List busUnitVector = new ArrayList();
			BusinessUnitType busUnitType = null;
			int buTypeCode = 0;

			while (results.next()) {

				buTypeCode = results.getInt(2);
				// There is no null check here, so a code with no bu_typ row yields a BusinessUnit
				// whose type is null.
				busUnitType =
					rtvBusinessUnitType(buTypeCode, locale, dataConn);

				busUnitVector.add(
					new BusinessUnit(
						// buID
						results.getString(1),
						// busUnitType
						busUnitType,
						// commonName
						results.getString(3),
						// shortName
						results.getString(4),
						// abbrevName
						results.getString(5),
						// timeRegionID
						results.getInt(6),
						// commemorativeName
						results.getString(7),
						// effectBeginDate
						results.getDate(8),
						// effectEndDate
						results.getDate(9)));
			}

			BusinessUnit[] busUnitArray = null;

			if (!busUnitVector.isEmpty()) {
				busUnitArray = new BusinessUnit[busUnitVector.size()];
				busUnitVector.toArray(busUnitArray);
			}
			return busUnitArray;
		} catch (SQLException e) {
			new OrgMgrApplLogException(
				'F',
				13923,
				"rtvTopBusinessUnits(): error creating DataConnection - "
					+ e.getMessage(),
				e);

			throw new OrgManagerException(
				"Error creating database connection",
				e);
		} finally {
			closeAll(results, rtvTopBUsSQL, dataConn);
		}

	}

	/**
	 * Retrieve a collection of child business units for a specific
	 * organization and role
	 * 
	 * @param	orgID - Back-end identifier of organization
	 * @param	orgRoleCode - unique code representing a role under an
	 * 		Organization
	 * @param	busUnitID - Parent business unit ID
	 * @param	rtvBusUnitTypeCode - code representing type of Business Unit
	 * @param	locale - information for displaying messages and terms appropriate
	 * 		to the end user
	 * @return 	array of Business Units
	 * @throws 	OrgManagerException
	 */
	public BusinessUnit[] rtvChildBusinessUnits(
		String orgID,
		int orgRoleCode,
		String busUnitID,
		int rtvBusUnitTypeCode,
		Locale locale)
		throws OrgManagerException {

		String sqlCommand =
			"SELECT DISTINCT c.bu_id, c.bu_typ_cd, c.bu_nm, c.s_bu_nm, "
				+ "c.abbr_bu_nm, c.tm_rgn_id, c.cmmn_bu_nm, "
				+ "c.eff_bgn_dt, c.eff_end_dt "
				+ "FROM org_os a, os_bu_lvl b, epr_bu c "
				+ "WHERE a.org_bu_id = ? "
				+ "AND a.os_role_cd = ? "
				+ "AND a.os_id = b.os_id "
				+ "AND b.os_lvl_bu_id = ? "
				+ "AND b.bu_id = c.bu_id "
				+ "AND c.bu_typ_cd = ? "
				+ "ORDER BY bu_id";
		Connection dataConn = null;
		PreparedStatement rtvChildBUsSQL = null;
		ResultSet results = null;

		try {
			dataConn = getConnection(APPID);

			// The type is looked up once, before the query. The query keeps only rows of that type
			// (c.bu_typ_cd = ?), so every child shares this object and column 2 is not read. An
			// unknown type code is rejected before any statement is prepared.
			BusinessUnitType busUnitType =
				rtvBusinessUnitType(
					rtvBusUnitTypeCode,
					locale,
					dataConn);

			if (busUnitType == null) {
				new OrgMgrApplLogException(
					'F',
					13923,
					"rtvChildBusinessUnits(): unknown busUnitType, busUnitType = "
						+ rtvBusUnitTypeCode);

				throw new OrgManagerException(
					"Unknown BusinessUnitType");
			}

			List busUnitVector = new ArrayList();
			rtvChildBUsSQL =
				dataConn.<PreparedStatement>prepareStatement(sqlCommand);
			rtvChildBUsSQL.setString(1, orgID);
			rtvChildBUsSQL.setInt(2, orgRoleCode);
			rtvChildBUsSQL.setString(3, busUnitID);
			rtvChildBUsSQL.setInt(4, rtvBusUnitTypeCode);

			results = rtvChildBUsSQL.executeQuery();

			while (results.next()) {
				busUnitVector.add(
					new BusinessUnit(
						// buID
						results.getString(1),
						// busUnitType
						busUnitType,
						// commonName
						results.getString(3),
						// shortName
						results.getString(4),
						// abbrevName
						results.getString(5),
						// timeRegionID
						results.getInt(6),
						// commemorativeName
						results.getString(7),
						// effectBeginDate
						results.getDate(8),
						// effectEndDate
						results.getDate(9)));
			}

			BusinessUnit[] busUnitArray = null;

			if (!busUnitVector.isEmpty()) {
				busUnitArray = new BusinessUnit[busUnitVector.size()];
				busUnitVector.toArray(busUnitArray);
			}
			return busUnitArray;
		} catch (SQLException e) {
			new OrgMgrApplLogException(
				'F',
				13923,
				"rtvChildBusinessUnits(): error creating DataConnection - "
					+ e.getMessage(),
				e);

			throw new OrgManagerException(
				"Error creating database connection",
				e);
		} finally {
			closeAll(results, rtvChildBUsSQL, dataConn);
		}
	}

	/**
	 * Retrieve a collection of parent business units for a specific
	 * organization and role
	 * 
	 * @param	orgID - Back-end identifier of organization
	 * @param	orgRoleCode - unique code representing a role under an
	 * 		Organization
	 * @param	busUnitID - Business unit ID
	 * @param	locale - information for displaying messages and terms appropriate
	 * 		to the end user
	 * @return 	array of Business Units
	 * @throws 	OrgManagerException
	 */
	public BusinessUnit[] rtvParentBusinessUnits(
		String orgID,
		int orgRoleCode,
		String busUnitID,
		Locale locale)
		throws OrgManagerException {

		// os_lvl_nbr is selected so the ORDER BY can sort the parents by level; it is not read
		// into the result.
		String sqlCommand =
			"SELECT b.os_lvl_bu_id, c.bu_typ_cd, c.bu_nm, c.s_bu_nm, "
				+ "c.abbr_bu_nm, c.tm_rgn_id, c.cmmn_bu_nm, "
				+ "c.eff_bgn_dt, c.eff_end_dt, b.os_lvl_nbr "
				+ "FROM org_os a, os_bu_lvl b, epr_bu c "
				+ "WHERE a.org_bu_id = ? "
				+ "AND a.os_role_cd = ? "
				+ "AND a.os_id = b.os_id "
				+ "AND b.bu_id = ? "
				+ "AND b.os_lvl_bu_id = c.bu_id "
				+ "ORDER BY os_lvl_nbr";
		Connection dataConn = null;
		PreparedStatement rtvParentBUsSQL = null;
		ResultSet results = null;

		try {
			dataConn = getConnection(APPID);

			rtvParentBUsSQL =
				dataConn.<PreparedStatement>prepareStatement(sqlCommand);
			rtvParentBUsSQL.setString(1, orgID);
			rtvParentBUsSQL.setInt(2, orgRoleCode);
			rtvParentBUsSQL.setString(3, busUnitID);

			results = rtvParentBUsSQL.executeQuery();

			List busUnitVector = new ArrayList();
			BusinessUnitType busUnitType = null;
			int buTypeCode = 0;

			while (results.next()) {

				buTypeCode = results.getInt(2);
				busUnitType =
					rtvBusinessUnitType(buTypeCode, locale, dataConn);

				// One row with an unknown type aborts the whole call, and the units already read
				// are discarded.
				if (busUnitType == null) {
					new OrgMgrApplLogException(
						'F',
						13923,
						"rtvParentBusinessUnits(): unknown busUnitType, busUnitType = "
							+ buTypeCode);

					throw new OrgManagerException(
						"Unknown BusinessUnitType");
				}

				busUnitVector.add(
					new BusinessUnit(
						// buID
						results.getString(1),
						// busUnitType
						busUnitType,
						// commonName
						results.getString(3),
						// shortName
						results.getString(4),
						// abbrevName
						results.getString(5),
						// timeRegionID
						results.getInt(6),
						// commemorativeName
						results.getString(7),
						// effectBeginDate
						results.getDate(8),
						// effectEndDate
						results.getDate(9)));
			}

			BusinessUnit[] busUnitArray = null;

			if (!busUnitVector.isEmpty()) {
				busUnitArray = new BusinessUnit[busUnitVector.size()];
				busUnitVector.toArray(busUnitArray);
			}
			return busUnitArray;
		} catch (SQLException e) {
			new OrgMgrApplLogException(
				'F',
				13923,
				"rtvParentBusinessUnits(): error creating DataConnection - "
					+ e.getMessage(),
				e);

			throw new OrgManagerException(
				"Error creating database connection",
				e);
		} finally {
			closeAll(results, rtvParentBUsSQL, dataConn);
		}
	}

	/**
	 * Retrieve a unique Business Unit
	 * 
	 * @param	busUnitID - Back-end identifier of business unit
	 * @param	locale - information for displaying messages and terms appropriate
	 * 		to the end user
	 * @return 	Business Unit
	 * @throws 	OrgManagerException
	 */
	public BusinessUnit rtvBusinessUnit(
		String busUnitID,
		Locale locale)
		throws OrgManagerException {

		String sqlCommand =
			"SELECT bu_typ_cd, bu_nm, s_bu_nm, abbr_bu_nm, "
				+ "tm_rgn_id, cmmn_bu_nm, eff_bgn_dt, eff_end_dt "
				+ "FROM epr_bu WHERE bu_id = ? ";
		Connection dataConn = null;
		PreparedStatement rtvBuSQL1 = null;
		ResultSet results = null;

		try {
			dataConn = getConnection(APPID);

			rtvBuSQL1 = dataConn.<PreparedStatement>prepareStatement(sqlCommand);
			rtvBuSQL1.setString(1, busUnitID);

			results = rtvBuSQL1.executeQuery();

			BusinessUnit busUnit = null;
			BusinessUnitType busUnitType = null;
			int buTypeCode = 0;

			if (results.next()) {
				buTypeCode = results.getInt(1);
				busUnitType =
					rtvBusinessUnitType(buTypeCode, locale, dataConn);

				// buID comes from the argument, not a column. busUnitType is null if the type code
				// has no bu_typ row.
				busUnit =
					new BusinessUnit(
						// buID
						busUnitID,
						// busUnitType
						busUnitType,
						// commonName
						results.getString(2),
						// shortName
						results.getString(3),
						// abbrevName
						results.getString(4),
						// timeRegionID
						results.getInt(5),
						// commemorativeName
						results.getString(6),
						// effectBeginDate
						results.getDate(7),
						// effectEndDate
						results.getDate(8));
			}
			return busUnit;
		} catch (SQLException e) {
			new OrgMgrApplLogException(
				'F',
				13923,
				"rtvBusinessUnit( buID ): error creating DataConnection - "
					+ e.getMessage(),
				e);

			throw new OrgManagerException(
				"Error creating database connection",
				e);
		} finally {
			closeAll(results, rtvBuSQL1, dataConn);
		}
	}

	/**
	 * Retrieve a unique Business Unit
	 * 
	 * @param	commonBusName - Common name of business unit
	 * @param	locTypeCode - code representing the type of location
	 * @param	locale - information for displaying messages and terms appropriate
	 * 		to the end user
	 * @return 	Business Unit
	 * @throws 	OrgManagerException
	 */
	public BusinessUnit rtvBusinessUnit(
		String commonBusName,
		String locTypeCode,
		Locale locale)
		throws OrgManagerException {

		String sqlCommand =
			"SELECT a.bu_id, a.bu_typ_cd, a.bu_nm, a.s_bu_nm, a.abbr_bu_nm, "
                        + "a.tm_rgn_id, a.eff_bgn_dt, a.eff_end_dt " 
			+ "FROM epr_bu a, bu_typ b " 
			+ "WHERE a.cmmn_bu_nm = ? " 
			+ "AND b.loc_typ_cd = ? " 
			+ "AND a.bu_typ_cd = b.bu_typ_cd";

		Connection dataConn = null;
		PreparedStatement rtvBuSQL2 = null;
		ResultSet results = null;

		try {
			dataConn = getConnection(APPID);
			// Validation runs before the main query, so an unknown location type gives "Invalid
			// Location Type" instead of a null result. A null locTypeCode fails with
			// NullPointerException in toUpperCase there. Both lookups upper-case the code, so
			// "store" is matched as "STORE".
			validateLocTypCode(locTypeCode,dataConn);
			rtvBuSQL2 = dataConn.<PreparedStatement>prepareStatement(sqlCommand);
			rtvBuSQL2.setString(1, commonBusName);
			rtvBuSQL2.setString(2, locTypeCode.toUpperCase());

			results = rtvBuSQL2.executeQuery();

			BusinessUnit busUnit = null;
			BusinessUnitType busUnitType = null;
			int buTypeCode = 0;

			if (results.next()) {
				buTypeCode = results.getInt(2);
				busUnitType =
					rtvBusinessUnitType(buTypeCode, locale, dataConn);

				// If several units share the common name under this location type, only the first
				// row is used. commemorativeName is the argument, not a column.
				busUnit =
					new BusinessUnit(
						// buID
						results.getString(1),
						// busUnitType
						busUnitType,
						// commonName
						results.getString(3),
						// shortName
						results.getString(4),
						// abbrevName
						results.getString(5),
						// timeRegionID
						results.getInt(6),
						// commemorativeName
						commonBusName,
						// effectBeginDate
						results.getDate(7),
						// effectEndDate
						results.getDate(8));
			}
			return busUnit;
		} 
		catch (SQLException e) {
			new OrgMgrApplLogException(
				'F',
				13923,
				"rtvBusinessUnit( buID ): error creating DataConnection - "
					+ e.getMessage(),
				e);

			throw new OrgManagerException(
				"Error creating database connection",
				e);
		} finally {
			closeAll(results, rtvBuSQL2, dataConn);
		}
	}

	/**
	 * Validate the location type code
	 *
	 * @param       locTypeCode - code representing type of location
	 * @param       dataConn    - DB connection
	 * @throws      OrgManagerException
	 */
	private void validateLocTypCode(String locTypeCode, Connection dataConn) throws OrgManagerException
	{
                String sqlCommand = "SELECT bu_typ_cd FROM bu_typ WHERE loc_typ_cd = ?";

		ResultSet results = null;
		PreparedStatement   valdLocTypSQL = null;

		try 
                {
			valdLocTypSQL = dataConn.<PreparedStatement>prepareStatement(sqlCommand);
				
			valdLocTypSQL.setString(1, locTypeCode.toUpperCase());

			results = valdLocTypSQL.executeQuery();

			// An unknown code fails here with OrgManagerException. That is not an SQLException, so
			// it passes the catch below unchanged, and finally still closes the statement.
			if(!results.next())
			{
                        	throw new OrgManagerException("Invalid Location Type");
			}
		} 
		catch (SQLException e) 
		{
			new OrgMgrApplLogException(
				'F',
				13923,
				"validateLocTypCode(): error preparing valdLocTypSQL stmt - "
					+ e.getMessage(),
				sqlCommand,
				e);

	               	throw new OrgManagerException(
				"Error executing SQL statement",
				e);
		} 
		finally 
		{
	                // The connection is not touched, since it belongs to the caller.
	                closeAll(results, valdLocTypSQL);
		}
	}

	/**
	 * Retrieve a unique Business Unit
	 * 
	 * @param	commonBusName - Common name of business unit
	 * @param	buTypeCode - Business unit type code; eg; division
	 * @param	locale - information for displaying messages and terms appropriate
	 * 		to the end user
	 * @return 	Business Unit
	 * @throws 	OrgManagerException
	 */
	public BusinessUnit rtvBusinessUnit(
		String commonBusName,
		int buTypeCode,
		Locale locale)
		throws OrgManagerException {

		String sqlCommand =
			"SELECT bu_id, bu_nm, s_bu_nm, abbr_bu_nm, "
				+ "tm_rgn_id, eff_bgn_dt, eff_end_dt "
				+ "FROM epr_bu WHERE cmmn_bu_nm = ? "
				+ "AND bu_typ_cd = ? ";

		Connection dataConn = null;
		PreparedStatement rtvBuSQL3 = null;
		ResultSet results = null;

		try {
			dataConn = getConnection(APPID);
			rtvBuSQL3 = dataConn.<PreparedStatement>prepareStatement(sqlCommand);
			rtvBuSQL3.setString(1, commonBusName);
			rtvBuSQL3.setInt(2, buTypeCode);

			results = rtvBuSQL3.executeQuery();

			BusinessUnit busUnit = null;
			BusinessUnitType busUnitType = null;

			// The type is looked up only after a row is found. The query already filters on the
			// given type code, so the code is not selected.
			if (results.next()) {
				busUnitType =
					rtvBusinessUnitType(buTypeCode, locale, dataConn);

				busUnit =
					new BusinessUnit(
						// buID
						results.getString(1),
						// busUnitType
						busUnitType,
						// commonName
						results.getString(2),
						// shortName
						results.getString(3),
						// abbrevName
						results.getString(4),
						// timeRegionID
						results.getInt(5),
						// commemorativeName
						commonBusName,
						// effectBeginDate
						results.getDate(6),
						// effectEndDate
						results.getDate(7));
			}
			return busUnit;
		} catch (SQLException e) {
			new OrgMgrApplLogException(
				'F',
				13923,
				"rtvBusinessUnit( cmmnName, buType ): error creating DataConnection - "
					+ e.getMessage(),
				e);

			throw new OrgManagerException(
				"Error creating database connection",
				e);
		} finally {
			closeAll(results, rtvBuSQL3, dataConn);
		}
	}

	/**
	 * Retrieve a specific business unit type
	 * 
	 * @param	buTypeCode - Business Unit Type Code
	 * @param	locale - information for displaying messages and terms appropriate
	 * 		to the end user
	 * @return 	Business Unit Type
	 * @throws 	OrgManagerException
	 */
	public BusinessUnitType rtvBusinessUnitType(
		int buTypeCode,
		Locale locale)
		throws OrgManagerException {

		Connection dataConn = null;

		// This opens its own connection and closes it on every path. The three-argument overload
		// leaves the connection to its caller.
		try {
			dataConn = getConnection(APPID);
			return rtvBusinessUnitType(buTypeCode, locale, dataConn);
		} finally {
			closeAll(dataConn);
		}
	}

	/**
	 * Retrieve a specific business unit type
	 * 
	 * @param	buTypeCode - Business Unit Type Code
	 * @param	locale - information for displaying messages and terms appropriate
	 * 		to the end user
	 * @param	dataConn- DB connection
	 * @return 	Business Unit Type
	 * @throws 	OrgManagerException
	 */
	public BusinessUnitType rtvBusinessUnitType(
		int buTypeCode,
		Locale locale,
		Connection dataConn)
		throws OrgManagerException {

		// Because n_bu_typ is outer-joined, a known type with no text for the locale still returns
		// an object with null descriptions. Null is returned only when bu_typ has no row for the
		// code.
		String sqlCommand =
			"SELECT a.phy_loc_flg, b.bu_typ_desc, b.s_bu_typ_desc, "
				+ "b.d_bu_typ_cd, a.loc_typ_cd "
				+ "FROM bu_typ a, OUTER n_bu_typ b "
				+ "WHERE a.bu_typ_cd = ? "
				+ "AND a.bu_typ_cd = b.bu_typ_cd "
				+ "AND b.lang_cd = ? ";
		PreparedStatement rtvBuTypSQL1 = null;
		ResultSet results = null;

		try {
			BusinessUnitType buType = null;

			rtvBuTypSQL1 = dataConn.<PreparedStatement>prepareStatement(sqlCommand);
			rtvBuTypSQL1.setInt(1, buTypeCode);
			rtvBuTypSQL1.setString(2, locale.toString());

			results = rtvBuTypSQL1.executeQuery();

			if (results.next()) {
				buType =
					new BusinessUnitType(
						// busUnitTypeCode
						buTypeCode,
						// isPhysical
						results.getString(1),
						// commonName
						results.getString(2),
						// shortName
						results.getString(3),
						// description
						results.getString(4),
						// locationTypeCode
						results.getString(5));
			} // end if rs.next()
			return buType;
		} // end try

		catch (SQLException e) {
			new OrgMgrApplLogException(
				'F',
				13923,
				"rtvBusinessUnitType( BU ): error preparing rtvBUTypSQL1 stmt - "
					+ e.getMessage(),
				sqlCommand,
				e);

			throw new OrgManagerException(
				"Error executing SQL statement",
				e);
		} finally {
			closeAll(results, rtvBuTypSQL1);
		}
	}

	/**
	 * Retrieve a specific business unit type
	 * 
	 * @param	locTypeCode - Location Type Code
	 * @param	locale - information for displaying messages and terms appropriate
	 * 		to the end user
	 * @return 	Business Unit Type
	 * @throws 	OrgManagerException
	 */
	public BusinessUnitType rtvBusinessUnitType(
		String locTypeCode,
		Locale locale)
		throws OrgManagerException {

		String sqlCommand =
			"SELECT a.bu_typ_cd, a.phy_loc_flg, b.bu_typ_desc, "
				+ "b.s_bu_typ_desc, b.d_bu_typ_cd "
				+ "FROM bu_typ a, OUTER n_bu_typ b "
				+ "WHERE a.loc_typ_cd = ? "
				+ "AND a.bu_typ_cd = b.bu_typ_cd "
				+ "AND b.lang_cd = ? ";
		Connection dataConn = null;
		PreparedStatement rtvBuTypSQL2 = null;
		ResultSet results = null;

		try {
			BusinessUnitType buType = null;

			dataConn = getConnection(APPID);

			rtvBuTypSQL2 = dataConn.<PreparedStatement>prepareStatement(sqlCommand);
			// The code is matched as given, without upper-casing. If several bu_typ rows share the
			// location type, only the first one returned is used.
			rtvBuTypSQL2.setString(1, locTypeCode);
			rtvBuTypSQL2.setString(2, locale.toString());

			results = rtvBuTypSQL2.executeQuery();

			if (results.next()) {
				buType =
					new BusinessUnitType(
						// busUnitTypeCode
						results.getInt(1),
						// isPhysical
						results.getString(2),
						// commonName
						results.getString(3),
						// shortName
						results.getString(4),
						// description
						results.getString(5),
						// locationTypeCode
						locTypeCode);
			}
			return buType;
		} catch (SQLException e) {
			new OrgMgrApplLogException(
				'F',
				13923,
				"rtvBusinessUnitType( locTypeCode ): error creating DataConnection - "
					+ e.getMessage(),
				e);

			throw new OrgManagerException(
				"Error creating database connection",
				e);
		} finally {
			closeAll(results, rtvBuTypSQL2, dataConn);
		}
	}

	/**
	* Close all of the JDBC resources
	* @param rs
	* @param stmt
	* @param conn
	*/
	public static void closeAll(ResultSet rs, Statement stmt, Connection conn) {
		closeAll(rs, stmt);
		closeAll(conn);

	} //end closeAll(ResultSet, Statement, Connection)

	/**
	 * Close all of the JDBC resources
	 * @param rs
	 * @param stmt
	 */
	public static void closeAll(ResultSet rs, Statement stmt) {
            // Each resource is closed in its own try, so a failure closing the ResultSet does not
            // keep the Statement open. Close errors are logged as warnings and never rethrown, so
            // a call inside finally cannot replace the exception already in flight.
            if (rs != null) {
                try {
                    rs.close();
                }catch (SQLException sqle) {
                    new OrgMgrApplLogException(
                           'W',
                           13923,
                           sqle.getMessage(),
                           "Error closing ResultSet",
                           sqle);
                }
            }

                if (stmt != null) {
                    try {
                             stmt.close();
                    }
                    catch (SQLException sqle) {
                        new OrgMgrApplLogException(
                             'W',
                             13923,
                             sqle.getMessage(),
                             "Error closing Statement",
                             sqle);
                    }
               }

	} //end closeAll(ResultSet, Statement)

	/**
	* Close all of the JDBC resources
	* @param conn
	*/
	public static void closeAll(Connection conn) {
            if (conn != null) {
                try {
                    // Auto-commit is switched back on before closing, so a connection the data
                    // source hands out again starts in auto-commit mode. A failure here is only
                    // logged, and the close below still runs.
                    if (!conn.getAutoCommit())
                        conn.setAutoCommit(true);
                }
                catch (SQLException sqle) {
                    new OrgMgrApplLogException(
                         'W',
                         13923,
                         sqle.getMessage(),
                         "Error resetting the Connection",
                         sqle);
                }
                try {
                    conn.close();
                }
                catch (SQLException sqle) {
					new OrgMgrApplLogException(
						 'W',
						 13923,
						 sqle.getMessage(),
						 "Error closing Connection",
						 sqle);
                }
            }
	} //end closeAll(Connection)

	/**
	* Get a jdbc connection from local Repository
	* @param dataSourceName
	* @return Connection
	*/

	private Connection getConnection(String dataSourceName) throws OrgManagerException{

	    InitialContext context = null;
	    try {
			// A new InitialContext is made on each call, and the name is resolved in the
			// component's java:comp/env namespace, so a matching resource reference must exist in
			// the container. Naming and SQL failures are both reported as "Error creating database
			// connection".
			context = new InitialContext();
	    	DataSource dataSource = (DataSource)context.lookup(dataSourceName);
			return dataSource.getConnection();
	    } catch(SQLException se){

			new OrgMgrApplLogException('F',
    			 13923,
				se.getMessage(),
				se);

			throw new OrgManagerException("Error creating database connection", se);

		} catch (NamingException ne) {

			new OrgMgrApplLogException('F',
							  13923,
					  ne.getMessage(),
					  ne);
 			throw new OrgManagerException("Error creating database connection", ne);
    	} finally {
			if (context != null) {
				try {
					context.close();
				} catch (NamingException closeEx) {
					new OrgMgrApplLogException('W',
							  13923,
					  closeEx.getMessage(),
					  "Error closing InitialContext",
					  closeEx);
				}
			}
    	}
	}
}//end class
