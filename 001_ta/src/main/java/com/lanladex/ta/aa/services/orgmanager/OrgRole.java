package com.lanladex.ta.aa.services.orgmanager;

import com.lanladex.ta.aa.exceptions.services.orgmanager.OrgManagerException;

import java.io.Serializable;
import java.util.Vector;

/**
 * 
 * This object holds the Organization Role information.
 *
 */
public class OrgRole implements Serializable{
  private int mOrgRoleCode;
  private String mShortName;
  private String mAbbreviatedName;
  private String mName;
  private OrgRoleLevel[] mOrgRoleLevels;

  /**
   * Constructor for the OrgRole object
     * @param orgRoleCode an int
   * @param name  a String
   * @param shortName a String
     * @param abbreviatedName   a String
     * @param orgRoleLevels a OrgRoleLevel[]
   */
  public OrgRole(int orgRoleCode,
                 String name,
                 String shortName,
                 String abbreviatedName,
                 OrgRoleLevel[] orgRoleLevels)
  {
    // The level array is stored by reference and may be null; getOrgRoleLevels returns that same
    // array.
    mOrgRoleCode = orgRoleCode;
    mOrgRoleLevels = orgRoleLevels;

    // Null names become "" and others are trimmed, so the name getters never return null or padded
    // text.
    if (name == null)
    {
      mName = "";
    }
    else
    {
      mName = name.trim();
    }

    if (shortName == null)
    {
      mShortName = "";
    }
    else
    {
      mShortName = shortName.trim();
    }

    if (abbreviatedName == null)
    {
      mAbbreviatedName = "";
    }
    else
    {
      mAbbreviatedName = abbreviatedName.trim();
    }
  }

  /**
   * Method returns the OrgRole code
     * @return int
   */
  public int getOrgRoleCode() {
    return mOrgRoleCode;
  }

  /**
   * Method returns Organization Role name
     * @return String
   */
  public String getName() {
    return mName;
  }

  /**
   * Method returns Organization Role Short name
     * @return String
   */
  public String getShortName() {
    return mShortName;
  }

  /**
   * Method returns Abbreviated name of the Organization Role.
     * @return String
   */
  public String getAbbreviatedName() {
    return mAbbreviatedName;
  }

  /**
   * Method returns OrgRoleLevels for a given OrgRole.
   */
  public OrgRoleLevel[] getOrgRoleLevels() {
    return mOrgRoleLevels;
  }
    /**
     * Method returns ChildOrgRoleLevels for a given BusinessUnitType.
     * @param businessUnitTypeCode  - businessUnitTypeCode
     * @return OrgRoleLevel  - array of orgRoleLevel objects
     * @throws OrgManagerException may be thrown by this function.
     */
    public OrgRoleLevel[] getChildOrgRoleLevels(int businessUnitTypeCode) throws OrgManagerException {
        // Walks every level twice over in one pass. It gathers levels whose parent type equals the
        // code, which are the levels directly below it. It also records whether the code is some
        // level's own type. mOrgRoleLevels and each level's BusinessUnitType are dereferenced, so
        // neither may be null here.
        Vector orgRoleLevelVector = new Vector();
        OrgRoleLevel[] orgRoleLevelArray = null;
        boolean buTypeFound = false;

        for (int i = 0; i < mOrgRoleLevels.length; i++)
        {
            if ((businessUnitTypeCode==mOrgRoleLevels[i].getParentBusinessUnitTypeCode())){
                orgRoleLevelVector.addElement(mOrgRoleLevels[i]);

            }
            if ((businessUnitTypeCode==mOrgRoleLevels[i].getBusinessUnitType().getBusinessUnitTypeCode())){
                buTypeFound = true;
            }
        }
        // An unknown type throws. A known type with no children returns null. Example: with levels
        // of type 1 (parent 0) and type 2 (parent 1), code 1 gives the type 2 level, code 2 gives
        // null, and code 3 throws.
        if (buTypeFound==false) {
            System.err.println("businessUnitType = " + businessUnitTypeCode);
            throw new OrgManagerException("BusinessUnitType is not defined for this Organization Role");
        }

      // An empty result stays null rather than becoming a zero-length array, so callers must check
      // for null.
      if (!orgRoleLevelVector.isEmpty())
      {
        orgRoleLevelArray = new OrgRoleLevel[orgRoleLevelVector.size()];
        orgRoleLevelVector.copyInto(orgRoleLevelArray);
      }

      return orgRoleLevelArray;

    }


  /**
   * Method returns a OrgRole object in string format
   * @return String a OrgRole string
   */
  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer(200);

    sb.append("OrgRole:\n  mOrgRoleCode: ");
    sb.append(mOrgRoleCode);
    sb.append("\n  mName: ");
    sb.append(mName);
    sb.append("\n  mShortName: ");
    sb.append(mShortName);
    sb.append("\n  mAbbreviatedName: ");
    sb.append(mAbbreviatedName);

    sb.append("\n  mOrgRoleLevels: (");
    // A null level array prints as 0 elements instead of failing.
    int l = (mOrgRoleLevels != null) ? mOrgRoleLevels.length : 0;
    sb.append(l);
    sb.append(" elements)\n");
    for (int i = 0; i < l; i++)
    {
      sb.append("  ");
      sb.append(i);
      sb.append(": ");
      sb.append(mOrgRoleLevels[i]);
      sb.append("\n");
    }
    sb.append("---(OrgRole)\n");


    return sb.toString();
  }
}
