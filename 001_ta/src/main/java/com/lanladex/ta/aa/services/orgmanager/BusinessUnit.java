package com.lanladex.ta.aa.services.orgmanager;

import com.lanladex.ta.aa.exceptions.services.orgmanager.OrgManagerException;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Convenience wrapper over the business unit entity
 *
 */

public class BusinessUnit implements Serializable, OrgConstants
{
    private String mID;
    private BusinessUnitType mBusinessUnitType;
    private String mName;
    private String mShortName;
    private String mAbbreviatedName;
    private int mTimeRegionID;
    private String mCommonBusinessName;
    private Date mEffectiveBeginDate;
    private Date mEffectiveEndDate;

    /**
     * id must not be null, since it is trimmed without a check. The name strings become "" when
     * null and are trimmed otherwise. The type and both dates are kept as given and may be null.
     */
    public BusinessUnit(String id,
                        BusinessUnitType businessUnitType,
                        String name,
                        String shortName,
                        String abbreviatedName,
                        int timeRegionID,
                        String commonBusinessName,
                        Date effBeginDate,
                        Date effEndDate)
    {
        // Trimming makes getID return the ID without padding, and getLOBTypeCode(Locale) passes
        // this trimmed value on.
        this.mID = id.trim();
        this.mBusinessUnitType = businessUnitType;
        this.mTimeRegionID = timeRegionID;
        this.mEffectiveBeginDate = effBeginDate;
        this.mEffectiveEndDate = effEndDate;

        if (name == null)
            this.mName = "";
        else
            this.mName = name.trim();

        if (shortName == null)
            this.mShortName = "";
        else
            this.mShortName = shortName.trim();

        if (abbreviatedName == null)
            this.mAbbreviatedName = "";
        else
            this.mAbbreviatedName = abbreviatedName.trim();

        if (commonBusinessName == null)
            this.mCommonBusinessName = "";
        else
            this.mCommonBusinessName = commonBusinessName.trim();

    }

/**
 * Gets the business unit id
 *
 * @return business unit id.
 */
public String getID() {  return mID;  }

/**
 * Gets the business unit type
 *
 * @return business unit type object.
 */
public BusinessUnitType getBusinessUnitType() {  return mBusinessUnitType;  }

/**
 * Gets the business unit name.
 *
 * @return business unit name
 */
public String getName() {  return mName;  }

/**
 * Gets the business unit short name.
 *
 * @return business unit short name
 */
public String getShortName() {  return mShortName;  }

/**
 * Gets the business unit abbreviated name.
 *
 * @return business unit abbreviated name
 */
public String getAbbreviatedName() {  return mAbbreviatedName;  }

/**
 * Gets the business unit time region id.
 *
 * @return business unit time region id
 */
public int getTimeRegionID() {  return mTimeRegionID;  }

/**
 * Gets the business unit common business name.
 *
 * @return business unit common business name
 */
public String getCommonBusinessName() {  return mCommonBusinessName;  }

/**
 * Gets the business unit effective begin date.
 *
 * @return business unit effective begin date
 */
public Date getEffectiveBeginDate() {  return mEffectiveBeginDate;  }

/**
 * Gets the business unit effective end date.
 *
 * @return business unit effective end date
 */
public Date getEffectiveEndDate() {  return mEffectiveEndDate;  }

/**
 * Returns a string representation of the BusinessUnit
 *
 * @return string representation of the business unit.
 */
public String toString()
{
    // 200 is only the initial capacity; the buffer grows if the fields are longer.
    StringBuffer sb = new StringBuffer(200);
    sb.append("BusinessUnit:\n");
    sb.append("  mID: ");
    sb.append(mID);
    sb.append("\n  mBusinessUnitType: ");
    sb.append(mBusinessUnitType);
    sb.append("\n  mName: ");
    sb.append(mName);
    sb.append("\n  mShortName: ");
    sb.append(mShortName);
    sb.append("\n  mAbbreviatedName: ");
    sb.append(mAbbreviatedName);
    sb.append("\n  mTimeRegionID: ");
    sb.append(mTimeRegionID);
    sb.append("\n  mCommonBusinessName: ");
    sb.append(mCommonBusinessName);
    sb.append("\n  mEffectiveBeginDate: ");
    sb.append(mEffectiveBeginDate);
    sb.append("\n  mEffectiveEndDate: ");
    sb.append(mEffectiveEndDate);  sb.append("\n");
    sb.append("---(BusinessUnit)\n");
    return sb.toString();
}

/**
 * Determines if this businessUnit is a store
 *
 * @return boolean
 */
    public boolean isStore() {
        // A unit without a type is never treated as a store.
        if (mBusinessUnitType == null) return false;
        // Only type code STORE_BU_TYPE (9) counts as a store.
        if (mBusinessUnitType.getBusinessUnitTypeCode() == STORE_BU_TYPE)
            return true;

        return false;
    }

/**
  * Gets the LineOfBusiness info for the given business unit
  *
  * @return list of map information
  * @param locale Attribute type locale
  * @exception OrgManagerException
  */
  public List getLOBTypeCode(Locale locale)
  throws OrgManagerException
    {
        // Uses this unit's trimmed ID. The null check in the static overload cannot fail here
        // because the constructor requires an id.
        return getLOBTypeCode(getID(), locale);
    }

/**
  * Gets the LineOfBusiness info for the given business unit
  *
  * @return list of map information
  * @param buId business unit id
  * @param locale Attribute type locale
  * @exception OrgManagerException
  */
  public static List getLOBTypeCode(String buId, Locale locale)
   throws OrgManagerException {
    // Both arguments are checked before any data access object is created. A null either way
    // raises OrgManagerException rather than a query.
    if (buId == null)
      throw new OrgManagerException("Invalid Business Unit ID (busUnitID)");
    if (locale == null)
      throw new OrgManagerException("Invalid Locale");
    OrgMgrDataAccess access = new OrgMgrDataAccess();
    return access.rtvLOBTypeCode(buId, locale);
  }

}
