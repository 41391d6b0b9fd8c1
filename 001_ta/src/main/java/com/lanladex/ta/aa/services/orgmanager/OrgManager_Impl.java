package com.lanladex.ta.aa.services.orgmanager;

import com.lanladex.ta.aa.exceptions.services.orgmanager.OrgManagerException;

import java.util.Locale;

/**
 * This object is provided to allow a client program to obtain data from the
 * OrgManager package.
 */
public class OrgManager_Impl implements OrgManager {

    // Data Access Object
    private static OrgMgrDataAccess orgMgrDataAccess=null;

    /**
     * The data access object is static, so every OrgManager_Impl shares it and each new one
     * replaces it. OrgManagerProxy constructs only one.
     */
    public OrgManager_Impl() throws OrgManagerException
    {
        orgMgrDataAccess = new OrgMgrDataAccess();
    }

    /**
     * Retrieves Organizations for a specified orgTypeCode.
     *
     * @param orgTypeCode - Number that identifies the OrgType associated with the Orgs to be retrieved.
     * @param aLocale - contains the Locale
     * @return Org[] - An array of Org objects.
     * @throws OrgManagerException may be thrown by this function.
     */
    public Org[] getOrgs(int orgTypeCode, Locale aLocale) throws OrgManagerException {
        // Preconditions check
        if (aLocale == null) {
           // The locale is checked first in every method, so a call with a null locale and a bad
           // ID reports "Invalid Locale".
           throw new OrgManagerException("Invalid Locale");
        }
        // orgTypeCode has no range check; any int reaches the data access layer.
        return orgMgrDataAccess.rtvOrgs(orgTypeCode,aLocale);
    }
    /**
     * Retrieves the Org for a given orgID.
     *
     * @param orgID - Alphabetic name that identifies the Org.
     * @param aLocale - contains the Locale
     * @return Org - An Org object that contains all the data related to
     * this Org.
     * @throws OrgManagerException may be thrown by this function.
     */
    public Org getOrg(String orgID, Locale aLocale) throws OrgManagerException {
        // Preconditions check
        if (aLocale == null) {
           throw new OrgManagerException("Invalid Locale");
        }
        // The empty check runs before trim, so an all-blank ID such as "  " passes here and is
        // looked up as "".
        if (orgID == null || orgID.length() == 0) {
           throw new OrgManagerException("Invalid Organization ID (orgID)");
        }

        // The ID is trimmed before lookup, so " ABC " and "ABC" find the same Org. The other ID
        // parameters in this class are trimmed the same way.
        return orgMgrDataAccess.rtvOrg(orgID.trim(),aLocale);
    }

    /**
     * Retrieves all the organization roles for a given orgID.
     *
     * @param orgID - Alphabetic name that identifies the Org.
     * @param aLocale - contains the Locale
     * @return OrgRole[] - An array of OrgRole objects.
     * @throws OrgManagerException may be thrown by this function.
     */
    public OrgRole[] getOrgRoles(String orgID, Locale aLocale) throws OrgManagerException {
        // Preconditions check
        if (aLocale == null) {
           throw new OrgManagerException("Invalid Locale");
        }
        if (orgID == null || orgID.length() == 0) {
           throw new OrgManagerException("Invalid Organization ID (orgID)");
        }

        return orgMgrDataAccess.rtvOrgRoles(orgID.trim(),aLocale);
    }

    /**
     * Retrieves an OrgRole for a given OrgID and OrgRole code.
     *
     * @param orgID - Alphabetic name that identifies the Org.
     * @param orgRoleCode - Number that represents a specific OrgRole
     * @param aLocale - contains the Locale
     * @return OrgRole  - An OrgRole object that contains all the data related to this OrgRole.
     * @throws OrgManagerException may be thrown by this function.
     */
    public OrgRole getOrgRole(String orgID,int orgRoleCode, Locale aLocale) throws OrgManagerException {
        // Preconditions check
        if (aLocale == null) {
           throw new OrgManagerException("Invalid Locale");
        }
        if (orgID == null || orgID.length() == 0) {
           throw new OrgManagerException("Invalid Organization ID (orgID)");
        }

        // orgRoleCode is not checked; any int is passed through.
        return orgMgrDataAccess.rtvOrgRole(orgID.trim(),orgRoleCode,aLocale);
    }

    /**
     * Retrieves an OrgRoleLevel for a given OrgID and OrgRole code.
     *
     * @param orgID - Alphabetic name that identifies the Org.
     * @param orgRoleCode - Number that represents a specific OrgRole
     * @param aLocale - contains the Locale
     * @return OrgRoleLevel - An array of OrgRoleLevel objects.
     * @throws OrgManagerException may be thrown by this function.
     */
    public OrgRoleLevel[] getOrgRoleLevels(String orgID, int orgRoleCode, Locale aLocale) throws OrgManagerException {
        // Preconditions check
        if (aLocale == null) {
           throw new OrgManagerException("Invalid Locale");
        }
        if (orgID == null || orgID.length() == 0) {
           throw new OrgManagerException("Invalid Organization ID (orgID)");
        }

        return orgMgrDataAccess.rtvOrgRoleLevels(orgID.trim(), orgRoleCode, aLocale);
    }

    /**
     * Retrieves the top business units for a given OrgID and OrgRole code.
     *
     * @param orgID - Alphabetic name that identifies the Org.
     * @param aLocale - contains the Locale
     * @param orgRoleCode - Number that represents a specific OrgRole
     * @return BusinessUnit[] - An array of BusinessUnit objects.
     * @throws OrgManagerException may be thrown by this function.
     */

    public BusinessUnit[] getTopBusinessUnits(String orgID, int orgRoleCode, Locale aLocale) throws OrgManagerException {
        // Preconditions check
        if (aLocale == null) {
           throw new OrgManagerException("Invalid Locale");
        }
        if (orgID == null || orgID.length() == 0) {
           throw new OrgManagerException("Invalid Organization ID (orgID)");
        }

        return orgMgrDataAccess.rtvTopBusinessUnits(orgID.trim(),orgRoleCode,aLocale);
    }

    /**
     * Retrieves Child Business Units for a given OrgID, OrgRole code and Business
     * Unit ID.
     * This method and getParentBusinessUnits are mirror images of each other.
     *
     * @param orgID - Alphabetic name that identifies the Org.
     * @param orgRoleCode - Number that represents a specific OrgRole
     * @param busUnitID - Business Unit ID
     * @param rtvBusUnitTypeCode - BusinessUnitType.
     * @param aLocale - contains the Locale
     * @return BusinessUnit[] - An array of BusinessUnit objects.
     * @throws OrgManagerException may be thrown by this function.
     */
    public BusinessUnit[] getChildBusinessUnits(String orgID,
                                                int orgRoleCode,
                                                String busUnitID,
                                                int rtvBusUnitTypeCode, Locale aLocale) throws OrgManagerException {
        // Preconditions check
        if (aLocale == null) {
            throw new OrgManagerException("Invalid Locale");
        }
        if (orgID == null || orgID.length() == 0) {
            throw new OrgManagerException("Invalid Organization ID (orgID)");
        }
        // orgID is checked before busUnitID, so a call with both missing reports the orgID error.
        if (busUnitID == null || busUnitID.length() == 0) {
            throw new OrgManagerException("Invalid Business Unit ID (busUnitID)");
        }

        // Both IDs are trimmed; the type code is passed as given.
        return orgMgrDataAccess.rtvChildBusinessUnits(orgID.trim(),
                                                                                   orgRoleCode,
                                                                                   busUnitID.trim(),
                                                                                   rtvBusUnitTypeCode, aLocale);
    }
    /**
     * Retrieves Parent Business Units for a given OrgID, OrgRole code and Business
     * Unit ID.
     * This method and getChildBusinessUnits are mirror images of each other.
     *
     * @param orgID - Alphabetic name that identifies the Org.
     * @param aLocale - contains the Locale
     * @param orgRoleCode - Number that represents a specific OrgRole
     * @param busUnitID - BusinessUnits's BusUnitID
     * @return BusinessUnit[] - An array of BusinessUnit objects.
     * @throws OrgManagerException may be thrown by this function.
     */
    public BusinessUnit[] getParentBusinessUnits(String orgID,
                                                 int orgRoleCode, String busUnitID, Locale aLocale) throws OrgManagerException {
        // Preconditions check
        if (aLocale == null) {
            throw new OrgManagerException("Invalid Locale");
        }
        if (orgID == null || orgID.length() == 0) {
            throw new OrgManagerException("Invalid Organization ID (orgID)");
        }
        if (busUnitID == null || busUnitID.length() == 0) {
            throw new OrgManagerException("Invalid Business Unit ID (busUnitID)");
        }

        return orgMgrDataAccess.rtvParentBusinessUnits(orgID.trim(), orgRoleCode,
                                                                               busUnitID.trim(), aLocale);
    }

    /**
     * Retrieves Business Unit for Business Unit ID.
     *
     * @param busUnitID - Business Units's BusUnitID
     * @param aLocale - contains the Locale
     * @return BusinessUnit - An BusinessUnit objects.
     * @throws OrgManagerException may be thrown by this function.
     */
    public BusinessUnit getBusinessUnit(String busUnitID, Locale aLocale) throws OrgManagerException {

        // Preconditions check
        if (aLocale == null) {
            throw new OrgManagerException("Invalid Locale");
        }
        if (busUnitID == null || busUnitID.length() == 0) {
            throw new OrgManagerException("Invalid Business Unit ID (busUnitID)");
        }

        return orgMgrDataAccess.rtvBusinessUnit(busUnitID.trim(), aLocale);
    }

    /**
     * Retrieves Business Unit for common Business Unit name and Business Unit Type
     * Abbreviated Name.
     *
     * @param commonBusName - Common Business Unit Name
     * @param locTypeCode  - BusUnitType Abbreviated Name
     * @param aLocale   -   contains the Locale
     * @return BusinessUnit - An BusinessUnit objects.
     * @throws OrgManagerException may be thrown by this function.
     */
    public BusinessUnit getBusinessUnit(String commonBusName, String locTypeCode, Locale aLocale)
            throws OrgManagerException {

        // Preconditions check
        if (aLocale == null) {
            throw new OrgManagerException("Invalid Locale");
        }
        if (commonBusName == null || commonBusName.length() == 0) {
            throw new OrgManagerException("Invalid CommonBusinessName");
        }
        if (locTypeCode == null || locTypeCode.length() == 0) {
            throw new OrgManagerException("Invalid Location Type");
        }


        // The location type code is trimmed and upper-cased, so " abc " is looked up as "ABC".
        // toUpperCase() uses the JVM default locale, not aLocale. commonBusName is only trimmed
        // and keeps its case.
        return orgMgrDataAccess.rtvBusinessUnit(commonBusName.trim(), locTypeCode.trim()
                                                                                                      .toUpperCase(),
                                                                      aLocale);
    }

    /**
     * Retrieves Business Unit for common Business Unit name and Business Unit
     * Type Code.
     *
     * @param commonBusName - Common Business Unit Name
     * @param buTypeCode  - Business UnitType Code
     * @param aLocale   -   contains the Locale
     * @return BusinessUnit - An BusinessUnit objects.
     * @throws OrgManagerException may be thrown by this function.
     */
    public BusinessUnit getBusinessUnit(String commonBusName, int buTypeCode, Locale aLocale)
            throws OrgManagerException {

        // Preconditions check
        if (aLocale == null) {
            throw new OrgManagerException("Invalid Locale");
        }
        if (commonBusName == null || commonBusName.length() == 0) {
            throw new OrgManagerException("Invalid CommonBusinessName");
        }

        // Only the name is checked and trimmed; the int type code is passed as given.
        return orgMgrDataAccess.rtvBusinessUnit(commonBusName.trim(), buTypeCode,
                                                                     aLocale);
    }

    /**
     * Retrieves Business Unit Type for given Business Unit Type Code
     *
     * @param busUnitTypeCode - Business UnitType Code
     * @param aLocale   -   contains the Locale
     * @return BusinessUnitType - An BusinessUnitType objects.
     * @throws OrgManagerException may be thrown by this function.
     */
    public BusinessUnitType getBusinessUnitType(int busUnitTypeCode, Locale aLocale)
            throws OrgManagerException {

        // Preconditions check
        if (aLocale == null) {
            throw new OrgManagerException("Invalid Locale");
        }


        // Only the locale is checked; any int type code reaches the data access layer.
        return orgMgrDataAccess.rtvBusinessUnitType(busUnitTypeCode, aLocale);
    }

    /**
     * Retrieves Business Unit Type for given Business Unit Type Abbreviated Name
     *
     * @param locTypeCode - Business UnitType Abbreviated Name
     * @param aLocale   -   contains the Locale
     * @return BusinessUnitType - An BusinessUnitType objects.
     * @throws OrgManagerException may be thrown by this function.
     */
    public BusinessUnitType getBusinessUnitType(String locTypeCode, Locale aLocale)
            throws OrgManagerException {

        // Preconditions check
        if (aLocale == null) {
            throw new OrgManagerException("Invalid Locale");
        }

        if (locTypeCode == null || locTypeCode.length() == 0) {
            throw new OrgManagerException("Invalid Location Type");
        }


        // This is the same normalising as getBusinessUnit(String, String, Locale), so both look up
        // location type codes in the same upper-case, trimmed form.
        return orgMgrDataAccess.rtvBusinessUnitType(locTypeCode.trim().toUpperCase(),
                                                                                 aLocale);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
}
