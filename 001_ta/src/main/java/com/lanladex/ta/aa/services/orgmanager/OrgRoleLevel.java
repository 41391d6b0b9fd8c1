package com.lanladex.ta.aa.services.orgmanager;

import java.io.Serializable;

/**
 * This class represents the levels in an Organization Role.
 */
public class OrgRoleLevel implements Serializable{
  private int mLevelNumber;
  private BusinessUnitType mBusinessUnitType;
  private int mParentBusinessUnitTypeCode;


    /**
   * Constructor for the OrgRoleLevel object
     * @param levelNumber an int
     * @param parentBusinessUnitTypeCode an int
     * @param businessUnitType a BusinessUnitType object
   */
  public OrgRoleLevel(int levelNumber,
                      int parentBusinessUnitTypeCode,
                      BusinessUnitType businessUnitType)
  {
    // The parent type is kept only as a code while the level's own type is an object;
    // OrgRole.getChildOrgRoleLevels compares the two by code.
    mLevelNumber = levelNumber;
    mBusinessUnitType = businessUnitType;
    mParentBusinessUnitTypeCode = parentBusinessUnitTypeCode;
  }


  /**
   * Method returns the level number of the OrgRoleLevel object
   */
    public int getLevelNumber() {
    return mLevelNumber;
  }

  /**
   * Method returns the BusUnitType for the OrgRoleLevel
   */
  public BusinessUnitType getBusinessUnitType() {
    return mBusinessUnitType;
  }

  /**
   * Method returns the Parent BusUnitType for the OrgRoleLevel
   */
  public int getParentBusinessUnitTypeCode() {
    return mParentBusinessUnitTypeCode;
  }


  /**
   * Method returns a String that details the OrgRoleLevel object
   */
  @Override
  public String toString() {
    // The parent type code is left out; only the level number and the type are printed.
    StringBuffer sb = new StringBuffer(200);

    sb.append("OrgRoleLevel:\n  mLevelNumber: ");
    sb.append(mLevelNumber);
    sb.append("\n  mBusinessUnitType: ");
    sb.append(mBusinessUnitType);
    sb.append("\n---(OrgRoleLevel)\n");

    return sb.toString();

  }
}
