package com.lanladex.ta.aa.services.orgmanager;

import java.io.Serializable;

/**
 * Convenience wrapper over the line_of_bus_cd_tl entity
 *
 */

public class LineOfBusiness implements Serializable
{
    private int mID;
    private String mShortName;
    private String mAbbreviatedName;
    private String mName;

    /**
     * The int id is stored as is. Null names become "" and the others are trimmed, so the name
     * getters never return null.
     */
    public LineOfBusiness(int id,
                        String name,
                        String shortName,
                        String abbreviatedName)
    {
        this.mID = id;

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
    }

  /**
 * Gets the line of business id
 *
 * @return line of business id.
 */
public int getID() {  return mID;  }

/**
 * Gets the line of business type name.
 *
 * @return line of business name
 */
public String getName() {  return mName;  }

/**
 * Gets the line of business short name.
 *
 * @return line of business short name
 */
public String getShortName() {  return mShortName;  }

/**
 * Gets the line of business abbreviated name.
 *
 * @return line of business abbreviated name
 */
public String getAbbreviatedName() {  return mAbbreviatedName;  }

/**
 * Returns a string representation of the LineOfBusiness
 *
 * @return string representation of the line of business.
 */
public String toString()
{
    StringBuffer sb = new StringBuffer(200);
    sb.append("LineOfBusiness:\n");
    sb.append("  mID: ");
    sb.append(mID);
    sb.append("\n  mShortName: ");
    sb.append(mShortName);
    sb.append("\n  mAbbreviatedName: ");
    sb.append(mAbbreviatedName);
    sb.append("\n  mName: ");
    sb.append(mName);
    sb.append("\n");
    sb.append("---(LineOfBusiness)\n");
    return sb.toString();
}

}
