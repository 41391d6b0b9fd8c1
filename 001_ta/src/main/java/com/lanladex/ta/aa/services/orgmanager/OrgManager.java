package com.lanladex.ta.aa.services.orgmanager;

import com.lanladex.ta.aa.exceptions.services.orgmanager.OrgManagerException;

import java.util.Locale;

/**
  * Retrieve organization, line of business, hierarchy information.
  */
public interface OrgManager
{
// --------------------------- Organization Information --------------------------------------------------

    /** Gets a list of all organizations.
     *  @param orgType specifies the type of org to return
     *  @param locale Attribute type locale
     *  @return information about the organizations.
     *  @exception OrgManagerException
     */
    public Org [] getOrgs (int orgType, Locale locale) throws OrgManagerException;

    /** Gets information about an organization.
     *  @see OrgConstants
     *  @param orgID ID of the organization you want information about.
     *  @param locale Attribute type locale
     *  @return information about an organization.
     *  @exception OrgManagerException
     */
    public Org getOrg (String orgID, Locale locale) throws OrgManagerException;


// ---------------------------------------------------------------------------------------------------
// --------------------------- Role Information --------------------------------------------------

   /** Gets information about an organization's roles.
     *  @param orgID ID of the organization you want information about.
     *  @param locale Attribute type locale
     *  @return the organization's roles.
     *  @exception OrgManagerException
     */
    public OrgRole[] getOrgRoles(String orgID,
                                 Locale     locale)
                          throws OrgManagerException;

   /** Gets information about the specified role of an organization.
     *  @param orgID ID of the organization you want information about.
     *  @param roleCode Role type code.
     *  @param locale Attribute type locale
     *  @return the organization's role.
     *  @exception OrgManagerException
     */
    public OrgRole getOrgRole(  String orgID,
                                int roleCode,
                                Locale     locale)
                         throws OrgManagerException;

   /** Gets information about the levels of a role of an organization.
     *  @param orgID ID of the organization you want information about.
     *  @param roleCode Role type code.
     *  @param locale Attribute type locale
     *  @return the levels of the organization's role.
     *  @exception OrgManagerException
     */
    public OrgRoleLevel[] getOrgRoleLevels( String orgID,
                                            int roleCode,
                                            Locale     locale)
                                     throws OrgManagerException;


// ---------------------------------------------------------------------------------------------------
// --------------------------- Business Unit Information --------------------------------------------------

    /** Gets top level business units that are associated with a particular organization.
     *  @param orgID ID of the organization you want information about.
     *  @param lobID if 0 then LOB is not considered
     *  @param locale Attribute type locale
     *  @return information about the businesses for the organization.
     *  @exception OrgManagerException
     */
    public BusinessUnit[] getTopBusinessUnits (String orgID,
                                               int lobID,
                                               Locale     locale)
                                        throws OrgManagerException;

    /** Gets the child business units that are associated with a
        particular parent business unit and organization.
     *  @param orgID ID of the organization you want information about.
     *  @param buTypeCode filters on the business unit type, 0 if should be ignored.
     *  @param parentBusID ID of the parent business unit.
     *  @param lobID if 0 then LOB is not considered
     *  @param locale Attribute type locale
     *  @return information about the businesses for the organization.
     *  @exception OrgManagerException
     */
    public BusinessUnit[] getChildBusinessUnits (String orgID,
                                                 int    buTypeCode,
                                                 String parentBusID,
                                                 int    lobID,
                                                 Locale     locale)
                                          throws OrgManagerException;

    /** Gets the parent business units that are associated with a
        particular business unit and organization.
     *  @param orgID ID of the organization you want information about.
     *  @param buTypeCode MUST BE 0 IF WILDCARDS ARE DESIRED
     *  @param busUnitID ID of the business unit.
     *  @param locale Attribute type locale
     *  @return information about the business units for the organization.
     *  @exception OrgManagerException
     */
    public BusinessUnit[] getParentBusinessUnits ( String orgID,
                                                  int    buTypeCode,
                                                  String busUnitID,
                                                  Locale     locale)
                                           throws OrgManagerException;


    /** Gets the business unit information given a businessID.
     *  @param busUnitID ID of the business unit.
     *  @param locale Attribute type locale
     *  @return an instance of BusinessUnit.
     *  @exception OrgManagerException
     */
    public BusinessUnit getBusinessUnit(String busUnitID, Locale     locale)
                                 throws OrgManagerException;

    /** Gets the business unit information given a businessID.
     *  @param orgID ID of the organization you want information about.
     *  @param busUnitID ID of the business unit.
     *  @param locale Attribute type locale
     *  @return an instance of BusinessUnit.
     *  @exception OrgManagerException
     */
    public BusinessUnit getBusinessUnit(String orgID, String busUnitID, Locale     locale)
                                 throws OrgManagerException;

    /** Gets the business unit information given a businessType.
     *  @param orgID ID of the organization you want information about.
     *  @param buTypeCode the type of businessunit we want.
     *  @param locale Attribute type locale
     *  @return an instance of BusinessUnit.
     *  @exception OrgManagerException
     */
    public BusinessUnit getBusinessUnit(String orgID, int buTypeCode, Locale     locale)
                                 throws OrgManagerException;


// ---------------------------------------------------------------------------------------------------
// --------------------------- Business Unit Type Information --------------------------------------------------

    /** Gets the business unit type information given a businessUnitTypeCode.
     *  @param buTypeCode the type of business unit we want information about.
     *  @param locale Attribute type locale
     *  @return a BusinessUnitType.
     *  @exception OrgManagerException
     */
    public BusinessUnitType getBusinessUnitType( int buTypeCode, Locale     locale)
                                          throws OrgManagerException;

    /** Gets the business unit type information given a physical location indicator.
     *  @param phyLocInd Physical location indicator
     *  @param locale Attribute type locale
     *  @return a BusinessUnitType.
     *  @exception OrgManagerException
     */
    public BusinessUnitType getBusinessUnitType (String phyLocInd, Locale     locale)
                                          throws OrgManagerException;



}
