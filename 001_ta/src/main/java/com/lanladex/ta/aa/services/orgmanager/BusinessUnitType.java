package com.lanladex.ta.aa.services.orgmanager;

import java.io.Serializable;

/**
 * Convenience wrapper over the bu_type_cd_tl entity
 *
 */

public class BusinessUnitType implements Serializable
{
    private int mBusinessUnitTypeCode;
    private String mPhysicalLocationIndicator;
    private String mDescription;
    private String mShortDescription;
        private String mAbbreviatedDescription;
        private String mLocationTypeCode;

    /**
     * The constructor is package-private, so only classes in orgmanager can build instances.
     */
    BusinessUnitType(int businessUnitTypeCode,
        String phy_loc_flg,
                   String description,
                   String shortDescription,
                   String abbreviatedDescription,
                   String locationTypeCode)
    {
        this.mBusinessUnitTypeCode = businessUnitTypeCode;
        // Unlike the other strings, the physical location indicator is stored untrimmed and may
        // stay null.
        this.mPhysicalLocationIndicator = phy_loc_flg;

        // Null descriptions and location type code become "", and all others are trimmed, so their
        // getters never return null.
        if (description == null)
            this.mDescription = "";
        else
            this.mDescription = description.trim();

        if (shortDescription == null)
            this.mShortDescription = "";
        else
            this.mShortDescription = shortDescription.trim();

        if (abbreviatedDescription == null)
            this.mAbbreviatedDescription = "";
        else
            this.mAbbreviatedDescription = abbreviatedDescription.trim();

        if (locationTypeCode == null)
            this.mLocationTypeCode = "";
        else
            this.mLocationTypeCode = locationTypeCode.trim();
    }

/**
 * Gets the business unit type code
 *
 * @return business unit type code.
 */
public int getBusinessUnitTypeCode() {  return mBusinessUnitTypeCode;  }

/**
 * Gets the physical location indicator of the business unit type
 *
 * @return physical location indicator.
 */
public String getPhysicalLocationIndicator() {  return mPhysicalLocationIndicator;  }

/**
 * Gets the business unit type description.
 *
 * @return business unit type description.
 */
public String getDescription() {  return mDescription;  }

/**
 * Gets the business unit type short description.
 *
 * @return business unit type short description.
 */
public String getShortDescription() {  return mShortDescription;  }

/**
 * Gets the business unit type abbreviated description.
 *
 * @return business unit type abbreviated description.
 */
public String getAbbreviatedDescription() {  return mAbbreviatedDescription;  }

/**
 * Gets the business unit location type code.
 *
 * @return business unit location type code.
 */
public String getLocationTypeCode() {  return mLocationTypeCode;  }

/**
 * Returns a string representation of the BusinessUnitType
 *
 * @return string representation of the business unit type.
 */
public String toString()
{
    StringBuffer sb = new StringBuffer(200);
    sb.append("BusinessUnitType:\n");
    sb.append("  mBusinessUnitTypeCode: ");
    sb.append(mBusinessUnitTypeCode);
    sb.append("\n  mPhysicalLocationIndicator: ");
    sb.append(mPhysicalLocationIndicator);
    sb.append("\n  mDescription: ");
    sb.append(mDescription);
    sb.append("\n  mShortDescription: ");
    sb.append(mShortDescription);
    sb.append("\n  mAbbreviatedDescription: ");
    sb.append(mAbbreviatedDescription);
    sb.append("\n  mLocationTypeCode: ");
    sb.append(mLocationTypeCode);
    sb.append("\n");
    sb.append("---(BusinessUnitType)\n");
    return sb.toString();
}

}
